/*
 * Lazily created wrapper around FirebaseAnalytics. logEvent turns an attribute map into a Bundle
 * of string values, shortens and rewrites the event name, and sends the event; in debug builds it
 * also logs the raw name and map.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import kotlin.text.StringsKt;

public final class FirebaseTracker {
	public static final Holder holder = new Holder();
	private static volatile FirebaseTracker instance;
	private FirebaseAnalytics analytics;

	private FirebaseTracker(Context ctx) {
		super();
		FirebaseAnalytics _analytics = FirebaseAnalytics.getInstance(ctx);
		analytics = _analytics;
	}

	public static final class Holder {
		private Holder() {}
		/**
		 * Only the call that creates the instance uses the context; later calls return the
		 * existing tracker whatever context they pass. Locking on this Holder guards the second
		 * null check.
		 */
		@NonNull public FirebaseTracker getInstance(@NonNull Context ctx) {
			FirebaseTracker tracker = FirebaseTracker.getInstance();
			if(tracker == null) {
				synchronized(this) {
					tracker = FirebaseTracker.getInstance();
					if(tracker == null) {
						tracker = new FirebaseTracker(ctx);
						FirebaseTracker.setInstance(tracker);
					}
				}
			}
			return tracker;
		}
	}

	public static final FirebaseTracker getInstance() {return instance;}
	public static final void setInstance(FirebaseTracker _instance) {instance = _instance;}

	public final void logEvent(@NonNull String name, @NonNull Map<String, ?> attributes) {
		Bundle bundle = new Bundle();
		// Each value is stored as its toString() text, and entries with an empty key or a null
		// value are skipped.
		for(Map.Entry<String, ?> entry : attributes.entrySet()) {
			final String key = entry.getKey();
			final Object value = entry.getValue();
			if(!TextUtils.isEmpty(key) && value != null) {
				bundle.putString(key, value.toString());
			}
		}
		String eventName = sanitizeEventName(name);
		analytics.logEvent(eventName, bundle);
		if(AppContextHolder.INSTANCE.isDebug()) Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+name+" "+attributes);
	}

	/**
	 * An empty name becomes an empty string. Otherwise the first character is dropped when the
	 * name starts with a fixed prefix, the result is cut to length, and a fixed substring is
	 * replaced throughout; a 45-character name keeps its first 40.
	 */
	@NonNull private String sanitizeEventName(@NonNull String eventName) {
		if(TextUtils.isEmpty(eventName)) {
			return "";
		}
		if(StringsKt.startsWith(eventName, StringDecryptor.decrypt(""), false)) {
			eventName = eventName.substring(1);
		}
		// Trims the name to at most 40 characters
		if(eventName.length() > 40) {
			eventName = eventName.substring(0, 40);
		}
		return StringsKt.replace(eventName, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
	}
}
