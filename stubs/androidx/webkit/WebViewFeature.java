// Stand-in for androidx.webkit.WebViewFeature (AndroidX WebKit, not served by Maven Central).
package androidx.webkit;

import android.os.Build;

/** Tells whether a WebView feature is available; answered from what the platform API level offers. */
public final class WebViewFeature {
  /** WebSettings.setSafeBrowsingEnabled / getSafeBrowsingEnabled, platform API 26. */
  public static final String SAFE_BROWSING_ENABLE = "SAFE_BROWSING_ENABLE";

  private WebViewFeature() {
  }

  public static boolean isFeatureSupported(String feature) {
    if (SAFE_BROWSING_ENABLE.equals(feature)) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
    // Any other feature is false here; the library also asks the installed WebView about features
    // the platform lacks.
    return false;
  }
}
