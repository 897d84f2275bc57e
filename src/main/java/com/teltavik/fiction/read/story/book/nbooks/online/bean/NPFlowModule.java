/*
 * Holds one module record: three strings, a category id, eight optional lists, one optional nested
 * RNoAdConf, and two view-all settings. Gson fills it from JSON through the @SerializedName keys,
 * and the object is passed between Android components as a Parcelable. writeToParcel and the
 * CREATOR's readFromParcel flatten and rebuild all fifteen fields in one fixed order, and nothing
 * but that shared order keeps the two in step. equals, hashCode and toString walk the same fields
 * in the same order, so a Parcel round trip gives an equal object whenever the nested element
 * types also round-trip to equal values.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is nullable, and none is final, so Gson can assign the fields after construction;
 * callers must null-check each getter's result before use.
 */
public final class NPFlowModule implements Parcelable {
    @SerializedName(value = "type")
    private String moduleType;
    @SerializedName(value = "module_title")
    private String moduleTitle;
    @SerializedName(value = "module_name")
    private String moduleName;
    @SerializedName(value = "category_id")
    private Integer categoryId;
    @SerializedName(value = "books")
    private ArrayList<RBookInfo> books;
    @SerializedName(value = "audio_books")
    private ArrayList<NPAudioBook> audioBooks;
    @SerializedName(value = "fast_entry_list")
    private List<NFastEntryItem> fastEntryList;
    /**
     * Boxed rather than primitive so that a missing value can be told apart from false; the Parcel
     * format keeps that difference with a presence flag.
     */
    @SerializedName(value = "show_view_all")
    private Boolean showViewAll;
    @SerializedName(value = "banners")
    private List<DiscoverBannerResponse> banners;
    @SerializedName(value = "ranks")
    private List<NPHotRankItem> ranks;
    @SerializedName(value = "no_ads_conf")
    private RNoAdConf noAdConf;
    @SerializedName(value = "top_reviews")
    private ArrayList<NPTopReview> topReviews;
    @SerializedName(value = "book_with_collections")
    private ArrayList<NPBookOrCollection> bookWithCollections;
    @SerializedName(value = "genres")
    private ArrayList<NPHotGenre> genres;
    @SerializedName(value = "show_view_all_num")
    private Integer viewAllNum;

    /**
     * Rebuilds instances from the flat int and string stream written by writeToParcel; it reads
     * from the Parcel's current position and leaves the position just after this object, so the
     * next object can follow it in the same Parcel.
     */
    public static final Creator<NPFlowModule> CREATOR = new Creator<NPFlowModule>() {
        public NPFlowModule createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public NPFlowModule[] newArray(int size) {
            return newModuleArray(size);
        }

        // Each nullable value is preceded by a presence flag (0 = null).
        private final NPFlowModule readFromParcel(Parcel parcel) {
            // Strings carry no separate presence flag because Parcel.readString and writeString
            // already encode null themselves.
            String moduleType = parcel.readString();
            String moduleTitle = parcel.readString();
            String moduleName = parcel.readString();
            // A present categoryId takes two ints and a missing one takes one: 42 arrives as 1,
            // 42, and null arrives as a single 0.
            Integer categoryId = parcel.readInt() == 0 ? null : parcel.readInt();
            ArrayList books;
            // Every list uses the layout flag, size, then elements. A list of two books arrives as
            // 1, 2, followed by each RBookInfo's own data, an empty list as 1, 0, and null as a
            // lone 0.
            if (parcel.readInt() == 0) {
                books = null;
            } else {
                int size = parcel.readInt();
                books = new ArrayList(size);
                // Each element's CREATOR consumes exactly the data that element's writeToParcel
                // produced, so after the loop the stream is positioned at the next field's flag.
                for (int i = 0; i != size; i++) {
                    books.add(RBookInfo.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList audioBooks;
            if (parcel.readInt() == 0) {
                audioBooks = null;
            } else {
                int size = parcel.readInt();
                audioBooks = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    audioBooks.add(NPAudioBook.CREATOR.createFromParcel(parcel));
                }
            }
            // Rebuilt as an ArrayList whatever List type was written; List.equals compares only
            // elements in order, so the restored object still equals the original.
            ArrayList fastEntryList;
            if (parcel.readInt() == 0) {
                fastEntryList = null;
            } else {
                int size = parcel.readInt();
                fastEntryList = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    fastEntryList.add(NFastEntryItem.CREATOR.createFromParcel(parcel));
                }
            }
            // Two ints when present: true arrives as 1, 1, false as 1, 0, and null as a single 0.
            Boolean showViewAll = parcel.readInt() == 0 ? null : parcel.readInt() != 0;
            ArrayList banners;
            if (parcel.readInt() == 0) {
                banners = null;
            } else {
                int size = parcel.readInt();
                banners = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    banners.add(DiscoverBannerResponse.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList ranks;
            if (parcel.readInt() == 0) {
                ranks = null;
            } else {
                int size = parcel.readInt();
                ranks = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    ranks.add(NPHotRankItem.CREATOR.createFromParcel(parcel));
                }
            }
            // A single nested object, so it has a presence flag but no size; RNoAdConf's CREATOR
            // reads its own fields straight after the flag.
            RNoAdConf noAdConf = parcel.readInt() == 0 ? null : RNoAdConf.CREATOR.createFromParcel(parcel);
            ArrayList topReviews;
            if (parcel.readInt() == 0) {
                topReviews = null;
            } else {
                int size = parcel.readInt();
                topReviews = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    topReviews.add(NPTopReview.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList bookWithCollections;
            if (parcel.readInt() == 0) {
                bookWithCollections = null;
            } else {
                int size = parcel.readInt();
                bookWithCollections = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    bookWithCollections.add(NPBookOrCollection.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList genres;
            if (parcel.readInt() == 0) {
                genres = null;
            } else {
                int size = parcel.readInt();
                genres = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    genres.add(NPHotGenre.CREATOR.createFromParcel(parcel));
                }
            }
            // Read last because writeToParcel writes it last; moving either side alone would make
            // every read from the moved field onward pick up the wrong ints.
            Integer viewAllNum = parcel.readInt() == 0 ? null : parcel.readInt();
            // Argument order must match the constructor signature, not the Parcel order. The two
            // agree here, but a new field needs care in both places.
            return new NPFlowModule(moduleType, moduleTitle, moduleName, categoryId, books, audioBooks, fastEntryList, showViewAll, banners, ranks, noAdConf, topReviews, bookWithCollections, genres, viewAllNum);
        }

        private final NPFlowModule[] newModuleArray(int size) {
            return new NPFlowModule[size];
        }
    };

    /**
     * Stores the given references as they are, so the caller and this object share the same list
     * instances.
     */
    public NPFlowModule(String moduleType, String moduleTitle, String moduleName, Integer categoryId, ArrayList<RBookInfo> books, ArrayList<NPAudioBook> audioBooks, List<NFastEntryItem> fastEntryList, Boolean showViewAll, List<DiscoverBannerResponse> banners, List<NPHotRankItem> ranks, RNoAdConf noAdConf, ArrayList<NPTopReview> topReviews, ArrayList<NPBookOrCollection> bookWithCollections, ArrayList<NPHotGenre> genres, Integer viewAllNum) {
        this.moduleType = moduleType;
        this.moduleTitle = moduleTitle;
        this.moduleName = moduleName;
        this.categoryId = categoryId;
        this.books = books;
        this.audioBooks = audioBooks;
        this.fastEntryList = fastEntryList;
        this.showViewAll = showViewAll;
        this.banners = banners;
        this.ranks = ranks;
        this.noAdConf = noAdConf;
        this.topReviews = topReviews;
        this.bookWithCollections = bookWithCollections;
        this.genres = genres;
        this.viewAllNum = viewAllNum;
    }

    // Defaults: showViewAll is false and viewAllNum is 0, everything else null.
    public NPFlowModule() {
        // Gson builds through this no-arg constructor before it assigns fields, so any key missing
        // from the JSON keeps the defaults set here.
        this((String) null, (String) null, (String) null, (Integer) null, (ArrayList) null, (ArrayList) null, (List) null, Boolean.valueOf(false), (List) null, (List) null, (RNoAdConf) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, Integer.valueOf(0));
    }

    public final String getModuleType() {
        return moduleType;
    }

    public final String getModuleTitle() {
        return moduleTitle;
    }

    public final String getModuleName() {
        return moduleName;
    }

    public final Integer getCategoryId() {
        return categoryId;
    }

    /**
     * Like the other list getters, returns the internal list itself. Changes made through it alter
     * this object's equals, hashCode and what a later writeToParcel emits.
     */
    public final ArrayList<RBookInfo> getBooks() {
        return books;
    }

    public final ArrayList<NPAudioBook> getAudioBooks() {
        return audioBooks;
    }

    public final List<NFastEntryItem> getFastEntryList() {
        return fastEntryList;
    }

    public final Boolean getShowViewAll() {
        return showViewAll;
    }

    public final List<DiscoverBannerResponse> getBanners() {
        return banners;
    }

    public final List<NPHotRankItem> getRanks() {
        return ranks;
    }

    public final RNoAdConf getNoAdConf() {
        return noAdConf;
    }

    public final ArrayList<NPTopReview> getTopReviews() {
        return topReviews;
    }

    public final ArrayList<NPBookOrCollection> getBookWithCollections() {
        return bookWithCollections;
    }

    public final ArrayList<NPHotGenre> getGenres() {
        return genres;
    }

    public final Integer getViewAllNum() {
        return viewAllNum;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor, the only special content this
     * bitmask reports.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NPFlowModule)) {
            return false;
        }
        NPFlowModule module = (NPFlowModule) o;
        // Compares all fifteen fields with Objects.equals, so two nulls match, and lists match
        // when they have the same size and pairwise equal elements in order.
        return Objects.equals(moduleType, module.moduleType)
                && Objects.equals(moduleTitle, module.moduleTitle)
                && Objects.equals(moduleName, module.moduleName)
                && Objects.equals(categoryId, module.categoryId)
                && Objects.equals(books, module.books)
                && Objects.equals(audioBooks, module.audioBooks)
                && Objects.equals(fastEntryList, module.fastEntryList)
                && Objects.equals(showViewAll, module.showViewAll)
                && Objects.equals(banners, module.banners)
                && Objects.equals(ranks, module.ranks)
                && Objects.equals(noAdConf, module.noAdConf)
                && Objects.equals(topReviews, module.topReviews)
                && Objects.equals(bookWithCollections, module.bookWithCollections)
                && Objects.equals(genres, module.genres)
                && Objects.equals(viewAllNum, module.viewAllNum);
    }

    @Override
    public int hashCode() {
        // Folds the same fields in the same order as equals, with null counting as 0 and int
        // overflow wrapping. If only moduleType is set, the result is moduleType.hashCode() times
        // 31 to the 14th power.
        int result = moduleType == null ? 0 : moduleType.hashCode();
        result = result * 31 + (moduleTitle == null ? 0 : moduleTitle.hashCode());
        result = result * 31 + (moduleName == null ? 0 : moduleName.hashCode());
        result = result * 31 + (categoryId == null ? 0 : categoryId.hashCode());
        result = result * 31 + (books == null ? 0 : books.hashCode());
        result = result * 31 + (audioBooks == null ? 0 : audioBooks.hashCode());
        result = result * 31 + (fastEntryList == null ? 0 : fastEntryList.hashCode());
        result = result * 31 + (showViewAll == null ? 0 : showViewAll.hashCode());
        result = result * 31 + (banners == null ? 0 : banners.hashCode());
        result = result * 31 + (ranks == null ? 0 : ranks.hashCode());
        result = result * 31 + (noAdConf == null ? 0 : noAdConf.hashCode());
        result = result * 31 + (topReviews == null ? 0 : topReviews.hashCode());
        result = result * 31 + (bookWithCollections == null ? 0 : bookWithCollections.hashCode());
        result = result * 31 + (genres == null ? 0 : genres.hashCode());
        return result * 31 + (viewAllNum == null ? 0 : viewAllNum.hashCode());
    }

    @Override
    public String toString() {
        // Lists and nested objects print through their own toString, so the output is only as
        // detailed as those classes make it.
        return "NPFlowModule(moduleType=" + moduleType + ", moduleTitle=" + moduleTitle + ", moduleName=" + moduleName
                + ", categoryId=" + categoryId + ", books=" + books + ", audioBooks=" + audioBooks + ", fastEntryList="
                + fastEntryList + ", showViewAll=" + showViewAll + ", banners=" + banners + ", ranks=" + ranks
                + ", noAdConf=" + noAdConf + ", topReviews=" + topReviews + ", bookWithCollections="
                + bookWithCollections + ", genres=" + genres + ", viewAllNum=" + viewAllNum + ")";
    }

    /**
     * Must emit the fields in exactly the order readFromParcel consumes them; each nullable field
     * gets a 0 flag for null, or a 1 followed by its value.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.moduleType);
        out.writeString(this.moduleTitle);
        out.writeString(this.moduleName);
        // Copies the field to a local before the null check, so the check and the write see the
        // same reference.
        Integer categoryId = this.categoryId;
        if (categoryId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(categoryId.intValue());
        }
        ArrayList books = this.books;
        if (books == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The size is written before the elements so the reader can allocate the list and know
            // when to stop; a list of three books writes 1, 3, then three RBookInfo blocks.
            out.writeInt(books.size());
            Iterator bookIterator = books.iterator();
            // Each element writes itself with the same flags; a null element inside a list throws
            // a NullPointerException here, because only the list itself gets a presence flag.
            while (bookIterator.hasNext()) {
                ((RBookInfo) bookIterator.next()).writeToParcel(out, flags);
            }
        }
        ArrayList audioBooks = this.audioBooks;
        if (audioBooks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(audioBooks.size());
            Iterator audioBookIterator = audioBooks.iterator();
            while (audioBookIterator.hasNext()) {
                ((NPAudioBook) audioBookIterator.next()).writeToParcel(out, flags);
            }
        }
        // Accepts any List implementation; only the size and the iteration order reach the Parcel.
        List fastEntryList = this.fastEntryList;
        if (fastEntryList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(fastEntryList.size());
            Iterator entryIterator = fastEntryList.iterator();
            while (entryIterator.hasNext()) {
                ((NFastEntryItem) entryIterator.next()).writeToParcel(out, flags);
            }
        }
        // Encoded as two ints rather than Parcel.writeBoolean, matching the readInt pair in
        // readFromParcel.
        Boolean showViewAll = this.showViewAll;
        if (showViewAll == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(showViewAll.booleanValue() ? 1 : 0);
        }
        List banners = this.banners;
        if (banners == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(banners.size());
            Iterator bannerIterator = banners.iterator();
            while (bannerIterator.hasNext()) {
                ((DiscoverBannerResponse) bannerIterator.next()).writeToParcel(out, flags);
            }
        }
        List ranks = this.ranks;
        if (ranks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(ranks.size());
            Iterator rankIterator = ranks.iterator();
            while (rankIterator.hasNext()) {
                ((NPHotRankItem) rankIterator.next()).writeToParcel(out, flags);
            }
        }
        // No size is written, only the flag and then RNoAdConf's own data, mirroring the single
        // createFromParcel call on the read side.
        RNoAdConf noAdConf = this.noAdConf;
        if (noAdConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            noAdConf.writeToParcel(out, flags);
        }
        ArrayList topReviews = this.topReviews;
        if (topReviews == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(topReviews.size());
            Iterator reviewIterator = topReviews.iterator();
            while (reviewIterator.hasNext()) {
                ((NPTopReview) reviewIterator.next()).writeToParcel(out, flags);
            }
        }
        ArrayList bookWithCollections = this.bookWithCollections;
        if (bookWithCollections == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(bookWithCollections.size());
            Iterator collectionIterator = bookWithCollections.iterator();
            while (collectionIterator.hasNext()) {
                ((NPBookOrCollection) collectionIterator.next()).writeToParcel(out, flags);
            }
        }
        ArrayList genres = this.genres;
        if (genres == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(genres.size());
            Iterator genreIterator = genres.iterator();
            while (genreIterator.hasNext()) {
                ((NPHotGenre) genreIterator.next()).writeToParcel(out, flags);
            }
        }
        // Last field in the stream, so its two ints end this object's data in the Parcel.
        Integer viewAllNum = this.viewAllNum;
        if (viewAllNum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(viewAllNum.intValue());
        }
    }
}
