package rewards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import account.login.LoginActivity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BillingEnvironment;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.PurchaseActManager;
import app.discover.adapter.PurchaseRepository;
import app.discover.adapter.PurchaseRequest;
import app.discover.adapter.VipSkuManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseAct;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import feature.taskcenter.NPPurchaseActActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The recharge event page lists the backend's coin packages; a tap signed out asks for the sign-in (nobody signs in
 * here, so a purchase is not reached). The page's own fetch tracks its request and fails
 * on the hidden network-service lookup, so the test stores an active event with the backend's
 * packages, the cached path the page renders at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    @After
    public void tearDown() {
        // The event outlives the test in the key-value store; a later launch would show its splash.
        PurchaseActManager.INSTANCE.setPurchaseAct(null);
    }

    private ArrayList<NPPurchaseSkuRCoins> storeTheBackendsEvent() {
        PurchaseRequest req = new PurchaseRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, null, null,
                null, 238, null);
        ArrayList<NPPurchaseSkuRCoins> skus = PurchaseRepository.INSTANCE.queryRCoinsInfo(req).blockingFirst().getData()
                .getSkuList();
        PurchaseActManager.INSTANCE.setPurchaseAct(new NPPurchaseAct(skus, 600L, "", "", 0L));
        // Nothing in the app calls initBilling yet; the app start would (once per process).
        if (BillingEnvironment.getInstance().getContext() == null) {
            VipSkuManager.getInstance().initBilling(app);
        }
        return skus;
    }

    @Test
    public void thePageListsTheBackendsPackagesAndASignedOutTapOpensTheSignIn() {
        ArrayList<NPPurchaseSkuRCoins> skus = storeTheBackendsEvent();
        NPPurchaseActActivity activity = Robolectric.buildActivity(NPPurchaseActActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_skus);
        assertEquals(skus.size(), grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_rcoins_sku).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
