/*
 * Shows search suggestions in a RecyclerView list, one row per ItemSearchPredict, with an icon
 * loaded through Glide, HTML-formatted suggestion text, a type label and a divider. The list is
 * held by reference through setItems. Binding reads rows through getItem, which returns null for a
 * missing list or an out-of-range position, and a null item leaves the row untouched. Tapping a
 * row copies the text the row displays back into the item, then passes the item and its position
 * to the listener given at construction. reportExposure walks the whole list and sends a show
 * action for each suggestion whose action opens a book.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemSearchPredict;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchPredictAdapter extends RecyclerView.Adapter<SearchPredictAdapter.PredictViewHolder> {
    private Context context;
    private ArrayList<ItemSearchPredict> items;
    /**
     * Called with the tapped item and its adapter position. It may be null, in which case a tap
     * only rewrites the item's text.
     */
    private Function2<? super ItemSearchPredict, ? super Integer, Unit> listener;
    private final String source;

    /**
     * The context inflates every row and is handed to GlideHelper for icon loading, so it must
     * stay usable for as long as the adapter binds rows.
     */
    public SearchPredictAdapter(@NonNull Context mContext,
                                String source,
                                Function2<? super ItemSearchPredict, ? super Integer, Unit> listener) {
        this.context = mContext;
        this.source = source;
        this.listener = listener;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Narrows the stored wildcard type to the exact one callers invoke it with. The cast is
     * unchecked, and the result may be null.
     */
    public final Function2<ItemSearchPredict, Integer, Unit> getListener() {
        return (Function2<ItemSearchPredict, Integer, Unit>) this.listener;
    }

    /**
     * Only replaces the reference, without copying the list or notifying anyone, so the caller
     * must notify the adapter afterwards for rows to redraw. Null makes the item count zero.
     */
    public final void setItems(@Nullable ArrayList<ItemSearchPredict> items) {
        this.items = items;
    }

    @Nullable
    public final ArrayList<ItemSearchPredict> getItems() {
        return this.items;
    }

    @NonNull
    @Override
    public PredictViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row gets layout params suited to it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_predict, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PredictViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PredictViewHolder holder, int position) {
        // A null item leaves the recycled holder showing whatever it last bound.
        final ItemSearchPredict item = this.getItem(position);
        if (item == null) {
            return;
        }
        AppCompatImageView leadingImage = holder.getLeadingImage();
        if (leadingImage != null) {
            GlideHelper.glideWith(this.getContext()).load(item.getCandidateIcon()).placeholder(R.color.gray_1).into((ImageView) leadingImage);
        }
        this.setHtmlText(holder, item.getCandidateText());
        LatoRegularTextView endText = holder.getEndText();
        if (endText != null) {
            endText.setText((CharSequence) item.getCandidateTypeText());
        }
        // the last row has no divider below it
        if (position == this.getItemCount() - 1) {
            View bottomLine = holder.getBottomLine();
            if (bottomLine != null) {
                bottomLine.setVisibility(View.GONE);
            }
        } else {
            // Holders are recycled, and one may come from the last row with its divider hidden, so
            // every other row must turn the divider back on.
            View bottomLine = holder.getBottomLine();
            if (bottomLine != null) {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        ConstraintLayout root = holder.getRoot();
        if (root != null) {
            // The position is captured when the row is bound. If rows move without being rebound,
            // the listener receives that captured value.
            root.setOnClickListener((view) -> {
                onItemClick(item, holder, this, position, view);
            });
        }
    }

    /**
     * Runs on a row tap. It reads the content view's text, which setHtmlText filled with the
     * parsed HTML, so toString yields the plain text without markup. A null view or null text
     * stores null.
     */
    private static final void onItemClick(ItemSearchPredict $item, PredictViewHolder $holder, SearchPredictAdapter this$0, int $position, View it) {
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter($holder, "$holder");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LatoRegularTextView contentText = $holder.getContentText();
        CharSequence chars;
        String text;
        if (contentText == null) {
            text = null;
        } else {
            chars = contentText.getText();
            if (chars == null) {
                text = null;
            } else {
                text = chars.toString();
            }
        }
        // the clicked suggestion carries the displayed (plain) text
        $item.setCandidateText(text);
        // The listener sees the item after that change, and a later bind of the same item renders
        // this plain text instead of the original markup.
        Function2<ItemSearchPredict, Integer, Unit> itemListener = this$0.getListener();
        if (itemListener != null) {
            itemListener.invoke($item, $position);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<ItemSearchPredict> items = this.items;

        // A null list counts as empty, so RecyclerView requests no rows until setItems supplies a
        // list.
        return items == null ? 0 : items.size();
    }

    @Nullable
    private final ItemSearchPredict getItem(int position) {
        ArrayList<ItemSearchPredict> items = this.items;
        ItemSearchPredict item;
        if (items == null) {
            item = null;
        } else if (position >= 0) {
            Intrinsics.checkNotNull(items);
            if (position < items.size()) {
                items = this.items;
                Intrinsics.checkNotNull(items);
                item = items.get(position);
            } else {
                item = null;
            }
        } else {
            item = null;
        }

        return item;
    }

    /**
     * Reports every matching suggestion in the list whether or not its row is on screen, and sends
     * nothing for a null list. recommendId is passed through unchanged into reportRecAction.
     */
    public final void reportExposure(@Nullable String recommendId) {
        ArrayList<ItemSearchPredict> items = this.items;
        if (items != null) {
            Iterator<ItemSearchPredict> iterator = items.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }

                ItemSearchPredict predict = iterator.next();
                // only suggestions that open a book are reported
                if (TextUtils.equals((CharSequence) predict.getCandidateAction(), (CharSequence) "book_detail") || TextUtils.equals((CharSequence) predict.getCandidateAction(), (CharSequence) "book_reader")) {
                    ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                    String recTuId = predict.getRecTuId();
                    Integer bookId = predict.getBookId();
                    // The book id goes as a string, or null when the suggestion has none. The page
                    // is search_page and the action is show.
                    ReaderChapterManager.reportRecAction(manager, recTuId, bookId == null ? null : bookId.toString(), "search_page", "show", false, 0L, 0L, 0L, null, null, null, null, null, null, recommendId, 0, predict.getIsRealSerial(), false, 0, null, 966640, null);
                }
            }
        }
    }

    /**
     * From API 24 it parses with flag 0, the legacy mode, and older versions use the one-argument
     * form. If parsing throws, the raw string, tags included, is shown instead.
     */
    private final void setHtmlText(PredictViewHolder holder, String text) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LatoRegularTextView contentText = holder.getContentText();
                if (contentText != null) {
                    contentText.setText((CharSequence) Html.fromHtml(text, 0));
                }
            } else {
                LatoRegularTextView contentText = holder.getContentText();
                if (contentText != null) {
                    contentText.setText((CharSequence) Html.fromHtml(text));
                }
            }
        } catch (Exception e) {
            LatoRegularTextView contentText = holder.getContentText();
            if (contentText != null) {
                contentText.setText((CharSequence) text);
            }
        }
    }

    /**
     * Looks up the row's views once, when the holder is created. Each may be null if the inflated
     * layout lacks its id, which is why every bind step checks before use.
     */
    public static final class PredictViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final ConstraintLayout root;
        @Nullable
        private final AppCompatImageView leadingImage;
        @Nullable
        private final LatoRegularTextView contentText;
        @Nullable
        private final LatoRegularTextView endText;
        @Nullable
        private final View bottomLine;

        public PredictViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.view_search_predict_parent);
            this.leadingImage = itemView.findViewById(R.id.img_search_predict_leading);
            this.contentText = itemView.findViewById(R.id.tv_search_predict_content);
            this.endText = itemView.findViewById(R.id.tv_search_predict_end);
            this.bottomLine = itemView.findViewById(R.id.line_search_bottom);
        }

        @Nullable
        public final ConstraintLayout getRoot() {
            return this.root;
        }

        @Nullable
        public final AppCompatImageView getLeadingImage() {
            return this.leadingImage;
        }

        @Nullable
        public final LatoRegularTextView getContentText() {
            return this.contentText;
        }

        @Nullable
        public final LatoRegularTextView getEndText() {
            return this.endText;
        }

        @Nullable
        public final View getBottomLine() {
            return this.bottomLine;
        }
    }
}
