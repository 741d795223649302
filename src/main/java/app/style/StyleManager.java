/*
 * Builds three named view configurations from app resources in the constructor and registers them
 * in the inherited styles map under "style_1", "style_2" and "style_3". The first carries the full
 * set of option keys for the title, the standings table and the match view; the other two set only
 * the team background colour and the two alternating match backgrounds. Every option value is read
 * from resources once, at construction, so the maps hold plain values rather than resource ids.
 * The inherited typeface and bitmapOptions fields are used while building, and release only writes
 * a log line.
 */
package app.style;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mideto.copalibertadores.R;
import com.mideto.tables.theme.BaseRenderer;
import com.mideto.tables.config.ViewConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers three named view configurations, "style_1", "style_2" and "style_3", in styles, all built from app
 * resources.
 */
public class StyleManager extends BaseRenderer {


    /**
     * All loading happens up front on the calling thread, bitmap decodes included, so construction
     * cost grows with each drawable decoded here.
     */
    public StyleManager(Context context)
    {
        super(context);
        Resources res=context.getResources();
        // The typeface is loaded once here from the bundled font resource and shared by all
        // styles.
        typeface = ResourcesCompat.getFont(context, R.font.bebas_neue);

        // The map is filled after being handed to setOptions, and the same map is passed again
        // before registration, so the config ends up holding the filled map either way.
        Map<String, Object> options = new HashMap<String, Object>();
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setStyleId(2);
        viewConfig.setStyleName("style_1");
        viewConfig.setOptions(options);

        // Values are of mixed types: getColor yields an int colour boxed as Integer, getDimension
        // a pixel Float, and decodeResource a Bitmap, so readers of these options must cast per
        // key.
        options.put("color_title", res.getColor(R.color.white));
        // getDimension converts to pixels for the current display, so a 16dp resource on a density
        // of 2.0 is stored as 32.0f, fixed for the life of this instance.
        options.put("textsize_title", res.getDimension(R.dimen.textsize_title));
        options.put("color_background_page",res.getColor(R.color.colorPrimaryDark));
        options.put("color_separator",res.getColor(R.color.white));
        options.put("color_primary_bright",res.getColor(R.color.colorPrimaryBright));
        // table config
        options.put("tbColor_text_header1", res.getColor(R.color.white));
        options.put("tbTextsize_header1", res.getDimension(R.dimen.tbTextSize_header1));
        options.put("color_background_header1_1_table", res.getColor(R.color.colorPrimary));
        options.put("color_background_header1_2_table", res.getColor(R.color.colorPrimary));
        options.put("color_background_header2_table", res.getColor(R.color.colorTableViewHeader));
        // Each decodeResource call makes its own Bitmap with the shared bitmapOptions, so the
        // match-view arrows below are separate objects from these even though they come from the
        // same drawables.
        options.put("bitmap_arrow_up_header2", BitmapFactory.decodeResource(res, R.drawable.ic_arrow_up, bitmapOptions));
        options.put("bitmap_arrow_down_header2", BitmapFactory.decodeResource(res, R.drawable.ic_arrow_down, bitmapOptions));
        options.put("color1_theaders", res.getColor(R.color.white));
        options.put("color2_theaders", res.getColor(R.color.white));
        options.put("textsize_theaders", res.getDimension(R.dimen.tbTextSize_th));
        options.put("color_text_theaders", res.getColor(R.color.black));
        options.put("color1_background_row_tv", res.getColor(R.color.gray));
        options.put("color2_background_row_tv", res.getColor(R.color.white));
        // This key holds a pixel size from getDimension, not a colour value.
        options.put("color_textsize_td0", res.getDimension(R.dimen.tbTextSize_td0));
        options.put("color_text_td0", res.getColor(R.color.black));
        options.put("textsize_td_pts", res.getDimension(R.dimen.tbTextSize_td_pts));
        options.put("textsize_td_default", res.getDimension(R.dimen.tbTextSize_td_default));
        options.put("color_text_td", res.getColor(R.color.tbColorText_td));
        //match view config
        options.put("color1_background_match", res.getColor(R.color.white));
        options.put("color2_background_match", res.getColor(R.color.black));
        options.put("bitmap_arrow_up_header_2_mv", BitmapFactory.decodeResource(res, R.drawable.ic_arrow_up, bitmapOptions));
        options.put("bitmap_arrow_down_header2_mv", BitmapFactory.decodeResource(res, R.drawable.ic_arrow_down, bitmapOptions));

        options.put("color_header1_1_background_match", res.getColor(R.color.colorPrimary));
        options.put("color_header1_2_background_match", res.getColor(R.color.colorPrimary));

        options.put("color_text_header1_match", res.getColor(R.color.white));

        options.put("color_header2_background_match", res.getColor(R.color.white));
        options.put("color_text_number_h2_mv", res.getColor(R.color.black));
        options.put("color_circle_number_h2_mv", res.getColor(R.color.gray));

        options.put("color_text_header2_mv", res.getColor(R.color.black));
        options.put("textsize_header2_mv", res.getDimension(R.dimen.tb_textsize_header2_mv));

        options.put("color_header3_background_match", res.getColor(R.color.gray));
        options.put("color_text_header3_mv", res.getColor(R.color.black));
        options.put("textsize_header3_mv", res.getDimension(R.dimen.tb_textsize_header3_mv));

        // The padlock icon is decoded only here, so it exists only in this style's options.
        options.put("icon_padlock_main_mv", BitmapFactory.decodeResource(res, R.drawable.ic_padlock, bitmapOptions));

        options.put("color_main_background_match", res.getColor(R.color.white));
        options.put("color_background_team_main_match", res.getColor(R.color.white));
        options.put("color_background_score_main_match", res.getColor(R.color.colorBackgroundScoreMainMatch_mv));


        options.put("color_background_score_team_mv",res.getColor(R.color.colorPrimaryDark));

        options.put("color_underline_team_mv",res.getColor(R.color.colorUnderlineScoreTeam_mv));
        options.put("color_background_score_button",res.getColor(R.color.colorAccent));
        options.put("color_text_score_button_mv",res.getColor(R.color.colorTextScoreButton_mv));
        options.put("color_text_team_name_mv",res.getColor(R.color.black));

        options.put("color_footer1_background_match", res.getColor(R.color.colorPrimary));
        options.put("color_footer2_background_match", res.getColor(R.color.colorMatchViewFooter2));

        options.put("color_text_call_to_action_ad",res.getColor(R.color.white));

        viewConfig.setOptions(options);
        // The style name and the map key are the same string, so a lookup by name finds this
        // config.
        styles.put("style_1",viewConfig);

        // second style
        Map<String, Object> options2 = new HashMap<String, Object>();
        ViewConfig viewConfig2 = new ViewConfig();
        viewConfig2.setStyleId(2);
        viewConfig2.setStyleName("style_2");
        viewConfig2.setOptions(options2);

        // This style sets only three keys, all colours; none of the table or bitmap options from
        // style_1 are in its map.
        options2.put("color_background_team_main_match", res.getColor(R.color.colorPrimaryDark));
        options2.put("color1_background_match", res.getColor(R.color.white));
        options2.put("color2_background_match", res.getColor(R.color.black));

        viewConfig2.setOptions(options2);
        styles.put("style_2",viewConfig2);

        // third style
        Map<String, Object> options3 = new HashMap<String, Object>();
        ViewConfig viewConfig3 = new ViewConfig();
        viewConfig3.setStyleId(2);
        viewConfig3.setStyleName("style_3");
        // Differs from style_2 only in the team background colour.
        options3.put("color_background_team_main_match", res.getColor(R.color.colorE3));
        options3.put("color1_background_match", res.getColor(R.color.white));
        options3.put("color2_background_match", res.getColor(R.color.black));
        viewConfig3.setOptions(options3);
        styles.put("style_3",viewConfig3);

    }

    @Override
    public void release() {
        // Frees nothing: the decoded bitmaps and the styles map are left as they are, and only a
        // debug line is logged.
        Log.d("destroy", "Style Manager ");
    }
}
