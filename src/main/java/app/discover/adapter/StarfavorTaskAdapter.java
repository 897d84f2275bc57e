/*
 * Shows repeatable reward tasks in a BaseQuickAdapter list. convert fills the title, a tip with
 * the maximum amount and a claimed-versus-limit counter, then switches the action button between a
 * go state and a tomorrow state by whether the claimed count has reached the day limit. Each bind
 * logs a show event. The action click, throttled at 1000 ms, either passes the item to the
 * constructor callback or shows a limit toast, then logs a click event with the same five fields.
 * The counts are captured at bind time, so a click acts on the values from the last bind until the
 * row is rebound.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.NPStarfavorViewHolder;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StarfavorTaskAdapter extends BaseQuickAdapter<RTaskInfoItem, NPStarfavorViewHolder> {
    /**
     * Receives the tapped task, but only while its claimed count is below the day limit.
     */
    private Function1<? super RTaskInfoItem, Unit> callback;

    public StarfavorTaskAdapter(Function1<? super RTaskInfoItem, Unit> callback) {
        super(R.layout.item_starfavor_task, null);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public final Function1<RTaskInfoItem, Unit> getCallback() {
        // The field is typed ? super RTaskInfoItem; the cast to the exact type is unchecked, and
        // the function is only ever invoked with an RTaskInfoItem.
        return (Function1<RTaskInfoItem, Unit>) this.callback;
    }

    @Override
    protected void convert(NPStarfavorViewHolder holder, RTaskInfoItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getSubTitle());
        }
        TextView tipsView = holder.getTipsView();
        if (tipsView != null) {
            tipsView.setText(AppContextHolder.instance.getAppContext().getString(R.string.task_center_starfavor_task_tips, item.getMaxAmount()));
        }
        Integer claimedCount = item.getClaimedCount();
        // Null counts become 0, so with both null the check 0 >= 0 puts the row in the
        // limit-reached state with the counter hidden.
        int currentCount = claimedCount == null ? 0 : claimedCount.intValue();
        Integer dayLimit = item.getDayLimit();
        int limitCount = dayLimit == null ? 0 : dayLimit.intValue();
        TextView countView = holder.getCountView();
        if (countView != null) {
            countView.setText(AppContextHolder.instance.getAppContext().getString(R.string.task_center_starfavor_task_count, currentCount, limitCount));
        }
        // For example, claimed 3 with limit 3 shows the tomorrow button and hides the counter,
        // while claimed 2 with limit 3 shows the go button and the counter with 2 and 3.
        if (currentCount >= limitCount) {
            TextView actionView = holder.getActionView();
            if (actionView != null) {
                actionView.setText(AppContextHolder.instance.getAppContext().getString(R.string.text_tomorrow));
            }
            TextView actionView1 = holder.getActionView();
            if (actionView1 != null) {
                actionView1.setTextColor(Color.parseColor("#995680FA"));
            }
            TextView actionView2 = holder.getActionView();
            if (actionView2 != null) {
                actionView2.setBackgroundResource(R.drawable.shape_solid_e7edff_r30);
            }
            TextView countView1 = holder.getCountView();
            if (countView1 != null) {
                countView1.setVisibility(View.GONE);
            }
        } else {
            TextView actionView3 = holder.getActionView();
            if (actionView3 != null) {
                actionView3.setText(AppContextHolder.instance.getAppContext().getString(R.string.text_task_go));
            }
            TextView actionView4 = holder.getActionView();
            if (actionView4 != null) {
                actionView4.setTextColor(Color.parseColor("#FFFFFF"));
            }
            TextView actionView5 = holder.getActionView();
            if (actionView5 != null) {
                actionView5.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
            }
            TextView countView2 = holder.getCountView();
            if (countView2 != null) {
                countView2.setVisibility(View.VISIBLE);
            }
        }
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        Pair[] pairArr = new Pair[5];
        // status is 1 when the limit is reached; order is one-based, e.g. index 0 is logged as 1.
        pairArr[0] = TuplesKt.to("status", currentCount >= limitCount ? 1 : 0);
        pairArr[1] = TuplesKt.to("complete", currentCount);
        pairArr[2] = TuplesKt.to("task", limitCount);
        pairArr[3] = TuplesKt.to("taskname", item.getTaskName() == null ? "" : item.getTaskName());
        pairArr[4] = TuplesKt.to("order", item.getIndex() + 1);
        analytics.track("reward_starfavor_task_show", MapsKt.toMap(pairArr));

        TextView actionView6 = holder.getActionView();
        if (actionView6 != null) {
            // The lambda captures currentCount, limitCount and item from this bind; each convert
            // sets a new listener, replacing the one from the view's previous item.
            actionView6.setOnClickListener(v -> {
                // A click within 1000 ms of the last one on this view returns early, so neither
                // the callback, the toast nor the click event fires.
                if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, v)) {
                    return;
                }
                if (currentCount < limitCount) {
                    Function1<RTaskInfoItem, Unit> function1 = getCallback();
                    if (function1 != null) {
                        function1.invoke(item);
                    }
                } else {
                    MessageToaster messageToaster = MessageToaster.instance;
                    Context context = getContext();
                    String string = AppContextHolder.instance.getAppContext().getString(R.string.task_center_starfavor_task_limit);
                    Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s…ter_starfavor_task_limit)");
                    messageToaster.showToast(context, string);
                }
                // The click event is logged after both branches, so both go and limit taps are
                // recorded with the bind-time counts.
                ScreenEventTracker analytics1 = ScreenEventTracker.INSTANCE;
                Pair[] pairArr1 = new Pair[5];
                pairArr1[0] = TuplesKt.to("status", currentCount >= limitCount ? 1 : 0);
                pairArr1[1] = TuplesKt.to("complete", currentCount);
                pairArr1[2] = TuplesKt.to("task", limitCount);
                pairArr1[3] = TuplesKt.to("taskname", item.getTaskName() == null ? "" : item.getTaskName());
                pairArr1[4] = TuplesKt.to("order", item.getIndex() + 1);
                analytics1.track("reward_starfavor_task_click", MapsKt.toMap(pairArr1));
            });
        }
    }
}
