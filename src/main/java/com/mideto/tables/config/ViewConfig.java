package com.mideto.tables.config;

import java.util.Map;

/**
 * A named view style: its id, its name and the options (colours, sizes, bitmaps) the views read by
 * key.
 */
public class ViewConfig {

    private int styleId;
    private String styleName;
    private Map<String, Object> options;

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /**
     * Values are untyped; callers cast them by key, bitmaps to Bitmap.
     */
    public Map<String, Object> getOptions() {
        return options;
    }

    /**
     * The map is kept as given, not copied.
     */
    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }
}
