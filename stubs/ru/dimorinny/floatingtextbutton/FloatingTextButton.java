package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the third-party FloatingTextButton widget, which no registry here serves: a plain
 * view that shows its title (android:text in the layout). MainActivity uses only what every View
 * has: setOnClickListener and setBackgroundColor.
 */
public class FloatingTextButton extends TextView {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
