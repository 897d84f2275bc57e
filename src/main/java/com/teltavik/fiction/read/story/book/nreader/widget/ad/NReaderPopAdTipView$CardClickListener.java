/*
 * Handles taps on the pop ad tip's card background. onClick wraps each tap in an AspectJ join
 * point and hands the ClickAspect singleton a closure whose argument array holds the listener, the
 * view and that join point. handleClick takes those same three values and does the click work on
 * the owning NReaderPopAdTipView through its static accessors. The join point's static part is
 * built once, in the class initializer.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.ad;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.ScreenEventTracker;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.TickTimer;

public final class NReaderPopAdTipView$CardClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and built by the static block at class initialization, before any
     * instance exists, so makeJP receives it already set.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final NReaderPopAdTipView owner;

    private static void initJoinPointSignature() {
		Factory factory = new Factory("NReaderPopAdTipView.kt", NReaderPopAdTipView$CardClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                "com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView$initListeners$1",
                "android.view.View", "it", "", "void"), 80);
	}

	/**
	 * Marks the reward ad as clicked, zeroes the owner's elapsedTime, and cancels and then
	 * disposes its countdown timer. It then passes the card background view to the callback when
	 * one is set. The tracking event at the end fires whether or not a callback exists.
	 */
	public static final void handleClick(NReaderPopAdTipView$CardClickListener listener, View view, JoinPoint joinPoint) {
		NReaderPopAdTipView.setClickRewardAdFlag(listener.owner, true);
		NReaderPopAdTipView.setElapsedTime(listener.owner, 0);
		TickTimer timer = NReaderPopAdTipView.getCountdownTimer(listener.owner);
		if (timer != null) {
			timer.cancel();
		}

		timer = NReaderPopAdTipView.getCountdownTimer(listener.owner);
		if (timer != null) {
			timer.dispose();
		}

		NReaderPopAdTipView.AdTipCallback callback = NReaderPopAdTipView.getCallback(listener.owner);
		if (callback != null) {
			CardView card = (CardView) listener.owner.find(R.id.view_card_reader_pop_ad_bg);
			callback.onAdClicked(card);
		}

		ScreenEventTracker.INSTANCE.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
	}


	@Override
	public final void onClick(View view) {
		// The join point records this listener as both this and target, with the clicked view as
		// its only argument.
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		ClickAspect runtime = ClickAspect.getInstance();
		Object[] args = new Object[]{this, view, joinPoint};
		runtime.onClick(new ClickAroundClosure(args).linkClosureAndJoinPoint(69648));
	}

	NReaderPopAdTipView$CardClickListener(NReaderPopAdTipView owner) {
		this.owner = owner;
	}

	static {
		initJoinPointSignature();
	}
}
