/*
 * Shows one surah as a scrolling list of ayat, opened with the string extras "surahNumber" and
 * "ayahNumber", which onCreate parses to integers. onCreate loads the surah's info and builds the
 * toolbar, then calls loadDataAdapter, which fills the list, adds the Basmala row where the surah
 * gets one, and scrolls to the requested ayah. The reader's place is kept in two forms: an adapter
 * position saved through Util's last-view-position setting, and ayahNumber, which onPause and the
 * translations dialog recompute from the first visible row. onRestart compares the stored layout
 * and theme with the current settings and then either hands over to ViewActivity, relaunches
 * itself, or rebuilds the list.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.adapters.AyahListAdapter;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.util.List;

public class AyahListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    TextService textService;
    Toolbar toolbar;
    private SurahInfo selectedSurah;
    /**
     * surahNumber and ayahNumber are the 1-based surah and ayah parsed from the intent. ayahNumber
     * is later overwritten with the ayah at the top of the list, so relaunches and reloads resume
     * where the reader was.
     */
    Integer surahNumber, ayahNumber;
    /**
     * layout is re-read on every loadDataAdapter call and theme in onCreate. onRestart compares
     * both with the current settings to decide whether this screen must be replaced.
     */
    String layout;
    private String theme;

    public AyahListActivity() {
        this.textService = new TextService();
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(),true);
        setContentView(R.layout.activity_ayah_list);

        // Integer.parseInt throws NumberFormatException if either extra is missing or not a
        // number. Every caller must therefore put both values as decimal strings, as
        // MainActivity.gotoLastRead and onRestart do.
        this.surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        this.ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));

        this.selectedSurah = textService.getSurahInfoBySurah(this, this.surahNumber);

        // loadToolbar must run before loadDataAdapter, because loadDataAdapter passes the toolbar
        // field to AyahListAdapter. In the other order the adapter would receive null.
        loadToolbar(this.selectedSurah);
        loadDataAdapter();
        Util.showHelpText(this);
    }

    /**
     * Rebuilds the list from scratch on each call, with a new layout manager and a new adapter.
     * The same method therefore serves as the refresh after a settings change or a Go-to-Ayah
     * jump.
     */
    private void loadDataAdapter ( ) {
        this.layout = Util.getLayout(this);
        TextService textService = new TextService();
        List<Ayah> ayahList = textService.getAyatBySurah(this, this.surahNumber);
        this.recyclerView = findViewById(R.id.ayah_recycler_view);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        // Surahs 1 and 9 get no separate Basmala entry at the top
        if (!(this.surahNumber.equals(1) || this.surahNumber.equals(9))) {
            // The extra row shifts every ayah down one position. Ayah n therefore sits at position
            // n in these surahs, but at n-1 in surahs 1 and 9, and the scroll code below depends
            // on this offset.
            Ayah basmala = new Ayah();
            basmala.setAyahText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650");
            basmala.setAyahTextQalam("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650        \u06dd");
            ayahList.add(0, basmala);
        }

        // Ayah 1 always scrolls to position 0. Where a Basmala row exists, that row stays visible
        // above the first ayah; otherwise position 0 is ayah 1 itself.
        if (this.ayahNumber.equals(1))
        {
            Util.setLastViewPosition(this, this.ayahNumber-1);
            this.layoutManager.scrollToPosition(Util.getLastViewPosition(this));
        }
        else
        {
            // Other ayahs map through the offset: surah 2 ayah 5 goes to position 5, and surah 9
            // ayah 5 goes to position 4. The position is saved first and then read back, so
            // onResume's later scroll reuses the same value.
            Util.setLastViewPosition(this, !this.surahNumber.equals(9) && !this.surahNumber.equals(1)? this.ayahNumber : this.ayahNumber-1);
            this.layoutManager.scrollToPosition(Util.getLastViewPosition(this));
        }

        adapter = new AyahListAdapter(this, ayahList, this.selectedSurah, toolbar, this.getWindow());
        this.recyclerView.setAdapter(adapter);
    }

    private void loadToolbar(SurahInfo surahInfo) {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The subtitle is the number and the English name joined by " - ", e.g. "2 - "
            // followed by the name of surah 2.
            actionBar.setSubtitle(surahInfo.getSurahNumber() + " - " + surahInfo.getNameEnglish());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // The up arrow closes this screen and returns to whichever screen opened it.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else {
            if (R.id.action_goto_ayah == item.getItemId())
                showGoToAyahDialog(this);
            else if (R.id.action_translations == item.getItemId())
                showTranslationsDialog(this);

            // Runs for every item except home, including the Go-to-Ayah and translations items
            // after their dialogs have been opened.
            Util.handleMainMenuClick(this, item.getItemId());
        }

        return true;
    }

    @Override
    public void onRestart () {
        super.onRestart();

        // When the layout setting has changed, the same surah and the ayah last at the top (as
        // recorded by onPause) are handed to ViewActivity, and this screen closes.
        if (!this.layout.equals(Util.getLayout(this))) {
            Intent intent = new Intent(this, ViewActivity.class);
            intent.putExtra("surahNumber", this.surahNumber.toString());
            intent.putExtra("ayahNumber", this.ayahNumber.toString());
            startActivity(intent);
            finish();
        } else if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            intent.putExtra("surahNumber", this.surahNumber.toString());
            intent.putExtra("ayahNumber", this.ayahNumber.toString());
            finish();
            startActivity(intent);
        } else {
            // The keep-screen-on flag follows the setting only when it equals SCREEN_ON_ENABLED,
            // "Enabled"; any other value clears it.
            if (Util.getScreenOnOption(this).equals(Util.SCREEN_ON_ENABLED))
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // With layout and theme unchanged, a fresh adapter is built, and the list scrolls back
            // to ayahNumber as stored by onPause or the translations dialog.
            loadDataAdapter();
        }
    }

    private void showGoToAyahDialog(final Context context) {
        final EditText field = new EditText(context);
        // The field accepts only numeric input of at most three characters. The hint shows the
        // valid range, e.g. "1-7" for a surah of 7 ayat.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        field.setHint("1-"+this.selectedSurah.getAyahCount());
        field.setHintTextColor(Color.GRAY);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        final AlertDialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // GO is enabled only while the field has text, so parseInt is never handed
                        // an empty string here.
                        Integer ayahNo = Integer.parseInt(field.getText().toString());
                        if (ayahNo >= 1 && ayahNo <= selectedSurah.getAyahCount()) {

                            // Entering the ayah now at the top of the list skips the reload.
                            ayahNumber = AyahListAdapter.ayahAtPosition(surahNumber, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                            // ayahNumber is first set to the ayah now at the top of the list, even
                            // when no reload follows. Only if that ayah differs from the entry
                            // does ayahNumber take the entry, and loadDataAdapter then rebuilds
                            // and scrolls to it.
                            if (!ayahNo.equals(ayahNumber)) {
                                ayahNumber = ayahNo;
                                loadDataAdapter();
                            }
                        } else {
                            // An out-of-range entry, e.g. 0, or 9 in a surah of 7 ayat, shows the
                            // valid range in a toast.
                            Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and "+selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                            // Each failed entry opens a new dialog built by this same method, with
                            // an empty field and GO disabled again.
                            showGoToAyahDialog(context);
                        }
                    }
                })
                .setCancelable(true)
                .setView(field);

        dialog = builder.create();

        // The GO button is only enabled while a number is entered
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                else
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        });

        dialog.show();
        // The dialog's buttons exist only once it is shown, so GO is disabled after show(). It
        // starts disabled because the field starts empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Scrolls to the position last saved to Util, which onPause, loadDataAdapter and the
        // translations dialog keep current.
        this.layoutManager.scrollToPosition(Util.getLastViewPosition(this));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The saved value is an adapter position, so it counts the Basmala row where one was
        // added. AyahListAdapter.ayahAtPosition is given the surah number to turn that position
        // back into an ayah.
        Util.setLastViewPosition(this, ((LinearLayoutManager)this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        // ayahNumber takes the ayah at the first visible adapter position, and onRestart passes it
        // on as the ayah extra.
        this.ayahNumber = AyahListAdapter.ayahAtPosition(surahNumber, Util.getLastViewPosition(this));
    }

    private void showTranslationsDialog(final Context context) {
        // Records the place the same way onPause does, so the rebuild triggered by Done returns to
        // the ayah that was at the top.
        Util.setLastViewPosition(this, ((LinearLayoutManager)this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        this.ayahNumber = AyahListAdapter.ayahAtPosition(surahNumber, Util.getLastViewPosition(this));

        // Array of choices
        String translations [] = {"Word by Word", "Transliteration", "Syed Abul Ala Maududi", "Safi-ur-Rehman Mubarakpuri", "Muhammad Pickthall", "Saheeh International", "Muhammad Sarwar", "Muhammad Shakir", "Abdul Majid Daryabadi", "Yusuf Ali"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // Entry i here is the stored state of translations[i], and both switches below use the
        // same indexes, so all four must keep one order. For example, index 5 reads, enables and
        // disables the Saheeh International setting.
        boolean checkedTranslations [] = {Util.showWordsTranslation(context), Util.showTransliterationTranslation(context), Util.showMaududiTranslation(context), Util.showMubarakpuriTranslation(context), Util.showPickthallTranslation(context), Util.showSaheehIntTranslation(context), Util.showSarwarTranslation(context), Util.showShakirTranslation(context), Util.showDaryabadiTranslation(context), Util.showYusufAliTranslation(context)};
        // Set a title for alert dialog
        builder.setTitle("Select Translation");

        // Define multiple choice items for alert dialog
        builder.setMultiChoiceItems(translations, checkedTranslations, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Each tick or untick is saved immediately, not when Done is pressed.
                if (isChecked) {
                    switch (which) {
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
                    }
                } else {
                    switch (which) {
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
                    }
                }
            }
        });

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick ( DialogInterface dialog, int id )
            {
                // Done reuses onRestart to apply the new choices. With layout and theme unchanged,
                // that falls into the branch that reloads the list at the recorded ayah.
                onRestart();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick ( DialogInterface dialog, int id ) {
            }

        });

        // Finally, make the alert dialog using builder
        Dialog dialog = builder.create();

        // Display the alert dialog on app interface
        dialog.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
