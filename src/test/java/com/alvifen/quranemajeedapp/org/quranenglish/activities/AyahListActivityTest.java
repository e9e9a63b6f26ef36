/*
 * Robolectric tests for the list reader. They cover row contents, the heading when only one
 * translation shows, last-read autosave following scrolls, the go-to-ayah dialog, the translation
 * picker, and coming back from the background, including the switch to the slider. Positions are
 * read only after layOut, because a RecyclerView reports visible positions only once it has been
 * laid out.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.click;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.editText;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.layOut;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.open;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.row;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AyahListActivityTest {

    /**
     * Package-private so AyahOptionsTest can reach the same list.
     */
    static RecyclerView list(AyahListActivity activity) {
        return activity.findViewById(R.id.ayah_recycler_view);
    }

    /**
     * Lays the list out before asking, so the position reflects the latest scroll.
     */
    private static int firstVisible(AyahListActivity activity) {
        layOut(list(activity));
        return ((LinearLayoutManager) list(activity).getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBasmalaThenEveryAyahWithTheChosenTranslations() {
        AyahListActivity activity = open(AyahListActivity.class, "2", "255").get();
        // Surah 2 has 286 ayahs, and 287 rows means one extra row at position 0, so position n
        // holds ayah n.
        assertEquals(287, list(activity).getAdapter().getItemCount());
        assertEquals(255, firstVisible(activity));
        View ayah = row(list(activity), 255);
        assertEquals("255", text(ayah, R.id.ayah_number));
        assertEquals("Saheeh International", text(ayah, R.id.saheehInt_name));
        assertTrue(text(ayah, R.id.saheehInt_translation).startsWith("Allah - there is no deity"));
        // The opening row at position 0 shows neither an ayah number nor a translation.
        assertEquals(View.GONE, row(list(activity), 0).findViewById(R.id.ayah_number).getVisibility());
        assertEquals(View.GONE, row(list(activity), 0).findViewById(R.id.saheehInt_translation).getVisibility());

        // Surah 1 (7 ayahs) and surah 9 (129 ayahs) get no extra row, so in these lists position p
        // holds ayah p+1.
        assertEquals(7, list(open(AyahListActivity.class, "1", "1").get()).getAdapter().getItemCount());
        assertEquals(129, list(open(AyahListActivity.class, "9", "1").get()).getAdapter().getItemCount());
    }

    @Test
    public void withOneTranslationTheNumberMovesIntoTheHeading() {
        // With word-by-word translation off, the number moves into transliteration_name and the
        // Saheeh heading and ayah_number are hidden.
        Util.disableWordsTranslation(org.robolectric.RuntimeEnvironment.getApplication());
        View ayah = row(list(open(AyahListActivity.class, "2", "1").get()), 5);
        assertEquals("5", text(ayah, R.id.transliteration_name));
        assertEquals(View.VISIBLE, ayah.findViewById(R.id.transliteration_heading).getVisibility());
        assertEquals(View.GONE, ayah.findViewById(R.id.ayah_number).getVisibility());
        assertEquals(View.GONE, ayah.findViewById(R.id.saheehInt_heading).getVisibility());
    }

    /**
     * Puts the row flush with the top. scrollToPosition would only make it visible somewhere on
     * screen.
     */
    private static void scrollToTop(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        layOut(list);
    }

    @Test
    public void autoSaveKeepsTheAyahAtTheTopOfTheList() {
        AyahListActivity activity = open(AyahListActivity.class, "9", "1").get();
        scrollToTop(list(activity), 40);
        // In surah 9 position 40 is ayah 41, so "9:41" is saved.
        assertEquals("9:41", Util.getLastRead(activity));
        list(activity).scrollBy(0, -10);
        // Scrolling up 10 px brings position 39 (ayah 40) to the top, and the saved value follows.
        assertEquals("9:40", Util.getLastRead(activity));
        layOut(list(open(AyahListActivity.class, "2", "1").get()));
        // Laying out a second list, for surah 2, overwrites the same last-read value, since it is
        // shared across screens.
        assertEquals("2:1", Util.getLastRead(activity));

        // With autosave disabled, scrolling no longer writes the last-read value.
        Util.setAutoSave(activity, "Disabled");
        scrollToTop(list(activity), 40);
        assertEquals("2:1", Util.getLastRead(activity));
    }

    @Test
    public void goToAyahScrollsOrAsksAgain() {
        AyahListActivity activity = open(AyahListActivity.class, "2", "1").get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_goto_ayah));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button stays disabled until something is typed.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        editText(dialog.getWindow().getDecorView(), 0).setText("0");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // 0 is outside 1 to 286 for surah 2, so a toast is shown and a new dialog opens; the next
        // step fetches that new dialog.
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", ShadowToast.getTextOfLatestToast());

        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView(), 0).setText("200");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // A valid 200 puts position 200 (ayah 200) at the top.
        assertEquals(200, firstVisible(activity));

        // Jumping from a position already scrolled to, 10 here, still lands on 200.
        scrollToTop(list(activity), 10);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_goto_ayah));
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView(), 0).setText("200");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(200, firstVisible(activity));
    }

    @Test
    public void translationTicksAreSavedAndDoneRebuildsTheList() {
        AyahListActivity activity = open(AyahListActivity.class, "9", "40").get();
        layOut(list(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_translations));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        layOut(dialog.getListView());
        // Item 5 of the picker is Saheeh International. Unticking it is saved at once, before Done
        // is pressed.
        shadowOf(dialog).clickOnItem(5);
        assertFalse(Util.showSaheehIntTranslation(activity));
        RecyclerView.Adapter before = list(activity).getAdapter();

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Done swaps in a new adapter, and the top row stays at position 39 (ayah 40 of surah 9).
        assertTrue(before != list(activity).getAdapter());
        assertEquals(39, firstVisible(activity));
        assertEquals(View.GONE, row(list(activity), 3).findViewById(R.id.saheehInt_translation).getVisibility());
    }

    @Test
    public void comingBackKeepsTheAyahOnScreen() {
        // With the List layout the reader stays open across a restart and keeps position 39 on
        // top.
        Util.saveLayout(org.robolectric.RuntimeEnvironment.getApplication(), "List");
        ActivityController<AyahListActivity> controller = open(AyahListActivity.class, "9", "40");
        AyahListActivity activity = controller.get();
        assertEquals(39, firstVisible(activity));
        controller.pause().stop().restart().resume();
        assertEquals(39, firstVisible(activity));

        controller.pause().stop();
        Util.saveLayout(activity, "Slider");
        // After the layout is switched to Slider while stopped, restart hands off to ViewActivity.
        // It passes "40", the ayah at the top, not a position.
        controller.restart();
        Intent slider = started(activity);
        assertEquals(ViewActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals("40", slider.getStringExtra("ayahNumber"));

        Util.saveLayout(activity, "List");
        controller = open(AyahListActivity.class, "2", "1");
        layOut(list(controller.get()));
        controller.pause().stop();
        Util.saveLayout(activity, "Slider");
        controller.restart();
        // For surah 2 opened at ayah 1, the slider also receives "1".
        assertEquals("1", started(controller.get()).getStringExtra("ayahNumber"));
    }
}
