package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class InstanceFactory extends ArityLambda<SessionTracker> implements Producer<SessionTracker> {
   public static final InstanceFactory INSTANCE = new InstanceFactory();

   @Override
   public final SessionTracker invoke() {
      return new SessionTracker((DefaultConstructorMarker)null);
   }

   InstanceFactory() {
      super(0);
   }
}
