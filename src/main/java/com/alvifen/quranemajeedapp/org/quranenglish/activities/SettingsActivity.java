package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen: every spinner shares this listener and is told apart by view id. Each choice is
 * saved through Util as soon as it is picked, and the demo texts preview fonts, sizes and colours.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    TextView textDemoArabic;
    TextView textDemoEnglish;
    /**
     * These lists are filled once per onCreate; a theme change builds a fresh activity, so entries
     * are never added twice.
     */
    List<String> arabicfonts = new ArrayList<>();
    List<String> englishFonts = new ArrayList<>();
    List<String> arabicfontSizes = new ArrayList<>();
    List<String> englishfontSizes = new ArrayList<>();
    List<String> layouts = new ArrayList<>();
    List<String> themes = new ArrayList<>();
    List<String> screenOnOptions = new ArrayList<>();
    List<String> autoSaveOptions = new ArrayList<>();
    List<String> arabicColors = new ArrayList<>();
    List<String> englishColors = new ArrayList<>();
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_settings);
        loadToolbar();
        textDemoArabic = findViewById(R.id.text_demo);
        textDemoEnglish = findViewById(R.id.urdu_text_demo);
        // The preview is styled from the saved settings before any spinner exists, so it is
        // correct even before the first selection callback.
        textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        textDemoEnglish.setTypeface(Util.getSelectedEnglishFont(this));
        textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));
        textDemoEnglish.setTextSize(Util.getEnglishTextFontSize(this));
        initializeFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeEnglishFontSizeSpinner();
        initializeLayoutSpinner();
        initializeThemeSpinner();
        initializeEnglishFontSpinner();
        initializeKeepScreenOnSpinner();
        initializeAutoSaveSpinner();
        initializeArabicColorSpinner();
        initializeEnglishColorSpinner();
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen; the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeArabicFontSizeSpinner() {
        Spinner fontSizeSpinner = findViewById(R.id.arabic_font_size_spinner);
        fontSizeSpinner.setOnItemSelectedListener(this);
        //create a list of items for the spinner.
        for (int i = 1; i <= 100; i++) {
            arabicfontSizes.add("" + i);
        }
        ArrayAdapter<String> fontSizeDataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arabicfontSizes);
        fontSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeDataAdapter);
        // Sizes are listed from 1 upward, so position is size minus one: a stored size of 18
        // selects position 17. A stored size outside 1 to 100 has no matching entry.
        fontSizeSpinner.setSelection(Util.getArabicTextFontSize(this) - 1);
    }

    private void initializeEnglishFontSizeSpinner() {
        Spinner fontSizeSpinner = findViewById(R.id.urdu_font_size_spinner);
        fontSizeSpinner.setOnItemSelectedListener(this);
        //create a list of items for the spinner.
        for (int i = 1; i <= 100; i++) {
            englishfontSizes.add("" + i);
        }
        ArrayAdapter<String> fontSizeDataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, englishfontSizes);
        fontSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeDataAdapter);
        fontSizeSpinner.setSelection(Util.getEnglishTextFontSize(this) - 1);
    }

    //set items in the layout spinner.
    private void initializeLayoutSpinner() {
        Spinner viewModeSpinner = findViewById(R.id.layout_spinner);
        viewModeSpinner.setOnItemSelectedListener(this);

        //create a list of items for the spinner.
        layouts.add("List");
        layouts.add("Slider");

        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, layouts);
        //set the spinners adapter to the previously created one.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewModeSpinner.setAdapter(adapter);
        // The stored layout must be exactly "List" or "Slider" for indexOf to find it.
        viewModeSpinner.setSelection((layouts.indexOf(Util.getLayout(this))));
    }

    //set items in the arabic font spinner.
    private void initializeFontSpinner() {
        Spinner fontSpinner = findViewById(R.id.arabic_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);

        //create a list of items for the spinner.
        arabicfonts.add("PDMS_Saleem");
        arabicfonts.add("Muhammadi");
        arabicfonts.add("NOORE_HUDA");
        arabicfonts.add("NOORE_HIRA");

        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arabicfonts);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(dataAdapter);
        // The stored font name must match a list entry exactly, including case, or indexOf returns
        // -1.
        fontSpinner.setSelection(arabicfonts.indexOf(Util.getTextFont(this)));
    }

    //set items in the english font spinner.
    private void initializeEnglishFontSpinner() {
        Spinner fontSpinner = findViewById(R.id.urdu_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);

        //create a list of items for the spinner.
        englishFonts.add("Roboto");
        englishFonts.add("Open Sans");
        englishFonts.add("Calibri");
        englishFonts.add("Segoe UI");

        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, englishFonts);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(dataAdapter);
        fontSpinner.setSelection(englishFonts.indexOf(Util.getEnglishFont(this)));
    }

    private void initializeKeepScreenOnSpinner() {
        Spinner screenOnSpinner = findViewById(R.id.screen_options_spinner);
        screenOnSpinner.setOnItemSelectedListener(this);
        screenOnOptions.add("Enabled");
        screenOnOptions.add("Disabled");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, screenOnOptions);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenOnSpinner.setAdapter(dataAdapter);
        screenOnSpinner.setSelection(screenOnOptions.indexOf(Util.getScreenOnOption(this)));
    }

    /**
     * Android calls this once per spinner after layout with the selection made during setup, so
     * each setting is saved again with its current value when the screen opens. Every branch ends
     * in return, so one callback writes exactly one setting.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The displayed text is the value that gets stored, so renaming a list entry changes what
        // is saved and what later setups must match.
        String item = parent.getItemAtPosition(position).toString();
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.arabic_font_spinner) {
            Util.saveArabicTextFont(this, item);
            // The preview reads the value back through Util rather than using the item, so it
            // shows what Util actually resolves from the saved setting.
            textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
            return;
        }
        if (spinner.getId() == R.id.urdu_font_spinner) {
            Util.saveEnglishTextFont(this, item);
            textDemoEnglish.setTypeface(Util.getSelectedEnglishFont(this));
            return;
        }
        if (spinner.getId() == R.id.arabic_font_size_spinner) {
            // The size lists only hold the digits 1 to 100, so parsing cannot fail here.
            Util.saveArabicTextFontSize(this, Integer.parseInt(item));
            textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));
            return;
        }
        if (spinner.getId() == R.id.urdu_font_size_spinner) {
            Util.saveEnglishTextFontSize(this, Integer.parseInt(item));
            textDemoEnglish.setTextSize(Util.getEnglishTextFontSize(this));
            return;
        }
        if (spinner.getId() == R.id.layout_spinner) {
            Util.saveLayout(this, item);
            return;
        }
        if (spinner.getId() == R.id.theme_spinner) {
            // The old theme is captured before saving so the restart only happens on a real
            // change. Without this check the first callback after each restart would restart the
            // activity again, endlessly.
            String theme = Util.getTheme(this);
            Util.setTheme(this, item);
            // restart the activity so the new theme is applied
            if (!Util.getTheme(this).equals(theme)) {
                // The same intent is relaunched so onCreate runs again and applies the new theme
                // before the layout is inflated.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
            return;
        }
        if (spinner.getId() == R.id.screen_options_spinner) {
            Util.saveScreenOnOption(this, item);
            return;
        }
        if (spinner.getId() == R.id.auto_save_spinner) {
            Util.setAutoSave(this, item);
            return;
        }

        if (spinner.getId() == R.id.arabic_text_color_spinner) {
            Util.setArabicTextColor(this, item);
            textDemoArabic.setTextColor(Util.getSelectedArabicTextColor(this));
            return;
        }

        if (spinner.getId() == R.id.urdu_text_color_spinner) {
            Util.setEnglishTextColor(this, item);
            textDemoEnglish.setTextColor(Util.getSelectedEnglishTextColor(this));
            return;
        }
    }

    /**
     * Spinners always hold a selection, so there is nothing to do here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void initializeThemeSpinner() {
        Spinner themeSpinner = findViewById(R.id.theme_spinner);
        themeSpinner.setOnItemSelectedListener(this);

        //create a list of items for the spinner.
        themes.add("Light");
        themes.add("Dark");
        themes.add("Night");
        themes.add("Blue");
        themes.add("Green");
        themes.add("Red");
        themes.add("Indigo");
        themes.add("Navy");
        themes.add("Maroon");
        themes.add("Pink");
        themes.add("Teal");

        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, themes);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(dataAdapter);
        // Theme names here must match the strings Util stores and reads, or the current theme is
        // not found.
        themeSpinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }

    /**
     * Public with a View parameter so it can be bound as a click handler from the layout.
     */
    public void showTranslationsDialog(View v) {
        Util.showTranslationsDialog(this);
    }

    private void initializeAutoSaveSpinner() {
        Spinner autoSaveSpinner = findViewById(R.id.auto_save_spinner);
        autoSaveSpinner.setOnItemSelectedListener(this);
        autoSaveOptions.add("Enabled");
        autoSaveOptions.add("Disabled");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, autoSaveOptions);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSpinner.setAdapter(dataAdapter);
        autoSaveSpinner.setSelection(autoSaveOptions.indexOf(Util.getAutoSave(this)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initializeArabicColorSpinner() {
        Spinner colorSpinner = findViewById(R.id.arabic_text_color_spinner);
        colorSpinner.setOnItemSelectedListener(this);

        //create a list of items for the spinner.
        arabicColors.add("Default");
        arabicColors.add("Green");
        arabicColors.add("Blue");
        arabicColors.add("Red");
        arabicColors.add("Indigo");
        arabicColors.add("Navy");
        arabicColors.add("Purple");
        arabicColors.add("Pink");
        arabicColors.add("Teal");
        arabicColors.add("Maroon");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, arabicColors);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(dataAdapter);
        // "Default" comes first so it sits at position 0; stored colour names must match these
        // entries exactly.
        colorSpinner.setSelection(arabicColors.indexOf(Util.getArabicTextColor(this)));
    }

    private void initializeEnglishColorSpinner() {
        Spinner colorSpinner = findViewById(R.id.urdu_text_color_spinner);
        colorSpinner.setOnItemSelectedListener(this);

        //create a list of items for the spinner.
        englishColors.add("Default");
        englishColors.add("Green");
        englishColors.add("Blue");
        englishColors.add("Red");
        englishColors.add("Indigo");
        englishColors.add("Navy");
        englishColors.add("Purple");
        englishColors.add("Pink");
        englishColors.add("Teal");
        englishColors.add("Maroon");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, englishColors);
        //set the spinners adapter to the previously created one.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(dataAdapter);
        colorSpinner.setSelection(englishColors.indexOf(Util.getEnglishTextColor(this)));
    }
}
