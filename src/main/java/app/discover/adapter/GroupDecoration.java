package app.discover.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers over a list: a row whose group title (TitleProvider) differs from the row before
 * it opens a group, and the group's header view (GroupViewProvider) is drawn above it in the space
 * kept for it. Titles are read once; invalidateTitles reads them again after the list changed.
 */
public final class GroupDecoration extends RecyclerView.ItemDecoration {
    public interface TitleProvider {
        String getTitle(int position);
    }

    public interface GroupViewProvider {
        View getGroupView(int position);
    }

    private final Context context;
    private final TitleProvider titleProvider;
    private GroupViewProvider groupViewProvider;
    private final Map<Integer, String> titles = new HashMap<>();

    public GroupDecoration(Context context, TitleProvider titleProvider) {
        this.context = context;
        this.titleProvider = titleProvider;
    }

    public final void setGroupViewProvider(GroupViewProvider provider) {
        this.groupViewProvider = provider;
    }

    public final void invalidateTitles() {
        titles.clear();
    }

    private String title(int position) {
        if (!titles.containsKey(position)) {
            titles.put(position, titleProvider.getTitle(position));
        }
        return titles.get(position);
    }

    private boolean opensGroup(int position) {
        String title = title(position);
        return !TextUtils.isEmpty(title) && (position == 0 || !TextUtils.equals(title, title(position - 1)));
    }

    private View header(int position, int width) {
        View view = groupViewProvider.getGroupView(position);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (groupViewProvider == null || position == RecyclerView.NO_POSITION || !opensGroup(position)) {
            return;
        }
        outRect.top = header(position, parent.getWidth()).getMeasuredHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (groupViewProvider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !opensGroup(position)) {
                continue;
            }
            View header = header(position, parent.getWidth());
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), child.getTop() - header.getMeasuredHeight());
            header.draw(canvas);
            canvas.restore();
        }
    }
}
