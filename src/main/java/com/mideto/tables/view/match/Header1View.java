/*
 * Lays out and draws a two-part header: a background block at the parent's top-left corner and a
 * detail block to its right holding a centred image. layoutHeader builds every rectangle, child
 * figure and both hit areas, so it must run before drawHeader, and the getters return null until
 * then. The background holds a score group of two images and a centred text, drawn only while
 * showExtras is true, plus a vertical separator near its right edge. Touches on the background go
 * to Header1FirstAction and touches on the detail block go to Header1SecondAction; both are given
 * this view.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.ImageFigure;
import com.mideto.tables.view.RectFigure;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class Header1View extends TableFigure {

    Header1Listener listener;

    private boolean showExtras;

    private RectF backgroundRect;
    private int fillColor;

    private RectF detailRect;
    private int detailColor;
    private int separatorColor;

    private ImageFigure rightImage;
    private ImageFigure leftImage;

    private ImageFigure image;

    private TextFigure scoreText;

    /**
     * Separator geometry is computed in layoutHeader and read on every drawHeader.
     */
    private float separatorStrokeWidth;
    private float separatorHeight;
    private float separatorTop;

    public Header1View(Context context) {

        super(context);

        width = resources.getDimension(R.dimen.mvHeader1_1_width);
        height = resources.getDimension(R.dimen.mvHeader1_1_height);

    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setDetailColor(int detailColor) {
        this.detailColor = detailColor;
    }

    public ImageFigure getRightImage() {
        return rightImage;
    }

    public ImageFigure getLeftImage() {
        return leftImage;
    }

    public ImageFigure getImage() {
        return image;
    }

    public TextFigure getScoreText() {
        return scoreText;
    }

    public void layoutHeader(RectF parentRect, ViewConfig config) {

        bounds.left = parentRect.left;
        bounds.top = parentRect.top;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;

        // These are the same dimensions the constructor used for width and height, so
        // backgroundRect ends up identical to bounds.
        float widthDiv1 = resources.getDimension(R.dimen.mvHeader1_1_width);
        float heightDiv1 = resources.getDimension(R.dimen.mvHeader1_1_height);

        // backgroundRect is anchored at bounds, so the whole header follows the parent rectangle.
        backgroundRect = new RectF(bounds.left, bounds.top, bounds.left + widthDiv1, bounds.top + heightDiv1);

        float widthDiv2 = resources.getDimension(R.dimen.mvHeader1_2_width);
        float heightDiv2 = resources.getDimension(R.dimen.mvHeader1_2_height);

        // detailRect starts where the background ends, so it lies to the right of and outside
        // bounds. Its height comes from its own dimension.
        detailRect = new RectF();
        detailRect.left = backgroundRect.right;
        detailRect.top = bounds.top;
        detailRect.right = detailRect.left + widthDiv2;
        detailRect.bottom = detailRect.top + heightDiv2;

        float widthImage = resources.getDimension(R.dimen.mvWidth_image_header1_2);
        float heightImage = resources.getDimension(R.dimen.mvHeight_image_header1_2);

        image = new ImageFigure(context);

        // Centres the image in detailRect. Example: a detail block spanning x 200 to 280 with an
        // image 40 wide gives left = 240 - 20 = 220.
        float left = ((detailRect.left + detailRect.right) / 2) - (widthImage / 2);
        float top = ((detailRect.top + detailRect.bottom) / 2) - (heightImage / 2);

        image.setBounds(left, top, left + widthImage, top + heightImage);

        RectFigure hitArea1 = new RectFigure(backgroundRect);
        hitArea1.setListener(new Header1FirstAction(this));

        RectFigure hitArea2 = new RectFigure(detailRect);
        hitArea2.setListener(new Header1SecondAction(this));

        // Registers the background hit area first and the detail hit area second, each sharing its
        // drawn rectangle.
        setHitAreas(new RectFigure[]{hitArea1, hitArea2});

        float widthScore = resources.getDimension(R.dimen.tbWidth_mode2_header1_1_mv);
        float heightScore = resources.getDimension(R.dimen.tbHeight_mode2_header1_1_mv);

        // mainRect is centred horizontally on the background and vertically on bounds. It is only
        // used to place the two score images and to give the score text its top and bottom.
        RectF mainRect = new RectF();
        mainRect.left = ((backgroundRect.left + backgroundRect.right) / 2) - (widthScore / 2);
        mainRect.top = ((bounds.top + bounds.bottom) / 2) - (heightScore / 2);
        mainRect.right = mainRect.left + widthScore;
        mainRect.bottom = mainRect.top + heightScore;

        float widthImageScore = resources.getDimension(R.dimen.tbWidth_image_header1_1_mv);
        float heightImageScore = resources.getDimension(R.dimen.tbHeight_image_header1_1_mv);

        leftImage = new ImageFigure(context);

        leftImage.setBounds(mainRect.left, mainRect.top, mainRect.left + widthImageScore, mainRect.top + heightImageScore);

        rightImage = new ImageFigure(context);

        // The right image is flush with mainRect's right edge and the left image with its left
        // edge; both share mainRect's top.
        rightImage.setBounds(mainRect.right - widthImageScore, mainRect.top, mainRect.right, mainRect.top + heightImageScore);

        leftImage.getPaint().setColor(resources.getColor(R.color.blue));

        float widthScoreText = resources.getDimension(R.dimen.tbWidth_score_header1_1_mv);

        // The text is centred on bounds, which is also mainRect's horizontal centre because bounds
        // equals backgroundRect.
        float leftScoreText = ((bounds.left + bounds.right) / 2) - (widthScoreText / 2);

        scoreText = new TextFigure(context);
        scoreText.setBounds(leftScoreText, mainRect.top, leftScoreText + widthScoreText, mainRect.bottom);
        scoreText.setTextColor(resources.getColor(R.color.blue));
        scoreText.setAlignment(1);
        scoreText.setTypeface(Typeface.DEFAULT_BOLD);
        scoreText.setTextSize(resources.getDimension(R.dimen.tbTextSize_header1_1_mv));

        separatorStrokeWidth = resources.getDimension(R.dimen.strokeWidth_lineSeparator);
        separatorHeight = resources.getDimension(R.dimen.height_separator);
        // Vertically centres the separator line within the header.
        separatorTop = ((bounds.top + bounds.bottom) / 2) - (separatorHeight / 2);

    }

    /**
     * The paint is shared, so each part sets its colour just before drawing, and the separator's
     * stroke width stays on the paint afterwards. Later parts draw over earlier ones. The
     * separator is drawn one stroke width inside bounds.right, so it sits at the background's
     * right edge next to the detail block.
     */
    public void drawHeader(Canvas canvasDraw) {

        paint.setColor(fillColor);

        canvasDraw.drawRect(backgroundRect, paint);

        paint.setColor(separatorColor);
        paint.setStrokeWidth(separatorStrokeWidth);
        canvasDraw.drawLine(bounds.right - separatorStrokeWidth, separatorTop, bounds.right - separatorStrokeWidth, separatorTop + separatorHeight, paint);

        paint.setColor(detailColor);

        canvasDraw.drawRect(detailRect, paint);

        image.draw(canvasDraw);

        if (showExtras) {

            leftImage.draw(canvasDraw);
            rightImage.draw(canvasDraw);
            scoreText.draw(canvasDraw);

        }

    }

    public void setListener(Header1Listener listener) {
        this.listener = listener;
    }

    public void setShowExtras(boolean showExtras) {
        this.showExtras = showExtras;
    }

    public void setSeparatorColor(int separatorColor) {
        this.separatorColor = separatorColor;
    }

    /**
     * Clears both rectangles and the listener, so layoutHeader has to run again before drawHeader
     * can draw.
     */
    @Override
    public void reset() {

        super.reset();

        backgroundRect = null;
        detailRect = null;
        leftImage.reset();
        rightImage.reset();
        scoreText.reset();

        listener = null;

        image.reset();

    }

    public interface Header1Listener {
        void onFirst();

        void onSecond();
    }

}
