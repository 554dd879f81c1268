/*
 * Plain holder with two public fields and no logic; any field left unset stays null.
 */
package unnamed;

/**
 * Error body some server answers carry in place of the message: the text to show and the
 * customer-service link the dialog opens.
 */
public class ErrorResponse {
    public String message;
    public String serviceUrl;
}
