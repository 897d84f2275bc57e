package app.discover.adapter;

final class InstanceFactory extends ArityLambda<SessionTracker> implements Producer<SessionTracker> {
   public static final InstanceFactory INSTANCE = new InstanceFactory();

   @Override
   public final SessionTracker invoke() {
      return new SessionTracker((ConstructorMarker)null);
   }

   InstanceFactory() {
      super(0);
   }
}
