/*
 * Requests a single native ad through the Google ads AdLoader and hands the result to
 * NativeAdBinder, which builds the banner. The theme's typeface, resources and options are read
 * here and passed along, so the binder styles the banner from the same theme.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;

import com.mideto.tables.ads.AdManager;
import com.mideto.tables.ads.StyleProvider;
import com.mideto.tables.ads.view.TemplateView;
import com.mideto.tables.storage.CompetitionLoader;
import com.mideto.tables.theme.BaseRenderer;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.Map;

public class NativeBannerLoader extends AdManager {
  /**
   * Stays null until NativeAdBinder inflates the banner, and is then shared with it.
   */
  TemplateView nativeTemplate;
  
  public NativeBannerLoader(Context context, StyleProvider config, CompetitionLoader dataSource, BaseRenderer styles, boolean testing) {
    super(context, config, dataSource, styles, testing);
  }
  
  public void loadAd(View contentView, String adUnitId) {
    // In testing mode the caller's unit id is replaced by a fixed test unit id.
    if (this.testing)
      adUnitId = "ca-app-pub-3940256099942544/2247696110"; 
    Resources resources = this.context.getResources();
    Typeface typeface = this.config.getTypeface();
    Map<String, Object> options = this.config.getStyle().getOptions();
    // The banner is only loaded once
    if (this.nativeTemplate == null) {
      AdLoader.Builder builder = new AdLoader.Builder(this.context, adUnitId);
      builder.forUnifiedNativeAd(new NativeAdBinder(this, typeface, resources, options, contentView));
      builder.withAdListener(new NativeAdListener(this));
      NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
      adOptions.a(2);
      builder.withNativeAdOptions(adOptions.build());
      AdLoader loader = builder.build();
      loader.loadAd((new AdRequest.Builder()).build());
    } 
  }
}
