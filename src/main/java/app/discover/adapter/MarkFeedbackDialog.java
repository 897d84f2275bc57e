/*
 * Presents a dialog of eight fixed feedback reasons laid out as wrapping chips, lets the user
 * toggle any of them, and reports the outcome to analytics. The constructor inflates the content,
 * wires the submit and cancel buttons, then builds the list. Tapping a chip flips that item's flag
 * and redraws only that row. Submit joins the chosen reasons' localized labels into one field and
 * tells the optional state listener that loading started. Cancel asks it to refresh, and the close
 * icon logs the click and dismisses.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.mark.bean.MarkFbItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class MarkFeedbackDialog extends BaseDialog {

    private final Context context;
    private final ReaderStateListener callback;
    /**
     * Fixed options shared with the adapter; selection lives in these item objects, so toggles
     * persist for the life of this dialog instance.
     */
    private final List<MarkFbItem> items;
    private RecyclerView recyclerView;
    private FeedbackItemAdapter adapter;
    private AlertDialog dialog;
    private ImageView closeButton;

    public MarkFeedbackDialog(
        @NonNull Context mContext,
        @Nullable ReaderStateListener callback
    ) {
        super(mContext);
        this.context = mContext;
        this.callback = callback;
        this.items = CollectionsKt.listOf(new MarkFbItem[]{
            new MarkFbItem(R.string.mark_feedback_content_01, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_02, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_03, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_04, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_05, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_06, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_07, false, 2, null),
            new MarkFbItem(R.string.mark_feedback_content_08, false, 2, null)
        });

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_mark_fb_dlg, null);
        // If inflation yields null, both views stay null and the later setup steps skip wiring
        // them.
        recyclerView = contentView != null ? (RecyclerView) contentView.findViewById(R.id.rcy_mark_feedback) : null;
        closeButton = contentView != null ? (ImageView) contentView.findViewById(R.id.imgv_mark_fb_close) : null;
        setContentView(contentView);
        setCancelable(true);

        // Selection is read from the adapter's items at click time, so it reflects every toggle
        // made so far.
        setPositiveButton("SUBMIT", (dialogInterface, i) -> {
            List<MarkFbItem> allItems = adapter != null ? adapter.getItems() : null;
            List<MarkFbItem> selectedItems = null;
            if (allItems != null) {
                selectedItems = new ArrayList<>();
                for (MarkFbItem item : allItems) {
                    if (item.getItemSelect()) {
                        selectedItems.add(item);
                    }
                }
            }
            boolean isHasSelect = selectedItems != null && !selectedItems.isEmpty();
            if (isHasSelect) {
                ReaderStateListener callback1 = getCallback();
                if (callback1 != null) {
                    callback1.onLoadingChanged(true);
                }
                // Commas go only between entries: choosing the first and third options gives their
                // two labels separated by one comma, with none trailing.
                StringBuilder stringBuilder = new StringBuilder();
                List<MarkFbItem> itemList =
                    adapter != null
                        ? adapter.getItems()
                        : null;
                List<MarkFbItem> selectedList = null;
                if (itemList != null) {
                    selectedList = new ArrayList<>();
                    for (MarkFbItem item : itemList) {
                        if (item.getItemSelect()) {
                            selectedList.add(item);
                        }
                    }
                }
                boolean hasSelectedItems = selectedList != null && !selectedList.isEmpty();
                if (hasSelectedItems) {
                    int index = 0;
                    for (MarkFbItem item : selectedList) {
                        String itemName = context.getString(item.getItemId());
                        if (index == selectedList.size() - 1) {
                            stringBuilder.append(itemName);
                        } else {
                            stringBuilder.append(itemName);
                            stringBuilder.append(",");
                        }
                        index++;
                    }
                }
                String selectedContent = stringBuilder.toString();
                trackClick("submit", selectedContent);
            } else {
                // With nothing chosen the click is still logged, and trackClick drops the submit
                // record because the content is empty.
                trackClick("submit", "");
            }
        });

        // Cancel notifies the optional listener before logging; it sends no selection.
        setNegativeButton("CANCEL", (dialogInterface, i) -> {
            ReaderStateListener callback1 = getCallback();
            if (callback1 != null) {
                callback1.onRefresh();
            }
            trackClick("cancel", "");
        });

        // The adapter is created here, after the handlers are registered, but the handlers only
        // read it when clicked, by which point it is set.
        setupRecyclerView();
        setupCloseButton();
    }

    private void setupRecyclerView() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // Flexbox row direction with wrapping, so chips flow left to right and continue on a new
        // line when a row is full.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        adapter = new FeedbackItemAdapter(context);
        if (adapter != null) {
            adapter.setItemClickListener(new FeedbackItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(@NonNull MarkFbItem markFbItem, int location) {
                    // Flips the shared item in place and rebinds just that row so its background
                    // and text colour follow the new state.
                    markFbItem.setItemSelect(!markFbItem.getItemSelect());
                    FeedbackItemAdapter currentAdapter = adapter;
                    if (currentAdapter != null) {
                        currentAdapter.notifyItemChanged(location);
                    }
                }
            });
        }
        if (adapter != null) {
            adapter.setItems(this.items);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Nullable
    public ReaderStateListener getCallback() {
        return callback;
    }

    public void showDialog() {
        // The dialog is built once and reused on later calls, while the show event is logged on
        // every call.
        if (dialog == null) {
            dialog = create();
        }
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
        ScreenEventTracker.trackEvent("rate_feedback_popup", "action", "show");
    }

    private void setupCloseButton() {
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> {
                trackClick("close", "");
                // Reads the field at click time; it is set only after showDialog has run, so
                // before that the click just logs.
                AlertDialog dialogInstance = this.dialog;
                if (dialogInstance != null) {
                    dialogInstance.dismiss();
                }
            });
        }
    }

    private void trackClick(String clickType, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("click_record", clickType);
        // Empty content leaves the submit record out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(content)) {
            params.put("submit_record", content);
        }
        ScreenEventTracker.instance.track("rate_feedback_popup", params);
    }
}
