/*
 * Lays out four ScoreView boxes in two rows inside this figure's bounds. The upper row holds the
 * active home and away scores. The lower row holds the home and away penalty boxes, which are
 * inactive and so drawn more faintly. Each box gets a hit area over its bounds, whose listener is
 * an action bound to this view. All positions are taken from bounds, so bounds must be set before
 * layout runs.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.RectF;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.RectFigure;

/**
 * Match layout with two score rows: home and away boxes on top, home and away penalty boxes on
 * the row below.
 */
public class PenaltyMatchView extends MatchFigure {

    public PenaltyMatchView(Context context) {
        super(context);
    }

    @Override
    public void layout(RectF parentRect, ViewConfig config) {

        // Each row is a band of this height, and the boxes are centred vertically within their
        // band.
        float heightMainContainer = resources.getDimension(R.dimen.tbMain_height_matchView);

        RectF scoresGroupRect = new RectF();
        scoresGroupRect.left = bounds.left;
        scoresGroupRect.top = bounds.top;
        scoresGroupRect.right = bounds.right;
        scoresGroupRect.bottom = bounds.top + heightMainContainer;

        // Sets the shared paint colour for this figure's own background from the options.
        paint.setColor((Integer) config.getOptions().get("color_background_score_main_match"));

        homeScoreFigure = new ScoreView(context);
        homeScoreFigure.setActive(true);

        float widthScore = homeScoreFigure.getWidth();
        float heightScore = homeScoreFigure.getHeight();

        RectF homeScoreRect = homeScoreFigure.getBounds();
        homeScoreRect.left = scoresGroupRect.left;
        // Example: bounds.top 0, band height 60 and box height 40 give the home box a top of 10
        // and a bottom of 50.
        homeScoreRect.top = ((scoresGroupRect.top + scoresGroupRect.bottom) / 2) - heightScore / 2;
        homeScoreRect.right = scoresGroupRect.left + widthScore;
        homeScoreRect.bottom = homeScoreRect.top + heightScore;

        homeScoreFigure.bindStyle(null, config);

        // The hit area is built from the box's bounds after they are set, so touches line up with
        // the drawn position.
        RectFigure homeScoreHitArea = new RectFigure(homeScoreFigure.getBounds());
        homeScoreFigure.setHitArea(homeScoreHitArea);
        homeScoreHitArea.setListener(new HomeScoreAction(this));

        awayScoreFigure = new ScoreView(context);
        awayScoreFigure.setActive(true);
        awayScoreFigure.bindStyle(null, config);

        RectF awayScoreRect = awayScoreFigure.getBounds();
        // The away box is flush with the right edge and copies the home box's top and bottom, so
        // both boxes sit on one line.
        awayScoreRect.right = bounds.right;
        awayScoreRect.top = homeScoreRect.top;
        awayScoreRect.left = awayScoreRect.right - awayScoreFigure.getWidth();
        awayScoreRect.bottom = homeScoreRect.bottom;

        RectFigure awayScoreHitArea = new RectFigure(awayScoreFigure.getBounds());
        awayScoreHitArea.setEnabled(true);
        awayScoreFigure.setHitArea(awayScoreHitArea);
        awayScoreHitArea.setListener(new AwayScoreAction(this));

        float heightHomeFigures = homeScoreRect.top - bounds.top;

        // Moves the band down to start at the score row's bottom. With the numbers above, the
        // second band spans 50 to 110 and the penalty boxes span 60 to 100.
        scoresGroupRect.top = awayScoreRect.bottom;
        scoresGroupRect.bottom = scoresGroupRect.top + heightMainContainer;

        homeSeatFigure = new ScoreView(context);
        homeSeatFigure.setActive(false);

        // Sizes for the lower row are read from the home score box. Every ScoreView takes its
        // width and height from the same resources in its constructor, so the values match.
        widthScore = homeScoreFigure.getWidth();
        heightScore = homeScoreFigure.getHeight();

        RectF homeSeatRect = homeSeatFigure.getBounds();
        homeSeatRect.left = scoresGroupRect.left;
        homeSeatRect.top = ((scoresGroupRect.top + scoresGroupRect.bottom) / 2) - heightScore / 2;
        homeSeatRect.right = scoresGroupRect.left + widthScore;
        homeSeatRect.bottom = homeSeatRect.top + heightScore;

        // Called after the home penalty bounds are set, as for the home box.
        homeSeatFigure.bindStyle(null, config);

        RectFigure homeSeatHitArea = new RectFigure(homeSeatFigure.getBounds());
        homeSeatFigure.setHitArea(homeSeatHitArea);
        homeSeatHitArea.setListener(new HomeSeatAction(this));

        awaySeatFigure = new ScoreView(context);
        awaySeatFigure.setActive(false);
        // Called before the away penalty bounds are set, as for the away box.
        awaySeatFigure.bindStyle(null, config);

        RectF awaySeatRect = awaySeatFigure.getBounds();
        awaySeatRect.right = bounds.right;
        awaySeatRect.top = homeSeatRect.top;
        awaySeatRect.left = awaySeatRect.right - awaySeatFigure.getWidth();
        awaySeatRect.bottom = homeSeatRect.bottom;

        RectFigure awaySeatHitArea = new RectFigure(awaySeatFigure.getBounds());
        awaySeatFigure.setHitArea(awaySeatHitArea);
        awaySeatHitArea.setListener(new AwaySeatAction(this));

    }

}
