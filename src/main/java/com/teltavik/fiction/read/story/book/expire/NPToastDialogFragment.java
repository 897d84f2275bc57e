/*
 * Shows a toast-like dialog at the bottom of the screen whose text depends on the sign of an
 * integer type, and reports that it was shown. It closes after five seconds, when a
 * DismissToastEvent arrives on the event bus, or when the fragment stops. Companion.show puts
 * type, duration and text into the arguments, attaches a DismissListener and commits the fragment,
 * and onViewCreated reads them back and builds the text. onCreate registers the bus subscription,
 * and onDestroy releases it, calls the listener and cancels the timer.
 */
package com.teltavik.fiction.read.story.book.expire;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teltavik.fiction.read.story.book.R;

import java.util.Arrays;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DismissToastEvent;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppLogger;
import app.discover.adapter.StringDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NPToastDialogFragment extends DialogFragment {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Read from the arguments. A negative value picks the first text variant and zero or a
     * positive value the second, and the value itself is formatted into the message.
     */
    private int type;
    private HashMap viewCache;

    public static final String ARG_TYPE = StringDecoder.decode("");
    public static final String ARG_DURATION = StringDecoder.decode("");
    public static final String ARG_TEXT = StringDecoder.decode("");
    public static final Companion Companion = new Companion(null);
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Holds the duration argument and is used only in the stats report. The timer below has its
     * own fixed length.
     */
    private Integer delay = 0;
    private String text = "";
    private CountDownTimer autoDismissTimer;

    public NPToastDialogFragment() {
    }

    public static final void setDismissListener(NPToastDialogFragment fragment, DismissListener listener) {
        fragment.dismissListener = listener;
    }

    // Closes the toast as soon as a dismiss event is posted on the bus.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under this fragment, and onDestroy calls release with the same fragment.
        Disposable subscription = EventBus.INSTANCE.toObservable().ofType(DismissToastEvent.class)
                .subscribe(event -> NPToastDialogFragment.this.dismissAllowingStateLoss());
        EventBus.INSTANCE.register(this, subscription);
    }

    // Commits with state loss allowed; a failing commit is only logged.
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = this;
            transaction.add(fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            AppLogger.log(TAG, StringDecoder.decode("") + e);
        }
    }

    // Full-width bottom window without dim that lets touches outside it pass through.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Resources resources = this.getResources();
            // Screen width, used below so the window spans the full width.
            int widthPixels = resources.getDisplayMetrics().widthPixels;
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Context context = AppContextHolder.getApplication();
                // Vertical offset from the bottom edge that the gravity below anchors the window
                // to, taken from 60 dp.
                attributes.y = DensityUtils.INSTANCE.dpToPx(context, 60.0F);
                attributes.windowAnimations = R.style.sq;
                // Assigning replaces the whole flags word instead of adding to it. The setFlags
                // calls below must therefore come after this line, or their bits would be wiped.
                attributes.flags = 1280;
                window.setAttributes(attributes);
                // No dimming, so the screen behind looks unchanged while the toast is up.
                window.setDimAmount(0.0F);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(widthPixels, -2);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setFlags(32, 32);
                window.setFlags(262144, 262144);
                // Touches that land on the toast itself are consumed by TouchBlocker, so nothing
                // under the toast receives them.
                window.getDecorView().setOnTouchListener(TouchBlocker.INSTANCE);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c0, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Application application = AppContextHolder.getApplication();
        Bundle arguments = this.getArguments();
        // Missing arguments give a type of 0 and a null delay and text.
        this.type = arguments != null ? arguments.getInt(ARG_TYPE) : 0;
        arguments = this.getArguments();
        this.delay = arguments != null ? arguments.getInt(ARG_DURATION) : null;
        arguments = this.getArguments();
        this.text = arguments != null ? arguments.getString(ARG_TEXT) : null;
        TextView messageView = (TextView) view.findViewById(R.id.a4l);
        TextView subMessageView = (TextView) view.findViewById(R.id.a4k);
        // The part of the message after the marker text gets the accent color.
        if (this.type < 0) {
            // Uses the negative-type format and marker strings; the else branch does the same with
            // the positive-type ones.
            String format = application.getResources().getString(R.string.gz);
            String message = String.format(format, Arrays.copyOf(new Object[]{this.type}, 1));
            String marker = application.getResources().getString(R.string.h0);
            // Example: the message "Got 5 coins" with the marker "Got " gives index 0, so the span
            // runs from 4 to 11 and covers "5 coins". If the marker is missing, indexOf returns -1
            // and the span starts at marker.length() - 1.
            int markerIndex = message.indexOf(marker);
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            builder.setSpan(new ForegroundColorSpan(application.getResources().getColor(R.color.ip)),
                    markerIndex + marker.length(), message.length(), 34);
            messageView.setText(builder);
            subMessageView.setText(application.getResources().getString(R.string.h3));
            StatsReporter reporter = StatsReporter.INSTANCE;
            Integer currentDelay = this.delay;
            // Only the duration reaches the negative report, with null sent as 0.
            reporter.reportToastNegative(currentDelay != null ? currentDelay : 0);
        } else {
            String format = application.getResources().getString(R.string.gy);
            String message = String.format(format, Arrays.copyOf(new Object[]{this.type}, 1));
            String marker = application.getResources().getString(R.string.h1);
            int markerIndex = message.indexOf(marker);
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            builder.setSpan(new ForegroundColorSpan(application.getResources().getColor(R.color.ip)),
                    markerIndex + marker.length(), message.length(), 34);
            messageView.setText(builder);
            subMessageView.setText(application.getResources().getString(R.string.h2));
            StatsReporter reporter = StatsReporter.INSTANCE;
            Integer currentDelay = this.delay;
            reporter.reportToastPositive(currentDelay != null ? currentDelay : 0, false);
        }

        // Closes the toast by itself after five seconds.
        CountDownTimer timer = (new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                NPToastDialogFragment.this.dismissAllowingStateLoss();
            }
        }).start();
        // Kept so onDestroy can cancel it before it fires on a destroyed fragment.
        this.autoDismissTimer = timer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.INSTANCE.release(this);
        // Unlike the expire dialog, this dialog calls its listener here in onDestroy instead of on
        // each dismiss, so it fires once per fragment instance.
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }

        CountDownTimer timer = this.autoDismissTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.autoDismissTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop, such as the app going to the background, closes the toast, so it is not shown
        // again when the screen comes back.
        this.dismissAllowingStateLoss();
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
        this.clearViewCache();
    }

    public static final class Companion {
        /**
         * A null duration is stored as 0, and type and text go in as given. The listener is set
         * before show, so it is in place before any teardown.
         */
        public final void show(@NotNull FragmentManager fm, int type, @Nullable Integer duration, @Nullable String text, @NotNull DismissListener listener) {
            NPToastDialogFragment fragment = new NPToastDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), type);
            bundle.putInt(StringDecoder.decode(""), duration != null ? duration : 0);
            bundle.putString(StringDecoder.decode(""), text);
            fragment.setArguments(bundle);
            NPToastDialogFragment.setDismissListener(fragment, listener);
            fragment.show(fm, StringDecoder.decode(""));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
