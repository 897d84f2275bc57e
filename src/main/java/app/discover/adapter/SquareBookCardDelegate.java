/*
 * Binds book entries to square card rows in a RecyclerView, using one of two layouts chosen by
 * taskCenterMode. createHolder inflates the layout, and FeedsHolder looks up its child views, any
 * of which may be null, so each use checks first. bindHolder fills the cover, texts, background,
 * reward count, score, tags and read count, and stores the item last so that a tap reports the
 * book currently shown. A tap on the read-now view goes through ClickAspect and ClickClosure to
 * onClickAdvice, which filters repeated taps before calling the listener. The attach, detach and
 * recycle hooks do nothing.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils;

/*
 * 方形卡片书籍类型item 包含任务中心的方形卡片书籍类型item
 */
public final class SquareBookCardDelegate extends BaseViewDelegate {
    /**
     * Used for Glide image loads, the tag list's layout manager and the read-count strings.
     */
    private final Context context;
    private final ItemActionListener<RBookInfo> listener;
    /**
     * Set only in the constructor. It picks the layout in createHolder and the background and
     * reward rules in bindHolder.
     */
    private boolean taskCenterMode;


    public static final class FeedsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Built once by the static initializer and shared by all holders; each tap wraps it in a
         * fresh JoinPoint.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        /**
         * Null until the first bindHolder call, and replaced on every rebind of a recycled holder.
         */
        private RBookInfo item;
        private final ItemActionListener<RBookInfo> listener;
        private final ImageView cover;
        private final View rootView;
        private final TextView titleView;
        private final TextView scoreView;
        private final StarBarView starBar;
        private final RecyclerView tagList;
        private final TextView descView;
        private final TextView sizeView;
        private final TextView reasonView;
        private final FrameLayout lineLayout;
        private final ImageView iconView;  //icon图标
        private final TextView rcoinsView;  //阅读领取的rcoins数量
        /**
         * The only view that gets this holder as its click listener, so the rest of the card does
         * not trigger onClick through this class.
         */
        private final View readNowView;  //立即阅读按钮

        public final ItemActionListener<RBookInfo> getListener() {
            return this.listener;
        }

        public final void setItem(RBookInfo item) {
            this.item = item;
        }

        public final ImageView getCover() {
            return this.cover;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getScoreView() {
            return this.scoreView;
        }

        public final StarBarView getStarBar() {
            return this.starBar;
        }

        public final RecyclerView getTagList() {
            return this.tagList;
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getSizeView() {
            return this.sizeView;
        }

        public final TextView getReasonView() {
            return this.reasonView;
        }

        public final FrameLayout getLineLayout() {
            return this.lineLayout;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getRcoinsView() {
            return this.rcoinsView;
        }

        /**
         * findViewById returns null for ids the chosen layout lacks, and those fields stay null. A
         * view that exists with an unexpected type makes its cast throw ClassCastException.
         */
        public FeedsHolder(View view, ItemActionListener<RBookInfo> listener) {
            super(view);
            this.listener = listener;
            View coverView = view.findViewById(R.id.iv_feeds_cover);
            this.cover = (ImageView) coverView;
            View root = view.findViewById(R.id.root_view);
            this.rootView = root;
            View titleText = view.findViewById(R.id.tv_feeds_novel_title);
            this.titleView = (TextView) titleText;
            View scoreText = view.findViewById(R.id.tv_book_score);
            this.scoreView = (TextView) scoreText;
            View starBarView = view.findViewById(R.id.starbar_view);
            this.starBar = (StarBarView) starBarView;
            View tagView = view.findViewById(R.id.tv_feeds_tag);
            this.tagList = (RecyclerView) tagView;
            View descText = view.findViewById(R.id.holder_feeds_book_desc);
            this.descView = (TextView) descText;
            View sizeText = view.findViewById(R.id.tv_feeds_size);
            this.sizeView = (TextView) sizeText;
            View reasonText = view.findViewById(R.id.tv_books_reason);
            this.reasonView = (TextView) reasonText;
            View lineView = view.findViewById(R.id.fl_line);
            this.lineLayout = (FrameLayout) lineView;
            View iconImage = view.findViewById(R.id.iv_icon);
            this.iconView = (ImageView) iconImage;
            View rcoinsText = view.findViewById(R.id.tv_reading_reward_rcoins_num);
            this.rcoinsView = (TextView) rcoinsText;
            View readNowView = view.findViewById(R.id.cl_read_now);
            this.readNowView = readNowView;
            if (readNowView != null) {
                readNowView.setOnClickListener(this);
            }

        }

        //AspectJ 织入的 onClick 切点信息
        private static void initJoinPoints() {
            Factory factory = new Factory("NPRecommendFeedsItemBinder.kt", FeedsHolder.class);
            // The static part describes the onClick execution. ClickAspect receives it inside the
            // JoinPoint that onClick creates on each tap.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.adapter.NPRecommendFeedsItemBinder$NPBookFeedsHolder", "android.view.View", "v", "", "void"), 231);
        }

        static {
            // Runs at class initialization, before any holder exists, so clickJoinPoint is already
            // set when onClick first runs.
            initJoinPoints();
        }

        @Override
        public void onClick(View v) {
            // Packs the holder, the view and the join point into a ClickClosure and hands it to
            // the aspect. The listener runs only if the aspect runs that closure, which calls
            // onClickAdvice.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ClickAspect aspectOf = ClickAspect.getInstance();
            aspectOf.onClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        /**
         * The listener is called only when isDuplicateClick returns false and an item has been
         * bound. A tap before the first bindHolder does nothing.
         */
        static final void onClickAdvice(FeedsHolder holder, View view, JoinPoint joinPoint) {
            //防止快速重复点击
            if (!ClickUtils.isDuplicateClick(ClickUtils.INSTANCE, 0L, 1, null)) {
                RBookInfo item =  holder.item;
                if (item != null) {
                    // Sends only the bound book; the second argument is left null.
                    ItemActionListener.DefaultImpls.onItemClick(holder.getListener(), item, null, 2, null);
                }
            }
        }
    }

    /**
     * Bit 4 of mask forces taskCenterMode to false and all other bits are ignored. For example,
     * mask 4 gives false whatever value is passed, and mask 0 keeps the value passed.
     */
    public SquareBookCardDelegate(Context context, ItemActionListener listener, boolean taskCenterMode, int mask, DefaultConstructorMarker marker) {
        this(context, listener, (mask & 4) != 0 ? false : taskCenterMode);
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object o, int position) {
        bindHolder((FeedsHolder) holder, (RBookInfo) o, position);
    }

    public SquareBookCardDelegate(Context context, ItemActionListener<RBookInfo> listener, boolean taskCenterMode) {
        this.context = context;
        this.listener = listener;
        this.taskCenterMode = taskCenterMode;
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean isTaskCenterMode() {
        return this.taskCenterMode;
    }

    /**
     * The two layouts are expected to share view ids, because FeedsHolder looks up the same ids in
     * either one.
     */
    public FeedsHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView =  null;
        //taskCenterMode为true 说明是任务中心，用任务中心的布局
        if(this.taskCenterMode){
            rootView = inflater.inflate(R.layout.view_item_task_center_feeds, parent, false);
        }else {
            //如果taskCenterMode为 false，加载view_item_feeds 布局
            rootView = inflater.inflate(R.layout.view_item_feeds, parent, false);
        }
        return new FeedsHolder(rootView, this.listener);
    }

    /**
     * Every view may be null, and each step checks its own view, so a layout without a view skips
     * only that step. setItem comes last, so the holder reports the new book only once all fields
     * are written.
     */
    public void bindHolder(FeedsHolder holder, RBookInfo item, int position) {
        if (holder.getCover() != null) {
            //设置封面图片，判断getSquareImg  是否为空
            if (!TextUtils.isEmpty(item.getSquareImg())) {
                //方形图片
                GlideHelper.glideWith(getContext()).load(item.getSquareImg()).placeholder(R.drawable.book_squre_one).into(holder.getCover());
            } else {
                //没有方形图片时使用封面图片
                GlideHelper.glideWith(getContext()).load(item.getBookCoverUrl()).placeholder(R.drawable.book_squre_one).into(holder.getCover());
            }
        }
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(item.getBookName());
        }
        if (holder.getDescView() != null) {
            holder.getDescView().setText(item.getBookDetail());
        }
        //读者推荐语
        if (TextUtils.isEmpty(item.getReaderRecommendReason())) {
            //readerRecommendReason 空时候隐藏tv_books_reason
            if (holder.getReasonView() != null){
                holder.getReasonView().setVisibility(View.GONE);
            }
        } else {
           if(holder.getReasonView() != null ) holder.getReasonView().setVisibility(View.VISIBLE);
        }
        // In task center mode, position 0 gets the bottom-rounded shape and every later row gets
        // the fully rounded one. Outside that mode the background is left as the layout defines
        // it.
        if(isTaskCenterMode()){
            //taskCenterMode 为true 说明是任务中心。
            if(position==0){
                //第一条 rootView 设置 shape_solid_round_white_bottom_r8
            if(holder.getRootView() != null) {
                holder.getRootView().setBackgroundResource(R.drawable.shape_solid_round_white_bottom_r8);
            }}else{
                //如果不是第一条，设置 shape_solid_cycle_round_white_r8
                if(holder.getRootView() != null){
                    holder.getRootView().setBackgroundResource(R.drawable.shape_solid_cycle_round_white_r8);
                }
            }
        }
        if(isTaskCenterMode()){
            // Task center mode shows maxAmount, for example 50, formatted into
            // reward_feeds_up_to_count as the string "50". A null task or a maxAmount of 0 or less
            // hides both the icon and the count.
            if ((item.getMChapterTask() != null)&&(item.getMChapterTask() != null && item.getMChapterTask().getMaxAmount() > 0)){
                if(holder.getIconView() != null)holder.getIconView().setVisibility(View.VISIBLE);
                if(holder.getRcoinsView() != null)holder.getRcoinsView().setVisibility(View.VISIBLE);
              if(holder.getRcoinsView()!=null) holder.getRcoinsView().setText(AppContextHolder.Companion.getApplication().getString(R.string.reward_feeds_up_to_count,String.valueOf(item.getMChapterTask() == null ? null : Integer.valueOf(item.getMChapterTask().getMaxAmount()))));
            }else{
                if(holder.getIconView() != null)holder.getIconView().setVisibility(View.GONE);
                if(holder.getRcoinsView() != null)holder.getRcoinsView().setVisibility(View.GONE);
            }
        }else{
            // Outside task center mode the reward is taskRewardNum, passed as a number to
            // reward_rcoins_count; for example, 20 fills the string with 20. A null task or 0
            // hides both views.
            if ((item.getMChapterTask() != null)&&(item.getMChapterTask() != null && item.getMChapterTask().getTaskRewardNum() > 0)){
                if(holder.getIconView() != null)holder.getIconView().setVisibility(View.VISIBLE);
                if(holder.getRcoinsView() != null)holder.getRcoinsView().setVisibility(View.VISIBLE);
                //阅读领取的rcoins数量
                if(holder.getRcoinsView()!=null)holder.getRcoinsView().setText(AppContextHolder.Companion.getApplication().getString(R.string.reward_rcoins_count,item.getMChapterTask() == null ? 0 : item.getMChapterTask().getTaskRewardNum()));
            }else{
                if(holder.getIconView() != null)holder.getIconView().setVisibility(View.GONE);
                if(holder.getRcoinsView() != null)holder.getRcoinsView().setVisibility(View.GONE);
            }
        }
        // 宣传文案
        if(holder.getReasonView() != null)holder.getReasonView().setText(item.getReaderRecommendReason());
        //bindScore 绑定评分相关
        bindScore(item, holder.getScoreView(), holder.getStarBar(), holder.getLineLayout());
        // An item with no tags passes null, which leaves the new tag adapter with no tags set.
        bindTags(holder.getTagList(), item.getBookTags() != null ?  ArraysKt.toList(item.getBookTags()) : null, getContext());
        //绑定阅读数
        bindReadCount(item, holder.getSizeView(), holder.getLineLayout(), getContext());
        holder.setItem(item);
    }

    //最多显示两个标签
    private final void bindTags(RecyclerView view, List<String> list, Context context) {
        // A new adapter is built on every bind, so tags from a previous book never carry over. Its
        // second argument is true only outside task center mode.
        BookTagAdapter bookTagAdapter = new BookTagAdapter((Context) AppContextHolder.Companion.getApplication(), !isTaskCenterMode());
        if (view != null) {
            view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            view.setAdapter(bookTagAdapter);
        }
        if (list != null) {
            // At most two tags are kept: five tags show the first two, one tag shows that tag, and
            // an empty list is passed through as is.
            if (list.size() >= 2) {
                bookTagAdapter.setTags(list.subList(0, 2));
            } else {
                bookTagAdapter.setTags(list);
            }
        }
    }

    /**
     * A null book changes nothing. An empty or null rating hides the score text, the stars and the
     * line. Otherwise all three are shown, and the text is the raw rating string.
     */
    private final void bindScore(RBookInfo rBookInfo, TextView textView, StarBarView starBarView, FrameLayout frameLayout) {

        if (rBookInfo != null) {
            if (!TextUtils.isEmpty(rBookInfo.getRating())) {
                // Fallback star value when parsing fails. For example, rating "4.5" sets 4.5
                // stars, while "abc" shows the text "abc" with 4.8 stars.
                float parseFloat = 4.8f;
                try {
                    String rating = rBookInfo.getRating();
                    if (rating != null) {
                        parseFloat = Float.parseFloat(rating);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                if (starBarView != null) {
                    starBarView.setVisibility(View.VISIBLE);
                }
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                if (textView != null) {
                    textView.setText(rBookInfo.getRating());
                }
                if (starBarView != null) {
                    starBarView.setStarMark(parseFloat);
                    return;
                }
                return;
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            if (starBarView != null) {
                starBarView.setVisibility(View.GONE);
            }
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the read count only above 1000. For example, 2,500,000 reads are divided by 1,000,000
     * and formatted 2.5 into the million string. 45,300 reads are divided by 1000 and formatted
     * 45.3 into the thousand string. A null count or exactly 1000 hides the text and the line.
     */
    private final void bindReadCount(RBookInfo rBookInfo, TextView textView, FrameLayout frameLayout, Context context) {
        if (rBookInfo != null) {
            Long readPv = rBookInfo.getReadPv();
            if (readPv != null && readPv.intValue() > 1000) {
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                long jLongValue = readPv.longValue();
                // Counts from 1001 up to 999,999 use the thousand unit, and 1,000,000 or more use
                // the million unit.
                if (jLongValue >= 1000000) {
                    if (textView != null) {
                        textView.setText(context.getString(R.string.reader_book_read_count_munit, FormatUtils.formatDouble(jLongValue / 1000000.0d)));
                    }
                } else if (textView != null) {
                    textView.setText(context.getString(R.string.reader_book_read_count_kunit, FormatUtils.formatDouble(jLongValue / 1000.0d)));
                }
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This delegate does no work on attach, detach or recycle, unlike CategoryAdapter, which
     * passes these events on to its rows.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

}
