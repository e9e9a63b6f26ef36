/*
 * Robolectric tests for the bookmarks screen, opened the way the app does it, from the surah
 * list's menu. Bookmarks are seeded by writing the raw "bookmarks" preference directly, as
 * "surah:ayah" entries each ended by '#'. The tests cover the list, opening a bookmark and
 * deleting one.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.openFromMainMenu;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.row;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static RecyclerView list(BookmarksActivity activity) {
        return activity.findViewById(R.id.bookmarks_recycler_view);
    }

    private static String name(BookmarksActivity activity, int position) {
        return ((TextView) row(list(activity), position).findViewById(R.id.bookmark_name)).getText().toString();
    }

    private void save(String bookmarks) {
        // commit writes synchronously, so the screen opened next reads the new value.
        context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putString("bookmarks", bookmarks).commit();
    }

    @Test
    public void listsEverySavedBookmark() {
        // With nothing stored, the list is empty.
        assertEquals(0, list(openFromMainMenu(BookmarksActivity.class, R.id.action_bookmark)).getAdapter().getItemCount());

        save("2:255#1:1#");
        BookmarksActivity activity = openFromMainMenu(BookmarksActivity.class, R.id.action_bookmark);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Entries keep their stored order: "2:255" comes first and shows as the surah name, two
        // spaces, then "Ayah No. 255".
        assertEquals("Al-Baqarah  Ayah No. 255", name(activity, 0));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The Up button finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingANameOpensItInTheChosenReader() {
        save("2:255#");
        // The List layout routes the tap to AyahListActivity, and the numbers arrive as strings.
        Util.saveLayout(context, "List");
        BookmarksActivity activity = openFromMainMenu(BookmarksActivity.class, R.id.action_bookmark);
        row(list(activity), 0).findViewById(R.id.bookmark_name).performClick();
        Intent reader = started(activity);
        assertEquals(AyahListActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("surahNumber"));
        assertEquals("255", reader.getStringExtra("ayahNumber"));
    }

    @Test
    public void theDeleteIconRemovesOnlyThatBookmark() {
        // "11:1" contains "1:1" as a substring, so deleting "1:1" checks that only the exact entry
        // goes and Hud (11:1) remains.
        save("1:1#11:1#");
        BookmarksActivity activity = openFromMainMenu(BookmarksActivity.class, R.id.action_bookmark);
        row(list(activity), 0).findViewById(R.id.delete_bookmark).performClick();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Hud  Ayah No. 1", name(activity, 0));
        assertEquals(1, Util.getBookmarkList(activity).size());
    }
}
