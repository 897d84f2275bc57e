/*
 * Holds a loaded Unity banner view, moves it into a container on show and tears Unity banners down
 * when the view leaves the window. The constructor registers a one-shot detach listener that
 * unregisters itself and then calls UnityBanners.destroy. release posts the removal from the
 * current parent to the view's queue. There, removeAndDestroy removes the view and also calls
 * UnityBanners.destroy.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.unity3d.services.banners.UnityBanners;

import kotlin.jvm.internal.Intrinsics;

public final class UnityBannerWrapper extends AdAdapter {
    private final View view;

    @Override
    public void release() {

        ViewParent parent = this.view.getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                UnityBannerWrapper wrapper = this;
                // View.post runs the removal later on the UI thread; when the view has no parent,
                // release does nothing.
                getAdView().post(() -> {
                        removeAndDestroy(parent, wrapper);
                });
            }
        }

    }

    @Override
    public boolean show(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, StringDecryptor.decrypt(""));
        ViewParent parent = this.view.getParent();
        // A parent that is not a ViewGroup makes show return false with nothing added; every
        // successful show reports an impression itself.
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(this.view);
                container.addView(this.view);
                onImpression();
                return true;
            }
        } else {
            container.addView(this.view);
            onImpression();
            return true;
        }

        return false;
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public int getTypeCode() {
        return ErrorCodes.INSTANCE.getCode22();
    }

    @Override
    public View getAdView()
    {
        return this.view;
    }

    /**
     * Static accessor that lets the anonymous listener reach the private view field.
     */
    public static final View viewOf(UnityBannerWrapper wrapper) {
        return wrapper.view;
    }


    public UnityBannerWrapper(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        this.view = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself first, so a later re-attach and detach does not call
                // destroy again.
                UnityBannerWrapper.viewOf(UnityBannerWrapper.this).removeOnAttachStateChangeListener(this);
                UnityBanners.destroy();
            }
            @Override
            public void onViewAttachedToWindow(View v) {

            }
        });
    }
    private static final void removeAndDestroy(ViewParent parent, UnityBannerWrapper wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, StringDecryptor.decrypt(""));
        ((ViewGroup)parent).removeView(wrapper.view);
        // This destroy follows the removal, so the detach listener may also call
        // UnityBanners.destroy for the same view.
        UnityBanners.destroy();
    }
}
