package app.discover.adapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Writes log lines into one file, named at construction, in the app's files folder. */
public final class FileLogger {
    private final String fileName;

    public FileLogger(String fileName) {
        this.fileName = fileName;
    }

    /** Writes the line, after the lines already there when append is set, else in their place. */
    public final synchronized void write(String line, boolean append) throws IOException {
        File file = new File(AppContextHolder.getContext().getFilesDir(), fileName);
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(line);
            writer.write('\n');
        }
    }
}
