package kz.ralvanix.diktant.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import kz.ralvanix.diktant.R;
import unnamed.BaseActivity;
import unnamed.DpUtils;
import unnamed.ListBuilders;
import unnamed.MatchUtils;
import unnamed.ViewClickHandler;

/**
 * The help screen: one row per section (title, text); a tap opens the system screen the section
 * names (its String, handed to ViewClickHandler(0)).
 */
public final class HelpActivity extends BaseActivity {
    /** Each section: title res, text res, the settings action a tap opens. */
    public static final List SECTIONS = ListBuilders.listOf(new Object[][]{
            {R.string.help_service_title, R.string.help_service_text, "android.settings.ACCESSIBILITY_SETTINGS"},
            {R.string.help_voice_title, R.string.help_voice_text, "android.settings.VOICE_INPUT_SETTINGS"},
            {R.string.help_battery_title, R.string.help_battery_text, "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"}});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(DpUtils.header(this, R.string.main_row_help_title));
        for (Object element : SECTIONS) {
            Object[] section = (Object[]) element;
            LinearLayout row = DpUtils.listRow(this, getString((Integer) section[0]), getString((Integer) section[1]));
            row.setBackgroundResource(DpUtils.selectableBackground(this));
            ViewClickHandler onClick = new ViewClickHandler((byte) 0);
            onClick.host = this;
            onClick.payload = section[2];
            row.setOnClickListener(onClick);
            page.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(page);
        MatchUtils.applyWindowInsets(scrollView);
        setContentView(scrollView);
    }
}
