/*
 * Shows one surah's ayahs as swipeable pages, opening at the surah and ayah numbers passed as
 * string intent extras. onCreate reads those extras, looks up the surah and builds the toolbar and
 * the pager. Pages run in reverse, so pager position equals ayahCount minus ayahNumber. A page
 * listener keeps ayahNumber in step with the pager and, when auto-save is on, stores it as the
 * last-read place. onRestart compares the layout and theme captured earlier with the current
 * settings, then hands off to AyahListActivity, restarts itself or rebuilds the pager; the
 * translation dialog's Done button calls it directly.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.adapters.TabsPagerAdapter;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

public class ViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    SurahInfo selectedSurah;
    ViewPager pager;
    TextService textService = new TextService();
    /**
     * ayahNumber is the 1-based ayah on screen; the page listener updates it, and restarts, the Go
     * To dialog and showOptions read it.
     */
    Integer surahNumber, ayahNumber, ayahCount;
    PagerTabStrip pagerTabStrip;
    Context context = this;
    /**
     * Pager position saved in onPause and restored in onResume; loadViewPager also resets it to
     * match the ayah it opens at.
     */
    public int lastVisiblePage;
    /**
     * Layout setting captured on every loadViewPager call, so onRestart can tell whether it
     * changed since the pager was last built.
     */
    String layout;
    /**
     * Captured once per instance in onCreate; onRestart compares it with the current setting to
     * decide whether to restart.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(context);
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_view);
        // Both extras must be numeric strings; a missing or non-numeric extra makes parseInt throw
        // NumberFormatException and creation fails.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        selectedSurah = textService.getSurahInfoBySurah(context, surahNumber);
        // Cached count used by every conversion between ayah number and pager position.
        ayahCount = selectedSurah.getAyahCount();
        loadToolbar();
        loadViewPager();
        Util.showHelpText(this);
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void loadViewPager() {
        layout = Util.getLayout(context);
        // A fresh adapter on each call means rebuilding after a Go To or a settings change
        // recreates every page from the current settings.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), selectedSurah.getAyahCount(),
                selectedSurah.getNameArabic(), surahNumber, context);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        addOnPageListener();

        pagerTabStrip = findViewById(R.id.tab_heading);

        // Reads the current theme setting rather than the captured field; dark and night get the
        // dark background colour as indicator, any other theme gets white.
        if(Util.getTheme(context).equals(Util.THEME_DARK) || Util.getTheme(context).equals(Util.THEME_NIGHT)){
            pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(context, R.color.backgroundDark));
        } else {        pagerTabStrip.setTabIndicatorColor(Color.WHITE);}

        // Pages are laid out in reverse order, last ayah first
        pager.setCurrentItem(ayahCount - ayahNumber);
        // Worked example: 7 ayahs opened at ayah 1 gives position 6, ayah 7 gives position 0;
        // storing it here makes onResume land on the same page after a rebuild.
        lastVisiblePage = ayahCount - ayahNumber;
        // Reapplied on every rebuild because the tab strip is looked up again each time.
        adjustPageTabStripFont(15);
    }

    /*To adjust font and size of the titles on the tab strip. Current font is Al Qalam*/
    private void adjustPageTabStripFont(int size) {
        // Only TextView children are restyled; setTextSize(int) takes scaled pixels, while the top
        // padding of 15 is in raw pixels.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(Util.getAlQalamFont(context));
                textViewToConvert.setTextSize(size);
                textViewToConvert.setPadding(0, 15, 0, 0);
            }
        }
    }

    private void addOnPageListener() {
        // Each rebuild replaces the listener of the last one, so a scroll saves once.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a drag, with position being the leftmost visible page;
                // for 7 ayahs at position 2 this gives ayah 5, and the save can run many times in
                // one swipe.
                ayahNumber = ayahCount - position;
                if (Util.getAutoSave(context).equals(Util.AUTO_SAVE_ENABLED)) {
                    Util.saveLastRead(context, surahNumber, ayahNumber);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also covers jumps made through setCurrentItem, so programmatic moves update
                // ayahNumber and the saved place too.
                ayahNumber = ayahCount - position;
                if (Util.getAutoSave(context).equals(Util.AUTO_SAVE_ENABLED)) {
                    Util.saveLastRead(context, surahNumber, ayahNumber);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home only closes this screen; every other id falls through to the shared menu
        // handler.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else {
            // Go To and Translations open their dialogs here, yet their ids are still passed to
            // Util.handleMainMenuClick below, like all other non-home items.
            if (R.id.action_goto_ayah == item.getItemId()) {
                showGoToAyahDialog(context);
            } else if (R.id.action_translations == item.getItemId()) {
                showTranslationsDialog(context);
            }
            Util.handleMainMenuClick(context, item.getItemId());
        }
        // Every item is reported as handled, including ids neither branch recognises.
        return true;
    }

    /*
    Refresh page if view layout, translation options, theme or screen on option is changed . */
    @Override
    public void onRestart() {
        super.onRestart();
        // Layout is checked first, so when layout and theme both changed the screen moves to the
        // list activity and the theme branch is never reached.
        if (!layout.equals(Util.getLayout(context))) {
            Intent intent = new Intent(context, AyahListActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            context.startActivity(intent);
            finish();
        } else if (!Util.getTheme(context).equals(theme)) {
            // Reuses this screen's intent with extras overwritten by the current position, so the
            // recreated instance opens at the ayah being read.
            Intent intent = this.getIntent();
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            this.finish();
            this.startActivity(intent);
        } else {
            // With layout and theme unchanged, only the keep-screen-on flag and the pages need
            // refreshing; loadViewPager reopens at ayahNumber so the position survives.
            if (Util.getScreenOnOption(context).equals(Util.SCREEN_ON_ENABLED)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            loadViewPager();
        }
    }

    /**
     * Its View parameter fits a layout onClick handler; it passes the ayah currently on screen to
     * the shared options menu.
     */
    public void showOptions(View v) {
        Util.showOptions(context, surahNumber, ayahNumber,
                selectedSurah, toolbar, getWindow());
    }

    // Go To Ayah dialog
    private void showGoToAyahDialog(Context context) {
        // Input is limited to three digits of number type, so parsing cannot overflow.
        final EditText field = new EditText(context);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(3);
        field.setFilters(filters);
        field.setHint("1-" + selectedSurah.getAyahCount());
        field.setHintTextColor(Color.GRAY);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Built before the text watcher is added because the watcher needs this dialog to reach
        // its GO button.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The empty case cannot reach parseInt because GO is disabled while the
                        // field is empty.
                        Integer ayahNo = Integer.parseInt(field.getText().toString());
                        // Out-of-range input shows a toast and opens a brand-new dialog; with 7
                        // ayahs, entering 9 asks again for a value between 1 and 7.
                        if (ayahNo < 1 || ayahNo > selectedSurah.getAyahCount()) {
                            Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                            showGoToAyahDialog(context);
                        } else if (!(ayahNo.equals(ayahNumber))) {
                            ayahNumber = ayahNo;
                            loadViewPager();
                        }
                    }
                })
                .setCancelable(true)
                .setView(field)
                .create();

        // GO is only enabled while a number is entered
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit, so deleting the last digit disables GO again.
                if (s.toString().length() == 0)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                else
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        });

        dialog.show();
        // Runs after show() because the dialog's buttons are only available once it is shown; the
        // field starts empty, so GO starts disabled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start lastVisiblePage already holds the position loadViewPager chose, so this
        // only re-sets the same page.
        pager.setCurrentItem(lastVisiblePage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers the page across pause so a resume returns to it.
        lastVisiblePage = pager.getCurrentItem();
    }

    private void showTranslationsDialog(Context context) {
        // The order of these labels must match checkedItems and the case numbers in both switches;
        // adding an entry means changing all four together.
        final String[] items = { "Word by Word", "Transliteration",
                "Syed Abul Ala Maududi", "Safi-ur-Rehman Mubarakpuri",
                "Muhammad Pickthall", "Saheeh International", "Muhammad Sarwar",
                "Muhammad Shakir", "Abdul Majid Daryabadi", "Yusuf Ali" };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // Initial ticks come from the current settings, one per label in the same order.
        final boolean[] checkedItems = {Util.showWordsTranslation(context), Util.showTransliterationTranslation(context),
                Util.showMaududiTranslation(context),  Util.showMubarakpuriTranslation(context),
                Util.showPickthallTranslation(context), Util.showSaheehIntTranslation(context),
                Util.showSarwarTranslation(context), Util.showShakirTranslation(context),
                Util.showDaryabadiTranslation(context), Util.showYusufAliTranslation(context)};
        builder.setTitle("Select Translation");
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int selectedItemId, boolean isSelected) {
                // Each tick or untick is saved at once; Cancel only closes the dialog, so saved
                // changes remain and appear on the next refresh.
                if (isSelected) {
                    switch (selectedItemId) {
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
                    switch (selectedItemId) {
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
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Reruns the restart checks directly so new translation choices rebuild the pager
                // without leaving the screen.
                ViewActivity.this.onRestart();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        Dialog dialog = builder.create();
        dialog.show();

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only passes the change to the superclass, leaving the pager and the current page as they
        // are.
        super.onConfigurationChanged(newConfig);
    }
}
