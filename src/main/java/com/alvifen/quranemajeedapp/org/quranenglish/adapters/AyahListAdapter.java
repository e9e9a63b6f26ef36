/*
 * Binds a surah's list of Ayah objects to RecyclerView rows, each showing the Arabic text, its
 * number and the translations the user's settings enable. For surahs other than 1 and 9, row 0 is
 * a header row with Arabic text only, no number and every translation hidden. ayahAtPosition maps
 * a list position to an ayah number. Two callers rely on it: the scroll listener, which saves the
 * top visible ayah as last read, and each row's click handler, which opens ayah options through
 * Util.showOptions. The listener is added when the adapter attaches to a RecyclerView and removed
 * on detach, so it runs only while attached.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.util.List;

public class AyahListAdapter extends RecyclerView.Adapter<AyahListAdapter.ViewHolder> {
    /**
     * Rows in list order: position i binds ayahList.get(i), so for surahs with a header row the
     * element at index 0 fills the header.
     */
    private List<Ayah> ayahList;
    private Context context;
    /**
     * Taken from the list's element at index 1 in the constructor rather than passed in. It drives
     * header detection, the position-to-ayah mapping, last-read saving and word lookups.
     */
    private Integer surahNumber;
    /**
     * Set by each row click before the header check, so a click on the header row still updates it
     * even though no options open.
     */
    private Integer ayahNumber;
    /**
     * Not read here; only forwarded unchanged to Util.showOptions on row clicks.
     */
    private SurahInfo selectedSurah;
    /**
     * These display settings are read once, in the constructor, so a change takes effect only when
     * a new adapter is built. Theme and the translation choices are instead read on every bind,
     * and auto-save on every scroll.
     */
    private Integer arabicTextColor = null;
    private Integer englishTextColor = null;
    private Typeface arabicFont = null;
    private Typeface englishFont = null;
    private Integer arabicFontSize = null;
    private Integer englishFontSize = null;
    /**
     * Toolbar and window are only forwarded to Util.showOptions.
     */
    private Toolbar toolbar = null;
    private Window window = null;

    /**
     * ayahList must hold at least two entries, because the surah number is read from index 1. The
     * color, font and size lookups all run here against the given context.
     */
    public AyahListAdapter(Context context, List<Ayah> ayahList, SurahInfo surahInfo, Toolbar toolbar, Window window) {
        this.context = context;
        this.ayahList = ayahList;
        // A list with fewer than two entries throws IndexOutOfBoundsException here.
        this.surahNumber = ayahList.get(1).getSurahNumber();
        this.selectedSurah = surahInfo;
        this.arabicTextColor = Util.getSelectedArabicTextColor(context);
        this.englishTextColor = Util.getSelectedEnglishTextColor(context);
        this.arabicFont = Util.getSelectedArabicFont(context);
        this.englishFont = Util.getSelectedEnglishFont(context);
        this.arabicFontSize = Util.getArabicTextFontSize(this.context);
        this.englishFontSize = Util.getEnglishTextFontSize(this.context);
        this.toolbar = toolbar;
        this.window = window;
    }


    /**
     * The ayah at a list position: surahs 1 and 9 have no leading header row, so position p is
     * ayah p + 1 there, and ayah p elsewhere, where the header row stands for ayah 1.
     */
    public static int ayahAtPosition(Integer surahNumber, int position) {
        // Surah 2: position 0 gives max(1, 0) = 1 and position 7 gives 7. Surah 1: position 0
        // gives 1 and position 6 gives 7. The max matters only for position 0 of header surahs and
        // for -1 (RecyclerView.NO_POSITION), which also clamps to 1.
        return Math.max(1, position + (surahNumber.equals(9) || surahNumber.equals(1) ? 1 : 0));
    }

    /**
     * Saves the ayah at the top of the list whenever it scrolls or is laid out. Only the exact
     * value "Enabled" turns this on.
     */
    private final RecyclerView.OnScrollListener autoSave = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast needs the RecyclerView to use a LinearLayoutManager.
            // findFirstVisibleItemPosition returns -1 when no row is visible, and ayahAtPosition
            // turns that into ayah 1.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Runs on every onScrolled callback, including the one RecyclerView sends after a
            // layout, so the same ayah may be written again while the top row stays put.
            if (Util.getAutoSave(context).equals(Util.AUTO_SAVE_ENABLED))
                Util.saveLastRead(context, surahNumber, ayahAtPosition(surahNumber, position));
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registering here and removing in onDetachedFromRecyclerView ties the listener to the
        // adapter's attachment, so a detached adapter stops writing last-read positions.
        recyclerView.addOnScrollListener(autoSave);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(autoSave);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the row itself. Header and ayah
        // rows share this one layout, and onBindViewHolder toggles its parts.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ayah_list_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Rows are recycled, so every bind sets each view's visibility explicitly. A view left
        // untouched keeps the state of the row it showed last.
        Ayah ayat = ayahList.get(i);

        // Dark theme overrides the stored Arabic color with the dark_arabic_text_color resource.
        // It is checked before the header branch so both row kinds get it.
        if (Util.getTheme(context).equals(Util.THEME_DARK))
            viewHolder.ayah_text.setTextColor(ContextCompat.getColor(context, R.color.dark_arabic_text_color));
         else
            viewHolder.ayah_text.setTextColor(arabicTextColor);

        // Header row: position 0 of any surah except 1 and 9. For those two surahs, position 0 is
        // an ordinary ayah row, matching ayahAtPosition's +1 offset.
        if ((i == 0) && (surahNumber != 1) && (surahNumber != 9)) {
            viewHolder.ayah_text.setText(ayat.getAyahText(context));
            viewHolder.ayah_text.setTypeface(arabicFont);
            viewHolder.ayah_text.setTextSize(arabicFontSize);
            // The number and both separators are hidden so the header shows only the Arabic text.
            viewHolder.ayah_number.setVisibility(View.GONE);
            viewHolder.left_separator.setVisibility(View.GONE);
            viewHolder.right_separator.setVisibility(View.GONE);
            // Each call with false hides that translation's heading and text. The empty strings
            // are not used on that path.
            setTranslation(false, viewHolder.daryabadi_heading, viewHolder.daryabadi_name, viewHolder.daryabadi_translation, "", "");
            setTranslation(false, viewHolder.maududi_heading, viewHolder.maududi_name, viewHolder.maududi_translation, "", "");
            setTranslation(false, viewHolder.mubarakpuri_heading, viewHolder.mubarakpuri_name, viewHolder.mubarakpuri_translation, "", "");
            setTranslation(false, viewHolder.pickthall_heading, viewHolder.pickthall_name, viewHolder.pickthall_translation, "", "");
            setTranslation(false, viewHolder.saheehInt_heading, viewHolder.saheehInt_name, viewHolder.saheehInt_translation, "", "");
            setTranslation(false, viewHolder.sarwar_heading, viewHolder.sarwar_name, viewHolder.sarwar_translation, "", "");
            setTranslation(false, viewHolder.shakir_heading, viewHolder.shakir_name, viewHolder.shakir_translation, "", "");
            setTranslation(false, viewHolder.transliteration_heading, viewHolder.transliteration_name, viewHolder.transliteration_translation, "", "");
            setTranslation(false, viewHolder.words_heading, viewHolder.words_translation, viewHolder.words_translation, "", "");
            setTranslation(false, viewHolder.yusufAli_heading, viewHolder.yusufAli_name, viewHolder.yusufAli_translation, "", "");
        } else {
            // Separators are hidden on ayah rows too, so neither row kind shows them.
            viewHolder.left_separator.setVisibility(View.GONE);
            viewHolder.right_separator.setVisibility(View.GONE);
            String ayahText = ayat.getAyahText(context);
            viewHolder.ayah_text.setText(ayahText);
            viewHolder.ayah_text.setTypeface(arabicFont);
            viewHolder.ayah_text.setTextSize(arabicFontSize);
            // A recycled header row may have hidden the number
            viewHolder.ayah_number.setVisibility(View.VISIBLE);
            // The number comes from the Ayah itself, not from ayahAtPosition, so it follows the
            // data rather than the row position.
            viewHolder.ayah_number.setText(ayat.getAyahNumber().toString());
            // Word-by-word text is fetched on each bind through a new TextService and turned into
            // a spannable by Util. It is set up here directly rather than through setTranslation,
            // and no author name is set for it.
            if (Util.showWordsTranslation(context)) {
                TextService textService = new TextService();
                String text = textService.getWordsForAyah(context, surahNumber, ayat.getAyahNumber());
                SpannableStringBuilder words = Util.getAyahWordsSpannable(context, text);
                viewHolder.words_translation.setText(words);
                viewHolder.words_heading.setVisibility(View.VISIBLE);
                viewHolder.words_translation.setVisibility(View.VISIBLE);
                // Adds 1.2 px and applies a 1.2 multiplier to the word-by-word line spacing.
                viewHolder.words_translation.setLineSpacing(1.2f, 1.2f);
            } else {
                viewHolder.words_heading.setVisibility(View.GONE);
                viewHolder.words_translation.setVisibility(View.GONE);
            }
            // Each enabled translation gets a fixed author label and its text from the matching
            // Ayah getter. A disabled one hides only its heading and text, the same effect as
            // setTranslation with false.
            if (Util.showTransliterationTranslation(context))
                setTranslation(true, viewHolder.transliteration_heading, viewHolder.transliteration_name, viewHolder.transliteration_translation, "Transliteration", ayat.getTranslationTransliteration());
            else {
                viewHolder.transliteration_heading.setVisibility(View.GONE);
                viewHolder.transliteration_translation.setVisibility(View.GONE);
            }
            if (Util.showMaududiTranslation(context))
                setTranslation(true, viewHolder.maududi_heading, viewHolder.maududi_name, viewHolder.maududi_translation, "Syed Abul Ala Maududi", ayat.getTranslationMaududi());
            else {
                viewHolder.maududi_heading.setVisibility(View.GONE);
                viewHolder.maududi_translation.setVisibility(View.GONE);
            }
            if (Util.showMubarakpuriTranslation(context))
                setTranslation(true, viewHolder.mubarakpuri_heading, viewHolder.mubarakpuri_name, viewHolder.mubarakpuri_translation, "Safi-ur-Rehman Mubarakpuri", ayat.getTranslationMubarakpuri());
            else {
                viewHolder.mubarakpuri_heading.setVisibility(View.GONE);
                viewHolder.mubarakpuri_translation.setVisibility(View.GONE);
            }
            if (Util.showPickthallTranslation(context))
                setTranslation(true, viewHolder.pickthall_heading, viewHolder.pickthall_name, viewHolder.pickthall_translation, "Muhammad Pickthall", ayat.getTranslationPickthall());
            else {
                viewHolder.pickthall_heading.setVisibility(View.GONE);
                viewHolder.pickthall_translation.setVisibility(View.GONE);
            }
            if (Util.showSaheehIntTranslation(context))
                setTranslation(true, viewHolder.saheehInt_heading, viewHolder.saheehInt_name, viewHolder.saheehInt_translation, "Saheeh International", ayat.getTranslationSaheehInternational());
            else {
                viewHolder.saheehInt_heading.setVisibility(View.GONE);
                viewHolder.saheehInt_translation.setVisibility(View.GONE);
            }
            if (Util.showSarwarTranslation(context))
                setTranslation(true, viewHolder.sarwar_heading, viewHolder.sarwar_name, viewHolder.sarwar_translation, "Muhammad Sarwar", ayat.getTranslationSarwar());
            else {
                viewHolder.sarwar_heading.setVisibility(View.GONE);
                viewHolder.sarwar_translation.setVisibility(View.GONE);
            }
            if (Util.showShakirTranslation(context))
                setTranslation(true, viewHolder.shakir_heading, viewHolder.shakir_name, viewHolder.shakir_translation, "Muhammad Shakir", ayat.getTranslationShakir());
            else {
                viewHolder.shakir_heading.setVisibility(View.GONE);
                viewHolder.shakir_translation.setVisibility(View.GONE);
            }
            if (Util.showDaryabadiTranslation(context))
                setTranslation(true, viewHolder.daryabadi_heading, viewHolder.daryabadi_name, viewHolder.daryabadi_translation, "Abdul Majid Daryabadi", ayat.getTranslationDaryabadi());
            else {
                viewHolder.daryabadi_heading.setVisibility(View.GONE);
                viewHolder.daryabadi_translation.setVisibility(View.GONE);
            }
            if (Util.showYusufAliTranslation(context))
                setTranslation(true, viewHolder.yusufAli_heading, viewHolder.yusufAli_name, viewHolder.yusufAli_translation, "Yusuf Ali", ayat.getTranslationYousufAli());
            else {
                viewHolder.yusufAli_heading.setVisibility(View.GONE);
                viewHolder.yusufAli_translation.setVisibility(View.GONE);
            }
            // With the Muhammadi font selected, the Arabic text on ayah rows gets 1.3 px added and
            // a 1.3 multiplier on line spacing.
            if (Util.isMuhammadiFontSelected(context)) {
                viewHolder.ayah_text.setLineSpacing(1.3f, 1.3f);
            }
            // With exactly one translation selected, the transliteration heading is made visible
            // and its name view shows the ayah number. The separate number view and the other
            // author headings are hidden. This runs after all the per-translation branches, so it
            // overrides the visibility they set.
            if (Util.getSelectedTranslationsCount(context).equals(1)) {
                viewHolder.transliteration_heading.setVisibility(View.VISIBLE);
                viewHolder.transliteration_name.setText(ayat.getAyahNumber().toString());
                viewHolder.ayah_number.setVisibility(View.GONE);
                viewHolder.maududi_heading.setVisibility(View.GONE);
                viewHolder.daryabadi_heading.setVisibility(View.GONE);
                viewHolder.yusufAli_heading.setVisibility(View.GONE);
                viewHolder.shakir_heading.setVisibility(View.GONE);
                viewHolder.sarwar_heading.setVisibility(View.GONE);
                viewHolder.saheehInt_heading.setVisibility(View.GONE);
                viewHolder.mubarakpuri_heading.setVisibility(View.GONE);
                viewHolder.pickthall_heading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides one translation block. False hides the heading and text views and touches
     * nothing else. True makes both visible and styles them with the constructor-time English
     * font, size and color, while the author name gets a fixed size of 14 sp.
     */
    private void setTranslation(Boolean visibility, RelativeLayout translationHeading, TextView translationName,
                                TextView translationText, String authorName, String text) {
        if (visibility == false) {
            translationHeading.setVisibility(View.GONE);
            translationText.setVisibility(View.GONE);
        } else {
            translationHeading.setVisibility(View.VISIBLE);
            translationText.setVisibility(View.VISIBLE);
            translationName.setTypeface(englishFont);
            translationName.setText(authorName);
            translationName.setTextSize(14);
            translationText.setText(text);
            translationText.setTextSize(englishFontSize);
            translationText.setTypeface(englishFont);
            translationText.setTextColor(englishTextColor);
        }
    }

    @Override
    public int getItemCount() {
        // The header row counts too, since it is an element of ayahList.
        return ayahList.size();
    }

    /**
     * A non-static inner class, so its click listener can read the adapter's surahNumber, context
     * and forwarded values, and write ayahNumber.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ayah_text, ayah_number;
        TextView words_translation;
        TextView maududi_name, maududi_translation;
        TextView mubarakpuri_name, mubarakpuri_translation;
        TextView pickthall_name, pickthall_translation;
        TextView saheehInt_name, saheehInt_translation;
        TextView sarwar_name, sarwar_translation;
        TextView shakir_name, shakir_translation;
        TextView daryabadi_name, daryabadi_translation;
        TextView transliteration_name, transliteration_translation;
        TextView yusufAli_name, yusufAli_translation;
        RelativeLayout maududi_heading;
        RelativeLayout mubarakpuri_heading;
        RelativeLayout pickthall_heading;
        RelativeLayout saheehInt_heading;
        RelativeLayout sarwar_heading;
        RelativeLayout shakir_heading;
        RelativeLayout daryabadi_heading;
        RelativeLayout transliteration_heading;
        RelativeLayout yusufAli_heading;
        RelativeLayout words_heading;
        View left_separator, right_separator;

        /**
         * Looks up each view once per inflated row. The word-by-word view has the id words, while
         * the other fields share their ids' names.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ayah_text = itemView.findViewById(R.id.ayah_text);
            ayah_number = itemView.findViewById(R.id.ayah_number);
            left_separator = itemView.findViewById(R.id.left_separator);
            right_separator = itemView.findViewById(R.id.right_separator);
            daryabadi_heading = itemView.findViewById(R.id.daryabadi_heading);
            daryabadi_name = itemView.findViewById(R.id.daryabadi_name);
            daryabadi_translation = itemView.findViewById(R.id.daryabadi_translation);
            maududi_heading = itemView.findViewById(R.id.maududi_heading);
            maududi_name = itemView.findViewById(R.id.maududi_name);
            maududi_translation = itemView.findViewById(R.id.maududi_translation);
            mubarakpuri_heading = itemView.findViewById(R.id.mubarakpuri_heading);
            mubarakpuri_name = itemView.findViewById(R.id.mubarakpuri_name);
            mubarakpuri_translation = itemView.findViewById(R.id.mubarakpuri_translation);
            pickthall_heading = itemView.findViewById(R.id.pickthall_heading);
            pickthall_name = itemView.findViewById(R.id.pickthall_name);
            pickthall_translation = itemView.findViewById(R.id.pickthall_translation);
            saheehInt_heading = itemView.findViewById(R.id.saheehInt_heading);
            saheehInt_name = itemView.findViewById(R.id.saheehInt_name);
            saheehInt_translation = itemView.findViewById(R.id.saheehInt_translation);
            sarwar_heading = itemView.findViewById(R.id.sarwar_heading);
            sarwar_name = itemView.findViewById(R.id.sarwar_name);
            sarwar_translation = itemView.findViewById(R.id.sarwar_translation);
            shakir_heading = itemView.findViewById(R.id.shakir_heading);
            shakir_name = itemView.findViewById(R.id.shakir_name);
            shakir_translation = itemView.findViewById(R.id.shakir_translation);
            transliteration_heading = itemView.findViewById(R.id.transliteration_heading);
            transliteration_name = itemView.findViewById(R.id.transliteration_name);
            transliteration_translation = itemView.findViewById(R.id.transliteration_translation);
            words_heading = itemView.findViewById(R.id.words_heading);
            words_translation = itemView.findViewById(R.id.words);
            yusufAli_heading = itemView.findViewById(R.id.yusufAli_heading);
            yusufAli_name = itemView.findViewById(R.id.yusufAli_name);
            yusufAli_translation = itemView.findViewById(R.id.yusufAli_translation);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position, or -1 while a layout
                    // change is pending, which ayahAtPosition clamps to ayah 1.
                    ayahNumber = ayahAtPosition(surahNumber, getAdapterPosition());
                    // The header row opens nothing. For surahs 1 and 9, position 0 is ayah 1 and
                    // goes on to the options.
                    if ((getAdapterPosition() == 0) && !((surahNumber.equals(9)) || surahNumber.equals(1)))
                        return;
                    Util.showOptions(context, surahNumber, ayahNumber, selectedSurah, toolbar, window);
                }
            });
        }
    }
}
