// Stand-in for the ads SDK (not served): a loaded interstitial shows as a plain dialog reading
// "Test ad"; no network.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
  private final Context context;
  private boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void loadAd(AdRequest request) {
    // Loaded at once here, whereas the SDK loads asynchronously.
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** Shows the ad once; it must be loaded again before the next showing. */
  public void show() {
    if (!loaded)
      return;
    loaded = false;
    new AlertDialog.Builder(context).setMessage("Test ad").setPositiveButton(android.R.string.ok, null).show();
  }
}
