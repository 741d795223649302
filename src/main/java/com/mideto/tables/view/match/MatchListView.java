/*
 * Builds a vertical list of match cards from the Game list set on this view, each card a MatchView
 * styled with colours, icons and a typeface from the theme's option map. Call setMatches before
 * bindMatches, which reads that list, sets padding, and adds one child per match in list order.
 * Matches of stage 16 are wrapped in blocks of three, and of stages 45 to 47 in blocks of two,
 * inside vertical sub-layouts; every other match is added directly. Each card gets action and
 * calculator listeners that hold both this list and the card.
 */
package com.mideto.tables.view.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mideto.copalibertadores.R;
import com.mideto.tables.data.Page;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.util.DateFormatter;

import java.util.List;
import java.util.Map;

public class MatchListView extends LinearLayout {

    /**
     * Background colours for alternating cards, read from the options map on each bindMatches
     * call; cards at even positions use the first, odd positions the second.
     */
    private int evenRowColor;
    private int oddRowColor;
    private boolean legSupport;
    /**
     * Must be set before bindMatches, which calls matches.size() once the options map is non-null.
     */
    private List<Game> matches;
    private Page page;
    /**
     * Supplies the ViewConfig style and the typeface applied to every text figure on the cards.
     */
    BaseRenderer themeSource;
    StandingsBase formatter;

    public MatchListView(Context context, BaseRenderer newThemeSource, StandingsBase newFormatter) {
        super(context);
        this.themeSource = newThemeSource;
        this.formatter = newFormatter;
    }

    public List<Game> getMatches() {
        return matches;
    }

    public Page getPage() {
        return page;
    }

    public void setLegSupport(boolean legSupport) {
        this.legSupport = legSupport;
    }

    public void setMatches(List<Game> matches) {
        this.matches = matches;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void bindMatches(LinearLayout.LayoutParams layoutParams) {

        // Top padding reuses the caller's bottom margin and bottom padding comes from a dimension
        // resource; both are set before the options check, so they apply even when no cards are
        // added.
        int minMargin = (int) getResources().getDimension(R.dimen.tb_paddingBottom_listMatchView);
        setPadding(0, layoutParams.bottomMargin, 0, minMargin);


        ViewConfig style = themeSource.getStyle();
        int index = 0;
        Map<String, Object> map = style.getOptions();
        // With no options map, nothing is added and the view keeps only its padding.
        if(map == null)
            return;
        int rowcounter = 0;
        LinearLayout sublist = null;
        // Map values are cast to Integer and unboxed to int, so a missing key throws
        // NullPointerException here or at any later unboxed lookup.
        evenRowColor = (Integer) map.get("color1_background_match");
        oddRowColor = (Integer) map.get("color2_background_match");

        // index gives the card's view id and its row-colour parity.
        for(; index < matches.size(); index++) {

            Game obj = matches.get(index);
            // The penalty flag goes into the MatchView constructor; the seat styling and scores
            // below are applied only when the same flag is true.
            final MatchView matchView = new MatchView(getContext(), style, obj.hasPenalties());
            matchView.setId(index);
            // Both listeners receive this list and the card, so their callbacks can reach either
            // one.
            matchView.setListener(new MatchActionListener(this, matchView));
            matchView.setMatch(obj);
            matchView.setCalculatorListener(new MatchCalculatorListener(this, matchView));


            Typeface tf = themeSource.getTypeface();
            //header 1
            Header1View header1 = matchView.getHeader1Figure();
            header1.setFillColor((Integer) map.get("color_header1_1_background_match"));
            header1.setDetailColor((Integer) map.get("color_header1_2_background_match"));
            header1.getScoreText().setBold(true);
            header1.getScoreText().setTypeface(tf);
            header1.getScoreText().setTextColor((Integer) map.get("color_text_header1_match"));
            header1.setSeparatorColor((Integer) map.get("color_separator"));
            header1.getLeftImage().getPaint().setColor((Integer)map.get("color_primary_bright"));
            header1.getRightImage().getPaint().setColor((Integer)map.get("color_primary_bright"));
            //header 2
            Header2View header2View = matchView.getHeader2MatchFigure();
            // The number badge is styled and filled only for a positive match number; zero or
            // less leaves it untouched.
            if(obj.getNumber() > 0) {
                header2View.setNumberTextColor((Integer) map.get("color_text_number_h2_mv"));
                header2View.setCircleColor((Integer) map.get("color_circle_number_h2_mv"));
                header2View.getNumberText().setTypeface(tf);
            }
            header2View.setFillColor((Integer) map.get("color_header2_background_match"));
            header2View.getValueText().setTypeface(tf);
            //header 3
            Header3View header3 = matchView.getHeader3MatchFigure();
            header3.setFillColor((Integer) map.get("color_header3_background_match"));
            header3.getValueText().setTypeface(tf);
            //main
            MatchRowView mainView = matchView.getMainMatchFigure();
            mainView.getPadlock().setBitmap((Bitmap)map.get("icon_padlock_main_mv"));
            mainView.setBackgroundColor((Integer) map.get("color_main_background_match"));
            mainView.getScoreFigure().getHomeScoreFigure().getScoreText().setTypeface(tf);
            mainView.getScoreFigure().getAwayScoreFigure().getScoreText().setTypeface(tf);

            if(obj.hasPenalties()){
                mainView.getScoreFigure().getHomeSeatFigure().getScoreText().setTypeface(tf);
                mainView.getScoreFigure().getAwaySeatFigure().getScoreText().setTypeface(tf);
            }

            mainView.getHomeFigure().getTeamName().setTypeface(tf);
            mainView.getAwayFigure().getTeamName().setTypeface(tf);
            mainView.getAwayFigure().getTeamLogo().getPaint().setColor(getResources().getColor(R.color.gray));
            mainView.getHomeFigure().getTeamLogo().getPaint().setColor(getResources().getColor(R.color.gray));
            //footer 1
            matchView.getEditScoreFigure().getTextFigure().setTypeface(tf);
            matchView.getFooter1MatchFigure().setFillColor((Integer) map.get("color_footer1_background_match"));

            //footer 2
            matchView.getFooter2MatchFigure().setFillColor((Integer) map.get("color_footer2_background_match"));

            //fill main figures with info

            matchView.setLayoutParams(layoutParams);
            // Colours alternate by position in the whole list, counting grouped cards too: index 0
            // gets color1, 1 gets color2, 2 gets color1 again.
            matchView.setBackgroundColor(index % 2 == 0 ? evenRowColor : oddRowColor);

            // A game without a home or away team passes a null bitmap, and later a null team name.
            matchView.setHomeBitmap(obj.getHome() != null ? obj.getHome().getBmIcon() : null);
            matchView.setAwayBitmap(obj.getAway() != null ? obj.getAway().getBmIcon() : null);


            if(obj.getNumber() > 0) {
                header2View.getNumberText().setText(String.valueOf(obj.getNumber()));
                header2View.getNumberText().measure();
            }
            // The date is formatted with null as the second argument to DateFormatter.format.
            header2View.getValueText().setText(DateFormatter.format(matchView.getMatch().getDate(), null));
            header2View.getValueText().measure();
            // Stadium and city are joined with ", " only when a stadium exists: stadium S and city
            // C give "S, C", stadium only gives "S, ", city only gives "C", neither gives an empty
            // string.
            header3.getValueText().setText((obj.getStadium() != null ? obj.getStadium().getName() + ", " : "") + (obj.getCity() != null ? obj.getCity().getName() : ""));
            header3.getValueText().measure();
            mainView.getHomeFigure().getTeamName().setText(obj.getHome() != null ? obj.getHome().getName() : null);
            mainView.getAwayFigure().getTeamName().setText(obj.getAway() != null ? obj.getAway().getName() : null);
            mainView.getHomeFigure().getTeamName().measure();
            mainView.getAwayFigure().getTeamName().measure();
            mainView.getScoreFigure().getHomeScoreFigure().setScore(obj.getHomeNumber());
            mainView.getScoreFigure().getAwayScoreFigure().setScore(obj.getAwayNumber());
            // Seat values exist only for games with penalties, matching the flag passed to the MatchView
            // constructor.
            if (obj.hasPenalties()){
                mainView.getScoreFigure().getHomeSeatFigure().setScore(obj.getHomeSeat());
                mainView.getScoreFigure().getAwaySeatFigure().setScore(obj.getAwaySeat());
            }


            ///////////////////////////////////////////////////////////////////////////

            // matches of stage 16 are grouped in blocks of three, of stages 45 to 47 in blocks of two
            Stage stage = obj.getStage();
            // The stage must be non-null; its id alone decides the grouping below.
            long sID = stage.getId();

            // A block is opened only when none is open; a later stage-16 match reuses the open
            // block.
            if(sID == 16){
                if(sublist == null) {
                    // The block wraps its content, is centred horizontally, and repeats the
                    // caller's bottom margin below it.
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    l.setMargins(0, 0, 0, layoutParams.bottomMargin);
                    sublist = new LinearLayout(getContext());
                    l.gravity = Gravity.CENTER_HORIZONTAL;
                    sublist.setOrientation(VERTICAL);

                    sublist.setLayoutParams(l);
                    // Each new block starts with a bold, centred title view coloured and sized
                    // from the options map.
                    TextView title = new TextView(getContext());
                    title.setTypeface(tf, Typeface.BOLD);
                    title.setGravity(Gravity.CENTER);
                    title.setTextColor((Integer) map.get("color_title"));
                    // textsize_title is cast to float, so it must be stored as a Float; the size
                    // is in raw pixels.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) map.get("textsize_title"));
                    sublist.addView(title);
                }
            }else if(stage.getId() == 45 || stage.getId() == 46 ||stage.getId() == 47){
                // Opens the block for stages 45 to 47 the same way as for stage 16.
                if(sublist == null) {
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    l.setMargins(0, 0, 0, layoutParams.bottomMargin);
                    sublist = new LinearLayout(getContext());
                    l.gravity = Gravity.CENTER_HORIZONTAL;
                    sublist.setOrientation(VERTICAL);

                    sublist.setLayoutParams(l);
                    TextView title = new TextView(getContext());
                    title.setTypeface(tf, Typeface.BOLD);
                    title.setGravity(Gravity.CENTER);
                    title.setTextColor((Integer) map.get("color_title"));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) map.get("textsize_title"));
                    sublist.addView(title);
                }
            }else{
                // Ungrouped matches are added at once while an open block waits; for stages 16,
                // 16, 5, 16 the stage-5 card is added first, and the block holding the three
                // stage-16 cards follows it.
                addView(matchView);
                continue;
            }


            // add the match to the current block and close the block once it is full
            sublist.addView(matchView);
            rowcounter++;
            // Stage 16 blocks close after three matches, stages 45 to 47 after two. The counter is
            // shared, so mixing stages in one open block can close it early or late.
            if((sID==16 && rowcounter==3) || ((sID==45 || sID==46 || sID==47) && rowcounter==2)){
                // Once a block is full it is added, and sublist and the counter reset, so the next
                // grouped match opens a fresh block: five stage-45 matches give blocks of 2, 2 and
                // a final 1 added after the loop.
                addView(sublist);
                sublist=null;
                rowcounter=0;
            }
        }
        // a block left short at the end of the list is added as it is
        if(sublist != null)
            addView(sublist);
    }


}
