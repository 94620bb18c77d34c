// Stand-in for AndEngine's FillResolutionPolicy under a renamed name (resolution.ScreenPolicy).
package resolution;

public class ScreenPolicy extends org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy {
}
