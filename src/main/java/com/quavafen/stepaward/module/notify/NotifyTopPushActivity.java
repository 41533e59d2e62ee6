/*
 * Builds a single centred TextView in code, with no layout file. It shows the string extra of the
 * launching intent, and a tap anywhere on the text finishes the activity.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.step_obraren.StringLookup;

/**
 * Top push page: shows the pushed content (NotifyLauncher's string extra); a tap closes it.
 */
public class NotifyTopPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        // getStringExtra returns null when the extra is missing, which leaves the text empty.
        content.setText(getIntent().getStringExtra(StringLookup.lookup("")));
        content.setOnClickListener(v -> finish());
        setContentView(content);
    }
}
