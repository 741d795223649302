package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Ad events of the native banner; the banner is stored on the loader only once an ad arrives, so
 * nothing is left to undo when a load fails.
 */
class NativeAdListener extends AdListener {
  /**
   * No ad event is overridden, so each keeps AdListener's default handling.
   */
  NativeAdListener(NativeBannerLoader loader) {
  }
}
