/*
 * Binds the ad template's three text views once inflation ends, then lets callers restyle them
 * from an AdStyleConfig and fill them from a loaded native ad. onFinishInflate must run before
 * setStyles or setNativeAd, because both use the views it looks up.
 */
package com.mideto.tables.ads.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mideto.copalibertadores.R;

/**
 * Root of layout gnt_banner_template_view: shows a native ad's headline (primary) and call to
 * action (cta) beside the ad mark (ad_notification_view), inside native_ad_view.
 */
public class TemplateView extends FrameLayout {
    private TextView primaryView;
    private TextView callToActionView;
    private TextView notificationView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups happen here rather than in the constructor because the children exist only
        // after the layout's inflation completes.
        primaryView = (TextView) findViewById(R.id.primary);
        callToActionView = (TextView) findViewById(R.id.cta);
        notificationView = (TextView) findViewById(R.id.ad_notification_view);
    }

    public void setStyles(AdStyleConfig styles) {
        setTypeface(primaryView, styles.primaryTypeface);
        setTypeface(callToActionView, styles.secondaryTypeface);
        setTypeface(notificationView, styles.tertiaryTypeface);
    }

    /**
     * A null typeface is skipped, so the slot keeps the face its layout gave it.
     */
    private static void setTypeface(TextView view, Typeface typeface) {
        if (typeface != null)
            view.setTypeface(typeface);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        primaryView.setText(nativeAd.getHeadline());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
