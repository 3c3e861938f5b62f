/*
 * Prints the title and then every visible TextView of the first screen in layout order, wrapping
 * selected ones in brackets, so the active tab shows as [name].
 */
package com.mh.hkcs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its first screen shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void show() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden, so the hidden tab fragments
        // print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println((view.isSelected() ? "[" : " ") + ((TextView) view).getText() + (view.isSelected() ? "]" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
