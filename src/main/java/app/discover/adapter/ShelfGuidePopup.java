package app.discover.adapter;

import android.content.Context;

import com.teltavik.fiction.read.story.book.R;

/** The library tab's one-time hint: the first time the tab opens it tells how to edit the shelf. */
public final class ShelfGuidePopup {
    public static final ShelfGuidePopup INSTANCE = new ShelfGuidePopup();

    private static final String KEY_SHOWN = "LIBRARY_SHELF_GUIDE_SHOWN";

    private ShelfGuidePopup() {
    }

    public boolean shouldShow() {
        return !KeyValueStore.getDefault().getBoolean(KEY_SHOWN, false);
    }

    public void show(Context context) {
        KeyValueStore.getDefault().put(KEY_SHOWN, true);
        MessageToaster.instance.showToast(context, context.getString(R.string.home_shelf_guide));
    }
}
