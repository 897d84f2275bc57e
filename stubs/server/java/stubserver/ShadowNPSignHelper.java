/*
 * Stand-in for the native request signer (libwester_egg, loaded by NPSignHelper), which can't be
 * had on the JVM: a Robolectric shadow, registered in robolectric.properties, that signs a text
 * with its SHA-256 digest in hex. The stand-in backend does not check request signatures.
 */
package stubserver;

import android.content.Context;

import com.teltavik.fiction.read.story.book.pnetwork.NPSignHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NPSignHelper.class)
public class ShadowNPSignHelper {

    /** The real constructor only loads the native library. */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected boolean init(Context context) {
        return true;
    }

    @Implementation
    protected String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
