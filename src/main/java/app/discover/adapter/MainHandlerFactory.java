/*
 * Supplies the lazy factory that builds one Handler bound to the main Looper when DeviceInfo first
 * needs to post work to the UI thread.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Lambda;

final class MainHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
   public static final MainHandlerFactory instance = new MainHandlerFactory();
   public static final MainHandlerFactory INSTANCE = instance;

   @Override
   public final Handler invoke() {
      return new Handler(Looper.getMainLooper());
   }

   MainHandlerFactory() {
      super(0);
   }
}
