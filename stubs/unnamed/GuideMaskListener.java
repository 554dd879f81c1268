package unnamed;

/**
 * Stand-in for NewbieGuide's OnGuideChangedListener under the app's name (NewbieGuide is not on Maven Central).
 */
public interface GuideMaskListener {

    void onShowed(GuideMask guideMask);

    void onRemoved(GuideMask guideMask);
}
