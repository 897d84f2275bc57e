package ads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.AdController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.EmbeddedProduct;
import app.discover.adapter.InterstitialAd2;
import app.discover.adapter.InterstitialAdDelegate;
import app.discover.adapter.MrecNativeAd;
import app.discover.adapter.PurchaseCallback3;

/**
 * The reader's medium-rectangle ad slot (type 40): it asks the app's ad service for its placement, queues what
 * loads, and shows one ad each time the reader moves to a page; with none queued it hides and tells the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderMrecSlotTest {

    /** The app's ad service, asked for ads: it holds {@code loaded} (or nothing) once asked. */
    private static AdController adService(List<Integer> asked, MrecNativeAd loaded) {
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[] {AdController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "show":
                            asked.add((Integer) args[0]);
                            PurchaseCallback3 callback = (PurchaseCallback3) args[1];
                            if (loaded == null) {
                                callback.onFailure();
                            } else {
                                callback.onSuccess();
                            }
                            return null;
                        case "getLoadedAd":
                            return loaded;
                        case "isReady":
                            return false;
                        default:
                            return null;
                    }
                });
    }

    /** The reader's side: what it was told (the ad shown, or no ad). */
    private static InterstitialAd2 reader(List<String> told) {
        return (InterstitialAd2) Proxy.newProxyInstance(InterstitialAd2.class.getClassLoader(),
                new Class<?>[] {InterstitialAd2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("load")) {
                        told.add("no ad for " + args[0]);
                    } else if (method.getName().equals("onRewarded")) {
                        told.add("shown " + ((EmbeddedProduct) args[1]).getTitle());
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    private static MrecNativeAd anAd(List<String> shown) {
        return (MrecNativeAd) Proxy.newProxyInstance(MrecNativeAd.class.getClassLoader(),
                new Class<?>[] {MrecNativeAd.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTitle":
                            return "ad 1";
                        case "show":
                            shown.add("on screen");
                            return null;
                        case "hashCode":
                            return 1;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    @Test
    public void withNoAdLoadedTheSlotHidesAndTellsTheReader() {
        List<Integer> asked = new ArrayList<>();
        List<String> told = new ArrayList<>();
        AppContextHolder.register(adService(asked, null));
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        InterstitialAdDelegate slot = new InterstitialAdDelegate(40);

        slot.attach("12", container, null, reader(told), null, "reader");
        slot.load("12", false);
        slot.setRange(7, 3, 2);

        assertEquals(List.of(12), asked);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(List.of("no ad for 12"), told);
    }

    @Test
    public void aLoadedAdIsShownOnTheNextPageOnce() {
        List<Integer> asked = new ArrayList<>();
        List<String> told = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        MrecNativeAd ad = anAd(shown);
        AppContextHolder.register(adService(asked, ad));
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        container.setVisibility(View.GONE);
        InterstitialAdDelegate slot = new InterstitialAdDelegate(40);

        slot.attach("12", container, null, reader(told), null, "reader");
        slot.load("12", false);
        slot.setRange(7, 3, 2);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of("on screen"), shown);
        // The queued ad is used up: the next page has none until the slot loads again.
        slot.setRange(7, 3, 3);
        assertEquals(List.of("shown ad 1", "no ad for 12"), told);
    }
}
