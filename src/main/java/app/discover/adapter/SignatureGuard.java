/*
 * Checks at run time that the installed package is signed with an expected key, and stops the app
 * when it is not. checkIntegrity does nothing unless the settings hold a signature list. With a
 * list, verifySignatures compares each stored token with one rebuilt from the package certificate,
 * then falls back to accepting an issuer whose hash matches a stored value and logs that case
 * once. On failure the issuer and public key go to the crash reporter and the event logger, and a
 * task posted to the main thread throws an IllegalStateException.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureGuard {
    public static final SignatureGuard INSTANCE = new SignatureGuard();
    /**
     * Message for the exception thrown by throwError; it is resolved once, when the class loads.
     */
    private static final String errorMessage = StringDecryptor.decrypt("");

    private SignatureGuard() {}

    /**
     * Both helpers read the list from settings on every call instead of caching it.
     */
    private boolean hasCachedList() {
        return AppContextHolder.Companion.getSettings().getSignatureList() != null;
    }

    private ArrayList<String> getCachedList() {
        return AppContextHolder.Companion.getSettings().getSignatureList();
    }

    public void checkIntegrity(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // With no list stored the check is skipped entirely, so an app without configured
        // signatures never fails here.
        if (hasCachedList() && !verifySignatures(context)) {
            reportSignature(context);
            // The app is stopped shortly after an unrecognised signature has been reported.
            new Handler(Looper.getMainLooper()).postDelayed(() -> throwErrorLater(), 3);
        }
    }

    /**
     * Runs from the main looper, so the exception is thrown on the main thread, outside any try
     * block of the caller.
     */
    private static void throwErrorLater() {
        INSTANCE.throwError();
    }

    private void throwError() {
        throw new IllegalStateException(errorMessage);
    }

    private boolean verifySignatures(Context context) {
        ArrayList<String> signedTokens = getCachedList();
        // A null list accepts, and an empty list rejects without reading the package signatures.
        if (signedTokens == null) {
            return true;
        } else if (signedTokens.isEmpty()) {
            return false;
        }
        for (String token : signedTokens) {
            boolean result;
            // Any exception while comparing one token, for example a token shorter than 16
            // characters, is logged together with that token and counts as a pass for the whole
            // check.
            try {
                SignatureUtils signatureUtils = SignatureUtils.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(token, StringDecryptor.decrypt(""));
                // A token passes only when the string rebuilt from the certificate equals it
                // exactly; a null rebuild never matches a non-null token.
                result = TextUtils.equals(signatureUtils.extractSignedToken(context, token), token);
            } catch (Exception e) {
                CrashReporter.getInstance().log(StringDecryptor.decrypt(""), token);
                CrashReporter.getInstance().report(e);
                return true;
            }
            if (result) {
                return true;
            }
        }
        // Fallback when no token matched: the MD5 of the issuer name is compared with a stored
        // value, with an empty name used when the issuer cannot be read.
        String issuerName = SignatureUtils.INSTANCE.getIssuerName(context);
        String targetIssuerKey = StringDecryptor.decrypt("");
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        if (Intrinsics.areEqual((Object) targetIssuerKey, (Object) deviceUtils.md5(issuerName == null ? "" : issuerName))) {
            // A stored flag limits the detail event to one send for as long as the flag is kept.
            // The flag is set before the event is sent, so a failed send is not retried.
            if (!ConfigStore2.FACTORY.getInstance().getBoolean(StringDecryptor.decrypt(""), false)) {
                ConfigStore2.FACTORY.getInstance().putBoolean5(StringDecryptor.decrypt(""), true);
                SignatureUtils signatureUtils = SignatureUtils.INSTANCE;
                byte[] signatureBytes = null;
                Signature[] signatures = SignatureUtils.INSTANCE.getSignatures(context);
                if (signatures != null) {
                    // Only the first signature is used to derive the public key text.
                    Signature signature = signatures[0];
                    if (signature != null) {
                        signatureBytes = signature.toByteArray();
                    }
                }
                String publicKeyString = signatureUtils.getPublicKeyString(signatureBytes);
                Map<String, Object> logData = new HashMap<>();
                logData.put(StringDecryptor.decrypt(""), issuerName == null ? "" : issuerName);
                logData.put(StringDecryptor.decrypt(""), publicKeyString == null ? "" : publicKeyString);
                AppContextHolder.Companion.getEventLogger().logEvent(StringDecryptor.decrypt(""), logData);
            }
            // A matching issuer is accepted whether or not the event was sent on this call.
            return true;
        }
        return false;
    }

    /**
     * Writes the issuer and key to the crash reporter, logs the same pair as an event, then asks
     * the event logger to report at once, all before the delayed throw runs.
     */
    private void reportSignature(Context context) {
        String issuerName = SignatureUtils.INSTANCE.getIssuerName(context);
        SignatureUtils signatureUtils = SignatureUtils.INSTANCE;
        byte[] signatureBytes = null;
        Signature[] signatures = SignatureUtils.INSTANCE.getSignatures(context);
        if (signatures != null) {
            Signature signature = signatures[0];
            if (signature != null) {
                signatureBytes = signature.toByteArray();
            }
        }
        String publicKeyString = signatureUtils.getPublicKeyString(signatureBytes);
        CrashReporter.getInstance().log(StringDecryptor.decrypt(""), issuerName != null ? issuerName : "");
        CrashReporter.getInstance().log(StringDecryptor.decrypt(""), publicKeyString != null ? publicKeyString : "");
        Map<String, Object> payload = new HashMap<>();
        payload.put(StringDecryptor.decrypt(""), issuerName == null ? "" : issuerName);
        payload.put(StringDecryptor.decrypt(""), publicKeyString == null ? "" : publicKeyString);
        AppContextHolder.Companion.getEventLogger().logEvent(StringDecryptor.decrypt(""), payload);
        AppContextHolder.Companion.getEventLogger().report();
    }
}
