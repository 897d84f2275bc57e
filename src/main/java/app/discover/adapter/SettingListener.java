/*
 * Receives the NPSetting passed when a setting change is reported.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.me.NPSetting;

public interface SettingListener {

    void onSettingChanged(NPSetting style);
}
