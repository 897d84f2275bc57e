package privacy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.ConsentManager;

/** The privacy choices start from the rules of the user's region and keep what the user chose. */
@RunWith(RobolectricTestRunner.class)
public class ConsentRulesTest {
    private Locale before;

    @Before
    public void setUp() {
        before = Locale.getDefault();
        ConsentManager.setInstance(null);
    }

    @After
    public void tearDown() {
        Locale.setDefault(before);
        ConsentManager.setInstance(null);
    }

    @Test
    public void underGdprStatisticsAndPersonalisedAdsStartOff() {
        Locale.setDefault(Locale.GERMANY);
        ConsentManager consent = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("de", consent.getCountryCode());
        assertTrue(consent.isGdprSupported());
        assertFalse(consent.isConsentNeeded());
        assertFalse(consent.isConsentOptOut());
    }

    @Test
    public void elsewhereTheyStartOnAndAChoiceIsKept() {
        Locale.setDefault(Locale.US);
        ConsentManager consent = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(consent.isGdprSupported());
        assertTrue(consent.isConsentNeeded());
        consent.setSubjectToGdpr(false);
        consent.setConsentOptOut(false);

        ConsentManager.setInstance(null);
        ConsentManager again = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(again.isConsentNeeded());
        assertFalse(again.isConsentOptOut());
    }

    @Test
    public void anUnknownCountryHasNoRegionAndNoPolicyLink() {
        Locale.setDefault(new Locale("xx", "ZZ"));
        ConsentManager consent = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("OTHER", consent.getCountryCode());
        assertFalse(consent.isGdprSupported());
        assertNull(consent.getRegionUrl());
    }
}
