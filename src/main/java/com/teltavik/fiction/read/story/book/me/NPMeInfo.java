/*
 * Models one row of the profile screen. itemType is a string that callers can compare with the
 * ITEM_ constants, and the row carries a daily item, a task item, a settings list and a social
 * item, any of which may be null. The parcel layout is itemType, a presence flag with the inline
 * daily item, taskList through writeParcelable, a presence flag with the count and the inline
 * settings, and finally a presence flag with the inline social item. CREATOR reads back in exactly
 * this order, so adding or reordering a field means changing both sides. The no-argument
 * constructor passes mask 31, which nulls all five fields.
 */
package com.teltavik.fiction.read.story.book.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *我的信息
 */
public final class NPMeInfo implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final String ITEM_COMMON_TASK = "ITEM_COMMON_TASK";
    public static final String ITEM_DAILY_TASK = "ITEM_DAILY_TASK";
    public static final String ITEM_SETTING = "ITEM_SETTING";
    public static final String ITEM_SOCIAL = "ITEM_SOCIAL";
    /*条目类型*/
    private String itemType;
    /*每日任务条目*/
    private NPDailyItem dailyItem;
    /*任务列表*/
    private NPTaskItem taskList;
    /*设置列表*/
    private List<NPSetting> settingList;
    /*社交配置*/
    private NPSocialItem socialConfig;
    public static final Creator<NPMeInfo> CREATOR = new Creator<NPMeInfo>() {
        @Override
        public NPMeInfo createFromParcel(Parcel source) {
            String readString = source.readString();
            // A 0 flag means the daily item was null. Otherwise its two strings follow inline
            // without a class name, so NPDailyItem.CREATOR reads them directly.
            NPDailyItem dailyItem = source.readInt() == 0 ? null : NPDailyItem.CREATOR.createFromParcel(source);
            // taskList was written with writeParcelable, which stores its class name, so it is
            // read with readParcelable and this class's loader rather than through a CREATOR.
            NPTaskItem npTaskItem = (NPTaskItem) source.readParcelable(NPMeInfo.class.getClassLoader());
            ArrayList settings;
            // Flag 0 gives a null list, which stays distinct from an empty one. Flag 1 is followed
            // by the element count and then that many inline NPSetting records.
            if (source.readInt() == 0) {
                settings = null;
            } else {
                int readInt = source.readInt();
                settings = new ArrayList(readInt);
                // A count of 0 skips the loop and leaves an empty list.
                for (int i = 0; i != readInt; i++) {
                    settings.add(NPSetting.CREATOR.createFromParcel(source));
                }
            }
            // The social flag and its payload are read inside this argument, after all of the
            // settings, which matches their last place in writeToParcel.
            return new NPMeInfo(readString, dailyItem, npTaskItem, (List<NPSetting>) settings,
                    (source.readInt() != 0 ? NPSocialItem.CREATOR.createFromParcel(source) : null));
        }

        @Override
        public NPMeInfo[] newArray(int size) {
            return new NPMeInfo[size];
        }
    };

    public NPMeInfo(String itemType, NPDailyItem dailyItem, NPTaskItem taskList, List<NPSetting> settingList,
                    NPSocialItem socialConfig) {
        this.itemType = itemType;
        this.dailyItem = dailyItem;
        this.taskList = taskList;
        this.settingList = settingList;
        this.socialConfig = socialConfig;
    }

    public NPMeInfo(String itemType, NPDailyItem dailyItem, NPTaskItem npTaskItem, List list, NPSocialItem npSocialItem,
                    int mask, DefaultConstructorMarker marker) {
        // Each bit from 1 to 16 nulls the matching parameter in declaration order. For example,
        // mask 5 nulls itemType and taskList and keeps the rest.
        this((mask & 1) != 0 ? null : itemType, (mask & 2) != 0 ? null : dailyItem, (mask & 4) != 0 ? null : npTaskItem,
                (mask & 8) != 0 ? null : list, (mask & 16) != 0 ? null : npSocialItem);
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final NPTaskItem getTaskList() {
        return this.taskList;
    }

    public final List<NPSetting> getSettingList() {
        return this.settingList;
    }

    public final NPSocialItem getSocialConfig() {
        return this.socialConfig;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPMeInfo)) {
            return false;
        }
        NPMeInfo info = (NPMeInfo) other;
        return Intrinsics.areEqual(this.itemType, info.itemType) && Intrinsics.areEqual(
                this.dailyItem, info.dailyItem) && Intrinsics.areEqual(this.taskList, info.taskList) && Intrinsics.areEqual(
                this.settingList, info.settingList) && Intrinsics.areEqual(this.socialConfig,
                info.socialConfig);
    }

    public int hashCode() {
        String type = this.itemType;
        NPDailyItem daily = this.dailyItem;
        int i = 0;
        // Chains the five fields in declaration order with the multiplier 31, and each null field
        // counts as 0.
        int hashCode = (((type != null ? type.hashCode() : 0) * 31) + (daily != null ? daily.hashCode() : 0)) * 31;
        NPTaskItem task = this.taskList;
        int hashWithTask = (hashCode + (task != null ? task.hashCode() : 0)) * 31;
        List<NPSetting> list = this.settingList;
        int hashWithSettings = (hashWithTask + (list != null ? list.hashCode() : 0)) * 31;
        NPSocialItem social = this.socialConfig;
        if (social != null) {
            i = social.hashCode();
        }
        return hashWithSettings + i;
    }

    public String toString() {
        return "NPMeInfo(itemType=" + this.itemType + ", dailyItem=" + this.dailyItem + ", taskList=" + this.taskList + ", settingList=" + this.settingList + ", socialConfig=" + this.socialConfig + ')';
    }

    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(this.itemType);
        NPDailyItem daily = this.dailyItem;
        if (daily == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            daily.writeToParcel(parcel, flag);
        }
        parcel.writeParcelable(this.taskList, flag);
        List<NPSetting> list = this.settingList;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The size goes before the elements so that CREATOR knows how many records to read.
            parcel.writeInt(list.size());
            for (NPSetting setting : list) {
                setting.writeToParcel(parcel, flag);
            }
        }
        NPSocialItem social = this.socialConfig;
        if (social == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            social.writeToParcel(parcel, flag);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public NPMeInfo() {
        this(null,null,null,null,null,31,null);
    }
}
