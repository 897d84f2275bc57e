/*
 * Reads the installed package's signing certificates through PackageManager and derives text from
 * the first one: the X.509 issuer name, the public key's string form, and a token rebuilt from
 * that key text. The certificate helpers return null instead of throwing when the package lookup,
 * certificate parsing or key extraction fails. extractSignedToken returns empty text when the
 * context or token is missing. SignatureGuard compares these results with stored tokens and uses
 * them to report the signing identity.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SignatureUtils {
    public static final SignatureUtils INSTANCE = new SignatureUtils();
    private static final String logTag = StringDecryptor.decrypt("");
    private static final int bufferSize = 8192;
    
    private SignatureUtils() {
    }
    
    public Signature[] getSignatures(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES returns the package's signing certificates; any lookup failure is
            // ignored and leaves the result null.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception e) {
        }
        return signatures;
    }

    public String getIssuerName(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Signature[] signatures = INSTANCE.getSignatures(context);
        if (signatures != null && signatures.length > 0) {
            try {
                // The certificate type name is resolved at run time, and only the encoded bytes of
                // the first signature are parsed.
                CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
                Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
                if (certificate == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                X509Certificate x509Certificate = (X509Certificate) certificate;
                // Returns the issuer's distinguished name as the platform's Principal
                // implementation renders it, so its exact text depends on that implementation.
                Principal principal = x509Certificate.getIssuerDN();
                return principal.toString();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (RuntimeException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return null;
    }

    public String getPublicKeyString(byte[] signature) {
        // Null input, as when no signatures could be read, gives null without any parsing.
        if (signature == null) {
            return null;
        } else {
            String result = null;
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
                Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(signature));
                if (certificate == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                X509Certificate x509Certificate = (X509Certificate) certificate;
                PublicKey publicKey = x509Certificate.getPublicKey();
                // The key's toString form is provider-dependent text, not the encoded key bytes,
                // and extractSignedToken searches within this text.
                result = publicKey.toString();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (RuntimeException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return result;
        }
    }

    // Locates the token's last 16 characters in the public key text and rebuilds a token from
    // fixed slices of the 256 characters starting there.
    public String extractSignedToken(Context context, String decodedToken) {
        // A null token throws before anything else; a null context or empty token returns empty
        // text rather than null.
        Intrinsics.checkNotNullParameter(decodedToken, StringDecryptor.decrypt(""));
        if (context != null && !TextUtils.isEmpty(decodedToken)) {
            String result = null;
            Signature[] signatures = SignatureUtils.INSTANCE.getSignatures(context);
            if (signatures != null && signatures.length > 0) {
                String publicKeyString = SignatureUtils.INSTANCE.getPublicKeyString(signatures[0].toByteArray());
                if (publicKeyString != null) {
                    // The last 16 characters serve as an anchor. For a 40-character token this is
                    // substring(24), and a token shorter than 16 characters makes substring throw.
                    String tailSegment = decodedToken.substring(decodedToken.length() - 16);
                    Intrinsics.checkNotNullExpressionValue(tailSegment, StringDecryptor.decrypt(""));
                    int index = StringsKt.indexOf((CharSequence) publicKeyString, tailSegment, 0, false);
                    // Example: with key text 600 characters long and the anchor found at 100, 500
                    // characters remain, so positions 100 to 355 form the window. If the anchor is
                    // found at 400, only 200 remain and the result stays null.
                    if (index >= 0 && publicKeyString.length() - index >= 256) {
                        String candidate = publicKeyString.substring(index, index + 256);
                        Intrinsics.checkNotNullExpressionValue(candidate, StringDecryptor.decrypt(""));
                        if (candidate.length() == 256) {
                            StringBuilder builder = new StringBuilder();
                            if (candidate == null) {
                                throw new NullPointerException(StringDecryptor.decrypt(""));
                            }
                            // The result is 40 characters: window positions 240 to 255, then 120
                            // to 127, then 0 to 15. Because the window starts where the anchor was
                            // found, the last 16 characters of the result are the anchor itself,
                            // so a matching token must end with those same characters.
                            String part1 = candidate.substring(240, 256);
                            Intrinsics.checkNotNullExpressionValue(part1, StringDecryptor.decrypt(""));
                            StringBuilder builder2 = builder.append(part1);
                            if (candidate == null) {
                                throw new NullPointerException(StringDecryptor.decrypt(""));
                            }
                            String part2 = candidate.substring(120, 128);
                            Intrinsics.checkNotNullExpressionValue(part2, StringDecryptor.decrypt(""));
                            StringBuilder builder3 = builder2.append(part2);
                            if (candidate == null) {
                                throw new NullPointerException(StringDecryptor.decrypt(""));
                            }
                            String part3 = candidate.substring(0, 16);
                            Intrinsics.checkNotNullExpressionValue(part3, StringDecryptor.decrypt(""));
                            result = builder3.append(part3).toString();
                        }
                    }
                }
            }
            // Null when there are no signatures, the key text is missing, the anchor is absent or
            // fewer than 256 characters follow it.
            return result;
        } else {
            return "";
        }
    }
}
