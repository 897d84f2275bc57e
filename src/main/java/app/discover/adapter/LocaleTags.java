/*
 * Provides locale tags in language-country form joined by a hyphen. Two tags are derived from JDK
 * locales when the class loads, and two are fixed lower-case strings. A long set of per-country
 * tags is also kept as private constants. Getters on the single instance return the stored
 * strings.
 */
package app.discover.adapter;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocaleTags {

    public static final LocaleTags instance = new LocaleTags();
    /**
     * Computed from Locale.US in the static block, so it keeps the JDK's casing, "en-US", unlike
     * the all-lower-case constants below.
     */
    private static final String usLocaleTag;
    /**
     * Locale.ENGLISH has no country, so its string is just "en" and the underscore replacement
     * leaves it unchanged.
     */
    private static final String englishLocaleTag;
    /**
     * Not final, because it is assigned in the static block rather than at declaration.
     */
    private static String germanLocaleTag;
    private static String dutchLocaleTag;
    /**
     * Fixed tags, all lower case with a hyphen, e.g. "de-at" for German in Austria. A plain equals
     * against a mixed-case tag such as "en-US" would not match "en-us".
     */
    private static final String localeDeAt = "de-at";
    private static final String localeFrBe = "fr-be";
    private static final String localeNlBe = "nl-be";
    private static final String localeBgBg = "bg-bg";
    private static final String localeElCy = "el-cy";
    private static final String localeHrHr = "hr-hr";
    private static final String localeCsCz = "cs-cz";
    private static final String localeDaDk = "da-dk";
    private static final String localeEtEe = "et-ee";
    private static final String localeFiFi = "fi-fi";
    private static final String localeFrFr = "fr-fr";
    private static final String localeElGr = "el-gr";
    private static final String localeHuHu = "hu-hu";
    private static final String localeEnIe = "en-ie";
    private static final String localeGaIe = "ga-ie";
    private static final String localeItIt = "it-it";
    private static final String localeLvLv = "lv-lv";
    private static final String localeLtLt = "lt-lt";
    private static final String localeFrLu = "fr-lu";
    private static final String localeDeLu = "de-lu";
    private static final String localeEnMt = "en-mt";
    private static final String localeMtMt = "mt-mt";
    private static final String localePlPl = "pl-pl";
    private static final String localePtPt = "pt-pt";
    private static final String localeRoRo = "ro-ro";
    private static final String localeSkSk = "sk-sk";
    private static final String localeSlSi = "sl-si";
    private static final String localeCaEs = "ca-es";
    private static final String localeEsEs = "es-es";
    private static final String localeSvSe = "sv-se";
    private static final String localeEnGb = "en-gb";
    /**
     * Spanish in the United States, the one US-region entry here besides the derived usLocaleTag.
     */
    private static final String localeEsUs = "es-us";
    private static final String localeRuRu = "ru-ru";
    private static final String localeBeBy = "be-by";
    private static final String localeUkUa = "uk-ua";
    private static final String localeViVn = "vi-vn";
    private static final String localeLoLa = "lo-la";
    private static final String localeKmKh = "km-kh";
    private static final String localeThTh = "th-th";
    private static final String localeMyMm = "my-mm";
    private static final String localeMsMy = "ms-my";
    private static final String localeEnSg = "en-sg";
    private static final String localeZhSg = "zh-sg";
    /**
     * Uses "in", the legacy Indonesian code that java.util.Locale has long reported in place of
     * "id". A tag written with "id" would not equal this one.
     */
    private static final String localeInId = "in-id";
    private static final String localeMsBn = "ms-bn";
    private static final String localeEnPh = "en-ph";
    private static final String localeEnIn = "en-in";
    private static final String localeHiIn = "hi-in";
    private static final String localeZhTw = "zh-tw";

    static {
        // Locale strings with '-' in place of '_', e.g. "en_US" becomes "en-US"
        String usLocale = Locale.US.toString();
        Intrinsics.checkNotNullExpressionValue(usLocale, "Locale.US.toString()");
        // With ignoreCase false, every underscore is swapped for a hyphen; only the separator
        // changes, never the letter case.
        usLocaleTag = StringsKt.replace(usLocale, "_", "-", false);
        String englishLocale = Locale.ENGLISH.toString();
        Intrinsics.checkNotNullExpressionValue(englishLocale, "Locale.ENGLISH.toString()");
        englishLocaleTag = StringsKt.replace(englishLocale, "_", "-", false);
        germanLocaleTag = "de-de";
        // The German and Dutch tags are hard-coded in lower case rather than taken from the JDK's
        // locales.
        dutchLocaleTag = "nl-nl";
    }

    private LocaleTags() {
    }

    public final String getUsLocaleTag() {
        return usLocaleTag;
    }

    public final String getEnglishLocaleTag() {
        return englishLocaleTag;
    }

    public final String getGermanLocaleTag() {
        return germanLocaleTag;
    }

    public final String getDutchLocaleTag() {
        return dutchLocaleTag;
    }
}
