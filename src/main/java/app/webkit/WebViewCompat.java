/*
 * Static helpers for WebView features that may be missing at run time. Each feature call first
 * checks a WebViewFeature flag and throws its unsupported-operation exception when the flag is
 * off. Otherwise it goes through the provider factory, either to its statics or to an adapter
 * wrapping a provider created for the given WebView.
 */
package app.webkit;

import app.webkit.internal.WebViewPackageInfo;
import app.webkit.internal.WebViewFeature;
import app.webkit.internal.WebViewProviderFactory;
import app.webkit.internal.WebViewProviderAdapter;
import app.webkit.internal.WebViewFactoryProvider;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewCompat {

    private static final Uri wildcardUri;

    private static final Uri emptyUri;

    static {
        wildcardUri = Uri.parse("*");
        emptyUri = Uri.parse("");
    }

    public static PackageInfo getCurrentWebViewPackage() {
        // From API level 26 the lookup goes to WebViewPackageInfo; older releases use reflection.
        if (Build.VERSION.SDK_INT >= 26) {
            return WebViewPackageInfo.getCurrentWebViewPackage();
        }
        try {
            return loadPackageInfoReflectively();
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Any of these reflection failures yields null, so callers must handle a null package.
            return null;
        }
    }

    private static PackageInfo loadPackageInfoReflectively() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getLoadedPackageInfo is static, so it is invoked with a null receiver and no arguments.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo", new Class[0]).invoke(null, new Object[0]);
    }

    
    public static boolean isMultiProcessEnabled() {
        if (WebViewFeature.MULTI_PROCESS.isSupported()) {
            return getFactoryProvider().getStatics().isMultiProcessEnabled();
        }
        throw WebViewFeature.getUnsupportedOperationException();
    }
    
    private static WebViewProviderBoundaryInterface createProvider(WebView webview) {
        return WebViewCompat.getFactoryProvider().createWebView(webview);
    }
    
    /**
     * A new provider and adapter are created on every call; nothing is cached per WebView.
     */
    private static WebViewProviderAdapter getProvider(WebView webview) {
        return new WebViewProviderAdapter(WebViewCompat.createProvider(webview));
    }
    
    private static WebViewFactoryProvider getFactoryProvider() {
        return WebViewProviderFactory.getFactory();
    }
    
    public static void addWebMessageListener(WebView webview, String str, Set<String> set, PostMessageListener listener) {
        if (WebViewFeature.WEB_MESSAGE_LISTENER.isSupported()) {
            // The origin set is copied to an array in the set's iteration order.
            WebViewCompat.getProvider(webview).addWebMessageListener(str, set.toArray(new String[0]), listener);
            return;
        }
        throw WebViewFeature.getUnsupportedOperationException();
    }
    
    public static void setWebViewTag(WebView webview, String tag) {
        if (WebViewFeature.WEB_MESSAGE_LISTENER.isSupported()) {
            WebViewCompat.getProvider(webview).setWebViewTag(tag);
            return;
        }
        throw WebViewFeature.getUnsupportedOperationException();
    }
    
    public static void setWebViewFlag(WebView webview, boolean flag) {
        if (WebViewFeature.WEB_VIEW_FLAG.isSupported()) {
            WebViewCompat.getProvider(webview).setWebViewFlag(flag);
            return;
        }
        throw WebViewFeature.getUnsupportedOperationException();
    }
    
	/**
	 * Callback given to addWebMessageListener; it receives the payload, its origin, whether it
	 * came from the main frame and a proxy for replies.
	 */
	public interface PostMessageListener {

		void onPostMessage(WebView view, MessagePayload messageData, Uri origin, boolean isMainFrame, MessageReplyProxy replyProxy);
	}
}
