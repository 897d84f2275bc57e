package app.discover.adapter;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A titled message with one confirm button that closes it. */
public final class MessageDialog {
    private final Context context;
    private final String title;
    private String message;
    private String confirmText;

    public MessageDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
