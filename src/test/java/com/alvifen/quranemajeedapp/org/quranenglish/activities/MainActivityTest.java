/*
 * Robolectric tests for the launch screen's surah list. They cover row contents, search filtering,
 * losing search focus on scroll, and opening a surah or the last-read ayah in the reader picked by
 * the saved layout. Each test builds a fresh activity through start().
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.row;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startsToTheSurahList() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One row per surah, 114 in all.
        assertEquals(114, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1", text(first, R.id.number));
        assertEquals("Al-Fatihah", text(first, R.id.name));
        // The count line takes the form "<type> - Verses: <n>".
        assertEquals("meccan - Verses: 7", text(first, R.id.chapters_count));
        assertEquals("\u0627\u0644\u0641\u0627\u062a\u062d\u0629", text(first, R.id.name_arabic));
    }

    @Test
    public void searchFiltersByNumberOrName() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText search = activity.findViewById(R.id.editTextSearch);
        search.setText("baq");
        // "baq" matches only Al-Baqarah, so lowercase input matches a capitalised name.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Al-Baqarah", text(row(list, 0), R.id.name));
        row(list, 0).performClick();
        assertEquals("2", started(activity).getStringExtra("surahNumber"));
        search.setText("11");
        // "11" matches 11, 110, 111, 112, 113 and 114, which is six rows with 114 last, at
        // position 5.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("114", text(row(list, 5), R.id.number));
        search.setText("");
        // Clearing the search brings back all 114 rows.
        assertEquals(114, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheListClearsTheSearchFocus() {
        // Runs in touch mode, as on a device, before the activity is built.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText search = activity.findViewById(R.id.editTextSearch);
        // Lays the list out first so the scrolls that follow move it.
        row(list, 0);
        search.requestFocus();
        list.scrollBy(0, 100);
        list.scrollBy(0, 100);
        // Focus is checked only after both 100 px scrolls.
        assertFalse(search.hasFocus());
    }

    @Test
    public void tappingASurahOpensTheChosenReader() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With no saved layout, a tap opens the slider (ViewActivity) at ayah "1" of surah 2.
        row(list, 1).performClick();
        Intent slider = started(activity);
        assertEquals(ViewActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals("2", slider.getStringExtra("surahNumber"));
        assertEquals("1", slider.getStringExtra("ayahNumber"));

        Util.saveLayout(activity, "List");
        row(list, 1).performClick();
        // After "List" is saved, the same tap opens AyahListActivity instead.
        assertEquals(AyahListActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void lastReadOpensTheSavedAyah() {
        MainActivity activity = start();
        activity.findViewById(R.id.lastread_fab).performClick();
        Intent first = started(activity);
        // With nothing saved, last read starts at 1:1.
        assertEquals("1", first.getStringExtra("surahNumber"));
        assertEquals("1", first.getStringExtra("ayahNumber"));

        Util.saveLastRead(activity, 2, 255);
        Util.saveLayout(activity, "List");
        activity.findViewById(R.id.lastread_fab).performClick();
        Intent saved = started(activity);
        assertEquals(AyahListActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("2", saved.getStringExtra("surahNumber"));
        assertEquals("255", saved.getStringExtra("ayahNumber"));
        // Opening from last read adds an "activity" extra.
        assertTrue(saved.hasExtra("activity"));
    }
}
