/*
 * Hashing and encryption helpers plus a connectivity check. digestHex returns a lowercase hex
 * digest of a string. hashWithSalt derives a key from a salt and passes it to CryptoUtils.
 * isNetworkConnected reports whether an active network is connected. Each helper returns null or
 * false on failure instead of throwing.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    private final static String hashSalt = StringDecryptor.decrypt("");


    /**
     * Streams the string's bytes into the digest in 1024-byte chunks and returns null if the
     * algorithm or encoding is unavailable.
     */
    static String digestHex(String srcString) {
        MessageDigest messageDigest;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            byteArrayInputStream = new ByteArrayInputStream(srcString.getBytes(StringDecryptor.decrypt("")));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = byteArrayInputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            byte[] digestArray = messageDigest.digest();
            StringBuilder result = new StringBuilder();
            // two lowercase hex digits per byte, keeping leading zeros
            for (byte b : digestArray) {
                // For example byte -1 gives 0xff + 0x100 = "1ff", kept as "ff", and byte 5 gives
                // "105", kept as "05".
                result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The key is the digest of the salt alone. The input is padded by CryptoUtils before
     * encryption, and null is returned on an encoding or algorithm error.
     */
    protected static String hashWithSalt(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            String salt = getSalt();
            md.update(salt.getBytes(StringDecryptor.decrypt("")));

            byte[] preBlocks = md.digest();
            return CryptoUtils.encrypt(CryptoUtils.padToBlockSize(origin).getBytes(StringDecryptor.decrypt("")), preBlocks);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected static String getSalt() {
        // The salt is recomputed on each call from hashSalt, by reversing each 8-character part
        // and then scrambling with 14.
        return CryptoUtils.scramble(CryptoUtils.reverseEachPart(hashSalt, 8), 14);
    }

    /**
     * Returns false when the service is unavailable, when reading network info throws
     * SecurityException, or when there is no active connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (manager == null) {
            return false;
        }
        NetworkInfo network = null;
        try {
            network = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return network != null && network.isConnected();
    }

}
