/*
 * Captures the List of NPSocialConfig generic type so Gson can rebuild the stored config list.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class SocialConfigListType extends TypeToken<List<? extends NPSocialConfig>> {
    SocialConfigListType() {}
}
