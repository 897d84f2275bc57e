/*
 * Fills one book-collection row and handles its click, and also opens a single book's detail page.
 * bind is called from SimpleBookCollectionAdapter.onBindViewHolder. It loads the cover with
 * rounded corners, shows the list name and a count of serial book IDs, and puts a click listener
 * on the row background. That listener runs onItemClick, which, once the throttle allows, builds a
 * page link code, reports the click and launches BookListDetailActivity with the same code.
 * openBook only forwards to PageNavigator.openBookDetail, with fixed values for the options it
 * does not take.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookListDetailActivity;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class BookCollectionBinder {
    public static final BookCollectionBinder INSTANCE = new BookCollectionBinder();

    private BookCollectionBinder() {
    }

    public final void openBook(Context context, RBookInfo bookInfo,
                               String taId, String taName, String recTuId, String extraInfo) {
        // context, bookInfo and recTuId must be non-null. taId, taName and extraInfo may be null,
        // and a null extraInfo is sent as an empty string.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bookInfo, "bookInfo");
        Intrinsics.checkNotNullParameter(recTuId, "recTuId");

        PageNavigator.openBookDetail(
                context,
                bookInfo,
                taId,
                taName,
                false,
                recTuId,
                extraInfo == null ? "" : extraInfo,
                null,
                -1,
                null,
                null,
                null,
                0,
                false
        );
    }

    public final void bind(Context mContext, NBookCollection bookInfo,
                           SimpleBookCollectionAdapter.ViewHolder holder, int pageNum, int position, String recTuId) {
        // Every view slot in the holder is null-checked below, so a layout missing one of the ids
        // still binds the others.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(bookInfo, "bookInfo");
        Intrinsics.checkNotNullParameter(holder, "holder");

        // ========== 封面 ==========
        NPRCornerImgView coverView = holder.getCoverView();
        if (coverView != null) {
            // The corner radius is 4 dp converted to pixels, so a density of 2.0 gives 8 px; the
            // 1.0f factor leaves the value unchanged.
            RoundedCorners roundedCorners =
                    new RoundedCorners((int) (1.0f * DensityUtils.instance.dpToPx(mContext, 4f)));

            // DiskCacheStrategy.DATA caches the fetched source data, so the rounded-corner
            // transform is applied again on each decode. The placeholder shows until the cover
            // loads.
            GlideHelper.glideWith(mContext)
                    .load(bookInfo.getBookListCover())
                    .placeholder(R.drawable.book_sample_two)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(coverView);
        }

        // ========== 书单名称 ==========
        TextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText(bookInfo.getBookListName());
        }

        // ========== 书籍数量 ==========
        String template = mContext.getString(R.string.book_collection_1);
        Intrinsics.checkNotNullExpressionValue(template, "mContext.getString(R.string.book_collection_1)");

        Object[] args = new Object[1];
        Integer[] serialBookIds = bookInfo.getSerialBookIds();
        // The count is the number of serial book IDs, or 0 when that array is null; a list with 12
        // IDs formats the template with 12.
        args[0] = (serialBookIds == null ? 0 : serialBookIds.length);

        String tips = String.format(template, Arrays.copyOf(args, 1));
        Intrinsics.checkNotNullExpressionValue(tips, "java.lang.String.format(format, *args)");

        TextView numView = holder.getNumView();
        if (numView != null) {
            numView.setText(tips);
        }

        // ========== 点击事件 ==========
        ConstraintLayout bgLayout = holder.getBgLayout();
        if (bgLayout != null) {
            // bookInfo fills two parameters. A recycled holder gets a new listener on every bind,
            // so a click always refers to the item bound last.
            bgLayout.setOnClickListener(v -> onItemClick(pageNum, position, bookInfo, recTuId, mContext, bookInfo, v));
        }
    }

    private static final void onItemClick(
            int pageNum,
            int position,
            NBookCollection $bookInfo,
            String recTuId,
            Context $mContext,
            NBookCollection $this_run,
            View it
    ) {
        Intrinsics.checkNotNullParameter($bookInfo, "$bookInfo");
        Intrinsics.checkNotNullParameter($mContext, "$mContext");
        Intrinsics.checkNotNullParameter($this_run, "$this_run");

        // Repeated taps inside the throttle window do nothing: no report and no navigation.
        if (ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
            String pageSection = "0119";

            ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
            // position is zero-based and the link code takes a one-based slot, so the third row
            // (position 2) is sent as 3.
            String pageId = manager.buildPageLinkCode("001", pageSection, pageNum, position + 1);

            // The list id is sent as text, so a null id becomes the string "null" here, while the
            // launch below uses -1.
            ReaderChapterManager.reportRecAction(
                    ReaderChapterManager.Companion.getInstance(),
                    pageId,
                    String.valueOf($bookInfo.getBookListId()),
                    "discover",
                    "click",
                    false,
                    0L,
                    0L,
                    0L,
                    recTuId,
                    null, null, null, null, null, null,
                    0,
                    0,
                    false,
                    0,
                    null,
                    1048304,
                    null
            );

            BookListDetailActivity.Companion companion = BookListDetailActivity.Companion;
            Context context = $mContext;

            Integer bookListId = $this_run.getBookListId();
            int id = (bookListId == null ? -1 : bookListId.intValue());

            // The same pageId goes to the report and to the detail screen, which ties the opened
            // page to the reported click.
            companion.launch(context, id, pageId, "discover", recTuId);
        }
    }
}
