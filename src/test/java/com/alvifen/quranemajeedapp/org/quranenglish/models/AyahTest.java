/*
 * Getters rewrite stored markup on read. |$ becomes an apostrophe, |" becomes a double quote, <b>
 * tags are dropped but their text is kept, and a double quote in a surah name becomes an
 * apostrophe.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.models;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AyahTest {

    @Test
    public void storedTextIsReformattedOnRead() {
        Ayah ayah = new Ayah();
        ayah.setTranslationPickthall("it|$s the |\"Book|\"");
        ayah.setTranslationTransliteration("a<b>c</b>");
        assertEquals("it's the \"Book\"", ayah.getTranslationPickthall());
        assertEquals("ac", ayah.getTranslationTransliteration());

        SurahInfo surah = new SurahInfo();
        surah.setNameEnglish("Al-\"Alaq");
        assertEquals("Al-'Alaq", surah.getNameEnglish());
    }
}
