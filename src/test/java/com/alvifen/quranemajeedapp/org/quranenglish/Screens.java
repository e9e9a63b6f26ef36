package com.alvifen.quranemajeedapp.org.quranenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvifen.quranemajeedapp.org.quranenglish.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: start a screen as the app does, lay out a list row, read what was started.
 */
public class Screens {

    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String surahNumber, String ayahNumber) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("surahNumber", surahNumber);
        intent.putExtra("ayahNumber", ayahNumber);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Picks the item in the surah list's menu and starts the screen that it asks for. */
    public static <T extends Activity> T openFromMainMenu(Class<T> screen, int item) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(item));
        Intent intent = started(main);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Scrolls the list to the position and lays it out, then returns that row. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Clicks the view and runs what the click posted, as a dialog button does. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static EditText editText(View view, int index) {
        return find(view, EditText.class, index);
    }

    /** The view of that type at that index, counted depth first. */
    public static <T extends View> T find(View view, Class<T> type, int index) {
        return type.cast(find(view, type, new int[]{index}));
    }

    private static View find(View view, Class<?> type, int[] index) {
        if (type.isInstance(view) && index[0]-- == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
