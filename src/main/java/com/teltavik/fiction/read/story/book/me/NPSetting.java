/*
 * Describes one settings entry: an optional icon id, a title, whether it leads to a further page,
 * a page key that code can compare with the PAGE_ constants, and an inbox message count. The
 * fields are parcelled one by one, with a presence flag before the icon so that a null icon
 * survives, and CREATOR must read them in the same order. The no-argument constructor passes mask
 * 31, which replaces every argument with its default: icon 0, a null title, secondPage true, a
 * null page and a count of 0.
 */
package com.teltavik.fiction.read.story.book.me;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *设置条目
 */
public final class NPSetting implements Parcelable {
    /*隐私协议*/
    public static final String PAGE_PRIVACY_POLICY = "PAGE_PRIVACY_POLICY";
    /*阅读设置*/
    public static final String PAGE_READING_SETTING = "PAGE_READING_SETTING";
    /*恢复金币*/
    public static final String PAGE_RESTORE_RCOINS = "PAGE_RESTORE_RCOINS";
    /*应用通知*/
    public static final String PAGE_NOTIFICATION = "PAGE_NOTIFICATION";
    /*礼物*/
    public static final String PAGE_GIFT = "PAGE_GIFT";
    /*意见反馈*/
    public static final String PAGE_FEEDBACK = "PAGE_FEEDBACK";
    /*版本信息*/
    public static final String PAGE_VERSION = "PAGE_VERSION";
    /*设置入口*/
    public static final String PAGE_SETTING = "PAGE_SETTING";
    /*收件箱*/
    public static final String PAGE_ME_INBOX = "PAGE_ME_INBOX";
    public static final Companion Companion = new Companion(null);
    /*图标*/
    private Integer icon;
    /*名称*/
    private String title;
    /*是否有跳转下一个页面*/
    private boolean secondPage;
    /*页面类型*/
    private String page;
    /*收件箱消息数*/
    private int inboxCount;

    public static final Creator<NPSetting> CREATOR = new Creator<NPSetting>() {
        @Override
        public NPSetting createFromParcel(Parcel source) {
            // The reads go in this order: the icon flag, the icon value only when the flag is
            // nonzero, the title, secondPage as an int, the page and the count. A 0 flag therefore
            // moves straight on to the title string.
            return new NPSetting(source.readInt() == 0 ? null : source.readInt(),
                    source.readString(), (source.readInt() != 0),
                    source.readString(),
                    source.readInt());
        }

        @Override
        public NPSetting[] newArray(int size) {
            return new NPSetting[size];
        }
    };

    public NPSetting(Integer icon, String title, boolean secondPage, String page, int inboxCount) {
        this.icon = icon;
        this.title = title;
        this.secondPage = secondPage;
        this.page = page;
        this.inboxCount = inboxCount;
    }

    public NPSetting(Integer icon, String title, boolean secondPage, String page, int inboxCount, int mask, DefaultConstructorMarker marker) {
        // Bit 1 makes icon 0 rather than null, and bit 4 makes secondPage true. Bits 2 and 8 null
        // the title and the page, and bit 16 sets the count to 0. For example, mask 4 with
        // secondPage false still yields true.
        this((mask & 1) != 0 ? Integer.valueOf(0) : icon, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? true : secondPage, (mask & 8) == 0 ? page : null, (mask & 16) == 0 ? inboxCount : 0);
    }

    /*获取图标*/
    public final Integer getIcon() {
        return this.icon;
    }

    /*获取标题*/
    public final String getTitle() {
        return this.title;
    }

    /*获取是否有二级页面*/
    public final boolean getSecondPage() {
        return this.secondPage;
    }

    /*获取跳转页面*/
    public final String getPage() {
        return this.page;
    }

    /*获取信息数*/
    public final int getInboxCount() {
        return this.inboxCount;
    }

    public NPSetting() {
        this(null, null, false, null, 0, 31, null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPSetting)) {
            return false;
        }
        NPSetting setting = (NPSetting) other;
        return Intrinsics.areEqual(this.icon, setting.icon) && Intrinsics.areEqual(this.title, setting.title) && this.secondPage == setting.secondPage && Intrinsics.areEqual(this.page, setting.page) && this.inboxCount == setting.inboxCount;
    }

    public int hashCode() {
        Integer iconValue = this.icon;
        int i = 0;
        // Chains the five fields with the multiplier 31. secondPage counts as 1 or 0, and a null
        // icon, title or page counts as 0. For example, all-null fields with false and a count of
        // 3 hash to 3.
        int hashCode = (((iconValue != null ? iconValue.hashCode() : 0) * 31) + (this.title != null ? this.title.hashCode() : 0)) * 31;
        boolean hasSecondPage =  this.secondPage;
        int secondPageHash = hasSecondPage ? 1 : 0;
        if (hasSecondPage) {
            secondPageHash = 1;
        }
        int hashWithSecondPage = (hashCode + secondPageHash) * 31;
        String pageValue = this.page;
        if (pageValue != null) {
            i = pageValue.hashCode();
        }
        return ((hashWithSecondPage + i) * 31) + this.inboxCount;
    }

    public String toString() {
        return "NPSetting(icon=" + this.icon + ", title=" + this.title + ", secondPage=" + this.secondPage + ", page=" + this.page + ", inboxCount=" + this.inboxCount + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Integer iconValue = this.icon;
        // A null icon writes only the 0 flag, so no icon int follows, and CREATOR relies on this
        // to find the title next.
        if (iconValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(iconValue);
        }
        out.writeString(this.title);
        out.writeInt(this.secondPage ? 1:0);
        out.writeString(this.page);
        out.writeInt(this.inboxCount);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
