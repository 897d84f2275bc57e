package app.discover.adapter;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores chapter files in a per-book directory under cachePath. cachePath stays null until
 * deleteCache resolves it.
 */
public final class OfflineContentStorage implements ChapterCacheStore {
    public static final Companion companion = new Companion(null);
    private String cachePath;
    private boolean externalStorage = true;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Returns whether the last resolved directory was on external storage. It is true before any
     * directory has been resolved.
     */
    @Override
    public boolean isNetworkAvailable() {
        return this.externalStorage;
    }

    @Override
    public void deleteCache(String str) {
        Intrinsics.checkNotNullParameter(str, "saveFileSecPath");
        // Empty input falls back to the same default path that OfflineCacheConfig reports.
        if (TextUtils.isEmpty(str)) {
            str = "readict/offline/content";
        }
        try {
            resolveCacheDir(str);
            String str2 = this.cachePath;
            if (str2 != null) {
                File file = new File(str2);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so any earlier cachePath stays in place, possibly null.
            e.printStackTrace();
        }
    }

    @Override
    public Pair<String, String> saveChapter(int i, int i2, InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputFileStream");
        String str = this.cachePath;
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        String fileName = chapterFileName(i, i2);
        if (!TextUtils.isEmpty(str)) {
            String str3 = this.cachePath;
            if (str3 != null) {
                String bookDir = bookDirName(i);
                try {
                    str2 = EdsFileCodec.INSTANCE.writeEncodedFile(inputStream, str3, fileName, bookDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                str = str2;
            }
            return new Pair<>(str, fileName);
        }
        AppLogger.log("NP_OFFLINE_READ", "local cache file path is empty, return");
        return null;
    }

    @Override
    public boolean isChapterCached(int i, int i2, String str) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        // The given path wins. Otherwise the file is looked for where saveChapter would have
        // written it.
        File file = new File(str);
        if (!file.exists()) {
            String chapterFileName = chapterFileName(i, i2);
            String str3 = this.cachePath;
            if (str3 == null) {
                str3 = "";
            }
            String bookDirName = bookDirName(i);
            File file2 = new File(str3 + File.separator + bookDirName + File.separator + chapterFileName);
            return file2.exists();
        }
        return true;
    }

    @Override
    public ReadResult prepareDownload(int i, int i2, String str) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        // Any failure, checked or not, propagates unchanged through sneakyThrow.
        try {
            if (!TextUtils.isEmpty(str) && new File(str).exists()) {
                AppLogger.log("NP_OFFLINE_READ", "read local cache, bookId: " + i + ", chapter: " + i2 + ", filePath: " + str);
                return EdsFileCodec.INSTANCE.readDecodedText(str, 19);
            }
            String str2 = this.cachePath;
            if (str2 == null) {
                str2 = "";
            }
            String bookDirName = bookDirName(i);
            String chapterFileName = chapterFileName(i, i2);
            String str3 = str2 + File.separator + bookDirName + File.separator + chapterFileName;
            AppLogger.log("NP_OFFLINE_READ", "read local cache, bookId: " + i + ", chapter: " + i2 + ", filePath: " + str3);
            return EdsFileCodec.INSTANCE.readDecodedText(str3, 19);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Uses app-specific external storage when mounted, internal files dir otherwise.
    private final void resolveCacheDir(String str) {
        String str2;
        if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
            this.externalStorage = true;
            File externalFilesDir = AppContextHolder.instance.getContext().getExternalFilesDir(str);
            // getExternalFilesDir can return null, which leaves cachePath null and makes
            // saveChapter return null.
            if (externalFilesDir == null) {
                str2 = null;
            } else {
                str2 = externalFilesDir.getAbsolutePath();
            }
        } else {
            this.externalStorage = false;
            StringBuilder sb = new StringBuilder();
            File filesDir = AppContextHolder.instance.getContext().getFilesDir();
            str2 = sb.append(filesDir == null ? null : filesDir.getAbsolutePath()).append(File.separator).append(str).toString();
        }
        this.cachePath = str2;
        AppLogger.log("NP_OFFLINE_READ", Intrinsics.stringPlus("prepare cache file path: ", str2));
    }

    /**
     * Saving and lookup both use this name, so changing it leaves existing files unfound.
     */
    private final String chapterFileName(int i, int i2) {
        return Intrinsics.stringPlus(EdsFileCodec.INSTANCE.buildEdsKeyPair(i, i2), ".rdt");
    }

    private final String bookDirName(int i) {
        return EdsFileCodec.INSTANCE.buildEdsKey(i);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(t), so the compiler sees
        // that path end.
        throw (T) thrown;
    }
}
