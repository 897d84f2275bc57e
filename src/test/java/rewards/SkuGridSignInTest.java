package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import account.login.LoginActivity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.PurchaseCallback2;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.VipSkuManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.sku.view.NPBaseSkuView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coin shop's SKU grid: a tap while nobody is signed in asks for a sign-in before any purchase. */
@RunWith(RobolectricTestRunner.class)
public class SkuGridSignInTest {

    @Test
    public void signedOutTapOpensTheSignInPage() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The billing setup the coin shop runs on (nothing in the start path calls it yet).
        VipSkuManager.getInstance().initBilling(RuntimeEnvironment.getApplication());
        NPPurchaseSkuRCoins sku = new NPPurchaseSkuRCoins();
        ArrayList<NPPurchaseSkuRCoins> skus = new ArrayList<>();
        skus.add(sku);
        RCoinManager.Companion.get().applySkuData(skus, null, null, null, null, false, 0, 0);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPBaseSkuView grid = new NPBaseSkuView(activity, null);
        activity.setContentView(grid);
        grid.bind(activity, "daily_rewards_page", -1, -1, new PurchaseCallback2() {
            @Override
            public void onPurchaseResult(NPPurchaseSkuRCoins coins, String purchaseInfo, String result, String errorCode) {
            }

            @Override
            public void onPurchaseCancelled() {
            }

            @Override
            public void onSkuSelected(NPPurchaseSkuRCoins coins) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        View skuCell = grid.findViewById(R.id.ll_rcoins_sku);
        assertNotNull(skuCell);
        skuCell.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
