/*
 * Checks that SettingsActivity shows each stored preference in its spinner, writes each new pick
 * back through Util, and applies the picks to its demo texts. Values are stored through Util
 * before the screen opens, and the spinners are read right after launch. pick changes one spinner,
 * then runs the main looper so the selection callback fires before the assertions read Util. The
 * theme test also checks that a theme change makes both the settings screen and a stopped
 * MainActivity start new copies of themselves and finish.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.openFromMainMenu;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.find;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.layOut;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Used for Util reads and writes and for colour lookups outside any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the selected adapter item as text. With no selection, getSelectedItem returns null
     * and this call throws.
     */
    private static String shown(SettingsActivity activity, int spinner) {
        return ((Spinner) activity.findViewById(spinner)).getSelectedItem().toString();
    }

    /**
     * Selects the matching position (the last one if several match); if nothing matches, the
     * selection stays as it was and the assertions that follow catch it. The looper idle is needed
     * because AdapterView delivers onItemSelected through a posted message, not during
     * setSelection itself.
     */
    private static void pick(SettingsActivity activity, int spinner, String entry) {
        Spinner view = activity.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).equals(entry)) {
                view.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSpinnerShowsAndStoresItsSetting() {
        // Four values are stored up front; the other spinners show what the app uses when nothing
        // is stored. The English size of 20 is expected in urdu_font_size_spinner, and the English
        // font in urdu_font_spinner.
        Util.saveArabicTextFont(context, "Muhammadi");
        Util.saveEnglishTextFontSize(context, 20);
        Util.saveLayout(context, "List");
        Util.setAutoSave(context, "Disabled");
        SettingsActivity activity = openFromMainMenu(SettingsActivity.class, R.id.action_settings);
        assertEquals("Muhammadi", shown(activity, R.id.arabic_font_spinner));
        assertEquals("Segoe UI", shown(activity, R.id.urdu_font_spinner));
        assertEquals("32", shown(activity, R.id.arabic_font_size_spinner));
        assertEquals("20", shown(activity, R.id.urdu_font_size_spinner));
        assertEquals("List", shown(activity, R.id.layout_spinner));
        assertEquals("Light", shown(activity, R.id.theme_spinner));
        assertEquals("Enabled", shown(activity, R.id.screen_options_spinner));
        assertEquals("Disabled", shown(activity, R.id.auto_save_spinner));
        assertEquals("Default", shown(activity, R.id.arabic_text_color_spinner));

        // Every pick must be stored at once. The Arabic colour pick is checked on the demo text
        // further down, not through Util.
        pick(activity, R.id.arabic_font_spinner, "NOORE_HIRA");
        pick(activity, R.id.urdu_font_spinner, "Calibri");
        pick(activity, R.id.arabic_font_size_spinner, "40");
        pick(activity, R.id.urdu_font_size_spinner, "12");
        pick(activity, R.id.layout_spinner, "Slider");
        pick(activity, R.id.screen_options_spinner, "Disabled");
        pick(activity, R.id.auto_save_spinner, "Enabled");
        pick(activity, R.id.arabic_text_color_spinner, "Teal");
        pick(activity, R.id.urdu_text_color_spinner, "Red");
        assertEquals("NOORE_HIRA", Util.getTextFont(context));
        assertEquals("Calibri", Util.getEnglishFont(context));
        assertEquals(Integer.valueOf(40), Util.getArabicTextFontSize(context));
        assertEquals(Integer.valueOf(12), Util.getEnglishTextFontSize(context));
        assertEquals("Slider", Util.getLayout(context));
        assertEquals("Disabled", Util.getScreenOnOption(context));
        assertEquals("Enabled", Util.getAutoSave(context));
        assertEquals("Red", Util.getEnglishTextColor(context));

        TextView arabic = activity.findViewById(R.id.text_demo);
        TextView english = activity.findViewById(R.id.urdu_text_demo);
        // applyDimension turns 40 sp into pixels using the display's scaled density, giving 40 ×
        // scaledDensity. The 0.01 delta absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, activity.getResources().getDisplayMetrics()), arabic.getTextSize(), 0.01);
        assertEquals(ContextCompat.getColor(context, R.color.teal_text_color), arabic.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, R.color.red_text_color), english.getCurrentTextColor());
    }

    @Test
    public void aNewThemeRestartsTheScreensInIt() {
        // Green is stored first. The dark screen is still expected to show dark_arabic_text_color,
        // so the dark theme's colour takes the place of the stored one.
        Util.setArabicTextColor(context, "Green");
        // MainActivity is only paused and stopped, not destroyed, so it can be restarted after the
        // theme changes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs any callbacks queued during setup before the theme is picked, so the started check
        // below sees only what the pick caused.
        shadowOf(Looper.getMainLooper()).idle();
        pick(settings, R.id.theme_spinner, "Dark");
        assertEquals("Dark", Util.getTheme(context));
        // Picking Dark stores the theme, starts a new SettingsActivity and finishes this one.
        assertEquals(SettingsActivity.class.getName(), started(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // The theme changed while MainActivity was stopped, so on restart it also starts a new
        // copy of itself and finishes.
        main.restart();
        assertEquals(MainActivity.class.getName(), started(main.get()).getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        // A settings screen opened after the change resolves the dark colorPrimary, uses the same
        // colour for the navigation bar, and does not restart itself again.
        SettingsActivity dark = openFromMainMenu(SettingsActivity.class, R.id.action_settings);
        TypedValue primary = new TypedValue();
        dark.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_Dark), primary.data);
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_Dark), dark.getWindow().getNavigationBarColor());
        assertEquals(ContextCompat.getColor(context, R.color.dark_arabic_text_color), ((TextView) dark.findViewById(R.id.text_demo)).getCurrentTextColor());
        assertFalse(dark.isFinishing());
    }

    @Test
    public void theTranslationsButtonStoresEachTick() {
        SettingsActivity activity = openFromMainMenu(SettingsActivity.class, R.id.action_settings);
        // The first Button under the content view opens the translations dialog. Its list is laid
        // out before positions are clicked.
        find(activity.findViewById(android.R.id.content), Button.class, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        layOut(dialog.getListView());
        // Each click stores one tick at once. After the clicks, item 9 reads true for Yusuf Ali
        // and item 0 reads false for words.
        shadowOf(dialog).clickOnItem(9);
        assertTrue(Util.showYusufAliTranslation(context));
        shadowOf(dialog).clickOnItem(0);
        assertFalse(Util.showWordsTranslation(context));
    }
}
