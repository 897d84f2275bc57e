package app.discover.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import host.Waits;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad image cache's decoder: targets waiting on a download get the bitmap of the file it lands in. */
@RunWith(RobolectricTestRunner.class)
public class AbstractBitmapLoaderTest {

    private static final class Target extends BitmapTarget {
        Bitmap bitmap;

        Target(Application app) {
            super(null, new ImageView(app), "icon", AdImageSize.Ic);
        }

        @Override
        public void postBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public boolean cancel() {
            return true;
        }
    }

    @Test
    public void aDownloadLandingOnAFileAlreadyBeingDecodedReachesItsWaitingTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileBitmapLoader loader = new FileBitmapLoader(app);
        Target waiting = new Target(app);
        Target other = new Target(app);
        // as CacheManager does: the url is not on disk yet, so its target waits for the download
        loader.addPendingTarget("https://cdn.example/icon.png", waiting);
        // another view's load of the same file is decoding when the download lands there
        loader.load(file.getPath(), other, AdImageSize.Ic);
        loader.retarget("https://cdn.example/icon.png", file.getPath(), AdImageSize.Ic);
        Waits.idleUntil(() -> waiting.bitmap != null && other.bitmap != null);
        assertNotNull(other.bitmap);
        assertNotNull(waiting.bitmap);
    }
}
