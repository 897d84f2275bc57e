/*
 * Turns a string into standard padded Base64 text. encode converts the string to UTF-8 bytes, and
 * encodeBytes maps each three-byte group to four alphabet characters. The result bytes are then
 * read back as UTF-8, which loses nothing because every output byte is ASCII. The singleton holds
 * no state between calls.
 */
package app.discover.adapter;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.CharRange;
import kotlin.text.Charsets;

public final class Base64Encoder {
    public static final Base64Encoder INSTANCE = new Base64Encoder();

    private Base64Encoder() {
    }

    public final String encode(String input) {
        Intrinsics.checkNotNullParameter(input, StringDecryptor.decrypt(""));
        byte[] inputBytes = input.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(inputBytes, StringDecryptor.decrypt(""));
        return new String(encodeBytes(inputBytes), Charsets.UTF_8);
    }

    // Standard Base64 alphabet (A-Z, a-z, 0-9, '+', '/') with '=' padding.
    private final byte[] encodeBytes(byte[] raw) {
        // The 64-character table is rebuilt on every call by joining the ranges in order, so index
        // 0 is 'A', 26 is 'a', 52 is '0', 62 is '+' and 63 is '/'.
        char[] table = CollectionsKt.toCharArray((Collection) CollectionsKt.plus((Collection) CollectionsKt.plus((Collection) CollectionsKt.plus(CollectionsKt.plus(new CharRange('A', 'Z'), new CharRange('a', 'z')), new CharRange('0', '9')), Character.valueOf('+')), Character.valueOf('/')));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int padding = 0;
        int pos = 0;
        int length = raw.length;
        while (pos < length) {
            // Packs up to three bytes into a 24-bit value, first byte highest. Each missing
            // trailing byte stays zero and adds one to padding, which only the final group can do.
            int chunk = ((raw[pos] & 255) << 16) & 16777215;
            if (pos + 1 < raw.length) {
                chunk |= (raw[pos + 1] & 255) << 8;
            } else {
                padding++;
            }
            if (pos + 2 < raw.length) {
                chunk |= raw[pos + 2] & 255;
            } else {
                padding++;
            }
            // Each missing byte drops one output character: "M" gives chunk 0x4D0000 and padding
            // 2, so characters 19 ('T') and 16 ('Q') are written, then "==" below, giving "TQ==".
            int charCount = 4 - padding;
            if (charCount > 0) {
                int i = 0;
                do {
                    i++;
                    // The mask keeps bits 18 to 23, the top six of the 24-bit chunk, and shifting
                    // chunk left by 6 moves the next six bits into that window.
                    out.write(table[(16515072 & chunk) >> 18]);
                    chunk <<= 6;
                } while (i < charCount);
            }
            pos += 3;
        }
        // Empty input skips the loop and leaves padding at zero, so an empty array comes back.
        if (padding > 0) {
            int written = 0;
            do {
                written++;
                out.write(61);
            } while (written < padding);
        }
        byte[] encoded = out.toByteArray();
        Intrinsics.checkNotNullExpressionValue(encoded, StringDecryptor.decrypt(""));
        return encoded;
    }
}
