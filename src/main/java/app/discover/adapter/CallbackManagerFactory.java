/*
 * Zero-argument function that creates a new Facebook CallbackManager on each invoke; FacebookLogin
 * hands INSTANCE to a lazy delegate, so creation happens once per login object.
 */
package app.discover.adapter;

import com.facebook.CallbackManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CallbackManagerFactory extends Lambda<CallbackManager> implements Function0<CallbackManager> {
    public static final CallbackManagerFactory INSTANCE = new CallbackManagerFactory();

    @Override
    public final CallbackManager invoke() {
        return CallbackManager.Factory.create();
    }

    CallbackManagerFactory() {
        super(0);
    }
}
