package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class FileLogWriter {
    public static final FileLogWriter INSTANCE = new FileLogWriter();
    private static FileLogger logger = new FileLogger(StringCodec.decode(""));

    private FileLogWriter() {
    }

    public final void writeLog(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, StringCodec.decode(""));
        try {
            if (logger == null) {
                logger = new FileLogger(StringCodec.decode(""));
            }
            logger.write(str, z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
