// Stand-in for LeakCanary 1.3's DisplayLeakService: writes each leak RefWatcher reports to the log
// and to leakcanary/leaks.txt in the app's files, which DisplayLeakActivity lists.
package com.squareup.leakcanary;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class DisplayLeakService extends IntentService {

    public DisplayLeakService() {
        super("DisplayLeakService");
    }

    public static File leaksFile(Context context) {
        return new File(new File(context.getFilesDir(), "leakcanary"), "leaks.txt");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String leak = intent == null ? null : intent.getStringExtra(RefWatcher.EXTRA_LEAK);
        if (leak == null)
            return;
        // No notification is shown, unlike LeakCanary's service.
        Log.w("LeakCanary", leak);
        File file = leaksFile(this);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(leak + "\n");
        } catch (IOException e) {
            Log.e("LeakCanary", "cannot save leak", e);
        }
    }
}
