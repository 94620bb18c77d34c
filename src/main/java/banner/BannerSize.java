package banner;

/** Banner sizes, matched by name() against the remote config's BANNER_SIZE strings. */
public enum BannerSize {
    BANNER, LARGE_BANNER, SMART_BANNER, ADAPTIVE_BANNER
}
