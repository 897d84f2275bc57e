package app.discover.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.fiction.read.story.book.R;

/**
 * One row of the star-favour task list: the task's title, its reward tip, the count done today
 * and the action button.
 */
public final class NPStarfavorViewHolder extends BaseViewHolder {
    private final TextView titleView;
    private final TextView tipsView;
    private final TextView countView;
    private final TextView actionView;

    public NPStarfavorViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.tv_starfavor_title);
        this.tipsView = view.findViewById(R.id.tv_starfavor_tips);
        this.countView = view.findViewById(R.id.tv_starfavor_count);
        this.actionView = view.findViewById(R.id.tv_starfavor_action);
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getTipsView() {
        return tipsView;
    }

    public final TextView getCountView() {
        return countView;
    }

    public final TextView getActionView() {
        return actionView;
    }
}
