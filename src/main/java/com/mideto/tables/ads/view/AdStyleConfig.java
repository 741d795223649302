package com.mideto.tables.ads.view;

import android.graphics.Typeface;

/**
 * Typefaces of an ad template's text slots: primary (headline), secondary (call to action) and
 * tertiary (ad mark). A null typeface leaves the slot as the layout has it.
 */
public class AdStyleConfig {
    /**
     * Package access: TemplateView reads these fields directly.
     */
    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    Typeface tertiaryTypeface;

    public static class AdStyleConfigBuilder {
        /**
         * build returns this same instance, so later with calls still change a built config.
         */
        private final AdStyleConfig config = new AdStyleConfig();

        public AdStyleConfigBuilder withPrimaryTypeface(Typeface typeface) {
            config.primaryTypeface = typeface;
            return this;
        }

        public AdStyleConfigBuilder withSecondaryTypeface(Typeface typeface) {
            config.secondaryTypeface = typeface;
            return this;
        }

        public AdStyleConfigBuilder withTertiaryTypeface(Typeface typeface) {
            config.tertiaryTypeface = typeface;
            return this;
        }

        public AdStyleConfig build() {
            return config;
        }
    }
}
