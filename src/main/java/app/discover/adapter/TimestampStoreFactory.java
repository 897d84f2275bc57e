/*
 * Supplies the initializer that builds TimestampStore's shared lazy instance. Each invoke creates
 * a new store through the marker constructor, but the synchronized lazy runs it only once.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class TimestampStoreFactory extends Lambda<TimestampStore> implements Function0<TimestampStore> {
     public static final TimestampStoreFactory instance = new TimestampStoreFactory();

     @Override
     public final TimestampStore invoke() {
          return new TimestampStore((DefaultConstructorMarker)null);
     }

     TimestampStoreFactory() {
          super(0);
     }
}
