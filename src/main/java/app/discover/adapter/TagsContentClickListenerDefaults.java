/*
 * Static bodies for TagsContentClickListener's callbacks that take the listener as _this and do
 * nothing, so an implementation can delegate to them for callbacks it doesn't handle.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;

import kotlin.jvm.internal.Intrinsics;

public final class TagsContentClickListenerDefaults {
    public static void $default$onContentClick(TagsContentClickListener _this) {
    }

    public static void $default$onMoreClicked(TagsContentClickListener _this) {
    }

    public static void $default$onItemRemoved(TagsContentClickListener _this, int i) {
    }

    public static void $default$onReviewSelected(TagsContentClickListener _this, int i) {
    }

    public static void $default$onFilterChanged(TagsContentClickListener _this, NPGenresFilterRequest nPGenresFilterRequest, String str) {
        // Even this no-op body rejects a null filter request by throwing.
        Intrinsics.checkNotNullParameter(nPGenresFilterRequest, "filterRequest");
    }

    public static void $default$onSelectionChanged(TagsContentClickListener _this, boolean z) {
    }

    public static void $default$onPrivilegeClicked(TagsContentClickListener _this) {
    }
}
