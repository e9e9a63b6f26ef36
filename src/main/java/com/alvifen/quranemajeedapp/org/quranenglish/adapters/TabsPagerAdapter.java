/*
 * Supplies one fragment page per ayah of a surah, in reverse order: page 0 holds the last ayah and
 * the final page holds ayah 1. Each getItem call loads that ayah through TextService and wraps it
 * in a PageFragment. getPageTitle labels pages with the Arabic surah name and the same reversed
 * number.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.quranenglish.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Ayah;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    TextService textService = new TextService();
    Integer ayahCount = null;
    String nameArabic = null;
    Integer surahNumber = null;
    Context context;

    public TabsPagerAdapter(FragmentManager fm, Integer ayahCount, String nameArabic, Integer surahNumber, Context context) {
        super(fm);
        this.ayahCount = ayahCount;
        this.nameArabic = nameArabic;
        this.surahNumber = surahNumber;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        // With ayahCount 7, page 0 loads ayah 7 and page 6 loads ayah 1, so pages run from
        // ayahCount down to 1.
        Ayah ayah = textService.getAyahBySurah(context, surahNumber, (ayahCount - i));
        return PageFragment.newInstance(ayah, context);
    }

    @Override
    public int getCount() {
        // One page per ayah, with no extra header page.
        return ayahCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the Arabic name, three spaces, then the ayah number, matching getItem's
        // reversal; page 0 of a 7-ayah surah reads the name followed by 7.
        return nameArabic + "   " + (ayahCount - position);
    }
}
