/*
 * A zero-argument Kotlin function object that builds a GenreFilter through its marker constructor.
 * GenreFilter passes it to its lazy, so invoke runs only when the singleton is first read.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class GenreFilterInitializer extends Lambda<GenreFilter> implements Function0<GenreFilter> {
   public static final GenreFilterInitializer INSTANCE = new GenreFilterInitializer();

   @Override
   public final GenreFilter invoke() {
      return new GenreFilter((DefaultConstructorMarker) null);
   }

   GenreFilterInitializer() {
      // The value 0 passed to Lambda is the function's arity, which matches Function0.
      super(0);
   }
}
