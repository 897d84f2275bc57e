/*
 * Groups the title of a social section with its list of social config entries and parcels both.
 * The list is written as a presence flag, then its size, then each entry through writeParcelable.
 * CREATOR rebuilds it with readParcelable using this class's loader and reads the title last.
 * equals and hashCode rest on the list's own equality and hash, so two items match only when their
 * configs are equal element by element and their titles are equal or both null.
 */
package com.teltavik.fiction.read.story.book.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *社会联系
 */
public final class NPSocialItem implements Parcelable {
    /*社交配置*/
    private List<NPSocialConfig> socialConfigs;
    /*社交标题*/
    private String socialTitle;

    public static final Parcelable.Creator<NPSocialItem> CREATOR = new Parcelable.Creator<NPSocialItem>() {
        @Override
        public NPSocialItem createFromParcel(Parcel source) {
            ArrayList configs;
            // Flag 0 restores a null list. Otherwise an ArrayList is presized to the stored count
            // and filled with exactly that many entries.
            if (source.readInt() == 0) {
                configs = null;
            } else {
                int readInt = source.readInt();
                configs = new ArrayList(readInt);
                for (int i = 0; i != readInt; i++) {
                    // Each entry carries its class name because it was written with
                    // writeParcelable, so an entry that was null when written comes back as null.
                    configs.add(source.readParcelable(NPSocialItem.class.getClassLoader()));
                }
            }
            // The title is read only after the whole list, matching its place at the end of
            // writeToParcel.
            return new NPSocialItem((List<NPSocialConfig>) configs, source.readString());
        }

        @Override
        public NPSocialItem[] newArray(int size) {
            return new NPSocialItem[size];
        }
    };

    public NPSocialItem(List<NPSocialConfig> socialConfigs, String socialTitle) {

        this.socialConfigs = socialConfigs;
        this.socialTitle = socialTitle;
    }

    public NPSocialItem(List list, String socialTitle, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls the list and bit 2 the title, and the no-argument constructor passes 3 to
        // null both.
        this((mask & 1) != 0 ? null : list, (mask & 2) != 0 ? null : socialTitle);
    }

    /*获取社交配置*/
    public final List<NPSocialConfig> getSocialConfigs() {
        return this.socialConfigs;
    }

    /*获取社交标题*/
    public final String getSocialTitle() {
        return this.socialTitle;
    }

    public NPSocialItem() {
        this(null, null, 3, null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPSocialItem)) {
            return false;
        }
        NPSocialItem item = (NPSocialItem) other;
        return Intrinsics.areEqual(this.socialConfigs, item.socialConfigs) && Intrinsics.areEqual(this.socialTitle, item.socialTitle);
    }

    public int hashCode() {
        List<NPSocialConfig> list = this.socialConfigs;
        // The result is the list's hash times 31 plus the title's hash, and each null counts as 0.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String title = this.socialTitle;
        return hashCode + (title != null ? title.hashCode() : 0);
    }

    public String toString() {
        return "NPSocialItem(socialConfigs=" + this.socialConfigs + ", socialTitle=" + this.socialTitle + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        List<NPSocialConfig> list = this.socialConfigs;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(list.size());
            for (NPSocialConfig config : list) {
                out.writeParcelable(config, flags);
            }
        }
        out.writeString(this.socialTitle);
    }
}
