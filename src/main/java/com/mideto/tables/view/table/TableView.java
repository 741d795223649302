/*
 * A custom View that draws a standings table as stacked figures: a toggle header, a column-header
 * row and one RowFigure per row, each placed directly under the previous one. The constructor
 * builds and lays out all figures from the config and resources. onDraw paints them top to bottom,
 * and onMeasure reports a fixed width and the current measuredHeight. Touches go to the first
 * header, whose Header1ToggleListener rewrites measuredHeight and the collapsed flag in place.
 */
package com.mideto.tables.view.table;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.mideto.copalibertadores.R;
import com.mideto.tables.data.TableConfig;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.view.FillStyle;

import java.util.ArrayList;
import java.util.List;

public class TableView extends View {

	private float tableWidth;
	/**
	 * Height reported while collapsed, before the separator stroke is added; package-private so
	 * Header1ToggleListener can read it.
	 */
	float headerHeight;

	CollapseListener listener;

	public TableView(Context c, TableConfig conf) {
		super(c);
		Resources r = getResources();

		FillStyle f = conf.getTableStyle();

		headerHeight = r.getDimension(R.dimen.tb_heightDefault_header_tv);
		float footerH = r.getDimension(R.dimen.tb_tableFooterHeight);
		float columnWidth = r.getDimension(R.dimen.tb_tableIndicatorsColumWidth);

		// The number of RowFigures comes from getColumnCount, while the number of cells per row
		// comes from the header count.
		int rowCount = conf.getColumnCount();
		float rowHeight = r.getDimension(R.dimen.tbRow_height);
		tableWidth = r.getDimension(R.dimen.tb_tableWidth);

		if (f != null) {
			this.setBackgroundColor(f.getColor());
		}

		// header 1
		header1Figure = new Header1Figure(c);
		header1Figure.setListener(new Header1ToggleListener(this, r));
		header1Figure.populate(conf);

		// header 2
		header2Figure = new Header2Figure(c);
		header2Figure.populate(header1Figure.getBounds(), conf);
		header2Figure.setListener(new TableHeaderListener(this));

		// rows
		rowFigures = new ArrayList<RowFigure>(rowCount);
		RectF anchor = header2Figure.getBounds();
		for (int i = 0; i < rowCount; i++) {
			RowFigure rowFigure = new RowFigure(c);
			rowFigure.populate(anchor, conf, i, conf.getHeaders().length);
			anchor = rowFigure.getBounds();
			rowFigures.add(rowFigure);
		}

		// Full expanded height: with header1 40, header2 30 and 20 rows of 28, it is 40 + 30 + 560
		// = 630. rowFigures.get(0) requires at least one row. The view starts expanded, since
		// collapsed defaults to false.
		measuredHeight = contentHeight = header1Figure.getHeight() + header2Figure.getHeight()
				+ rowFigures.get(0).getHeight() * rowFigures.size();

	}

	/**
	 * contentHeight stays fixed after construction; measuredHeight is what onMeasure reports and
	 * is rewritten on each toggle.
	 */
	float contentHeight;
	float measuredHeight;

	/**
	 * False until the first toggle, matching the initial measuredHeight of contentHeight.
	 */
	boolean collapsed;
	private Header1Figure header1Figure;
	private Header2Figure header2Figure;
	private List<RowFigure> rowFigures;
	private List<Standing> tableRows;

	public Header1Figure getHeader1Figure() {
		return header1Figure;
	}

	public Header2Figure getHeader2Figure() {
		return header2Figure;
	}

	public List<RowFigure> getRowFigures() {
		return rowFigures;
	}

	public List<Standing> getTableRows() {
		return tableRows;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// pintar el header1 ..
		header1Figure.draw(canvas);
		header2Figure.draw(canvas);

		// pintar las posiciones ..
		for (RowFigure rf : rowFigures) {
			rf.draw(canvas);
		}

		// Borders are prepared only when enabled and at least one row exists; borderFigure must be
		// set whenever setBorders(true) is used.
		if (bordersVisible && rowFigures.size() > 0) {
			float first_rect_top = rowFigures.get(0).getBounds().top;
			borderFigure.prepare();
		}

	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Ignores the parent's measure specs and truncates the float sizes to whole pixels.
		setMeasuredDimension((int) tableWidth, (int) measuredHeight);
	}

	/**
	 * Evento para el header1, donde se expande o se colapsa la tabla.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the first header's hit areas; returning true consumes the gesture so
		// its later events keep arriving here.
		header1Figure.onTouch(event);
		return true;
	}

	private BorderFigure borderFigure;
	private boolean bordersVisible;

	public void setBorderFigure(BorderFigure borderFigure) {
		this.borderFigure = borderFigure;
	}

	public void setBorders(boolean bordersVisible) {
		this.bordersVisible = bordersVisible;
	}

	public void setListener(CollapseListener listener) {
		this.listener = listener;
	}

	public void setTableRows(List<Standing> tableRows2) {
		// Stores the caller's list itself, so clear later empties that same list.
		tableRows = tableRows2;
	}

	public void clear() {
		// Requires setTableRows to have been called with a list.
		tableRows.clear();
		tableRows = null;
		header1Figure.reset();
		header2Figure.reset();
		for (RowFigure rf : rowFigures) {
			rf.reset();
		}
		listener = null;
	}

	/**
	 * Manejo de los cambios de medidas, por el colapsar o expandir el
	 * {@link Header1Figure}
	 */
	public static interface CollapseListener {
		public void onToggled(boolean expanded);
	}
}
