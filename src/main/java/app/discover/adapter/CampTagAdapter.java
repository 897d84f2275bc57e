/*
 * Shows a book's tags as a list of labels, one row per string in the tag array. The RecyclerView
 * creates rows through onCreateViewHolder and createItemViewHolder, and binds them through
 * onBindViewHolder and bindItem. Binding sets the tag text, then picks the text colour and
 * background drawable from the current ReadModeType. Every day mode uses the same gray text with
 * its own background shape. The night mode uses a lighter gray text on a dark background shape.
 * Both the tags and the mode are plain fields that the caller sets before the list is bound.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nreader.R;

public final class CampTagAdapter extends RecyclerView.Adapter<CampTagAdapter.CampTagViewHolder> {

    private final Context context;
    /**
     * A null array means no rows; the array is read directly, so later changes to its elements
     * show up on the next bind.
     */
    private String[] tags;
    /**
     * Starts in the white day mode, so rows bound before setReadMode get the white-mode
     * background.
     */
    private ReadModeType readMode = ReadModeType.READ_MODE_DAY_WHITE;


    public CampTagAdapter(Context context) {
        super();
        this.context = context;
    }


    /**
     * Does not notify the RecyclerView; the caller must refresh the list after replacing the tags.
     */
    public final void setTags(String[] tagArray) {
        this.tags = tagArray;
    }


    public final ReadModeType getReadMode() {
        return this.readMode;
    }


    /**
     * Only stores the mode, so existing rows keep their old colours until they are bound again.
     */
    public final void setReadMode(ReadModeType readModeType) {
        this.readMode = readModeType;
    }


    public CampTagViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it (false), which is the form RecyclerView
        // requires so that it can add the view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_item_book_camp_landing_tags, parent, false);
        return new CampTagViewHolder(inflate);
    }

    public void bindItem(CampTagViewHolder holder, int position) {
        // An out-of-range position or a null array gives null, and the row is then left without
        // changes, including its colours.
        String tagText = getTagText(position);
        if (tagText == null) {
            return;
        }
        LatoRegularTextView tagView = holder.getTagView();
        if (tagView != null) {
            tagView.setText(tagText);
        }
        // Each case sets the text colour first and then the background drawable. The day modes
        // differ only in the drawable: white uses 01, light yellow 05, green 03, light orange 04
        // and light gray 06.
        switch (getReadMode()) {
            case READ_MODE_DAY_WHITE:
                LatoRegularTextView tagView2 = holder.getTagView();
                if (tagView2 != null) {
                    tagView2.setTextColor(Color.parseColor("#666666"));
                }
                LatoRegularTextView tagView3 = holder.getTagView();
                if (tagView3 != null) {
                    tagView3.setBackgroundResource(R.drawable.shape_sample_detail_tag_01);
                    return;
                }
                return;
            case READ_MODE_DAY_LIGHT_YELLOW:
                LatoRegularTextView tagView4 = holder.getTagView();
                if (tagView4 != null) {
                    tagView4.setTextColor(Color.parseColor("#666666"));
                }
                LatoRegularTextView tagView5 = holder.getTagView();
                if (tagView5 != null) {
                    tagView5.setBackgroundResource(R.drawable.shape_sample_detail_tag_05);
                    return;
                }
                return;
            case READ_MODE_DAY_GREEN:
                LatoRegularTextView tagView6 = holder.getTagView();
                if (tagView6 != null) {
                    tagView6.setTextColor(Color.parseColor("#666666"));
                }
                LatoRegularTextView tagView7 = holder.getTagView();
                if (tagView7 != null) {
                    tagView7.setBackgroundResource(R.drawable.shape_sample_detail_tag_03);
                    return;
                }
                return;
            case READ_MODE_DAY_LIGHT_ORANGE:
                LatoRegularTextView tagView8 = holder.getTagView();
                if (tagView8 != null) {
                    tagView8.setTextColor(Color.parseColor("#666666"));
                }
                LatoRegularTextView tagView9 = holder.getTagView();
                if (tagView9 != null) {
                    tagView9.setBackgroundResource(R.drawable.shape_sample_detail_tag_04);
                    return;
                }
                return;
            case READ_MODE_DAY_LIGHT_GRAY:
                LatoRegularTextView tagView10 = holder.getTagView();
                if (tagView10 != null) {
                    tagView10.setTextColor(Color.parseColor("#666666"));
                }
                LatoRegularTextView tagView11 = holder.getTagView();
                if (tagView11 != null) {
                    tagView11.setBackgroundResource(R.drawable.shape_sample_detail_tag_06);
                    return;
                }
                return;
            // The night mode is the only case that uses a lighter text colour (#999999 instead of
            // #666666), paired with drawable 02.
            case READ_MODE_NIGHT_BLACK:
                LatoRegularTextView tagView12 = holder.getTagView();
                if (tagView12 != null) {
                    tagView12.setTextColor(Color.parseColor("#999999"));
                }
                LatoRegularTextView tagView13 = holder.getTagView();
                if (tagView13 != null) {
                    tagView13.setBackgroundResource(R.drawable.shape_sample_detail_tag_02);
                    return;
                }
                return;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the same field that getTagText uses, so the count and the lookup agree for the
        // same array.
        String[] tags = this.tags;
        if (tags == null) {
            return 0;
        }
        return tags.length;
    }

    private final String getTagText(int position) {
        String[] tagArray = this.tags;
        if (tagArray != null) {
            // The bounds check covers negative positions and positions at or past the end; for a
            // 3-tag array, position 3 returns null.
            if (position >= 0 && position < tagArray.length) {
                String[] currentTags = this.tags;
                return currentTags[position];
            }
        }
        return null;
    }

    @Override
    public CampTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CampTagViewHolder holder, int position) {
        this.bindItem(holder, position);
    }


    public static final class CampTagViewHolder extends RecyclerView.ViewHolder {

        private final LatoRegularTextView tagView;

        public CampTagViewHolder(View itemView) {
            super(itemView);

            // The tag view may be null if the layout lacks the id; bindItem checks for null before
            // each use.
            this.tagView = itemView.findViewById(R.id.tv_book_item_camp_tag);
        }

        public final LatoRegularTextView getTagView() {
            return this.tagView;
        }
    }
}
