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

    /** Content from a layout, inflated when the dialog is made. */
    public BaseDialog setLayout(int layoutId) {
        setView(layoutId);
        return this;
    }

    @Override
    public BaseDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public BaseDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public BaseDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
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
