/*
 * Static helpers that encrypt outgoing data. getCipher keys a cipher with a digest of an app id,
 * compressAndEncrypt gzips text and encrypts it with caller-supplied key bytes, and
 * encryptWithPublicKey wraps key bytes with an X.509 public key. generateRandomDigest returns
 * fresh digest bytes built from a random UUID. Algorithm, transformation and charset names come
 * from StringDecryptor.decrypt, and text output is Base64 with flag 8 (URL_SAFE).
 */
package app.discover.adapter;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

class CryptoUtil {
    /**
     * The same appId always hashes to the same key bytes; opmod goes straight to Cipher.init, for
     * example Cipher.ENCRYPT_MODE.
     */
    static Cipher getCipher(String appId, int opmod) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] appKey = digest(appId);
        SecretKeySpec secretKeySpec = new SecretKeySpec(appKey, StringDecryptor.decrypt(""));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        cipher.init(opmod, secretKeySpec);
        return cipher;
    }

    /**
     * Compression runs before encryption because ciphertext does not compress; the cipher is
     * initialised first, so a bad key fails before any stream is opened.
     */
    static String compressAndEncrypt(String data, byte[] key) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecryptor.decrypt(""));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

        data.getBytes();
        ByteArrayOutputStream bos = null;
        GZIPOutputStream zos = null;
        try {
            byte[] origin = data.getBytes(StringDecryptor.decrypt(""));
            bos = new ByteArrayOutputStream();
            zos = new GZIPOutputStream(bos);
            zos.write(origin);
            // finish writes the gzip trailer into bos; without it the bytes taken next would be an
            // incomplete gzip stream.
            zos.finish();
            bos.flush();
            byte[] gzip = bos.toByteArray();
            return Base64.encodeToString(cipher.doFinal(gzip), 8);
        } finally {
            // Close errors are only printed, so they never replace the returned string or an
            // exception from the try block.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The publicKey text must be URL-safe Base64 of an X.509 key; a malformed key spec surfaces as
     * InvalidKeySpecException.
     */
    static String encryptWithPublicKey(byte[] encodedKey, String publicKey)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey,
                        8));
        PublicKey keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt("")).
                generatePublic(publicKeySpec);

        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory);
        return Base64.encodeToString(cipher.doFinal(encodedKey), 8);
    }


    static byte[] generateRandomDigest() throws NoSuchAlgorithmException {
        String random = UUID.randomUUID().toString();
        MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
        md.update(random.getBytes());
        return md.digest();
    }

    private static byte[] digest(String appId)
            throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
        md.update(appId.getBytes());
        return md.digest();
    }
}
