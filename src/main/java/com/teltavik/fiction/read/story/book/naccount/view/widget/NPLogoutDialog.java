package com.teltavik.fiction.read.story.book.naccount.view.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.naccount.R;

/**
 * Asks before signing out: confirm tells the listener to log out, cancel (or closing the
 * dialog any other way) tells it the user stayed.
 */
public final class NPLogoutDialog extends NPFixDialogFragment {
    public static final LogoutLauncher LAUNCHER = new LogoutLauncher();

    private LogoutListener listener;
    private boolean answered;

    public interface LogoutListener {
        void onLogout();

        void onCancel();
    }

    public static final class LogoutLauncher {
        private LogoutLauncher() {
        }

        public final void show(FragmentManager fm, LogoutListener listener) {
            NPLogoutDialog dialog = new NPLogoutDialog();
            dialog.listener = listener;
            dialog.show(fm, "NPLogoutDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dlg_logout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_logout_confirm).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.tv_logout_cancel).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean logout) {
        answered = true;
        if (listener != null) {
            if (logout) {
                listener.onLogout();
            } else {
                listener.onCancel();
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!answered && listener != null) {
            listener.onCancel();
        }
    }
}
