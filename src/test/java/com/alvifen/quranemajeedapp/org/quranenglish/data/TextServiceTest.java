/*
 * Checks TextService against the bundled quran.db and checks when DatabaseHelper copies that
 * database again. The first test reads surah metadata, a surah's ayat, one ayah's texts and an
 * ayah's words, including the empty and null results for data that is absent. The second test
 * shows that createDataBase leaves an existing file alone while the stored version matches. Once
 * the version differs, it copies the file again and stores version 1.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.data;

import android.content.Context;

import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TextService textService = new TextService();

    @Test
    public void readsTheBundledDatabase() {
        List<SurahInfo> surahs = textService.getSurahInfoList(context);
        assertEquals(114, surahs.size());
        assertEquals("An-Nas", surahs.get(113).getNameEnglish());

        SurahInfo baqarah = textService.getSurahInfoBySurah(context, 2);
        assertEquals("Al-Baqarah", baqarah.getNameEnglish());
        assertEquals("The Cow", baqarah.getNameMeaning());
        assertEquals("medinan", baqarah.getType());
        assertEquals(Integer.valueOf(286), baqarah.getAyahCount());

        List<Ayah> fatihah = textService.getAyatBySurah(context, 1);
        assertEquals(7, fatihah.size());
        assertEquals(Integer.valueOf(7), fatihah.get(6).getAyahNumber());

        Ayah kursi = textService.getAyahBySurah(context, 2, 255);
        assertTrue(kursi.getTranslationSaheehInternational().startsWith("Allah - there is no deity except Him"));
        assertTrue(kursi.getTranslationTransliteration().startsWith("Allahu la ilaha illa huwa"));
        // A translation that is missing for an ayah comes back as an empty string, not null.
        assertEquals("", kursi.getTranslationYousufAli());
        assertTrue(kursi.getAyahText(context).startsWith("\u0671\u0644\u0644\u0651\u064e\u0647\u064f"));

        // An ayah with no words rows gives an empty string. An ayah past the end of its surah
        // (1:8, when surah 1 has 7) gives null.
        assertEquals("", textService.getWordsForAyah(context, 1, 1));
        assertNull(textService.getAyahBySurah(context, 1, 8));
    }

    @Test
    public void theCopyIsMadeAgainOnlyWhenTheStoredVersionDiffers() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.createDataBase();
        File copy = context.getDatabasePath("quran.db");
        long size = copy.length();
        assertTrue(size > 0);

        // Emptying the file to zero bytes shows that the next createDataBase does not copy again
        // while the stored version is unchanged.
        new FileOutputStream(copy).close();
        helper.createDataBase();
        assertEquals(0, copy.length());

        // A stored version that differs, here 0, brings back a full-size copy and sets the version
        // to 1.
        Util.setVersion(context, 0);
        helper.createDataBase();
        assertEquals(size, copy.length());
        assertEquals(Integer.valueOf(1), Util.getVersion(context));
    }
}
