// SafeDK bridge (the SafeDK build step that makes these classes is not to be had): each member opens the
// stream it wraps, and nothing more.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LottieFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    public static FileInputStream fileInputStreamCtor(String name) throws FileNotFoundException {
        return new FileInputStream(name);
    }
}
