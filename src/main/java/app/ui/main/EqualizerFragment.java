/*
 * Runs the sound-effects screen: five vertical equalizer bars, dials for bass, virtualizer,
 * loudness and reverb on two pager pages, a preset spinner, and an on/off switch taken from the
 * activity header. onCreateView stores the application context and calls initViews. initViews
 * binds the widgets into static fields, wires each dial, reads the band range and labels in
 * setupEqualizer, and hooks up the switch. Moving a bar, picking a preset or turning a dial pushes
 * a value to the shared PlayerManager effect objects and records the raw value in a static field.
 * Bars use a 0..100 progress scale mapped onto the equalizer's millibel range, with 50 as the
 * middle.
 */
package app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltezo.Equalizer.EqView;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.uicomponent.PlayPauseView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.suke.widget.SwitchButton;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pager.EffectPagerAdapter;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Screen for the five-band equalizer and the bass, virtualizer, loudness and reverb dials. Its
 * state is kept in static fields, so it outlives any one instance and is shared by all of them. onResume
 * puts that state back when enabled is set. The static view fields hold the shown view's widgets only.
 */
public class EqualizerFragment extends Fragment {
    public static SwitchButton switchButton;
    public static boolean enabled = false;
    public static AppCompatSpinner presetsSpinner;
    public static EqView bassView;
    public static EqView virtualizerView;
    public static EqView loudnessView;
    public static EqView reverbView;
    /**
     * Caps the bar and label arrays, so every band loop in setupEqualizer stops at the smaller of
     * bandCount and five.
     */
    public static final int NUMBER_OF_BANDS = 5;
    public static VerticalSeekBar[] seekBars = new VerticalSeekBar[NUMBER_OF_BANDS];
    /**
     * Zero means no player session could be read, and setupSwitch then leaves the switch off with
     * no listener.
     */
    public static int sessionId;
    /**
     * Holds the application context set in onCreateView. Labels and loadPresetNames read it, so
     * the setup methods must run after it is set.
     */
    static Context context;
    /**
     * Until setupEqualizer reads the real band range, the mappings use 0..100. presetIndex, the
     * effect values and bandProgress are what onResume restores.
     */
    static int maxLevel = 100, minLevel, bandCount, presetIndex, bassStrength, virtualizerStrength, loudnessGain, reverbPreset;
    /**
     * Each label shows the text formatBandLabel builds from its band's frequency range.
     */
    static TextView[] levelLabels = new TextView[NUMBER_OF_BANDS];
    public static int[] bandProgress = new int[NUMBER_OF_BANDS];
    /**
     * onDestroyView compares this pager with its own view's pager to tell whether the static
     * fields still belong to that instance.
     */
    public static ViewPager effectPager;

    /**
     * Requires bindSeekBars to have filled seekBars and levelLabels first. It enables the
     * equalizer, reads the band count and level range, then gives each of up to five bars a
     * listener and a frequency label, and finally sets the bars from the current levels. Any
     * exception, such as a null equalizer, silently skips the remaining steps.
     */
    public static void setupEqualizer(){
        try {
            PlayerManager.equalizer.setEnabled(true);
            bandCount = PlayerManager.equalizer.getNumberOfBands();

            short[] bandRange = PlayerManager.equalizer.getBandLevelRange();
            minLevel = bandRange[0];
            maxLevel = bandRange[1];

            // With bandCount 5, bars 0..4 are wired. With 8 bands, only the first five are wired,
            // because the arrays have five slots.
            for (int i = 0; i < bandCount && i < NUMBER_OF_BANDS; i++) {

                int[] range = PlayerManager.equalizer.getBandFreqRange((short) i);

                seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        if (PlayerManager.equalizer != null) {
                            int level = 0;
                            try {
                                // Maps progress 0..100 linearly onto minLevel..maxLevel. For a
                                // range of -1500..1500, progress 70 gives 70*3000/100 - 1500 =
                                // 600, and progress 50 gives 0.
                                level = (progress * (maxLevel - minLevel)) / 100 + minLevel;
                            } catch (Exception f) {
                                // TODO: handle exception
                            }
                            // Finds the moved bar's band by identity. This loop's i hides the
                            // outer loop index.
                            for (int i = 0; i < bandCount; i++) {
                                try {
                                    if (seekBars[i] == seekBar) {
                                        try {
                                            PlayerManager.equalizer.setBandLevel((short) i, (short) level);
                                        } catch (Exception e) {
                                            // TODO: handle exception
                                        }
                                        // Kept so onResume can put the bars back when the spinner is on
                                        // index 10.
                                        bandProgress[i] = progress;
                                        break;
                                    }
                                } catch (Exception e) {
                                    // TODO: handle exception
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        try {
                            // Starting a drag moves the spinner to index 10. The preset listener
                            // handles any index above 9 by reading the equalizer's levels back
                            // instead of applying a fixed table.
                            presetsSpinner.setSelection(10, true);
                        } catch (Exception r) {
                            // TODO: handle exception
                        }
                        // Re-syncs every bar from the levels currently set on the equalizer before
                        // the drag moves one of them, and stores those positions in bandProgress.
                        try {
                            for (int x = 0; x < bandCount; x++) {
                                int level = 0;
                                try {
                                    level = PlayerManager.equalizer != null ? PlayerManager.equalizer.getBandLevel((short) x) : 0;
                                } catch (Exception e) {
                                    // TODO: handle exception
                                }
                                int barLevel = level * 100;
                                try {
                                    // Inverse mapping with 50 as centre. For -1500..1500, a level
                                    // of 600 gives 60000/3000 + 50 = 70. If maxLevel equals
                                    // minLevel, the division throws and the catch skips that bar.
                                    barLevel = (barLevel / (maxLevel - minLevel)) + 50;
                                    seekBars[x].setProgress(barLevel);
                                    bandProgress[x] = barLevel;
                                } catch (Exception q) {
                                    // TODO: handle exception
                                }
                            }
                        } catch (Exception t) {
                            // TODO: handle exception
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Labels use only the low end of the band's frequency range.
                levelLabels[i].setText(formatBandLabel(range));
            }
            // Moves the bars to the levels the equalizer already holds, which calls each listener
            // above in turn.
            refreshEqualizer();
        } catch (Exception r) {
            // TODO: handle exception
        }
    }


    /**
     * The view must be a PlayPauseView. The view is switched to paused or playing even when the
     * player call itself throws.
     */
    private void togglePlayPause(View view) {
        try {
            if (PlayerManager.getInstance().isPlaying()) {
                try {
                    PlayerManager.getInstance().pauseAudio(PlayerManager.getCurrentSong());
                } catch (Exception r) {
                    // TODO: handle exception
                }
                ((PlayPauseView) view).setPausedState();
            } else {
                try {
                    PlayerManager.getInstance().playSong(PlayerManager.getCurrentSong());
                } catch (Exception r) {
                    // TODO: handle exception
                }
                ((PlayPauseView) view).setPlayingState();
            }
        } catch (Exception e) {
            // TODO: handle exception
        }
    }

    /**
     * Each preset index 0..9 sets all bars from a fixed table. Each setProgress fires the bar
     * listener from setupEqualizer, which converts the value to a band level and records it in
     * bandProgress.
     */
    public static void setupPresetListener() {
        try {
            presetsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // When no equalizer exists yet, tries to build one before applying the
                        // preset.
                        if (PlayerManager.equalizer == null){
                            setupEqualizer();
                        }
                        // Saved so onResume can select the same entry again.
                        presetIndex = i;
                        presetsSpinner.setSelection(i, true);

                        if (i == 0) {
                            // Progress values, where 50 is flat. On a -1500..1500 range, 60
                            // becomes a level of 300.
                            Integer[] defaultValue = {60, 50, 50, 50, 60};
                            // The loop runs to bandCount against five-value tables. With more than
                            // five bands it runs past the table, and the outer catch ends the
                            // preset at that point.
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(defaultValue[j]);
                            }
                        }

                        if (i == 1) {
                            Integer[] bassBoost = {65, 60, 40, 50, 50};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(bassBoost[j]);
                            }
                        }
                        if (i == 2) {
                            Integer[] metal = {70, 50, 55, 60, 50};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(metal[j]);
                            }
                        }
                        if (i == 3) {
                            Integer[] classical = {50, 50, 50, 50, 50};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(classical[j]);
                            }
                        }
                        if (i == 4) {
                            Integer[] dance = {55, 50, 50, 55, 50};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(dance[j]);
                            }
                        }
                        if (i == 5) {
                            Integer[] electronic = {60, 55, 80, 60, 55};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(electronic[j]);
                            }
                        }
                        if (i == 6) {
                            Integer[] folk = {70, 60, 50, 60, 65};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(folk[j]);
                            }
                        }
                        if (i == 7) {
                            Integer[] jazz = {60, 55, 40, 55, 65};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(jazz[j]);
                            }
                        }
                        if (i == 8) {
                            Integer[] latin = {45, 55, 70, 55, 45};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(latin[j]);
                            }
                        }
                        if (i == 9) {
                            Integer[] rock = {70, 65, 45, 65, 70};
                            for (int j = 0; j < bandCount; j++) {
                                seekBars[j].setProgress(rock[j]);
                            }
                        }
                        // Any index above 9 applies no table. The bars are set from the
                        // equalizer's present levels using the same inverse mapping as
                        // refreshBandLevels.
                        if (i > 9) {
                            for (int k = 0; k < bandCount; k++) {
                                int level = PlayerManager.equalizer != null ? PlayerManager.equalizer.getBandLevel((short) k) : 0;
                                int barLevel = level * 100;
                                barLevel = (barLevel / (maxLevel - minLevel)) + 50;
                                seekBars[k].setProgress(barLevel);
                            }
                        }
                    } catch (Exception e) {
                        // TODO: handle exception
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            // TODO: handle exception
        }
    }

    /**
     * Labels a band by its lower frequency only; the upper end is ignored.
     */
    public static String formatBandLabel(int[] range) {
        return formatFrequency(range[0]);
    }

    /**
     * Input is in millihertz. Values under 2000 give an empty label. 60000 gives 2*(60000/1000) =
     * "120Hz". 3600000 gives 2*(3600000/1000000) = "6kHz", because the integer division drops the
     * fraction.
     */
    public static String formatFrequency(int freq) {
        if (freq < 2000) return "";
        if (freq < 2000000) {
            return "" + 2*(freq/1000) + "Hz";
        }
        return "" + 2*(freq/1000000) + "kHz";
    }

    /**
     * Copies the preset names resource into a growable list. The spinner index of each name
     * matches the preset numbers in setupPresetListener.
     */
    private static List<String> loadPresetNames() {
        String[] presets = context.getResources().getStringArray(R.array.EqGetpresentList);

        List<String> list = new ArrayList<>();

        Collections.addAll(list, presets);

        return list;
    }


    /**
     * Delegates straight to refreshBandLevels.
     */
    public static void refreshEqualizer() {
        refreshBandLevels();
    }

    /**
     * Level 0 lands on progress 50. When no equalizer exists, every bar is set to 50.
     */
    public static void refreshBandLevels() {
        try {
            for (int i = 0; i < bandCount; i++) {
                int level = PlayerManager.equalizer != null ? PlayerManager.equalizer.getBandLevel((short) i) : 0;
                level = level * 100;
                level = (level / (maxLevel - minLevel)) + 50;
                seekBars[i].setProgress(level);
            }
        } catch (Exception f) {
            // TODO: handle exception
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (enabled) {
            switchButton.setChecked(true);
            try {
                sessionId = PlayerManager.mediaPlayer.getAudioSessionId();
            } catch (Exception l) {
                sessionId = 0;
            }
            try {
                bassView.setProgress(bassStrength);
                virtualizerView.setProgress(virtualizerStrength);
                loudnessView.setProgress(loudnessGain);
                reverbView.setProgress(reverbPreset);
            } catch (Exception f) {
                // TODO: handle exception
            }
            try {
                // Index 10 has no table, so the bars are put back from bandProgress after the
                // spinner is set.
                if (presetIndex == 10) {
                    try {
                        presetsSpinner.setSelection(presetIndex);
                    } catch (Exception i) {
                        // TODO: handle exception
                    }
                    for (int i = 0; i < NUMBER_OF_BANDS; i++) {
                        try {
                            seekBars[i].setProgress(bandProgress[i]);
                        } catch (Exception tt) {
                        }
                    }
                } else {
                    // Reselecting a table preset lets the spinner listener reapply its values when
                    // the selection actually changes.
                    presetsSpinner.setSelection(presetIndex);
                }
            } catch (Exception tt) {
            }

        }
    }

    /**
     * The view fields are let go with the view, and the switch, which stays in the activity's
     * header, drops this screen's listener; onCreateView binds them all again. A new instance
     * that replaced this one may have bound its own views first, and those are kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getView still returns this view here. A differing pager means a newer instance already
        // owns the static fields.
        if (effectPager != getView().findViewById(R.id.effect_pager)) {
            return;
        }
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(null);
        }
        switchButton = null;
        presetsSpinner = null;
        bassView = virtualizerView = loudnessView = reverbView = null;
        effectPager = null;
        Arrays.fill(seekBars, null);
        Arrays.fill(levelLabels, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_eq, container, false);
        // Kept in the static field, which outlives this view, and read by the static setup
        // methods.
        context = getActivity().getApplicationContext();

        try {
            // Shows the activity's equalizer bar and hides the header action and menu views. Each
            // step has its own try, so a missing one does not stop the others.
            ElteZoBaseActivity.equalizerBar.setVisibility(View.VISIBLE);
        } catch (Exception r) {
            // TODO: handle exception
        }

        try {
            ElteZoBaseActivity.headerActionView.setVisibility(View.GONE);
        } catch (Exception t) {
            // TODO: handle exception
        }

        try {
            ElteZoBaseActivity.headerMenuView.setVisibility(View.GONE);
        } catch (Exception r) {
            // TODO: handle exception
        }
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        // The switch comes from the activity's root view, not from this screen's layout.
        switchButton = ElteZoBaseActivity.rootView.findViewById(R.id.switch_button);
        effectPager = root.findViewById(R.id.effect_pager);
        // The dial pages are inflated against a throwaway LinearLayout only for their layout
        // params, and are not attached to it.
        View eqview = LayoutInflater.from(getContext()).inflate(R.layout.eq_view, new LinearLayout(getContext()), false);
        bassView = eqview.findViewById(R.id.bassboost);
        virtualizerView = eqview.findViewById(R.id.virtualizerboost);
        loudnessView = eqview.findViewById(R.id.loudboost);
        View effectsview = LayoutInflater.from(getContext()).inflate(R.layout.eq_views, new LinearLayout(getContext()), false);
        reverbView = effectsview.findViewById(R.id.reverb);
        try {
            sessionId = PlayerManager.mediaPlayer.getAudioSessionId();
        } catch (Exception f) {
            sessionId = 0;
        }
        // Page 0 holds the bass, virtualizer and loudness dials; page 1 holds reverb.
        List<View> viewList = new ArrayList<>(2);
        viewList.add(eqview);
        viewList.add(effectsview);
        EffectPagerAdapter effectPagerAdapter = new EffectPagerAdapter(viewList);
        effectPager.setAdapter(effectPagerAdapter);
        // Order matters: bars must be bound before setupEqualizer wires them. The spinner must
        // exist before a drag selects index 10. setupSwitch needs the sessionId read above.
        bindSeekBars(root);
        setupPresetSpinner();
        setupBassView();
        setupVirtualizerView();
        setupLoudnessView();
        setupReverbView();
        setupEqualizer();
        setupSwitch();
        // Reapplies the saved on/off state to the player each time the view is built.
        PlayerManager.setEnabled(enabled);

        try {
            // Shows a two-step tour, first on the switch and then on the effect pager, with a 500
            // ms delay and 20 px of padding. Any failure is ignored.
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(500);
            config.setShapePadding(20);

            MaterialShowcaseSequence showcaseSequence = new MaterialShowcaseSequence(getActivity(),"800");
            showcaseSequence.setConfig(config);
            showcaseSequence.addSequenceItem(switchButton, getResources().getString(R.string.enble_equlizer),getResources().getString(R.string.got_it));
            showcaseSequence.addSequenceItem(effectPager, getResources().getString(R.string.effect_info),getResources().getString(R.string.got_it));
            showcaseSequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override public void onShow(MaterialShowcaseView goalView, int i) {
                    config.setDelay(500);
                }
            });
            showcaseSequence.start();
        } catch (Exception trt){

        }
    }

    /**
     * Without a session the switch is forced off and gets no listener. Turning it on builds the
     * equalizer for the current session and enables effects. Turning it off disables effects and
     * clears enabled.
     */
    private void setupSwitch() {
        if (switchButton != null) {
            if (sessionId == 0) {
                switchButton.setChecked(false);
                enabled = false;
            } else {
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        try {
                            if (view.isChecked()) {
                                try {
                                    sessionId = PlayerManager.mediaPlayer.getAudioSessionId();
                                    setupEqualizer();
                                    PlayerManager.setEnabled(true);
                                    enabled = true;
                                    return;
                                } catch (Exception e) {
                                    // When the first attempt throws, playback is toggled if a song
                                    // exists and the setup is retried. If the retry also throws,
                                    // the switch is turned off.
                                    try {
                                        if (PlayerManager.getCurrentSong() != null) {
                                            togglePlayPause(ElteZoBaseActivity.playPauseView);
                                        } else {
                                            switchButton.setChecked(false);
                                            enabled = false;
                                        }
                                        sessionId = PlayerManager.mediaPlayer.getAudioSessionId();
                                        setupEqualizer();
                                        PlayerManager.setEnabled(true);
                                        enabled = true;
                                        return;
                                    } catch (Exception h) {
                                        try {
                                            switchButton.setChecked(false);
                                        } catch (Exception g) {
                                            return;
                                        }
                                    }
                                }
                            } else {
                                // Turning the switch off leaves the equalizer object in place and
                                // only tells PlayerManager to disable effects.
                                PlayerManager.setEnabled(false);
                            }
                            enabled = false;
                        } catch (Exception f) {
                            // TODO: handle exception
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills index i of both arrays with the bar and label numbered i+1 in the layout.
     */
    private void bindSeekBars(View root) {
        try {
            seekBars[0] = root.findViewById(R.id.seek_bar1);
            levelLabels[0] = root.findViewById(R.id.level1);

            seekBars[1] = root.findViewById(R.id.seek_bar2);
            levelLabels[1] = root.findViewById(R.id.level2);

            seekBars[2] = root.findViewById(R.id.seek_bar3);
            levelLabels[2] = root.findViewById(R.id.level3);

            seekBars[3] = root.findViewById(R.id.seek_bar4);
            levelLabels[3] = root.findViewById(R.id.level4);

            seekBars[4] = root.findViewById(R.id.seek_bar5);
            levelLabels[4] = root.findViewById(R.id.level5);
        } catch (Exception o) {
            // TODO: handle exception
        }
    }

    static void setupBassView() {
        bassView.setOnProgressChangedListener(new EqView.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                try {
                    // The raw dial value is saved before the effect call, so onResume can restore it
                    // even if the call throws. Progress 20 is sent as strength 1000.
                    bassStrength = progress;
                    PlayerManager.bassBoost.setStrength((short) (progress * 50f));
                } catch (Exception f) {
                    // TODO: handle exception
                }
            }
        });
        bassView.setLabel(context.getString(R.string.Bass));
    }

    static void setupVirtualizerView() {
        virtualizerView.setOnProgressChangedListener(new EqView.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                try {
                    virtualizerStrength = progress;
                    // Same scaling as bass: progress 10 becomes a strength of 500.
                    PlayerManager.virtualizer.setStrength((short) (progress * 50f));
                } catch (Exception t) {
                    // TODO: handle exception
                }

            }
        });
        virtualizerView.setLabel(context.getString(R.string.Virtual));
    }

    static void setupLoudnessView() {
        loudnessView.setOnProgressChangedListener(new EqView.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                try {
                    loudnessGain = progress;
                    // Gain is progress times five, so progress 100 becomes a target gain of 500.
                    PlayerManager.loudness.setTargetGain((short) (progress * 5f));
                } catch (Exception t) {
                    // TODO: handle exception
                }

            }
        });
        loudnessView.setLabel(context.getString(R.string.loudness));
    }

    static void setupReverbView() {
        try {
            reverbView.setOnProgressChangedListener(new EqView.ProgressListener() {
                @Override
                public void onProgressChanged(int progress) {
                    try {
                        reverbPreset = progress;
                        // The product is truncated toward zero by the short cast: progress 10
                        // gives preset 3, and progress 3 gives 0.
                        PlayerManager.reverb.setPreset((short) (progress * 0.3F));
                    } catch (Exception r) {
                        // TODO: handle exception
                    }

                }
            });
        } catch (Exception t) {
            // TODO: handle exception
        }
        reverbView.setLabel(context.getString(R.string.reverb));
    }

    /**
     * The spinner lives in the activity's root view. With no preset names it returns before any
     * listener is attached, so presets and bar drags cannot select entries.
     */
    static void setupPresetSpinner() {
        try {
            presetsSpinner = ElteZoBaseActivity.rootView.findViewById(R.id.presets_spinner);
            List<String> presets = loadPresetNames();
            if (presets == null || presets.size() == 0) {
                return;
            }
            ArrayAdapter<String> presetsAdapter = new ArrayAdapter<>(context, R.layout.spinner_item);

            presetsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            for (int i = 0; i < presets.size(); i++) {
                presetsAdapter.add(presets.get(i));
                presetsSpinner.setAdapter(presetsAdapter);
            }

            // Attached only after the adapter is set.
            setupPresetListener();
        } catch (Exception g) {
            // TODO: handle exception
        }
    }
}
