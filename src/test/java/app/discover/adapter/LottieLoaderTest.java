package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;

@RunWith(RobolectricTestRunner.class)
public class LottieLoaderTest {
    @Test
    public void aNestedAnimationTakesItsImagesFromItsOwnFolder() {
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());

        LottieLoader.INSTANCE.loadAnimation(view, "lottie/like/like_data.json", 0, false, null);
        Waits.idleUntil(() -> view.getComposition() != null);

        assertEquals("lottie/like/images/", view.getImageAssetsFolder());
    }
}
