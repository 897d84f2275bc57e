package privacy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConsentManager;
import feature.taskcenter.MePrivacyActivity;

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

    @Test
    public void thePrivacyPagesRowsOpenThePolicyAndTheTerms() {
        Locale.setDefault(Locale.GERMANY);
        Application app = RuntimeEnvironment.getApplication();
        // The consent join of the app's start (Bootstrap), on the fresh manager.
        AppContextHolder.getAdTrackerFactory().init();
        MePrivacyActivity page = Robolectric.buildActivity(MePrivacyActivity.class).setup().get();

        page.findViewById(R.id.item_privacy_policy).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.user_privacy_policy), policy.getDataString());

        page.findViewById(R.id.item_user_agreement).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(R.string.user_privacy_policy_licence), terms.getDataString());
    }
}
