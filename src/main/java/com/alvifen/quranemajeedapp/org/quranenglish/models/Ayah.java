/*
 * Holds one ayah row and turns its stored strings into display form on read. The setters store
 * values as given, and the getters do the work. The Arabic getter picks between two texts
 * depending on the font setting passed in through the Context. Most translation getters undo two
 * escape pairs, and the transliteration getter strips markup tags.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.models;

import android.content.Context;

import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

public class Ayah {

    private Integer id;
    private Integer ayahNumber;
    private Integer surahNumber;
    /**
     * Raw text as stored. It is trimmed only in getAyahText and returned unchanged by
     * getAyahTextForShare.
     */
    private String ayahText;
    private String translationShakir;
    private String translationPickthall;
    private String translationYousufAli;
    private String translationSarwar;
    private String translationMubarakpuri;
    private String translationMaududi;
    private String translationSaheehInternational;
    private String translationDaryabadi;
    private String translationTransliteration;
    /**
     * Used only when Util.isMuhammadiFontSelected returns true. It must be non-null and at least
     * four characters long, or getAyahTextQalam throws.
     */
    private String ayahTextQalam;

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public String getAyahText(Context context) {
        // The Context is needed only to read the font setting. For the plain path, ayahText must
        // be non-null.
        return Util.isMuhammadiFontSelected(context) ? getAyahTextQalam() : ayahText.trim();
    }

    /**
     * Returns the stored text without trimming or font handling.
     */
    public String getAyahTextForShare() {
        return ayahText;
    }

    public void setAyahText(String ayahText) {
        this.ayahText = ayahText;
    }

    public String getTranslationDaryabadi() {
        return getFormattedString(translationDaryabadi);
    }

    public void setTranslationDaryabadi(String translationDaryabadi) {
        this.translationDaryabadi = translationDaryabadi;
    }

    public String getTranslationMaududi() {
        return getFormattedString(translationMaududi);
    }

    public void setTranslationMaududi(String translationMaududi) {
        this.translationMaududi = translationMaududi;
    }

    public String getTranslationMubarakpuri() {
        return getFormattedString(translationMubarakpuri);
    }

    public void setTranslationMubarakpuri(String translationMubarakpuri) {
        this.translationMubarakpuri = translationMubarakpuri;
    }

    public String getTranslationPickthall() {
        return getFormattedString(translationPickthall);
    }

    public void setTranslationPickthall(String translationPickthall) {
        this.translationPickthall = translationPickthall;
    }

    public String getTranslationSaheehInternational() {
        return getFormattedString(translationSaheehInternational);
    }

    public void setTranslationSaheehInternational(String translationSaheehInternational) {
        this.translationSaheehInternational = translationSaheehInternational;
    }

    public String getTranslationSarwar() {
        return getFormattedString(translationSarwar);
    }

    public void setTranslationSarwar(String translationSarwar) {
        this.translationSarwar = translationSarwar;
    }

    public String getTranslationShakir() {
        return getFormattedString(translationShakir);
    }

    public void setTranslationShakir(String translationShakir) {
        this.translationShakir = translationShakir;
    }

    public String getTranslationTransliteration() {
        // Returns null or "" unchanged. Otherwise it removes every non-greedy "<...>" span, so
        // "a<i>b</i>c" becomes "abc".
        return (translationTransliteration==null||translationTransliteration.equals("")) ? translationTransliteration : translationTransliteration.replaceAll("\\<.*?\\>","");
    }

    public void setTranslationTransliteration(String translationTransliteration) {
        this.translationTransliteration = translationTransliteration;
    }

    public String getTranslationYousufAli() {
        return getFormattedString(translationYousufAli);
    }

    public void setTranslationYousufAli(String translationYousufAli) {
        this.translationYousufAli = translationYousufAli;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private String getFormattedString(String input) {
        // Turns "|$" into an apostrophe and "|\"" into a plain double quote, so "It|$s" reads
        // "It's". A null translation throws a NullPointerException here.
        return input.replace("|$", "'").replace("|\"", "\"");
    }

    private String getAyahTextQalam() {
        // Drops the last four characters and then every digit. For example, "abc12xyzw" becomes
        // "abc". When "surah:ayah", such as "2:5", is in Util.SAJDA_AYAAT, four spaces and the
        // U+06DE sign are appended.
        return Util.SAJDA_AYAAT.contains(surahNumber + ":" + ayahNumber) ?
                (ayahTextQalam.substring(0, (ayahTextQalam.length() - 4)).replaceAll("\\d", "") + "    \u06DE")
                :
                ayahTextQalam.substring(0, (ayahTextQalam.length() - 4)).replaceAll("\\d", "");
    }

    public void setAyahTextQalam(String ayahTextQalam) {
        this.ayahTextQalam = ayahTextQalam;
    }
}
