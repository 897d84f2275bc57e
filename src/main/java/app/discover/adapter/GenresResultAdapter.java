/*
 * Shows a list of GenresResult entries in a RecyclerView, where result rows get a cover, title,
 * description, read count, rating stars and tag rank, and footer rows only inflate their layout.
 * setResults replaces the list as a whole, and each row's type comes from the entry's own view
 * type. Each bind fills or hides every optional view, so recycled holders keep no earlier state.
 * Tapping a card passes the entry and its position to the listener. Each time a row is attached to
 * the window, a show event is reported with a page code derived from the source string.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResult;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookTagRank;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GenresResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final GenresResultClickListener listener;
    private final String source;
    /**
     * Starts empty, so getItemCount is 0 before the first setResults.
     */
    private List<GenresResult> results;
    /**
     * Context and listener must be non-null. Source may be null, which later maps to page code -1
     * in trackItemShow.
     */
    public GenresResultAdapter(Context context,String source, GenresResultClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.source = source;
        this.listener = listener;
        results = (new ArrayList<>());
    }

    public final Context getContext() {
        return context;
    }

    public final GenresResultClickListener getListener() {
        return listener;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row. A null list
     * throws.
     */
    public final void setResults(List<GenresResult> results) {
        Intrinsics.checkNotNullParameter(results, "value");
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 gets a result row and 1 a footer. Any other type, including the -1 from an
        // out-of-range position, falls back to a result row.
        switch (viewType) {
            case 0:
                return new ResultViewHolder(inflateItem(parent, R.layout.item_genres_result));
            case 1:
                return new FooterViewHolder(inflateItem(parent, R.layout.item_genres_result_footer));
        }
        return new ResultViewHolder(inflateItem(parent, R.layout.item_genres_result));
    }

    private View inflateItem(ViewGroup parent, int res) {
        // Uses the parent for layout params without attaching, since RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(res, parent, false)");
        return view;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        GenresResult result = getResultAt(position);
        // Out-of-range positions yield -1 instead of throwing.
        return result ==null?-1:result.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only rows of type 0 are bound, so footers keep their layout as inflated.
        if (getItemViewType(position) == 0 &&holder instanceof ResultViewHolder) {
            bindResult(position, (ResultViewHolder) holder);
        }
    }
    private void bindResult(int position, ResultViewHolder holder) {
        GenresResult genresResult = results.get(position);
        // Every view is null-checked because the holder finds them with findViewById, and a layout
        // lacking an id leaves that field null.
        if(holder.getCoverImage()!=null){
            GlideHelper.glideWith(context).load(genresResult.getCover()).placeholder(R.drawable.book_sample_one).into(holder.getCoverImage());
        }
        if(holder.getTitleText()!=null){
            holder.getTitleText().setText(genresResult.getTitle());
        }
        if(holder.getDescText()!=null){
            holder.getDescText().setText(genresResult.getDesc());
        }
        Long readCount = genresResult.getReadCount();
        // The count row is shown only above 1,000. For example, 2,500,000 becomes 2.5 with the
        // million string and 45,300 becomes 45.3 with the thousand string, while 1,000 or a null
        // count hides the row. This first test compares the count narrowed to int.
        if(readCount!=null &&(int) readCount.longValue()>1000){
            if(holder.getReaderLayout()!=null){
                holder.getReaderLayout().setVisibility(View.VISIBLE);
            }
            // This comparison uses the full long value.
            if(readCount>=1000000){
                if(holder.getReadCountText()!=null){
                    holder.getReadCountText().setText(context.getString(R.string.discovery_book_read_count_munit, FormatUtils.formatDouble(readCount / 1000000.0)));
                }
            }else {
                if(holder.getReadCountText()!=null){
                    holder.getReadCountText().setText(context.getString(R.string.discovery_book_read_count_kunit, FormatUtils.formatDouble(readCount / 1000.0)));
                }
            }
        }else {
            if(holder.getReaderLayout()!=null){
                holder.getReaderLayout().setVisibility(View.GONE);
            }
        }

        String rating = genresResult.getRating();
        // Fallback star score for when the rating text does not parse. The text view still shows
        // the raw string, so "abc" is displayed as "abc" with 4.8 stars.
        float score = 4.8F;
        if(!TextUtils.isEmpty(rating)){
            try {
                score = Float.parseFloat(rating);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(holder.getRatingText()!=null){
                holder.getRatingText().setVisibility(View.VISIBLE);
            }
            if(holder.getRatingText()!=null){
                holder.getRatingText().setText(rating);
            }
            if(holder.getStarBar()!=null){
                holder.getStarBar().setVisibility(View.VISIBLE);
                holder.getStarBar().setStarMark(score);
            }

        }else {

            if(holder.getRatingText()!=null){
                holder.getRatingText().setVisibility(View.GONE);
            }
            if(holder.getStarBar()!=null){
                holder.getStarBar().setVisibility(View.GONE);
            }
        }
        // Rank views appear only when the tag rank exists, has a non-empty tag and a rank of 10 or
        // less. A missing rank counts as 11 and so hides them, and rank 12 hides them too, while
        // rank 3 shows both.
        if(genresResult.getTagRank()!=null &&!TextUtils.isEmpty(genresResult.getTagRank()==null?null:genresResult.getTagRank().getTag()))
        {
            Integer rank = genresResult.getTagRank() == null ? null : genresResult.getTagRank().getRank();
            if(rank==null){
                rank = 11;
            }
            if(rank>10){
                if(holder.getTopRankText()!=null){
                    holder.getTopRankText().setVisibility(View.GONE);
                }
                if(holder.getTopRankSecondText()!=null){
                    holder.getTopRankSecondText().setVisibility(View.GONE);
                }
            }else {
                if(holder.getTopRankText()!=null){
                    holder.getTopRankText().setVisibility(View.VISIBLE);
                }
                if(holder.getTopRankSecondText()!=null){
                    holder.getTopRankSecondText().setVisibility(View.VISIBLE);
                }
                if (holder.getTopRankText() != null) {
                    // The first string is formatted with the rank and the second with the tag.
                    holder.getTopRankText().setText(context.getResources().getString(R.string.genres_top_top_rank, genresResult.getTagRank() == null ? null : genresResult.getTagRank().getRank()));
                }
                if (holder.getTopRankSecondText() != null) {
                    Resources resources = context.getResources();
                    RBookTagRank rBookTagRank = genresResult.getTagRank();
                    holder.getTopRankSecondText().setText(resources.getString(R.string.genres_top_top_second_rank, rBookTagRank == null ? null : rBookTagRank.getTag()));
                }


            }
        }else {
            if(holder.getTopRankText()!=null){
                holder.getTopRankText().setVisibility(View.GONE);
            }
            if(holder.getTopRankSecondText()!=null){
                holder.getTopRankSecondText().setVisibility(View.GONE);
            }
        }

        if(holder.getCard()!=null){
            // The lambda keeps the entry and position from this bind, so the listener gets those
            // values even if the row has moved without being rebound.
            holder.getCard().setOnClickListener(v->{
                this.getListener().onItemClick(genresResult,position);
            });
        }
    }

    private final GenresResult getResultAt(int position) {
        // Also returns null for RecyclerView.NO_POSITION, which is -1.
        return position >= 0 && position < results.size()?results.get(position):null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, so a row scrolled out and back in is reported again.
        GenresResult result = getResultAt(holder.getAdapterPosition());
        if (result != null) {
            AppLogger.log("NPPersonalizedAdapter", Intrinsics.stringPlus("item show: pos:", holder.getAdapterPosition()));
            trackItemShow(result, holder.getAdapterPosition());
        }
    }

    private final void trackItemShow(GenresResult result, int position) {
       // Maps the source string to a page code from 1 to 7. A null or unlisted source keeps -1.
       int pageSource = -1;
        if(Intrinsics.areEqual(source, "discover_person_top")){
           pageSource=1;
        }else if(Intrinsics.areEqual(source, "discover_person_module")){
            pageSource=2;
        }else if(Intrinsics.areEqual(source, "ongoing_person")){
            pageSource = 3;
        }else if(Intrinsics.areEqual(source, "end_person")){
            pageSource = 4;
        }else if(Intrinsics.areEqual(source, "genre_person")){
            pageSource = 5;
        }else if(Intrinsics.areEqual(source, "noresult_person")){
            pageSource = 6;
        }else if(Intrinsics.areEqual(source, "library_person")){
            pageSource =7;
        }

        if(result!=null){
            // reportRecAction has no slot for the result's extra rec id; its serial mode stays -1.
            String evtId =  ReaderChapterManager.Companion.getInstance().buildPageLinkCode("019", "0072", pageSource, position + 1);
            // The book id is sent as its string form, or null when the entry has none.
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), evtId, result.getBookId() == null ? null : result.getBookId().toString(), "personalize_page", "show", false, 0L, 0L, 0L, "personalize_page", null, null, null, null, null, null, 0, -1, false, 0, null, 982768, null);
        }
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer rows carry no data and are never bound.
         */
        private final View root;

        public FooterViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.root = view;
        }
    }

    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView coverImage;
        private final MaterialCardView card;
        private final TextView readCountText;
        private final TextView titleText;
        private final TextView descText;
        private final TextView ratingText;
        private final StarBarView starBar;
        private final TextView topRankText;
        private final TextView topRankSecondText;
        private final LinearLayout readerLayout;


        /**
         * Finds each view once when the holder is created. Any of them may be null if the inflated
         * layout lacks its id.
         */
        public ResultViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.root = view;
            this.coverImage = root.findViewById(R.id.iv_genres_book);
            this.readCountText = root.findViewById(R.id.tv_reader_content_size);
            this.titleText = root.findViewById(R.id.tv_genres_novel_title);
            this.descText = root.findViewById(R.id.tv_genres_novel_desc);
            this.ratingText = root.findViewById(R.id.rb_rank_book_hot1);
            this.starBar = root.findViewById(R.id.genre_rank_book_hot1);
            this.topRankText = root.findViewById(R.id.tv_genres_top);
            this.topRankSecondText = root.findViewById(R.id.tv_genres_top_second);
            this.readerLayout = root.findViewById(R.id.view_genres_reader);
            this.card = root.findViewById(R.id.mcv_item);
        }

        public final ImageView getCoverImage() {
            return coverImage;
        }

        public final TextView getReadCountText() {
            return readCountText;
        }

        public final TextView getTitleText() {
            return titleText;
        }

        public final TextView getDescText() {
            return descText;
        }

        public final TextView getRatingText() {
            return ratingText;
        }

        public final StarBarView getStarBar() {
            return starBar;
        }

        public final TextView getTopRankText() {
            return topRankText;
        }

        public final TextView getTopRankSecondText() {
            return topRankSecondText;
        }

        public final LinearLayout getReaderLayout() {
            return readerLayout;
        }

        public final MaterialCardView getCard() {
            return card;
        }
    }
}
