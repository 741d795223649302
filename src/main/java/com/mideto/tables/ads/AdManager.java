package com.mideto.tables.ads;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mideto.copalibertadores.R;
import com.mideto.tables.ads.view.TemplateView;
import com.mideto.tables.data.Page;
import com.mideto.tables.model2.AdSlot;
import com.mideto.tables.storage.CompetitionLoader;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.view.match.MatchListView;

import java.util.List;

/**
 * Shows the competition's ads: an interstitial on page changes (the first at change
 * interstitialFirst, then every interstitialEvery changes, at most maxInterstitials), and a native
 * ad row in each page that has an ad_page row (AdSlot).
 */
public class AdManager {
    public Context context;
    protected BaseRenderer config;
    protected CompetitionLoader dataSource;
    protected boolean testing;
    InterstitialAd interstitial;
    private int interstitialFirst;
    private int interstitialEvery;
    private int maxInterstitials;
    private int pageChanges;
    private int interstitialsShown;
    private List<AdSlot> slots;

    public AdManager(Context context, StyleProvider provider, CompetitionLoader dataSource, BaseRenderer config, boolean testing) {
        this.context = context;
        this.dataSource = dataSource;
        this.config = config;
        this.testing = testing;
    }

    public void setInterstitialUnitId(String adUnitId) {
        // A new unit id replaces the interstitial and starts its first load, so it may not be
        // ready on the next page change.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void setInterstitialFirst(int interstitialFirst) {
        this.interstitialFirst = interstitialFirst;
    }

    public void setInterstitialEvery(int interstitialEvery) {
        this.interstitialEvery = interstitialEvery;
    }

    public void setMaxInterstitials(int maxInterstitials) {
        this.maxInterstitials = maxInterstitials;
    }

    /**
     * Counts a page change and shows the interstitial when one is due, then loads the next.
     */
    public void onPageChanged() {
        pageChanges++;
        // With interstitialFirst 3 and interstitialEvery 5, changes 3, 8, 13 and so on are due;
        // interstitialEvery must not be 0 once pageChanges passes interstitialFirst.
        boolean due = pageChanges == interstitialFirst
                || (pageChanges > interstitialFirst && (pageChanges - interstitialFirst) % interstitialEvery == 0);
        // A due change whose ad has not loaded is skipped, not carried over to the next change.
        if (due && interstitialsShown < maxInterstitials && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            interstitialsShown++;
            // The next ad loads right after one is shown, so it can be ready by the next due
            // change.
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Adds a native ad row to the page's match list at the slot's position, once per match list,
     * when the competition's ad_page rows hold one for this page.
     */
    public void onPageBound(Page page) {
        // The slots are queried once and kept until release.
        if (slots == null)
            slots = dataSource.getRepository().getGroupDao().findByGroup(dataSource.getCompetition().getId());
        final MatchListView list = page.getMatchView();
        final AdSlot slot = slots != null ? AdSlot.findByPage(slots, page.getPageIndex()) : null;
        if (slot == null || list == null)
            return;
        // A TemplateView already in the list means an earlier bind of this page added its ad.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TemplateView)
                return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, slot.getAdName());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                TemplateView row = (TemplateView) LayoutInflater.from(context).inflate(R.layout.gnt_banner_template_view, list, false);
                row.setNativeAd(nativeAd);
                // The position is clamped to the row count, since the list may hold fewer rows
                // than the slot expects.
                list.addView(row, Math.min(slot.getAdPosition(), list.getChildCount()));
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * onPageBound needs dataSource, so it must not be called after release.
     */
    public void release() {
        interstitial = null;
        slots = null;
        context = null;
        config = null;
        dataSource = null;
    }
}
