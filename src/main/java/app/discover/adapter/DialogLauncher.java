/*
 * Creates an AlertDialog from a BaseDialogBuilder and shows it so that touches outside do not
 * cancel it. It then lets the builder update its content once the dialog is up.
 */
package app.discover.adapter;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Launcher of AlertDialogs
 */
public final class DialogLauncher {

    public static final DialogLauncher instance = new DialogLauncher();

    private DialogLauncher() {
    }

    public final static AlertDialog show(final Context context, final BaseDialogBuilder dialogBuilder) {
        Intrinsics.checkNotNullParameter(context, "context");

        // A null builder yields null rather than an exception. A null context is rejected by the
        // check above.
        if (dialogBuilder == null) return null;

        final AlertDialog dialog = dialogBuilder.create();
        if (dialog != null) {
            showSafely(dialog);
            // showSafely's result is not checked, so this runs, and the dialog is returned, even
            // if showing threw.
            dialogBuilder.updateContent();
        }

        return dialog;
    }

    /**
     * Shows the dialog, not cancelable by touches outside; returns false if showing failed.
     */
    private final static boolean showSafely(Dialog dialog) {
        boolean success = false;
        try {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            success = true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return success;
    }
}
