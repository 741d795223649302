package com.mideto.tables.ads;

/**
 * Ad settings handed to the ad manager: the ads library's id and the font size of the ads.
 */
public interface StyleProvider {
    /**
     * The ad unit id the ads library loads ads for.
     */
    String getAdUnitId();

    void setFontSize(int fontSize);
}
