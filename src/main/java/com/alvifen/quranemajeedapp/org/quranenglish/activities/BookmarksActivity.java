/*
 * Lists the saved bookmarks and acts on taps in each row. Tapping a name opens that ayah in the
 * reader picked by the saved layout setting. Tapping the delete icon removes the entry and
 * rebuilds the list. The layout manager is set once in onCreate. The adapter is rebuilt from
 * Util.getBookmarkList on every resume and after every delete, so the screen always shows what is
 * stored, not a copy held in memory.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

/**
 * Lists the saved bookmarks. The row's name and delete icon carry the tag "surah:ayah", which the
 * click handlers bound in bookmark_row read.
 */
public class BookmarksActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and Up arrow are set only when a bar
        // is there.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Bookmarks");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.recyclerView = findViewById(R.id.bookmarks_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so a bookmark saved in a reader opened from here shows on return.
        loadBookmarks();
    }

    private void loadBookmarks() {
        // A new adapter is built each time instead of changing the old one, so the rows always
        // come straight from the stored list.
        this.recyclerView.setAdapter(new BookmarksRecyclerAdapter(this, Util.getBookmarkList(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, which returns to the screen that opened it; the item is still
            // handed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void openBookmark(View v) {
        // A tag such as "2:255" splits into {"2", "255"}. A tag with no ':' would make bookmark[1]
        // throw ArrayIndexOutOfBoundsException.
        String[] bookmark = v.getTag().toString().split(":");
        // LAYOUT_SLIDER opens ViewActivity and any other saved layout opens AyahListActivity. Both
        // numbers go in as String extras, not ints.
        Intent intent = new Intent(this, Util.getLayout(this).equals(Util.LAYOUT_SLIDER) ? ViewActivity.class : AyahListActivity.class);
        intent.putExtra("surahNumber", bookmark[0]);
        intent.putExtra("ayahNumber", bookmark[1]);
        startActivity(intent);
    }

    public void deleteBookmark(View v) {
        // The whole "surah:ayah" tag is the key handed to Util.deleteBookmark. The reload right
        // after it removes the row from the screen.
        Util.deleteBookmark(this, v.getTag().toString());
        loadBookmarks();
    }
}
