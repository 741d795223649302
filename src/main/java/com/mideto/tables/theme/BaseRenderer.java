/*
 * Keeps a shared typeface, a name-to-style map and the current style for subclasses to fill and
 * release. findStyle looks a style up by name, and setStyle makes one current.
 */
package com.mideto.tables.theme;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.mideto.tables.config.ViewConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's typeface and its view styles by name, and the style in use.
 */
public abstract class BaseRenderer {

    protected Typeface typeface;
    protected Map<String, ViewConfig> styles = new HashMap<String, ViewConfig>();
    protected BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    private ViewConfig style;

    public BaseRenderer(Context context) {
    }

    public ViewConfig getStyle() {
        return style;
    }

    public void setStyle(ViewConfig style) {
        this.style = style;
    }

    /**
     * Returns null when no style is stored under the name, as HashMap.get does.
     */
    public ViewConfig findStyle(String name) {
        return styles.get(name);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public abstract void release();
}
