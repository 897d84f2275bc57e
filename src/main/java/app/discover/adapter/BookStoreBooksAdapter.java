/*
 * Binds a list of RBookInfo entries to grid cells showing cover, title, a read count above 1000,
 * the first tag and, in unlock mode, a lock icon with grey tag styling. Taps go to the
 * BookItemListener and are reported as "click" actions, and long presses pass the book's id, name,
 * cover and author. Show events use each item's record flag, which is set when a cell is attached
 * and cleared when it is detached, so each appearance is counted once. They are sent only after
 * onResume has set resumed and markPageVisible has set pageVisible, and onResume re-sends shows
 * for items still flagged.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

public final class BookStoreBooksAdapter extends RecyclerView.Adapter<BookStoreBooksAdapter.BookViewHolder> {
    private static final String TAG = "BookStoreBooksAdapter2";

    private Context context;
    private BookItemListener clickListener;
    private ArrayList<RBookInfo> books;
    private boolean unlockMode;
    private String source;
    private boolean resumed, pageVisible;

    /**
     * showLock fixes the mode for the adapter's whole life: lock styling plus codes "006"/"0019"
     * and "unlock_book_list", or else "007"/"0024" and "view_all_book_list".
     */
    public BookStoreBooksAdapter(Context context, boolean showLock, String source) {
        super();
        this.context = context;
        this.unlockMode = showLock;
        this.source = source;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<RBookInfo> getBooks() {
        return books;
    }

    /**
     * Only the reference is swapped; the RecyclerView is not notified here, so the list shown only
     * changes after a notify call.
     */
    public void setBooks(ArrayList<RBookInfo> books) {
        this.books = books;
    }

    public void setClickListener(BookItemListener listener) {
        this.clickListener = listener;
    }

    /**
     * Has effect only once onResume has set resumed; a call made earlier is ignored, and nothing
     * here sets pageVisible back to false.
     */
    public void markPageVisible() {
        if (!pageVisible && resumed) {
            pageVisible = true;
        }
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_item_book_store_books_grid, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        RBookInfo item = getBookAt(position);
        if (item == null) return;
        holder.titleView.setText(item.getBookName());
        GlideHelper.glideWith(getContext())
                .load(item.getBookCoverUrl())
                .placeholder(R.drawable.book_sample_one)
                .into(holder.coverView);
        // The count row appears only above 1000 reads. For 2,500,000, pvCount / 1000000.0 gives
        // 2.5 with the "M" string; for 45,300, pvCount / 1000.0 gives 45.3 with the "k" string.
        if (item.getReadPv() != null && (int) item.getReadPv().longValue() > 1000) {
            holder.readCountLayout.setVisibility(View.VISIBLE);
            Long rCount = item.getReadPv();
            if (rCount != null) {
                long pvCount = rCount;
                if (pvCount >= 1000_000) {
                    holder.readCountText.setText(getContext().getString(R.string.discovery_book_read_count_munit, FormatUtils.formatDouble(pvCount / 1000000.0d)));
                } else {
                    holder.readCountText.setText(getContext().getString(R.string.discovery_book_read_count_kunit, FormatUtils.formatDouble(pvCount / 1000.0d)));
                }
            }
        } else {
            holder.readCountLayout.setVisibility(View.GONE);
        }
        // There is no else branch because unlockMode never changes, so every recycled holder gets
        // the same styling.
        if (unlockMode) {
            holder.reasonText.setBackgroundResource(R.drawable.shape_solid_f1f1f1_r9);
            holder.reasonText.setTextColor(Color.parseColor("#999999"));
            holder.lockIcon.setVisibility(View.VISIBLE);
        }
        // Only the first tag is shown; a null or empty tag array hides the tag view so a recycled
        // cell does not keep an old tag.
        String[] tags = item.getBookTags();
        if (tags != null) {
            if (!(tags.length == 0)) {
                holder.reasonText.setVisibility(View.VISIBLE);
                LatoRegularTextView latoRegularTextView = holder.reasonText;
                if (latoRegularTextView != null) {
                    latoRegularTextView.setText(tags[0]);
                }
            } else {
                holder.reasonText.setVisibility(View.GONE);
            }
        } else {
            holder.reasonText.setVisibility(View.GONE);
        }
        // The lambda keeps the item and position from bind time; the reported slot is 1-based, so
        // position 0 is sent as 1.
        holder.rootLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                BookItemListener.DefaultImpls.onBookItemClick$default(clickListener, item, item.getBookId(), false, item.getHasCopyright(), item.getHasLocker(), position, null, item.getHasNewDetail(), false, 320, null);
            }
            String pgId = ReaderChapterManager.buildPageLinkCode(ReaderChapterManager.Companion.getInstance(), unlockMode ? "006" : "007", unlockMode ? "0019" : "0024",
                    0, position + 1, 4, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), pgId, item.getBookId() == null ? null : item.getBookId().toString(),
                    unlockMode ? "unlock_book_list" : "view_all_book_list", "click",
                    false, 0L, 0L, 0L, source,
                    null, null, null,
                    null, null, null, 0, item.getIsRealSerial(), false, 0, null, 982768, null);
        });
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.rootLayout.setOnLongClickListener(v -> {
            if (clickListener != null) {
                clickListener.onBookEvent(item.getBookId(), item.getBookName(),
                        item.getBookCoverUrl(), item.getBookAuthor());
            }
            return true;
        });
    }

    /**
     * The record flag stops a second show for a cell that stays attached. It is set even when the
     * page is not yet resumed and visible, so onResume can send that show later.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BookViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RBookInfo item = getBookAt(holder.getAdapterPosition());
        if (item != null && !item.isRecord()) {
            item.setRecord(true);
            AppLogger.log(TAG, "item show: pos:" + holder.getAdapterPosition());
            if (resumed && pageVisible) {
                reportShow(item, holder.getAdapterPosition());
            }
        }
    }

    /**
     * Builds the same page code as the click handler, with pos + 1 as the 1-based slot, and sends
     * a "show" action.
     */
    private void reportShow(RBookInfo item, int pos) {
        if (item != null) {
            String pgId = ReaderChapterManager.buildPageLinkCode(ReaderChapterManager.Companion.getInstance(), unlockMode ? "006" : "007", unlockMode ? "0019" : "0024",
                    0, pos + 1, 4, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), pgId, item.getBookId() == null ? null : item.getBookId().toString(),
                    unlockMode ? "unlock_book_list" : "view_all_book_list", "show",
                    false, 0L, 0L, 0L, source,
                    null, null, null,
                    null, null, null, 0, item.getIsRealSerial(), false, 0, null, 982768, null);
        }
    }

    /**
     * Clearing the flag lets the next attach count as a new show. If the holder has no adapter
     * position, getBookAt returns null and the flag stays set.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BookViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        RBookInfo item = getBookAt(holder.getAdapterPosition());
        if (item != null) {
            item.setRecord(false);
            AppLogger.log(TAG, "item remove: pos:" + holder.getAdapterPosition());
        }
    }

    /**
     * resumeFlag is only logged. Each item still flagged is reported with its list index as its
     * position, and the loop holds the list's monitor while it runs.
     */
    public void onResume(boolean resumeFlag) {
        AppLogger.log(TAG, "resumeFlag: " + resumeFlag);
        resumed = true;
        if (books != null && !books.isEmpty()) {
            synchronized (books) {
                int i = 0;
                for (RBookInfo item : books) {
                    if (item.isRecord()) {
                        reportShow(item, i);
                        AppLogger.log(TAG, "item onResume show: " + item.getBookName());
                    }
                    ++i;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    /**
     * Returns null for a missing list or an out-of-range index, such as -1 when a holder has no
     * adapter position.
     */
    private RBookInfo getBookAt(int position) {
        if (books == null) {
            return null;
        }
        return position >= 0 && position < books.size() ? books.get(position) : null;
    }

    /**
     * Looks up each child view by id once when the cell is created, so binding does not search the
     * view tree again.
     */
    public static final class BookViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout rootLayout;
        private final NPRCornerImgView coverView;
        private final LatoMediumTextView titleView;
        private final LinearLayout readCountLayout;
        private final DDinExpBoldTextView readCountText;
        private final LatoRegularTextView reasonText;
        private final ImageView lockIcon;

        public BookViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rv_book_item);
            coverView = itemView.findViewById(R.id.imgv_book_item);
            titleView = itemView.findViewById(R.id.tv_book_title_v1);
            readCountLayout = itemView.findViewById(R.id.view_read_count_v1);
            readCountText = itemView.findViewById(R.id.tv_read_count_v1);
            reasonText = itemView.findViewById(R.id.tv_books_reason);
            lockIcon = itemView.findViewById(R.id.img_lock);
        }

        public ConstraintLayout getRootLayout() {
            return rootLayout;
        }

        public NPRCornerImgView getCoverView() {
            return coverView;
        }

        public LatoMediumTextView getTitleView() {
            return titleView;
        }

        public LinearLayout getReadCountLayout() {
            return readCountLayout;
        }

        public DDinExpBoldTextView getReadCountText() {
            return readCountText;
        }

        public LatoRegularTextView getReasonText() {
            return reasonText;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }
    }

}
