/*
 * Builds and shows a native ad banner once the ad request delivers an ad. It inflates a banner
 * template into the loader's nativeTemplate field and styles it with the shared typeface. Its
 * colours and sizes come from the theme options map and resources. The banner is then added to the
 * page's fragment container, and the draw button's bottom margin grows by the banner height. The
 * options map must hold an Integer under each colour key and a Float under the header text size
 * key, or the casts and unboxing throw.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mideto.copalibertadores.R;
import com.mideto.tables.ads.view.AdStyleConfig;
import com.mideto.tables.ads.view.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Map;

class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  final NativeBannerLoader loader;
  
  final Typeface typeface;
  
  final Resources resources;
  
  final Map<String, Object> options;
  
  final View contentView;
  
  NativeAdBinder(NativeBannerLoader loader, Typeface typeface, Resources resources, Map<String, Object> options, View contentView) {
    this.loader = loader;
    this.typeface = typeface;
    this.resources = resources;
    this.options = options;
    this.contentView = contentView;
  }
  
  @Override
  public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
    AdStyleConfig.AdStyleConfigBuilder configBuilder = new AdStyleConfig.AdStyleConfigBuilder();
    configBuilder.withPrimaryTypeface(this.typeface);
    configBuilder.withSecondaryTypeface(this.typeface);
    configBuilder.withTertiaryTypeface(this.typeface);
    AdStyleConfig config = configBuilder.build();
    LayoutInflater inflater = LayoutInflater.from(this.loader.context);
    // Assigning nativeTemplate here is what makes the null check in NativeBannerLoader.loadAd skip
    // later requests.
    this.loader.nativeTemplate = (TemplateView)inflater.inflate(R.layout.gnt_banner_template_view, null);
    this.loader.nativeTemplate.setStyles(config);
    this.loader.nativeTemplate.setNativeAd(nativeAd);
    View adViewCard = this.loader.nativeTemplate.findViewById(R.id.native_ad_view);
    GradientDrawable styleSquare = new GradientDrawable();
    // Shape 0 is GradientDrawable.RECTANGLE, so the card gets a square-cornered white fill with a
    // gray stroke.
    styleSquare.setShape(0);
    styleSquare.setColor(this.resources.getColor(R.color.white));
    styleSquare.setStroke((int)this.resources.getDimension(R.dimen.tb_ad_background_stroke_width), this.resources.getColor(R.color.gray));
    adViewCard.setBackground(styleSquare);
    TextView headerNativeAd = (TextView)this.loader.nativeTemplate.findViewById(R.id.primary);
    // Style 1 is Typeface.BOLD, applied on top of the shared typeface.
    headerNativeAd.setTypeface(this.typeface, 1);
    headerNativeAd.setTextColor(((Integer)this.options.get("color_text_team_name_mv")).intValue());
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension, since that already returns
    // pixels.
    headerNativeAd.setTextSize(0, this.resources.getDimension(R.dimen.tbTextSize_team_name_mv));
    Button actionNativeAd = (Button)this.loader.nativeTemplate.findViewById(R.id.cta);
    actionNativeAd.setBackgroundColor(((Integer)this.options.get("color_background_score_team_mv")).intValue());
    actionNativeAd.setTypeface(this.typeface, 1);
    actionNativeAd.setTextColor(((Integer)this.options.get("color_text_call_to_action_ad")).intValue());
    actionNativeAd.setTextSize(0, ((Float)this.options.get("tbTextsize_header1")).floatValue());
    TextView markNativeAd = (TextView)this.loader.nativeTemplate.findViewById(R.id.ad_notification_view);
    markNativeAd.setTypeface(this.typeface);
    FrameLayout containerFragment = (FrameLayout)this.contentView.findViewById(R.id.container_fragment);
    containerFragment.addView(this.loader.nativeTemplate);
    // Lift the draw button above the banner
    View actionMenu = this.contentView.findViewById(R.id.buttonDraw);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)actionMenu.getLayoutParams();
    // For example, a 16px margin and a 60px banner height give 76px, so the button clears the
    // banner.
    params.bottomMargin = (int)(params.bottomMargin + this.resources.getDimension(R.dimen.height_native_banner));
  }
}
