/*
 * Shows the surah index, with a live search box and a last-read button that opens the reading
 * screen. The full surah list is loaded once in onCreate and kept in surahInfoList. Searching
 * passes a filtered copy to the adapter, while onResume builds a new adapter from the full list
 * and scrolls to the position onPause recorded. The stored theme is compared in onRestart so the
 * screen can be relaunched when the setting changes.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.adapters.SurahInfoAdapter;
import com.alvifen.quranemajeedapp.org.quranenglish.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends AppCompatActivity {

    RecyclerView                   recyclerView;
    SurahInfoAdapter               adapter;
    RecyclerView.LayoutManager     layoutManager;
    List<SurahInfo>                surahInfoList;
    private EditText editTextSearch;
    /**
     * The first visible row, saved in onPause and restored in onResume. It starts at 0, so the
     * first resume shows the top of the list.
     */
    public int lastFirstVisiblePosition;
    private FloatingTextButton lastReadButton;
    private String theme;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(),false);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        TextService textService = new TextService();

        this.surahInfoList = textService.getSurahInfoList(this);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = new SurahInfoAdapter(this, this.surahInfoList);
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // Dropping focus here lets the focus listener put the search hint back.
                editTextSearch.clearFocus();
            }
            @Override
            public void onShow() {
            }
        });

        initializeSearchField();
        initiateFabButton();
    }

    private void initiateFabButton() {
        this.lastReadButton = findViewById(R.id.lastread_fab);
        this.lastReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLastRead(view);
            }

        });
        adjustFabButtonsColor();
    }

    private void adjustFabButtonsColor() {
        // Also refreshes the theme field that onRestart compares against, since this runs on every
        // resume. Only the dark theme recolours the button; other themes keep the colour from the
        // layout.
        theme = Util.getTheme(this);
        if (theme.equals(Util.THEME_DARK)) {
            this.lastReadButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
        }
    }

    /**
     * Runs from onCreate and again from every onResume, so the field is reset to empty, with its
     * hint, each time the screen returns.
     */
    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setText("");
        editTextSearch.setHint(Util.SEARCH_HINT);
        editTextSearch.setTypeface(Util.getRobotoFont(this));
        editTextSearch.setTextSize(16);
        editTextSearch.clearFocus();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is hidden while the field has focus and restored when it loses focus.
                if (hasFocus)
                    editTextSearch.setHint("");
                else
                    editTextSearch.setHint(Util.SEARCH_HINT);
            }
        });
    }

    private void filter(String text){
        List<SurahInfo> filteredSurahInfoList = new ArrayList<>();
        for(SurahInfo s: this.surahInfoList){
            // Name matching is a case-insensitive substring test, and number matching is a plain
            // substring test. So "11" also matches surahs numbered 110 or 111, and an empty query
            // matches every surah.
            if(s.getNameEnglish().toLowerCase().contains(text.toLowerCase()) || s.getNameArabic().toLowerCase().contains(text.toLowerCase()) || s.getSurahNumber().toString().contains(text)){
                filteredSurahInfoList.add(s);
            }
        }
        // Each keystroke filters the full surahInfoList afresh rather than the last result, so
        // deleting characters widens the matches again.
        this.adapter.filterList(filteredSurahInfoList);
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // Every item goes to the shared Util handler, with no cases of its own here, and is
        // reported as handled.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart () {
        super.onRestart();
        // The theme is applied only in onCreate, through Util.setupTheme, so a changed setting
        // relaunches this activity with its own intent.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new layout manager and an adapter over the full list drop any filter left from before
        // the pause. The scroll then restores the position saved in onPause.
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);

        this.adapter = new SurahInfoAdapter(this, this.surahInfoList);
        this.recyclerView.setAdapter(this.adapter);

        this.layoutManager.scrollToPosition(this.lastFirstVisiblePosition);
        initializeSearchField();
        adjustFabButtonsColor();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        this.lastFirstVisiblePosition = ((LinearLayoutManager)this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public void gotoLastRead(View v) {
        // The last-read value is split as surah:ayah, e.g. "2:255" gives the extras "2" and "255".
        // Without a colon, split returns one part and index 1 throws.
        String lastRead = Util.getLastRead(this);
        // The slider layout setting picks ViewActivity and any other setting picks
        // AyahListActivity. Both are given the numbers as strings, which AyahListActivity parses
        // with Integer.parseInt.
        Intent goto_activity = new Intent(this, Util.getLayout(this).equals(Util.LAYOUT_SLIDER) ? ViewActivity.class : AyahListActivity.class);
        goto_activity.putExtra("surahNumber", lastRead.split(":")[0]);
        goto_activity.putExtra("ayahNumber", lastRead.split(":")[1]);
        goto_activity.putExtra("activity", "lastRead");
        startActivity(goto_activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
