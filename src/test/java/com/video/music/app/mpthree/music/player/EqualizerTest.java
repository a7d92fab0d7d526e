/*
 * Drives the equalizer screen, opened from the drawer, and checks each control against
 * PlayerManager's static audio effect objects. The controls are the on/off switch, the presets
 * spinner, the five band seek bars and the effect dials. Leaving for the settings screen and
 * coming back checks that the rebuilt screen shows the state the effects keep. The effect objects
 * and EqualizerFragment's fields are static, so setup resets the range and the band levels and
 * teardown clears the enabled flag, keeping tests independent.
 */
package com.video.music.app.mpthree.music.player;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.Equalizer.EqView;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.main.EqualizerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends AppTest {
    private short min, max;

    @Before
    public void openEqualizer() {
        // The device's equalizer (Robolectric's shadow knows no range): +-15 dB, all bands flat.
        PlayerManager.equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        for (short band = 0; band < 5; band++) {
            PlayerManager.equalizer.setBandLevel(band, (short) 0);
        }
        openFromDrawer(ElteZoBaseActivity.NAV_EQUALIZER);
        short[] range = PlayerManager.equalizer.getBandLevelRange();
        min = range[0];
        max = range[1];
    }

    @After
    public void switchOff() {
        EqualizerFragment.enabled = false;
    }

    private void openFromDrawer(int row) {
        ((RecyclerView) activity.findViewById(R.id.drawerRecyclerView)).getChildAt(row).performClick();
        idle();
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Touches the dial straight above its centre: the middle of its arc, 10 of 20. */
    private static void touchTop(EqView dial) {
        assertTrue(dial.getWidth() > 0);
        // y = 1 is the top row of the view and the x is centred, so the touch lands at the middle
        // of the dial's arc.
        touch(dial, dial.getWidth() / 2f, 1);
        assertEquals("10", shown(dial));
    }

    /** The number the dial draws in its middle. */
    private static String shown(EqView dial) {
        List<String> texts = new ArrayList<>();
        // A canvas that only records the strings passed to drawText; the first one drawn is taken
        // as the dial's number.
        dial.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts.get(0);
    }

    private short level(int progress) {
        // Maps progress 0 to 100 linearly onto the range in millibels. With -1500 to 1500,
        // progress 70 gives 70 * 3000 / 100 - 1500 = 600 and progress 50 gives 0; integer division
        // drops any remainder.
        return (short) (progress * (max - min) / 100 + min);
    }

    private void assertBands(int... progress) {
        for (int i = 0; i < 5; i++) {
            assertEquals(progress[i], EqualizerFragment.seekBars[i].getProgress());
            assertEquals(level(progress[i]), PlayerManager.equalizer.getBandLevel((short) i));
        }
    }

    private void turnOn() {
        // Touching the switch at (10, 10) toggles it. Turning it on must enable both the equalizer
        // and the bass boost.
        touch(EqualizerFragment.switchButton, 10, 10);
        assertTrue(EqualizerFragment.switchButton.isChecked());
        assertTrue(EqualizerFragment.enabled);
        assertTrue(PlayerManager.equalizer.getEnabled());
        assertTrue(PlayerManager.bassBoost.getEnabled());
    }

    @Test
    public void switchOnPresetSetsTheBandsAndDialsSetTheirEffects() {
        assertEquals(View.VISIBLE, ElteZoBaseActivity.equalizerBar.getVisibility());
        turnOn();

        // Preset position 2 sets the bars to these progresses, and each band's device level
        // follows level() of its bar.
        EqualizerFragment.presetsSpinner.setSelection(2);
        idle();
        assertBands(70, 50, 55, 60, 50);

        touchTop(EqualizerFragment.bassView);
        // The middle of a 0 to 20 dial means half strength: 500 for bass and for the virtualizer,
        // gain 50 for loudness, and preset 3 for reverb.
        assertEquals(500, PlayerManager.bassBoost.getRoundedStrength());
        touchTop(EqualizerFragment.virtualizerView);
        assertEquals(500, PlayerManager.virtualizer.getRoundedStrength());
        touchTop(EqualizerFragment.loudnessView);
        assertEquals(50f, PlayerManager.loudness.getTargetGain(), 0f);
        // The reverb dial sits on the pager's second page, which has to be shown and laid out
        // before it can be touched.
        EqualizerFragment.effectPager.setCurrentItem(1);
        idle();
        touchTop(EqualizerFragment.reverbView);
        assertEquals(3, PlayerManager.reverb.getPreset());

        // Going to settings and back rebuilds the screen, which must then restore the switch, the
        // preset, the bars and the dials.
        openFromDrawer(ElteZoBaseActivity.NAV_SETTINGS);
        openFromDrawer(ElteZoBaseActivity.NAV_EQUALIZER);
        assertTrue(EqualizerFragment.switchButton.isChecked());
        assertEquals(2, EqualizerFragment.presetsSpinner.getSelectedItemPosition());
        assertBands(70, 50, 55, 60, 50);
        assertEquals("10", shown(EqualizerFragment.bassView));
        assertEquals("10", shown(EqualizerFragment.reverbView));
    }

    @Test
    public void draggedBandSetsItsLevelAsCustomKeepsItOnReturnAndSwitchTurnsOff() {
        turnOn();
        SeekBar bar = EqualizerFragment.seekBars[1];
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Calling the listener's start and stop around setProgress mimics a user's drag, since a
        // programmatic setProgress alone reports fromUser as false.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(80);
        drag.onStopTrackingTouch(bar);
        idle();
        // A moved band puts the spinner at position 10 and applies level(80): 80 * 3000 / 100 -
        // 1500 = 900 here.
        assertEquals(10, EqualizerFragment.presetsSpinner.getSelectedItemPosition());
        assertEquals(level(80), PlayerManager.equalizer.getBandLevel((short) 1));

        openFromDrawer(ElteZoBaseActivity.NAV_SETTINGS);
        openFromDrawer(ElteZoBaseActivity.NAV_EQUALIZER);
        assertEquals(10, EqualizerFragment.presetsSpinner.getSelectedItemPosition());
        assertEquals(80, EqualizerFragment.seekBars[1].getProgress());
        assertEquals(level(80), PlayerManager.equalizer.getBandLevel((short) 1));

        // A second touch turns the switch off, which disables the equalizer and the reverb as
        // well.
        touch(EqualizerFragment.switchButton, 10, 10);
        assertFalse(EqualizerFragment.enabled);
        assertFalse(PlayerManager.equalizer.getEnabled());
        assertFalse(PlayerManager.reverb.getEnabled());
    }

    /** Once the screen is left, it and its views can go (tips already seen). */
    @Test
    public void leftScreenAndItsViewsCanBeCollected() {
        // Marks the showcase tip as already seen in its preferences, so the screen opens without a
        // tip.
        activity.getSharedPreferences("material_showcaseview_prefs", 0).edit().putInt("status_800", -1).commit();
        openFromDrawer(ElteZoBaseActivity.NAV_SETTINGS);
        openFromDrawer(ElteZoBaseActivity.NAV_EQUALIZER);
        WeakReference<Fragment> screen = new WeakReference<>(activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
        WeakReference<View> bar = new WeakReference<>(EqualizerFragment.seekBars[0]);
        openFromDrawer(ElteZoBaseActivity.NAV_SETTINGS);
        // The GC may clear weak references late, so it is requested up to 20 times. The test
        // passes only if nothing, static fields such as seekBars included, still reaches the old
        // fragment or its first bar.
        for (int i = 0; i < 20 && (screen.get() != null || bar.get() != null); i++) {
            System.gc();
        }
        assertNull(screen.get());
        assertNull(bar.get());
    }
}
