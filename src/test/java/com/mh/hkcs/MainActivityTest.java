/*
 * Clicks each tab in turn and checks three things: all four fragments stay added, only the
 * fragment for that tab is visible, and that tab is marked selected.
 */
package com.mh.hkcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.mh.hkcs.ui.IdCardFragment;
import com.mh.hkcs.ui.RecordFragment;
import com.mh.hkcs.ui.ScanFragment;
import com.mh.hkcs.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachTabShowsItsFragmentAlone() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] tabs = {R.id.tab_sm, R.id.tab_zzsf, R.id.tab_jl, R.id.tab_sz};
        Class<?>[] shown = {ScanFragment.class, IdCardFragment.class, RecordFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // selectTab only commits, and a commit runs later; this applies the show and hide
            // before the checks read visibility.
            activity.getSupportFragmentManager().executePendingTransactions();
            // Stays four: switching tabs must never add or remove fragments.
            assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                assertEquals(fragment.getClass() == shown[i], fragment.isVisible());
            }
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
    }
}
