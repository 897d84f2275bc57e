/*
 * Thin facade over one InterstitialAdDelegate per manager instance, created on first use. The show
 * and load calls get their id string from ItemIdLookup before passing it to the delegate. refresh,
 * hide and release forward straight to the delegate.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DialogHelperManager {

    public static final Companion Companion = new Companion(null);

    /**
     * Per instance, not static: two managers hold two separate delegates.
     */
    private final Lazy dialogHelperLazy = LazyKt.lazy(DialogHelperFactory.INSTANCE);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final InterstitialAdDelegate getDialogHelper() {
        return (InterstitialAdDelegate) this.dialogHelperLazy.getValue();
    }

    public final void showBreakDialog(ViewGroup banner, ViewGroup root, AdDisplayCallback ad, Activity activity) {
        InterstitialAdDelegate dialogHelper = getDialogHelper();
        // When the lookup returns null, the string "-1" is passed on instead.
        Integer itemId = ItemIdLookup.INSTANCE.getItemId(22);
        dialogHelper.attach(String.valueOf(itemId != null ? itemId.intValue() : -1), banner, root, ad, activity, "break_dlg");
    }

    public final void showDialog() {
        InterstitialAdDelegate dialogHelper = getDialogHelper();
        Integer itemId = ItemIdLookup.INSTANCE.getItemId(22);
        dialogHelper.load(String.valueOf(itemId != null ? itemId.intValue() : -1), false);
    }

    /**
     * The same three values go to both setPadding and setRange, in that order.
     */
    public final void refresh(int limit, int interval, int delay) {
        getDialogHelper().setPadding(limit, interval, delay);
        getDialogHelper().setRange(limit, interval, delay);
    }

    public final void hide() {
        getDialogHelper().destroy();
    }

    public final void release() {
        getDialogHelper().release();
    }
}
