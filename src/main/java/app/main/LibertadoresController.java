/*
 * Runs the pager screen of one competition. It loads the competition into the data source and
 * builds a TableMatchController presenter over the match loader and stage rules. A PageManager
 * creates pages on demand, and an AdManager handles interstitials plus a native banner. refresh
 * draws the page under the current tab: it prepares the shown stage from the stages it depends on,
 * then renders the table and styles the match list. As the dialog listener, it applies the away
 * goals toggle, clears every forecast on reset and recolours all team boxes when a style is
 * chosen.
 */
package app.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdUnitConfig;
import app.ads.NativeBannerLoader;
import app.matches.TableMatchController;
import app.dialog.SettingsDialog;
import app.factory.ItemGroup;
import app.style.StyleManager;
import app.tables.model.TableModelLoader;

import com.mideto.copalibertadores.R;
import com.mideto.tables.ads.StyleProvider;
import com.mideto.tables.ads.view.TemplateView;
import com.mideto.tables.controller.TableController;
import com.mideto.tables.data.DefaultPageSource;
import com.mideto.tables.data.Page;
import com.mideto.tables.data.PageChangeListener;
import com.mideto.tables.data.PageManager;
import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.dialog.BaseDialog;
import com.mideto.tables.model2.Fixture;
import com.mideto.tables.model2.Game;
import com.mideto.tables.model2.Stage;
import com.mideto.tables.model2.Standing;
import com.mideto.tables.model2.Table;
import com.mideto.tables.model2.Tournament;
import com.mideto.tables.ranking.StandingsBase;
import com.mideto.tables.config.ViewConfig;
import com.mideto.tables.ui.TablePagerAdapter;
import com.mideto.tables.view.DynamicViewPager;
import com.mideto.tables.view.TableFigure;
import com.mideto.tables.view.match.MatchListView;
import com.mideto.tables.view.match.MatchView;
import com.mideto.tables.view.table.PagerSlidingTabStrip;
import com.mideto.tables.view.table.TableView;

import java.util.List;
import java.util.Map;

public class LibertadoresController extends TableController implements BaseDialog.DialogListener {
  private String controllerName = "ControllerLibertadores";
  
  /**
   * The steps run in dependency order: data source, then match loader, then stage rules, presenter
   * and page manager. The pager and tabs follow, then the page change listener, and only then
   * refresh and the banner load.
   */
  public LibertadoresController(Context appContext, ViewGroup container, Bundle params, SQLiteDatabase db) {
    super(appContext, db);
    this.competitionId = 5;
    this.tournamentId = 1;
    this.seasonId = -1;
    this.identifiersEnabled = true;
    // A bundle without the key keeps competition 5.
    if (params != null)
      this.competitionId = params.getInt(MainActivity.EXTRA_SEASON, 5); 
    LayoutInflater inflater = LayoutInflater.from(appContext);
    this.contentView = inflater.inflate(R.layout.pager, container, false);
    this.drawMenu = this.contentView.findViewById(R.id.buttonDraw);
    Tournament seasonData = new Tournament();
    seasonData.setId(this.competitionId);
    seasonData.setTournamentId(this.tournamentId);
    seasonData.setSeasonId(this.seasonId);
    seasonData.setType(2);
    this.dataSource.setCompetition(seasonData);
    this.dataSource.loadCompetition(seasonData);
    this.matchManager = new TableModelLoader(appContext, this.dataSource);
    this.daoFactory = this.dataSource.getRepository();
    this.configurationDao = this.daoFactory.getClubDao();
    try {
      this.season = this.configurationDao.get(this.competitionId);
      setSeason(this.season);
    } catch (DaoException e) {
      e.printStackTrace();
    } 
    this.renderer = new StyleManager(appContext);
    ViewConfig config = this.renderer.findStyle("style_1");
    this.renderer.setStyle(config);
    this.stageRules = new ItemGroup(this.competitionId, this.matchManager);
    // pageChangeListener is still null here; it is only created after the pager is set up.
    this.presenter = new TableMatchController(appContext, this.matchManager, this.stageRules, this.pageChangeListener);
    this.presenter.setMode(this.mode);
    this.presenter.setAwayGoalsRule(true);
    // Every group's standings from the stored forecasts, before a page or a draw reads them.
    for (Table phase : this.matchManager.getPhases())
      this.presenter.getGroupEntries(phase.getId());
    DefaultPageSource pagination = new DefaultPageSource(appContext, this.dataSource);
    this.pageManager = new PageManager(appContext, pagination, this.dataSource, this.renderer, this.presenter);
    this.presenter.setPageManager(this.pageManager);
    View fab = this.contentView.findViewById(R.id.btnMakeDraw);
    fab.setOnClickListener(new FabClickListener(this));
    StyleProvider style = new AdUnitConfig();
    // AdUnitConfig ignores this value.
    style.setFontSize(1);
    this.adManager = new NativeBannerLoader(appContext, style, this.dataSource, this.renderer, false);
    this.adManager.setInterstitialUnitId("ca-app-pub-0000000000000000/0000000000");
    this.adManager.setInterstitialEvery(9);
    this.adManager.setInterstitialFirst(4);
    this.adManager.setMaxInterstitials(3);
    DynamicViewPager viewpager = this.contentView.findViewById(R.id.pager);
    // Keeps up to seven pages on each side of the current one alive, so their views stay reachable
    // by tag.
    viewpager.setOffscreenPageLimit(7);
    this.pagerAdapter = new TablePagerAdapter(this);
    viewpager.setAdapter(this.pagerAdapter);
    PagerSlidingTabStrip tabs = this.contentView.findViewById(R.id.pager_tabs);
    tabs.setTabTypeface(this.renderer.getTypeface());
    tabs.setTextSize(this.resources.getDimension(R.dimen.tb_pagerSlidingTabStrip));
    tabs.setTextColor(this.resources.getColor(R.color.black));
    // With three or fewer pages, the tabs stretch to fill the strip's width.
    if (this.pageManager.getPageCount() <= 3)
      tabs.setShouldExpand(true); 
    tabs.setViewPager(viewpager);
    tabs.setIndicatorColor(this.resources.getColor(R.color.colorAccent));
    tabs.setBackgroundColor(this.resources.getColor(R.color.colorPrimaryBright));
    // Created only now, after the adapter and tabs exist; the presenter got null earlier and
    // receives this listener two steps later.
    this.pageChangeListener = new PageChangeListener(this);
    viewpager.addOnPageChangeListener(this.pageChangeListener);
    this.presenter.setPageChangeListener(this.pageChangeListener);
    // Must follow the listener's creation, because refresh reads the current page from it.
    refresh();
    NativeBannerLoader adLoader = (NativeBannerLoader)this.adManager;
    // The banner goes into this content view's fragment container and lifts the draw button.
    adLoader.loadAd(this.contentView, "ca-app-pub-0000000000000000/1111111111");
  }
  
  @Override
  public View getContentView() {
    return this.contentView;
  }
  
  @Override
  public void release() {
    super.release();
    this.configurationDao = null;
    this.pageChangeListener = null;
    this.pagerAdapter.release();
    this.pagerAdapter = null;
    this.drawMenu = null;
  }
  
  @Override
  public void setup() {
    // Opens the settings dialog with the current away goals setting; this controller receives its
    // callbacks.
    this.settingsDialog = new SettingsDialog(this.context);
    this.settingsDialog.setEnabled(this.presenter.isAwayGoalsRule());
    this.settingsDialog.setListener(this);
    this.settingsDialog.show();
  }
  
  @Override
  public void refresh() {
    int tabPosition = this.pageChangeListener.getCurrentPage();
    Page figures = this.pageManager.getOrCreatePage(tabPosition);
    View fragmentView = figures.getPageView();
    this.pageManager.setCurrentPage(figures);
    this.presenter.setCurrentPage(figures);
    this.adManager.onPageBound(figures);
    Stage entry = figures.getStage();
    // Later stages also need the results of the stages before them
    if (entry != null) {
      // Each later stage also prepares its predecessors first, in order; for example, a stage 48
      // page runs 46, then 47, then 48. Stages 42 to 44 and 50 to 52 use the two-argument prepare
      // with no match, and 45 to 48 use the one-argument form.
      if (entry.getId() == 42L) {
        this.stageRules.findItem(42L).prepare(this.presenter, null);
      } 
      if (entry.getId() == 43L) {
        this.stageRules.findItem(43L).prepare(this.presenter, null);
      } 
      if (entry.getId() == 44L) {
        this.stageRules.findItem(43L).prepare(this.presenter, null);
        this.stageRules.findItem(44L).prepare(this.presenter, null);
      } 
      if (entry.getId() == 45L) {
        this.stageRules.findItem(45L).prepare(this.presenter);
      } 
      if (entry.getId() == 46L) {
        this.stageRules.findItem(46L).prepare(this.presenter);
      } 
      if (entry.getId() == 47L) {
        this.stageRules.findItem(46L).prepare(this.presenter);
        this.stageRules.findItem(47L).prepare(this.presenter);
      } 
      if (entry.getId() == 48L) {
        this.stageRules.findItem(46L).prepare(this.presenter);
        this.stageRules.findItem(47L).prepare(this.presenter);
        this.stageRules.findItem(48L).prepare(this.presenter);
      } 
      if (entry.getId() == 50L) {
        this.stageRules.findItem(50L).prepare(this.presenter, null);
      } 
      if (entry.getId() == 51L) {
        this.stageRules.findItem(51L).prepare(this.presenter, null);
      } 
      if (entry.getId() == 52L) {
        this.stageRules.findItem(51L).prepare(this.presenter, null);
        this.stageRules.findItem(52L).prepare(this.presenter, null);
      } 
    } 
    // Views carry the tab position in their tag; for example, tab 2 looks up "TableView2" and
    // "MatchListView2".
    TableView view = (TableView)fragmentView.findViewWithTag("TableView" + tabPosition);
    this.matchListView = (MatchListView)fragmentView.findViewWithTag("MatchListView" + tabPosition);
    if (view != null)
      if (this.mode == 1) {
        TableController.renderTable(view, view.getTableRows());
        view.invalidate();
        this.presenter.getGroupEntries(figures.getGroupId());
      } else {
        List<Standing> standings = this.presenter.getGroupEntries(figures.getGroupId());
        // A null result means a game's team is missing from the group, so nothing more is drawn
        // for this page.
        if (standings == null)
          return; 
        TableController.renderTable(view, standings);
        view.invalidate();
      }  
    styleMatchList(this.matchListView);
    // The presenter decides from the page and mode whether the draw menu shows.
    this.presenter.applyVisibility(figures, this.mode, this.drawMenu);
  }
  
  @Override
  public void onToggle(boolean reversed) {
    // The dialog's flag becomes the away goals rule, and the page is redrawn with it.
    this.presenter.setAwayGoalsRule(reversed);
    refresh();
  }
  
  @Override
  public void onDismissed() {
    // Zeroes every group's standings, then clears each fixture's leg, round, scores and seats. It
    // saves all fixtures and redraws.
    List<Table> phases = this.matchManager.getPhases();
    for (Table phase : phases) {
      List entries = phase.getEntries();
      StandingsBase.resetAll(entries);
    } 
    List<Fixture> matches = this.matchManager.getMatches();
    for (Fixture match : matches) {
      match.setLeg(0);
      match.setRound(0);
      Game game = match.getGame();
      int id = (int)game.getStage().getId();
      // A score of -1 is what getGroupEntries treats as unplayed, so the game drops out of the
      // standings.
      game.setHomeNumber(-1);
      game.setAwayNumber(-1);
      game.setHomeSeat(-1);
      game.setAwaySeat(-1);
      // Teams of these stages come from earlier results, so they are cleared
      if ((id >= 2 && id <= 5) || (id >= 7 && id <= 10) || (id >= 41 && id <= 44) || (id >= 49 && id <= 52)) {
        game.setHome(null);
        game.setAway(null);
      } 
    } 
    this.matchManager.saveMatches(matches);
    refresh();
  }
  
  @Override
  public void onResult(String result) {
    // The result is a style name; that style's "color_background_team_main_match" colour fills
    // both team boxes of every match on every page. Page i's match list is found by the tag
    // "MatchListView" plus i, so list order must match tab positions.
    ViewConfig scoreConfig = this.renderer.findStyle(result);
    Map<String, Object> stylesScoreFragment = scoreConfig.getOptions();
    int colorRight = ((Integer)stylesScoreFragment.get("color_background_team_main_match")).intValue();
    List<Page> pages = this.pageManager.getPages();
    for (int i = 0; i < pages.size(); i++) {
      View fragmentView = pages.get(i).getPageView();
      MatchListView matchList = (MatchListView)fragmentView.findViewWithTag("MatchListView" + i);
      for (int j = 0; j < matchList.getChildCount(); j++)
        recolor(matchList.getChildAt(j), colorRight); 
    } 
  }
  
  /**
   * Colours both team boxes of a match view, or of each match view in a block (stages 45-47);
   * other rows are left alone.
   */
  private void recolor(View row, int colorRight) {
    if (row instanceof MatchView) {
      MatchView match = (MatchView)row;
      TableFigure leftScore = match.getMainMatchFigure().getHomeFigure();
      TableFigure rightScore = match.getMainMatchFigure().getAwayFigure();
      leftScore.getPaint().setColor(colorRight);
      rightScore.getPaint().setColor(colorRight);
      match.invalidate();
    } else if (row instanceof LinearLayout) {
      // Nested layouts are walked recursively, so match views at any depth are reached.
      for (int j = 0; j < ((LinearLayout)row).getChildCount(); j++)
        recolor(((LinearLayout)row).getChildAt(j), colorRight); 
    } 
  }
  
  /**
   * Styles the current page's match list. Ad templates are skipped. Each block layout gets padding
   * and a background colour, and each match view gets its collapse arrow, rendering and, for
   * stages 45 to 47, a highlight. Each text child takes the next header label from the stage's
   * identifier array.
   */
  protected void styleMatchList(MatchListView matchListView) {
    Stage stage = this.pageManager.getCurrentPage().getStage();
    if (stage == null)
      return; 
    String[] headers = null;
    if (stage.getId() == 45L) {
      headers = this.resources.getStringArray(R.array.identifiersStage1);
    } else if (stage.getId() == 46L) {
      headers = this.resources.getStringArray(R.array.identifiersStage2);
    } else if (stage.getId() == 47L) {
      headers = this.resources.getStringArray(R.array.identifiersStage3);
    } 
    // index2 counts the header labels written so far; it picks both the next label and the colour
    // of the following block.
    int index2 = 0;
    int colorBackground = 0;
    for (int i = 0; i < matchListView.getChildCount(); i++) {
      View row = matchListView.getChildAt(i);
      if (!(row instanceof TemplateView))
        if (row instanceof LinearLayout) {
          int padding = (int)this.resources.getDimension(R.dimen.padding_frame_path);
          LinearLayout container = (LinearLayout)row;
          container.setPadding(padding, padding, padding, padding);
          // Blocks cycle through three background colors
          if (index2 == 0) {
            // For example, a block reached after three labels have been written uses index 3, and
            // so colour E1 again.
            colorBackground = this.resources.getColor(R.color.colorE1);
          } else if (index2 == 1) {
            colorBackground = this.resources.getColor(R.color.colorE2);
          } else if (index2 == 2) {
            colorBackground = this.resources.getColor(R.color.colorE3);
          } else if (index2 == 3) {
            colorBackground = this.resources.getColor(R.color.colorE1);
          } else if (index2 == 4) {
            colorBackground = this.resources.getColor(R.color.colorE2);
          } else if (index2 == 5) {
            colorBackground = this.resources.getColor(R.color.colorE3);
          } else if (index2 == 6) {
            colorBackground = this.resources.getColor(R.color.colorE1);
          } else if (index2 == 7) {
            colorBackground = this.resources.getColor(R.color.colorE2);
          } 
          // From index 8 on, no branch matches, and the colour of the previous block is kept.
          container.setBackgroundColor(colorBackground);
          for (int j = 0; j < container.getChildCount(); j++) {
            View match = container.getChildAt(j);
            if (match instanceof MatchView) {
              MatchView matchView = (MatchView)match;
              if (matchView.isCollapsed()) {
                // The arrow points down when the match is collapsed and up when expanded, using
                // bitmaps from the current style's options.
                matchView.getHeader1Figure().getImage().setBitmap((Bitmap)this.renderer.getStyle().getOptions().get("bitmap_arrow_down_header2_mv"));
              } else {
                matchView.getHeader1Figure().getImage().setBitmap((Bitmap)this.renderer.getStyle().getOptions().get("bitmap_arrow_up_header_2_mv"));
              } 
              renderMatch(matchView);
              if (stage.getId() >= 45L && stage.getId() <= 47L)
                this.presenter.updateMatchHighlight(matchView, stage, matchListView); 
            } else {
              String header = headers[index2];
              ((TextView)match).setText(header);
              index2++;
            } 
          } 
        } else if (row instanceof MatchView) {
          renderMatch((MatchView)row);
        }  
    } 
  }
}
