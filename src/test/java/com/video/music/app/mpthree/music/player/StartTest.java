/*
 * Robolectric tests of the app's launch. A default start must title the toolbar "My Library" and
 * show Home, Albums and the songs Alpha, Beta and Gamma. A second launch, made after rewriting the
 * stored preferences, must pick up the saved theme, night mode and language.
 */
package com.video.music.app.mpthree.music.player;

import android.content.res.Configuration;
import android.util.TypedValue;

import com.eltezo.activities.ElteZoBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.helpers.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startShowsTheLibraryHomeWithTheSongs() {
        assertEquals("My Library", ElteZoBaseActivity.toolbar.getTitle().toString());
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.containsAll(List.of("Home", "Albums", "Alpha", "Beta", "Gamma")));
    }

    /** The saved theme, night mode and language are applied when the app starts. */
    @Test
    public void startAppliesThemeNightAndLanguagePrefs() {
        // The activity from the shared setup is paused, stopped and destroyed before the
        // preferences change, so only the activity built below starts with the new values.
        controller.pause().stop().destroy();
        // commit writes synchronously, so the values are stored before the new activity reads
        // them.
        activity.getSharedPreferences("VALUES", 0).edit().putInt("THEME", 3).putBoolean("NIGHT", true)
                .putString(AppUtils.languageKey, "de").commit();
        ElteZoBaseActivity started = Robolectric.buildActivity(ElteZoBaseActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        started.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(started.getColor(R.color.theme3_primary), primary.data);
        Configuration config = started.getResources().getConfiguration();
        // The mask keeps only the night bits of uiMode and drops the UI mode type bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals("de", config.getLocales().get(0).getLanguage());
    }
}
