// Stand-in for LeakCanary 1.3's internal.DisplayLeakActivity: a plain list of the leaks that
// DisplayLeakService saved.
package com.squareup.leakcanary.internal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.leakcanary.DisplayLeakService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shows the file as raw text; LeakCanary's screen lists leaks and opens each trace.
 */
public class DisplayLeakActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String leaks;
        try {
            leaks = new String(Files.readAllBytes(DisplayLeakService.leaksFile(this).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            leaks = "";
        }
        TextView text = new TextView(this);
        text.setPadding(16, 16, 16, 16);
        text.setText(leaks.isEmpty() ? "No leaks found." : leaks);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
