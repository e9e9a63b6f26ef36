/*
 * Keeps the reader app's settings, bookmarks and shared dialogs in one static helper. All settings
 * here live in a single private SharedPreferences file named "properties". Strings hold the theme,
 * colors, fonts, layout and on/off options, booleans hold one flag per translation, ints hold
 * sizes, positions and the last-read place, and one "#"-terminated string holds the bookmarks.
 * Getters return fixed defaults when a key is missing, and the theme, font and color helpers turn
 * stored strings into styles, Typefaces and color ints. The ayah popup from showOptions fans out
 * to the last-read, bookmark, share, copy, error report and fullscreen handlers, which read and
 * write those same keys.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.data;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranenglish.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.quranenglish.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.quranenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Bookmark;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

public class Util {
    /**
     * Fifteen "surah:ayah" strings, filled once by the static block when the class loads. The
     * format matches getLastRead and the bookmark entries, so callers can compare them with plain
     * string equals. The list itself is public and mutable.
     */
    public static final List<String> SAJDA_AYAAT = new ArrayList<>();

    /**
     * These text values are stored as they are under the color keys and matched by the switches in
     * the color getters. Changing a value's text makes previously saved choices fall through to
     * the default branch.
     */
    public static final String TEXT_COLOR_DEFAULT = "Default";
    public static final String TEXT_COLOR_GREEN = "Green";
    public static final String TEXT_COLOR_BLUE = "Blue";
    public static final String TEXT_COLOR_INDIGO = "Indigo";
    public static final String TEXT_COLOR_NAVY = "Navy";
    public static final String TEXT_COLOR_PURPLE = "Purple";
    public static final String TEXT_COLOR_PINK = "Pink";
    public static final String TEXT_COLOR_MAROON = "Maroon";
    public static final String TEXT_COLOR_TEAL = "Teal";
    public static final String TEXT_COLOR_RED = "Red";

    /**
     * Stored under "layout". The jump dialog opens the slider screen only for an exact match with
     * LAYOUT_SLIDER, and the list screen for anything else.
     */
    public static final String LAYOUT_SLIDER = "Slider";
    public static final String LAYOUT_LIST = "List";

    /**
     * Compared with equals in setupTheme, so only the exact "Enabled" text turns the
     * keep-screen-on flag on.
     */
    public static final String SCREEN_ON_DISABLED = "Disabled";
    public static final String SCREEN_ON_ENABLED = "Enabled";

    /**
     * When getAutoSave returns AUTO_SAVE_ENABLED, showOptions leaves the manual "Mark Last Read"
     * entry out of the popup.
     */
    public static final String AUTO_SAVE_DISABLED = "Disabled";
    public static final String AUTO_SAVE_ENABLED = "Enabled";


    /**
     * Popup labels are both the text shown and the value switched on in showOptions. Dispatch
     * therefore works by text rather than by list position, so the two option lists there may
     * differ in length.
     */
    private static final String POPUP_MARK_LAST_READ = "Mark Last Read";
    private static final String POPUP_SAVE_BOOKMARK = "Save as Bookmark";
    private static final String POPUP_SHARE_AYAH = "Share Ayah";
    private static final String POPUP_COPY_AYAH = "Copy Ayah";
    private static final String POPUP_REPORT_ERROR = "Report Error";
    private static final String POPUP_TOGGLE_FULLSCREEN = "Toggle Full Screen";

    /**
     * Also matched by text in getContentForShare. COPY_AYAH holds the same text as
     * POPUP_COPY_AYAH, so only one of the two can appear as a case label in that switch.
     */
    private static final String COPY_AYAH = "Copy Ayah";
    private static final String COPY_AYAH_WITH_TRANSLATION = "Copy Ayah With Translation";

    /**
     * SHARE_POPUP_AYAH holds the same text as POPUP_SHARE_AYAH, so a choice from the share dialog
     * lands on the POPUP_SHARE_AYAH case in getContentForShare.
     */
    private static final String SHARE_POPUP_AYAH = "Share Ayah";
    private static final String SHARE_POPUP_AYAH_WITH_TRANSLATION = "Share Ayah With Translation";

    /**
     * Theme names are stored under "theme" and matched in setupTheme, setNavColor and isDarkTheme.
     * Only THEME_DARK and THEME_NIGHT count as dark for the color getters.
     */
    public static final String THEME_LIGHT = "Light";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_NAVY = "Navy";
    /**
     * Private, but still a case label in setupTheme and setNavColor, so a stored "Purple" selects
     * the purple style and navigation color.
     */
    private static final String THEME_PURPLE = "Purple";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_MAROON = "Maroon";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_RED = "Red";
    public static final String THEME_NIGHT = "Night";

    public static final String SEARCH_HINT = "Search Surah by Number or Name";
    /**
     * First field of the info line that getShareInfo builds for shared and copied text.
     */
    private static final String AL_QURAN = "Al-Quran";

    static {
        // Each entry is "surah:ayah" with no padding; for example, surah 7 ayah 206 is "7:206".
        // List order follows the order of these adds.
        SAJDA_AYAAT.add("7:206");
        SAJDA_AYAAT.add("13:15");
        SAJDA_AYAAT.add("16:50");
        SAJDA_AYAAT.add("17:109");
        SAJDA_AYAAT.add("19:58");
        SAJDA_AYAAT.add("22:18");
        SAJDA_AYAAT.add("22:77");
        SAJDA_AYAAT.add("25:60");
        SAJDA_AYAAT.add("27:26");
        SAJDA_AYAAT.add("32:15");
        SAJDA_AYAAT.add("38:24");
        SAJDA_AYAAT.add("41:38");
        SAJDA_AYAAT.add("53:62");
        SAJDA_AYAAT.add("84:21");
        SAJDA_AYAAT.add("96:19");
    }

    // region Application Settings

    public static void setTheme(Context context, String theme) {
        // Writes the theme name that setupTheme reads on the next screen setup. apply() updates
        // the in-memory preferences at once and writes to disk in the background, so a getTheme
        // right after this call already sees the new value. Every setter in this class uses the
        // same apply() pattern.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("theme", theme);
        editor.apply();
    }

    /**
     * Returns THEME_LIGHT when nothing is stored. That value has no case in setupTheme, so it
     * falls to the default AppTheme style.
     */
    public static String getTheme(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("theme", THEME_LIGHT);
    }

    /**
     * Used only for light themes; getSelectedArabicTextColor ignores this value while isDarkTheme
     * is true.
     */
    public static void setArabicTextColor(Context context, String arabicColor) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("arabicTextColor", arabicColor);
        editor.apply();
    }

    /**
     * Defaults to TEXT_COLOR_DEFAULT. Together with a default English color, it also triggers the
     * red/blue pairing in the word-by-word colors.
     */
    public static String getArabicTextColor(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("arabicTextColor", TEXT_COLOR_DEFAULT);
    }

    /**
     * Saved under its own key, separate from the Arabic color, so the two texts can be colored
     * independently.
     */
    public static void setEnglishTextColor(Context context, String englishColor) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("englishTextColor", englishColor);
        editor.apply();
    }

    /**
     * Defaults to TEXT_COLOR_DEFAULT. Read both by getSelectedEnglishTextColor and by the
     * word-by-word color helpers.
     */
    public static String getEnglishTextColor(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("englishTextColor", TEXT_COLOR_DEFAULT);
    }

    /**
     * A missing key counts as AUTO_SAVE_ENABLED, so a fresh install hides "Mark Last Read" in the
     * ayah popup.
     */
    public static String getAutoSave(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("autoSave", AUTO_SAVE_ENABLED);
    }

    /**
     * Any string can be stored, but showOptions treats only the exact AUTO_SAVE_ENABLED text as
     * enabled.
     */
    public static void setAutoSave(Context context, String autoSave) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("autoSave", autoSave);
        editor.apply();
    }

    // endregion

    // region Translation Settings

    public static void enableDaryabadiTranslation(Context context) {
        // Each translation has an enable, disable and show trio over one boolean key.
        // showTranslationsDialog writes these flags, and getSelectedTranslationsCount and
        // getTranslationForShare read them. The key text is what sits on disk, so renaming a key
        // drops the user's earlier choice.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Daryabadi_translation", true);
        editor.apply();
    }

    public static void disableDaryabadiTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Daryabadi_translation", false);
        editor.apply();
    }

    /**
     * A missing key reads as false, so this translation stays off until it is ticked in the
     * dialog.
     */
    public static Boolean showDaryabadiTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("Daryabadi_translation", false);
    }

    public static void enableMaududiTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("maududi_translation", true);
        editor.apply();
    }

    public static void disableMaududiTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("maududi_translation", false);
        editor.apply();
    }

    public static Boolean showMaududiTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("maududi_translation", false);
    }

    public static void enableMubarakpuriTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Mubarakpuri_translation", true);
        editor.apply();
    }

    public static void disableMubarakpuriTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Mubarakpuri_translation", false);
        editor.apply();
    }

    public static Boolean showMubarakpuriTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("Mubarakpuri_translation", false);
    }

    public static void enablePickthallTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Pickthall_translation", true);
        editor.apply();
    }

    public static void disablePickthallTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Pickthall_translation", false);
        editor.apply();
    }

    public static Boolean showPickthallTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("Pickthall_translation", false);
    }

    public static void enableSaheehIntTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("SaheehInt_translation", true);
        editor.apply();
    }

    public static void disableSaheehIntTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("SaheehInt_translation", false);
        editor.apply();
    }

    /**
     * Unlike most translation flags, this one defaults to true, so a fresh install already shows
     * one translation alongside word by word.
     */
    public static Boolean showSaheehIntTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("SaheehInt_translation", true);
    }

    public static void enableSarwarTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Sarwar_translation", true);
        editor.apply();
    }

    public static void disableSarwarTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Sarwar_translation", false);
        editor.apply();
    }

    public static Boolean showSarwarTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("Sarwar_translation", false);
    }

    public static void enableShakirTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Shakir_translation", true);
        editor.apply();
    }

    public static void disableShakirTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Shakir_translation", false);
        editor.apply();
    }

    public static Boolean showShakirTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("Shakir_translation", false);
    }

    public static void enableTransliterationTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        // The key text is stored exactly as written here and is shared by its enable, disable and
        // show methods. Any change must be made in all three at once.
        editor.putBoolean("Transliteratioin_translation", true);
        editor.apply();
    }

    public static void disableTransliterationTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("Transliteratioin_translation", false);
        editor.apply();
    }

    public static Boolean showTransliterationTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("Transliteratioin_translation", false);
    }

    public static void enableWordsTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        // Word by word uses the plain key "words" rather than the "_translation" pattern of the
        // other flags.
        editor.putBoolean("words", true);
        editor.apply();
    }

    public static void disableWordsTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("words", false);
        editor.apply();
    }

    public static Boolean showWordsTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to true. With the other default-true flag, a fresh install has a selected count
        // of 2, so shared text gets section headers.
        return myPrefs.getBoolean("words", true);
    }

    public static void enableYusufAliTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("YusufAli_translation", true);
        editor.apply();
    }

    public static void disableYusufAliTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("YusufAli_translation", false);
        editor.apply();
    }

    public static Boolean showYusufAliTranslation(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("YusufAli_translation", false);
    }
    // endregion

    // region Layout Settings

    public static void saveLayout(Context context, String layout) {
        // Accepts any string; getLayout returns it unchanged, and the jump dialog matches only
        // LAYOUT_SLIDER.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("layout", layout);
        editor.apply();
    }

    public static String getLayout(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Falls back to the slider layout when nothing is stored.
        return myPrefs.getString("layout", LAYOUT_SLIDER);
    }

    public static void saveLastRead(Context context, Integer surahNumber, Integer ayahNumber) {
        // Both numbers go into one editor and one apply(), so a later read never sees a new surah
        // paired with the old ayah from this method. A null Integer fails on unboxing in putInt
        // before anything is written.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("lastReadSurah", surahNumber);
        editor.putInt("lastReadAyah", ayahNumber);
        editor.apply();
    }

    public static String getLastRead(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Builds "surah:ayah" from two int keys, each defaulting to 1. A never-saved place reads
        // "1:1"; surah 2 ayah 255 reads "2:255".
        return myPrefs.getInt("lastReadSurah", 1) + ":" + myPrefs.getInt("lastReadAyah", 1);
    }

    // endregion

    // region Version Settings

    public static void setVersion(Context context, Integer version) {
        // Stores the int as given; callers decide what it is compared against.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("version", version);
        editor.apply();
    }

    public static Integer getVersion(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Returns 0 when nothing was ever stored, so any positive saved value differs from a fresh
        // install.
        return myPrefs.getInt("version", 0);
    }
    // endregion

    // region Help Text Settings

    private static Boolean isHelpTextShown(Context context) {
        // Stays false until saveHelpTextShown runs; showHelpText uses it to show its message only
        // once.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("helpText", false);
    }

    private static void saveHelpTextShown(Context context) {
        // Sets the flag for good; nothing in this class clears it.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("helpText", true);
        editor.apply();
    }
    // endregion

    // region Font Settings
    private static Typeface getPDMSFont(Context context) {
        // Each font helper calls Typeface.createFromAsset on every call. A new Typeface is loaded
        // from the app assets each time, and the file name must match an asset exactly.
        return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    private static Typeface getMuhammadiFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Muhammadi.ttf");
    }

    public static Typeface getAlQalamFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Al_Qalam.ttf");
    }

    private static Typeface getNoorehiraFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
    }

    private static Typeface getNoorehudaFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noore-huda.ttf");
    }

    public static Typeface getRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
    }

    /**
     * The stored number is a base size. getAyahWordsSpannable derives pixel sizes from it; for
     * example, 32 gives 8 + 32 * 2 = 72.
     */
    public static void saveArabicTextFontSize(Context context, Integer fontSize) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("arabicTextFontSize", fontSize);
        editor.apply();
    }

    /**
     * English base size. showHelpText passes it directly to setTextSize, while the word-by-word
     * spans use 10 + size * 2.
     */
    public static void saveEnglishTextFontSize(Context context, Integer fontSize) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("englishTextFontSize", fontSize);
        editor.apply();
    }

    public static Integer getArabicTextFontSize(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to 32 when no size was saved.
        return myPrefs.getInt("arabicTextFontSize", 32);
    }

    public static Integer getEnglishTextFontSize(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to 18 when no size was saved.
        return myPrefs.getInt("englishTextFontSize", 18);
    }

    /**
     * Defaults to 1 when no position was saved.
     */
    public static Integer getLastViewPosition(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getInt("lastViewPosition", 1);
    }

    public static void setLastViewPosition(Context context, Integer lastPosition) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("lastViewPosition", lastPosition);
        editor.apply();
    }

    /**
     * Stores the Arabic font name that getSelectedArabicFont matches. Names outside its cases load
     * the default Arabic font.
     */
    public static void saveArabicTextFont(Context context, String font) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("arabicTextFont", font);
        editor.apply();
    }

    public static void saveEnglishTextFont(Context context, String font) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("englishTextFont", font);
        editor.apply();
    }

    /**
     * Despite its general name, this reads the Arabic font key, which both isMuhammadiFontSelected
     * and getSelectedArabicFont depend on. Defaults to "PDMS_Saleem".
     */
    public static String getTextFont(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("arabicTextFont", "PDMS_Saleem");
    }

    /**
     * Defaults to "Segoe UI", which has its own case in getSelectedEnglishFont.
     */
    public static String getEnglishFont(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("englishTextFont", "Segoe UI");
    }

    /**
     * Defaults to SCREEN_ON_ENABLED. setupTheme applies it only when its caller passes
     * keepScreenOn as true.
     */
    public static String getScreenOnOption(Context context) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("screenOnOption", SCREEN_ON_ENABLED);
    }

    public static void saveScreenOnOption(Context context, String option) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("screenOnOption", option);
        editor.apply();
    }

    private static Typeface getOpenSansFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "open-sans.regular.ttf");
    }

    private static Typeface getCalibriFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    private static Typeface getSegoeUIFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "segoe-ui.ttf");
    }

    public static Typeface getMontserratFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    /**
     * Maps the stored name to a font file. Both "PDMS_Saleem" and any unknown name end at the same
     * font, so a bad saved value never leaves the result null.
     */
    public static Typeface getSelectedArabicFont(Context context) {
        String font = getTextFont(context);
        Typeface selectedfont = null;
        switch (font) {
            case "PDMS_Saleem":
                selectedfont = getPDMSFont(context);
                break;

            case "Muhammadi":
                selectedfont = getMuhammadiFont(context);
                break;

            case "NOORE_HIRA":
                selectedfont = getNoorehiraFont(context);
                break;

            case "NOORE_HUDA":
                selectedfont = getNoorehudaFont(context);
                break;

            default:
                selectedfont = getPDMSFont(context);
                break;

        }
        return selectedfont;
    }


    /**
     * Unknown names fall back to Open Sans, not to the "Segoe UI" default that getEnglishFont
     * returns, so a missing key and a bad key give different fonts.
     */
    public static Typeface getSelectedEnglishFont(Context context) {
        String font = getEnglishFont(context);
        Typeface selectedfont = null;
        switch (font) {
            case "Roboto":
                selectedfont = getRobotoFont(context);
                break;

            case "Open Sans":
                selectedfont = getOpenSansFont(context);
                break;

            case "Calibri":
                selectedfont = getCalibriFont(context);
                break;

            case "Segoe UI":
                selectedfont = getSegoeUIFont(context);
                break;

            default:
                selectedfont = getOpenSansFont(context);
                break;

        }
        return selectedfont;
    }
    // endregion

    // region Main Menu

    public static void handleMainMenuClick(Context context, Integer itemID) {
        // Dispatches on menu item ids; ids not listed do nothing. The store cases first try the
        // market: scheme. When no app handles it and startActivity throws
        // ActivityNotFoundException, they retry with the matching web URL.
        switch (itemID) {
            case R.id.action_jump:
                showJumpToAyahDialog(context);
                break;

            case R.id.action_bookmark:
                // Bookmarks and settings open as their own screens; nothing is passed in the
                // intent.
                Intent bookmarkIntent = new Intent(context, BookmarksActivity.class);
                context.startActivity(bookmarkIntent);
                break;

            case R.id.action_settings:
                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                context.startActivity(settingsIntent);
                break;

            case R.id.action_more_apps:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                }
                break;

            case R.id.action_rate_app:
                // Uses the installed app's package name, so the store link points at this app's
                // own listing.
                String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.action_share_app:
                // The share text names the app through getApplicationName and ends with the web
                // store link. The chooser lets the user pick any app that accepts text/plain.
                final String appURL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                String shareBody = "Recite Quran and English Translations with this Beautiful App";
                shareBody += " - Install '" + Util.getApplicationName(context) + "' App from following Play Store Link:\n" + appURL;

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
                break;

            default:
                break;

        }
    }

    private static void showJumpToAyahDialog(final Context context) {

        // Builds the dialog by hand: a vertical layout with a label and a numeric field for each
        // of surah and ayah. Validation runs inside the Jump click. On any bad input a toast
        // states the valid range, and a fresh dialog with empty fields is opened.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText surah = new EditText(context);
        final EditText ayah = new EditText(context);

        // One LengthFilter(3) array is shared by both fields, so each accepts at most three
        // digits, which keeps parseInt far from int overflow.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(3);
        surah.setFilters(filterArray);
        surah.setHintTextColor(Color.GRAY);
        // The number input type brings up the numeric keyboard.
        surah.setInputType(InputType.TYPE_CLASS_NUMBER);

        ayah.setFilters(filterArray);
        ayah.setHintTextColor(Color.GRAY);
        ayah.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView surahLabel = new TextView(context);
        surahLabel.setText("\n   Enter Surah Number");
        // The hint is set on the label, not on the field, so the field itself shows no hint text.
        surahLabel.setHint("1-114");
        TextView ayahLabel = new TextView(context);
        ayahLabel.setText("\n   Enter Ayah Number");

        layout.addView(surahLabel);
        layout.addView(surah);
        layout.addView(ayahLabel);
        layout.addView(ayah);
        alert.setView(layout);

        alert.setTitle("Jump to Ayah");

        alert.setPositiveButton("Jump", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                String surahNo = surah.getText().toString().trim();
                String ayahNo = ayah.getText().toString().trim();

                //handling validation here
                if (!surahNo.equals("")) {

                    // The surah info is looked up before the range check so that the ayah error
                    // messages can name the surah and its ayah count.
                    TextService textService = new TextService();
                    Integer surahNumber = Integer.parseInt(surahNo);
                    SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);

                    // The surah range 1..114 is fixed here. For example, input "115" shows the
                    // surah toast and reopens the dialog.
                    if (surahNumber >= 1 && surahNumber <= 114) {

                        if (!ayahNo.equals("")) {

                            Integer ayahNumber = Integer.parseInt(ayahNo);

                            // The upper bound comes from the looked-up surah. For a surah with 7
                            // ayat, entering "8" fails and the toast says "between 1 and 7".
                            if (ayahNumber >= 1 && ayahNumber <= surahInfo.getAyahCount()) {

                                // The target screen follows the saved layout: exact LAYOUT_SLIDER
                                // opens ViewActivity, and anything else opens AyahListActivity.
                                // Both numbers travel as strings under "surahNumber" and
                                // "ayahNumber".
                                Intent intent = new Intent(context, getLayout(context).equals(LAYOUT_SLIDER) ? ViewActivity.class : AyahListActivity.class);
                                intent.putExtra("surahNumber", surahNumber.toString());
                                intent.putExtra("ayahNumber", ayahNumber.toString());
                                context.startActivity(intent);

                            } else {
                                Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                                // This recursive call builds a new dialog, while the clicked one
                                // closes as a positive button normally does.
                                showJumpToAyahDialog(context);
                            }
                        } else {
                            // An empty ayah field is treated like an out-of-range ayah and gets
                            // the same message.
                            Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                            showJumpToAyahDialog(context);
                        }
                    } else {
                        Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                        showJumpToAyahDialog(context);
                    }
                } else {
                    Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                    showJumpToAyahDialog(context);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel only closes the dialog; there is no navigation and no re-prompt.
                dialog.cancel();
            }
        });
        alert.show();
    }

    private static String getApplicationName(Context context) {
        // A labelRes of 0 means the manifest label was given as literal text, so nonLocalizedLabel
        // is used. Otherwise the label resource is resolved through the context.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static void showTranslationsDialog(final Context context) {
        // The items, checkedItems and the listener's index switches must list translations in the
        // same order: index 0 is word by word, 1 is transliteration, and so on up to 9.
        final CharSequence[] items = {"Word by Word",
                "Transliteration",
                "Syed Abul Ala Maududi",
                "Safi-ur-Rehman Mubarakpuri",
                "Muhammad Pickthall",
                "Saheeh International",
                "Muhammad Sarwar",
                "Muhammad Shakir",
                "Abdul Majid Daryabadi",
                "Yusuf Ali"
        };

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Initial checks come from the stored flags, so the dialog opens showing the current
        // choices.
        final boolean[] checkedItems = {
                showWordsTranslation(context),
                showTransliterationTranslation(context),
                showMaududiTranslation(context),
                showMubarakpuriTranslation(context),
                showPickthallTranslation(context),
                showSaheehIntTranslation(context),
                showSarwarTranslation(context),
                showShakirTranslation(context),
                showDaryabadiTranslation(context),
                showYusufAliTranslation(context)
        };

        builder.setTitle("Select Translation");
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            // indexSelected contains the index of item (of which checkbox checked)
            @Override
            public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                // Each tick writes its flag at once, so changes persist even when the user presses
                // Cancel; both buttons only close the dialog.
                if (isChecked) {
                    switch (indexSelected) {
                        case 0:
                            Util.enableWordsTranslation(context);
                            break;

                        case 1:
                            Util.enableTransliterationTranslation(context);
                            break;

                        case 2:
                            Util.enableMaududiTranslation(context);
                            break;

                        case 3:
                            Util.enableMubarakpuriTranslation(context);
                            break;

                        case 4:
                            Util.enablePickthallTranslation(context);
                            break;

                        case 5:
                            Util.enableSaheehIntTranslation(context);
                            break;

                        case 6:
                            Util.enableSarwarTranslation(context);
                            break;

                        case 7:
                            Util.enableShakirTranslation(context);
                            break;

                        case 8:
                            Util.enableDaryabadiTranslation(context);
                            break;

                        case 9:
                            Util.enableYusufAliTranslation(context);
                            break;

                        default:
                            break;
                    }
                } else {
                    switch (indexSelected) {
                        case 0:
                            Util.disableWordsTranslation(context);
                            break;

                        case 1:
                            Util.disableTransliterationTranslation(context);
                            break;

                        case 2:
                            Util.disableMaududiTranslation(context);
                            break;

                        case 3:
                            Util.disableMubarakpuriTranslation(context);
                            break;

                        case 4:
                            Util.disablePickthallTranslation(context);
                            break;

                        case 5:
                            Util.disableSaheehIntTranslation(context);
                            break;

                        case 6:
                            Util.disableSarwarTranslation(context);
                            break;

                        case 7:
                            Util.disableShakirTranslation(context);
                            break;

                        case 8:
                            Util.disableDaryabadiTranslation(context);
                            break;

                        case 9:
                            Util.disableYusufAliTranslation(context);
                            break;

                        default:
                            break;
                    }
                }
            }
        }).setPositiveButton("Done", new DialogInterface.OnClickListener() {
            // Nothing to do here, because each change was already saved when its box was ticked.
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        Dialog dialog = builder.create();
        dialog.show();

    }

    private static void setNavColor(Context context, Window window, String theme) {
        // The navigation bar color can only be set from API 21; on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Starts from colorPrimary. That color stays for THEME_LIGHT and any unknown theme,
            // because the default case leaves it unchanged.
            Integer navColor = ContextCompat.getColor(context, R.color.colorPrimary);

            switch (theme) {
                case THEME_DARK:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                    break;

                case THEME_GREEN:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                    break;

                case THEME_BLUE:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                    break;

                case THEME_INDIGO:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                    break;

                case THEME_NAVY:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                    break;

                case THEME_PURPLE:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                    break;

                case THEME_PINK:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                    break;

                case THEME_MAROON:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                    break;

                case THEME_TEAL:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                    break;

                case THEME_RED:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                    break;

                case THEME_NIGHT:
                    navColor = ContextCompat.getColor(context, R.color.colorPrimary_black);
                    break;

                default:
                    break;
            }
            window.setNavigationBarColor(navColor);
        }
    }

    public static void setupTheme(Context context, Window window, Boolean keepScreenOn) {
        // Applies the stored theme to the context, then sets the navigation bar color from the
        // same theme name. Context.setTheme affects only views inflated afterwards, so callers
        // need to call this before they inflate their layout.
        String theme = getTheme(context);

        switch (theme) {
            case THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;

            case THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;

            case THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;

            case THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;

            case THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;

            case THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;

            case THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;

            case THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;

            case THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;

            case THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;

            case THEME_NIGHT:
                context.setTheme(R.style.AppTheme_Night);
                break;

            // Light and any unrecognised name use the base AppTheme.
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }

        setNavColor(context, window, theme);

        // With keepScreenOn false, the window flag is left as it is. With true, the saved option
        // either adds or clears FLAG_KEEP_SCREEN_ON.
        if (keepScreenOn) {
            if (getScreenOnOption(context).equals(SCREEN_ON_ENABLED)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

    }
    // endregion

    // region Test of Controls

    public static Boolean isMuhammadiFontSelected(Context context) {
        // Exact, case-sensitive match on the stored Arabic font name.
        return getTextFont(context).equals("Muhammadi");
    }
    // endregion

    // region Menu Options

    @SuppressLint("DefaultLocale")
    private static String getShareInfo(String shareType, SurahInfo selectedSurah, Integer surahNumber, Integer ayahNumber) {
        // Formats the trailing info line, for example "Al-Quran - Surah 2 - (English name) - Ayah
        // 255". A null selectedSurah throws here, and getContentForShare catches that and returns
        // an empty string.
        return String.format("%s - %s %d - %s - %s %d",
                shareType,
                "Surah",
                surahNumber,
                selectedSurah.getNameEnglish(),
                "Ayah", ayahNumber);
    }

    private static void showReportErrorDialog(final Context context, Integer surah, Integer ayahNumber) {
        // Collects free text in a multi-line field. On Report, it hands the text to composeEmail
        // with a subject that names the app, surah and ayah.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText errorField = new EditText(context);
        errorField.setSingleLine(false);
        errorField.setMinLines(2);
        // Multi-line text input with no enter action, so Enter adds a new line instead of
        // submitting.
        errorField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        errorField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        errorField.setVerticalScrollBarEnabled(true);
        errorField.setMovementMethod(ScrollingMovementMethod.getInstance());
        errorField.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        TextView surahLabel = new TextView(context);
        surahLabel.setText("\nPlease enter error details. This information will help us identify and fix the error quickly.\nNote: It will be sent as email to developer so it would be helpful if you attach the screenshot of the error.\nJazak Allah khair");
        surahLabel.setPadding(40, 0, 40, 0);

        layout.addView(surahLabel);
        layout.addView(errorField);

        alert.setView(layout);
        // The subject is also the first line of the body, followed by a blank line and the trimmed
        // user text.
        final String subject = "Error Report: " + getApplicationName(context) + ": Surah No. " + surah + " Ayah No. " + ayahNumber;
        alert.setTitle(subject);

        alert.setPositiveButton("Report", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // An empty field still sends a report whose body holds only the subject line.
                    String error = errorField.getText().toString().trim();
                    composeEmail(context, new String[]{"feedback@mail.example"}, subject, subject + "\n\n" + error + "\n");
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    private static void composeEmail(Context context, String[] addresses, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; recipients, subject
        // and body go in extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // When no app resolves the intent, nothing starts and the method returns without any
        // message.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void showHelpText(Context context) {
        // Shows the tip only while the "helpText" flag is false.
        if (!isHelpTextShown(context)) {
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(context).create();
            alertDialog.setMessage("To set bookmark, copy/share an ayah or report an error in ayah or translation, please tap on the arabic text of the ayah and select your desired option.\nJazak Allah khair");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // show() must come first. The message TextView only exists in the window after the
            // dialog is shown, so the font and size lookups below depend on this order.
            alertDialog.show();

            if (alertDialog.getWindow() != null) {
                TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
                textView.setTypeface(getSelectedEnglishFont(context));
                textView.setTextSize(getEnglishTextFontSize(context));
                // The flag is saved only when the window was available; if styling is skipped, the
                // tip shows again next time.
                saveHelpTextShown(context);
            }
        }
    }

    // endregion

    // region Bookmark

    private static String getBookmarks(Context context) {
        // Bookmarks are one string of "surah:ayah#" entries, such as "2:255#18:10#". The string is
        // empty when there are none.
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return myPrefs.getString("bookmarks", "");
    }

    private static void setBookmarks(Context context, String bookmarks) {
        SharedPreferences myPrefs;
        myPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("bookmarks", bookmarks);
        editor.apply();
    }

    public static List<Bookmark> getBookmarkList(Context context) {
        List<Bookmark> bookmarkList;

        try {
            // split drops the trailing empty piece after the last "#", so "2:255#18:10#" gives two
            // entries. An empty stored string gives one empty piece, whose parse fails and yields
            // an empty list.
            String[] bookmarkArray = getBookmarks(context).split("#");
            bookmarkList = new ArrayList<>();
            for (String bookmarkEntry : bookmarkArray) {
                bookmarkList.add(new Bookmark(
                        Integer.parseInt(bookmarkEntry.split(":")[0]),
                        Integer.parseInt(bookmarkEntry.split(":")[1])));
            }
        } catch (Exception ex) {
            // Any unparsable entry discards the whole result, not just that entry.
            bookmarkList = new ArrayList<>();
        }
        return bookmarkList;
    }

    public static void deleteBookmark(Context context, String deletingBookmark) {
        // Expects the same "surah:ayah" text as stored; a value that is not present leaves the
        // string unchanged.
        try {
            String bookmarks = getBookmarks(context);
            // Match whole entries only, so deleting "1:1" leaves "11:1" intact
            String updatedBookmarks = ("#" + bookmarks).replace("#" + deletingBookmark + "#", "#").substring(1);
            // Trace: stored "1:1#11:1#" with "1:1" deleted becomes "#1:1#11:1#", the replace
            // yields "#11:1#", and substring(1) gives "11:1#".
            setBookmarks(context, updatedBookmarks);
        } catch (Exception ex) {

        }
    }

    private static void createBookmark(Context context, Integer surahNumber, Integer ayahNumber) {
        // Built with no padding so it matches the entries read by getBookmarkList and
        // deleteBookmark; surah 2 ayah 255 becomes "2:255".
        String creatingBookmark = surahNumber + ":" + ayahNumber;
        String bookmarks = getBookmarks(context);
        if (!checkBookmarkExist(context, creatingBookmark, bookmarks)) {
            // Appends with a trailing "#", so every entry stays terminated and deleteBookmark's
            // whole-entry match also works for the last one.
            bookmarks += creatingBookmark + "#";
            setBookmarks(context, bookmarks);
            // This toast appears only for a new entry; for a duplicate, the toast comes from
            // checkBookmarkExist.
            Toast.makeText(context, "Bookmark created", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean checkBookmarkExist(Context context, String creatingBookmark, String bookmarks) {
        boolean exist = false;
        // Compares whole entries exactly, so "1:1" does not match "11:1". It shows its own toast
        // on a match and stops at the first one.
        String[] bookmarkArray = bookmarks.split("#");
        for (String bookmarkEntry : bookmarkArray) {
            if (bookmarkEntry.equals(creatingBookmark)) {
                Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT).show();
                exist = true;
                break;
            }
        }
        return exist;
    }

    // endregion

    // region Copy/Share

    private static String getContentForShare(Context context, Integer surahNumber, Integer ayahNumber, String option, SurahInfo selectedSurah, Ayah ayah) {

        // Returns the Arabic text, optionally the translations, and the info line. A null ayah or
        // any exception while building gives an empty string, which share and copy then use as it
        // is.
        String shareContent = "";
        String content;


        try {
            if (ayah != null) {
                content = "";
                String start = "";
                String newLine = "\n\n";

                // Bismillah is prefixed except for the first ayah of Surah 1 and Surah 9
                if (!((surahNumber.equals(1) || surahNumber.equals(9)) && ayahNumber.equals(1))) {
                    start = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + newLine;
                }

                // Options are compared by text. Labels with no case leave content empty, so only
                // the info line is returned.
                switch (option) {
                    case POPUP_SHARE_AYAH:
                    case COPY_AYAH:
                        // Layout: optional prefix block, ayah text, blank line, then the info
                        // line.
                        content = start + ayah.getAyahTextForShare() + newLine;
                        break;

                    case SHARE_POPUP_AYAH_WITH_TRANSLATION:
                    case COPY_AYAH_WITH_TRANSLATION:
                        // Translations go between the ayah text and the info line, separated by
                        // blank lines; getTranslationForShare trims its own leading newlines.
                        content = start + ayah.getAyahTextForShare() + newLine + getTranslationForShare(context, ayah) + newLine;
                        break;

                    default:
                        break;
                }
                // For example, surah 1 ayah 1 with "Copy Ayah" gives the ayah text with no prefix,
                // a blank line, then "Al-Quran - Surah 1 - ... - Ayah 1".
                shareContent = content + getShareInfo(AL_QURAN, selectedSurah, surahNumber, ayahNumber);

            } else {
                shareContent = "";
            }
        } catch (Exception e) {
            shareContent = "";
        }

        return shareContent;
    }

    private static void showShareAyahOptions(final Context context, final Integer surahNumber, final Integer ayahNumber, final SurahInfo selectedSurah) {
        TextService textService = new TextService();
        // The ayah is loaded once when the dialog opens and reused by whichever option is picked.
        final Ayah ayah = textService.getAyahBySurah(context, surahNumber, ayahNumber);

        final CharSequence[] options = {SHARE_POPUP_AYAH,
                SHARE_POPUP_AYAH_WITH_TRANSLATION
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes into options, so that option's text is what getContentForShare
                // matches.
                String shareBody = getContentForShare(context, surahNumber, ayahNumber, options[which].toString(), selectedSurah, ayah);

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayah");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Wrapped in a chooser so the user picks the target app each time.
                context.startActivity(Intent.createChooser(sharingIntent, "Share Ayah"));
            }
        });
        builder.show();
    }

    private static void showCopyOptions(final Context context, final Integer surahNumber, final Integer ayahNumber, final SurahInfo selectedSurah) {
        TextService textService = new TextService();
        // Loads the ayah the same way as the share path; only the destination differs.
        final Ayah ayah = textService.getAyahBySurah(context, surahNumber, ayahNumber);

        final CharSequence[] options = {COPY_AYAH,
                COPY_AYAH_WITH_TRANSLATION
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String copiedText = getContentForShare(context, surahNumber, ayahNumber, options[which].toString(), selectedSurah, ayah);
                // Copies even when the content came back empty, and the toast is shown either way.
                setClipboard(context, copiedText);
                Toast.makeText(context, "Ayah copied", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    public static void showOptions(final Context context, final Integer surahNumber, final Integer ayahNumber, final SurahInfo selectedSurah, final Toolbar toolbar, final Window window) {
        final CharSequence[] options;
        // The auto-save list lacks the first entry of the other list, so indices differ between
        // the two. The handler below switches on the label text so it works with both lists.
        if (getAutoSave(context).equals(AUTO_SAVE_ENABLED)) {
            options = new CharSequence[]{
                    POPUP_SAVE_BOOKMARK,
                    POPUP_SHARE_AYAH,
                    POPUP_COPY_AYAH,
                    POPUP_REPORT_ERROR,
                    POPUP_TOGGLE_FULLSCREEN
            };
        } else {
            options = new CharSequence[]{
                    POPUP_MARK_LAST_READ,
                    POPUP_SAVE_BOOKMARK,
                    POPUP_SHARE_AYAH,
                    POPUP_COPY_AYAH,
                    POPUP_REPORT_ERROR,
                    POPUP_TOGGLE_FULLSCREEN
            };
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String option = options[which].toString();
                switch (option) {
                    case POPUP_MARK_LAST_READ:
                        // Writes surah and ayah as the last-read place that getLastRead returns.
                        saveLastRead(context, surahNumber, ayahNumber);
                        Toast.makeText(context, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                        break;
                    case POPUP_SAVE_BOOKMARK:
                        createBookmark(context, surahNumber, ayahNumber);
                        break;
                    case POPUP_SHARE_AYAH:
                        showShareAyahOptions(context, surahNumber, ayahNumber, selectedSurah);
                        break;
                    case POPUP_COPY_AYAH:
                        showCopyOptions(context, surahNumber, ayahNumber, selectedSurah);
                        break;
                    case POPUP_REPORT_ERROR:
                        showReportErrorDialog(context, surahNumber, ayahNumber);
                        break;
                    case POPUP_TOGGLE_FULLSCREEN:
                        // Toolbar and window come from the caller and are used only for this
                        // option.
                        toggleFullScreen(toolbar, window);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    private static String getTranslationForShare(Context context, Ayah ayah) {
        String translation = "";
        String text;
        // Counted before building, so section headers appear only when more than one translation
        // is enabled; with a single one, the text has no header.
        Integer translationsCount = getSelectedTranslationsCount(context);

        if (showWordsTranslation(context)) {

            TextService textService = new TextService();
            // Word by word comes from TextService, not from the Ayah object.
            text = textService.getWordsForAyah(context, ayah.getSurahNumber(), ayah.getAyahNumber());

            translation += "\n\n";
            // For example, with two translations enabled this adds "\n\n-----Word by
            // Word-----\n\n" followed by the words.
            translation += (translationsCount > 1 ? ("-----Word by Word-----\n\n") : "") + text;
        }

        if (showTransliterationTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Transliteration-----\n\n" : "") + ayah.getTranslationTransliteration();
        }

        if (showMaududiTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Syed Abul Ala Maududi-----\n\n" : "") + ayah.getTranslationMaududi();
        }

        if (showMubarakpuriTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Safi-ur-Rehman Mubarakpuri-----\n\n" : "") + ayah.getTranslationMubarakpuri();
        }

        if (showPickthallTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Muhammad Pickthall-----\n\n" : "") + ayah.getTranslationPickthall();
        }

        if (showSaheehIntTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Saheeh International-----\n\n" : "") + ayah.getTranslationSaheehInternational();
        }

        if (showSarwarTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Muhammad Sarwar-----\n\n" : "") + ayah.getTranslationSarwar();
        }

        if (showShakirTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Muhammad Shakir-----\n\n" : "") + ayah.getTranslationShakir();
        }

        if (showDaryabadiTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Abdul Majid Daryabadi-----\n\n" : "") + ayah.getTranslationDaryabadi();
        }

        if (showYusufAliTranslation(context)) {

            translation += "\n\n";
            translation += (translationsCount > 1 ? "-----Yusuf Ali-----\n\n" : "") + ayah.getTranslationYousufAli();
        }

        // trim removes the "\n\n" added before the first section. With nothing enabled, the result
        // is "".
        return translation.trim();
    }
    // endregion

    // region Ayah View


    public static Integer getSelectedEnglishTextColor(Context context) {
        // Dark themes ignore the stored English color and always return text_colorDark. Light
        // themes map the stored name, and unknown names fall back to text_color.
        Integer textColor;

        if (!isDarkTheme(context)) {
            String colorString = getEnglishTextColor(context);

            switch (colorString) {
                case TEXT_COLOR_DEFAULT:
                    textColor = ContextCompat.getColor(context, R.color.text_color);
                    break;

                case TEXT_COLOR_GREEN:
                    textColor = ContextCompat.getColor(context, R.color.green_text_color);
                    break;

                case TEXT_COLOR_BLUE:
                    textColor = ContextCompat.getColor(context, R.color.blue_text_color);
                    break;

                // For English text, Indigo uses blue_text_color, the same resource as Blue.
                case TEXT_COLOR_INDIGO:
                    textColor = ContextCompat.getColor(context, R.color.blue_text_color);
                    break;

                case TEXT_COLOR_NAVY:
                    textColor = ContextCompat.getColor(context, R.color.navy_text_color);
                    break;

                case TEXT_COLOR_PURPLE:
                    textColor = ContextCompat.getColor(context, R.color.purple_text_color);
                    break;

                case TEXT_COLOR_PINK:
                    textColor = ContextCompat.getColor(context, R.color.pink_text_color);
                    break;

                case TEXT_COLOR_MAROON:
                    textColor = ContextCompat.getColor(context, R.color.maroon_text_color);
                    break;
                case TEXT_COLOR_TEAL:
                    textColor = ContextCompat.getColor(context, R.color.teal_text_color);
                    break;


                case TEXT_COLOR_RED:
                    textColor = ContextCompat.getColor(context, R.color.red_text_color);
                    break;

                default:
                    textColor = ContextCompat.getColor(context, R.color.text_color);
                    break;
            }
        } else {
            textColor = ContextCompat.getColor(context, R.color.text_colorDark);
        }
        
        return textColor;
    }

    public static Integer getSelectedArabicTextColor(Context context) {
        // Same mapping as the English getter, except for the dark color resource and Indigo, which
        // uses colorPrimary_Blue1 here.
        Integer textColor;

        if (!isDarkTheme(context)) {
            String colorString = getArabicTextColor(context);

            switch (colorString) {
                case TEXT_COLOR_DEFAULT:
                    textColor = ContextCompat.getColor(context, R.color.text_color);
                    break;

                case TEXT_COLOR_GREEN:
                    textColor = ContextCompat.getColor(context, R.color.green_text_color);
                    break;

                case TEXT_COLOR_BLUE:
                    textColor = ContextCompat.getColor(context, R.color.blue_text_color);
                    break;

                case TEXT_COLOR_INDIGO:
                    textColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                    break;

                case TEXT_COLOR_NAVY:
                    textColor = ContextCompat.getColor(context, R.color.navy_text_color);
                    break;

                case TEXT_COLOR_PURPLE:
                    textColor = ContextCompat.getColor(context, R.color.purple_text_color);
                    break;

                case TEXT_COLOR_PINK:
                    textColor = ContextCompat.getColor(context, R.color.pink_text_color);
                    break;

                case TEXT_COLOR_MAROON:
                    textColor = ContextCompat.getColor(context, R.color.maroon_text_color);
                    break;
                case TEXT_COLOR_TEAL:
                    textColor = ContextCompat.getColor(context, R.color.teal_text_color);
                    break;


                case TEXT_COLOR_RED:
                    textColor = ContextCompat.getColor(context, R.color.red_text_color);
                    break;

                default:
                    textColor = ContextCompat.getColor(context, R.color.text_color);
                    break;
            }
        } else {
            // Dark themes use dark_arabic_text_color whatever color was stored.
            textColor = ContextCompat.getColor(context, R.color.dark_arabic_text_color);
        }

        return textColor;
    }
    // endregion

    // region Ayah Words Scheme


    private static void setClipboard(Context context, String text) {
        // Below API 11 only the older android.text ClipboardManager exists; newer versions use
        // ClipData with a plain-text label.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static Integer getSelectedTranslationsCount(Context context) {
        // Counts the enabled translation flags in the same order as the dialog, and the result
        // drives the header choice in getTranslationForShare. A fresh install gives 2 from the two
        // default-true flags.
        Integer count = 0;

        if (showWordsTranslation(context)) {
            count = count + 1;
        }

        if (showTransliterationTranslation(context)) {
            count = count + 1;
        }

        if (showMaududiTranslation(context)) {
            count = count + 1;
        }

        if (showMubarakpuriTranslation(context)) {
            count = count + 1;
        }

        if (showPickthallTranslation(context)) {
            count = count + 1;
        }

        if (showSaheehIntTranslation(context)) {
            count = count + 1;
        }

        if (showSarwarTranslation(context)) {
            count = count + 1;
        }

        if (showShakirTranslation(context)) {
            count = count + 1;
        }

        if (showDaryabadiTranslation(context)) {
            count = count + 1;
        }

        if (showYusufAliTranslation(context)) {
            count = count + 1;
        }

        return count;
    }

    // Words come as "arabic:english\n" pairs; each part gets its own font, color and size
    public static SpannableStringBuilder getAyahWordsSpannable(Context context, String ayahWords) {
        // Spans are set on the builder, which holds the original text, while the indices come from
        // newAyahWords. Each pass swaps one ":" and one "\n" for spaces, so the lengths stay equal
        // and indexOf finds the next pair at matching positions.
        SpannableStringBuilder builder = new SpannableStringBuilder(ayahWords);

        Typeface arabicFont = getSelectedArabicFont(context);
        int arabicColor = getAyahWordArabicColor(context);
        int arabicIndex = 0;
        int englishIndex = 0;

        Typeface englishFont = getSelectedEnglishFont(context);
        int englishColor = getAyahWordEnglishColor(context);

        // AbsoluteSizeSpan(int) works in pixels. A stored size of 32 gives 72 px Arabic, and 18
        // gives 46 px English.
        int arabicFontSize = 8 + (getArabicTextFontSize(context) * 2);
        int englishFontSize = 10 + (getEnglishTextFontSize(context) * 2);
        String newAyahWords = ayahWords;
        while (newAyahWords.contains(":")) {
            // After the first pass, englishIndex holds the previous newline position, so each
            // Arabic span runs from that newline to the next colon.
            arabicIndex = newAyahWords.indexOf(":");
            if (arabicIndex != -1) {
                builder.setSpan(new CustomTypefaceSpan("", arabicFont), englishIndex, arabicIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(arabicColor), englishIndex, arabicIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(arabicFontSize), englishIndex, arabicIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A pair with no newline after it gives -1 and gets no English span inside the loop;
            // the spans after the loop cover that tail.
            englishIndex = newAyahWords.indexOf("\n");
            if (englishIndex != -1) {
                builder.setSpan(new CustomTypefaceSpan("", englishFont), arabicIndex, englishIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(englishColor), arabicIndex, englishIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(englishFontSize), arabicIndex, englishIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // replaceFirst takes a regex, but ":" and a newline have no special meaning there, so
            // each call replaces exactly one character.
            newAyahWords = newAyahWords.replaceFirst(":", " ");
            newAyahWords = newAyahWords.replaceFirst("\n", " ");
        }

        // This styles the tail after the last colon as English, which covers a final pair with no
        // trailing newline. With no colon at all, arabicIndex stays 0 and the whole text gets the
        // English style. Example: "ab:xy\ncd:zw" gives Arabic 0-2, English 2-5, Arabic 5-8, then
        // this English 8-11.
        builder.setSpan(new CustomTypefaceSpan("", englishFont), arabicIndex, newAyahWords.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(englishColor), arabicIndex, newAyahWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(englishFontSize), arabicIndex, newAyahWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        // Returned as styled text, ready to set on a TextView.
        return builder;
    }

    private static Integer getAyahWordArabicColor(Context context) {
        // Starts from the general Arabic color, then overrides it. Dark themes use
        // dark_arabic_text_color. In light themes, when both stored colors are still default, the
        // Arabic words turn red so they stand apart from the English.
        Integer arabicColor = getSelectedArabicTextColor(context);

        if (isDarkTheme(context)) {
            arabicColor = ContextCompat.getColor(context, R.color.dark_arabic_text_color);
        } else if (TEXT_COLOR_DEFAULT.equals(getArabicTextColor(context)) && TEXT_COLOR_DEFAULT.equals(getEnglishTextColor(context))) {
            arabicColor = ContextCompat.getColor(context, R.color.red_text_color);
        }

        return arabicColor;
    }

    private static Integer getAyahWordEnglishColor(Context context) {
        // Mirrors the Arabic helper: dark themes use text_colorDark, and when both stored colors
        // are default the English words turn blue.
        Integer englishColor = getSelectedEnglishTextColor(context);

        if (isDarkTheme(context)) {
            englishColor = ContextCompat.getColor(context, R.color.text_colorDark);
        } else if (TEXT_COLOR_DEFAULT.equals(getEnglishTextColor(context)) && TEXT_COLOR_DEFAULT.equals(getArabicTextColor(context))) {
            englishColor = ContextCompat.getColor(context, R.color.blue_text_color);
        }

        return englishColor;
    }
    // endregion

    // region Others

    private static boolean isDarkTheme(Context context) {
        // Only THEME_DARK and THEME_NIGHT count as dark; every other stored name, unknown ones
        // included, is treated as light.
        String theme = getTheme(context);

        return theme.equals(THEME_DARK) || theme.equals(THEME_NIGHT);
    }

    private static void toggleFullScreen(Toolbar toolbar, Window window) {
        // Toolbar visibility is the only state. Any value other than VISIBLE, GONE or INVISIBLE
        // alike, counts as hidden, and the next toggle restores the toolbar.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(window, true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(window, false);
        }
    }

    private static void setFullscreen(Window window, boolean isFullscreen) {
        // Changes the flag on the window's attributes and writes them back with setAttributes,
        // which is what makes the change take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isFullscreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(lp);
    }

    // endregion
}
