/*
 * Attaches an ad to a host view through an AdViewController. bindAd first drops any earlier
 * registration by calling release, logs its inputs in debug mode, and turns off clicks on the
 * call-to-action view when the optional finder returns a Button. It then asks the controller to
 * register the module view and finally tags that view. The controller is the only state the calls
 * share, and release can also be called by itself to detach.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdBinder {
     private final AdViewController presenter;
     private View adView;
     public static final AdBinder.Companion companion = new AdBinder.Companion((DefaultConstructorMarker)null);
     private static final String TAG = StringDecryptor.decrypt("");

     public AdBinder(AdViewController presenter) {
          Intrinsics.checkNotNullParameter(presenter, StringDecryptor.decrypt(""));
          this.presenter = presenter;
     }

     public final void release() {
          this.presenter.unregisterView();
     }

     public final void bindAd(Context context, View moduleView, AdViewFinder viewFinder, List<? extends ClickableAdPart> formats) {
          Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(moduleView, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(formats, StringDecryptor.decrypt(""));
          // Unregistering before registering keeps one controller from holding the old and the new
          // view at once when the binder is reused.
          this.release();
          if (AppState.debugMode) {
               AdLog.INSTANCE.info(TAG, StringDecryptor.decrypt("") + context + StringDecryptor.decrypt("") + moduleView + StringDecryptor.decrypt("") + viewFinder + StringDecryptor.decrypt("") + formats);
          }

          // The adView field is cleared on every bind and is not read anywhere in this class.
          this.adView = null;
          if (viewFinder != null) {
               View cta = viewFinder.getCTAView(moduleView);
               // Only a Button has its clickability turned off; a null result or any other view
               // type is left as it is.
               if (cta instanceof Button) {
                    ((Button) cta).setClickable(false);
               }
          }

          // The boolean returned by registration is discarded, so the tag below is set whether or
          // not registration succeeded.
          this.showAd(context, moduleView);
          moduleView.setTag(StringDecryptor.decrypt(""));
     }

     private final boolean showAd(Context context, View moduleView) {
          return this.presenter.registerView(context, moduleView);
     }

     public static final class Companion {
          private Companion() {
          }

          public Companion(DefaultConstructorMarker $constructor_marker) {
               this();
          }
     }
}
