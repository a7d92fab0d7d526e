/*
 * Opens the settings screen from the drawer before each test and checks what its entries do.
 * Stored choices are read from the "VALUES" preferences, and started activities are taken from
 * Robolectric's queue of started intents. Theme, dark mode and language each save a value, finish
 * the screen and start the main activity again; the tests build that activity from the same intent
 * to see the change take effect. Share, rate, feedback and privacy are checked through the intents
 * they start, including the cases where no app can handle them.
 */
package com.video.music.app.mpthree.music.player;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.activities.LanguageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Clicks the drawer list's child at the settings index, so that row must already be laid out
     * as a child of the RecyclerView.
     */
    @Before
    public void openSettings() {
        ((RecyclerView) activity.findViewById(R.id.drawerRecyclerView)).getChildAt(ElteZoBaseActivity.NAV_SETTINGS).performClick();
        idle();
    }

    private SharedPreferences values() {
        // Mode 0 is MODE_PRIVATE, the same file the app writes its settings to.
        return activity.getSharedPreferences("VALUES", 0);
    }

    /**
     * Returns the next started intent, or null if the click started nothing. Each call takes one
     * intent off the queue, so an earlier unread start would be returned here instead.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickedThemeIsSavedAndTheRestartedAppWearsIt() {
        click(R.id.relativeLayoutChooseTheme);
        View swatches = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The swatch tagged 3 stores 3 under "THEME".
        swatches.findViewWithTag(3).performClick();
        idle();
        assertEquals(3, values().getInt("THEME", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The app restarts: this screen finishes, and the new main screen wears the theme.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElteZoBaseActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The old activity is torn down before the restarted one is built from its intent.
        controller.pause().stop().destroy();
        ElteZoBaseActivity next = Robolectric.buildActivity(ElteZoBaseActivity.class, started).setup().get();
        TypedValue primary = new TypedValue();
        // The restarted activity's resolved colorPrimary must equal the theme 3 primary color.
        next.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(next, R.color.theme3_primary), primary.data);
    }

    @Test
    public void darkModeSwitchSavesNightAndRestarts() {
        // The switch saves NIGHT=true and restarts the main screen.
        Intent started = click(R.id.switch_dark_mode);
        assertTrue(values().getBoolean("NIGHT", false));
        assertEquals(ElteZoBaseActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ElteZoBaseActivity restarted = Robolectric.buildActivity(ElteZoBaseActivity.class, started).setup().get();
        // Only the night bits of uiMode are compared, by masking out the rest.
        assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES,
                restarted.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void pickedLanguageIsSavedAndApplied() {
        Intent started = click(R.id.mTxtChangeLang);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, started).setup().get();
        idle();
        ListView list = language.findViewById(R.id.language_list);
        // The row at position 1 chooses Spanish, stored as "es" and applied to the default locale
        // and to the language screen's configuration.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertEquals("es", values().getString("AppLANG", ""));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", language.getResources().getConfiguration().locale.getLanguage());
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(ElteZoBaseActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted main screen shows Spanish text where it showed English.
        assertTrue(texts(activity.findViewById(R.id.drawerRecyclerView)).contains("Settings"));
        ElteZoBaseActivity next = Robolectric.buildActivity(ElteZoBaseActivity.class, restart).setup().get();
        idle();
        assertEquals("Mi biblioteca", ((Toolbar) next.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(texts(next.findViewById(R.id.drawerRecyclerView)).contains("Ajustes"));
        assertTrue(texts(next.findViewById(R.id.fragment)).contains("Álbumes"));
    }

    @Test
    public void shareRateFeedbackAndPrivacyStartTheirIntents() {
        // Share starts a chooser; the actual send intent is taken from its EXTRA_INTENT.
        Intent share = click(R.id.mTxtShareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));

        Intent rate = click(R.id.mTxtRateUs);
        // Rate opens the store page for this app's package.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        // Feedback also goes through a chooser, wrapping an email intent.
        Intent mail = click(R.id.mTxtFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // With no browser on the device nothing starts; with one, the policy page opens.
        assertNull(click(R.id.mTxtprivacy));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        Intent privacy = click(R.id.mTxtprivacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/home", privacy.getDataString());
    }

    /** On a device with no store app, rate starts nothing and does not crash. */
    @Test
    public void rateWithNoStoreAppStartsNothing() {
        // With checkActivities(true), starting an intent that no activity resolves throws. A null
        // result shows that the app started nothing and did not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.mTxtRateUs));
    }
}
