/*
 * Lists coin records in a RecyclerView, one row per NPRCoinsEntity showing its amount, tag, date,
 * book name with purchased chapters, and expiry. The list arrives through setItems, which stores
 * the caller's list without refreshing, or through appendItems, which adds to it and refreshes
 * everything. RecyclerView calls onCreateViewHolder to inflate a row and cache its views in
 * RcoinsViewHolder, then onBindViewHolder, which hands off to bind. bind fetches the entry through
 * the bounds-checked getItem and sets or clears each view, so a recycled row does not keep another
 * entry's text or visibility; starType only changes the color of positive amounts.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPRCoinsEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RcoinsAdapter extends RecyclerView.Adapter<RcoinsAdapter.RcoinsViewHolder> {


    /**
     * Fixed at construction; when true, positive amounts use color_star, otherwise yellow_15. Zero
     * and negative amounts ignore it.
     */
    private final boolean starType;
    /**
     * Null until setItems or the first non-empty appendItems; while null, getItemCount reports 0
     * and getItem returns null. setItems keeps the caller's list itself, so a later appendItems
     * adds into that same list.
     */
    private ArrayList<NPRCoinsEntity> items;
    private final Context context;

    public RcoinsAdapter(Context mContext, boolean starType) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        this.starType = starType;
    }

    public final boolean getStarType() {
        return starType;
    }

    @Override
    public void onBindViewHolder(RcoinsViewHolder holder, int i) {
        bind(holder, i);
    }

    /**
     * Replaces the reference only and notifies no observer, so rows already on screen change only
     * once the adapter is refreshed.
     */
    public final void setItems(ArrayList<NPRCoinsEntity> items) {
        this.items = items;
    }

    public final void appendItems(ArrayList<NPRCoinsEntity> list) {
        // A null or empty list returns early without a refresh, so appending nothing never redraws
        // the list.
        if (list == null) {
            return;
        }
        if (!((Collection) list).isEmpty()) {
            if (items == null) {
                items = new ArrayList<>();
            }

            ArrayList<NPRCoinsEntity> arrayList = items;
            if (arrayList != null) {
                arrayList.addAll(list);
            }
            // A full refresh rather than a range insert, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    @Override
    public RcoinsViewHolder onCreateViewHolder(ViewGroup parent, int p1) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflated with the adapter's context; parent supplies the layout params, and attachToRoot
        // is false because RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rcoins_detail_list_new, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new RcoinsViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        ArrayList<NPRCoinsEntity> arrayList = items;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Returns the entry at i, or null when the list is missing or i lies outside 0 to size-1. With
     * three entries, i = 3 or i = -1 yields null, and bind then returns without touching the row.
     */
    private final NPRCoinsEntity getItem(int i) {
        if (items == null) {
            return null;
        }
        boolean z = false;
        if (i >= 0) {
            ArrayList<NPRCoinsEntity> arrayList = items;
            Intrinsics.checkNotNull(arrayList);
            if (i < arrayList.size()) {
                z = true;
            }
        }

        if (z) {
            ArrayList<NPRCoinsEntity> arrayList2 = items;
            Intrinsics.checkNotNull(arrayList2);
            return arrayList2.get(i);
        }

        return null;
    }

    /**
     * Fills a row from the entry at position i. Each view is null-checked because findViewById
     * returns null when the layout lacks that id.
     */
    public void bind(RcoinsViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        NPRCoinsEntity item = getItem(i);
        if (item == null) {
            return;
        }
        Integer amount = item.getAmount();
        // A missing amount counts as 0, which takes the non-positive branches below: bare text in
        // black_99.
        int i2 = amount == null ? 0 : amount;

        // A positive amount goes through the expire_rcoins_5 template, so 50 fills the template
        // with "50". Zero or negative amounts are shown bare, so -20 shows as "-20".
        if (i2 > 0) {
            TextView numView = holder.getNumView();
            if (numView != null) {
                String string = AppContextHolder.getApp().getResources().getString(R.string.expire_rcoins_5);
                Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().resources.get…R.string.expire_rcoins_5)");
                String format = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(i2)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                numView.setText(format);
            }
        } else {
            TextView numView2 = holder.getNumView();
            if (numView2 != null) {
                numView2.setText(String.valueOf(i2));
            }
        }

        if (i2 > 0) {
            if (getStarType()) {
                TextView numView3 = holder.getNumView();
                if (numView3 != null) {
                    numView3.setTextColor(AppContextHolder.getApp().getResources().getColor(R.color.color_star));
                }
            } else {
                TextView numView4 = holder.getNumView();
                if (numView4 != null) {
                    numView4.setTextColor(AppContextHolder.getApp().getResources().getColor(R.color.yellow_15));
                }
            }
        } else {
            TextView numView5 = holder.getNumView();
            if (numView5 != null) {
                numView5.setTextColor(AppContextHolder.getApp().getResources().getColor(R.color.black_99));
            }
        }

        String dateName = item.getDateName();
        // A null or empty dateName clears the date, so a recycled row does not show an old one.
        if (!(dateName == null || dateName.length() == 0)) {
            try {
                // dateName is read as an eight-digit year, month, day string, and the fixed
                // Locale.US keeps the parse independent of the device locale. A string that fails
                // to parse throws into the catch below, which clears the date.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                String dateName2 = item.getDateName();
                if (dateName2 == null) {
                    dateName2 = "";
                }
                Date parse = simpleDateFormat.parse(dateName2);
                TextView dateView = holder.getDateView();
                if (dateView != null) {
                    dateView.setText(DateUtils2.formatDateUs(parse == null ? 0L : parse.getTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                TextView dateView2 = holder.getDateView();
                if (dateView2 != null) {
                    dateView2.setText("");
                }
            }
        } else {
            TextView dateView3 = holder.getDateView();
            if (dateView3 != null) {
                dateView3.setText("");
            }
        }
        String bookName = item.getBookName();
        // With a book name, the name plus chapter suffix and the line view are shown. Without one,
        // both are hidden.
        if (!(bookName == null || bookName.length() == 0)) {
            TextView bookNameView = holder.getBookNameView();
            if (bookNameView != null) {
                bookNameView.setText(formatPurchaseChapters(item.getBookName(), item.getPurchasedChapterIdList()));
            }
            TextView bookNameView2 = holder.getBookNameView();
            if (bookNameView2 != null) {
                bookNameView2.setVisibility(View.VISIBLE);
            }
            View lineView = holder.getLineView();
            if (lineView != null) {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            View lineView2 = holder.getLineView();
            if (lineView2 != null) {
                lineView2.setVisibility(View.GONE);
            }
            TextView bookNameView3 = holder.getBookNameView();
            if (bookNameView3 != null) {
                bookNameView3.setVisibility(View.GONE);
            }
        }
        // A timestamp of zero or less means no expiry and hides the view.
        if (item.getExpireTimestamp() > 0) {
            TextView expireView = holder.getExpireView();
            if (expireView != null) {
                expireView.setVisibility(View.VISIBLE);
            }

            TextView expireView2 = holder.getExpireView();
            if (expireView2 != null) {
                String string2 = AppContextHolder.getApp().getResources().getString(R.string.expire_rcoins_3);
                Intrinsics.checkNotNullExpressionValue(string2, "wwkk.app().resources.get…R.string.expire_rcoins_3)");
                // The stored timestamp is in seconds. Multiplying by 1000 gives the milliseconds
                // that formatDateUs also receives from parse.getTime() above.
                String format2 = String.format(string2, Arrays.copyOf(new Object[]{DateUtils2.formatDateUs(item.getExpireTimestamp() * 1000)}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
                expireView2.setText(format2);
            }
        } else {
            TextView expireView3 = holder.getExpireView();
            if (expireView3 != null) {
                expireView3.setVisibility(View.GONE);
            }
        }
        // TextUtils.isEmpty covers both null and empty, and the tag is cleared so a recycled row
        // drops the previous tag.
        if (TextUtils.isEmpty(item.getCoinTagName())) {
            TextView tagView = holder.getTagView();
            if (tagView != null) {
                tagView.setText("");
            }
        } else {
            TextView tagView2 = holder.getTagView();
            if (tagView2 != null) {
                tagView2.setText(item.getCoinTagName());
            }
        }
    }

    /** Appends the purchased chapter (or first-to-last chapter range) to the book name. */
    private final String formatPurchaseChapters(String str, List<Integer> list) {
        // With no chapters, the bare name is returned, and a null name becomes an empty string.
        if (list == null || list.isEmpty()) {
            return str == null ? "" : str;
        } else if (list.size() == 1) {
            int firstChapter = ((Number) CollectionsKt.first(list)).intValue();
            String string = AppContextHolder.getApp().getString(R.string.string_rcoins_detail_purchase_chapters_single, Integer.valueOf(firstChapter));
            Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(\n  …Chapter\n                )");

            StringBuilder sb = new StringBuilder();
            if (str == null) {
                // A null name still gets the separating space, so the result starts with ' '.
                str = "";
            }

            sb.append(str);
            sb.append(' ');
            sb.append(string);
            return sb.toString();
        } else {
            // With several chapters, only the first and last entries in list order become the
            // range ends, so [3, 7, 5] gives 3 to 5, not 3 to 7.
            int firstChapter = ((Number) CollectionsKt.first(list)).intValue();
            int lastChapter = ((Number) CollectionsKt.last(list)).intValue();
            String string2 = AppContextHolder.getApp().getString(R.string.string_rcoins_detail_purchase_chapters_multi, Integer.valueOf(firstChapter), Integer.valueOf(lastChapter));
            Intrinsics.checkNotNullExpressionValue(string2, "wwkk.app().getString(\n  …Chapter\n                )");

            StringBuilder sb2 = new StringBuilder();
            if (str == null) {
                str = "";
            }

            sb2.append(str);
            sb2.append(' ');
            sb2.append(string2);
            return sb2.toString();
        }
    }

    /**
     * Looks up each row view once at creation, so bind reads fields instead of searching the view
     * tree on every rebind. Any field may be null when the inflated layout lacks that id.
     */
    public static final class RcoinsViewHolder extends RecyclerView.ViewHolder {
        private final TextView bookNameView;
        private final TextView dateView;
        private final TextView expireView;
        private final View lineView;
        private final TextView numView;
        private final TextView tagView;

        public RcoinsViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            numView = (TextView) itemView.findViewById(R.id.tv_rcoins_num);
            tagView = (TextView) itemView.findViewById(R.id.tv_rcoins_tag);
            dateView = (TextView) itemView.findViewById(R.id.tv_rcoins_date);
            bookNameView = (TextView) itemView.findViewById(R.id.tv_rcoins_book_name);
            expireView = (TextView) itemView.findViewById(R.id.tv_rcoins_expire_date);
            // bind shows or hides this view together with the book name.
            lineView = itemView.findViewById(R.id.fl_line);
        }

        public final TextView getNumView() {
            return numView;
        }

        public final TextView getTagView() {
            return tagView;
        }

        public final TextView getDateView() {
            return dateView;
        }

        public final TextView getBookNameView() {
            return bookNameView;
        }

        public final TextView getExpireView() {
            return expireView;
        }

        public final View getLineView() {
            return lineView;
        }
    }
}
