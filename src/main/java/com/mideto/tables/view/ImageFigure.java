package com.mideto.tables.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap scaled into its bounds; with no bitmap, a disc in the paint's colour stands in.
 */
public class ImageFigure extends TableFigure {

    private Bitmap bitmap;

    public ImageFigure(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rectangle draws the whole bitmap scaled into bounds.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            canvas.drawOval(bounds, paint);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // After reset the disc shows until a new bitmap is set.
        bitmap = null;
    }
}
