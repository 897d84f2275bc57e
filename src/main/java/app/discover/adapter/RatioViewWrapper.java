package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a ViewBundle to ensure a RatioAware implementation is always available.
 * When the delegate does not provide aspect ratio information, a default ratio is used.
 */
public final class RatioViewWrapper implements RatioAware {

    public static final Companion Companion = new Companion(null);

    private final ViewBundle delegate;
    private View fallbackView;

    public RatioViewWrapper(ViewBundle delegate) {
        Intrinsics.checkNotNullParameter(delegate, StringDecryptor.decrypt(""));
        this.delegate = delegate;
    }

    /**
     * Returns true if the delegate provides its own ratio information.
     */
    public final boolean hasRatio() {
        return delegate instanceof RatioAware;
    }

    @Override
    public float getRatio() {
        return hasRatio() ? ((RatioAware) delegate).getRatio() : DEFAULT_RATIO;
    }

    @Override
    public View getPrimaryView() {
        return delegate.getPrimaryView();
    }

    @Override
    public View getSecondaryView() {
        return delegate.getSecondaryView();
    }

    @Override
    public View getTertiaryView() {
        return delegate.getTertiaryView();
    }

    /**
     * Fills the child layout and sets EmbeddedView children to fill their parent.
     */
    @Override
    public View fillChildLayout() {
        View view = delegate.fillChildLayout();
        if (view != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            if (childCount > 0) {
                int i = 0;
                do {
                    int index = i;
                    i++;
                    View child = group.getChildAt(index);
                    if (child instanceof EmbeddedView) {
                        ViewGroup.LayoutParams lp = child.getLayoutParams();
                        if (lp != null) {
                            lp.width = -1;
                            lp.height = -1;
                        }
                    } else {
                        AppContextHolder.AppContextHolder.log(StringDecryptor.decrypt(""));
                    }
                } while (i < childCount);
            }
        }
        return view;
    }

    @Override
    public View getFooterView() {
        return delegate.getFooterView();
    }

    @Override
    public View getHeaderView() {
        return delegate.getHeaderView();
    }

    public final void setFallbackView(View fallbackView) {
        Intrinsics.checkNotNullParameter(fallbackView, StringDecryptor.decrypt(""));
        this.fallbackView = fallbackView;
    }

    /**
     * Returns the main view, falling back to the provided fallback view
     * if the delegate's main view is null.
     */
    @Override
    public View getMainView() {
        return delegate.getMainView() != null ? delegate.getMainView() : fallbackView;
    }

    @Override
    public View getTitleView() {
        return delegate.getTitleView();
    }

    @Override
    public ImageView getImageView() {
        return delegate.getImageView();
    }

    @Override
    public ImageView getLogoView() {
        return delegate.getLogoView();
    }

    private static final float DEFAULT_RATIO = 1.9f;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
