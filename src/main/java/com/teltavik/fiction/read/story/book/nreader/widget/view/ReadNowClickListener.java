/*
 * Handles taps on the read-now text of the end-of-book recommendation view. Each tap becomes an
 * AspectJ join point passed to ClickAspect inside a closure. The click body reports an event
 * through the owner, then passes the bound book and chapter video info to the callback's
 * onRecommendClick with fromRecommend true.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.StringDecoder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ReadNowClickListener implements View.OnClickListener {
   /**
    * Built once by the static initializer to describe the execution of onClick, and reused for
    * every click.
    */
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final NReadEndVideoRecommendView owner;

   static {
      createJoinPoints();
   }

   ReadNowClickListener(NReadEndVideoRecommendView owner) {
      this.owner = owner;
   }

   private static void createJoinPoints() {
      Factory factory = new Factory("NReadEndVideoRecommendView.kt", ReadNowClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
              "com.teltavik.fiction.read.story.book.nreader.widget.view.NReadEndVideoRecommendView$initListener$2",
              "android.view.View", "it", "", "void"), 73);
   }

   // Click body, invoked through the aspect's around-closure
   public static final void handleClick(ReadNowClickListener $this, View it, JoinPoint joinPoint) {
      // With no callback set, a tap neither reports an event nor forwards anything.
      NReadEndVideoRecommendView.VideoRecommendCallback callback = NReadEndVideoRecommendView.getCallback($this.owner);
      if (callback != null) {
         NReadEndVideoRecommendView view = $this.owner;
         String action = StringDecoder.decode("");
         String label = StringDecoder.decode("");
         RBookInfo info = NReadEndVideoRecommendView.getBookInfo($this.owner);
         // With no book bound, the book id sent is the text "null", because String.valueOf
         // receives a null Integer. Position is -1 before any bind.
         NReadEndVideoRecommendView.reportEvent(view, action, label, String.valueOf(info != null ? info.getBookId() : null), Integer.valueOf(NReadEndVideoRecommendView.getPosition($this.owner)));
         // The book and video info are read at tap time, so they reflect the latest bind and may
         // be null.
         callback.onRecommendClick(NReadEndVideoRecommendView.getBookInfo($this.owner), true, NReadEndVideoRecommendView.getChapterVideoInfo($this.owner));
      }
   }

   @Override
   public final void onClick(View view) {
      // A fresh join point for each click, pairing the shared static part with this listener and
      // the tapped view.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      ClickAspect.getInstance().onClick((new ReadNowClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
   }
}
