// SafeDK bridge (the SafeDK build step that makes these classes is not to be had): opens the stream it wraps.
package com.safedk.android.internal.partials;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DisplayioFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(String name) throws FileNotFoundException {
        return new FileOutputStream(name);
    }
}
