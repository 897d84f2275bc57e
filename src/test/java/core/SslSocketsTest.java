package core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.SslConfigException;
import app.discover.adapter.SslSockets;
import app.discover.adapter.TrustMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SslSocketsTest {
    @Before
    public void writeStore() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trust.store");
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "secret".toCharArray());
        }
    }

    @Test
    public void theStoreItsPasswordOpensGivesAFactory() throws Exception {
        TrustMeta meta = new TrustMeta("file", "trust.store", "secret");
        assertNotNull(SslSockets.createSocketFactory(meta, true));
        assertNotNull(SslSockets.getTrustManager(meta));
    }

    @Test
    public void anUnreadableStoreThrowsWhenStrictAndElseGivesNothing() throws Exception {
        TrustMeta wrongPassword = new TrustMeta("file", "trust.store", "wrong");
        try {
            SslSockets.createSocketFactory(wrongPassword, true);
            fail("a store its password does not open, and no certificates, must not pass");
        } catch (SslConfigException expected) {
        }
        assertNull(SslSockets.createSocketFactory(wrongPassword, false));
        assertNull(SslSockets.createSocketFactory(new TrustMeta("file", "missing.store", "secret"), false));
    }
}
