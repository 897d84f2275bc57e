/*
 * Callback for Kotlin's forEachLine that appends each line to a shared StringBuilder; it adds no
 * separator, so readAssetText loses the line breaks.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LineAppender extends Lambda implements Function1 {
   final StringBuilder result;

   LineAppender(StringBuilder builder) {
      super(1);
      this.result = builder;
   }

   /**
    * The generic Function1 entry point casts its argument to String, so any other type fails with
    * ClassCastException.
    */
   public Object invoke(Object line) {
      invoke((String)line);
      return Unit.INSTANCE;
   }

   public final void invoke(String line) {
      Intrinsics.checkNotNullParameter(line, StringDecryptor.decrypt("EQ=="));
      this.result.append(line);
   }
}
