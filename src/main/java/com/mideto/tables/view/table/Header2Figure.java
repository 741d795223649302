/*
 * Lays out and draws the column-header row of a table as a strip of colored cells, each with a
 * text label. populate builds one cell per configured header, placing the cells left to right
 * under an anchor rectangle, and sets the figure's own bounds. draw then fills each cell and
 * paints its text, so populate must run first.
 */
package com.mideto.tables.view.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.mideto.copalibertadores.R;
import com.mideto.tables.data.TableConfig;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class Header2Figure extends TableFigure {

	private HeaderCell[] cells;
	private HeaderListener listener;
	private int color;

	/**
	 * One header column: its label, its fill color, its rectangle and the TextFigure that paints
	 * the label inside that rectangle.
	 */
	public static class HeaderCell {
		public String text;
		public int color;
		public RectF bounds = new RectF();
		private TextFigure textFigure;

		public HeaderCell(Context c) {
			textFigure = new TextFigure(c);
		}

		public TextFigure getTextFigure() {
			return textFigure;
		}
	}

	public Header2Figure(Context c) {
		super(c);
		width = resources.getDimension(R.dimen.tbHeader2_width);
		height = resources.getDimension(R.dimen.tbHeader2_height);
	}

	/**
	 * Every cell's top is anchor.bottom. With tbWidth_th0 = 80, tbWidth_th = 40 and anchor.left =
	 * 0, three headers give cells spanning 0–80, 80–120 and 120–160.
	 */
	public void populate(RectF anchor, TableConfig conf) {
		cells = new HeaderCell[conf.getHeaders().length];
		int c1 = (Integer) conf.getColors().getOptions().get("color1_theaders");
		int c2 = (Integer) conf.getColors().getOptions().get("color2_theaders");
		String[] hs = conf.getHeaders();
		for (int i = 0; i < hs.length; i++) {
			String text = hs[i];
			HeaderCell hc = new HeaderCell(context);
			hc.text = text;
			// Even indices take color1_theaders and odd ones take color2_theaders, giving
			// alternating stripes.
			hc.color = i % 2 == 0 ? c1 : c2;
			// Each label is handed this figure's paint object, the same one draw uses for the cell
			// fills.
			hc.textFigure.setPaint(paint);
			if (i == 0) {
				hc.bounds.left = anchor.left;
				hc.bounds.top = anchor.bottom;
				hc.bounds.right = anchor.left + resources.getDimension(R.dimen.tbWidth_th0);
				hc.bounds.bottom = hc.bounds.top + resources.getDimension(R.dimen.tbHeight_th0);
			} else {
				// Each later cell begins at the previous cell's right edge, which is why cells[i]
				// is stored at the end of every iteration.
				hc.bounds.left = cells[i - 1].bounds.right;
				hc.bounds.top = anchor.bottom;
				hc.bounds.right = hc.bounds.left + resources.getDimension(R.dimen.tbWidth_th);
				hc.bounds.bottom = hc.bounds.top + resources.getDimension(R.dimen.tbHeight_th);
			}

			// text figure
			int textColor = (Integer) conf.getColors().getOptions().get("color_text_theaders");
			hc.textFigure.setTextColor(textColor);
			hc.textFigure.setText(text);
			hc.textFigure.setTextSize((Float) conf.getColors().getOptions().get("textsize_theaders"));
			hc.textFigure.setBounds(hc.bounds);
			hc.textFigure.setAlignment(1);
			hc.textFigure.measure();

			cells[i] = hc;
		}

		// The figure's bounds use the fixed tbHeader2 width and height, not the sum of the cell
		// widths; TableView anchors the first row to these bounds.
		bounds = new RectF();
		bounds.left = anchor.left;
		bounds.top = anchor.bottom;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}

	public HeaderCell[] getCells() {
		return cells;
	}

	public void draw(Canvas canvas) {

		// fondo del texto.
		for (HeaderCell hc : cells) {
			paint.setColor(hc.color);
			canvas.drawRect(hc.bounds, paint);

			hc.getTextFigure().draw(canvas);
		}
	}

	public void setListener(HeaderListener listener) {
		this.listener = listener;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public static interface HeaderListener {

	}

	@Override
	public void reset() {
		super.reset();
		// Requires populate to have run, since cells is created there.
		for (HeaderCell hc : cells) {
			hc.getTextFigure().reset();
			hc.bounds = null;
		}
		listener = null;
	}
}
