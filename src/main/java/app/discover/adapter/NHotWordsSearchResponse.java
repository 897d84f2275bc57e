/*
 * Wraps the list of NHotWordsSearchItem entries that Gson reads from the "hot_words" key; the
 * field stays null if the key is absent. Equality and hash delegate to the list, so two responses
 * match when their lists hold equal items in the same order.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NHotWordsSearchResponse {
    @SerializedName("hot_words")
    private ArrayList<NHotWordsSearchItem> hotWords;

    @Nullable
    public final ArrayList<NHotWordsSearchItem> getHotWords() {
        return this.hotWords;
    }

    public NHotWordsSearchResponse() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NHotWordsSearchResponse)) {
            return false;
        }
        NHotWordsSearchResponse that = (NHotWordsSearchResponse) other;
        return Intrinsics.areEqual(this.hotWords, that.hotWords);
    }

    @Override
    public int hashCode() {
        return this.hotWords == null ? 0 : this.hotWords.hashCode();
    }

    @Override
    public String toString() {
        // The printed label is hotWordsLists, not the field name hotWords.
        return "NHotWordsSearchResponse(hotWordsLists=" + this.hotWords + ")";
    }
}
