// Stand-in for the ads SDK (not served): "loads" a native ad with no network by handing a plain ad to
// the listener at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
  private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

  private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    if (listener != null)
      listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad", "Open"));
  }

  public static class Builder {
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public Builder(Context context, String adUnitId) {
    }

    public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * The ad listener is dropped, so no load events ever reach it.
     */
    public Builder withAdListener(AdListener adListener) {
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(listener);
    }
  }
}
