/*
 * Copies one file's bytes into another through a 4096-byte buffer loop. copyFile creates the
 * target if needed, opens both streams, hands the loop to copyStream and closes both streams
 * itself; its I/O errors are printed rather than thrown.
 */
package app.discover.adapter;

import com.safedk.android.internal.partials.LottieFilesBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtil {
    static void copyFile(File sFile, File tFile) {
        // A missing source makes the copy a no-op and leaves the target untouched.
        if (!sFile.exists()) {
            return;
        }
        if (!tFile.exists()) {
            try {
                tFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream sStream = null;
        OutputStream tStream = null;
        try {
            sStream = new FileInputStream(sFile);
            // The target stream comes from LottieFilesBridge.fileOutputStreamCtor rather than a
            // direct FileOutputStream constructor.
            tStream = LottieFilesBridge.fileOutputStreamCtor(tFile);
            copyStream(sStream, tStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sStream != null) {
                try {
                    sStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (tStream != null) {
                try {
                    tStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void copyStream(InputStream sStream, OutputStream tStrem) throws IOException {
        byte[] buffer = new byte[4096];
        int len = 0;
        // The loop ends when read returns -1 at end of stream. copyStream never closes either
        // stream, so its callers own them.
        while ((len = sStream.read(buffer)) > 0) {
            tStrem.write(buffer, 0, len);
        }

        tStrem.flush();
    }
}
