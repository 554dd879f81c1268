package unnamed;

/**
 * Stand-in for the device-fingerprint SDK the LianLian verification SDK reports with: it isn't
 * here, so there is no device id and the status says so; the access key is a placeholder.
 */
public class FingerprintInfo {
    public static String getAccessKey() {
        return "YOUR_FINGERPRINT_ACCESS_KEY";
    }

    public static String getDeviceId() {
        return "";
    }

    public static int getStatusCode() {
        return -1;
    }

    public static String getStatusMessage() {
        return "fingerprint SDK not available";
    }
}
