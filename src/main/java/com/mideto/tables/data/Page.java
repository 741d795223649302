/*
 * Builds one swipeable page of tournament views and later tears it down. PageBuilder.build reads a
 * Placement, using its points field as the stage id and its goal difference as the group id, and
 * looks both up through the CompetitionLoader. It then either stacks a group standings TableView
 * above that group's match list or shows only the stage's match list, inside a FrameLayout that
 * becomes the page view. Colours, arrow bitmaps and the typeface come from the theme's style
 * options. Page keeps the built views so release can clear the table, reset the match views and
 * drop its references.
 */
package com.mideto.tables.data;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mideto.copalibertadores.R;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Group;
import com.mideto.tables.model2.Placement;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.storage.CompetitionLoader;
import com.mideto.tables.view.FillStyle;
import com.mideto.tables.view.match.MatchListView;
import com.mideto.tables.view.match.MatchView;
import com.mideto.tables.view.table.Header1Figure;
import com.mideto.tables.view.table.Header2Figure;
import com.mideto.tables.view.table.RowFigure;
import com.mideto.tables.view.table.TableView;

import java.util.List;

public class Page {

    /**
     * Set only by PageBuilder.setStageId; build takes the stage it looks up from the placement's
     * points field, not from this field.
     */
    private long stageId;

    private long groupId;
    private int pageId;

    /**
     * page order identifier
     */
    private int pageIndex;

    /**
     * Points at the match list once addMatchList has run; release nulls it.
     */
    private LinearLayout layout;

    private Stage stage;
    private MatchListView matchView;
    /**
     * Public, and also set through setPageInfo; release nulls it.
     */
    public Placement pageInfo;

    /**
     * Holds the placement's seed, where 2 selects the group-table layout in build.
     */
    private int kind;
    private View pageView;
    /**
     * The group name on a seed-2 page, otherwise the stage name.
     */
    private String groupName;

    public Placement getPageInfo() {
        return pageInfo;
    }

    public View getPageView() {
        return pageView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Stage getStage() {
        return stage;
    }

    public void setPageInfo(Placement pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getGroupName() {
        return groupName;
    }

    public MatchListView getMatchView() {
        return matchView;
    }

    public int getPageId() {
        return pageId;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Call only after build and only once, because it dereferences pageView and matchView before
     * nulling them.
     */
    public void release() {
        layout = null;
        pageInfo = null;

        // The tag repeats the one build gave the table, "TableView" plus the page index, so a
        // stage-only page finds nothing and skips the clear.
        TableView tv = pageView.findViewWithTag("TableView" + pageIndex);
        if(tv != null)
            tv.clear();

        // The loop bound is the number of bound matches, and only children that are MatchView
        // instances are reset.
        for(int i=0;i<matchView.getMatches().size();i++) {
            View mv = matchView.getChildAt(i);
            if(mv instanceof MatchView)
                ((MatchView) mv).reset();
        }

        matchView = null;

        pageInfo = null;
        pageView = null;
        stage = null;
    }

    /**
     * Fills one fresh Page field by field; set the page info and the page index before build,
     * which reads the info without a null check and derives view tags from the index. Every build
     * call returns that same Page instance.
     */
    public static class PageBuilder {

        private Page page;
        private Placement pageInfo;
        private Context context;
        private CompetitionLoader dataSource;
        private StandingsBase cache;
        /**
         * Package-visible so CollapseArrowListener can read the arrow bitmaps from the same theme.
         */
        BaseRenderer theme;

        public PageBuilder(Context context, CompetitionLoader dataSource,  final BaseRenderer theme, final StandingsBase cache) {
            this.page = new Page();
            this.context = context;
            this.dataSource = dataSource;
            this.theme = theme;
            this.cache = cache;
        }

        public PageBuilder setStageId(long stageId) {
            page.stageId = stageId;
            return this;
        }

        public PageBuilder setPageIndex(int pageIndex) {
            page.pageIndex = pageIndex;
            return this;
        }

        public PageBuilder setPageId(int pageId) {
            page.pageId = pageId;
            return this;
        }

        public PageBuilder setGroupId(long groupId) {
            page.groupId = groupId;
            return this;
        }

        /**
         * Kept here for build to read, and also stored on the page for its getter.
         */
        public PageBuilder setPageInfo(Placement pageInfo) {
            this.pageInfo = pageInfo;
            page.setPageInfo(pageInfo);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Page build() {

            final ViewConfig COLORS = theme.getStyle();
            final Typeface TYPEFACE = theme.getTypeface();
            final Resources RESOURCES = context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;                     //Disable Dithering mode
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;   //Set to high quality

            // Tag for the inner layout; for example, page index 3 gives "page3".
            final String TAG_PV = "page"+page.pageIndex;
            page.kind = pageInfo.getSeed();

            // The group id comes from the goal-difference field and the stage id from the points
            // field; a stage-only page never uses the group it looks up.
            long groupId = pageInfo.getGoalDiff();
            long stageId = pageInfo.getPoints();
            Group group = dataSource.findGroupById(groupId);
            // The stage-only branch reads this stage's name, so it needs this lookup to find a
            // stage.
            page.stage = dataSource.findStageById(stageId);

            // The dimension in pixels, truncated to int below and reused as the match list's top
            // padding.
            float marginBottom = RESOURCES.getDimension(R.dimen.tb_marginBottom_matchView);

            // Wrap-content and centred horizontally in the FrameLayout, used for every stage
            // except 16.
            FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(WRAP_CONTENT,
                    WRAP_CONTENT);
            pageParams.gravity = Gravity.CENTER_HORIZONTAL;

            // Shared by every match view that addMatchList binds.
            LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(WRAP_CONTENT,
                    WRAP_CONTENT);
            matchParams.bottomMargin = (int)marginBottom;
            matchParams.gravity = Gravity.CENTER;

            FrameLayout frameLayout = new FrameLayout(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            // stage 16 takes the full page width
            if (stageId == 16L) {
                layout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            } else{
                layout.setLayoutParams(pageParams);
            }

            // Seed 2 is the group page, with a standings table above the group's matches; any
            // other seed shows only the stage's games.
            if(pageInfo.getSeed() == 2) {

                page.groupName = group.getName() ;
                String tag = "TableView"+page.getPageIndex();
                FillStyle.TableStyleBuilder builder = new FillStyle.TableStyleBuilder();
                builder.setColor(RESOURCES.getColor(R.color.white));
                FillStyle style = builder.build();

                TableConfig.TableConfigBuilder tConfigBuilder = new TableConfig.TableConfigBuilder();
                tConfigBuilder.setTableStyle(style);
                // The column count is the number of standings entries in the group; for example, a
                // four-team group gives 4.
                tConfigBuilder.setColumnCount(group.getTable().getEntries().size());
                tConfigBuilder.setHeaders(RESOURCES.getStringArray(R.array.t_headers));
                tConfigBuilder.setColors(COLORS);
                TableConfig config = tConfigBuilder.build();
                TableView tv = new TableView(context, config);

                // The tag lets release find this table again with findViewWithTag.
                tv.setTag(tag);
                // The listener swaps the header arrow bitmap whenever the table collapses or
                // expands.
                tv.setListener(new CollapseArrowListener(this, tv));

                frameLayout.setBackgroundColor((Integer) theme.getStyle().getOptions().get("color_background_page"));
                tv.getHeader1Figure().getTextFigure().setTypeface(TYPEFACE);

                tv.getHeader1Figure().getTextFigure().setBold(true);
                tv.getHeader2Figure().getPaint().setTypeface(TYPEFACE);

                // Each header cell is measured after the header paint gets the typeface, so sizes
                // follow the drawn font.
                Header2Figure.HeaderCell[] cells = tv.getHeader2Figure().getCells();
                for(Header2Figure.HeaderCell cell : cells) {
                    cell.getTextFigure().measure();
                }

                // Measured right after the text is set, so the size covers the group label plus
                // the name.
                tv.getHeader1Figure().getTextFigure().setText(RESOURCES.getString(R.string.group) + " " +
                        page.groupName);
                tv.getHeader1Figure().getTextFigure().measure();

                // The up arrow is the starting state and matches the ascending case in
                // CollapseArrowListener.
                tv.getHeader1Figure().getImageFigure().setBitmap((Bitmap) theme.getStyle().getOptions().get("bitmap_arrow_up_header2"));

                List<Standing> tableRows = group.getTable().getEntries();

                // Rows must be set before getRowFigures, and the loop pairs row figure i with
                // standing i.
                tv.setTableRows(tableRows);
                List<RowFigure> rows = tv.getRowFigures();
                for(int i=0;i<rows.size();i++) {
                    RowFigure.TableCell[] cells2 = rows.get(i).getCells();
                    for(int j=0;j<cells2.length;j++) {
                        RowFigure.TableCell current = cells2[j];
                        current.getTextFigure().setTypeface(TYPEFACE);

                        // Cells are chosen by column-index constants; a column matching none of
                        // them only gets its typeface and a measure.
                        if(j == RowFigure.TableCell.CELL_TEAM) {
                            current.getImageFigure().setBitmap(tableRows.get(i).getTeam().getBmIcon());
                            current.getTextFigure().setText(tableRows.get(i).getTeam().getName());
                        }
                        else if(j == RowFigure.TableCell.CELL_POINTS) {
                            current.getTextFigure().setBold(true);
                            // A value of -1 shows as 0 here and in the other count columns, so
                            // points of -1 print "0"; goal difference is printed as it is.
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getPoints() == -1 ? 0 : tableRows.get(i).getPoints()));
                        }
                        else if(j == RowFigure.TableCell.CELL_PLAYED) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getPlayed() == -1 ? 0 : tableRows.get(i).getPlayed()));
                        }
                        else if(j == RowFigure.TableCell.CELL_WINS) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getWins() == -1 ? 0 : tableRows.get(i).getWins()));
                        } else if(j == RowFigure.TableCell.CELL_LOST) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getLost() == -1 ? 0 : tableRows.get(i).getLost()));
                        } else if(j == RowFigure.TableCell.CELL_DRAWN) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getDrawn() == -1 ? 0 : tableRows.get(i).getDrawn()));
                        } else if(j == RowFigure.TableCell.CELL_GOALS_FOR) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getGoalsFor() == -1 ? 0 : tableRows.get(i).getGoalsFor()));
                        } else if(j == RowFigure.TableCell.CELL_GOALS_AGAINST) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getGoalsAgainst() == -1 ? 0 : tableRows.get(i).getGoalsAgainst()));
                        } else if(j == RowFigure.TableCell.CELL_GOAL_DIFF) {
                            current.getTextFigure().setText(String.valueOf(tableRows.get(i).getGoalDiff()));
                        }

                        // Every cell is measured after its typeface and text are set.
                        current.getTextFigure().measure();
                    }

                }

                // The same header figure as above; it gets the typeface again, plus the separator
                // and two fill colours.
                Header1Figure header1 = tv.getHeader1Figure();
                header1.getTextFigure().setTypeface(TYPEFACE);
                header1.setLineColor((Integer)COLORS.getOptions().get("color_separator"));
                header1.setFillColor((Integer)COLORS.getOptions().get("color_background_header1_1_table"));
                header1.setSecondaryFillColor((Integer)COLORS.getOptions().get("color_background_header1_2_table"));

                tv.getHeader2Figure().setColor((Integer)COLORS.getOptions().get("color_background_header2_table"));

                // Every row takes both background colours from the theme options.
                for(RowFigure row : tv.getRowFigures()) {
                    row.setColor1((Integer)COLORS.getOptions().get("color1_background_row_tv"));
                    row.setColor2((Integer)COLORS.getOptions().get("color2_background_row_tv"));
                }


                // The table is added before the match list, so it sits above it in the vertical
                // layout.
                layout.addView(tv);
                addMatchList(page.stage, group.getMatches(), matchParams, layout);


                // Gives each match header the up arrow, the same starting arrow the table header
                // uses.
                for(int i=0;i<page.matchView.getChildCount();i++) {
                    View v = page.matchView.getChildAt(i);
                    if(v instanceof MatchView)
                        ((MatchView) v).getHeader1Figure().getImage().setBitmap((Bitmap) theme.getStyle().getOptions().get("bitmap_arrow_up_header2"));
                }


            } else {

                // Stage-only pages are labelled with the stage name and list all of the stage's
                // games.
                page.groupName = page.stage.getName();

                addMatchList(page.stage, page.stage.getGames(),matchParams, layout);

                // The same up-arrow setup as on the group page.
                for(int i=0;i<page.matchView.getChildCount();i++) {
                    View v = page.matchView.getChildAt(i);
                    if(v instanceof MatchView)
                        ((MatchView) v).getHeader1Figure().getImage().setBitmap((Bitmap) theme.getStyle().getOptions().get("bitmap_arrow_up_header2"));
                }
            }

            // The inner layout goes into the FrameLayout, and the FrameLayout becomes the page
            // view.
            layout.setTag(TAG_PV);
            frameLayout.addView(layout);

            page.pageView = frameLayout;

            return page;
        }

        /**
         * Wraps a new MatchListView in a ScrollView and appends it to the parent, replacing
         * page.matchView on each call.
         */
        private void addMatchList(Stage stage, List<Game> matches, LinearLayout.LayoutParams matchParams, ViewGroup parent) {

            String tag = "MatchListView"+page.getPageIndex();
            ScrollView scroller = new ScrollView(context);
            page.matchView = new MatchListView(context, theme, cache);
            // The top padding equals the bottom margin between matches.
            page.matchView.setPadding(0, matchParams.bottomMargin, 0, 0);
            page.matchView.setTag(tag);
            page.matchView.setOrientation(LinearLayout.VERTICAL);
            page.matchView.setLegSupport(false);

            // The guard checks the stage's own game list, also on the group branch where the
            // group's matches are passed in; if it fails, no matches are set or bound.
            if(stage != null && stage.getGames() != null) {
                page.matchView.setMatches(matches);
                page.matchView.bindMatches(matchParams);
                page.matchView.setPage(page);
            }

            // page.layout aliases the match list, not the LinearLayout made in build.
            page.layout = page.matchView;
            scroller.addView(page.matchView);
            parent.addView(scroller);

        }
    }
}
