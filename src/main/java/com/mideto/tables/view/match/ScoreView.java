/*
 * Shows one editable score box: a background fill plus either the score as centred bold text or,
 * while no score is set, a short underline. The score starts at -1, meaning unset, and wraps
 * between 0 and 99 when incremented or decremented. bindStyle creates the text figure and reads
 * the colours, so it must run before any score is set, refreshed or drawn.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class ScoreView extends TableFigure {

    /**
     * -1 means no score yet, and drawScore shows the underline in that case.
     */
    private int score;
    private int maxScore;
    private TextFigure scoreText;
    private int underlineColor;
    private boolean active;
    private float underlineWidth;
    private float underlineStrokeWidth;

    public ScoreView(Context context) {

        super(context);

        score = -1;
        maxScore = 99;

        width = resources.getDimension(R.dimen.tbWidth_score_mv);
        height = resources.getDimension(R.dimen.tbHeight_score_mv);

        underlineWidth = resources.getDimension(R.dimen.tbWidth_underline_score_mv);
        underlineStrokeWidth = resources.getDimension(R.dimen.tbStrokeWidth_underline_score_mv);

    }

    public void bindStyle(RectF parentRect, ViewConfig config) {

        backgroundColor = (Integer) (config.getOptions().get("color_background_score_team_mv"));

        underlineColor = (Integer) (config.getOptions().get("color_underline_team_mv"));

        scoreText = new TextFigure(context);
        scoreText.setBounds(bounds);
        scoreText.setAlignment(1);
        scoreText.setTypeface(Typeface.DEFAULT_BOLD);
        scoreText.setTextColor(underlineColor);
        scoreText.setTextSize(resources.getDimension(R.dimen.tbTextSize_edit_score_mv));

    }

    public int getScore() {
        return score;
    }

    public TextFigure getScoreText() {
        return scoreText;
    }

    /**
     * Wraps downward: 5 becomes 4, 0 becomes maxScore, and the unset -1 also jumps to maxScore.
     */
    public void decrementScore() {

        if (score == 0 || score == -1) {
            score = maxScore;
        } else {
            --score;
        }

        refreshScore();

    }

    /**
     * Wraps upward at 99: 98 becomes 99, 99 becomes 0, and the unset -1 becomes 0.
     */
    public void incrementScore() {

        if (score == 99) {
            score = 0;
        } else {
            ++score;
        }

        refreshScore();

    }

    public void refreshScore() {
        scoreText.setText(String.valueOf(score));
        scoreText.measure();
    }

    public void drawScore(Canvas canvasDraw) {

        paint.setColor(backgroundColor);
        // The alpha is set after the colour because setColor also replaces the alpha. Inactive
        // boxes draw at 100 out of 255 and active ones at 250.
        paint.setAlpha(!active ? 100 : 250);

        canvasDraw.drawRect(bounds, paint);

        // No score set yet: draw an underline placeholder instead of the number
        if (score == -1) {

            // The underline sits one fifth of the height above the bottom and is centred
            // horizontally. Example: bounds 100 wide and 50 high from the origin with a 30-wide
            // underline give a line from x 35 to 65 at y 40.
            float yPos = bounds.bottom - (height * 0.2F);
            float left = ((bounds.left + bounds.right) / 2) - (underlineWidth / 2);

            paint.setStrokeWidth(underlineStrokeWidth);
            paint.setColor(underlineColor);
            canvasDraw.drawLine(left, yPos, left + underlineWidth, yPos, paint);

        } else {
            scoreText.draw(canvasDraw);
        }

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Any int is stored and shown as given; wrapping happens only in incrementScore and
     * decrementScore.
     */
    public void setScore(int score) {
        this.score = score;
        scoreText.setText(String.valueOf(score));
        scoreText.measure();
    }

    @Override
    public void reset() {

        super.reset();

        scoreText.reset();

    }

}
