/*
 * Holds four Gson-mapped lists for a book's details page: characters, comments, headers and hot
 * tags, and can be passed through an Android Parcel. Only characters and headers have getters.
 * Each list is written to the parcel as a 0 flag when it is null, or as a 1 flag, a count and each
 * element's own parcel data. readFromParcel consumes the lists in the same order with each item
 * type's CREATOR, so the order characters, comments, headers, hotTags must stay identical on both
 * sides.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookNewDetailsInfo implements Parcelable {
    /**
     * Assigned in the static block; Android locates it by this name to recreate instances from a
     * Parcel.
     */
    public static final Creator<RBookNewDetailsInfo> CREATOR;
    @SerializedName(
            value = "characters"
    )
    private List<ItemCharacters> characters;
    @SerializedName(
            value = "comments"
    )
    private List<ItemComments> comments;
    @SerializedName(
            value = "headers"
    )
    private List<ItemHeaders> headers;
    @SerializedName(
            value = "hot_tags"
    )
    private List<ItemHotTags> hotTags;

    /**
     * Stores the given lists as they are, so any List implementation works here. After a parcel
     * round trip, each non-null list comes back as an ArrayList.
     */
    public RBookNewDetailsInfo(List<ItemCharacters> characters, List<ItemComments> comments, List<ItemHeaders> headers, List<ItemHotTags> hotTags) {
        this.characters = characters;
        this.comments = comments;
        this.headers = headers;
        this.hotTags = hotTags;
    }

    // Uses the default value for every argument whose bit is set in defaultsMask.
    public RBookNewDetailsInfo(List charactersList, List commentsList, List headersList, List hotTagsList, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 clears characters, 2 comments, 4 headers and 8 hotTags. For example, mask 5 keeps
        // only comments and hotTags from the arguments.
        this((defaultsMask & 1) != 0 ? (List)null : charactersList, (defaultsMask & 2) != 0 ? (List)null : commentsList, (defaultsMask & 4) != 0 ? (List)null : headersList, (defaultsMask & 8) != 0 ? (List)null : hotTagsList);
    }

    public final List<ItemCharacters> getCharacters() {
        return this.characters;
    }

    public final List<ItemHeaders> getHeaders() {
        return this.headers;
    }

    public RBookNewDetailsInfo() {
        // Mask 15 sets all four default bits, so every list starts null until Gson or a caller
        // fills it in.
        this((List)null, (List)null, (List)null, (List)null, 15, (DefaultConstructorMarker)null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list is compared null-safely and element by element, so a null list never equals an
     * empty one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RBookNewDetailsInfo)) {
            return false;
        } else {
            RBookNewDetailsInfo info = (RBookNewDetailsInfo)other;
            if (!Intrinsics.areEqual(this.characters, info.characters)) {
                return false;
            } else if (!Intrinsics.areEqual(this.comments, info.comments)) {
                return false;
            } else if (!Intrinsics.areEqual(this.headers, info.headers)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.hotTags, info.hotTags);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the four list hashes in declaration order with multiplier 31 and counts a null
        // list as 0; a null list and an empty one hash differently because an empty list's
        // hashCode is 1.
        int hotTagsHash = 0;
        List list = this.characters;
        int result = (list == null ? 0 : list.hashCode()) * 31;
        list = this.comments;
        result = (result + (list == null ? 0 : list.hashCode())) * 31;
        list = this.headers;
        result = (result + (list == null ? 0 : list.hashCode())) * 31;
        list = this.hotTags;
        if (list != null) {
            hotTagsHash = list.hashCode();
        }

        return result + hotTagsHash;
    }

    @Override
    public String toString() {
        return "RBookNewDetailsInfo(characters=" + this.characters + ", comments=" + this.comments + ", headers=" + this.headers + ", hotTags=" + this.hotTags + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Iterator iterator;
        List list;
        // A null list writes only the 0 flag, while an empty list writes 1 and then 0, which keeps
        // null and empty distinct after reading.
        if (this.characters == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            list = this.characters;
            out.writeInt(list.size());
            iterator = ((Iterable)list).iterator();

            // Each ItemCharacters writes its own fields; its CREATOR must read back exactly the
            // same number of values, or every later list is misaligned.
            while(iterator.hasNext()) {
                ItemCharacters character = (ItemCharacters)iterator.next();
                character.writeToParcel(out, flags);
            }
        }

        // Comments follow characters; the reader expects exactly this position.
        if (this.comments == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            list = this.comments;
            out.writeInt(list.size());
            iterator = ((Iterable)list).iterator();

            while(iterator.hasNext()) {
                ItemComments comment = (ItemComments)iterator.next();
                comment.writeToParcel(out, flags);
            }
        }

        // Headers come third in both the write and the read order.
        if (this.headers == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            list = this.headers;
            out.writeInt(list.size());
            iterator = ((Iterable)list).iterator();

            while(iterator.hasNext()) {
                ItemHeaders header = (ItemHeaders)iterator.next();
                header.writeToParcel(out, flags);
            }
        }

        // Hot tags are last, so the reader's final block decodes them.
        if (this.hotTags == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            list = this.hotTags;
            out.writeInt(list.size());
            iterator = ((Iterable)list).iterator();

            while(iterator.hasNext()) {
                ItemHotTags hotTag = (ItemHotTags)iterator.next();
                hotTag.writeToParcel(out, flags);
            }
        }

    }

    static {
        CREATOR = (Creator) new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }
            
            public final RBookNewDetailsInfo readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Stays null unless the flag is non-zero, mirroring the writer's null branch.
                ArrayList charactersList = null;
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    charactersList = new ArrayList(size);

                    // The loop runs exactly size times, consuming one ItemCharacters record per
                    // pass with that type's CREATOR.
                    for(int i = 0; i != size; ++i) {
                        charactersList.add(ItemCharacters.CREATOR.createFromParcel(parcel));
                    }
                }

                // Each list reads its own flag and count in turn, so skipping or reordering a
                // block shifts every read after it.
                ArrayList commentsList = null;
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    commentsList = new ArrayList(size);

                    for(int i = 0; i != size; ++i) {
                        commentsList.add(ItemComments.CREATOR.createFromParcel(parcel));
                    }
                }

                ArrayList headersList = null;
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    headersList = new ArrayList(size);

                    for(int i = 0; i != size; ++i) {
                        headersList.add(ItemHeaders.CREATOR.createFromParcel(parcel));
                    }
                }

                ArrayList hotTagsList = null;
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    hotTagsList = new ArrayList(size);

                    for(int i = 0; i != size; ++i) {
                        hotTagsList.add(ItemHotTags.CREATOR.createFromParcel(parcel));
                    }
                }

                // Lists rebuilt here are ArrayLists, and a list written as empty comes back empty
                // rather than null.
                return new RBookNewDetailsInfo((List)charactersList, (List)commentsList, (List)headersList, (List)hotTagsList);
            }
            
            // Returns an array of nulls of the given length, as Parcelable.Creator.newArray
            // requires.
            public final RBookNewDetailsInfo[] arrayOf(int value) {
                return new RBookNewDetailsInfo[value];
            }

            @Override
            public Object[] newArray(int size) {
                return arrayOf(size);
            }
        };
    }
}
