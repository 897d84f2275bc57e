/*
 * Single-method callback through which an NPModuleInfo value is delivered.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;

public interface ModuleInfoCallback {
    void onModuleInfoLoaded(NPModuleInfo moduleInfo);
}
