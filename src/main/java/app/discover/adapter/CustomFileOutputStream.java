package app.discover.adapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * A file output stream opened on the file of the given name in the given folder.
 */
public class CustomFileOutputStream extends FileOutputStream {
    public CustomFileOutputStream(File dir, String name) throws FileNotFoundException {
        super(new File(dir, name));
    }
}
