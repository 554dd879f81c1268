/*
 * Has one method with no arguments, so the caller learns only that the share succeeded.
 */
package unnamed;

/**
 * Told when a share from a live room went out.
 */
public interface ShareCallback {
    void onSuccess();
}
