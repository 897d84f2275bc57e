/*
 * Shows the chapters of an audio book as a list of rows, one row per NPAudioChapter, each with a
 * title and a lock icon. The caller sets the chapter list and a PageChangeListener, then the
 * RecyclerView calls onCreateViewHolder and onBindViewHolder. Those two methods forward to
 * createItemViewHolder and bindItem. Binding colours the title by selection and read state and
 * shows the lock icon for locked chapters. It also attaches a click handler that reports the book
 * id, chapter number and lock state to the listener.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.List;

public final class AudioChapterAdapter extends RecyclerView.Adapter<AudioChapterAdapter.AudioCategoryViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * May be null until setChapters is called; getItemCount and getChapter both treat null as an
     * empty list.
     */
    private List<NPAudioChapter> chapters;
    /**
     * Passed unchanged to the listener with every click, so all rows in one adapter report the
     * same book.
     */
    private int bookId;
    private PageChangeListener listener;

    public AudioChapterAdapter(Context context, int bookId) {
        super();
        this.context = context;
        this.bookId = bookId;
        this.inflater = LayoutInflater.from(context);
    }

    public final List<NPAudioChapter> getChapters() {
        return this.chapters;
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh for the new list to appear.
     */
    public final void setChapters(List<NPAudioChapter> list) {
        this.chapters = list;
    }

    public final void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public AudioCategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.view_item_audio_book_category, parent, false);
        return new AudioCategoryViewHolder(inflate);
    }

    /**
     * Fills one row from the chapter at position; if getChapter returns null (no list or out of
     * range), nothing in the row is changed.
     */
    public void bindItem(AudioCategoryViewHolder holder, int position) {
        NPAudioChapter item = getChapter(position);
        if (item == null) {
            return;
        }
        NPAudioChapter chapter = item;
        TextView title = holder.getTitle();
        if (title != null) {
            String title2 = chapter.getTitle();
            title.setText(title2 == null ? "" : title2);
        }
        // A chapter counts as locked only when getIsUnlocked() is exactly 0; any other value, such
        // as 1, is treated as unlocked.
        boolean isLocked = chapter.getIsUnlocked() == 0;
        // The selected state is checked before the read state, so a chapter that is both selected
        // and read gets the blue colour.
        if (chapter.isHadSelected()) {
            TextView title2 = holder.getTitle();
            if (title2 != null) {
                title2.setTextColor(Color.parseColor("#175af1"));
            }
        } else if (chapter.isHadRead()) {
            TextView title3 = holder.getTitle();
            if (title3 != null) {
                title3.setTextColor(ResourceUtils.instance.getColor(R.color.black_99));
            }
        } else {
            TextView title4 = holder.getTitle();
            if (title4 != null) {
                title4.setTextColor(ResourceUtils.instance.getColor(R.color.black_33));
            }
        }
        AppCompatImageView lockIcon = holder.getLockIcon();
        if (lockIcon != null) {
            // Uses the raw Android visibility values: 0 is VISIBLE and 4 is INVISIBLE, so an
            // unlocked chapter keeps its icon space in the layout.
            lockIcon.setVisibility(isLocked ? (byte) 0 : (byte) 4);
        }
        ConstraintLayout container = holder.getContainer();
        if (container != null) {
            // The lambda captures this bind's chapter and isLocked value, so a click reports the
            // lock state as it was when the row was last bound.
            container.setOnClickListener(view -> onItemClick(chapter, this, isLocked, view));
        }
    }

    // Opens the clicked chapter unless it is already selected or the click came too soon after the last one.
    private static final void onItemClick(NPAudioChapter chapter, AudioChapterAdapter audioChapterAdapter, boolean isLocked, View view) {
        if (!chapter.isHadSelected() && !ClickThrottle.INSTANCE.isDuplicateClick(500L, view)) {
            PageChangeListener pageChangeListener = audioChapterAdapter.listener;
            if (pageChangeListener != null) {
                // Nothing happens when no listener has been set.
                pageChangeListener.onPageChanged(audioChapterAdapter.bookId, chapter.getChapterNum(), isLocked);
            }
        }
    }

    @Override
    public int getItemCount() {
        List<NPAudioChapter> list = this.chapters;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    private final NPAudioChapter getChapter(int position) {
        List<NPAudioChapter> list = this.chapters;
        if (list == null) {
            return null;
        }
        // Guards against stale positions, for example position 5 on a list that has shrunk to 3
        // items, by returning null instead of throwing.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public AudioCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AudioCategoryViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    public static final class AudioCategoryViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final TextView title;
        private final AppCompatImageView lockIcon;

        public AudioCategoryViewHolder(View itemView) {
            super(itemView);
            // Each child view is looked up once per holder; the getters may return null if the
            // layout lacks an id, which is why bindItem null-checks each one.
            this.container = (ConstraintLayout) itemView.findViewById(R.id.mcv_category_item);
            this.title = (TextView) itemView.findViewById(R.id.tv_book_chapter_name);
            this.lockIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_chapter_lock);
        }

        public final ConstraintLayout getContainer() {
            return this.container;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final AppCompatImageView getLockIcon() {
            return this.lockIcon;
        }
    }
}
