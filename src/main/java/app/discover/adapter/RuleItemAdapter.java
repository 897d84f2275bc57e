/*
 * Fills a BaseQuickAdapter list of rule strings, one layout_rule_item row each, showing the text
 * and a mark view whose visibility is fixed for the whole adapter by showMark.
 */
package app.discover.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.MyViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class RuleItemAdapter extends BaseQuickAdapter<String, MyViewHolder> {
    private boolean showMark;

    public RuleItemAdapter(boolean showMark) {
        // Starts with null data, so rows appear only once a list is supplied to the adapter later.
        super(R.layout.layout_rule_item, null);
        this.showMark = showMark;
    }

    @Override
    protected void convert(MyViewHolder holder, String item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.getTextView().setText(item);
        // GONE rather than INVISIBLE, so a hidden mark takes no space in the row.
        holder.getMarkView().setVisibility(showMark ? View.VISIBLE : View.GONE);
    }
}
