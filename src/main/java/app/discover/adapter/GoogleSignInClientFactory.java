/*
 * Builds the GoogleSignInClient behind GoogleLoginPlatform's lazy field. It uses the default
 * sign-in options and asks for the user's email and for an ID token issued for the client ID
 * stored in the string resources. The client is bound to the application context rather than an
 * activity, so it is not tied to any one screen. The ID token it yields is what
 * GoogleLoginPlatform later hands to Firebase.
 */
package app.discover.adapter;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.teltavik.fiction.read.story.book.naccount.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GoogleSignInClientFactory extends Lambda<GoogleSignInClient> implements Function0<GoogleSignInClient> {

    public static final GoogleSignInClientFactory INSTANCE = new GoogleSignInClientFactory();

    GoogleSignInClientFactory() {
        super(0);
    }

    @Override
    public final GoogleSignInClient invoke() {
        GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestIdToken(AppContextHolder.AppContextHolder.getApplicationContext().getString(R.string.np_google_client_id)).requestEmail().build();
        Intrinsics.checkNotNullExpressionValue(gso, "Builder(GoogleSignInOpti\u2026il()\n            .build()");
        GoogleSignInClient client = GoogleSignIn.getClient(AppContextHolder.AppContextHolder.getApplicationContext(), gso);
        Intrinsics.checkNotNullExpressionValue(client, "getClient(wwkk.app(), gso)");
        return client;
    }
}
