package app.discover.adapter;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RegionCodes {

    public static final String CODE_001 = Decryptor.decrypt("");
    public static final String CODE_002 = Decryptor.decrypt("");
    public static final String CODE_003 = Decryptor.decrypt("");
    public static final String CODE_004 = Decryptor.decrypt("");
    public static final String CODE_005 = Decryptor.decrypt("");
    public static final String CODE_006 = Decryptor.decrypt("");
    public static final String CODE_007 = Decryptor.decrypt("");
    public static final String CODE_008 = Decryptor.decrypt("");
    public static final String CODE_009 = Decryptor.decrypt("");
    public static final String CODE_010 = Decryptor.decrypt("");
    public static final String CODE_011 = Decryptor.decrypt("");
    public static final String CODE_012 = Decryptor.decrypt("");
    public static final String CODE_013 = Decryptor.decrypt("");
    public static final String CODE_014 = Decryptor.decrypt("");
    public static final String CODE_015 = Decryptor.decrypt("");
    public static final String CODE_016 = Decryptor.decrypt("");
    public static final String CODE_017 = Decryptor.decrypt("");
    public static final String CODE_018 = Decryptor.decrypt("");
    public static final String CODE_019 = Decryptor.decrypt("");
    public static final String CODE_020 = Decryptor.decrypt("");
    public static final String CODE_021 = Decryptor.decrypt("");
    public static final String CODE_022 = Decryptor.decrypt("");
    public static final String CODE_023 = Decryptor.decrypt("");
    public static final String CODE_024 = Decryptor.decrypt("");
    public static final String CODE_025 = Decryptor.decrypt("");
    public static final String CODE_026 = Decryptor.decrypt("");
    public static final String CODE_027 = Decryptor.decrypt("");
    public static final String CODE_028 = Decryptor.decrypt("");
    public static final String CODE_029 = Decryptor.decrypt("");
    public static final String CODE_030 = Decryptor.decrypt("");
    public static final String CODE_031 = Decryptor.decrypt("");
    public static final String CODE_032 = Decryptor.decrypt("");
    public static final String CODE_033 = Decryptor.decrypt("");
    public static final String CODE_034 = Decryptor.decrypt("");
    public static final String CODE_035 = Decryptor.decrypt("");
    public static final String CODE_036 = Decryptor.decrypt("");
    public static final String CODE_037 = Decryptor.decrypt("");
    public static final String CODE_038 = Decryptor.decrypt("");
    public static final String CODE_039 = Decryptor.decrypt("");
    public static final String CODE_040 = Decryptor.decrypt("");
    public static final String CODE_041 = Decryptor.decrypt("");
    public static final String CODE_042 = Decryptor.decrypt("");
    public static final String CODE_043 = Decryptor.decrypt("");
    public static final String CODE_044 = Decryptor.decrypt("");
    public static final String CODE_045 = Decryptor.decrypt("");
    public static final String CODE_046 = Decryptor.decrypt("");
    public static final String CODE_047 = Decryptor.decrypt("");
    public static final String CODE_048 = Decryptor.decrypt("");
    public static final String CODE_049 = Decryptor.decrypt("");
    public static final String CODE_050 = Decryptor.decrypt("");
    public static final String CODE_051 = Decryptor.decrypt("");
    public static final String CODE_052 = Decryptor.decrypt("");
    public static final String CODE_053 = Decryptor.decrypt("");
    public static final String CODE_054 = Decryptor.decrypt("");
    public static final String CODE_055 = Decryptor.decrypt("");
    public static final String CODE_056 = Decryptor.decrypt("");
    public static final String CODE_057 = Decryptor.decrypt("");
    public static final String CODE_058 = Decryptor.decrypt("");
    public static final String CODE_059 = Decryptor.decrypt("");
    public static final String CODE_060 = Decryptor.decrypt("");
    public static final String CODE_061 = Decryptor.decrypt("");
    public static final String CODE_062 = Decryptor.decrypt("");
    public static final String CODE_063 = Decryptor.decrypt("");
    public static final String CODE_064 = Decryptor.decrypt("");
    public static final String CODE_065 = Decryptor.decrypt("");
    public static final String CODE_066 = Decryptor.decrypt("");
    public static final String CODE_067 = Decryptor.decrypt("");
    public static final String CODE_068 = Decryptor.decrypt("");
    public static final String CODE_069 = Decryptor.decrypt("");
    public static final String CODE_070 = Decryptor.decrypt("");
    public static final String CODE_071 = Decryptor.decrypt("");
    public static final String CODE_072 = Decryptor.decrypt("");
    public static final String CODE_073 = Decryptor.decrypt("");
    public static final String CODE_074 = Decryptor.decrypt("");
    public static final String CODE_075 = Decryptor.decrypt("");
    public static final String CODE_076 = Decryptor.decrypt("");
    public static final String CODE_077 = Decryptor.decrypt("");
    public static final String CODE_078 = Decryptor.decrypt("");
    public static final String CODE_079 = Decryptor.decrypt("");
    public static final String CODE_080 = Decryptor.decrypt("");
    public static final String CODE_081 = Decryptor.decrypt("");
    public static final String CODE_082 = Decryptor.decrypt("");
    public static final String CODE_083 = Decryptor.decrypt("");
    public static final String CODE_084 = Decryptor.decrypt("");
    public static final String CODE_085 = Decryptor.decrypt("");
    public static final String CODE_086 = Decryptor.decrypt("");
    public static final String CODE_087 = Decryptor.decrypt("");
    public static final String CODE_088 = Decryptor.decrypt("");
    public static final String CODE_089 = Decryptor.decrypt("");
    public static final String CODE_090 = Decryptor.decrypt("");
    public static final String CODE_091 = Decryptor.decrypt("");
    public static final String CODE_092 = Decryptor.decrypt("");
    public static final String CODE_093 = Decryptor.decrypt("");
    public static final String CODE_094 = Decryptor.decrypt("");
    public static final String CODE_095 = Decryptor.decrypt("");
    public static final String CODE_096 = Decryptor.decrypt("");
    public static final String CODE_097 = Decryptor.decrypt("");
    public static final String CODE_098 = Decryptor.decrypt("");
    public static final String CODE_099 = Decryptor.decrypt("");
    public static final String CODE_100 = Decryptor.decrypt("");

    public static final RegionCodes instance = new RegionCodes();

    private static final String chinaLocaleValue;

    private static final String usLocaleValue;

    private static final String[] euMccPrefixes;

    private static final String[] apMccPrefixes;

    private static final String[] euOperatorCodes;

    private static final String[] apOperatorCodes;

    static {
        String string = Locale.CHINA.toString();
        Intrinsics.checkNotNullExpressionValue(string, Decryptor.decrypt(""));
        chinaLocaleValue = StringsKt.replace(string, Decryptor.decrypt(""), Decryptor.decrypt(""), false);
        String string2 = Locale.US.toString();
        Intrinsics.checkNotNullExpressionValue(string2, Decryptor.decrypt(""));
        usLocaleValue = StringsKt.replace(string2, Decryptor.decrypt(""), Decryptor.decrypt(""), false);
        euMccPrefixes = new String[]{Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt("")};
        apMccPrefixes = new String[]{Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt("")};
        euOperatorCodes = new String[]{Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt("")};
        apOperatorCodes = new String[]{Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""),
                Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt(""), Decryptor.decrypt("")};
        // Sorted so the lists can be searched with Arrays.binarySearch
        Arrays.sort(euMccPrefixes);
        Arrays.sort(apMccPrefixes);
        Arrays.sort(euOperatorCodes);
        Arrays.sort(apOperatorCodes);
    }

    private RegionCodes() {
    }

    public final String[] getEuMccPrefixes() {
        return euMccPrefixes;
    }

    public final String[] getApMccPrefixes() {
        return apMccPrefixes;
    }

    public final String[] getEuOperatorCodes() {
        return euOperatorCodes;
    }

    public final String[] getApOperatorCodes() {
        return apOperatorCodes;
    }
}
