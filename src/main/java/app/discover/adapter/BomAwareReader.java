package app.discover.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Chooses its charset from a leading byte order mark. Detection is lazy and runs on the first read
 * or close.
 */
public class BomAwareReader extends Reader {
    PushbackInputStream stream;
    InputStreamReader reader = null;
    String defaultCharset;

    public BomAwareReader(InputStream inputStream, String defaultCharset)
    {
        // A pushback capacity of 4 covers the longest mark, so every byte read during detection
        // can be returned.
        stream = new PushbackInputStream(inputStream, 4);
        this.defaultCharset = defaultCharset;
    }

    // Reads a byte order mark if present and opens the reader with the matching charset,
    // pushing back any bytes that are not part of the mark
    protected void detectCharset() throws IOException
    {
        if (reader != null) return;

        byte bom[] = new byte[4];
        String detectedCharset;
        int unread;
        // Reads until 4 bytes are in or the stream ends. Slots past n stay zero, so a
        // short stream is compared against zero padding. On an empty stream n is -1 and nothing is
        // pushed back.
        int n = stream.read(bom, 0, bom.length);
        while (n > 0 && n < bom.length) {
            int r = stream.read(bom, n, bom.length - n);
            if (r < 0) break;
            n += r;
        }

        // UTF-32 marks are tested before UTF-16 because FF FE 00 00 also begins with the UTF-16LE
        // mark.
        if ( (bom[0] == (byte)0x00) && (bom[1] == (byte)0x00) &&
                (bom[2] == (byte)0xFE) && (bom[3] == (byte)0xFF) ) {
            detectedCharset = "UTF-32BE";
            unread = n - 4;
        } else if ( (bom[0] == (byte)0xFF) && (bom[1] == (byte)0xFE) &&
                (bom[2] == (byte)0x00) && (bom[3] == (byte)0x00) ) {
            detectedCharset = "UTF-32LE";
            unread = n - 4;
        } else if ( (bom[0] == (byte)0xEF) && (bom[1] == (byte)0xBB) &&
                (bom[2] == (byte)0xBF) ) {
            detectedCharset = "UTF-8";
            unread = n - 3;
        } else if ( (bom[0] == (byte)0xFE) && (bom[1] == (byte)0xFF) ) {
            detectedCharset = "UTF-16BE";
            unread = n - 2;
        } else if ( (bom[0] == (byte)0xFF) && (bom[1] == (byte)0xFE) ) {
            detectedCharset = "UTF-16LE";
            unread = n - 2;
        } else {
            detectedCharset = this.defaultCharset;
            unread = n;
        }

        // Bytes after the mark go back to the stream. For example, a UTF-8 mark with n = 4 pushes
        // back the fourth byte.
        if (unread > 0) stream.unread(bom, (n - unread), unread);

        // A null default charset falls back to the platform default.
        if (detectedCharset == null) {
            reader = new InputStreamReader(stream);
        } else {
            reader = new InputStreamReader(stream, detectedCharset);
        }
    }

    @Override
    public void close() throws IOException
    {
        // Detection runs here too so reader is non-null. Closing a stream that was never read
        // consumes up to 4 bytes first.
        detectCharset();
        reader.close();
    }

    @Override
    public int read(char cbuf[], int off, int len) throws IOException
    {
        detectCharset();
        return reader.read(cbuf, off, len);
    }
}
