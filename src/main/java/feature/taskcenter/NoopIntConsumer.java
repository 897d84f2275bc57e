package feature.taskcenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Callback for the tab view that ignores the index it receives.
final class NoopIntConsumer extends Lambda implements Function1 {
   public static final NoopIntConsumer INSTANCE = new NoopIntConsumer();
   
   NoopIntConsumer() { super(1); }
   
   @Override
   public Object invoke(Object value) {
      this.invoke(((Number)value).intValue());
      return Unit.INSTANCE;
   }
   
   public final void invoke(int index) {
   }
}
