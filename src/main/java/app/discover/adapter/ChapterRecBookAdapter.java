/*
 * Shows NCampBookLandingInfo entries as recommendation cards in the reader. Each card is aligned
 * by its position modulo 3, and the title is coloured for night or day mode. Tapping the cover or
 * the title, once ClickThrottle allows it, converts the entry with toBookInfo and sends a "click"
 * report through ReaderChapterManager. That report carries a track id built from the 1-based
 * position, and the same book and track id are then passed to the click callback. setBooks and
 * setNightMode only store their values and do not refresh the list.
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
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChapterRecBookAdapter extends RecyclerView.Adapter<ChapterRecBookAdapter.ChapterItemHolder> {
    private List<NCampBookLandingInfo> books;
    private Context context;
    /**
     * May be null. It receives the converted book, which reportClick allows to be null, and the
     * track id used in the report.
     */
    private Function2<? super RBookInfo, ? super String, Unit> clickListener;
    /**
     * Read only while binding, so a change shows up after the rows are rebound.
     */
    private boolean nightMode;

    public ChapterRecBookAdapter(Context context, Function2<? super RBookInfo, ? super String, Unit> clickAction) {
        this.context = context;
        this.clickListener = clickAction;
    }

    public final void setBooks(List<NCampBookLandingInfo> books) {
        this.books = books;
    }

    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public final boolean isNightMode() {
        return this.nightMode;
    }


    @NonNull
    @Override
    public ChapterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterItemHolder holder, int pos) {
        bindItem(holder, pos);
    }

    public ChapterItemHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_item_chapter_rec_book_v2, parent, false);
        return new ChapterItemHolder(view);
    }

    public void bindItem(ChapterItemHolder holder, int position) {
        NCampBookLandingInfo book = getBook(position);
        // Picks the gravity from the position: 0, 3, 6… align to start (8388611); 1, 4, 7… centre
        // horizontally (1); 2, 5, 8… align to end (8388613). These are the platform Gravity
        // constants.
        int align = position % 3;
        if (book != null) {
            LinearLayout rootLayout = holder.getRootLayout();
            if (rootLayout != null) {
                int i;
                if (align == 0) {
                    i = 8388611;
                } else if (align != 2) {
                    i = 1;
                } else {
                    i = 8388613;
                }
                rootLayout.setGravity(i);
            }
            // Both branches set a colour, light grey at night and dark grey by day, because a
            // recycled holder keeps the colour of its last book.
            if (isNightMode()) {
                LatoBoldTextView nameView = holder.getNameView();
                if (nameView != null) {
                    nameView.setTextColor(Color.parseColor("#E1E1E1"));
                }
            } else {
                LatoBoldTextView nameView2 = holder.getNameView();
                if (nameView2 != null) {
                    nameView2.setTextColor(Color.parseColor("#333333"));
                }
            }
            LatoBoldTextView nameView3 = holder.getNameView();
            if (nameView3 != null) {
                nameView3.setText(book.getBookName());
            }
            LatoRegularTextView tagView = holder.getTagView();
            if (tagView != null) {
                // A null rec tag sets null text, clearing any tag left from a previous book.
                NRecTag recTag = book.getRecTag();
                tagView.setText(recTag == null ? null : recTag.getName());
            }

            NPRCornerImgView coverImage = holder.getCoverImage();
            if (coverImage != null) {
                // The image is loaded through the application context held by AppContextHolder,
                // not the adapter's own context.
                Context context = (Context) AppContextHolder.INSTANCE.getApplication();
                GlideHelper.glideWith(context).load(book.getBookSquareImg()).placeholder(R.drawable.book_sample_one).into((ImageView) coverImage);
            }
            NPRCornerImgView coverImage2 = holder.getCoverImage();
            if (coverImage2 != null) {
                // Cover and title listeners capture the book and position at bind time and lead to
                // the same reportClick call.
                coverImage2.setOnClickListener(v -> onCoverClick(this, book, position, v));
            }
            LatoBoldTextView nameView4 = holder.getNameView();
            if (nameView4 != null) {
                nameView4.setOnClickListener(v -> onTitleClick(this, book, position, v));
            }
        }
    }

    /**
     * Ignored when ClickThrottle says too little time has passed since the last accepted click.
     */
    private static final void onCoverClick(ChapterRecBookAdapter adapter, NCampBookLandingInfo book, int position, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            adapter.reportClick(book.toBookInfo(), position);
        }
    }

    /**
     * Behaves the same as onCoverClick, so tapping either view reports one click.
     */
    private static final void onTitleClick(ChapterRecBookAdapter adapter, NCampBookLandingInfo book, int position, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            adapter.reportClick(book.toBookInfo(), position);
        }
    }

    /**
     * pos is the 0-based bound position, and the track id uses pos + 1; the third card (pos 2)
     * gets position 3. A null book or id is reported as "". The report is sent before the
     * callback, and both use the same track id.
     */
    private final void reportClick(RBookInfo bookInfo, int pos) {
        String trackId = buildTrackId(pos + 1);
        ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
        Object bookId = "";
        if (bookInfo != null) {
            Integer id = bookInfo.getBookId();
            if (id != null) {
                bookId = id;
            }
        }
        ReaderChapterManager.reportRecAction(manager, trackId, bookId.toString(), "reader", "click", false, 0L, 0L, 0L, "chapter_rec_card_new", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
        Function2<? super RBookInfo, ? super String, Unit> listener = this.clickListener;
        if (listener != null) {
            listener.invoke(bookInfo, trackId);
        }
    }

    /**
     * All arguments but the position are fixed, so cards in this list differ only by their
     * position in the track id.
     */
    private final String buildTrackId(int pos) {
        return ReaderChapterManager.Companion.getInstance().buildPageLinkCode("003", "0161", 13, pos);
    }

    /**
     * Returns null for a null list or an out-of-range position; bindItem then leaves the holder as
     * it was.
     */
    private final NCampBookLandingInfo getBook(int pos) {
        List<NCampBookLandingInfo> list = this.books;
        if (list == null) {
            return null;
        }
        if (pos < 0 || pos >= list.size()) {
            return null;
        }
        return this.books.get(pos);
    }

    @Override
    public int getItemCount() {
        List<NCampBookLandingInfo> list = this.books;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Views are looked up once per holder; each may be null, and bindItem checks them before use.
     */
    public static final class ChapterItemHolder extends RecyclerView.ViewHolder {
        private NPRCornerImgView coverImage;
        private LatoBoldTextView nameView;
        private final LinearLayout rootLayout;
        private LatoRegularTextView tagView;

        public ChapterItemHolder(View itemView) {
            super(itemView);
            this.coverImage = (NPRCornerImgView) itemView.findViewById(R.id.iv_book_cover);
            this.nameView = (LatoBoldTextView) itemView.findViewById(R.id.tv_book_name);
            this.tagView = (LatoRegularTextView) itemView.findViewById(R.id.tv_book_tag);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }

        public final NPRCornerImgView getCoverImage() {
            return this.coverImage;
        }

        public final LatoBoldTextView getNameView() {
            return this.nameView;
        }

        public final LatoRegularTextView getTagView() {
            return this.tagView;
        }

        public final LinearLayout getRootLayout() {
            return this.rootLayout;
        }
    }
}
