/*
 * Builds one page showing an ayah's Arabic text, an optional word-by-word line and each
 * translation the user has enabled. newInstance copies every string and number the page needs from
 * an Ayah into the fragment's argument Bundle. onCreateView therefore reads only that Bundle and
 * the Util preferences, never the Ayah itself. It inflates the layout, binds the public view
 * fields, styles the Arabic text and shows or hides each translation section, using setTranslation
 * to fill the visible ones. It ends with page-wide rules: the opening card, hiding headings when
 * one translation is selected, and extra spacing for one font.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;

/**
 * PageFragment presents a single ayah with its selected translations
 */
public class PageFragment extends Fragment {

    /**
     * View references for the page, all assigned from the inflated layout in onCreateView and null
     * before it runs; ayah_text holds the Arabic verse and start_card wraps start_text.
     */
    public TextView ayah_text;
    public CardView start_card;
    public TextView start_text;

    /**
     * Each translation uses a trio of views: a heading layout, a name label filled by
     * setTranslation, and the translation body.
     */
    public RelativeLayout maududi_heading;
    public TextView maududi_name;
    public TextView maududi_translation;

    public RelativeLayout daryabadi_heading;
    public TextView daryabadi_name;
    public TextView daryabadi_translation;

    public RelativeLayout sarwar_heading;
    public TextView sarwar_name;
    public TextView sarwar_translation;

    public RelativeLayout yusufAli_heading;
    public TextView yusufAli_name;
    public TextView yusufAli_translation;

    public RelativeLayout pickthall_heading;
    public TextView pickthall_name;
    public TextView pickthall_translation;

    public RelativeLayout saheehInt_heading;
    public TextView saheehInt_name;
    public TextView saheehInt_translation;

    /**
     * The word-by-word section has only a heading and a body, with no name label, and it is never
     * passed to setTranslation.
     */
    public RelativeLayout words_heading;
    public TextView words_translation;

    public RelativeLayout shakir_heading;
    public TextView shakir_name;
    public TextView shakir_translation;

    public RelativeLayout mubarakpuri_heading;
    public TextView mubarakpuri_name;
    public TextView mubarakpuri_translation;

    public RelativeLayout transliteration_heading;
    public TextView transliteration_name;
    public TextView transliteration_translation;

    /**
     * Keeps a public no-argument constructor so the framework can recreate the fragment. When it
     * does, the page's data comes back from the arguments Bundle rather than from constructor
     * parameters.
     */
    public PageFragment() {

    }

    /**
     * Takes a Context because the Arabic text getter on Ayah needs one. The translations are read
     * without it.
     */
    public static PageFragment newInstance(Ayah ayah, Context context) {
        PageFragment f = new PageFragment();

        // Pass the ayah text and its translations as arguments
        Bundle args = new Bundle();
        args.putString("text", ayah.getAyahText(context));
        args.putString("ayah", ayah.getTranslationMaududi());
        // Surah and ayah numbers are stored as ints; onCreateView reads them back to fetch
        // word-by-word text and to decide whether the opening card is shown.
        args.putInt("ayahNumber", ayah.getAyahNumber());
        args.putInt("surahNumber", ayah.getSurahNumber());
        args.putString("transliteration", ayah.getTranslationTransliteration());
        args.putString("maududi", ayah.getTranslationMaududi());
        args.putString("mubarakpuri", ayah.getTranslationMubarakpuri());
        args.putString("pickthall", ayah.getTranslationPickthall());
        args.putString("saheeh", ayah.getTranslationSaheehInternational());
        args.putString("sarwar", ayah.getTranslationSarwar());
        args.putString("shakir", ayah.getTranslationShakir());
        args.putString("daryabadi", ayah.getTranslationDaryabadi());
        args.putString("yusufAli", ayah.getTranslationYousufAli());

        // Setting the Bundle as fragment arguments, rather than as fields, lets the data survive
        // the fragment being destroyed and recreated.
        f.setArguments(args);

        return f;
    }

    // Within onCreateView:
    // 1. Inflate a new View via LayoutInflater
    // 2. Display the passed-in ayah text in the TextView (on id="ayah_text")
    // 3. Return the View for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout container
        View rview = inflater.inflate(R.layout.ayah_slide, container, false);
        Context context = getActivity();
        // getInt returns 0 when a key is absent. The results are boxed to Integer, so the later
        // tests use equals(1) and equals(9) rather than ==.
        Integer ayahNumber = getArguments().getInt("ayahNumber");
        Integer surahNumber = getArguments().getInt("surahNumber");

        // Get preferences
        Typeface arabicFont = Util.getSelectedArabicFont(context);
        // Font size and colour come from user preferences through Util and are applied to both the
        // ayah text and the opening card text.
        Integer arabicFontSize = Util.getArabicTextFontSize(context);
        Integer arabicFontColor = Util.getSelectedArabicTextColor(context);
        // Set the ayah content on the TextView
        ayah_text = rview.findViewById(R.id.ayah_text);
        start_text = rview.findViewById(R.id.start_text);
        start_card = rview.findViewById(R.id.start_card);

        daryabadi_heading = rview.findViewById(R.id.daryabadi_heading);
        daryabadi_name = rview.findViewById(R.id.daryabadi_name);
        daryabadi_translation = rview.findViewById(R.id.daryabadi_translation);

        maududi_heading = rview.findViewById(R.id.maududi_heading);
        maududi_name = rview.findViewById(R.id.maududi_name);
        maududi_translation = rview.findViewById(R.id.maududi_translation);

        mubarakpuri_heading = rview.findViewById(R.id.mubarakpuri_heading);
        mubarakpuri_name = rview.findViewById(R.id.mubarakpuri_name);
        mubarakpuri_translation = rview.findViewById(R.id.mubarakpuri_translation);

        pickthall_heading = rview.findViewById(R.id.pickthall_heading);
        pickthall_name = rview.findViewById(R.id.pickthall_name);
        pickthall_translation = rview.findViewById(R.id.pickthall_translation);

        saheehInt_heading = rview.findViewById(R.id.saheehInt_heading);
        saheehInt_name = rview.findViewById(R.id.saheehInt_name);
        saheehInt_translation = rview.findViewById(R.id.saheehInt_translation);

        sarwar_heading = rview.findViewById(R.id.sarwar_heading);
        sarwar_name = rview.findViewById(R.id.sarwar_name);
        sarwar_translation = rview.findViewById(R.id.sarwar_translation);

        shakir_heading = rview.findViewById(R.id.shakir_heading);
        shakir_name = rview.findViewById(R.id.shakir_name);
        shakir_translation = rview.findViewById(R.id.shakir_translation);

        transliteration_heading = rview.findViewById(R.id.transliteration_heading);
        transliteration_name = rview.findViewById(R.id.transliteration_name);
        transliteration_translation = rview.findViewById(R.id.transliteration_translation);

        words_heading = rview.findViewById(R.id.words_heading);
        words_translation = rview.findViewById(R.id.words);

        yusufAli_heading = rview.findViewById(R.id.yusufAli_heading);
        yusufAli_name = rview.findViewById(R.id.yusufAli_name);
        yusufAli_translation = rview.findViewById(R.id.yusufAli_translation);

        // Get the Arabic text first
        ayah_text.setText(getArguments().getString("text"));
        ayah_text.setTypeface(arabicFont);
        ayah_text.setTextSize(arabicFontSize);
        ayah_text.setTextColor(arabicFontColor);
        // The start text gets the Arabic colour here even when the opening card ends up hidden, so
        // its colour is ready whenever the card shows.
        start_text.setTextColor(arabicFontColor);
        // Show word by word on request
        if (Util.showWordsTranslation(context)) {
            TextService textService = new TextService();
            // TextService looks up the word-by-word text by surah and ayah number. Util then turns
            // that raw string into a styled SpannableStringBuilder for display.
            String wordsText = textService.getWordsForAyah(context, surahNumber, ayahNumber);
            SpannableStringBuilder wordsTextSpan = Util.getAyahWordsSpannable(context, wordsText);
            words_translation.setText(wordsTextSpan);

            words_heading.setVisibility(View.VISIBLE);
            words_translation.setVisibility(View.VISIBLE);
            // setLineSpacing takes extra pixels then a multiplier, so lines get 1.2 pixels added
            // and are scaled by 1.2.
            words_translation.setLineSpacing(1.2f, 1.2f);
        } else {
            words_heading.setVisibility(View.GONE);
            words_translation.setVisibility(View.GONE);
        }

        // Show the appropriate translation
        // Transliteration
        if (Util.showTransliterationTranslation(getActivity())) {
            // Each enabled translation calls setTranslation with show set to true, so the hide
            // branch inside setTranslation is not reached from here. Disabled translations are
            // hidden directly in the else branch, which hides the heading and body but leaves the
            // name label as it is.
            setTranslation(context, true, transliteration_heading, transliteration_name, transliteration_translation, "Transliteration", getArguments().getString("transliteration"));
        } else {
            transliteration_heading.setVisibility(View.GONE);
            transliteration_translation.setVisibility(View.GONE);
        }
        if (Util.showMaududiTranslation(getActivity())) {
            setTranslation(context, true, maududi_heading, maududi_name, maududi_translation, "Syed Abul Ala Maududi", getArguments().getString("maududi"));
        } else {
            maududi_heading.setVisibility(View.GONE);
            maududi_translation.setVisibility(View.GONE);
        }
        if (Util.showMubarakpuriTranslation(getActivity())) {
            setTranslation(context, true, mubarakpuri_heading, mubarakpuri_name, mubarakpuri_translation, "Safi-ur-Rehman Mubarakpuri", getArguments().getString("mubarakpuri"));
        } else {
            mubarakpuri_heading.setVisibility(View.GONE);
            mubarakpuri_translation.setVisibility(View.GONE);
        }
        if (Util.showPickthallTranslation(getActivity())) {
            setTranslation(context, true, pickthall_heading, pickthall_name, pickthall_translation, "Muhammad Pickthall", getArguments().getString("pickthall"));
        } else {
            pickthall_heading.setVisibility(View.GONE);
            pickthall_translation.setVisibility(View.GONE);
        }
        if (Util.showSaheehIntTranslation(getActivity())) {
            setTranslation(context, true, saheehInt_heading, saheehInt_name, saheehInt_translation, "Saheeh International", getArguments().getString("saheeh"));
        } else {
            saheehInt_heading.setVisibility(View.GONE);
            saheehInt_translation.setVisibility(View.GONE);
        }
        if (Util.showSarwarTranslation(getActivity())) {
            setTranslation(context, true, sarwar_heading, sarwar_name, sarwar_translation, "Muhammad Sarwar", getArguments().getString("sarwar"));
        } else {
            sarwar_heading.setVisibility(View.GONE);
            sarwar_translation.setVisibility(View.GONE);
        }
        if (Util.showShakirTranslation(getActivity())) {
            setTranslation(context, true, shakir_heading, shakir_name, shakir_translation, "Muhammad Shakir", getArguments().getString("shakir"));
        } else {
            shakir_heading.setVisibility(View.GONE);
            shakir_translation.setVisibility(View.GONE);
        }
        if (Util.showDaryabadiTranslation(getActivity())) {
            setTranslation(context, true, daryabadi_heading, daryabadi_name, daryabadi_translation, "Abdul Majid Daryabadi", getArguments().getString("daryabadi"));
        } else {
            daryabadi_heading.setVisibility(View.GONE);
            daryabadi_translation.setVisibility(View.GONE);
        }
        if (Util.showYusufAliTranslation(getActivity())) {
            setTranslation(context, true, yusufAli_heading, yusufAli_name, yusufAli_translation, "Yusuf Ali", getArguments().getString("yusufAli"));
        } else {
            yusufAli_heading.setVisibility(View.GONE);
            yusufAli_translation.setVisibility(View.GONE);
        }

        // Show the opening card on the first ayah of every surah except 1 and 9
        if (!surahNumber.equals(1) && !surahNumber.equals(9) && ayahNumber.equals(1))  {
            start_card.setVisibility(View.VISIBLE);
            start_text.setTypeface(arabicFont);
            start_text.setTextSize(arabicFontSize);
        } else {
            start_card.setVisibility(View.GONE);
        }

        // Hide the translation headings when only one translation is selected
        Integer selectedTranslations = Util.getSelectedTranslationsCount(getActivity());
        // With exactly one translation selected, every translation heading is hidden, leaving only
        // the text itself. The word-by-word heading is not in this list, so it keeps its earlier
        // visibility.
        if (selectedTranslations.equals(1)) {
            transliteration_heading.setVisibility(View.GONE);
            maududi_heading.setVisibility(View.GONE);
            daryabadi_heading.setVisibility(View.GONE);
            yusufAli_heading.setVisibility(View.GONE);
            shakir_heading.setVisibility(View.GONE);
            sarwar_heading.setVisibility(View.GONE);
            saheehInt_heading.setVisibility(View.GONE);
            mubarakpuri_heading.setVisibility(View.GONE);
            pickthall_heading.setVisibility(View.GONE);
        }
        // Add spacing for muhammadi font
        if (Util.isMuhammadiFontSelected(context)) {
            ayah_text.setLineSpacing(1.3f, 1.3f);
        }
        return rview;
    }

    // Set the appropriate translation on the default text views
    private void setTranslation(Context context, Boolean show, RelativeLayout heading, TextView name, TextView translation, String translationName, String translationText) {

        // The hidden branch touches only the heading and the body. The name label keeps whatever
        // it had.
        if (show == false) {
            heading.setVisibility(View.GONE);
            translation.setVisibility(View.GONE);
        } else {
            heading.setVisibility(View.VISIBLE);
            translation.setVisibility(View.VISIBLE);

            Typeface englishFont = Util.getSelectedEnglishFont(context);
            name.setTypeface(englishFont);
            name.setText(translationName);
            // The name label always uses a fixed size of 14, while the body size follows the
            // user's English font size preference.
            name.setTextSize(14);
            translation.setText(translationText);
            translation.setTextSize(Util.getEnglishTextFontSize(context));
            translation.setTypeface(englishFont);

            // The colour is applied only to the body; the name label keeps the colour set in the
            // layout.
            translation.setTextColor(Util.getSelectedEnglishTextColor(context));
        }
    }
}
