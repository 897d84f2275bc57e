/*
 * Hosts three gold-coin bubble item views from one inflated layout and relays their callbacks to a
 * single listener. The constructor inflates the layout and then `bindItemClicks` gives each item a
 * forwarder. The forwarder reads `this.listener` at the moment of each callback, so `setListener`
 * may be called before or after wiring, and may be replaced later. `bindBubbleTasks` hands the
 * first three list entries to the three items in order.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.TaskBubbleCallback;

public final class NPTaskCenterGoldCoinBubblesView extends FrameLayout {
    /**
     * Null until `setListener` is called; while null, bubble callbacks are dropped.
     */
    private TaskBubbleCallback listener;

    public NPTaskCenterGoldCoinBubblesView(Context context) {
        this(context, null, 0, 6, null);
    }

    // Bits of mask mark the arguments that take their default value.
    public NPTaskCenterGoldCoinBubblesView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defStyleConstructorMarker) {
        // Example: mask 6 from the one-argument constructor turns `attrs` into null and
        // `defStyleAttr` into 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPTaskCenterGoldCoinBubblesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NPTaskCenterGoldCoinBubblesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation must come before `bindItemClicks`, because the item views are found among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_task_center_gold_coin_bubbles, (ViewGroup) this);
        bindItemClicks();
    }

    private final void bindItemClicks() {
        NPGoldCoinBubblesItemView nPGoldCoinBubblesItemView = (NPGoldCoinBubblesItemView) findViewById(R.id.view_gold_coin_item1);
        if (nPGoldCoinBubblesItemView != null) {
            // The forwarder passes the item through unchanged. Reading the outer field on each
            // call means a listener set later is still reached.
            nPGoldCoinBubblesItemView.setClaimListener(new TaskBubbleCallback() {
                @Override
                public void onBubbleShown(NPTaskBubblesItem taskBubblesItem) {
                    TaskBubbleCallback callback = NPTaskCenterGoldCoinBubblesView.this.listener;
                    if (callback != null) {
                        callback.onBubbleShown(taskBubblesItem);
                    }
                }
            });
        }
        // The second item gets the same forwarding as the first.
        NPGoldCoinBubblesItemView nPGoldCoinBubblesItemView2 = (NPGoldCoinBubblesItemView) findViewById(R.id.view_gold_coin_item2);
        if (nPGoldCoinBubblesItemView2 != null) {
            nPGoldCoinBubblesItemView2.setClaimListener(new TaskBubbleCallback() {
                @Override
                public void onBubbleShown(NPTaskBubblesItem taskBubblesItem) {
                    TaskBubbleCallback callback = NPTaskCenterGoldCoinBubblesView.this.listener;
                    if (callback != null) {
                        callback.onBubbleShown(taskBubblesItem);
                    }
                }
            });
        }
        // The third item gets the same forwarding, so all three items report to one listener.
        NPGoldCoinBubblesItemView nPGoldCoinBubblesItemView3 = (NPGoldCoinBubblesItemView) findViewById(R.id.view_gold_coin_item3);
        if (nPGoldCoinBubblesItemView3 != null) {
            nPGoldCoinBubblesItemView3.setClaimListener(new TaskBubbleCallback() {
                @Override
                public void onBubbleShown(NPTaskBubblesItem taskBubblesItem) {
                    TaskBubbleCallback callback = NPTaskCenterGoldCoinBubblesView.this.listener;
                    if (callback != null) {
                        callback.onBubbleShown(taskBubblesItem);
                    }
                }
            });
        }
    }

    /**
     * Passing null stops forwarding without unwiring the items.
     */
    public final void setListener(TaskBubbleCallback listener) {
        this.listener = listener;
    }

    public final void bindBubbleTasks(List<NPTaskBubblesItem> taskCenterBubblesTasksList) {
        Intrinsics.checkNotNullParameter(taskCenterBubblesTasksList, "taskCenterBubblesTasksList");
        // A list shorter than three binds nothing, so the items keep whatever they showed before.
        // Entries after the third are ignored.
        if (taskCenterBubblesTasksList.size() >= 3) {
            NPGoldCoinBubblesItemView nPGoldCoinBubblesItemView = (NPGoldCoinBubblesItemView) findViewById(R.id.view_gold_coin_item1);
            if (nPGoldCoinBubblesItemView != null) {
                nPGoldCoinBubblesItemView.bind(taskCenterBubblesTasksList.get(0));
            }
            NPGoldCoinBubblesItemView nPGoldCoinBubblesItemView2 = (NPGoldCoinBubblesItemView) findViewById(R.id.view_gold_coin_item2);
            if (nPGoldCoinBubblesItemView2 != null) {
                nPGoldCoinBubblesItemView2.bind(taskCenterBubblesTasksList.get(1));
            }
            NPGoldCoinBubblesItemView nPGoldCoinBubblesItemView3 = (NPGoldCoinBubblesItemView) findViewById(R.id.view_gold_coin_item3);
            if (nPGoldCoinBubblesItemView3 != null) {
                nPGoldCoinBubblesItemView3.bind(taskCenterBubblesTasksList.get(2));
            }
        }
    }
}
