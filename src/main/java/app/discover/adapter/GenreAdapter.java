/*
 * Shows popular-genre tiles: each bind fills one holder's name, picture, rounded frame and
 * background color from one NPHotGenre. It then sets a fresh click listener on the tile root. That
 * listener captures the item and its bind-time index, and a tap logs a "popular_genre" event
 * before opening GenresBookActivity for the genre's tag. The holder only looks up its views and,
 * unlike the book adapters, stores no item, because everything a click needs lives in the lambda.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRoundFrameLayout;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHotGenre;

import feature.taskcenter.GenresBookActivity;

import java.util.HashMap;
import java.util.Map;

public final class GenreAdapter extends BaseViewDelegate<NPHotGenre, GenreAdapter.GenreHolder> {

    private final Context context;
    private String moduleName;
    private int moduleIndex;

    public GenreAdapter(@NonNull Context context, @NonNull String moduleName, int moduleIndex) {
        this.context = context;
        this.moduleName = moduleName;
        this.moduleIndex = moduleIndex;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onRecycle() {

    }

    public Context getContext() {
        return context;
    }

    public final void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public final void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    @Override
    public GenreHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View bannerRoot = layoutInflater.inflate(R.layout.view_item_v3_hot_genre, parent, false);
        return new GenreHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(GenreHolder holder, NPHotGenre item, int index) {
        LatoBoldTextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText(item.getTag());
        }

        ImageView picture = holder.getPicture();
        if (picture != null) {
            // The picture loads through the application context from AppContextHolder rather than
            // the adapter's context, and fitCenter scales it to fit inside the view.
            Glide.with(AppContextHolder.INSTANCE.getContext())
                    .load(item.getImg())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(picture);
        }

        NPRoundFrameLayout frame = holder.getFrame();
        if (frame != null) {
            // The 4dp radius is converted to pixels on each bind, so the corner size follows the
            // screen density.
            frame.setRadius(DensityUtils.INSTANCE.dpToPx(getContext(), 4.0F));
        }

        NPRoundFrameLayout frame1 = holder.getFrame();
        if (frame1 != null) {
            // The colour comes from the item's bgColor string, passed to ColorHelper with the
            // constant int as its second argument. It is set on every bind so a recycled frame
            // never keeps the previous genre's colour.
            frame1.setBackgroundColor(ColorHelper.INSTANCE.parseColor(item.getBgColor(), -16776961));
        }

        ConstraintLayout rvGenre = holder.getRoot();
        if (rvGenre != null) {
            // Replaced on each bind so the lambda holds this bind's item and index, not those from
            // the holder's earlier use.
            rvGenre.setOnClickListener(v -> onGenreClick(item, index, this, v));
        }
    }

    public static final class GenreHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout root;
        private final NPRoundFrameLayout frame;
        private final ImageView picture;
        private final LatoBoldTextView nameView;

        public GenreHolder(@NonNull View view) {
            super(view);
            this.root = view.findViewById(R.id.rv_genre);
            this.frame = view.findViewById(R.id.npFrame);
            this.picture = view.findViewById(R.id.iv_pic);
            this.nameView = view.findViewById(R.id.tv_genre);
        }

        public ConstraintLayout getRoot() {
            return root;
        }

        public NPRoundFrameLayout getFrame() {
            return frame;
        }

        public ImageView getPicture() {
            return picture;
        }

        public LatoBoldTextView getNameView() {
            return nameView;
        }
    }

    /**
     * A null tag is sent as an empty string both in the analytics map and in the screen parameter.
     * For example, a tile with tag "Romance" bound at index 2 logs click_record "Romance", and the
     * genre screen receives "Romance" with index 2 and "detail".
     */
    private static void onGenreClick(NPHotGenre $this$bindItem, int index, GenreAdapter this$0, View it) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "click");
        String tag = $this$bindItem.getTag();
        map.put("click_record", tag == null ? "" : tag);
        ScreenEventTracker.INSTANCE.trackEvent("popular_genre", map);
        NPNewGenresParam param = new NPNewGenresParam("genres_book", $this$bindItem.getTag() == null ? "" : $this$bindItem.getTag(), index, "detail", null, 16, null);
        GenresBookActivity.Companion.start(this$0.getContext(), param);
    }
}
