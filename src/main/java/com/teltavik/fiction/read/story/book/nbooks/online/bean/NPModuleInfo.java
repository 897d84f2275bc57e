/*
 * Holds one module entry whose fields Gson fills from JSON keys, and which moves between Android
 * components as a Parcelable. Values come in through the constructors or CREATOR.createFromParcel
 * and go out through writeToParcel. Both must keep the same order: four strings, then a flag and a
 * value for the index. equals, hashCode and toString all cover the same five fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPModuleInfo implements Parcelable {
    @SerializedName(value = "module_name")
    private String moduleName;
    @SerializedName(value = "module_icon_url")
    private String moduleIconUrl;
    @SerializedName(value = "module_desc")
    private String moduleDesc;
    @SerializedName(value = "update_time")
    private String updateTime;
    @SerializedName(value = "module_index")
    private Integer moduleIndex;
    public static final Creator<NPModuleInfo> CREATOR = new Creator<NPModuleInfo>() {
        public NPModuleInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the moduleIndex flag is read only after
            // the four strings. The second readInt runs only when that flag is non-zero.
            return new NPModuleInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        public NPModuleInfo[] newArray(int size) {
            return new NPModuleInfo[size];
        }
    };

    public NPModuleInfo(String moduleName, String moduleIconUrl, String moduleDesc, String updateTime, Integer moduleIndex) {
        this.moduleName = moduleName;
        this.moduleIconUrl = moduleIconUrl;
        this.moduleDesc = moduleDesc;
        this.updateTime = updateTime;
        this.moduleIndex = moduleIndex;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPModuleInfo(String moduleName, String moduleIconUrl, String moduleDesc, String updateTime, Integer moduleIndex, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Every default is null except moduleIndex, which becomes 0. For example, mask 16 with
        // moduleIndex 5 gives index 0, while mask 0 keeps 5.
        this((mask & 1) != 0 ? null : moduleName, (mask & 2) != 0 ? null : moduleIconUrl, (mask & 4) != 0 ? null : moduleDesc, (mask & 8) != 0 ? null : updateTime, (mask & 16) != 0 ? Integer.valueOf(0) : moduleIndex);
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final String getModuleIconUrl() {
        return this.moduleIconUrl;
    }

    public final String getModuleDesc() {
        return this.moduleDesc;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final Integer getModuleIndex() {
        return this.moduleIndex;
    }

    public NPModuleInfo() {
        // Mask 31 sets all five bits, so the result has four null strings and moduleIndex 0, not
        // null.
        this((String) null, (String) null, (String) null, (String) null, (Integer) null, 31, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPModuleInfo)) {
            return false;
        }
        NPModuleInfo info = (NPModuleInfo) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so a null
        // field and an empty string do not match.
        if (!Intrinsics.areEqual(this.moduleName, info.moduleName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moduleIconUrl, info.moduleIconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moduleDesc, info.moduleDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateTime, info.updateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.moduleIndex, (Object) info.moduleIndex)) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies by 31 between fields and counts a null as 0, which keeps the hash consistent with
     * equals. With moduleName "a" (hash 97) and every other field null, the steps give 3007,
     * 93217, 2889727 and 89581537, and that last value is returned.
     */
    public int hashCode() {
        String name = this.moduleName;
        int indexHash = 0;
        int result = (name == null ? 0 : name.hashCode()) * 31;
        String iconUrl = this.moduleIconUrl;
        int result2 = (result + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String desc = this.moduleDesc;
        int result3 = (result2 + (desc == null ? 0 : desc.hashCode())) * 31;
        String time = this.updateTime;
        int result4 = (result3 + (time == null ? 0 : time.hashCode())) * 31;
        Integer index = this.moduleIndex;
        if (index != null) {
            indexHash = index.hashCode();
        }
        return result4 + indexHash;
    }

    public String toString() {
        return "NPModuleInfo(moduleName=" + this.moduleName + ", moduleIconUrl=" + this.moduleIconUrl + ", moduleDesc=" + this.moduleDesc + ", updateTime=" + this.updateTime + ", moduleIndex=" + this.moduleIndex + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.moduleName);
        out.writeString(this.moduleIconUrl);
        out.writeString(this.moduleDesc);
        out.writeString(this.updateTime);
        // The flag lets a null index survive the round trip. Null writes only 0; a value writes 1
        // and then the value, which is what createFromParcel expects.
        if (this.moduleIndex == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(this.moduleIndex.intValue());
    }
}
