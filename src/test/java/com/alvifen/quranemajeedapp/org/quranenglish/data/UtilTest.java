/*
 * Checks where getAyahWordsSpannable puts its typeface spans on a two-pair word list.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.data;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void eachWordPairIsStyledArabicThenEnglish() {
        SpannableStringBuilder words = Util.getAyahWordsSpannable(RuntimeEnvironment.getApplication(), "ab:xy\ncd:zw");
        CustomTypefaceSpan[] spans = words.getSpans(0, words.length(), CustomTypefaceSpan.class);
        int[] ranges = new int[spans.length * 2];
        for (int i = 0; i < spans.length; i++) {
            ranges[2 * i] = words.getSpanStart(spans[i]);
            ranges[2 * i + 1] = words.getSpanEnd(spans[i]);
        }
        // The spans follow each other with no gaps, [0,2), [2,5), [5,8), [8,11), in pairs of one
        // Arabic span then one English span.
        assertArrayEquals(new int[]{0, 2, 2, 5, 5, 8, 8, 11}, ranges);
    }
}
