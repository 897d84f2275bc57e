/*
 * Decides whether the device appears rooted by running three checks in isRooted: a substring test
 * on the build tags, a probe for files at a fixed list of paths, and an attempt to start a process
 * and read one line of its output. The || chain stops at the first true result, so the process is
 * started only when both cheaper checks report false. One instance is built in the static block
 * and shared through INSTANCE.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RootDetector {
    public static final RootDetector INSTANCE;

    private RootDetector() {
    }

    private boolean checkSuPaths() {
        String[] paths = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        String[] candidates = paths;
        boolean found = false;
        int count = paths.length;

        // The loop breaks on the first path that exists, so later paths are never probed.
        for(int i = 0; i < count; ++i) {
            String path = candidates[i];
            if ((new File(path)).exists()) {
                found = true;
                break;
            }
        }

        return found;
    }

    private boolean hasTestKeys() {
        String tags = Build.TAGS;
        boolean result;
        // A null tag string counts as no match rather than reaching contains.
        if (tags == null) {
            result = false;
        } else if (StringsKt.contains((CharSequence)tags, (CharSequence)StringDecryptor.decrypt(""), false)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean canRunSu(Context context) {
        Process process = null;
        boolean result = false;
        // A marker file guards the check; if it is already present the check is skipped.
        File marker = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (marker.exists()) {
            return false;
        } else {
            try {
                marker.createNewFile();
            } catch (IOException e) {
                // If the marker cannot be created, no process is started and false is returned.
                return result;
            }

            try {
                process = Runtime.getRuntime().exec(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // One line of output is enough for true; empty output or any failure while
                // starting or reading leaves false, since every Throwable is swallowed.
                if (reader.readLine() != null) {
                    result = true;
                }
            } catch (Throwable ignored) {
            } finally {
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Throwable ignored) {
                    }
                }

            }

            // Deleting the marker after each attempt lets the next call run the check again.
            if (marker.exists()) {
                try {
                    marker.delete();
                } catch (Throwable ignored) {
                }
            }

            return result;
        }
    }

    public final boolean isRooted(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        return this.hasTestKeys() || this.checkSuPaths() || this.canRunSu(context);
    }

    static {
        RootDetector detector = new RootDetector();
        INSTANCE = detector;
    }
}
