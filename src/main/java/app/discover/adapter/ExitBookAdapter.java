/*
 * Binds a list of RBookInfo records into rows inflated from item_reader_exit_book. Each row shows
 * a cover loaded through GlideHelper, a name, up to two tags, an optional flag and an optional
 * reward count. Rows are read through getItem, which turns a null list or an out-of-range position
 * into null so bindHolder can skip the row. bindHolder fills each view in turn and takes the flag
 * text from either the added-to-library time or the tag rank. It then wires the container tap to
 * dispatchItemClick, which hands the record and its position to the Function2 listener given at
 * construction.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookTagRank;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.collections.ArraysKt;

public final class ExitBookAdapter extends RecyclerView.Adapter<ExitBookAdapter.ExitBookViewHolder> {
    /**
     * Used for inflating rows, loading covers and formatting flag strings.
     */
    private Context context;
    private List<RBookInfo> items;
    /**
     * Receives the tapped record and its position; it may be null, and then taps do nothing
     * because dispatchItemClick checks it first.
     */
    private Function2<? super RBookInfo, ? super Integer, Unit> listener;

    public ExitBookAdapter(Context mContext, Function2<? super RBookInfo, ? super Integer, Unit> listener) {
        super();
        this.context = mContext;
        this.listener = listener;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Casts the stored wildcard-typed function to the concrete RBookInfo/Integer form so
     * dispatchItemClick can invoke it with a record and a boxed position.
     */
    public final Function2<RBookInfo, Integer, Unit> getListener() {
        return (Function2<RBookInfo, Integer, Unit>) listener;
    }


    /**
     * Keeps the caller's list reference as given and sends no change notification, so rows already
     * on screen only change after the adapter is notified.
     */
    public final void setItems(List<RBookInfo> items) {
        this.items = items;
    }

    public final List<RBookInfo> getItems() {
        return this.items;
    }

    @Override
    public ExitBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(this.context).inflate(R.layout.item_reader_exit_book, parent, false);
        return new ExitBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExitBookViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Looks up each child view once when the row is created, so binding a recycled row only reuses
     * these references; a view is null if the layout lacks its id, which is why bindHolder checks
     * each one before use.
     */
    public static final class ExitBookViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final NPRCornerImgView cover;
        private final DDinExpBoldTextView flag;
        private final LatoBoldTextView name;
        private final RecyclerView tagList;
        private final LinearLayout rewardLayout;
        private final DDinBoldTextView rewardNum;

        public ExitBookViewHolder(View itemView) {
            super(itemView);
            this.container = (ConstraintLayout)itemView.findViewById(R.id.view_reader_exit_container);
            this.cover = (NPRCornerImgView)itemView.findViewById(R.id.imgv_reader_exit_book_cover);
            this.flag= (DDinExpBoldTextView)itemView.findViewById(R.id.tv_reader_exit_book_flag);
            this.name = (LatoBoldTextView)itemView.findViewById(R.id.tv_reader_exit_book_name);
            this.tagList = (RecyclerView)itemView.findViewById(R.id.rcv_reader_exit_tag);
            this.rewardLayout = (LinearLayout)itemView.findViewById(R.id.lv_reading_reward_rcoins);
            this.rewardNum = (DDinBoldTextView)itemView.findViewById(R.id.tv_reading_reward_rcoins_num);
        }

        public final ConstraintLayout getContainer() {
            return this.container;
        }

        public final NPRCornerImgView getCover() {
            return this.cover;
        }

        public final DDinExpBoldTextView getFlag() {
            return this.flag;
        }

        public final LatoBoldTextView getName() {
            return this.name;
        }

        public final RecyclerView getTagList() {
            return this.tagList;
        }

        public final LinearLayout getRewardLayout() {
            return this.rewardLayout;
        }

        public final DDinBoldTextView getRewardNum() {
            return this.rewardNum;
        }
    }

    /**
     * Fills one row from the record at position and returns without touching any view when getItem
     * yields null; flag and reward visibility are set on both branches because rows are recycled
     * and would otherwise keep the previous record's state.
     */
    public void bindHolder(ExitBookViewHolder holder, int position) {
        RBookInfo item = this.getItem(position);
        if(item == null) return;
        LatoBoldTextView name = holder.getName();
        if (name != null) {
            name.setText((CharSequence)item.getBookName());
        }
        // Loads the cover URL center-cropped into the corner image view, with the sample drawable
        // shown while the image loads.
        NPRCornerImgView cover = holder.getCover();
        if (cover != null) {
            NPRCornerImgView imgView = cover;
            GlideHelper.glideWith(this.getContext())
                .load(item.getBookCoverUrl())
                .placeholder(R.drawable.book_sample_one)
                .centerCrop()
                .into((ImageView) imgView);
        }

        // A null tag array is passed on as null, so bindTags still attaches a fresh tag adapter to
        // the row but sets no tags on it.
        String[] tagsInfoList = item.getBookTags();
        if(tagsInfoList != null) {
            this.bindTags(holder.getTagList(), ArraysKt.toList(tagsInfoList));
        } else {
            this.bindTags(holder.getTagList(), null);
        }

        // A positive added-to-library time decides the flag and the tag rank is then ignored; zero
        // or a negative value falls through to the rank branch.
        if (item.getChapterAddToLibDate() > 0) {
            // Elapsed milliseconds since the record's added-to-library time.
            var diff = System.currentTimeMillis() - item.getChapterAddToLibDate();
            if(diff <= 0) { // added-to-library time is not in the past
                DDinExpBoldTextView mFlag = holder.getFlag();
                if(mFlag != null) {
                    mFlag.setVisibility(View.GONE);
                }
            } else {
                DDinExpBoldTextView mFlag = holder.getFlag();
                if(mFlag != null) {
                    mFlag.setVisibility(View.VISIBLE);
                }
            }
            // The unit follows the size of the elapsed time and the count is truncated by integer
            // division: diff 45000 gives 45s, diff 150000 gives 150000 / 60000 = 2 so 2m, and diff
            // 7500000 gives 7500000 / 3600000 = 2 so 2h.
            if (diff < 60000) {
                DDinExpBoldTextView mFlag = holder.getFlag();
                if (mFlag != null) {
                    mFlag.setText((CharSequence)this.getContext().getString(R.string.book_reader_exit_dlg_add_lib_flag,
                        (diff / 1000)+"s"));
                }
            } else if (diff < 3600000) {
                DDinExpBoldTextView flagView = holder.getFlag();
                if (flagView != null) {
                    flagView.setText((CharSequence) this.getContext().getString(R.string.book_reader_exit_dlg_add_lib_flag,
                        (diff / 60000)+"m"));
                }
            } else {
                DDinExpBoldTextView flagView = holder.getFlag();
                if (flagView != null) {
                    flagView.setText((CharSequence)this.getContext().getString(R.string.book_reader_exit_dlg_add_lib_flag,
                        (diff / 3600000)+"h"));
                }
            }
        } else {
            // The rank branch shows the flag only when a tag rank exists, its tag is non-empty and
            // its rank is above zero; every other path sets the flag GONE, which also clears a
            // flag left visible by a recycled row.
            if (item.getTagRank() != null) {
                RBookTagRank rank = item.getTagRank();
                if (rank != null) {
                    String tag = rank.getTag();
                    if (!TextUtils.isEmpty((CharSequence)tag)) {
                        RBookTagRank rankInfo = item.getTagRank();
                        Integer rankNum = rankInfo != null ? rankInfo.getRank() : null;
                        // A null rank counts as 0, so it takes the hiding path below.
                        int rankValue = rankNum != null ? rankNum : 0;
                        if (rankValue > 0) {
                            DDinExpBoldTextView mFlag = holder.getFlag();
                            if (mFlag != null) {
                                mFlag.setVisibility(View.VISIBLE);
                            }

                            rankInfo = item.getTagRank();
                            DDinExpBoldTextView flagText = holder.getFlag();
                            if (flagText != null) {
                                RBookTagRank tagRank = item.getTagRank();
                                // Formats the rank number and then the tag name into
                                // book_detail_top_rank_2, both read again from the record.
                                flagText.setText((CharSequence)this.getContext().getString(R.string.book_detail_top_rank_2,
                                    rankInfo == null ? null : rankInfo.getRank(),
                                    tagRank != null ? tagRank.getTag() : null));
                            }
                        } else {
                            DDinExpBoldTextView mFlag = holder.getFlag();
                            if (mFlag != null) {
                                mFlag.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        DDinExpBoldTextView mFlag = holder.getFlag();
                        if (mFlag != null) {
                            mFlag.setVisibility(View.GONE);
                        }
                    }
                } else {
                    DDinExpBoldTextView mFlag = holder.getFlag();
                    if (mFlag != null) {
                        mFlag.setVisibility(View.GONE);
                    }
                }
            } else {
                DDinExpBoldTextView mFlag = holder.getFlag();
                if (mFlag != null) {
                    mFlag.setVisibility(View.GONE);
                }
            }
        }

        // The reward row shows only when the chapter task exists and its reward number is
        // positive; the count text is formatted with the application from AppContextHolder rather
        // than the adapter's context.
        if(item.getMChapterTask() != null && (
            item.getMChapterTask().getTaskRewardNum() > 0)) {
            var rewardLayout = holder.getRewardLayout();
            if(rewardLayout != null) {
                rewardLayout.setVisibility(View.VISIBLE);
            }
            var rewardNum = holder.getRewardNum();
            if(rewardNum != null) {
                rewardNum.setText((CharSequence)AppContextHolder.instance
                    .getApplication().getString(R.string.reward_rcoins_count,
                    item.getMChapterTask().getTaskRewardNum()));
            }
        } else {
            var rewardLayout = holder.getRewardLayout();
            if(rewardLayout != null) {
                rewardLayout.setVisibility(View.GONE);
            }
        }
        // Replaces any earlier listener on the recycled container; the lambda captures this bind's
        // record and position, so a tap reports the position the row had when it was last bound.
        var mContainer = holder.getContainer();
        if (mContainer != null) {
            mContainer.setOnClickListener(v->dispatchItemClick(this, item, position, v));
        }

    }
    /**
     * Reads the listener at tap time and skips the call when it is null.
     */
    private static final void dispatchItemClick(ExitBookAdapter this$0, RBookInfo item, int position, View it) {
        var listener = this$0.getListener();
        if (listener != null) {
            listener.invoke(item, position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Yields null for a null list or any position outside 0 to size - 1, for example position 3
     * when there are three items.
     */
    private final RBookInfo getItem(int position) {
        return this.items == null ?
                (RBookInfo)null :
                position >= 0 && position < this.items.size() ?
                        this.items.get(position) : (RBookInfo)null;
    }


    // Shows at most the first two tags in a horizontal list.
    private final void bindTags(RecyclerView rv, List<String> tagsInfo) {
        // A new tag adapter is built on every bind and attached with a horizontal, non-reversed
        // LinearLayoutManager, replacing whatever the recycled row's tag list showed; when rv is
        // null the adapter is built and filled but never attached.
        var adapter = new BookTagAdapter((Context) AppContextHolder.instance
                .getApplication(), false);
        if (rv != null) {
            var manager = new LinearLayoutManager((Context) AppContextHolder.instance
                    .getApplication(), 0, false);
            rv.setLayoutManager((RecyclerView.LayoutManager)manager);
            rv.setAdapter((RecyclerView.Adapter)adapter);
        }
        // subList(0, 2) is a view backed by tagsInfo, so [a, b, c] gives [a, b]; a list of one tag
        // or an empty list is passed whole, and with null setTags is not called at all.
        if(tagsInfo != null) {
            if (tagsInfo.size() >= 2) {
                List<String> firstTwo = tagsInfo.subList(0, 2);
                adapter.setTags(firstTwo);
            } else {
                adapter.setTags(tagsInfo);
            }
        }
    }
}
