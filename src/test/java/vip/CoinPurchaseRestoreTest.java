package vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.PurchaseSkuRCoinsStore;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coin purchase restore's store (account sync command): a bought package whose coins were never booked waits to be
 * sent again. The restore's request after its start report is tracked and stops on the network-type limit (README).
 */
@RunWith(RobolectricTestRunner.class)
public class CoinPurchaseRestoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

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
}
