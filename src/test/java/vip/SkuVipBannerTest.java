package vip;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.RCoinManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.sku.view.NPSkuVipBanner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sku page's VIP banner names the coins of the coin shop's first package. */
@RunWith(RobolectricTestRunner.class)
public class SkuVipBannerTest {

    @Test
    public void bannerShowsTheFirstPackagesCoins() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NPPurchaseSkuRCoins first = new NPPurchaseSkuRCoins();
        first.setCoinCount(500);
        NPPurchaseSkuRCoins second = new NPPurchaseSkuRCoins();
        second.setCoinCount(1000);
        ArrayList<NPPurchaseSkuRCoins> skus = new ArrayList<>();
        skus.add(first);
        skus.add(second);
        RCoinManager.Companion.get().applySkuData(skus, null, null, null, null, false, 0, 0);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPSkuVipBanner banner = new NPSkuVipBanner(activity);

        TextView coins = banner.findViewById(R.id.tv_coins);
        assertEquals(activity.getString(R.string.skuVipBannerCoins, 500), coins.getText().toString());
    }
}
