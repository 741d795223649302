/*
 * Lays out the score boxes for a row without penalties: it takes the background colour from the
 * style, creates the home and away boxes, puts each against one edge of the figure at the same
 * height, and wires each box's hit area to an action that selects that box. No seat boxes are
 * created here.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.RectF;

import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.RectFigure;

/**
 * Match layout for games without penalties: the home box at the left edge and the away box at the
 * right edge, both centred vertically.
 */
public class SplitMatchView extends MatchFigure {

    public SplitMatchView(Context context) {
        super(context);
    }

    @Override
    public void layout(RectF parentRect, ViewConfig config) {

        // The colour is unboxed from the style options, so a missing key throws here.
        paint.setColor((Integer) config.getOptions().get("color_background_score_main_match"));

        homeScoreFigure = new ScoreView(context);
        homeScoreFigure.setActive(true);
        RectF homeScoreRect = homeScoreFigure.getBounds();
        // The home box sits at the left edge, centred vertically: e.g. bounds top 0, bottom 60 and
        // a box height of 40 give top 10 and bottom 50.
        homeScoreRect.left = bounds.left;
        homeScoreRect.top = bounds.centerY() - homeScoreFigure.getHeight() / 2;
        homeScoreRect.right = homeScoreRect.left + homeScoreFigure.getWidth();
        homeScoreRect.bottom = homeScoreRect.top + homeScoreFigure.getHeight();
        homeScoreFigure.bindStyle(null, config);
        // The hit area is built from the box's rect, and a tap on it reaches select(HOME_SCORE)
        // through HomeScoreAction.
        RectFigure homeScoreHitArea = new RectFigure(homeScoreRect);
        homeScoreFigure.setHitArea(homeScoreHitArea);
        homeScoreHitArea.setListener(new HomeScoreAction(this));

        awayScoreFigure = new ScoreView(context);
        awayScoreFigure.setActive(true);
        RectF awayScoreRect = awayScoreFigure.getBounds();
        // The away box takes the home box's top and bottom, so both share one line; its left is
        // the right edge minus its width.
        awayScoreRect.right = bounds.right;
        awayScoreRect.top = homeScoreRect.top;
        awayScoreRect.left = awayScoreRect.right - awayScoreFigure.getWidth();
        awayScoreRect.bottom = homeScoreRect.bottom;
        awayScoreFigure.bindStyle(null, config);
        RectFigure awayScoreHitArea = new RectFigure(awayScoreRect);
        awayScoreFigure.setHitArea(awayScoreHitArea);
        awayScoreHitArea.setListener(new AwayScoreAction(this));
    }
}
