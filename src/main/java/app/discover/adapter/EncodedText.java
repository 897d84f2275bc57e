/*
 * Holds one static string, set at class load by StringDecryptor.decrypt from a fixed literal.
 */
package app.discover.adapter;

public class EncodedText {
    public EncodedText() {
    }

    public static String value = StringDecryptor.decrypt("VVNNBBZQ");

}
