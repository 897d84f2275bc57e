package app.discover.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reads text in the encoding its byte order mark names (UTF-8, UTF-16 BE/LE, UTF-32 BE/LE), the
 * mark itself left out; text without a mark is read in the given encoding.
 */
public final class UnicodeReader extends Reader {
    private static final int BOM_SIZE = 4;

    private final PushbackInputStream in;
    private final String defaultEncoding;
    private InputStreamReader reader;

    public UnicodeReader(InputStream in, String defaultEncoding) {
        this.in = new PushbackInputStream(in, BOM_SIZE);
        this.defaultEncoding = defaultEncoding;
    }

    private InputStreamReader reader() throws IOException {
        if (reader != null) {
            return reader;
        }
        byte[] bom = new byte[BOM_SIZE];
        int n = 0;
        int read;
        while (n < BOM_SIZE && (read = in.read(bom, n, BOM_SIZE - n)) > 0) {
            n += read;
        }
        String encoding;
        int skip;
        if (n >= 4 && (bom[0] & 0xFF) == 0x00 && (bom[1] & 0xFF) == 0x00 && (bom[2] & 0xFF) == 0xFE && (bom[3] & 0xFF) == 0xFF) {
            encoding = "UTF-32BE";
            skip = 4;
        } else if (n >= 4 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE && bom[2] == 0 && bom[3] == 0) {
            encoding = "UTF-32LE";
            skip = 4;
        } else if (n >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
            encoding = "UTF-8";
            skip = 3;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
            encoding = "UTF-16BE";
            skip = 2;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
            encoding = "UTF-16LE";
            skip = 2;
        } else {
            encoding = defaultEncoding;
            skip = 0;
        }
        if (n > skip) {
            in.unread(bom, skip, n - skip);
        }
        reader = encoding == null ? new InputStreamReader(in) : new InputStreamReader(in, encoding);
        return reader;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        return reader().read(cbuf, off, len);
    }

    @Override
    public void close() throws IOException {
        if (reader != null) {
            reader.close();
        } else {
            in.close();
        }
    }
}
