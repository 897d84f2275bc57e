package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.VipSkuManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;
import com.teltavik.fiction.read.story.book.sku.view.NPVipSuccessDialog;

import feature.taskcenter.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a VIP purchase the success dialog shows the plan's look; from "me" its button goes to the store tab. */
@RunWith(RobolectricTestRunner.class)
public class VipSuccessDialogTest {

    private AppCompatActivity show(String boughtSkuId, String source) {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ArrayList<NPremiumVipSku> skus = new ArrayList<>();
        skus.add(new NPremiumVipSku("y1", 1, 1, NPremiumVipSku.NP_PREMIUM_VIP_UNIT_SUBS_YEARLY, 29.99f,
                new NPSkuPrice(29.99f, 29.99f, "$"), "token", null, false));
        VipSkuManager.getInstance().setVipSkusAndRules(skus, null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPVipSuccessDialog.Launcher.show(activity.getSupportFragmentManager(), withSkuId(boughtSkuId), source, 12, 3);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static NPPurchaseSkuRCoins withSkuId(String skuId) {
        return new com.google.gson.Gson().fromJson("{\"sku_id\":\"" + skuId + "\"}", NPPurchaseSkuRCoins.class);
    }

    private static View view(AppCompatActivity activity, int id) {
        NPVipSuccessDialog dialog = (NPVipSuccessDialog) activity.getSupportFragmentManager().findFragmentByTag("NPVipSuccessDialog");
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void yearlyPurchaseFromMeOpensTheStoreTab() {
        AppCompatActivity activity = show("y1", "me");
        assertEquals(View.VISIBLE, view(activity, R.id.yearly_badge).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.regular_badge).getVisibility());

        view(activity, R.id.action_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.getDiscoverTabIndex(), next.getIntExtra("HOME_TAB_INDEX", -1));
    }

    @Test
    public void otherSkuShowsRegularAndButtonOnlyCloses() {
        AppCompatActivity activity = show("m9", "reader");
        assertEquals(View.VISIBLE, view(activity, R.id.regular_badge).getVisibility());

        view(activity, R.id.action_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
