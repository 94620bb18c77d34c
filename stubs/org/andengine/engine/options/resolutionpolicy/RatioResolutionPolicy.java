// Stand-in for AndEngine's RatioResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float ratio;

    /**
     * Ratio only stored; no surface measuring.
     */
    public RatioResolutionPolicy(float width, float height) { this.ratio = width / height; }
}
