/*
 * Small file helpers that turn path strings into File objects and route everything through them.
 * The String overloads call toFile and then the File versions, so a null or empty path behaves
 * like a missing file. Reading decodes a whole file as UTF-8 text through UnicodeReader. Writing
 * copies an InputStream into a file after ensureFile has created the file and its parent folders.
 * Checked errors are printed and reported through the return value, and both readFileText and
 * writeStream close their streams through closeQuietly whether they succeed or fail.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.safedk.android.internal.partials.LottieFilesBridge;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /**
     * Returns null for a null or empty path, and every caller treats that as a file that does not
     * exist.
     */
    public final File toFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    public final boolean pathExists(String path) {
        return fileExists(toFile(path));
    }

    public final boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public final boolean deletePath(String path) {
        return deleteFile(toFile(path));
    }

    /**
     * Counts as success when the file is already absent. A directory is not deleted and gives
     * false, and so does a null file.
     */
    public final boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Returns an empty string when the path is missing or reading fails, so callers cannot tell an
     * empty file from an error.
     */
    public final String readFileText(String path) {
        String text = "";
        if (!pathExists(path)) {
            return text;
        }
        BufferedReader bufferedReader = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            FileInputStream fileInputStream = LottieFilesBridge.fileInputStreamCtor(path);
            UnicodeReader unicodeReader = new UnicodeReader(fileInputStream, "utf-8");
            bufferedReader = new BufferedReader(unicodeReader);
            // Reads in 1024-char chunks and appends only the first read characters of each chunk,
            // because the last chunk is usually short.
            char[] cArr = new char[1024];
            while (true) {
                int read = bufferedReader.read(cArr);
                if (read == -1) {
                    break;
                }
                stringBuffer.append(new String(cArr, 0, read));
            }
            bufferedReader.close();
            String stringBuffer2 = stringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(stringBuffer2, "fileData.toString()");
            text = stringBuffer2;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            closeQuietly(new Closeable[]{bufferedReader});
            throw th;
        }
        closeQuietly(new Closeable[]{bufferedReader});
        return text;
    }

    public final boolean writeStream(String path, InputStream inputStream, boolean append) {
        return writeStream(toFile(path), inputStream, append);
    }

    /**
     * Returns true only after every byte has been written and flushed. A null argument, or a path
     * that cannot be made into a regular file, gives false without reading the stream.
     */
    public final boolean writeStream(File file, InputStream inputStream, boolean append) {
        boolean success = false;
        if (!(file == null || inputStream == null || !ensureFile(file))) {
            BufferedOutputStream out = null;
            try {
                // With append false the file is truncated first; with true the bytes go after the
                // existing content.
                out = new BufferedOutputStream(new FileOutputStream(file, append));

                final byte[] bArr = new byte[1024];
                Ref.IntRef intByRef = new Ref.IntRef();
                // IntRef holds the count returned by each read, and -1 ends the copy at the end of
                // the stream.
                while ((intByRef.element = inputStream.read(bArr, 0, 1024)) != -1) {
                    out.write(bArr, 0, intByRef.element);
                }
                // Buffered bytes are flushed here, so an error at that point is printed and gives
                // false.
                out.flush();
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                Closeable[] closeableArr = new Closeable[2];
                closeableArr[0] = inputStream;
                closeableArr[1] = out;
                closeQuietly(closeableArr);
                throw th;
            }
            // The input stream is closed here as well, so callers must not reuse it after this
            // call.
            Closeable[] closeableArr2 = new Closeable[2];
            closeableArr2[0] = inputStream;
            closeableArr2[1] = out;
            closeQuietly(closeableArr2);
        }
        return success;
    }

    /**
     * True when the directory already exists or was just created. A path taken by a regular file
     * gives false.
     */
    public final boolean ensureDirectory(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isDirectory();
        }
        return file.mkdirs();
    }

    /**
     * True only when the path ends up as a regular file. An existing file counts and an existing
     * directory does not. A missing file is created after its parent folders, and a bare name with
     * no parent part gives false because getParentFile returns null.
     */
    public final boolean ensureFile(File file) {
        boolean ready = false;
        if (file != null) {
            if (file.exists()) {
                ready = file.isFile();
            } else if (ensureDirectory(file.getParentFile())) {
                try {
                    ready = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ready;
    }

    /**
     * Closes each non-null entry in order. A failure on one entry is printed and the remaining
     * entries are still closed. A null array is ignored.
     */
    public final void closeQuietly(Closeable[] closeables) {
        if (closeables != null) {
            int length = closeables.length;
            int i = 0;
            if (length > 0) {
                while (true) {
                    int next = i + 1;
                    Closeable closeable = closeables[i];
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (next >= length) {
                        return;
                    }

                    i = next;
                }
            }
        }
    }
}
