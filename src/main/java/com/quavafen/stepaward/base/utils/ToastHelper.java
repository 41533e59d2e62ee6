/*
 * Shows a message as a short toast in the given context; each call builds and shows a new Toast.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastHelper {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
