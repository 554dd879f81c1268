package unnamed;

/**
 * Fail callback interface.
 */
public interface FailCallback {
    /**
     * Called when a call fails.
     *
     * @param code error code
     * @param desc error description
     */
    void onFail(int code, String desc);
}
