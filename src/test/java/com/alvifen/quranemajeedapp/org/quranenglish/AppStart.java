/*
 * Finds the launcher activity through the package manager rather than by class name, so it follows
 * the manifest. It then runs the activity's full create, start and resume cycle and prints the
 * action bar title. Next it measures and lays out the list by hand and prints one line of text per
 * row that was laid out.
 */
package com.alvifen.quranemajeedapp.org.quranenglish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher activity under Robolectric and prints what the screen shows:
 * `mvn -q test -Dtest=AppStart`. Not a test: Surefire's default pattern does not match it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Assumes the launcher is an AppCompatActivity with a support action bar; otherwise the
        // cast or getTitle throws.
        System.out.println(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Under Robolectric the list has no child rows until it is measured and laid out. The
        // 100000 px height lets it bind as many rows as fit, so short lists print in full.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(rowText(list.getChildAt(i)).trim());
        }
    }

    /**
     * Walks the view tree depth first and appends each TextView's text (EditText and Button
     * included) followed by two spaces. For a row holding "1" and "Al-Fatihah" this yields "1
     * Al-Fatihah  ", which the caller trims. Other leaf views add nothing.
     */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "  ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
