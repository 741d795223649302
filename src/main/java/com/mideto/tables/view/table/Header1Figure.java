/*
 * Draws a table's top header: a filled text area on the left, a short vertical separator near its
 * right edge, and a filled image area placed directly to its right. The constructor fixes all
 * geometry from dimension resources and registers the two rectangles as touch hit areas, each with
 * its own listener. populate then creates the text and image figures inside those rectangles.
 * populate must run before draw or reset, since both use those figures; draw also reads the colors
 * set through the setters.
 */
package com.mideto.tables.view.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.mideto.copalibertadores.R;
import com.mideto.tables.data.TableConfig;
import com.mideto.tables.view.ImageFigure;
import com.mideto.tables.view.RectFigure;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class Header1Figure extends TableFigure {

	private float separatorHeight;
	private float separatorTop;
	private float lineStrokeWidth;
	private RectF firstRect;
	private RectF secondRect;
	private TextFigure textFigure;
	private int fillColor;
	private int secondaryFillColor;

	/**
	 * Package-private, so classes in this package, such as the hit-area listeners that receive
	 * this figure, can reach it; it is set through setListener and cleared by reset.
	 */
	Header1Listener listener;
	private ImageFigure imageFigure;
	private int lineColor;

	public Header1Figure(Context c) {
		super(c);
		width = resources.getDimension(R.dimen.tbHeader1_1_width);
		height = resources.getDimension(R.dimen.tbHeader1_height);
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;

		float firstRectW = resources.getDimension(R.dimen.tbHeader1_1_width);
		float firstRectH = resources.getDimension(R.dimen.tbHeader1_1_height);
		firstRect = new RectF(0, 0, firstRectW, firstRectH);

		float secondRectW = resources.getDimension(R.dimen.tbHeader1_2_width);
		float secondRectH = resources.getDimension(R.dimen.tbHeader1_2_height);
		secondRect = new RectF();
		// The second area starts at x = width, immediately right of the first area, whose width
		// comes from the same dimension as width.
		secondRect.left = width;
		secondRect.top = 0;
		secondRect.right = secondRect.left + secondRectW;
		secondRect.bottom = secondRect.top + secondRectH;

		RectFigure firstRectFigure = new RectFigure(firstRect);
		firstRectFigure.setListener(new Header1TextAreaListener(this));
		RectFigure secondRectFigure = new RectFigure(secondRect);
		secondRectFigure.setListener(new Header1ImageAreaListener(this));
		RectFigure[] array = { firstRectFigure, secondRectFigure };
		setHitAreas(array);

		lineStrokeWidth = resources.getDimension(R.dimen.strokeWidth_lineSeparator);
		separatorHeight = resources.getDimension(R.dimen.height_separator);
		// Centers the separator vertically in bounds: with top 0, bottom 40 and separatorHeight
		// 20, it runs from 10 to 30.
		separatorTop = (bounds.top + bounds.bottom) / 2 - separatorHeight / 2;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void setFillColor(int color) {
		this.fillColor = color;
	}

	public void setSecondaryFillColor(int secondaryFillColor) {
		this.secondaryFillColor = secondaryFillColor;
	}

	public ImageFigure getImageFigure() {
		return imageFigure;
	}

	public TextFigure getTextFigure() {
		return textFigure;
	}

	public void draw(Canvas canvas) {
		paint.setColor(fillColor);
		canvas.drawRect(firstRect, paint);

		paint.setColor(lineColor);
		paint.setStrokeWidth(lineStrokeWidth);
		// The x position is shifted left by the stroke width so that the stroke, which is centered
		// on x, stays left of bounds.right.
		canvas.drawLine(bounds.right - lineStrokeWidth, separatorTop, bounds.right
				- lineStrokeWidth, separatorTop + separatorHeight, paint);

		paint.setColor(secondaryFillColor);
		canvas.drawRect(secondRect, paint);

		// Text and image are painted last so they sit on top of both filled areas.
		textFigure.draw(canvas);
		imageFigure.draw(canvas);
	}

	public void populate(TableConfig conf) {
		int textColor = (Integer) conf.getColors().getOptions().get(
				"tbColor_text_header1");
		float textSize = (Float) conf.getColors().getOptions().get(
				"tbTextsize_header1");
		textFigure = new TextFigure(context);
		textFigure.setBounds(firstRect);
		textFigure.setTextColor(textColor);
		textFigure.setAlignment(1);
		textFigure.setTextSize(textSize);
		textFigure.measure();

		float w = resources.getDimension(R.dimen.tbWidth_image_header1_2);
		float h = resources.getDimension(R.dimen.tbHeight_image_header1_2);
		imageFigure = new ImageFigure(context);

		// Centers a w by h image in the second area: for an area spanning x 100 to 160 with w 20,
		// left is 130 - 10 = 120 and right is 140.
		float left = (secondRect.left + secondRect.right) / 2 - w / 2;
		float top = (secondRect.top + secondRect.bottom) / 2 - h / 2;
		float right = left + w;
		float bottom = top + h;
		imageFigure.setBounds(left, top, right, bottom);
	}

	public void setListener(Header1Listener listener) {
		this.listener = listener;
	}

	@Override
	public void reset() {
		super.reset();
		firstRect = null;
		secondRect = null;
		listener = null;
		// Requires populate to have run, since it resets the figures that populate creates.
		textFigure.reset();
		imageFigure.reset();
	}

	public static interface Header1Listener {
		public void onToggle();

		public void onCancel();
	}
}
