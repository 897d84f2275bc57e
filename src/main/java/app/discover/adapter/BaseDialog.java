package app.discover.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain dialog builder: an AlertDialog.Builder whose content is one view of the
 * subclass's own.
 */
public abstract class BaseDialog extends AlertDialog.Builder {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog setContentView(View view) {
        setView(view);
        return this;
    }
}
