package core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import app.discover.adapter.AppState;
import app.discover.adapter.BitmapTarget;
import app.discover.adapter.CacheManager;
import app.discover.adapter.RequestOptions2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdImageCacheTest {
    @Test
    public void anImageByItsAddressReachesItsTargetDecodedToTheIconSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.context = app;
        File file = new File(app.getCacheDir(), "ad.png");
        Bitmap source = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AtomicReference<Bitmap> shown = new AtomicReference<>();
        BitmapTarget target = new BitmapTarget(null, new ImageView(app), "icon", RequestOptions2.Ic) {
            @Override
            public void postBitmap(Bitmap bitmap) {
                shown.set(bitmap);
            }

            @Override
            public boolean cancel() {
                return true;
            }
        };
        // The loaders' background tasks run in place; their results reach the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CacheManager.instanceHolder.getInstance().loadAndCache("file://" + file.getAbsolutePath(), target);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shown.get());
        // A 400 px image for a 64 dp icon (64 px here) is decoded at a sample size of 7: a quarter of its width or less.
        assertTrue(shown.get().getWidth() <= 100);
    }
}
