/*
 * Exercises ViewActivity, the pager reader that shows one ayah per page, under Robolectric. The
 * tests cover the opening position, what each page shows, last-read saving, the go-to dialog,
 * translation toggles, the help dialog, and how the reader reacts to settings changed while it is
 * stopped. open launches a reader for a surah and ayah and returns its controller. page looks up a
 * page's view by the ayahNumber argument of its fragment. One test adds rows to the database file
 * on the device, which it first has TextService create.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.CustomTypefaceSpan;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.click;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.editText;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.open;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    /**
     * Looks only through the fragments the fragment manager holds, so it finds only pages the
     * pager has already created, such as the current page and its neighbours. Asking for any other
     * ayah throws an AssertionError.
     */
    static View page(ViewActivity activity, int ayahNumber) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("ayahNumber") == ayahNumber) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for ayah " + ayahNumber);
    }

    private static TextView text(View page, int id) {
        return (TextView) page.findViewById(id);
    }

    @Test
    public void opensOnTheAskedAyahWithTheChosenTranslations() {
        ViewActivity activity = open(ViewActivity.class, "2", "255").get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Pages run in reverse order: position = ayahCount − ayahNumber. For surah 2's 286 ayat,
        // ayah 255 sits at 286 − 255 = 31.
        assertEquals(286, pager.getAdapter().getCount());
        assertEquals(31, pager.getCurrentItem());
        // The page title is a fixed text, then three spaces, then the ayah number.
        assertEquals("\u0627\u0644\u0628\u0642\u0631\u0629   255", pager.getAdapter().getPageTitle(31));
        View page = page(activity, 255);
        assertTrue(text(page, R.id.ayah_text).getText().toString().startsWith("\u0671\u0644\u0644\u0651\u064e\u0647\u064f"));
        assertEquals("Saheeh International", text(page, R.id.saheehInt_name).getText().toString());
        assertTrue(text(page, R.id.saheehInt_translation).getText().toString().startsWith("Allah - there is no deity"));
        // With default settings the words section is visible, the Maududi translation is hidden,
        // and ayah 255 has no start_card.
        assertEquals(View.VISIBLE, page.findViewById(R.id.words_heading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.maududi_translation).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.start_card).getVisibility());
    }

    @Test
    public void showsTheBasmalaCardOnAyahOneExceptInSurahsOneAndNine() {
        // On ayah 1, surah 2 shows the start_card while surahs 1 and 9 hide it.
        assertEquals(View.VISIBLE, page(open(ViewActivity.class, "2", "1").get(), 1).findViewById(R.id.start_card).getVisibility());
        assertEquals(View.GONE, page(open(ViewActivity.class, "1", "1").get(), 1).findViewById(R.id.start_card).getVisibility());
        assertEquals(View.GONE, page(open(ViewActivity.class, "9", "1").get(), 1).findViewById(R.id.start_card).getVisibility());
    }

    @Test
    public void turningAPageSavesItAsLastReadOnlyWithAutoSave() {
        ViewActivity activity = open(ViewActivity.class, "2", "255").get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Item 30 is ayah 286 − 30 = 256, and it is stored as surah:ayah.
        pager.setCurrentItem(30);
        assertEquals("2:256", Util.getLastRead(activity));

        // With auto-save disabled, moving to item 29 (ayah 257) leaves the stored 2:256 unchanged.
        Util.setAutoSave(activity, "Disabled");
        pager.setCurrentItem(29);
        assertEquals("2:256", Util.getLastRead(activity));
    }

    @Test
    public void goToAyahMovesThePagerOrAsksAgain() {
        ViewActivity activity = open(ViewActivity.class, "2", "1").get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_goto_ayah));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK starts disabled while the field is empty. Text has to be entered before the click can
        // take effect.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        editText(dialog.getWindow().getDecorView(), 0).setText("287");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // 287 is past surah 2's 286 ayat, so a toast appears and a new dialog replaces the old
        // one.
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", ShadowToast.getTextOfLatestToast());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);

        editText(again.getWindow().getDecorView(), 0).setText("255");
        click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        // 255 is accepted, and the pager moves to 286 − 255 = 31.
        assertEquals(31, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void translationTicksAreSavedAndDoneRebuildsThePages() {
        ViewActivity activity = open(ViewActivity.class, "2", "255").get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_translations));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 stores the transliteration tick at once, but the page already built keeps it
        // hidden until the dialog is confirmed.
        shadowOf(dialog).clickOnItem(1);
        assertTrue(Util.showTransliterationTranslation(activity));
        assertEquals(View.GONE, page(activity, 255).findViewById(R.id.transliteration_translation).getVisibility());

        // Confirming rebuilds the pages, keeps the pager on item 31, and the rebuilt page shows
        // the transliteration.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(31, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, page(activity, 255).findViewById(R.id.transliteration_translation).getVisibility());
    }

    @Test
    public void theHelpTextShowsOnlyInTheFirstReader() {
        // The first reader opens a help dialog. A later AyahListActivity opens none, so the latest
        // dialog is still the same object.
        open(ViewActivity.class, "2", "1");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        open(AyahListActivity.class, "2", "1");
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void comingBackFollowsAChangedLayoutOrTheme() {
        ActivityController<ViewActivity> controller = open(ViewActivity.class, "2", "255");
        ViewActivity activity = controller.get();
        // Each block stops a reader, changes one setting, then restarts it. A new layout hands
        // over to AyahListActivity with the ayah number and finishes the reader.
        controller.pause().stop();
        Util.saveLayout(activity, "List");
        controller.restart();
        Intent list = started(activity);
        assertEquals(AyahListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("255", list.getStringExtra("ayahNumber"));
        assertTrue(activity.isFinishing());

        controller = open(ViewActivity.class, "2", "255");
        activity = controller.get();
        controller.pause().stop();
        // A changed theme makes the reader start a new ViewActivity and finish.
        Util.setTheme(activity, "Dark");
        controller.restart();
        assertEquals(ViewActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        controller = open(ViewActivity.class, "2", "255");
        activity = controller.get();
        // FLAG_KEEP_SCREEN_ON is set by default. A Disabled screen option is applied on restart
        // without finishing, and the flag is cleared.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        controller.pause().stop();
        Util.saveScreenOnOption(activity, "Disabled");
        controller.restart();
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void theMuhammadiFontReadsTheQalamTextWithTheSajdaMark() {
        // With the Muhammadi font, ayah 7:206 ends in four spaces and a mark, and the mark is
        // absent from ayah 205.
        Util.saveArabicTextFont(RuntimeEnvironment.getApplication(), "Muhammadi");
        ViewActivity activity = open(ViewActivity.class, "7", "206").get();
        String sajda = text(page(activity, 206), R.id.ayah_text).getText().toString();
        assertTrue(sajda.endsWith("    \u06DE"));
        assertFalse(text(page(activity, 205), R.id.ayah_text).getText().toString().contains("\u06DE"));
    }

    @Test
    public void wordByWordShowsTheWordsTableStyledPerWord() {
        Context context = RuntimeEnvironment.getApplication();
        // Any TextService query makes sure the database file exists first, so it can be opened
        // read-write here.
        new TextService().getSurahInfoBySurah(context, 1);
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(context.getDatabasePath("quran.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Both rows belong to 1:2 and are inserted with third column 2 before 1. The expected text
        // puts the row with 1 first, so words come out ordered by that column.
        copy.execSQL("INSERT INTO words VALUES (?, ?, ?, ?, ?)", new Object[]{1, 2, 2, "\u0644\u0650\u0644\u0651\u064e\u0647\u0650", "to Allah"});
        copy.execSQL("INSERT INTO words VALUES (?, ?, ?, ?, ?)", new Object[]{1, 2, 1, "\u0671\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f", "All praise"});
        copy.close();

        TextView words = text(page(open(ViewActivity.class, "1", "2").get(), 2), R.id.words);
        // Each word is shown as arabic : english, and the words are joined by newlines.
        assertEquals("\u0671\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f : All praise\n\u0644\u0650\u0644\u0651\u064e\u0647\u0650 : to Allah", words.getText().toString());
        Spanned styled = (Spanned) words.getText();
        // Two words give four spans, one Arabic span and one English span per word.
        assertEquals(4, styled.getSpans(0, styled.length(), CustomTypefaceSpan.class).length);
    }
}
