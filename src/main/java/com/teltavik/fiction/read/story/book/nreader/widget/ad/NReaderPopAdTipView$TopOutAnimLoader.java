/*
 * Loads the reader ad tip's top-out animation resource for a Lazy in NReaderPopAdTipView. invoke
 * runs only when that Lazy is first read, so the Context is held until then.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.ad;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.teltavik.fiction.read.story.book.R;

final class NReaderPopAdTipView$TopOutAnimLoader extends Lambda<Animation> implements Function0<Animation> {
	final Context context;

	@Override
	public final Animation invoke() {
		return AnimationUtils.loadAnimation(context, R.anim.anim_read_ad_top_out);
	}

	NReaderPopAdTipView$TopOutAnimLoader(Context context) {
		super(0);
		this.context = context;
	}
}
