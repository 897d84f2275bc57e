/*
 * Shows one hot-review module in the discover feed and forwards list lifecycle events to its
 * review view. Binding records the holder and the module name in fields shared by all calls. It
 * then binds the view with a 1-based position and both listeners. The lifecycle hooks act only on
 * the single last-recorded holder and pass the module name from the last bind.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3HotReviewView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HotReviewModuleDelegate extends BaseViewDelegate<NPFlowModule, HotReviewModuleDelegate.HotReviewHolder> {

    private final Context context;

    private final ModuleActionListener listener;

    /**
     * Overwritten on each bind. onViewAttached updates the holder but not this name, so with
     * several holders the pair can come from different binds.
     */
    private String moduleId;

    private HotReviewHolder currentHolder;

    private final HotReviewListener hotReviewListener;

    public HotReviewModuleDelegate(
            @NotNull Context context,
            @NotNull ModuleActionListener listener,
            @NotNull HotReviewListener hotReviewListener) {
        this.context = context;
        this.listener = listener;
        this.hotReviewListener = hotReviewListener;
    }

    public final HotReviewHolder getCurrentHolder() {
        return this.currentHolder;
    }

    @NotNull
    @Override
    public HotReviewHolder inflateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.view_discover_hot_review, parent, false);
        return new HotReviewHolder(rootView);
    }

    /**
     * Position + 1 gives the review view a 1-based index, so the first feed row becomes 1.
     */
    @Override
    public void onBindViewHolder(@NotNull HotReviewHolder holder, @NotNull NPFlowModule item, int position) {
        this.currentHolder = holder;
        this.moduleId = item.getModuleName();
        NPV3HotReviewView mReviewView = holder.getReviewView();
        if (mReviewView != null) {
            mReviewView.bind(item, position + 1, this.listener, this.hotReviewListener);
        }
    }

    @Override
    public void onViewAttached(@NotNull HotReviewHolder holder) {
        super.onViewAttached(holder);
        this.currentHolder = holder;
    }

    /**
     * Each of the three hooks calls a different review-view method with the stored module name.
     * Each does nothing until a holder has been bound or attached, or when the layout has no
     * review view.
     */
    @Override
    public void onDetach() {
        NPV3HotReviewView mReviewView;
        HotReviewHolder hotReviewHolder = this.currentHolder;
        if (hotReviewHolder != null && (mReviewView = hotReviewHolder.getReviewView()) != null) {
            mReviewView.onScrollIdle(this.moduleId);
        }
    }

    @Override
    public void onAttach() {
        NPV3HotReviewView mReviewView;
        HotReviewHolder hotReviewHolder = this.currentHolder;
        if (hotReviewHolder != null && (mReviewView = hotReviewHolder.getReviewView()) != null) {
            mReviewView.onPaused(this.moduleId);
        }
    }

    @Override
    public void onRecycle() {
        NPV3HotReviewView mReviewView;
        HotReviewHolder hotReviewHolder = this.currentHolder;
        if (hotReviewHolder != null && (mReviewView = hotReviewHolder.getReviewView()) != null) {
            mReviewView.onResume(this.moduleId);
        }
    }

    public static final class HotReviewHolder extends RecyclerView.ViewHolder {

        @Nullable
        private final NPV3HotReviewView reviewView;

        public HotReviewHolder(@NotNull View view) {
            super(view);
            reviewView = view.findViewById(R.id.view_discover_hot_review);
        }

        public final NPV3HotReviewView getReviewView() {
            return this.reviewView;
        }
    }
}
