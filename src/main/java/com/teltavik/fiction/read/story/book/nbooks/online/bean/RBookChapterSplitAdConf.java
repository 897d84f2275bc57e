/*
 * Holds Gson-mapped settings for splitting a chapter with ads and for choosing an unlock config,
 * and can be passed through an Android Parcel. Three int settings and two lists are set through
 * the constructors, and only the string list can be changed afterwards. getFirstUnlockConf and
 * getUnlockConf never return a built-in fallback when a usable element exists in unlockConfList;
 * otherwise they build a fresh fallback NPUnlockConf on each call. writeToParcel and the CREATOR's
 * readFromParcel must keep the same field order: three ints, the string list, then a presence
 * flag, a count and each NPUnlockConf.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookChapterSplitAdConf implements Parcelable {
    /**
     * Read from the JSON key "divide_num"; it stays 0 when the key is absent and the no-arg
     * constructor was used.
     */
    @SerializedName("divide_num")
    private int mChapterSplitNum;
    @SerializedName("ad_insert_words")
    private int mAdAvgWords;
    @SerializedName("last_ad_end_words")
    private int mAdChapterEndWords;
    private ArrayList<String> mAdSplitUnlockList;
    /**
     * Null and empty are kept apart in the parcel: null writes a single 0 flag, while an empty
     * list writes 1 followed by a count of 0.
     */
    @SerializedName("unlock_confs")
    private ArrayList<NPUnlockConf> unlockConfList;

    /**
     * Stores both lists as given, so the caller and this object share the same ArrayList
     * instances.
     */
    public RBookChapterSplitAdConf(int mChapterSplitNum, int mAdAvgWords, int mAdChapterEndWords, ArrayList<String> mAdSplitUnlockList, ArrayList<NPUnlockConf> unlockConfList) {
        this.mChapterSplitNum = mChapterSplitNum;
        this.mAdAvgWords = mAdAvgWords;
        this.mAdChapterEndWords = mAdChapterEndWords;
        this.mAdSplitUnlockList = mAdSplitUnlockList;
        this.unlockConfList = unlockConfList;
    }

    // Uses the default value for every argument whose bit is set in defaultsMask.
    public RBookChapterSplitAdConf(int chapterSplitNum, int adAvgWords, int adChapterEndWords, ArrayList adSplitUnlockList, ArrayList confList, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 resets chapterSplitNum, 2 adAvgWords, 4 adChapterEndWords, 8 the string list and
        // 16 the conf list. For example, mask 31 sets all five bits, giving (0, 0, 0, null, null),
        // which is what the no-arg constructor passes.
        this((defaultsMask & 1) != 0 ? 0 : chapterSplitNum,
             (defaultsMask & 2) != 0 ? 0 : adAvgWords,
             (defaultsMask & 4) != 0 ? 0 : adChapterEndWords,
             (defaultsMask & 8) != 0 ? null : adSplitUnlockList,
             (defaultsMask & 16) != 0 ? null : confList);
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel; the
     * static block below assigns it.
     */
    public static final Creator<RBookChapterSplitAdConf> CREATOR;

    public final int getChapterSplitNum() {
        return this.mChapterSplitNum;
    }

    public final int getAdAvgWords() {
        return this.mAdAvgWords;
    }

    public final int getAdChapterEndWords() {
        return this.mAdChapterEndWords;
    }

    public final void setAdSplitUnlockList(ArrayList<String> adSplitUnlockList) {
        this.mAdSplitUnlockList = adSplitUnlockList;
    }

    public final ArrayList<String> getAdSplitUnlockList() {
        return this.mAdSplitUnlockList;
    }

    public final ArrayList<NPUnlockConf> getUnlockConfList() {
        return this.unlockConfList;
    }

    /**
     * The result is never null: it starts as a new fallback ("pop", 7, "", null, null, 24, null),
     * and only a non-null first element of unlockConfList replaces it. The fallback is built even
     * when the list has a usable first element.
     */
    public final NPUnlockConf getFirstUnlockConf() {
        NPUnlockConf npUnlockConf = new NPUnlockConf("pop",
                               Integer.valueOf(7),
                               "",
                               null,
                               null,
                               24,
                               null);
        ArrayList<NPUnlockConf> confList = this.unlockConfList;
        // A null or empty list keeps the fallback; firstOrNull can still yield null if the element
        // at index 0 is null, which also keeps the fallback.
        if (confList != null && !confList.isEmpty()) {
            NPUnlockConf firstConf = (NPUnlockConf)CollectionsKt.firstOrNull((List)confList);
            if (firstConf != null) {
                npUnlockConf = firstConf;
            }
        }
        return npUnlockConf;
    }

    /**
     * The fallback built here differs from getFirstUnlockConf's: it carries splitIndex, boxed, as
     * its fifth argument and 8 as its sixth. For a list of 3 configs, splitIndex 2 returns element
     * 1, while splitIndex 0 or 4 falls back to element 0.
     */
    public final NPUnlockConf getUnlockConf(int splitIndex) {
        NPUnlockConf npUnlockConf = new NPUnlockConf("pop",
                               Integer.valueOf(7),
                               "",
                               null,
                               (Integer)splitIndex,
                               8,
                               null);
        ArrayList<NPUnlockConf> unlockConfList = this.unlockConfList;
        // With no list at all, the caller gets the splitIndex-specific fallback instead of any
        // list element.
        if (unlockConfList == null) {
            return npUnlockConf;
        }
        ArrayList<NPUnlockConf> confList = unlockConfList;
        if (confList == null) {
            return npUnlockConf;
        } else {
            // Split indexes start at 1; an index out of range falls back to the first config.
            if (splitIndex - 1 >= 0 && splitIndex - 1 < confList.size()) {
                // The element is returned as stored, so a null entry at that position comes back
                // as null.
                return confList.get(splitIndex - 1);
            } else {
                // Out-of-range indexes prefer the list's first element; only an empty list, or a
                // null first entry, returns the fallback carrying splitIndex.
                NPUnlockConf firstConf = (NPUnlockConf)CollectionsKt.firstOrNull((List)confList);
                if (firstConf != null) {
                    npUnlockConf = firstConf;
                }
                return npUnlockConf;
            }
        }
    }

    public RBookChapterSplitAdConf() {
        // Mask 31 sets all five default bits, so every field starts at 0 or null. This constructor
        // also gives Gson a no-arg way to create the object before it fills in fields.
        this(0, 0, 0, null, null, 31, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all five fields, using null-safe equality for the lists, so two lists with equal
     * elements in the same order match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RBookChapterSplitAdConf)) {
            return false;
        } else {
            RBookChapterSplitAdConf conf = (RBookChapterSplitAdConf)other;
            if (this.mChapterSplitNum != conf.mChapterSplitNum) {
                return false;
            } else if (this.mAdAvgWords != conf.mAdAvgWords) {
                return false;
            } else if (this.mAdChapterEndWords != conf.mAdChapterEndWords) {
                return false;
            } else if (!Intrinsics.areEqual(this.mAdSplitUnlockList, conf.mAdSplitUnlockList)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.unlockConfList, conf.unlockConfList);
            }
        }
    }

    /**
     * Folds the fields in declaration order with multiplier 31 and counts a null list as 0, so
     * objects that are equal under equals get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = this.mChapterSplitNum;
        result = ((result * 31 + this.mAdAvgWords) * 31 + this.mAdChapterEndWords) * 31;
        ArrayList<String> adSplitUnlockList = this.mAdSplitUnlockList;
        result = (result + (adSplitUnlockList == null ? 0 : adSplitUnlockList.hashCode())) * 31;
        ArrayList<NPUnlockConf> confList = this.unlockConfList;
        return result + (confList == null ? 0 : confList.hashCode());
    }

    @Override
    public String toString() {
        return "RBookChapterSplitAdConf(mChapterSplitNum=" + this.mChapterSplitNum + ", mAdAvgWords=" + this.mAdAvgWords + ", mAdChapterEndWords=" + this.mAdChapterEndWords + ", mAdSplitUnlockList=" + this.mAdSplitUnlockList + ", unlockConfList=" + this.unlockConfList + ")";
    }

    /**
     * The field order written here must match the read order in readFromParcel exactly; reordering
     * either side misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.mChapterSplitNum);
        out.writeInt(this.mAdAvgWords);
        out.writeInt(this.mAdChapterEndWords);
        out.writeStringList((List)this.mAdSplitUnlockList);
        ArrayList<NPUnlockConf> confList = this.unlockConfList;
        // A single 0 marks a null list; otherwise a 1 is followed by the size and each
        // NPUnlockConf's own parcel data.
        if (confList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(confList.size());
            Iterator iterator = ((Iterable)confList).iterator();

            while(iterator.hasNext()) {
                NPUnlockConf conf = (NPUnlockConf)iterator.next();
                conf.writeToParcel(out, flags);
            }
        }
    }

    static {
        Creator creator = new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final RBookChapterSplitAdConf readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int chapterSplitNum = parcel.readInt();
                int adAvgWords = parcel.readInt();
                int adChapterEndWords = parcel.readInt();
                // Reads the string list at the same position writeStringList wrote it, between the
                // ints and the conf-list flag.
                ArrayList adSplitUnlockList = parcel.createStringArrayList();
                ArrayList confList = null;
                // A zero flag leaves confList null, matching the writer's null branch; any other
                // value means a count and that many NPUnlockConf entries follow.
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    confList = new ArrayList(size);

                    for(int i = 0; i != size; ++i) {
                        // Each element is decoded by NPUnlockConf's own CREATOR, so it consumes
                        // exactly what conf.writeToParcel wrote.
                        confList.add(NPUnlockConf.CREATOR.createFromParcel(parcel));
                    }
                }
                return new RBookChapterSplitAdConf(chapterSplitNum, adAvgWords, adChapterEndWords, adSplitUnlockList, confList);
            }

            // Returns an array of nulls of the requested length, as Parcelable.Creator.newArray
            // requires.
            public final RBookChapterSplitAdConf[] arrayOf(int value) {
                return (new RBookChapterSplitAdConf[value]);
            }

            @Override
            public Object[] newArray(int size) {
                return arrayOf(size);
            }
        };
        CREATOR = creator;
    }
}
