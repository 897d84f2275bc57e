package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTemplateTest {
    @Test
    public void showingTheTemplateWithNoAdLoadedTellsTheCallback() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        int[] errors = {0};
        NativeAdTemplate template = new NativeAdTemplate();
        template.loadNativeAd(null, null, new AdCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onShow(String source, PurchaseView vh) {
            }

            @Override
            public void onError(String source) {
                errors[0]++;
            }
        });

        template.showAdTemplate(7, 3, 2);

        // No ad was loaded into the slot, so the template reports the miss once.
        assertEquals(1, errors[0]);
        template.destroy();
    }
}
