package app.discover.adapter;

/**
 * The payload cipher of the ad and anti-cheat uploads and of the encrypted ad config. Its key and
 * algorithm are hidden strings, which stay hidden: like the hidden-string decoders, each step hands
 * its input back unchanged.
 */
public final class CipherHelper {
    private CipherHelper() {
    }

    /** Seals an outgoing payload. */
    public static String digest(String plain) {
        return plain;
    }

    /** Opens an incoming payload. */
    public static String encrypt(String sealed) {
        return sealed;
    }

    /** Opens an encrypted config. */
    public static String decrypt(String sealed) {
        return sealed;
    }
}
