/*
 * Receives the NPSocialConfig of a social icon that was clicked.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;

public interface SocialClickListener {
    void onSocialClick(NPSocialConfig config);
}
