package unnamed;

/**
 * A single no-argument callback signalling that a permission flow has finished.
 */
public interface PermissionCallback {
	public void onFinish();
}
