package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;

import java.util.List;

import app.discover.adapter.cgv;

/**
 * Carries the generic type List<? extends NPSocialConfig>. getSocialConfigs passes it to
 * Gson.fromJson so the elements parse as NPSocialConfig.
 */
public final class SocialConfigListType extends cgv<List<? extends NPSocialConfig>> {
    SocialConfigListType() {}
}
