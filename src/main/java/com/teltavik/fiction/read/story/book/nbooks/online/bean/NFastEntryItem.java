/*
 * Describes one quick-entry item that Gson fills from JSON: image URLs, a title, an optional
 * count, a nested NPFastEntryInfo, a list of NPFastEntryModuleInfo, a tracking id and an action
 * string. The fields are not final, but only isRecord has a setter, and isRecord is the only field
 * without a JSON name. As a Parcelable, writeToParcel writes the fields in a fixed sequence and
 * puts a 0 or 1 flag before each nullable Integer, nested object and list, and CREATOR reads the
 * same sequence back. equals and hashCode cover all nine fields, isRecord included, so toggling it
 * changes both.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NFastEntryItem implements Parcelable {
    public static final Creator<NFastEntryItem> CREATOR = new Creator<NFastEntryItem>() {
        @Override
        public NFastEntryItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String fastEntryBgIconUrl = parcel.readString();
            String fastEntryBgUrl = parcel.readString();
            String fastEntryTitle = parcel.readString();
            // The count is flag-prefixed: a 0 flag gives null, otherwise the next int is the
            // count, so a stored count of 0 comes back as 0 rather than null.
            Integer redDotNum = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // The nested info uses the same flag scheme; when present, the NPFastEntryInfo creator
            // consumes its own fields from the parcel before recTuId is read.
            NPFastEntryInfo fastEntryInfo = parcel.readInt() == 0 ? null : NPFastEntryInfo.CREATOR.createFromParcel(parcel);
            String recTuId = parcel.readString();
            String action = parcel.readString();
            ArrayList<NPFastEntryModuleInfo> moduleInfos = null;
            // A leading 0 marks a null list; otherwise the size and the items follow.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                moduleInfos = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    moduleInfos.add(NPFastEntryModuleInfo.CREATOR.createFromParcel(parcel));
                }
            }
            // The boolean travels as an int, 1 for true and 0 for false, and must be read last
            // because writeToParcel writes it last.
            boolean isRecord = parcel.readInt() != 0;
            return new NFastEntryItem(
                    fastEntryBgIconUrl,
                    fastEntryBgUrl,
                    fastEntryTitle,
                    redDotNum,
                    fastEntryInfo,
                    recTuId,
                    action,
                    moduleInfos,
                    isRecord);
        }

        @Override
        public NFastEntryItem[] newArray(int size) {
            return new NFastEntryItem[size];
        }
    };

    @SerializedName("action")
    private String action;

    @SerializedName("red_dot_num")
    private Integer redDotNum;

    @SerializedName("fast_entry_info")
    private NPFastEntryInfo fastEntryInfo;

    @SerializedName("fast_entry_bg_icon_url")
    private String fastEntryBgIconUrl;

    @SerializedName("fast_entry_bg_url")
    private String fastEntryBgUrl;

    @SerializedName("fast_entry_title")
    private String fastEntryTitle;

    @SerializedName("rec_tu_id")
    private String recTuId;

    @SerializedName("module_info")
    private ArrayList<NPFastEntryModuleInfo> moduleInfos;

    private boolean isRecord;


    public NFastEntryItem(String fastEntryBgIconUrl, String fastEntryBgUrl, String fastEntryTitle, Integer redDotNum, NPFastEntryInfo fastEntryInfo, String recTuId, String action, ArrayList<NPFastEntryModuleInfo> moduleInfos, boolean isRecord) {
        this.fastEntryBgIconUrl = fastEntryBgIconUrl;
        this.fastEntryBgUrl = fastEntryBgUrl;
        this.fastEntryTitle = fastEntryTitle;
        this.redDotNum = redDotNum;
        this.fastEntryInfo = fastEntryInfo;
        this.recTuId = recTuId;
        this.action = action;
        this.moduleInfos = moduleInfos;
        this.isRecord = isRecord;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NFastEntryItem(String fastEntryBgIconUrl, String fastEntryBgUrl, String fastEntryTitle, Integer redDotNum, NPFastEntryInfo fastEntryInfo, String recTuId, String action, ArrayList moduleInfos, boolean isRecord, int mask, DefaultConstructorMarker marker) {
        // The defaults are not all null: bit 8 gives redDotNum the value 0 and bit 256 gives
        // isRecord false. For example, mask 511 sets every bit from 1 to 256, so the strings, the
        // info and the list become null, redDotNum becomes 0 and isRecord becomes false.
        this((mask & 1) != 0 ? null : fastEntryBgIconUrl, (mask & 2) != 0 ? null : fastEntryBgUrl, (mask & 4) != 0 ? null : fastEntryTitle, (mask & 8) != 0 ? Integer.valueOf(0) : redDotNum, (mask & 16) != 0 ? null : fastEntryInfo, (mask & 32) != 0 ? null : recTuId, (mask & 64) != 0 ? null : action, (mask & 128) != 0 ? null : moduleInfos, (mask & 256) != 0 ? false : isRecord);
    }

    public final String getFastEntryBgIconUrl() {
        return this.fastEntryBgIconUrl;
    }

    public final String getFastEntryBgUrl() {
        return this.fastEntryBgUrl;
    }

    public final String getFastEntryTitle() {
        return this.fastEntryTitle;
    }

    public final Integer getRedDotNum() {
        return this.redDotNum;
    }

    public final NPFastEntryInfo getFastEntryInfo() {
        return this.fastEntryInfo;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    public final String getAction() {
        return this.action;
    }

    public final ArrayList<NPFastEntryModuleInfo> getModuleInfos() {
        return this.moduleInfos;
    }

    public final void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public final boolean getIsRecord() {
        return this.isRecord;
    }

    public NFastEntryItem() {
        // Because redDotNum defaults to 0, an object made here returns 0 from getRedDotNum(),
        // while one built with the nine-argument constructor and a null count returns null.
        this(null, null, null, null, null, null, null, null, false, 511, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NFastEntryItem) {
            NFastEntryItem item = (NFastEntryItem) o;
            if (!Intrinsics.areEqual(this.fastEntryBgIconUrl, item.fastEntryBgIconUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fastEntryBgUrl, item.fastEntryBgUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fastEntryTitle, item.fastEntryTitle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.redDotNum, item.redDotNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fastEntryInfo, item.fastEntryInfo)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recTuId, item.recTuId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.action, item.action)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.moduleInfos, item.moduleInfos)) {
                return false;
            }
            return this.isRecord == item.isRecord;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the eight reference fields left to right with multiplier 31, counting null as 0,
        // then multiplies once more and adds isRecord as 1 or 0. A default-built instance hashes
        // to 0, since Integer 0 also hashes to 0, and setting isRecord to true raises that to 1.
        int hashCode = ((((((((this.fastEntryBgIconUrl == null ? 0 : this.fastEntryBgIconUrl.hashCode()) * 31
                + (this.fastEntryBgUrl == null ? 0 : this.fastEntryBgUrl.hashCode())) * 31
                + (this.fastEntryTitle == null ? 0 : this.fastEntryTitle.hashCode())) * 31
                + (this.redDotNum == null ? 0 : this.redDotNum.hashCode())) * 31
                + (this.fastEntryInfo == null ? 0 : this.fastEntryInfo.hashCode())) * 31
                + (this.recTuId == null ? 0 : this.recTuId.hashCode())) * 31
                + (this.action == null ? 0 : this.action.hashCode())) * 31
                + (this.moduleInfos != null ? this.moduleInfos.hashCode() : 0)) * 31;
        int i = this.isRecord ? 1 : 0;
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "NFastEntryItem(fastEntryBgIconUrl=" + this.fastEntryBgIconUrl + ", fastEntryBgUrl=" + this.fastEntryBgUrl + ", fastEntryTitle=" + this.fastEntryTitle + ", redDotNum=" + this.redDotNum + ", fastEntryInfo=" + this.fastEntryInfo + ", recTuId=" + this.recTuId + ", action=" + this.action + ", moduleInfos=" + this.moduleInfos + ", isRecord=" + this.isRecord + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.fastEntryBgIconUrl);
        out.writeString(this.fastEntryBgUrl);
        out.writeString(this.fastEntryTitle);
        // Writes 0 for null, or 1 followed by the value, which matches the flag test in
        // createFromParcel.
        if (this.redDotNum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.redDotNum.intValue());
        }
        // After the flag, the nested info writes itself through its own writeToParcel and receives
        // the same flags value.
        if (this.fastEntryInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.fastEntryInfo.writeToParcel(out, flags);
        }
        out.writeString(this.recTuId);
        out.writeString(this.action);
        ArrayList<NPFastEntryModuleInfo> arrayList = this.moduleInfos;
        // List layout is a 0 flag for null, or 1, the size, then each element; an empty list
        // writes 1 and then 0, so it comes back empty rather than null.
        if (arrayList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(arrayList.size());
            for (NPFastEntryModuleInfo moduleInfo : arrayList) {
                moduleInfo.writeToParcel(out, flags);
            }
        }
        out.writeInt(this.isRecord ? 1 : 0);
    }
}
