package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBookHotTagItem;

import java.util.ArrayList;

/**
 * The genres tab's tag list: every tag, the most used first.
 */
public final class HotTagsResponse {
    @SerializedName("tags")
    private ArrayList<NBookHotTagItem> data;

    public ArrayList<NBookHotTagItem> getData() {
        return data;
    }
}
