/*
 * Describes one welcome dialog: its id, trigger places, closable flag, title, background, button
 * text, content items, button action and display limit, each mapped from its annotated JSON key.
 * The nested HomeDialogContent, HomeDialogButtonAction and HomeDialogTimeLimit objects are
 * compared, hashed and parcelled through their own methods. writeToParcel and CREATOR share a
 * fixed layout in which each Integer, list-of-objects and object field is preceded by an int flag,
 * 0 for null and 1 for present. Any change to the fields must edit both sides identically.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The constructors store their arguments without copying, and the getters return those same
 * references, so callers receive the lists the object holds.
 */
public final class HomeDialogData implements Parcelable {
    /**
     * 	欢迎弹窗ID
     */
    @SerializedName("welcom_dialog_id")
    private String dialogId;
    /**
     * 弹窗触发场景
     */
    @SerializedName("trigger_place")
    private List<String> triggerPlace;
    /**
     * 	用户点击叉号能否关闭
     */
    @SerializedName("closable")
    private Integer closable;
    /**
     * 	欢迎弹窗标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 	欢迎弹窗背景
     */
    @SerializedName("bg_url")
    private String bgUrl;
    /**
     * 	欢迎弹窗按钮文字
     */
    @SerializedName("button_title")
    private String buttonTitle;
    /**
     * 弹窗内容
     */
    @SerializedName("content")
    private List<HomeDialogContent> homeDlgContent;
    /**
     * 	按钮点击事件
     */
    @SerializedName("button_action")
    private HomeDialogButtonAction buttonAction;
    /**
     * 	弹窗展示规则
     */
    @SerializedName("show_times_limit")
    private HomeDialogTimeLimit showTimesLimit;

    public HomeDialogData(String dialogId, List<String> triggerPlace, Integer closable, String title, String bgUrl, String buttonTitle, List<HomeDialogContent> homeDlgContent, HomeDialogButtonAction buttonAction, HomeDialogTimeLimit showTimesLimit) {
        this.dialogId = dialogId;
        this.triggerPlace = triggerPlace;
        this.closable = closable;
        this.title = title;
        this.bgUrl = bgUrl;
        this.buttonTitle = buttonTitle;
        this.homeDlgContent = homeDlgContent;
        this.buttonAction = buttonAction;
        this.showTimesLimit = showTimesLimit;
    }

    /**
     * Each mask bit stands for one parameter in order, from bit 1 for dialogId up to bit 256 for
     * showTimesLimit. A set bit swaps in the default, which is null except for closable, whose
     * default is 0. For example, mask 4 keeps all given values but forces closable to 0.
     */
    public HomeDialogData(String fieldValue0, List fieldValue1, Integer fieldValue2, String fieldValue3, String fieldValue4, String fieldValue5, List fieldValue6, HomeDialogButtonAction fieldValue7, HomeDialogTimeLimit fieldValue8, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? null : fieldValue0, (mask & 2) != 0 ? null : fieldValue1, (mask & 4) != 0 ? Integer.valueOf(0) : fieldValue2, (mask & 8) != 0 ? null : fieldValue3, (mask & 16) != 0 ? null : fieldValue4, (mask & 32) != 0 ? null : fieldValue5, (mask & 64) != 0 ? null : fieldValue6, (mask & 128) != 0 ? null : fieldValue7, (mask & 256) != 0 ? null : fieldValue8);
    }

    public final String getDialogId() {
        return this.dialogId;
    }

    public final List<String> getTriggerPlace() {
        return this.triggerPlace;
    }

    public final Integer getClosable() {
        return this.closable;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBgUrl() {
        return this.bgUrl;
    }

    public final String getButtonTitle() {
        return this.buttonTitle;
    }

    public final List<HomeDialogContent> getHomeDlgContent() {
        return this.homeDlgContent;
    }

    public final HomeDialogButtonAction getButtonAction() {
        return this.buttonAction;
    }

    public final HomeDialogTimeLimit getShowTimesLimit() {
        return this.showTimesLimit;
    }

    public HomeDialogData() {
        // 511 is 2^9 - 1, which sets all nine bits, so a default instance has closable 0 and every
        // other field null. Gson uses a no-argument constructor when one exists and then
        // overwrites only the keys present in the JSON.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeDialogData)) return false;

        HomeDialogData that = (HomeDialogData) other;
        if (!Intrinsics.areEqual(dialogId, that.dialogId)) return false;
        // Lists compare element by element in order, so the same items in a different order make
        // two dialogs unequal. Content items compare through HomeDialogContent.equals.
        if (!Intrinsics.areEqual(triggerPlace, that.triggerPlace)) return false;
        if (!Intrinsics.areEqual(closable, that.closable)) return false;
        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(bgUrl, that.bgUrl)) return false;
        if (!Intrinsics.areEqual(buttonTitle, that.buttonTitle)) return false;
        if (!Intrinsics.areEqual(homeDlgContent, that.homeDlgContent)) return false;
        if (!Intrinsics.areEqual(buttonAction, that.buttonAction)) return false;
        if (!Intrinsics.areEqual(showTimesLimit, that.showTimesLimit)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String fieldValue0 = dialogId;
        // Uses the same 31-based fold over nine fields, with null as 0; nested beans and lists
        // contribute their own hashCode.
        int result = (fieldValue0 != null ? fieldValue0.hashCode() : 0);
        List fieldValue1 = triggerPlace;
        result = 31 * result + (fieldValue1 != null ? fieldValue1.hashCode() : 0);
        Integer fieldValue2 = closable;
        result = 31 * result + (fieldValue2 != null ? fieldValue2.hashCode() : 0);
        String fieldValue3 = title;
        result = 31 * result + (fieldValue3 != null ? fieldValue3.hashCode() : 0);
        String fieldValue4 = bgUrl;
        result = 31 * result + (fieldValue4 != null ? fieldValue4.hashCode() : 0);
        String fieldValue5 = buttonTitle;
        result = 31 * result + (fieldValue5 != null ? fieldValue5.hashCode() : 0);
        List fieldValue6 = homeDlgContent;
        result = 31 * result + (fieldValue6 != null ? fieldValue6.hashCode() : 0);
        HomeDialogButtonAction fieldValue7 = buttonAction;
        result = 31 * result + (fieldValue7 != null ? fieldValue7.hashCode() : 0);
        HomeDialogTimeLimit fieldValue8 = showTimesLimit;
        result = 31 * result + (fieldValue8 != null ? fieldValue8.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeDialogData(dialogId=" + dialogId + ", triggerPlace=" + triggerPlace + ", closable=" + closable + ", title=" + title + ", bgUrl=" + bgUrl + ", buttonTitle=" + buttonTitle + ", homeDlgContent=" + homeDlgContent + ", buttonAction=" + buttonAction + ", showTimesLimit=" + showTimesLimit + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dialogId);
        // writeStringList handles null itself and createStringArrayList restores it, so
        // triggerPlace needs no separate flag.
        out.writeStringList(triggerPlace);

        Integer closableValue = closable;
        // writeInt has no null form, so a 0 flag marks null and a 1 flag is followed by the value:
        // closable 5 is written as 1, 5.
        if (closableValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(closableValue);
        }
        out.writeString(title);
        out.writeString(bgUrl);
        out.writeString(buttonTitle);

        List<HomeDialogContent> contents = homeDlgContent;
        // The content list is written as a flag, then the size, then each element inline without a
        // class name. Two items become 1, 2, item, item; an empty list becomes 1, 0.
        if (contents == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(contents.size());
            for (HomeDialogContent it : contents) {
                it.writeToParcel(out, flags);
            }
        }

        HomeDialogButtonAction action = buttonAction;
        if (action == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Nested objects are written inline after a 1 flag rather than with a type tag, so
            // CREATOR reads them back through the concrete type's CREATOR.
            action.writeToParcel(out, flags);
        }

        HomeDialogTimeLimit limit = showTimesLimit;
        if (limit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            limit.writeToParcel(out, flags);
        }
    }

    public static final Parcelable.Creator<HomeDialogData> CREATOR = new Parcelable.Creator<HomeDialogData>() {
        @Override
        public HomeDialogData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String dialogId = parcel.readString();
            ArrayList<String> triggerPlace = parcel.createStringArrayList();
            // The ternary's condition is evaluated first, so the flag is read before the value,
            // matching the write order.
            Integer closable = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String title = parcel.readString();
            String bgUrl = parcel.readString();
            String buttonTitle = parcel.readString();

            ArrayList<HomeDialogContent> contents = null;
            // A 0 flag leaves contents null, which differs from an empty list: a written size of 0
            // gives an empty ArrayList.
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                contents = new ArrayList<>(count);

                for (int i = 0; i != count; ++i) {
                    contents.add(HomeDialogContent.CREATOR.createFromParcel(parcel));
                }
            }

            // Each flag is checked before its nested read, and buttonAction must be read before
            // showTimesLimit, just as they were written.
            HomeDialogButtonAction buttonAction = (parcel.readInt() == 0) ? null : HomeDialogButtonAction.CREATOR.createFromParcel(parcel);
            HomeDialogTimeLimit showTimesLimit = (parcel.readInt() == 0) ? null : HomeDialogTimeLimit.CREATOR.createFromParcel(parcel);
            return new HomeDialogData(dialogId, triggerPlace, closable, title, bgUrl, buttonTitle, contents, buttonAction, showTimesLimit);
        }

        @Override
        public HomeDialogData[] newArray(int size) {
            return new HomeDialogData[size];
        }
    };
}
