/*
 * Draws a team panel at a parent rectangle's top-left corner: a background fill, a logo centred
 * horizontally near the top, and a bold name centred under the logo. layoutTeam sets the size, the
 * paint colour and both child figures, so it must run before drawTeam or the getters.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.mideto.copalibertadores.R;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.view.ImageFigure;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.TextFigure;

public class TeamView extends TableFigure {

    private ImageFigure teamLogo;
    private TextFigure teamName;

    public TeamView(Context context) {
        super(context);
    }

    public void layoutTeam(RectF parentRect, ViewConfig config) {

        // The size is read at layout time, not at construction.
        width = resources.getDimension(R.dimen.tbMain_team_width_matchView);
        height = resources.getDimension(R.dimen.tbMain_team_height_matchView);

        bounds.left = parentRect.left;
        bounds.top = parentRect.top;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;

        // drawTeam fills with this paint colour, so the colour set here becomes the panel
        // background.
        paint.setColor((Integer) (config.getOptions().get("color_background_team_main_match")));

        float marginTop = resources.getDimension(R.dimen.tbMain_team_margin_top_matchView);
        float marginBottom = resources.getDimension(R.dimen.tbMain_team_margin_bottom_matchView);

        float widthLogo = resources.getDimension(R.dimen.tbWidth_image_mv);
        float heightLogo = resources.getDimension(R.dimen.tbHeight_image_mv);

        // Centres the logo. Example: bounds from 0 to 200 and a logo 80 wide give logoLeft 60.
        float logoLeft = ((bounds.left + bounds.right) / 2) - (widthLogo / 2);

        teamLogo = new ImageFigure(context);
        teamLogo.setBounds(logoLeft, bounds.top + marginTop, logoLeft + widthLogo, bounds.top + marginTop + heightLogo);

        float widthName = resources.getDimension(R.dimen.tbWidth_name_mv);
        float heightName = resources.getDimension(R.dimen.tbHeight_name_mv);

        float nameLeft = ((bounds.left + bounds.right) / 2) - (widthName / 2);

        teamName = new TextFigure(context);
        // The name's top is the logo's bottom plus marginBottom, so changing the logo's height or
        // margins moves the name.
        teamName.setBounds(nameLeft, teamLogo.getBounds().bottom + marginBottom, nameLeft + widthName, teamLogo.getBounds().bottom + marginBottom + heightName);

        teamName.setTextColor((Integer) (config.getOptions().get("color_text_team_name_mv")));
        teamName.setTypeface(Typeface.DEFAULT_BOLD);
        teamName.setTextSize(resources.getDimension(R.dimen.tbTextSize_team_name_mv));
        teamName.setAlignment(1);

    }

    public ImageFigure getTeamLogo() {
        return teamLogo;
    }

    public TextFigure getTeamName() {
        return teamName;
    }

    public void drawTeam(Canvas canvasDraw) {

        // The background is drawn first so that the logo and name appear over it.
        canvasDraw.drawRect(bounds, paint);

        teamLogo.draw(canvasDraw);
        teamName.draw(canvasDraw);

    }

    @Override
    public void reset() {

        super.reset();

        teamLogo.reset();
        teamName.reset();

    }

}
