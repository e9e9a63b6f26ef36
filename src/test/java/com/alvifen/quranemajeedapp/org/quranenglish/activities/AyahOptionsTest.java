/*
 * Robolectric tests for the options dialog that opens when an ayah is tapped in either reader.
 * They check the menu items, last-read marking, bookmarking, share and copy text, error reports
 * and full screen. The helpers tap a row, read the dialog's items and pick one by its label.
 * Picking returns the newest dialog, which is a follow-up menu when the chosen option opens one.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.click;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.editText;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.open;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.row;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AyahOptionsTest {

    /**
     * Expected first paragraph of shared and copied text for surah 112.
     */
    private static final String BASMALA = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650";
    /**
     * One application context shared by setup calls and the clipboard lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps row p of the list reader and returns the options dialog. */
    private static AlertDialog tapRow(AyahListActivity activity, int position) {
        // The row's click handler shows the dialog; the newest alert dialog is taken as the one it
        // opened.
        row(AyahListActivityTest.list(activity), position).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<CharSequence> items(AlertDialog dialog) {
        return Arrays.asList(shadowOf(dialog).getItems());
    }

    private static AlertDialog choose(AlertDialog dialog, String option) {
        // The option is picked by its label, so the test does not depend on item order.
        shadowOf(dialog).clickOnItem(items(dialog).indexOf(option));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theOptionListFollowsAutoSaveAndTheRowsAyah() {
        AyahListActivity activity = open(AyahListActivity.class, "2", "1").get();
        row(AyahListActivityTest.list(activity), 0).performClick();
        // In surah 2 the row at position 0 is not an ayah and opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // While autosave is on, "Mark Last Read" is left out of the list.
        assertEquals(Arrays.asList("Save as Bookmark", "Share Ayah", "Copy Ayah", "Report Error", "Toggle Full Screen"), items(tapRow(activity, 3)));

        Util.setAutoSave(activity, "Disabled");
        choose(tapRow(activity, 3), "Mark Last Read");
        // Position 3 in surah 2 is ayah 3, giving "2:3".
        assertEquals("2:3", Util.getLastRead(activity));
        assertEquals("Last Read - Updated", ShadowToast.getTextOfLatestToast());

        choose(tapRow(open(AyahListActivity.class, "9", "1").get(), 0), "Mark Last Read");
        // In surah 9 row 0 is already ayah 1, so it is marked "9:1".
        assertEquals("9:1", Util.getLastRead(activity));
    }

    @Test
    public void tappingTheSlidersArabicTextOpensTheOptionsForItsAyah() {
        Util.setAutoSave(context, "Disabled");
        ViewActivity activity = open(ViewActivity.class, "2", "255").get();
        // On the slider, tapping the Arabic text of page 255 opens the same options for 2:255.
        ViewActivityTest.page(activity, 255).findViewById(R.id.ayah_text).performClick();
        choose(ShadowAlertDialog.getLatestAlertDialog(), "Mark Last Read");
        assertEquals("2:255", Util.getLastRead(activity));
    }

    @Test
    public void aBookmarkIsStoredOnce() {
        AyahListActivity activity = open(AyahListActivity.class, "2", "1").get();
        choose(tapRow(activity, 3), "Save as Bookmark");
        assertEquals("Bookmark created", ShadowToast.getTextOfLatestToast());
        choose(tapRow(activity, 3), "Save as Bookmark");
        // A second save of the same ayah only shows a toast, and the stored list stays at one
        // entry.
        assertEquals("Bookmark already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Util.getBookmarkList(activity).size());
    }

    @Test
    public void shareAndCopyGiveTheAyahWithOrWithoutTranslations() {
        // In surah 112 position 1 is ayah 1, since position 0 is the opening row.
        AyahListActivity activity = open(AyahListActivity.class, "112", "1").get();
        String arabic = new TextService().getAyahBySurah(context, 112, 1).getAyahTextForShare();
        String footer = "Al-Quran - Surah 112 - Al-Ikhlas - Ayah 1";

        // The first pick opens the share submenu and the second picks plain sharing. The send
        // intent comes wrapped in a chooser under EXTRA_INTENT.
        choose(choose(tapRow(activity, 1), "Share Ayah"), "Share Ayah");
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The plain share text is three blocks joined by blank lines: opening line, Arabic,
        // footer.
        assertEquals(BASMALA + "\n\n" + arabic + "\n\n" + footer, send.getStringExtra(Intent.EXTRA_TEXT));

        choose(choose(tapRow(activity, 1), "Share Ayah"), "Share Ayah With Translation");
        String withTranslation = ((Intent) started(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // With translations, each enabled translation adds its own dashed heading. The
        // word-by-word section is empty for this ayah, so its heading is followed only by
        // newlines.
        assertEquals(BASMALA + "\n\n" + arabic + "\n\n-----Word by Word-----\n\n\n\n-----Saheeh International-----\n\n"
                + "Say, \"He is Allah, [who is] One\n\n" + footer, withTranslation);

        choose(choose(tapRow(activity, 1), "Copy Ayah"), "Copy Ayah With Translation");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy with translation puts the same text on the clipboard that sharing sends.
        assertEquals(withTranslation, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Ayah copied", ShadowToast.getTextOfLatestToast());

        Util.disableWordsTranslation(context);
        choose(choose(tapRow(activity, 1), "Copy Ayah"), "Copy Ayah With Translation");
        // With only one translation left, no headings are written and the translation text goes
        // straight in.
        assertEquals(BASMALA + "\n\n" + arabic + "\n\nSay, \"He is Allah, [who is] One\n\n" + footer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reportErrorMailsTheReportWhenAnEmailAppIsThere() {
        AyahListActivity activity = open(AyahListActivity.class, "2", "1").get();
        AlertDialog report = choose(tapRow(activity, 3), "Report Error");
        String subject = "Error Report: Al-Quran: Surah No. 2 Ayah No. 3";
        assertEquals(subject, shadowOf(report).getTitle().toString());
        click(report.getButton(AlertDialog.BUTTON_POSITIVE));
        // Without an app that handles a mailto SENDTO intent, submitting the report starts
        // nothing.
        assertNull(started(activity));

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registers a handler for mailto SENDTO, so the same submit now starts an email.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        report = choose(tapRow(activity, 3), "Report Error");
        editText(report.getWindow().getDecorView(), 0).setText("A typo");
        click(report.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent email = started(activity);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the subject, a blank line, the typed text and a trailing newline.
        assertEquals(subject + "\n\nA typo\n", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toggleFullScreenHidesAndShowsTheToolbar() {
        AyahListActivity activity = open(AyahListActivity.class, "2", "1").get();
        View toolbar = activity.findViewById(R.id.tool_bar);
        // Picking the option once hides the toolbar and sets FLAG_FULLSCREEN, and picking it again
        // undoes both.
        choose(tapRow(activity, 3), "Toggle Full Screen");
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        choose(tapRow(activity, 3), "Toggle Full Screen");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
