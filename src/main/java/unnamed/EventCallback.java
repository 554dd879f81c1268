/*
 * A single callback that receives an integer event code and an untyped payload.
 */
package unnamed;

public interface EventCallback {

    void onEvent(int event, Object data);

}
