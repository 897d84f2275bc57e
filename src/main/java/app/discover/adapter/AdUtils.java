/*
 * Stateless singleton of Android helpers for ad code. It covers thread dispatch to the main
 * looper, installer and system-feature checks through the PackageManager, and finding and tearing
 * down a WebView inside a view tree. The main-thread Handler is built lazily by the shared
 * delegate on the first off-main-thread call, so callers that are already on the main thread never
 * create it. findWebView and destroyWebView keep no state between calls.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdUtils {
    public static final app.discover.adapter.AdUtils INSTANCE = new app.discover.adapter.AdUtils();
    @NotNull
    private static final Lazy mainHandler$delegate = LazyKt.lazy((Function0) (MainHandlerFactory.INSTANCE));

    private AdUtils() {
    }

    /**
     * Static target of the Runnable posted by runOnMainThread; it checks the task for null again
     * on the main thread before invoking it.
     */
    private static final void runTask(Function0 task) {
        Intrinsics.checkNotNullParameter(task, StringDecryptor.decrypt(""));
        task.invoke();
    }

    private final Handler getMainHandler() {
        return (Handler) mainHandler$delegate.getValue();
    }

    /**
     * A null context yields false. Otherwise the installer package name is compared
     * case-insensitively with a fixed name, so a null installer name also yields false.
     */
    public final boolean isInstalledFromStore(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            return StringsKt.equals(StringDecryptor.decrypt(""), installer, true);
        }
    }

    public final void runOnMainThread(@NotNull Function0<Unit> task) {
        Intrinsics.checkNotNullParameter(task, StringDecryptor.decrypt(""));
        // On the main thread the task runs synchronously before this method returns. From any
        // other thread it is queued and runs later, so callers must not expect its effects right
        // after the call.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            task.invoke();
        } else {
            getMainHandler().post(() -> runTask(task));
        }

    }

    public final boolean hasFeature(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        return context.getPackageManager().hasSystemFeature(StringDecryptor.decrypt(""));
    }

    // Depth-first search for the first WebView among the descendants
    public final WebView findWebView(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        int childCount = parent.getChildCount();
        // An empty parent skips the loop and returns null. A ViewGroup child is searched
        // completely before its next sibling, so a WebView nested inside child 0 is returned ahead
        // of a direct WebView at child 1.
        if (0 < childCount) {
            int index = 0;

            View child;
            while(true) {
                child = parent.getChildAt(index);
                if (child instanceof WebView) {
                    return (WebView)child;
                }

                if (child instanceof ViewGroup) {
                    WebView found = findWebView((ViewGroup)child);
                    if (found != null) {
                        return found;
                    }
                }

                // With 3 children, indexes 0, 1 and 2 are checked, and the loop breaks once index
                // + 1 reaches 3.
                if (index + 1 >= childCount) {
                    break;
                }

                index = index + 1;
            }
        }

        return null;
    }

    public final void destroyWebView(@NotNull WebView webView) {
        Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
        // Child views are removed first, so destroy later runs on an emptied WebView.
        webView.removeAllViews();

        try {
            webView.clearHistory();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        String url = StringDecryptor.decrypt("");
        // A fixed URL is loaded through the bridge wrapper just before destroy. Because destroy is
        // the last call, the WebView must not be used after this method returns.
        LottieNetworkBridge.webviewLoadUrl(webView, url);
        webView.destroy();
    }
}
