package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LoginManager;
import app.discover.adapter.VipSkuManager;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseCoinService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP offer's rules: the sku offered once a day, and how premium time adds up. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCoinServiceTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final PurchaseCoinService service = PurchaseCoinService.INSTANCE;
    private NPremiumVipSku monthly;
    private NPremiumVipSku yearly;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        LoginManager.getInstance().setUserInfo(null);
        monthly = sku("m1", 1, NPremiumVipSku.NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY);
        yearly = sku("y1", 0, NPremiumVipSku.NP_PREMIUM_VIP_UNIT_SUBS_YEARLY);
        ArrayList<NPremiumVipSku> skus = new ArrayList<>();
        skus.add(monthly);
        skus.add(yearly);
        VipSkuManager.getInstance().setVipSkusAndRules(skus, null);
    }

    @After
    public void tearDown() {
        // The key-value store outlives the test: a stored premium would make later tests' signed-out users VIP.
        KeyValueStore.get("login").remove("login_vip_premium");
    }

    private static NPremiumVipSku sku(String id, int purchased, int unit) {
        return new NPremiumVipSku(id, purchased, 1, unit, 4.99f, new NPSkuPrice(4.99f, 4.99f, "$"), "token", null, false);
    }

    @Test
    public void offerShowsOncePerDayAndNeedsASku() {
        // With none marked selected the yearly sku is offered.
        assertSame(yearly, service.defaultSku());
        assertTrue(service.shouldShowVipOffer());
        service.markOfferShown(System.currentTimeMillis());
        assertFalse(service.shouldShowVipOffer());
        service.markOfferShown(System.currentTimeMillis() - 2 * DAY);
        assertTrue(service.shouldShowVipOffer());

        VipSkuManager.getInstance().setVipSkusAndRules(new ArrayList<>(), null);
        assertNull(service.defaultSku());
        assertFalse(service.shouldShowVipOffer());
    }

    @Test
    public void premiumExtendsFromAnEndStillAhead() {
        long end = System.currentTimeMillis() + 10 * DAY;
        LoginManager.getInstance().saveVipInfo(new NPremiumVipInfo(1, "VIP", end, 0, true));
        service.applyPremium(DAY);
        NPremiumVipInfo info = LoginManager.getInstance().getVipInfo(false);
        assertEquals(1, info.getIsVip());
        assertEquals(end + DAY, info.getVipExpireTime());
    }
}
