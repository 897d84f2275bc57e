/*
 * Shows a frameless, non-cancelable dialog that carries a code and a message, reports that it was
 * shown, and closes after three seconds or when its close area or action button is tapped.
 * Launcher.show builds the fragment, puts code and message into its arguments, attaches a
 * DismissListener and commits it. onViewCreated reads the arguments back, reports the show and
 * wires the two click listeners, which read code and message through the static getters. Both
 * dismiss overrides call the listener, and onDestroy cancels the timer.
 */
package com.teltavik.fiction.read.story.book.expire;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.AppLogger;
import app.discover.adapter.StringDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NPExpireDialogFragment extends DialogFragment {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Created lazily by findCachedView. It maps view ids to looked-up views and is cleared in
     * onDestroyView.
     */
    private HashMap viewCache;

    public static final String ARG_CODE = StringDecoder.decode("");
    public static final String ARG_MESSAGE = StringDecoder.decode("");
    public static final Launcher launcher = new Launcher(null);
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Overwritten in onViewCreated, and it becomes null there when the fragment has no arguments.
     */
    private Integer code = 0;
    private String message = "";
    private CountDownTimer autoDismissTimer;

    public NPExpireDialogFragment() {
    }

    public static final Integer getCode(NPExpireDialogFragment fragment) {
        return fragment.code;
    }

    public static final void setDismissListener(NPExpireDialogFragment fragment, DismissListener listener) {
        fragment.dismissListener = listener;
    }

    public static final String getMessage(NPExpireDialogFragment fragment) {
        return fragment.message;
    }

    // Commits with state loss allowed; a failing commit is only logged.
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with its own transaction instead of the superclass show, so a commit
        // after state is saved goes through. An IllegalStateException thrown while building or
        // committing is caught and only logged.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = this;
            transaction.add(fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            AppLogger.log(TAG, StringDecoder.decode("") + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_FRAME, R.style.fd);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        // Together with the outside-touch setting above, this stops back presses and outside taps
        // from closing the dialog. Only the timer, the two buttons or a direct dismiss call close
        // it.
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ew, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // With no arguments both fields become null. The reads below turn them into 0 and an empty
        // string for the report.
        this.code = arguments != null ? arguments.getInt(ARG_CODE) : null;
        arguments = this.getArguments();
        this.message = arguments != null ? arguments.getString(ARG_MESSAGE) : null;

        StatsReporter reporter = StatsReporter.INSTANCE;
        Integer currentCode = this.code;
        int shownCode = currentCode == null ? 0 : currentCode;
        String currentMessage = this.message;
        String shownMessage = currentMessage == null ? "" : currentMessage;
        reporter.reportExpireShow(shownCode, shownMessage);

        // The close area goes through the view cache and is wired only if the layout has it.
        FrameLayout closeLayout = (FrameLayout) this.findCachedView(R.id.fl_expire_close);
        if (closeLayout != null) {
            closeLayout.setOnClickListener(new CloseClickListener(this));
        }

        // The action button is used without a null check, so the layout must contain this id.
        LatoRegularTextView actionButton = (LatoRegularTextView) this.findCachedView(R.id.tv_expire_btn);
        actionButton.setOnClickListener(new ActionClickListener(this));
        // Closes the dialog by itself after three seconds.
        CountDownTimer timer = (new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                NPExpireDialogFragment.this.dismissAllowingStateLoss();
            }
        }).start();
        // Kept so onDestroy can cancel it if the dialog goes away before the three seconds pass.
        this.autoDismissTimer = timer;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // The timer and both click listeners reach this method. The listener is called on every
        // call, so a second dismiss notifies it again.
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from dismissing a fragment that is already
        // destroyed.
        CountDownTimer timer = this.autoDismissTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.autoDismissTimer = null;
    }

    @Nullable
    public View findCachedView(int id) {
        // Example: on the first lookup of an id while the view exists, findViewById finds the view
        // and it is stored, and later lookups return the stored view. Before onCreateView or after
        // onDestroyView, getView is null, so null is returned and nothing is cached.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            cache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views so none from the destroyed view hierarchy are returned for the
        // next one.
        this.clearViewCache();
    }

    public static final class Launcher {

        /**
         * A null code is stored as 0, and the message is stored as given, even when it is null.
         */
        public final void show(@NotNull FragmentManager fm, @NotNull DismissListener listener, @Nullable Integer code, @Nullable String msg) {
            NPExpireDialogFragment fragment = new NPExpireDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), code != null ? code : 0);
            bundle.putString(StringDecoder.decode(""), msg);
            fragment.setArguments(bundle);
            setDismissListener(fragment, listener);
            fragment.show(fm, StringDecoder.decode(""));
        }

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
