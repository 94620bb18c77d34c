package banner;

/** Banner sizes, matched by name() against the remote config's BANNER_SIZE strings (else BANNER). */
public enum BannerSize {
    LARGE_BANNER, SMART_BANNER, ADAPTIVE_BANNER
}
