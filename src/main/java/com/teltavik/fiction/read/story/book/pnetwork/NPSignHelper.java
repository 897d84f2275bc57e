/*
 * Loads a native library on construction and exposes its native init and sign methods.
 */
package com.teltavik.fiction.read.story.book.pnetwork;

import android.content.Context;

public final class NPSignHelper{
	public NPSignHelper() {
		System.loadLibrary("wester_egg");
	}

	public final native boolean init(Context context);

	public final native String sign(String text);
}
