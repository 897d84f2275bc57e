/*
 * Forwards log text and a flag to one shared FileLogger, recreating the logger when the field is
 * null, and prints any exception from writing instead of throwing it.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class FileLogWriter {
    public static final FileLogWriter INSTANCE = new FileLogWriter();
    private static FileLogger logger = new FileLogger(StringDecoder.decode(""));

    private FileLogWriter() {
    }

    public final void writeLog(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        try {
            if (logger == null) {
                logger = new FileLogger(StringDecoder.decode(""));
            }
            logger.write(str, z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
