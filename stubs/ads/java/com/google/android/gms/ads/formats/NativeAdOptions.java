// Stand-in for the ads SDK (not served): the options of a native ad request, which the stand-in ignores.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
  public static class Builder {
    /** Sets the ad choices placement. */
    public Builder a(int placement) {
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions();
    }
  }
}
