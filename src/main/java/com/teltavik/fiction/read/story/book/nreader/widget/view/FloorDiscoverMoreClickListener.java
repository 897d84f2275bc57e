/*
 * Handles taps on the floor view's discover-more text by passing them through ClickAspect's around
 * advice before the real body runs. onClick builds a JoinPoint from the static part that the
 * static initializer prepares, then packs this, the tapped view and the join point into a Closure
 * for ClickAspect. When the advice runs the closure, Closure.run unpacks the array and calls
 * onClick_aroundBody0. That body reads the owning view's discover listener and display mode
 * through its static accessors and calls the listener with one of two decoded strings.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.StringDecoder;
import kotlin.Unit;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import kotlin.jvm.functions.Function1;

/** The "discover more" click of NReaderRecFloorView (DiscoverMoreClickListener is the one of NReadEndVideoRecommendView). */
public final class FloorDiscoverMoreClickListener implements View.OnClickListener {
   /**
    * Shared by every instance and set once by ajc$preClinit in the static initializer, so it is
    * ready before any onClick call.
    */
   private static JoinPoint.StaticPart ajc$staticPart = null;
   final NReaderRecFloorView this$0;

   FloorDiscoverMoreClickListener(NReaderRecFloorView view) {
      this.this$0 = view;
   }

   /**
    * Does nothing when the floor view has no discover listener; the listener's Unit result is
    * ignored.
    */
   public static final void onClick_aroundBody0(FloorDiscoverMoreClickListener clickListener, View view, JoinPoint joinPoint) {
      Function1 listener = NReaderRecFloorView.access$getDiscoverClickListener$p(clickListener.this$0);
      if (listener != null) {
         String source;
         // Mode 2 picks the first string; any other mode, including the default 3 held by
         // NReaderRecFloorView, picks the second.
         if (NReaderRecFloorView.access$getDisplayMode$p(clickListener.this$0) == 2) {
            source = StringDecoder.decode("");
         } else {
            source = StringDecoder.decode("");
         }

         Unit result = (Unit)listener.invoke(source);
      }

   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("NReaderRecFloorView.kt", FloorDiscoverMoreClickListener.class);
      // 61 is the source line that is recorded in the join point for the intercepted onClick.
      ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.nreader.widget.view.NReaderRecFloorView$initListeners$1", "android.view.View", "it", "", "void"), 61);
   }

   @Override
   public final void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$staticPart, this, this, view);
      Object[] args = new Object[]{this, view, joinPoint};
      ClickAspect.getInstance().onClick((new Closure(args)).linkClosureAndJoinPoint(69648));
   }

   /** Closure of onClick_aroundBody0 for the around advice (as AspectJ weaving writes it). */
   static final class Closure extends AroundClosure {
      Closure(Object[] state) {
         super(state);
      }

      @Override
      public Object run(Object[] args) {
         Object[] state = this.state;
         // These indexes must match the order of the array built in onClick: listener, then view,
         // then join point.
         onClick_aroundBody0((FloorDiscoverMoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
         return null;
      }
   }

   static {
      ajc$preClinit();
   }
}
