/*
 * Implemented by the banner's user to supply its own BannerHolder type.
 */
package unnamed;

/**
 * Makes a new BannerHolder for each page of an MZBannerView.
 */
public interface BannerHolderFactory {
    BannerHolder createViewHolder();
}
