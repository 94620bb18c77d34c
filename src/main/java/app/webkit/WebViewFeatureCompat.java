/*
 * Public pass-through to the internal WebViewFeature check for a named feature.
 */
package app.webkit;

import app.webkit.internal.WebViewFeature;

public abstract class WebViewFeatureCompat {

	public static boolean isFeatureSupported(String feature) {
		return WebViewFeature.isFeatureSupported(feature);
	}

}
