/*
 * Hides the soft keyboard for an activity; a null activity or a missing input service does
 * nothing.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {

        } else {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(StringDecoder.decode(""));
            if (imm != null) {
                // The decor view's token addresses the whole window, whichever view has focus.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }


        }
    }
}
