/*
 * Supplies the default FirebaseAuth instance as a no-argument function, shared through INSTANCE as
 * GoogleLoginPlatform's lazy initializer; a null instance fails the not-null check with an
 * exception.
 */
package app.discover.adapter;

import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FirebaseAuthFactory extends Lambda<FirebaseAuth> implements Function0<FirebaseAuth> {
    public static final FirebaseAuthFactory INSTANCE = new FirebaseAuthFactory();

    FirebaseAuthFactory() {
        super(0);
    }

    @Override
    public final FirebaseAuth invoke() {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        return instance;
    }
}
