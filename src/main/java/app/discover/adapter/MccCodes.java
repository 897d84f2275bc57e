/*
 * Groups mobile country codes (MCCs), the three-digit prefixes of mobile network identifiers, into
 * string arrays per country. The countries with getters are the United States and exactly the
 * European countries in the GDPR list of ConsentRegions. All arrays are built once when the class
 * loads and handed out by getters on the single instance. Codes are strings, so a match is a text
 * comparison. For a country with several codes, every element has to be checked.
 */
package app.discover.adapter;

public final class MccCodes {

    public static final MccCodes instance = new MccCodes();
    private static final String[] chinaMccs = {
            "460", "461"
    };
    /**
     * The United States spans seven consecutive codes, 310 through 316, so a test against only the
     * first would leave out networks using the others.
     */
    private static final String[] usMccs = {
            "310", "311", "312", "313", "314", "315", "316"
    };
    /**
     * Most countries have a single code. It is still wrapped in an array so that every country is
     * read through the same String[] shape.
     */
    private static final String[] germanyMccs = {
            "262"
    };
    private static final String[] netherlandsMccs = {
            "204"
    };
    private static final String[] belgiumMccs = {
            "206"
    };
    private static final String[] luxembourgMccs = {
            "270"
    };
    private static final String[] franceMccs = {
            "208"
    };
    private static final String[] italyMccs = {
            "222"
    };
    private static final String[] denmarkMccs = {
            "238"
    };
    /**
     * The United Kingdom has two codes, 234 and 235, and either one identifies the same country.
     */
    private static final String[] ukMccs = {
            "234", "235"
    };
    private static final String[] irelandMccs = {
            "272"
    };
    private static final String[] greeceMccs = {
            "202"
    };
    private static final String[] spainMccs = {
            "214"
    };
    private static final String[] portugalMccs = {
            "268"
    };
    private static final String[] swedenMccs = {
            "240"
    };
    private static final String[] finlandMccs = {
            "244"
    };
    private static final String[] austriaMccs = {
            "232"
    };
    private static final String[] cyprusMccs = {
            "280"
    };
    private static final String[] estoniaMccs = {
            "248"
    };
    private static final String[] latviaMccs = {
            "247"
    };
    private static final String[] lithuaniaMccs = {
            "246"
    };
    private static final String[] polandMccs = {
            "260"
    };
    private static final String[] czechMccs = {
            "230"
    };
    private static final String[] slovakiaMccs = {
            "231"
    };
    private static final String[] sloveniaMccs = {
            "293"
    };
    private static final String[] hungaryMccs = {
            "216"
    };
    private static final String[] maltaMccs = {
            "278"
    };
    private static final String[] romaniaMccs = {
            "226"
    };
    private static final String[] bulgariaMccs = {
            "284"
    };
    private static final String[] croatiaMccs = {
            "219"
    };
    private static final String[] icelandMccs = {
            "274"
    };
    private static final String[] liechtensteinMccs = {
            "295"
    };
    private static final String[] norwayMccs = {
            "242"
    };
    private static final String[] switzerlandMccs = {
            "228"
    };

    private MccCodes() {
    }

    /**
     * Returns the shared array itself. Writing into it alters what all later callers receive.
     */
    public final String[] getUsMccs() {
        return usMccs;
    }

    /**
     * Every country getter below follows this pattern and exposes its array without copying it.
     */
    public final String[] getGermanyMccs() {
        return germanyMccs;
    }
    
    public final String[] getNetherlandsMccs() {
        return netherlandsMccs;
    }

    public final String[] getBelgiumMccs() {
        return belgiumMccs;
    }

    public final String[] getFranceMccs() {
        return franceMccs;
    }

    public final String[] getLuxembourgMccs() {
        return luxembourgMccs;
    }

    public final String[] getItalyMccs() {
        return italyMccs;
    }

    public final String[] getDenmarkMccs() {
        return denmarkMccs;
    }

    public final String[] getUkMccs() {
        return ukMccs;
    }

    public final String[] getIrelandMccs() {
        return irelandMccs;
    }

    public final String[] getGreeceMccs() {
        return greeceMccs;
    }

    public final String[] getSpainMccs() {
        return spainMccs;
    }

    public final String[] getPortugalMccs() {
        return portugalMccs;
    }

    public final String[] getSwedenMccs() {
        return swedenMccs;
    }

    public final String[] getFinlandMccs() {
        return finlandMccs;
    }

    public final String[] getAustriaMccs() {
        return austriaMccs;
    }

    public final String[] getCyprusMccs() {
        return cyprusMccs;
    }

    public final String[] getEstoniaMccs() {
        return estoniaMccs;
    }

    public final String[] getLatviaMccs() {
        return latviaMccs;
    }

    public final String[] getLithuaniaMccs() {
        return lithuaniaMccs;
    }

    public final String[] getPolandMccs() {
        return polandMccs;
    }

    public final String[] getCzechMccs() {
        return czechMccs;
    }

    public final String[] getSlovakiaMccs() {
        return slovakiaMccs;
    }

    public final String[] getSloveniaMccs() {
        return sloveniaMccs;
    }

    public final String[] getHungaryMccs() {
        return hungaryMccs;
    }

    public final String[] getMaltaMccs() {
        return maltaMccs;
    }

    public final String[] getRomaniaMccs() {
        return romaniaMccs;
    }

    public final String[] getBulgariaMccs() {
        return bulgariaMccs;
    }

    public final String[] getCroatiaMccs() {
        return croatiaMccs;
    }

    public final String[] getIcelandMccs() {
        return icelandMccs;
    }

    public final String[] getLiechtensteinMccs() {
        return liechtensteinMccs;
    }

    public final String[] getNorwayMccs() {
        return norwayMccs;
    }

    /**
     * Switzerland, like Norway, Iceland and Liechtenstein, is outside the EU but is still grouped
     * with the EU countries here, matching ConsentRegions.
     */
    public final String[] getSwitzerlandMccs() {
        return switzerlandMccs;
    }
}
