package app.discover.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain dialog builder: an AlertDialog.Builder whose content is one view of the
 * caller's or subclass's own.
 */
public class BaseDialog extends AlertDialog.Builder {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog setContentView(View view) {
        setView(view);
        return this;
    }

    public BaseDialog setConfirmButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public BaseDialog setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }
}
