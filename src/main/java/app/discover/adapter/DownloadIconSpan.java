package app.discover.adapter;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The downloaded icon in front of a book name, centred on the text line.
 */
public final class DownloadIconSpan extends ImageSpan {
    public DownloadIconSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_CENTER);
    }
}
