/*
 * Thin wrapper around View.findViewById with no cast and no null check.
 */
package com.mh.hkcs.utlis;

import android.view.View;

public class ViewUtil {
    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
