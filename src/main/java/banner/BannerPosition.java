package banner;

/** Where a banner sits in its container: TOP puts the separator line below it. */
public enum BannerPosition {
    TOP, BOTTOM
}
