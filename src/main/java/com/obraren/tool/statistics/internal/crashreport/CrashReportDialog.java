/*
 * Reads the path extra, appends the file's UTF-8 text below the fixed intro text, shows the result
 * in a single TextView and deletes the file. With no path, only the intro shows. A read failure is
 * logged and the intro alone shows.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.tool.statistics.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shows the crash report whose file the notification names; the report is deleted once shown.
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.crash_dialog_title);
        TextView text = new TextView(this);
        String path = getIntent().getStringExtra(CrashHandler.EXTRA_STACK_TRACE);
        String report = getString(R.string.crash_dialog_text);
        if (path != null) {
            File file = new File(path);
            try {
                report = report + "\n\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                CrashReportLogger.error("CrashReportDialog", path, e);
            }
            // The delete runs even when reading failed, and its result is ignored.
            file.delete();
        }
        text.setText(report);
        setContentView(text);
    }
}
