package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;

import lp.pc.zs.pu.AjcClosure3;
import lp.pc.zs.pu.SingleClickAspect;
import app.discover.adapter.StringDecoder;
import kotlin.Unit;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.jvm.functions.Function1;

public final class DiscoverMoreClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$staticPart = null;
   final NReaderRecFloorView this$0;

   DiscoverMoreClickListener(NReaderRecFloorView view) {
      this.this$0 = view;
   }

   public static final void onClick_aroundBody0(DiscoverMoreClickListener clickListener, View view, JoinPoint joinPoint) {
      Function1 listener = NReaderRecFloorView.access$getDiscoverClickListener$p(clickListener.this$0);
      if (listener != null) {
         String source;
         if (NReaderRecFloorView.access$getDisplayMode$p(clickListener.this$0) == 2) {
            source = StringDecoder.decode("");
         } else {
            source = StringDecoder.decode("");
         }

         Unit result = (Unit)listener.invoke(source);
      }

   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("NReaderRecFloorView.kt", DiscoverMoreClickListener.class);
      ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.nreader.widget.view.NReaderRecFloorView$initListeners$1", "android.view.View", "it", "", "void"), 61);
   }

   @Override
   public final void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$staticPart, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[]{this, view, joinPoint};
      aspect.singleClickPoint((new AjcClosure3(args)).linkClosureAndJoinPoint(69648));
   }

   static {
      ajc$preClinit();
   }
}
