/*
 * Lays out and draws one standings row: a background band whose color alternates with the row
 * index, a first cell holding an image followed by text, and further equal-width text cells.
 * populate positions the row directly below an anchor rectangle and builds its cells left to right
 * from dimension resources and the config's text settings. draw then paints the background, the
 * first cell's image and every cell's text. populate must run before draw, which reads the cells
 * it creates.
 */
package com.mideto.tables.view.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.mideto.copalibertadores.R;
import com.mideto.tables.data.TableConfig;
import com.mideto.tables.view.ImageFigure;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class RowFigure extends TableFigure {

	private TableCell[] cells;
	private int rowIndex;

	private int color1;
	private int color2;

	/**
	 * Holds one cell's rectangle, an optional clip rectangle and image, and the TextFigure for its
	 * content.
	 */
	public static final class TableCell {
		public static int CELL_TEAM = 0;
		public static int CELL_POINTS = 1;
		public static int CELL_PLAYED = 2;
		public static int CELL_WINS = 3;
		public static int CELL_LOST = 4;
		public static int CELL_DRAWN = 5;
		public static int CELL_GOALS_FOR = 6;
		public static int CELL_GOALS_AGAINST = 7;
		public static int CELL_GOAL_DIFF = 8;

		private RectF bounds = new RectF();
		private RectF clipRect;
		private TextFigure textFigure;
		private ImageFigure imageFigure;

		public TableCell(Context c) {
			textFigure = new TextFigure(c);
		}

		public void setClipRect(RectF clipRect) {
			this.clipRect = clipRect;
		}

		public TextFigure getTextFigure() {
			return textFigure;
		}

		public ImageFigure getImageFigure() {
			return imageFigure;
		}

		public void setImageFigure(ImageFigure imageFigure) {
			this.imageFigure = imageFigure;
		}
	}

	public RowFigure(Context c) {
		super(c);
		width = getResources().getDimension(R.dimen.tbRow_width);
		height = getResources().getDimension(R.dimen.tbRow_height);
		// Defaults for the even and odd row backgrounds; setColor1 and setColor2 replace them and
		// take effect at the next draw, which reads the fields.
		color1 = getResources().getColor(R.color.colorTableViewRow1);
		color2 = getResources().getColor(R.color.white);
	}

	public void draw(Canvas canvas) {

		// bkg
		paint.setColor(rowIndex % 2 == 0 ? color1 : color2);
		canvas.drawRect(bounds, paint);

		for (int i = 0; i < cells.length; i++) {
			TableCell cell = cells[i];

			// populate gives an image figure only to the first cell, so only that cell draws one.
			if (i == 0) {
				cell.getImageFigure().draw(canvas);
			}

			paint.setColor(color1);
			cell.textFigure.draw(canvas);
		}
	}

	public void setColor2(int color2) {
		this.color2 = color2;
	}

	public TableCell[] getCells() {
		return cells;
	}

	/**
	 * rowIndex picks the background stripe and columnCount the number of cells; TableView passes
	 * the header count, so each row has one cell per header column.
	 */
	public void populate(RectF anchor, TableConfig conf, int rowIndex, int columnCount) {
		this.rowIndex = rowIndex;
		// The row starts at the anchor's left edge and directly below it, so passing the previous
		// row's bounds stacks rows vertically.
		bounds.left = anchor.left;
		bounds.top = anchor.bottom;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;

		// background
		int fillColor = this.rowIndex % 2 == 0 ? color1 : color2;

		// cells
		cells = new TableCell[columnCount];
		// bounding frames
		float tdw = resources.getDimension(R.dimen.tbTd_width);

		for (int i = 0; i < cells.length; i++) {
			float textSize;

			Typeface tf;
			// The first cell is bold and tbTd0_width wide. It is split into an image slot that
			// starts after a left margin and a text slot that fills the rest of the cell.
			if (i == 0) {
				tf = Typeface.DEFAULT_BOLD;
				textSize = (Float) conf.getColors().getOptions().get("color_textsize_td0");

				cells[0] = new TableCell(context);

				cells[0].bounds.left = bounds.left;
				cells[0].bounds.top = bounds.top;
				cells[0].bounds.right = bounds.left + resources.getDimension(R.dimen.tbTd0_width);
				cells[0].bounds.bottom = bounds.bottom;

				RectF ir = new RectF();
				ir.left = bounds.left + resources.getDimension(R.dimen.tbTd0_marginLeft_image);
				ir.top = bounds.top;
				ir.right = ir.left + resources.getDimension(R.dimen.tbTd0_image_width);
				ir.bottom = bounds.bottom;
				ImageFigure imgFig = new ImageFigure(context);
				// Centers the image vertically in the row: with the row spanning 100 to 130 and an
				// image height of 20, the image spans 105 to 125.
				float imgTop2 = (ir.top + ir.bottom) / 2 - resources.getDimension(R.dimen.tbTd0_image_height) / 2;
				float imgBottom2 = imgTop2 + resources.getDimension(R.dimen.tbTd0_image_height);
				imgFig.setBounds(ir.left, imgTop2, ir.right, imgBottom2);
				cells[0].setImageFigure(imgFig);

				// The clip rectangle is the full-height image slot, not the smaller image bounds.
				cells[0].setClipRect(ir);

				RectF textBound = new RectF();
				textBound.left = ir.right;
				textBound.top = bounds.top;
				textBound.right = cells[0].bounds.right;
				textBound.bottom = bounds.bottom;
				cells[0].textFigure.setText("asd");
				cells[0].textFigure.setBounds(textBound);
				cells[0].textFigure.setTextSize(textSize);
				cells[0].textFigure.setAlignment(1);
				cells[0].textFigure.setTypeface(tf);
				cells[0].textFigure.setTextColor((Integer) conf.getColors().getOptions().get("color_text_td0"));
				cells[0].textFigure.measure();

			} else {

				// Cell 1 is bold with its own text-size key; cells from index 2 on use the default
				// typeface and size.
				if (i == 1) {
					tf = Typeface.DEFAULT_BOLD;
					textSize = (Float) conf.getColors().getOptions().get("textsize_td_pts");
				} else {
					tf = Typeface.DEFAULT;
					textSize = (Float) conf.getColors().getOptions().get("textsize_td_default");
				}

				cells[i] = new TableCell(context);
				// Cells chain left to right, each starting where the previous one ends and
				// tbTd_width wide: with tbTd0_width 120 and tbTd_width 30, cells 1 and 2 span
				// 120–150 and 150–180 from the row's left.
				cells[i].bounds.left = cells[i - 1].bounds.right;
				cells[i].bounds.top = bounds.top;
				cells[i].bounds.right = cells[i].bounds.left + tdw;
				cells[i].bounds.bottom = bounds.bottom;

				cells[i].textFigure.setBounds(cells[i].bounds);
				cells[i].textFigure.setTextSize(textSize);
				cells[i].textFigure.setAlignment(1);
				cells[i].textFigure.setTypeface(tf);
				cells[i].textFigure.setTextColor((Integer) conf.getColors().getOptions().get("color_text_td"));
				cells[i].textFigure.measure();
			}

		}

	}

	public void setColor1(int color1) {
		this.color1 = color1;
	}
}
