package com.mideto.tables.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A line of text placed in its bounds: left aligned (0) or centred (1), vertically centred.
 */
public class TextFigure extends TableFigure {

    private String text;
    private int textColor = Color.BLACK;
    private float textSize;
    private Typeface typeface;
    private boolean bold;
    /**
     * 0 is left aligned; any other value centres.
     */
    private int alignment;
    private float x;
    private float y;

    public TextFigure(Context context) {
        super(context);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * The centre of the text as last measured.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void clearShadow() {
        paint.clearShadowLayer();
    }

    /**
     * Sets the paint up for this text (the paint may be shared) and works out where it is drawn.
     */
    public void measure() {
        paint.setColor(textColor);
        // A size of 0 or less keeps the paint's current size.
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // Colour and bold are set every time, since a shared paint may carry another figure's
        // values.
        paint.setFakeBoldText(bold);
        // Always drawn centred, so x is the text's centre even when left aligned.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextScaleX(1f);
        float textWidth = text == null ? 0 : paint.measureText(text);
        // A text wider than its bounds is narrowed to fit.
        if (textWidth > bounds.width() && textWidth > 0) {
            // A 150 px text in 100 px bounds gets scale 0.67 and a width of 100.
            paint.setTextScaleX(bounds.width() / textWidth);
            textWidth = bounds.width();
        }
        // Left aligned with bounds.left 10 and a text width of 80 puts the centre at 50.
        x = alignment == 0 ? bounds.left + textWidth / 2 : bounds.centerX();
        y = bounds.centerY();
    }

    public void draw(Canvas canvas) {
        if (text == null) {
            return;
        }
        measure();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs on y.
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
        // The scale is put back so a shared paint doesn't stay narrowed.
        paint.setTextScaleX(1f);
    }

    @Override
    public void reset() {
        super.reset();
        text = null;
    }
}
