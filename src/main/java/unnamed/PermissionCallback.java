package unnamed;

/**
 * A single no-argument callback signalling that the permission asked for was granted.
 */
public interface PermissionCallback {
	public void onPermissionGranted();
}
