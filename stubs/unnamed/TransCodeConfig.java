package unnamed;

/**
 * Stand-in for the LianLian verification SDK's product numbers per transaction code; the
 * product contract isn't here, so no transaction has one ("").
 */
public class TransCodeConfig {
    public static String getNoProduct(String transCode) {
        return "";
    }
}
