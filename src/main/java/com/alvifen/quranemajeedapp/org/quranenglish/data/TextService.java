/*
 * Reads surah metadata, per-word glosses and ayah texts with their translations from the
 * surahinfo, words and quran_translations tables, and copies each row into a SurahInfo or Ayah by
 * fixed column position. Every public method follows the same sequence: getDatabaseHelper builds
 * and opens a new helper, one query runs, rows are copied inside a try block, and a finally block
 * closes the cursor and the helper. No connection is kept between calls. An exception while
 * copying rows is printed, and whatever was built up to that point is returned.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;

import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextService {

    /**
     * Returns one SurahInfo per surahinfo row, in the order the query yields them. The list is
     * created only after moveToFirst succeeds, so an empty table gives null, not an empty list.
     */
    public List<SurahInfo> getSurahInfoList(Context context)
    {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        // Passing null for the columns and the selection reads every column of every row, so the
        // positional getInt and getString calls below depend on the table's column order.
        Cursor cursor = myDbHelper.query(
                "surahinfo",
                null,
                null,
                null,
                null,
                null,
                null);

        List<SurahInfo> surahInfoList = null;

        try {
            if (cursor.moveToFirst()) {

                surahInfoList = new ArrayList<>();

                do {
                    SurahInfo surahInfo = new SurahInfo();
                    // Columns are read by position: 1 is the surah number, 2 the ayah count, 4 to
                    // 7 the names, meaning and type, and 8 the revelation order. Columns 0 and 3
                    // are not read.
                    surahInfo.setSurahNumber(cursor.getInt(1));
                    surahInfo.setAyahCount(cursor.getInt(2));
                    surahInfo.setNameArabic(cursor.getString(4));
                    surahInfo.setNameEnglish(cursor.getString(5));
                    surahInfo.setNameMeaning(cursor.getString(6));
                    surahInfo.setType(cursor.getString(7));
                    surahInfo.setRevelationOrder(cursor.getInt(8));

                    surahInfoList.add(surahInfo);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // Runs after both success and failure. The helper was created for this call alone, so
            // closing it affects no other caller.
            cursor.close();
            myDbHelper.close();
        }

        return surahInfoList;
    }

    /**
     * Builds one "arabic : english" line per word row, sorted by the word column. For example, two
     * rows (x, y) and (z, w) give "x : y\nz : w". The result is an empty string when nothing
     * matches.
     */
    public String getWordsForAyah(Context context,Integer surahNumber, Integer ayahNumber )
    {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor cursor = myDbHelper.query(
                "words",
                new String[] {"arabic","english"},
                "surahnumber = " + surahNumber + " AND ayahnumber = " + ayahNumber,
                null,
                null,
                null,
                "word ASC");
        String resultText = "";
        try {
            if (cursor.moveToFirst()) {

                do {
                    // Indexes 0 and 1 refer to the projection above, arabic then english, not to
                    // table positions.
                    resultText += cursor.getString(0) + " : " + cursor.getString(1) + "\n";

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            myDbHelper.close();
        }

        // trim drops the newline left after the last word.
        return resultText.trim();
    }

    /**
     * Each loop pass replaces surahInfo, so when several rows share the number, the last one read
     * is returned. The result is null when no row matches.
     */
    public SurahInfo getSurahInfoBySurah(Context context, Integer surahNumber)
    {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor cursor = myDbHelper.query(
                "surahinfo",
                null,
                "surahnumber = " + surahNumber,
                null,
                null,
                null,
                null);

        SurahInfo surahInfo = null;

        try {
            if (cursor.moveToFirst()) {

                do {
                    surahInfo = new SurahInfo();
                    surahInfo.setSurahNumber(cursor.getInt(1));
                    surahInfo.setAyahCount(cursor.getInt(2));
                    surahInfo.setNameArabic(cursor.getString(4));
                    surahInfo.setNameEnglish(cursor.getString(5));
                    surahInfo.setNameMeaning(cursor.getString(6));
                    surahInfo.setType(cursor.getString(7));
                    surahInfo.setRevelationOrder(cursor.getInt(8));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            myDbHelper.close();
        }

        return surahInfo;
    }

    /**
     * Returns every quran_translations row for the surah, in the order the query yields them,
     * since no orderBy is given. The result is null when the surah has no rows.
     */
    public List<Ayah> getAyatBySurah(Context context, Integer surahNumber) {

        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor cursor = myDbHelper.query(
                "quran_translations",
                null,
                "surahnumber = " + surahNumber,
                null,
                null,
                null,
                null);

        List<Ayah> surahAyatList = null;

        try {
            if (cursor.moveToFirst()) {

                surahAyatList = new ArrayList<>();

                do {
                    Ayah ayah = new Ayah();
                    // Column 1 is the surah, 2 the ayah, and 3 the plain text. Columns 4 to 12
                    // hold the transliteration and translation strings, and column 13 holds the
                    // text used when the Muhammadi font is selected.
                    ayah.setSurahNumber(cursor.getInt(1));
                    ayah.setAyahNumber(cursor.getInt(2));
                    ayah.setAyahText(cursor.getString(3));
                    ayah.setTranslationTransliteration(cursor.getString(4));
                    ayah.setTranslationMaududi(cursor.getString(5));
                    ayah.setTranslationMubarakpuri(cursor.getString(6));
                    ayah.setTranslationPickthall(cursor.getString(7));
                    ayah.setTranslationSaheehInternational(cursor.getString(8));
                    ayah.setTranslationSarwar(cursor.getString(9));
                    ayah.setTranslationShakir(cursor.getString(10));
                    ayah.setTranslationDaryabadi(cursor.getString(11));
                    ayah.setTranslationYousufAli(cursor.getString(12));
                    ayah.setAyahTextQalam(cursor.getString(13));

                    surahAyatList.add(ayah);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            myDbHelper.close();
        }

        return surahAyatList;
    }

    /**
     * As in getSurahInfoBySurah, the last matching row wins, and the result is null when none
     * matches.
     */
    public Ayah getAyahBySurah(Context context, Integer surahNumber, Integer ayahNumber) {

        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor cursor = myDbHelper.query(
                "quran_translations",
                null,
                "surahnumber = " + surahNumber + " AND ayahnumber = " + ayahNumber,
                null,
                null,
                null,
                null);

        Ayah ayah = null;

        try {
            if (cursor.moveToFirst()) {

                do {
                    ayah = new Ayah();
                    ayah.setSurahNumber(cursor.getInt(1));
                    ayah.setAyahNumber(cursor.getInt(2));
                    ayah.setAyahText(cursor.getString(3));
                    ayah.setTranslationTransliteration(cursor.getString(4));
                    ayah.setTranslationMaududi(cursor.getString(5));
                    ayah.setTranslationMubarakpuri(cursor.getString(6));
                    ayah.setTranslationPickthall(cursor.getString(7));
                    ayah.setTranslationSaheehInternational(cursor.getString(8));
                    ayah.setTranslationSarwar(cursor.getString(9));
                    ayah.setTranslationShakir(cursor.getString(10));
                    ayah.setTranslationDaryabadi(cursor.getString(11));
                    ayah.setTranslationYousufAli(cursor.getString(12));
                    ayah.setAyahTextQalam(cursor.getString(13));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            myDbHelper.close();
        }

        return ayah;
    }

    /**
     * Uses the application context, so the helper does not hold on to the caller's Activity.
     * createDataBase must run before openDataBase.
     */
    @NonNull
    private DatabaseHelper getDatabaseHelper(Context context) {
        DatabaseHelper myDbHelper;
        myDbHelper = new DatabaseHelper(context.getApplicationContext());

        try {

            myDbHelper.createDataBase();

        } catch (IOException ioe) {

            // The Error is unchecked. Callers invoke this method before their own try block, so it
            // reaches the caller's caller instead of being printed.
            throw new Error("Unable to create database");

        }

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            // An SQLException from opening passes through unchanged to the public method's caller.
            throw sqle;
        }
        return myDbHelper;
    }
}
