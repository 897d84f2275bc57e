/*
 * Adapts a lazily built GdprLaunchView to LaunchPage. bind attaches it to the launch container
 * with a listener that forwards each event to whichever LaunchListener is set at that moment, then
 * starts it with play. Lifecycle calls map onto the view: onResume cancels, onDestroy calls
 * resumeOrFinish, onShow resets and onPause does nothing. Because forwarding reads the field at
 * event time, a listener set after bind still receives events and a null listener drops them.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LaunchPageImpl implements LaunchPage {
    private LaunchListener listener;
    /**
     * Kotlin's lazy runs PageFactory once, on the first getPage call, and returns that same view
     * afterwards.
     */
    private final Lazy pageDelegate = LazyKt.lazy((Function0) PageFactory.INSTANCE);

    public LaunchPageImpl() {
    }

    private final GdprLaunchView getPage() {
        return (GdprLaunchView) this.pageDelegate.getValue();
    }

    @Override
    public void setListener(LaunchListener launchListener) {
        this.listener = launchListener;
    }

    @Override
    public void bind(Context mContext, FrameLayout mainContainer, ConstraintLayout parentLayout, FrameLayout launchPage) {
        // Only launchPage is read; when it is null nothing is attached or played.
        if (launchPage != null) {
            this.getPage().attach(launchPage, new LaunchListener() {
                @Override
                public boolean canShow() {
                    // The page can show only when the campaign store has non-empty campaign info;
                    // TextUtils.isEmpty treats null as empty.
                    return !TextUtils.isEmpty((CharSequence) CampaignStore.instance.getCampaignInfo());
                }

                @Override
                public void onStart() {
                    LaunchListener current = LaunchPageImpl.this.listener;
                    if (current != null) {
                        current.onStart();
                    }

                }

                @Override
                public void onSkip() {
                    LaunchListener current = LaunchPageImpl.this.listener;
                    if (current != null) {
                        current.onSkip();
                    }

                }

                @Override
                public void onPauseEvent() {
                    LaunchListener current = LaunchPageImpl.this.listener;
                    if (current != null) {
                        current.onPauseEvent();
                    }

                }

                @Override
                public void onFinish() {
                    LaunchListener current = LaunchPageImpl.this.listener;
                    if (current != null) {
                        current.onFinish();
                    }

                }

                @Override
                public void onTimeout() {
                    LaunchListener current = LaunchPageImpl.this.listener;
                    if (current != null) {
                        current.onTimeout();
                    }

                }
            });
            // play is called after attach so the view already has its container and listener.
            this.getPage().play();
        }

    }

    @Override
    public void onResume() {
        this.getPage().cancel();
    }

    @Override
    public void onDestroy() {
        this.getPage().resumeOrFinish();
    }

    @Override
    public void onShow() {
        this.getPage().reset();
    }

    @Override
    public void onPause() {
        LaunchPage$_CC.$default$onPause(this);
    }

    public static final LaunchListener access$getListener$p(LaunchPageImpl page) {
        return page.listener;
    }
}
