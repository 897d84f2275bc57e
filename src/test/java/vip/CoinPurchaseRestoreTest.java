package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.PurchaseSkuRCoinsStore;

import com.teltavik.fiction.read.story.book.naccount.service.NPAccountSyncService;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coin purchase restore (account sync command): a bought package whose coins were never
 * booked is sent to the server again. The request after the start report is tracked and stops on
 * the network-type limit (README), so the purchase stays waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinPurchaseRestoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void restoreCheckStartsRedeemingTheWaitingPurchase() {
        AppContextHolder.init(app);
        List<Map<String, Object>> restores = new ArrayList<>();
        Analytics.init(app, (source, event, args) -> {
            if ("rcoins_purchase_restore".equals(event) && "token-77".equals(args.get("order_token"))) {
                restores.add(new HashMap<>(args));
            }
        });
        NPPurchaseSkuRCoins bought = new NPPurchaseSkuRCoins();
        bought.setFlowId(77L);
        bought.setCoinCount(300);
        bought.setPurchaseTime(1000L);
        bought.setPurchaseToken("token-77");
        bought.setOrderId("GPA.77");
        PurchaseSkuRCoinsStore.saveCoins(bought);

        NPAccountServiceHandler.INSTANCE.startRCoinsPurchaseRestoreCheck();
        runStartedService();

        assertEquals(1, restores.size());
        assertEquals("purchase_api_start", restores.get(0).get("action"));
        assertEquals("bg_service", restores.get(0).get("source"));
        assertEquals("GPA.77", restores.get(0).get("order_id"));
    }

    /** A purchase the restore marks redeemed leaves the store's waiting list. */
    @Test
    public void redeemedPurchaseNoLongerWaits() {
        AppContextHolder.init(app);
        NPPurchaseSkuRCoins bought = new NPPurchaseSkuRCoins();
        bought.setFlowId(78L);
        bought.setCoinCount(500);
        bought.setPurchaseTime(1000L);
        PurchaseSkuRCoinsStore.saveCoins(bought);
        assertTrue(waiting(78L));

        bought.setRedeemed(true);
        PurchaseSkuRCoinsStore.saveCoins(bought);

        assertFalse(waiting(78L));
    }

    private static boolean waiting(long flowId) {
        for (NPPurchaseSkuRCoins each : PurchaseSkuRCoinsStore.listPendingRedeems()) {
            if (each.getFlowId() == flowId) {
                return true;
            }
        }
        return false;
    }

    /** Runs the sync service intent the app started, as the device would, and waits for its worker. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !NPAccountSyncService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        NPAccountSyncService service = Robolectric.buildService(NPAccountSyncService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        try {
            Field field = IntentService.class.getDeclaredField("mServiceLooper");
            field.setAccessible(true);
            shadowOf((Looper) field.get(service)).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
