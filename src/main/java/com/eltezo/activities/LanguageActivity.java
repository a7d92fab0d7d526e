/*
 * Shows the language names from resources as a single-choice list and checks the row whose code
 * matches the saved one. The theme is read from the same preferences and set before the layout is
 * inflated. The names and codes arrays are paired by index, so a tapped row's position picks its
 * code. A tap saves the code, applies the locale to both this activity and the application
 * context, then starts the main screen and finishes this screen.
 */
package com.eltezo.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.video.music.app.mpthree.music.player.R;

import app.helpers.AppUtils;

/**
 * Lists the app languages. A pick stores the language code under AppUtils.languageKey in the
 * "VALUES" preferences, applies it and goes back to a fresh main screen.
 */
public class LanguageActivity extends AppCompatActivity {
    /**
     * A stored "THEME" value of 1 to 11 picks THEMES[value - 1], so 3 gives Theme3; 0, negatives
     * and values above 11 fall back to AppTheme.
     */
    private static final int[] THEMES = {R.style.Theme1, R.style.Theme2, R.style.Theme3,
            R.style.Theme4, R.style.Theme5, R.style.Theme6, R.style.Theme7, R.style.Theme8,
            R.style.Theme9, R.style.Theme10, R.style.Theme11};

    private SharedPreferences preferences;
    private String[] codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = getSharedPreferences(ElteZoBaseActivity.PREFS, MODE_PRIVATE);
        int theme = preferences.getInt("THEME", 0);
        // setTheme has to run before super.onCreate and setContentView so that the inflated views
        // use the chosen theme.
        setTheme(theme >= 1 && theme <= THEMES.length ? THEMES[theme - 1] : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // Row i of the list shows names[i] and stands for codes[i], so both arrays must keep the
        // same order and length.
        codes = getResources().getStringArray(R.array.language_codes);
        String[] names = getResources().getStringArray(R.array.language_names);
        ListView list = findViewById(R.id.language_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // With nothing stored the current code is "en"; a code not found in the array leaves no
        // row checked.
        String current = preferences.getString(AppUtils.languageKey, "en");
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(current)) {
                list.setItemChecked(i, true);
                break;
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(codes[position]);
            }
        });
    }

    private void selectLanguage(String code) {
        preferences.edit().putString(AppUtils.languageKey, code).apply();
        // Applying the locale to the activity and to the application context lets both sets of
        // resources use the new language.
        AppUtils.setAppLocale(this, code);
        AppUtils.setAppLocale(getApplicationContext(), code);

        Intent intent = new Intent(this, ElteZoBaseActivity.class);
        // CLEAR_TOP removes any activities above an existing main screen in the task; finish()
        // then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
