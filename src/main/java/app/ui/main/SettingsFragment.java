/*
 * Builds the settings screen: taps on six rows go to this fragment's onClick, and a dark-mode
 * switch saves a NIGHT flag and relaunches the base activity. onClick sends each row to a helper
 * that opens language selection, a theme chooser dialog, or an external intent for sharing,
 * rating, feedback or the privacy page. The external helpers set
 * AppOpenManager.externalIntentStarted. The switch and the theme dialog both write to the same
 * preferences file.
 */
package app.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.activities.LanguageActivity;
import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;
import com.video.music.app.mpthree.music.player.R;

import dialogs.ColorChooserDialog;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled by bindClickListeners from the base activity's PREFS file and null until then.
     */
    private SharedPreferences preferences;
    /**
     * Each write path replaces this with a fresh editor from preferences.edit() before putting a
     * value.
     */
    private SharedPreferences.Editor editor;

    /**
     * Sets the switch from ElteZoBaseActivity.nightModeEnabled before adding the listener, so this
     * initial setChecked does not save anything or trigger a restart.
     */
    private void setupDarkModeSwitch(View view) {
        SwitchCompat switchCompat = view.findViewById(R.id.switch_dark_mode);
        // 开关初始状态取自 ElteZoBaseActivity.nightModeEnabled
        switchCompat.setChecked(ElteZoBaseActivity.nightModeEnabled);
        // 开关状态监听器
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //开关状态监听方法，用来检测按钮状态，并保存状态
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                editor = preferences.edit();
                // apply writes to disk in the background, but later reads of these preferences in
                // this process see the new value at once.
                editor.putBoolean("NIGHT", isChecked).apply();
                // The new ElteZoBaseActivity is started before the current one is finished.
                // overridePendingTransition(0, 0) must follow finish() to suppress that
                // transition.
                startActivity(new Intent(getActivity(), ElteZoBaseActivity.class));
                getActivity().finish();// 当前活动结束
                getActivity().overridePendingTransition(0, 0); // 关闭切换动画
            }
        });
    }

    private void openPrivacyPolicy() {
        // The link opens only if some app resolves ACTION_VIEW for it; otherwise nothing visible
        // happens.
        String url = "https://privacy-policy.example/home";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
        // The flag is set whether or not a viewer was found.
        AppOpenManager.externalIntentStarted = true;
    }

    private void rateApp() {
        // The market scheme addresses a store app by this app's package name; for package a.b the
        // URI ends in id=a.b.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // A device with no store app has nothing to open the link with.
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        AppOpenManager.externalIntentStarted = true;
    }

    private void sendFeedback() {
        try {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // This MIME type limits the chooser to apps that handle email messages.
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Choose an Email client :"));
            // Placed after startActivity, so the flag stays unset if building or starting the
            // chooser throws.
            AppOpenManager.externalIntentStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareApp() {
        try {
            // Set before the intent starts, so the flag is already true if startActivity throws.
            AppOpenManager.externalIntentStarted = true;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.video.music.app.mpthree.music.player" + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
            AppOpenManager.externalIntentStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setupDarkModeSwitch, because the switch listener uses preferences.
     */
    private void bindClickListeners(View view) {
        // MODE_PRIVATE file named by the base activity's PREFS constant, the same file the switch
        // and saveTheme write.
        preferences = getActivity().getSharedPreferences(ElteZoBaseActivity.PREFS, Context.MODE_PRIVATE);
        editor = preferences.edit();
        view.findViewById(R.id.relativeLayoutChooseTheme).setOnClickListener(this);
        view.findViewById(R.id.mTxtChangeLang).setOnClickListener(this);
        view.findViewById(R.id.mTxtShareapp).setOnClickListener(this);
        view.findViewById(R.id.mTxtRateUs).setOnClickListener(this);
        view.findViewById(R.id.mTxtFeedback).setOnClickListener(this);
        view.findViewById(R.id.mTxtprivacy).setOnClickListener(this);
    }

    /**
     * Stores THEME only for values 1 through 11. Any other value, such as 0 or 12, matches no case
     * and leaves the saved theme unchanged. For example, saveTheme(4) gets a fresh editor and
     * applies THEME=4.
     */
    public void saveTheme(int theme) {
        switch (theme) {
            case 1:
                editor = preferences.edit();
                editor.putInt("THEME", 1).apply();
                break;
            case 2:
                editor = preferences.edit();
                editor.putInt("THEME", 2).apply();
                break;
            case 3:
                editor = preferences.edit();
                editor.putInt("THEME", 3).apply();
                break;
            case 4:
                editor = preferences.edit();
                editor.putInt("THEME", 4).apply();
                break;
            case 5:
                editor = preferences.edit();
                editor.putInt("THEME", 5).apply();
                break;
            case 6:
                editor = preferences.edit();
                editor.putInt("THEME", 6).apply();
                break;
            case 7:
                editor = preferences.edit();
                editor.putInt("THEME", 7).apply();
                break;
            case 8:
                editor = preferences.edit();
                editor.putInt("THEME", 8).apply();
                break;
            case 9:
                editor = preferences.edit();
                editor.putInt("THEME", 9).apply();
                break;
            case 10:
                editor = preferences.edit();
                editor.putInt("THEME", 10).apply();
                break;
            case 11:
                editor = preferences.edit();
                editor.putInt("THEME", 11).apply();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Any id not listed here matches no case and does nothing.
        switch (view.getId()) {
            case R.id.mTxtChangeLang:
                startActivity(new Intent(getActivity(), LanguageActivity.class));
                break;
            case R.id.mTxtFeedback:
                sendFeedback();
                break;
            case R.id.mTxtRateUs:
                rateApp();
                break;
            case R.id.mTxtShareapp:
                shareApp();
                break;
            case R.id.mTxtprivacy:
                openPrivacyPolicy();
                break;
            // The chosen theme is saved through saveTheme. A restart request relaunches
            // ElteZoBaseActivity the same way the dark-mode switch does.
            case R.id.relativeLayoutChooseTheme:
                // The dialog is shown through the activity's fragment manager, not this fragment's
                // child manager.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                ColorChooserDialog dialog = new ColorChooserDialog();
                dialog.setListener(new ColorChooserDialog.Listener() {
                    @Override
                    public void onThemeSelected(int theme) {
                        saveTheme(theme);
                    }

                    @Override
                    public void onRestartRequested() {
                        Intent intent = new Intent(getActivity(), ElteZoBaseActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0); // 关闭切换动画
                    }
                });
                // The listener is set before show, so the dialog's callbacks reach this fragment.
                dialog.show(fm, "fragment_color_chooser");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container does not apply the root's XML layout
        // parameters.
        View view = inflater.inflate(R.layout.fragment_settings, null);
        try {
            // Each header view is hidden in its own try, so one that fails does not stop the rest
            // of the setup.
            ElteZoBaseActivity.equalizerBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.headerActionView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.headerMenuView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        // bindClickListeners runs first because it sets the preferences field that the switch
        // listener uses.
        bindClickListeners(view);
        setupDarkModeSwitch(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
