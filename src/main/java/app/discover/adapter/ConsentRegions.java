/*
 * Both country arrays are built once when the class loads and handed out by the getters of the
 * single shared instance.
 */
package app.discover.adapter;

/**
 * The list of Countries in regions where GDPR or USA Privacy consent dialogs should be called.
 */
public final class ConsentRegions {

    public static final ConsentRegions instance = new ConsentRegions();
    private static final CountryInfo[] usCountries = {
            Country.United_States
    };
    private static final CountryInfo[] gdprCountries = {
            Country.German, Country.Netherlands, Country.Belgium,
            Country.Luxembourg, Country.France, Country.Italy, Country.Denmark,
            Country.United_Kingdom, Country.Ireland, Country.Greece, Country.Spain,
            Country.Portugal, Country.Sweden, Country.Finland,
            Country.Austria, Country.Cyprus, Country.Estonia,
            Country.Latvia, Country.Lithuania, Country.Poland,
            Country.Czech_Republic, Country.Slovakia, Country.Slovenia,
            Country.Hungary, Country.Malta, Country.Romania,
            Country.Bulgaria, Country.Croatia, Country.Iceland,
            Country.Liechtenstein, Country.Norway, Country.Switzerland
    };

    private ConsentRegions() {
    }

    /**
     * Returns the stored array itself, so any element a caller overwrites changes the list that
     * every later caller sees.
     */
    public final CountryInfo[] getUsCountries() {
        return usCountries;
    }

    /**
     * Covers every EU member state plus the United Kingdom, Iceland, Liechtenstein, Norway and
     * Switzerland. Like the US getter, it returns the shared array without copying it.
     */
    public final CountryInfo[] getGdprCountries() {
        return gdprCountries;
    }
}
