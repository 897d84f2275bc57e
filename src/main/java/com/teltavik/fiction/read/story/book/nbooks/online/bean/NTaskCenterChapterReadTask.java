/*
 * Holds one chapter-reading task from the task center: a list of RBookInfo entries plus a target,
 * a claim state, a day limit and text fields, all using Gson names and fixed after construction.
 * writeToParcel emits a presence flag and a count for the list, writes each book through
 * RBookInfo's own writeToParcel, then writes the scalars and strings. readChapterReadTask reads
 * back that same sequence. The masked and no-argument constructors supply defaults, and the
 * no-argument one produces a fully empty task.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 任务中心的章节阅读任务
 */
public final class NTaskCenterChapterReadTask implements Parcelable {

    @SerializedName("books")
    private final List<RBookInfo> chapterReadBookLists;

    @SerializedName("chapter_number_target")
    private final int chapterNumberTarget;

    @SerializedName("claimed")
    private final boolean claimed;

    @SerializedName("day_limit")
    private final int dayLimit;

    @SerializedName("frequency")
    private final String frequency;

    @SerializedName("task_name")
    private final String taskName;

    @SerializedName("title")
    private final String title;

    @SerializedName("desc")
    private final String desc;

    public NTaskCenterChapterReadTask(List<RBookInfo> books,
                                      int chapterNumberTarget,
                                      boolean claimed,
                                      int dayLimit,
                                      String frequency,
                                      String taskName,
                                      String title,
                                      String desc) {
        super();

        this.chapterReadBookLists = books;
        this.chapterNumberTarget = chapterNumberTarget;
        this.claimed = claimed;
        this.dayLimit = dayLimit;
        this.frequency = frequency;
        this.taskName = taskName;
        this.title = title;
        this.desc = desc;
    }

    //默认的初始化
    public NTaskCenterChapterReadTask(List books, int chapterNumberTarget, boolean claimed, int dayLimit,
                                      String frequency, String taskName, String title, String desc, int n,
                                      DefaultConstructorMarker defaultConstructorMarker) {
        // Each bit of n swaps one argument for its default: 1 makes books null, 2 makes the target
        // 0, 4 makes claimed false and 8 makes dayLimit 0, while 16, 32, 64 and 128 set frequency,
        // taskName, title and desc to null. Some tests use == 0 with the branches swapped, which
        // has the same effect. Example: n = 6 keeps everything except chapterNumberTarget, which
        // becomes 0, and claimed, which becomes false.
        this((n & 1) != 0 ? null : books, (n & 2) !=  0 ? 0 : chapterNumberTarget,
                (n & 4) != 0 ? false : claimed, (n & 8) == 0 ? dayLimit : 0,
                (n & 16) != 0 ? null : frequency, (n & 32) != 0 ? null : taskName,
                (n & 64) != 0 ? null : title, (n & 128) == 0 ? desc : null);
    }

    //默认的初始化
    public NTaskCenterChapterReadTask() {
        // 255 sets all eight bits, so every argument is ignored and the task gets a null list,
        // null strings, 0 for both ints and false.
        this(null, 0, false, 0, null, null,
                null, null, 255, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<RBookInfo> chapterReadBookLists = this.chapterReadBookLists;
        // Flag 0 marks a null list; with flag 1 the size and the items follow, so an empty list is
        // kept apart from null.
        if (chapterReadBookLists == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(chapterReadBookLists.size());
            Iterator iterator = chapterReadBookLists.iterator();
            while (iterator.hasNext()) {
                ((RBookInfo) iterator.next()).writeToParcel(out, flags);
            }
        }
        out.writeInt(this.chapterNumberTarget);
        // Booleans travel as an int, 1 for true, and the reader treats any nonzero value as true.
        out.writeInt(this.claimed ? 1 : 0);
        out.writeInt(this.dayLimit);
        out.writeString(this.frequency);
        out.writeString(this.taskName);
        out.writeString(this.title);
        out.writeString(this.desc);
    }

    public static final Parcelable.Creator<NTaskCenterChapterReadTask> CREATOR = new Parcelable.Creator<NTaskCenterChapterReadTask>() {
        @Override
        public NTaskCenterChapterReadTask createFromParcel(Parcel parcel) {
            return readChapterReadTask(parcel);
        }

        @Override
        public NTaskCenterChapterReadTask[] newArray(int i) {
            return newChapterReadTaskArray(i);
        }

        public final NTaskCenterChapterReadTask readChapterReadTask(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList chapterReadBookLists = null;
            int size;
            boolean claimed;
            // z is the list presence flag; when it is 0 the list stays null and no size is read.
            boolean z = parcel.readInt() != 0;
            if (z) {
                size = parcel.readInt();
                chapterReadBookLists = new ArrayList(size);
                for (int i = 0; i != size; ++i) {
                    RBookInfo fromParcel = RBookInfo.CREATOR.createFromParcel(parcel);
                    chapterReadBookLists.add(fromParcel);
                }
            }
            List<RBookInfo> chapterReadBookLists2 = chapterReadBookLists;
            int chapterNumberTarget = parcel.readInt();
            claimed = parcel.readInt() != 0;
            // dayLimit and the four strings are read inside the argument list, and left-to-right
            // evaluation keeps them in the written order, so these arguments must not be
            // rearranged.
            return new NTaskCenterChapterReadTask(
                    chapterReadBookLists2,
                    chapterNumberTarget,
                    claimed,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString());
        }

        public NTaskCenterChapterReadTask[] newChapterReadTaskArray(int i) {
            return new NTaskCenterChapterReadTask[i];
        }
    };
}
