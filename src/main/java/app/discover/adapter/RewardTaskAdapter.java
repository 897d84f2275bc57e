/*
 * RecyclerView adapter for reward tasks, where each row holds a reading-task view and a
 * chapter-task view and shows only one of them, chosen by task type. The caller supplies tasks
 * through setTasks and a claim handler through setOnClaim. Binding passes each shown view a
 * function that, when that view reports a claim, forwards the claimed task to the handler held at
 * that moment. Because the handler is read at claim time through the static getOnClaim, one set
 * after binding still receives claims from rows already shown.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRewardReadChapterTaskView;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRewardReadingTaskView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RewardTaskAdapter extends RecyclerView.Adapter {
    /**
     * Null until setOnClaim is called; while null, claims reported by the row views are dropped.
     */
    private Function1<? super RTaskInfoItem, Unit> onClaim;
    private Context context;
    private List<RTaskInfoItem> tasks;

    /**
     * Static accessor the anonymous claim functions use to read the handler when a claim arrives.
     */
    public static final Function1 getOnClaim(RewardTaskAdapter adapter) {
        return adapter.onClaim;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((RewardTaskViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public RewardTaskAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
    }

    public final List<RTaskInfoItem> getTasks() {
        return this.tasks;
    }

    /**
     * Stores the list without notifying RecyclerView, so the caller must refresh for the change to
     * show.
     */
    public final void setTasks(List<RTaskInfoItem> list) {
        this.tasks = list;
    }

    public final void setOnClaim(Function1<? super RTaskInfoItem, Unit> onClaim) {
        this.onClaim = onClaim;
    }

    public RewardTaskViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_item_reward_daily_reading_task, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new RewardTaskViewHolder(view);
    }

    /**
     * Picks the view by task type, hides the other one, and binds the shown view with the "reader"
     * string and a claim-forwarding function.
     */
    public void bindViewHolder(RewardTaskViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        RTaskInfoItem taskInfoItem = getTask(position);
        if (taskInfoItem == null) {
            // With no task at this position the row's views are left as they were last bound.
            return;
        }
        // Chapter tasks use the chapter view, all other tasks the reading view
        if (!TextUtils.equals(taskInfoItem.getTaskType(), "read_chapters")) {
            // Both visibilities are set each time because a recycled holder may last have shown
            // the chapter view.
            NPRewardReadingTaskView readingView = holder.getReadingView();
            if (readingView != null) {
                readingView.setVisibility(View.VISIBLE);
            }
            NPRewardReadChapterTaskView chapterView = holder.getChapterView();
            if (chapterView != null) {
                chapterView.setVisibility(View.GONE);
            }
            NPRewardReadingTaskView readingView2 = holder.getReadingView();
            if (readingView2 != null) {
                // The function returns the handler's result, or null when no handler is set.
                readingView2.bind(taskInfoItem, "reader", new Function1<RTaskInfoItem, Unit>() {
                    @Override
                    public final Unit invoke(RTaskInfoItem rTaskInfoItem) {
                        Intrinsics.checkNotNullParameter(rTaskInfoItem, "claimedTask");
                        Function1 onClaim = RewardTaskAdapter.getOnClaim(RewardTaskAdapter.this);
                        if (onClaim == null) {
                            return null;
                        }
                        return (Unit) onClaim.invoke(rTaskInfoItem);
                    }
                });
                return;
            }
            return;
        }
        // Only a task type exactly equal to "read_chapters" reaches here; TextUtils.equals treats
        // a null type as unequal, so it gets the reading view.
        NPRewardReadingTaskView readingView3 = holder.getReadingView();
        if (readingView3 != null) {
            readingView3.setVisibility(View.GONE);
        }
        NPRewardReadChapterTaskView chapterView2 = holder.getChapterView();
        if (chapterView2 != null) {
            chapterView2.setVisibility(View.VISIBLE);
        }
        NPRewardReadChapterTaskView chapterView3 = holder.getChapterView();
        if (chapterView3 != null) {
            // Same forwarding as the reading branch: the claimed task goes to the handler read at
            // claim time.
            chapterView3.bind(taskInfoItem, "reader", new Function1<RTaskInfoItem, Unit>() {
                @Override
                public final Unit invoke(RTaskInfoItem rTaskInfoItem) {
                    Intrinsics.checkNotNullParameter(rTaskInfoItem, "claimedTask");
                    Function1 onClaim = RewardTaskAdapter.getOnClaim(RewardTaskAdapter.this);
                    if (onClaim == null) {
                        return null;
                    }
                    return (Unit) onClaim.invoke(rTaskInfoItem);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching getTask returning null.
        List<RTaskInfoItem> list = this.tasks;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    // Returns null when there are no tasks or the position is out of range
    private final RTaskInfoItem getTask(int position) {
        List<RTaskInfoItem> list = this.tasks;
        if (list == null) {
            return null;
        }
        // Negative positions and positions at or past the end both give null, for example position
        // 3 in a list of size 3.
        if (position < 0 || list.size() <= position) {
            return null;
        }
        // Reads the field again; checkNotNull throws if it has become null since the check above.
        List<RTaskInfoItem> list2 = this.tasks;
        Intrinsics.checkNotNull(list2);
        return list2.get(position);
    }

    public static final class RewardTaskViewHolder extends RecyclerView.ViewHolder {
        private final NPRewardReadChapterTaskView chapterView;
        private final NPRewardReadingTaskView readingView;

        /**
         * Looks up both task views once; a view missing from the layout stays null, which binding
         * checks before every use.
         */
        public RewardTaskViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.readingView = (NPRewardReadingTaskView) view.findViewById(R.id.view_reward_daily_reading);
            this.chapterView = (NPRewardReadChapterTaskView) view.findViewById(R.id.view_reward_chapter_task);
        }

        public final NPRewardReadingTaskView getReadingView() {
            return this.readingView;
        }

        public final NPRewardReadChapterTaskView getChapterView() {
            return this.chapterView;
        }
    }
}
