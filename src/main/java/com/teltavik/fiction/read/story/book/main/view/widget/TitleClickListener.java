/*
 * Toggles the continue-reading panel when its title is tapped, and passes each click with a join
 * point to ClickAspect as a closure. handleClick holds the toggle logic and reads and writes the
 * outer view's private state through its static bridges. When expanded it tracks an event and
 * collapses the content frame. Otherwise it tracks an event, expands the frame and reports
 * exposure for up to three bound records. Both paths then rotate the arrow from the old state and
 * flip the flag, unlike the view's own collapse and expand, which animate before tracking.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.HeightAnimator;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import app.discover.adapter.StringDecoder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.teltavik.fiction.read.story.book.R;

public final class TitleClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint = null;
   /**
    * The panel this listener acts on, fixed at construction.
    */
   final DiscoverContinueReadingView outer;

   static {
      initJoinPoints();
   }

   TitleClickListener(DiscoverContinueReadingView view) {
      this.outer = view;
   }

   public static final void handleClick(TitleClickListener listener, View view, JoinPoint point) {
      // The expanded flag is read before it is flipped, so true leads to a collapse and false
      // leads to an expand.
      if (DiscoverContinueReadingView.access$isExpanded$p(listener.outer)) {
         DiscoverContinueReadingView target = listener.outer;
         String event = StringDecoder.decode("");
         DiscoverContinueReadingView source = listener.outer;
         DiscoverContinueReadingView.access$trackEvent(target, event, source.buildIdString(DiscoverContinueReadingView.access$getItems$p(source)));
         HeightAnimator.INSTANCE.collapse(DiscoverContinueReadingView.access$getCollapsedHeight$p(listener.outer),
               (FrameLayout)listener.outer.findViewCached(R.id.view_continue_content), true);
      } else {
         DiscoverContinueReadingView target = listener.outer;
         String event = StringDecoder.decode("");
         DiscoverContinueReadingView source = listener.outer;
         DiscoverContinueReadingView.access$trackEvent(target, event, source.buildIdString(DiscoverContinueReadingView.access$getItems$p(source)));
         HeightAnimator.INSTANCE.expand(DiscoverContinueReadingView.access$getCollapsedHeight$p(listener.outer),
               (FrameLayout)listener.outer.findViewCached(R.id.view_continue_content), true);
         // With no items bound yet the expand still happens, but no exposure is reported.
         ArrayList<RBookReadRecord> list = DiscoverContinueReadingView.access$getItems$p(listener.outer);
         if (list != null) {
            list.size();
            int index = 0;
            // index counts every record, but only indexes 0 to 2 are reported, each through the
            // right card's view. For four records, records 0, 1 and 2 are reported with indexes 0,
            // 1 and 2, and record 3 is skipped.
            for (RBookReadRecord record : list) {
               if (index < 3) {
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)listener.outer.findViewCached(R.id.discover_continue_right);
                  if (itemView != null) {
                     itemView.reportItemExposure(record, index, StringDecoder.decode(""));
                  }
               }
               index++;
            }
         }
      }

      DiscoverContinueReadingView target = listener.outer;
      // The arrow rotation uses the value before the flip, so true gives 0→180. The next line then
      // inverts the flag.
      DiscoverContinueReadingView.access$rotateArrow(target, DiscoverContinueReadingView.access$isExpanded$p(target));
      DiscoverContinueReadingView other = listener.outer;
      DiscoverContinueReadingView.access$setExpanded$p(other, !DiscoverContinueReadingView.access$isExpanded$p(other));
   }

   private static void initJoinPoints() {
      Factory factory;
      clickJoinPoint = (factory = new Factory("DiscoverContinueReadingView.kt", TitleClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("11", "onClick",
            "com.teltavik.fiction.read.story.book.main.view.widget.DiscoverContinueReadingView$initListener$4",
            "android.view.View", "it", "", "void"), 156);
   }

   @Override
   public final void onClick(View view) {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
      ClickAspect aspect = ClickAspect.getInstance();
      Object[] args = {this, view, point};
      aspect.onClick(new TitleClickClosure(args).linkClosureAndJoinPoint(69648));
   }
}
