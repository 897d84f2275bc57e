/*
 * Holds fixed string tables for region lookup, all built once when the class is initialized. Four
 * code arrays are filled in the static block and sorted in place before any getter can hand them
 * out, so RegionResolver can test membership with Arrays.binarySearch. The public CODE constants
 * and the two locale-derived fields are set during the same initialization.
 */
package app.discover.adapter;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RegionCodes {

    /**
     * Each constant is set by a method call when the class is initialized, so none is a
     * compile-time constant. Reading any of them from another class therefore initializes
     * RegionCodes, which also runs the static block that fills and sorts the lookup arrays. Java
     * runs static initializers in textual order, so CODE_001 through CODE_100 are all set before
     * instance and before the static block.
     */
    public static final String CODE_001 = StringDecryptor.decrypt("");
    public static final String CODE_002 = StringDecryptor.decrypt("");
    public static final String CODE_003 = StringDecryptor.decrypt("");
    public static final String CODE_004 = StringDecryptor.decrypt("");
    public static final String CODE_005 = StringDecryptor.decrypt("");
    public static final String CODE_006 = StringDecryptor.decrypt("");
    public static final String CODE_007 = StringDecryptor.decrypt("");
    public static final String CODE_008 = StringDecryptor.decrypt("");
    public static final String CODE_009 = StringDecryptor.decrypt("");
    public static final String CODE_010 = StringDecryptor.decrypt("");
    public static final String CODE_011 = StringDecryptor.decrypt("");
    public static final String CODE_012 = StringDecryptor.decrypt("");
    public static final String CODE_013 = StringDecryptor.decrypt("");
    public static final String CODE_014 = StringDecryptor.decrypt("");
    public static final String CODE_015 = StringDecryptor.decrypt("");
    public static final String CODE_016 = StringDecryptor.decrypt("");
    public static final String CODE_017 = StringDecryptor.decrypt("");
    public static final String CODE_018 = StringDecryptor.decrypt("");
    public static final String CODE_019 = StringDecryptor.decrypt("");
    public static final String CODE_020 = StringDecryptor.decrypt("");
    public static final String CODE_021 = StringDecryptor.decrypt("");
    public static final String CODE_022 = StringDecryptor.decrypt("");
    public static final String CODE_023 = StringDecryptor.decrypt("");
    public static final String CODE_024 = StringDecryptor.decrypt("");
    public static final String CODE_025 = StringDecryptor.decrypt("");
    public static final String CODE_026 = StringDecryptor.decrypt("");
    public static final String CODE_027 = StringDecryptor.decrypt("");
    public static final String CODE_028 = StringDecryptor.decrypt("");
    public static final String CODE_029 = StringDecryptor.decrypt("");
    public static final String CODE_030 = StringDecryptor.decrypt("");
    public static final String CODE_031 = StringDecryptor.decrypt("");
    public static final String CODE_032 = StringDecryptor.decrypt("");
    public static final String CODE_033 = StringDecryptor.decrypt("");
    public static final String CODE_034 = StringDecryptor.decrypt("");
    public static final String CODE_035 = StringDecryptor.decrypt("");
    public static final String CODE_036 = StringDecryptor.decrypt("");
    public static final String CODE_037 = StringDecryptor.decrypt("");
    public static final String CODE_038 = StringDecryptor.decrypt("");
    public static final String CODE_039 = StringDecryptor.decrypt("");
    public static final String CODE_040 = StringDecryptor.decrypt("");
    public static final String CODE_041 = StringDecryptor.decrypt("");
    public static final String CODE_042 = StringDecryptor.decrypt("");
    public static final String CODE_043 = StringDecryptor.decrypt("");
    public static final String CODE_044 = StringDecryptor.decrypt("");
    public static final String CODE_045 = StringDecryptor.decrypt("");
    public static final String CODE_046 = StringDecryptor.decrypt("");
    public static final String CODE_047 = StringDecryptor.decrypt("");
    public static final String CODE_048 = StringDecryptor.decrypt("");
    public static final String CODE_049 = StringDecryptor.decrypt("");
    public static final String CODE_050 = StringDecryptor.decrypt("");
    public static final String CODE_051 = StringDecryptor.decrypt("");
    public static final String CODE_052 = StringDecryptor.decrypt("");
    public static final String CODE_053 = StringDecryptor.decrypt("");
    public static final String CODE_054 = StringDecryptor.decrypt("");
    public static final String CODE_055 = StringDecryptor.decrypt("");
    public static final String CODE_056 = StringDecryptor.decrypt("");
    public static final String CODE_057 = StringDecryptor.decrypt("");
    public static final String CODE_058 = StringDecryptor.decrypt("");
    public static final String CODE_059 = StringDecryptor.decrypt("");
    public static final String CODE_060 = StringDecryptor.decrypt("");
    public static final String CODE_061 = StringDecryptor.decrypt("");
    public static final String CODE_062 = StringDecryptor.decrypt("");
    public static final String CODE_063 = StringDecryptor.decrypt("");
    public static final String CODE_064 = StringDecryptor.decrypt("");
    public static final String CODE_065 = StringDecryptor.decrypt("");
    public static final String CODE_066 = StringDecryptor.decrypt("");
    public static final String CODE_067 = StringDecryptor.decrypt("");
    public static final String CODE_068 = StringDecryptor.decrypt("");
    public static final String CODE_069 = StringDecryptor.decrypt("");
    public static final String CODE_070 = StringDecryptor.decrypt("");
    public static final String CODE_071 = StringDecryptor.decrypt("");
    public static final String CODE_072 = StringDecryptor.decrypt("");
    public static final String CODE_073 = StringDecryptor.decrypt("");
    public static final String CODE_074 = StringDecryptor.decrypt("");
    public static final String CODE_075 = StringDecryptor.decrypt("");
    public static final String CODE_076 = StringDecryptor.decrypt("");
    public static final String CODE_077 = StringDecryptor.decrypt("");
    public static final String CODE_078 = StringDecryptor.decrypt("");
    public static final String CODE_079 = StringDecryptor.decrypt("");
    public static final String CODE_080 = StringDecryptor.decrypt("");
    public static final String CODE_081 = StringDecryptor.decrypt("");
    public static final String CODE_082 = StringDecryptor.decrypt("");
    public static final String CODE_083 = StringDecryptor.decrypt("");
    public static final String CODE_084 = StringDecryptor.decrypt("");
    public static final String CODE_085 = StringDecryptor.decrypt("");
    public static final String CODE_086 = StringDecryptor.decrypt("");
    public static final String CODE_087 = StringDecryptor.decrypt("");
    public static final String CODE_088 = StringDecryptor.decrypt("");
    public static final String CODE_089 = StringDecryptor.decrypt("");
    public static final String CODE_090 = StringDecryptor.decrypt("");
    public static final String CODE_091 = StringDecryptor.decrypt("");
    public static final String CODE_092 = StringDecryptor.decrypt("");
    public static final String CODE_093 = StringDecryptor.decrypt("");
    public static final String CODE_094 = StringDecryptor.decrypt("");
    public static final String CODE_095 = StringDecryptor.decrypt("");
    public static final String CODE_096 = StringDecryptor.decrypt("");
    public static final String CODE_097 = StringDecryptor.decrypt("");
    public static final String CODE_098 = StringDecryptor.decrypt("");
    public static final String CODE_099 = StringDecryptor.decrypt("");
    public static final String CODE_100 = StringDecryptor.decrypt("");

    /**
     * Callers reach the arrays through this shared object. It is created after the hundred CODE
     * constants, and its private constructor does no work, so it needs none of the arrays. Code
     * outside the class can use it only after class initialization, including the sorting, has
     * finished.
     */
    public static final RegionCodes instance = new RegionCodes();

    /**
     * A blank final, assigned exactly once in the static block from the string form of
     * Locale.CHINA with one substring replaced by another.
     */
    private static final String chinaLocaleValue;

    /**
     * Derived the same way as chinaLocaleValue, but starting from the string form of Locale.US.
     */
    private static final String usLocaleValue;

    /**
     * Holds 32 entries after initialization. RegionResolver matches the first three digits of the
     * network operator code against it, and a hit selects Region.EU.
     */
    private static final String[] euMccPrefixes;

    /**
     * Holds 14 entries. It is searched with the same three-digit prefix only after the EU array
     * misses, and a hit selects Region.AP.
     */
    private static final String[] apMccPrefixes;

    /**
     * Holds 36 entries. It is searched with the whole lowercase language-country tag from
     * CarrierLocaleUtils.getLocaleTag, such as en-us, not with an operator code; a hit selects
     * Region.EU.
     */
    private static final String[] euOperatorCodes;

    /**
     * Holds 14 entries. It is searched with the same locale tag after the EU array misses, and a
     * hit selects Region.AP.
     */
    private static final String[] apOperatorCodes;

    static {
        // Locale.toString joins language and country with an underscore, so this step starts from
        // zh_CN; the US value below starts from en_US in the same way.
        String string = Locale.CHINA.toString();
        Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
        // StringsKt.replace swaps every occurrence of the first string for the second. The final
        // false argument makes the match case-sensitive.
        chinaLocaleValue = StringsKt.replace(string, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
        String string2 = Locale.US.toString();
        Intrinsics.checkNotNullExpressionValue(string2, StringDecryptor.decrypt(""));
        usLocaleValue = StringsKt.replace(string2, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
        // Only these initializers decide which entries exist. Entries can be added here in any
        // order, because the sort below reorders whatever is present.
        euMccPrefixes = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        apMccPrefixes = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        euOperatorCodes = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        apOperatorCodes = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        // Sorted so the lists can be searched with Arrays.binarySearch
        Arrays.sort(euMccPrefixes);
        // Sorting uses the natural String order, which is the same order Arrays.binarySearch
        // compares with. Duplicate entries do no harm, since callers only check whether the
        // returned index is non-negative.
        Arrays.sort(apMccPrefixes);
        Arrays.sort(euOperatorCodes);
        Arrays.sort(apOperatorCodes);
    }

    private RegionCodes() {
    }

    /**
     * Returns the sorted array itself, not a copy. A caller that writes into it could break the
     * ordering that every later binarySearch depends on.
     */
    public final String[] getEuMccPrefixes() {
        return euMccPrefixes;
    }

    public final String[] getApMccPrefixes() {
        return apMccPrefixes;
    }

    /**
     * Like the other getters, this hands out the shared array; RegionResolver only reads from it.
     */
    public final String[] getEuOperatorCodes() {
        return euOperatorCodes;
    }

    public final String[] getApOperatorCodes() {
        return apOperatorCodes;
    }
}
