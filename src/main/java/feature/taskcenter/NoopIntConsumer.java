package feature.taskcenter;

import app.discover.adapter.fko;
import app.discover.adapter.fou;
import app.discover.adapter.fqe;

// Callback for the tab view that ignores the index it receives.
final class NoopIntConsumer extends fqe implements fou {
   public static final NoopIntConsumer INSTANCE = new NoopIntConsumer();
   
   NoopIntConsumer() { super(1); }
   
   @Override
   public Object invoke(Object value) {
      this.invoke(((Number)value).intValue());
      return fko.mvm;
   }
   
   public final void invoke(int index) {
   }
}
