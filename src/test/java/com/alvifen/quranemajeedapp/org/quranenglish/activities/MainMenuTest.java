/*
 * Drives MainActivity's options menu under Robolectric and checks what each item starts or shows.
 * The jump helper opens the jump dialog, fills its two edit fields and presses OK.
 * assertAskedAgain then checks that a rejected entry gave a toast and left a new dialog showing.
 * installApp registers a handler for one intent, so a test can control which of the menu's two
 * targets, the market link or the web link, can be started. Each test works on its own set-up
 * MainActivity, and what it started is read back through started.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alvifen.quranemajeedapp.org.quranenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.click;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.editText;
import static com.alvifen.quranemajeedapp.org.quranenglish.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * JUnit makes a new instance of the test class for each test method, so every test gets a
     * fresh activity that setup has already taken through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Returns the dialog that was filled in, not whatever dialog is shown afterwards, so callers
     * can compare the two. Edit field 0 gets the surah number and field 1 the ayah number.
     */
    private AlertDialog jump(String surah, String ayah) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_jump));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editText(dialog.getWindow().getDecorView(), 0).setText(surah);
        editText(dialog.getWindow().getDecorView(), 1).setText(ayah);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return dialog;
    }

    /**
     * A rejected entry must leave a different dialog as the latest one, and that dialog must be
     * showing. If the old dialog were reused or nothing reopened, assertNotSame or isShowing
     * fails.
     */
    private void assertAskedAgain(AlertDialog dialog, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Adds a ResolveInfo for exactly this intent to the shadow package manager, so resolving or
     * starting that intent finds a handler. The package and class names only need to be present.
     */
    private static void installApp(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "some.app";
        app.activityInfo.name = "some.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    @Test
    public void jumpToAyahOpensAValidAyahOrAsksAgain() {
        // Surah 2 with ayah 255 is inside both ranges (the ayah toast below gives 286 as the bound
        // for surah 2). The reader is therefore started, with both numbers passed as string
        // extras.
        jump("2", "255");
        Intent reader = started(activity);
        assertEquals(ViewActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("surahNumber"));
        assertEquals("255", reader.getStringExtra("ayahNumber"));

        String surahToast = "Invalid Input: Enter Surah Number between 1 and 114";
        // An empty surah and 115 both fall outside 1..114. An empty ayah and 287 fall outside
        // 1..286 for surah 2. Each case must show its toast and reopen the dialog.
        assertAskedAgain(jump("", "1"), surahToast);
        assertAskedAgain(jump("115", "1"), surahToast);
        String ayahToast = "Invalid Input: Enter Ayah Number between 1 and 286 for Surah No. 2 Al-Baqarah";
        assertAskedAgain(jump("2", ""), ayahToast);
        assertAskedAgain(jump("2", "287"), ayahToast);
    }

    @Test
    public void moreAppsAndRateAppOpenTheMarketOrElseTheWeb() {
        // With checkActivities on, starting an intent that nothing resolves fails. Only intents
        // registered through installApp can be started in this test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // At first only the https store page resolves, so rate-app is expected to start that web
        // link.
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate_app));
        assertEquals("https://play.google.com/store/apps/details?id=com.alvifen.quranemajeedapp.org.quranenglish", started(activity).getDataString());

        // Once the market: intent also resolves, rate-app starts it instead. When both targets can
        // be handled, the market one wins.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        installApp(market);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate_app));
        assertEquals(market.getData(), started(activity).getData());

        // Registrations add up within the test. More-apps follows the same order: the http link
        // while only it resolves, then the market: link once that is registered as well.
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_more_apps));
        assertEquals("http://play.google.com/store/apps/dev?id=DEVELOPER_ID", started(activity).getDataString());
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=DEVELOPER_ID")));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_more_apps));
        assertEquals("market://dev?id=DEVELOPER_ID", started(activity).getDataString());
    }

    @Test
    public void shareAppSharesTheStoreLink() {
        // Sharing goes through a chooser. The title is an extra on the chooser itself, while the
        // share text sits in the intent wrapped under EXTRA_INTENT.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_app));
        Intent chooser = started(activity);
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Install 'Al-Quran' App"));
        // The store link, with the app's package id appended, must come at the very end of the
        // shared text.
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.alvifen.quranemajeedapp.org.quranenglish"));
    }
}
