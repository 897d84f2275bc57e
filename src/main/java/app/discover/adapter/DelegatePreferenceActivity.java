/*
 * Gives a PreferenceActivity AppCompat behaviour by routing window content, menu inflation,
 * titles, configuration changes and lifecycle events through one AppCompatDelegate. getDelegate
 * creates the delegate on first use and every override then shares it, so each call from onCreate
 * to onDestroy reaches the same instance. Touch events are reported to DetectTouchUtils before
 * normal dispatch. The support action mode callbacks accept the mode without acting on it.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatePreferenceActivity extends PreferenceActivity implements AppCompatCallback {

    // COMPAT
    private AppCompatDelegate delegate;

    /**
     * Creates the delegate on the first call, with this activity as both host and callback, and
     * reuses it afterwards. Throws NullPointerException if create ever returned null.
     */
    private AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = AppCompatDelegate.create((Activity) this, (AppCompatCallback) this);
        }

        AppCompatDelegate delegate = this.delegate;
        if (delegate == null) {
            Intrinsics.throwNpe();
        }

        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies only on API 21 and above, and is added before any content is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /** WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppCompatDelegate delegate = this.getDelegate();
        // installViewFactory has to run before super.onCreate so that views inflated later go
        // through AppCompat's factory. The no-title request above also has to come before any
        // content is added.
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The framework's post-create runs first, then the delegate's. After that, the list
        // dividers and padding are stripped so the preference rows sit flush.
        super.onPostCreate(savedInstanceState);
        this.getDelegate().onPostCreate(savedInstanceState);
        // Remove the ListView divider and it's height
        ListView listView = this.getListView();
        if (listView != null) {
            listView.setDivider((Drawable)null);
            listView.setDividerHeight(0);
            listView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Uses the delegate's inflater so menus are inflated with AppCompat's context. A null
        // result fails the Kotlin check with an exception.
        MenuInflater menuInflater = this.getDelegate().getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "delegate.menuInflater");

        return menuInflater;
    }

    @Override
    public void setContentView(int layoutResId) {
        // Every setContentView and addContentView overload goes to the delegate, which places the
        // view inside the decor it manages rather than the framework's content parent.
        this.getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(layoutParams, "params");
        this.getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(layoutParams, "params");
        this.getDelegate().addContentView(view, layoutParams);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Pushes the new title to the delegate as well, so the AppCompat action bar shows it too.
        Intrinsics.checkNotNullParameter(title, "title");
        super.onTitleChanged(title, color);
        this.getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        this.getDelegate().onConfigurationChanged(configuration);
    }

    @Override
    protected void onStop() {
        // Forwarded after the framework call so the delegate stops and, in onDestroy, tears down
        // in step with the activity.
        super.onStop();
        this.getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getDelegate().onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch event to DetectTouchUtils, tagged with the given package name, before
        // normal dispatch. The returned value is the framework's own result.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Returning null leaves AppCompat to start and present the action mode itself.
        return null;
    }
}
