/*
 * Shows book collections in a RecyclerView. onCreateViewHolder inflates one row layout and wraps
 * it in the nested ViewHolder, which finds its four child views once. onBindViewHolder fetches the
 * collection for a position with a bounds check. It passes the collection, with the adapter's
 * context, page number and recTuId, to BookCollectionBinder.bind. The list starts empty, and
 * getCollections returns that same list object.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleBookCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String recTuId;
    private int pageNum;

    private List<NBookCollection> collections;

    /**
     * The context must be non-null. It inflates rows and is passed to the binder for image
     * loading, strings and navigation.
     */
    public SimpleBookCollectionAdapter(Context mContext) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        this.collections = new ArrayList<NBookCollection>();
    }

    public final Context getContext() {
        return context;
    }

    public final String getRecTuId() {
        return recTuId;
    }

    public final int getPageNum() {
        return pageNum;
    }

    public final List<NBookCollection> getCollections() {
        return collections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The parent is passed so that its layout params apply. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_item_book_collection,
                viewGroup,
                false
        );

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        // getCollection(position) 可能返回 null，先做空检查再 cast
        NBookCollection collection = getCollection(position);
        // With no collection at this position the holder is left as it was, so a recycled row
        // keeps its earlier content.
        if (collection == null) {
            return;
        }

        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        BookCollectionBinder binder = BookCollectionBinder.INSTANCE;

        Context ctx = getContext();
        int pageNum = getPageNum();
        String recTuId = getRecTuId();

        binder.bind(ctx, collection, holder, pageNum, position, recTuId);
    }

    @Override
    public int getItemCount() {
        List<NBookCollection> list = collections;
        // A null list counts as 0 rows.
        return list == null ? 0 : list.size();
    }

    private NBookCollection getCollection(int index) {
        List<NBookCollection> list = collections;
        if (list == null) {
            return null;
        }

        // Out-of-range indexes give null, so with 3 items both index 3 and index -1 return null.
        if (index < 0 || index >= list.size()) {
            return null;
        }

        return collections.get(index);
    }

    /**
     * Any of the four views may be null when the layout lacks its id, which is why the binder
     * checks each one before use.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout bgLayout;
        private final NPRCornerImgView coverView;
        private final TextView nameView;
        private final TextView numView;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            bgLayout = (ConstraintLayout) itemView.findViewById(R.id.view_book_collection_bg);
            coverView = (NPRCornerImgView) itemView.findViewById(R.id.image_book_collection_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_book_collection_name);
            numView = (TextView) itemView.findViewById(R.id.tv_book_collection_num);
        }

        public final ConstraintLayout getBgLayout() {
            return bgLayout;
        }

        public final NPRCornerImgView getCoverView() {
            return coverView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getNumView() {
            return numView;
        }
    }
}
