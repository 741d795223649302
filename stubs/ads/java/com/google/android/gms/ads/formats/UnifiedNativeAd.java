// Stand-in for the ads SDK (not served): a plain native ad holding its headline and call to action.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
  private final String headline;
  private final String callToAction;

  /**
   * The SDK has no such constructor.
   */
  public UnifiedNativeAd(String headline, String callToAction) {
    this.headline = headline;
    this.callToAction = callToAction;
  }

  public String getHeadline() {
    return headline;
  }

  public String getCallToAction() {
    return callToAction;
  }

  public interface OnUnifiedNativeAdLoadedListener {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
  }
}
