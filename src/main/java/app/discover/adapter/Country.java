/*
 * Enumerates the countries that consent regions can list. Each constant supplies a lowercase
 * language-region locale tag, a lowercase two-letter country code, an array from the MccCodes
 * singleton, and a display name read from string resources through a caller-supplied Context. Four
 * constants (United_States, German, Netherlands, United_Kingdom) take their locale tag from the
 * LocaleTags singleton, while the rest return literal tags. Declaration order fixes ordinal() and
 * the iteration order of values(), so inserting or reordering constants shifts both.
 */
package app.discover.adapter;

import android.content.Context;

import com.garsalia.components.info.R;

public enum Country implements CountryInfo {
    /**
     * The locale tag comes from LocaleTags.instance rather than a literal, so its exact value is
     * set there.
     */
    United_States {

        @Override
        public String getLocale() {
            return LocaleTags.instance.getUsLocaleTag();
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getUsMccs();
        }

        // Resolves the localized display name through the given Context's resources; getString is
        // called on the Context directly, so a null Context throws NullPointerException.
        public String getName(Context context) {
            return context.getString(R.string.country_name_United_States);
        }

        @Override
        public String getCountryCode() {
            // Country codes here are lowercase, while Locale.getCountry() reports uppercase, so
            // comparisons against it need to ignore case.
            return "us";
        }

    },
    /**
     * Represents Germany, as its getGermanyMccs array and "de" code show; its locale tag comes
     * from LocaleTags.instance.
     */
    German {

        @Override public String getLocale() {
            return LocaleTags.instance.getGermanLocaleTag();
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getGermanyMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_German);
        }

        @Override
        public String getCountryCode() {
            return "de";
        }
    },
    Netherlands {
        @Override public String getLocale() {
            // The Netherlands tag comes from the Dutch tag accessor on LocaleTags.instance, paired
            // with the code "nl".
            return LocaleTags.instance.getDutchLocaleTag();
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getNetherlandsMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Netherlands);
        }

        @Override
        public String getCountryCode() {
            return "nl";
        }
    },
    Belgium {
        @Override public String getLocale() {
            // getLocale returns a single String, so Belgium carries just one tag, the
            // French-language "fr-be".
            return "fr-be";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getBelgiumMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Belgium);
        }

        @Override
        public String getCountryCode() {
            return "be";
        }
    },
    Luxembourg {
        @Override public String getLocale() {
            // Luxembourg also uses a French-language tag, "fr-lu", following Belgium's lowercase
            // language-region form.
            return "fr-lu";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getLuxembourgMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Luxembourg);
        }

        @Override
        public String getCountryCode() {
            return "lu";
        }
    },
    France {
        @Override public String getLocale() {
            // Literal tags such as "fr-fr" are lowercase in both halves, unlike the BCP 47
            // convention of an uppercase region subtag, so code comparing tags should ignore case.
            return "fr-fr";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getFranceMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_France);
        }

        @Override
        public String getCountryCode() {
            return "fr";
        }
    },
    Italy {
        @Override public String getLocale() {
            return "it-it";
        }

        @Override
        public String[] getCountryMcc() {
            // Each getCountryMcc defers to a per-country accessor on MccCodes.instance; the values
            // live there and this enum only selects the accessor.
            return MccCodes.instance.getItalyMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Italy);
        }

        @Override
        public String getCountryCode() {
            return "it";
        }
    },
    Denmark {
        @Override public String getLocale() {
            // The language subtag "da" differs from the country code "dk", so the tag cannot be
            // derived from getCountryCode.
            return "da-dk";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getDenmarkMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Denmark);
        }

        @Override
        public String getCountryCode() {
            return "dk";
        }
    },
    /**
     * The country code is "gb", the ISO 3166-1 code, not "uk", so lookups by code must use "gb";
     * the locale tag comes from LocaleTags.getEnglishLocaleTag.
     */
    United_Kingdom {
        @Override public String getLocale() {
            return LocaleTags.instance.getEnglishLocaleTag();
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getUkMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_United_Kingdom);
        }

        @Override
        public String getCountryCode() {
            return "gb";
        }
    },
    Ireland {
        @Override public String getLocale() {
            // An English-language tag written as a literal, whereas United_Kingdom's English tag
            // comes from LocaleTags.
            return "en-ie";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getIrelandMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Ireland);
        }

        @Override
        public String getCountryCode() {
            return "ie";
        }
    },
    Greece {
        @Override public String getLocale() {
            // The language subtag "el" differs from the country code "gr"; Cyprus reuses the same
            // language with region "cy".
            return "el-gr";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getGreeceMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Greece);
        }

        @Override
        public String getCountryCode() {
            return "gr";
        }
    },
    Spain {
        @Override public String getLocale() {
            // The tag repeats the code ("es-es" and "es"), but getLocale and getCountryCode are
            // separate literals, so changing one leaves the other as it was.
            return "es-es";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getSpainMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Spain);
        }

        @Override
        public String getCountryCode() {
            return "es";
        }
    },
    Portugal {
        @Override public String getLocale() {
            return "pt-pt";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getPortugalMccs();
        }

        public String getName(Context context) {
            // Each getName reads a country_name_* string from R.string, so Android picks the
            // translation that matches the given Context's configuration.
            return context.getString(R.string.country_name_Portugal);
        }

        @Override
        public String getCountryCode() {
            return "pt";
        }
    },
    Sweden {
        @Override public String getLocale() {
            // Language "sv" and region "se" differ, and getCountryCode returns the region part
            // "se".
            return "sv-se";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getSwedenMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Sweden);
        }

        @Override
        public String getCountryCode() {
            return "se";
        }
    },
    Finland {
        // Written on one line, but it behaves like the other constants: a fixed tag, an
        // accessor-backed array, a resource name and a lowercase code.
        @Override public String getLocale() { return "fi-fi"; }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getFinlandMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Finland);
        }

        @Override
        public String getCountryCode() {
            return "fi";
        }
    },
    Austria {
        @Override public String getLocale() {
            // German-language tag "de-at"; Austria and Liechtenstein share the "de" language
            // subtag with Germany but differ in region.
            return "de-at";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getAustriaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Austria);
        }

        @Override
        public String getCountryCode() {
            return "at";
        }
    },
    Cyprus {
        @Override public String getLocale() {
            // Greek-language tag "el-cy", so grouping countries by language subtag would put
            // Cyprus with Greece rather than by its own code.
            return "el-cy";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getCyprusMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Cyprus);
        }

        @Override
        public String getCountryCode() {
            return "cy";
        }
    },
    Estonia {
        @Override public String getLocale() {
            // Estonia, Latvia and Lithuania each pair their own language subtag with their region;
            // for example "et-ee" has language "et" and region "ee".
            return "et-ee";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getEstoniaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Estonia);
        }

        @Override
        public String getCountryCode() {
            return "ee";
        }
    },
    Latvia {

        @Override public String getLocale() {
            return "lv-lv";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getLatviaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Latvia);
        }

        @Override
        public String getCountryCode() {
            return "lv";
        }
    },
    Lithuania {

        @Override public String getLocale() {
            // For Lithuania, "lt-lt" uses "lt" both as the language subtag and as the region, and
            // getCountryCode returns "lt" again.
            return "lt-lt";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getLithuaniaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Lithuania);
        }

        @Override
        public String getCountryCode() {
            return "lt";
        }
    },
    Poland {

        @Override public String getLocale() {
            return "pl-pl";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getPolandMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Poland);
        }

        @Override
        public String getCountryCode() {
            return "pl";
        }
    },
    Czech_Republic {

        @Override public String getLocale() {
            // The language subtag "cs" differs from the country code "cz", so the tag and the code
            // must be edited separately.
            return "cs-cz";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getCzechMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Czech_Republic);
        }

        @Override
        public String getCountryCode() {
            return "cz";
        }
    },
    Slovakia {

        @Override public String getLocale() {
            // Slovakia ("sk-sk") and Slovenia ("sl-si") have similar names but different subtags,
            // and Slovenia's code is "si", not "sl".
            return "sk-sk";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getSlovakiaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Slovakia);
        }

        @Override
        public String getCountryCode() {
            return "sk";
        }
    },
    Slovenia {

        @Override public String getLocale() {
            return "sl-si";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getSloveniaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Slovenia);
        }

        @Override
        public String getCountryCode() {
            return "si";
        }
    },
    Hungary {

        @Override public String getLocale() {
            return "hu-hu";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getHungaryMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Hungary);
        }

        @Override
        public String getCountryCode() {
            return "hu";
        }
    },
    Malta {

        @Override public String getLocale() {
            // An English-language tag written as a literal; like Ireland, Malta does not go
            // through LocaleTags.
            return "en-mt";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getMaltaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Malta);
        }

        @Override
        public String getCountryCode() {
            return "mt";
        }
    },
    Romania {

        @Override public String getLocale() {
            return "ro-ro";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getRomaniaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Romania);
        }

        @Override
        public String getCountryCode() {
            return "ro";
        }
    },
    Bulgaria {

        @Override public String getLocale() {
            return "bg-bg";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getBulgariaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Bulgaria);
        }

        @Override
        public String getCountryCode() {
            return "bg";
        }
    },
    Croatia {

        @Override
        public String getLocale() {
            return "hr-hr";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getCroatiaMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Croatia);
        }

        @Override
        public String getCountryCode() {
            return "hr";
        }
    },
    Iceland
            {
                @Override
                public String getLocale() {
                    return "is-is";
                }

                @Override
                public String[] getCountryMcc() {
                    return MccCodes.instance.getIcelandMccs();
                }

                public String getName(Context context) {
                    return context.getString(R.string.country_name_Iceland);
                }

                @Override
                public String getCountryCode() {
                    return "is";
                }
            },
    Liechtenstein {

        @Override public String getLocale() {
            // German-language tag "de-li", with its own region and the code "li".
            return "de-li";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getLiechtensteinMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Liechtenstein);
        }

        @Override
        public String getCountryCode() {
            return "li";
        }
    },
    Norway {

        @Override
        public String getLocale() {
            // Uses "nb" rather than "no" as the language subtag, so the tag "nb-no" and the code
            // "no" differ in their first half.
            return "nb-no";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getNorwayMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Norway);
        }

        @Override
        public String getCountryCode() {
            return "no";
        }
    },
    Switzerland {
        @Override
        public String getLocale() {
            // Like Belgium, Switzerland gets the single French-language tag "fr-ch"; the code "ch"
            // matches the region subtag.
            return "fr-ch";
        }

        @Override
        public String[] getCountryMcc() {
            return MccCodes.instance.getSwitzerlandMccs();
        }

        public String getName(Context context) {
            return context.getString(R.string.country_name_Switzerland);
        }

        // As the last constant, Switzerland ends the enum with no trailing semicolon; adding
        // fields or methods to the enum body would require one after it.
        @Override
        public String getCountryCode() {
            return "ch";
        }
    }
}
