/*
 * A Kotlin lambda with no parameters that builds a new SessionTracker each time it is invoked.
 * SessionTracker hands its single INSTANCE to a synchronized lazy.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<SessionTracker> implements Function0<SessionTracker> {
   public static final InstanceFactory INSTANCE = new InstanceFactory();

   @Override
   public final SessionTracker invoke() {
      return new SessionTracker((DefaultConstructorMarker)null);
   }

   InstanceFactory() {
      super(0);
   }
}
