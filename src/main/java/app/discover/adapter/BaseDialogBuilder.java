/*
 * Builds AlertDialogs whose content a subclass inflates. The constructor wraps the caller's
 * Context in a ContextThemeWrapper for the given theme and rejects an empty id. It then creates a
 * LayoutInflater from a themed Context, lets the subclass run inflateContent and passes the
 * resulting customView to setView. create() keeps the built dialog so getDialog and dismissDialog
 * can reach it, and the inherited show() goes through that same create(). setTitle, setMessage and
 * setOnDismissListener are rerouted to the builder's own views and dismiss wrapper, and each
 * returns this so chaining keeps working.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class BaseDialogBuilder extends AlertDialog.Builder {

    /**
     * Single shared ContextThemer; its private constructor means this is the only instance the
     * shown code creates.
     */
    public static final ContextThemer themer = new ContextThemer();

    /**
     * The unwrapped Context passed to the constructor, which getOriginalContext hands to
     * subclasses; the builder itself works on a themed wrapper of it.
     */
    private Context context;
    private final int theme;
    private String dialogBuilderId;
    private LayoutInflater inflater;
    private View customView;
    private AppCompatTextView titleView;
    private AppCompatTextView messageView;
    private AlertDialog dialog;

    protected final Context getOriginalContext() {
        return context;
    }

    // Wraps a context with the dialog's theme.
    public static final class ContextThemer {
        private ContextThemer() {
        }

        /**
         * Takes the instance explicitly. Every call makes a new ContextThemeWrapper, so the
         * constructor and initialize each build their own wrapper around the same Context and
         * theme.
         */
        public static final Context wrapContext(ContextThemer contextThemer,
            Context context, int theme) {
            return contextThemer.createThemedContext(context, theme);
        }

        private final Context createThemedContext(Context context, int theme) {
            return (Context) (new ContextThemeWrapper(context, theme));
        }
    }

    /**
     * Throws IllegalArgumentException when dialogBuilderId is null or empty, but only after
     * super() has run, because Java requires the super call first.
     */
    public BaseDialogBuilder(Context mContext, int theme, String dialogBuilderId) {
        super(ContextThemer.wrapContext(themer, mContext, theme), theme);
        this.context = mContext;
        this.theme = theme;
        if (!TextUtils.isEmpty(dialogBuilderId)) {
            this.dialogBuilderId = dialogBuilderId;
            // inflateContent runs from inside this constructor, so a subclass's own field
            // initializers and constructor body have not executed yet when it inflates.
            this.initialize();
        } else {
            throw (new IllegalArgumentException("Param mDialogBuilderId is null"));
        }
    }

    protected final LayoutInflater getInflater() {
        return this.inflater;
    }

    protected final View getCustomView() {
        return this.customView;
    }

    protected final void setCustomView(View customView) {
        this.customView = customView;
    }

    protected final void setMessageView(AppCompatTextView messageView) {
        this.messageView = messageView;
    }

    protected final AppCompatTextView getMessageView() {
        return this.messageView;
    }

    protected final AlertDialog getDialog() {
        return this.dialog;
    }


    public final String getDialogBuilderId() {
        return this.dialogBuilderId;
    }

    /**
     * Order matters here. The inflater must exist before inflateContent uses getInflater, and
     * setView reads customView only after inflateContent could call setCustomView; if it never
     * does, setView receives null.
     */
    private final void initialize() {
        this.inflater = LayoutInflater.from(ContextThemer.wrapContext(themer, this.context, this.theme));
        this.inflateContent();
        this.setView(this.customView);
    }


    /**
     * Subclasses inflate here and must store their root view with setCustomView; they may also
     * register a message view through setMessageView.
     */
    protected abstract void inflateContent();

    @Override
    public AlertDialog create() {
        // Remembering the dialog lets getDialog and dismissDialog act on it; a later create()
        // replaces the stored reference.
        this.dialog = super.create();

            // getWindow can return null, in which case no callback is installed.
            if (dialog.getWindow() != null) {
                Window window = this.dialog.getWindow();

                // Route window callbacks to the dialog itself.
                window.setCallback((Window.Callback) this.dialog);
            }

        return this.dialog;
    }

    @Override
    public AlertDialog show() {

        // On any exception the stack trace is printed and a new, unshown dialog from
        // super.create() is returned instead of rethrowing. That call bypasses the override, so it
        // gets no window callback and is not stored.
        try {
            return super.show();
        } catch (Exception e) {
            e.printStackTrace();
            return super.create();
        }
    }

    /**
     * Null or empty text hides the title view with GONE; otherwise the text is set and the view
     * shown. Nothing happens while titleView is null.
     */
    public BaseDialogBuilder setTitleText(CharSequence titleText) {
        if (this.titleView != null) {
            AppCompatTextView view = this.titleView;

            if (TextUtils.isEmpty(titleText)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(titleText);
                view.setVisibility(View.VISIBLE);
            }
        }


        return this;
    }

    public abstract void updateContent();

    /**
     * Same rule as setTitleText, applied to the view registered with setMessageView, so it has an
     * effect only after a subclass sets that view.
     */
    public BaseDialogBuilder setMessageText(CharSequence messageText) {
        if (this.messageView != null) {
            AppCompatTextView view = this.messageView;

            if (TextUtils.isEmpty(messageText)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(messageText);
                view.setVisibility(View.VISIBLE);
            }
        }


        return this;
    }


    public BaseDialogBuilder setDismissCallback(DialogInterface.OnDismissListener onDismissListener) {
        // Must call super here: calling the overridden setOnDismissListener would bounce back into
        // this method without end.
        super.setOnDismissListener(onDismissListener);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return this.setTitleText(title);
    }



    /**
     * Does nothing before create() has run or when the dialog is already hidden, so it can be
     * called repeatedly.
     */
    public final void dismissDialog() {
            if (this.dialog != null) {
            AlertDialog current = this.dialog;

            if (current.isShowing()) {
                current.dismiss();
            }
        }



    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return this.setMessageText(message);
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        return this.setDismissCallback(listener);
    }


}
