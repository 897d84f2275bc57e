/*
 * Carries a title and a list of sub-task items, which Gson decodes from JSON and Android can
 * parcel. The no-argument constructor leaves both values null by going through the mask
 * constructor. writeToParcel writes the title, then a 0/1 presence flag for the list, then its
 * size and each item. CREATOR reads them back in that exact order and hands each item to
 * RTaskInfoItem's own creator.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPH5TaskV2 implements Parcelable {
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "sub_tasks")
    private final List<RTaskInfoItem> taskList;

    public NPH5TaskV2(String title, List<RTaskInfoItem> taskList) {
        this.title = title;
        this.taskList = taskList;
    }

    /**
     * Each set bit in mask replaces one argument with null: bit 1 the title, bit 2 the list. The
     * mask 3 from the no-argument constructor clears both.
     */
    public NPH5TaskV2(String title, List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : list);
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<RTaskInfoItem> getTaskList() {
        return this.taskList;
    }

    public NPH5TaskV2() {
        this(null, null, 3, null);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        List<RTaskInfoItem> list = this.taskList;
        if (list == null) {
            // A 0 flag alone marks a null list, which lets the reader tell it apart from an empty
            // list; an empty list writes 1 and then size 0.
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(list.size());
        for (RTaskInfoItem item : list) {
            item.writeToParcel(out, flags);
        }
    }

    public static final Parcelable.Creator<NPH5TaskV2> CREATOR = new Parcelable.Creator<NPH5TaskV2>() {
        public NPH5TaskV2 createFromParcel(Parcel parcel) {
            ArrayList taskList;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String title = parcel.readString();
            if (parcel.readInt() == 0) {
                taskList = null;
            } else {
                int size = parcel.readInt();
                taskList = new ArrayList(size);
                // The loop reads exactly the written count. If an item's creator read a different
                // amount than the item wrote, every later value would shift.
                for (int i = 0; i != size; i++) {
                    taskList.add(RTaskInfoItem.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPH5TaskV2(title, taskList);
        }

        public NPH5TaskV2[] newArray(int size) {
            return new NPH5TaskV2[size];
        }
    };
}
