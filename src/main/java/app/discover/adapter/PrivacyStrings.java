/*
 * Holds a set of strings that StringDecryptor produces when the class loads, and exposes some of
 * them through getters on the single instance. Two static blocks run in source order. The second
 * assigns every field again, so the getters return its results, in which each prefixed value is
 * the shared prefix followed by its own decrypted part.
 */
package app.discover.adapter;

public final class PrivacyStrings {

    public static final PrivacyStrings instance = new PrivacyStrings();
    /**
     * None of these fields is final, because both static blocks write to them.
     */
    private static String prefix;
    private static String prefixedA;
    private static String prefixedB;
    private static String prefixedC;
    private static String prefixedD;
    private static String prefixedE;
    private static String prefixedF;
    private static String prefixedG;
    private static String prefixedH;
    private static String prefixedI;
    private static String suffix;

    static {
        prefix = StringDecryptor.decrypt("");
        prefixedA = StringDecryptor.decrypt("");
        prefixedB = StringDecryptor.decrypt("");
        prefixedC = StringDecryptor.decrypt("");
        prefixedD = StringDecryptor.decrypt("");
        prefixedE = StringDecryptor.decrypt("");
        prefixedF = StringDecryptor.decrypt("");
        prefixedG = StringDecryptor.decrypt("");
        prefixedH = StringDecryptor.decrypt("");
        prefixedI = StringDecryptor.decrypt("");
        suffix = StringDecryptor.decrypt("");
    }

    private PrivacyStrings() {
    }

    static {
        // Runs after the instance field and the first block. prefix is assigned here before the
        // concatenations below read it.
        prefix = StringDecryptor.decrypt("");
        prefixedA = prefix + StringDecryptor.decrypt("");
        prefixedB = prefix + StringDecryptor.decrypt("");
        prefixedC = prefix + StringDecryptor.decrypt("");
        prefixedD = prefix + StringDecryptor.decrypt("");
        prefixedE = prefix + StringDecryptor.decrypt("");
        prefixedF = prefix + StringDecryptor.decrypt("");
        prefixedG = prefix + StringDecryptor.decrypt("");
        prefixedH = prefix + StringDecryptor.decrypt("");
        prefixedI = prefix + StringDecryptor.decrypt("");
        suffix = StringDecryptor.decrypt("");
    }

    /**
     * Returns the value stored by the second static block.
     */
    public final String getPrefixedA() {
        return prefixedA;
    }

    public final String getPrefixedC() {
        return prefixedC;
    }

    public final String getPrefixedE() {
        return prefixedE;
    }

    public final String getPrefixedG() {
        return prefixedG;
    }

    public final String getPrefixedH() {
        return prefixedH;
    }

    public final String getPrefixedI() {
        return prefixedI;
    }

    public final String getSuffix() {
        return suffix;
    }
}
