/*
 * Carries the list of avatar configurations found under the JSON key avatar_conf and moves it
 * between Android components as a Parcelable. writeToParcel writes 0 for a null list, or else 1,
 * the size and then each UseAvatarConf's own parcel data. CREATOR's readRecord mirrors this: it
 * reads the flag and the count and calls UseAvatarConf.CREATOR once for each element. equals and
 * hashCode depend only on the list.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPUseAvatarRes implements Parcelable {

    public static final Parcelable.Creator<NPUseAvatarRes> CREATOR;

    @SerializedName(value = "avatar_conf")
    private ArrayList<UseAvatarConf> avatarConfList;

    static {
        CREATOR = new Parcelable.Creator<NPUseAvatarRes>() {
            @Override
            public NPUseAvatarRes createFromParcel(Parcel parcel) {
                return readRecord(parcel);
            }

            @Override
            public NPUseAvatarRes[] newArray(int size) {
                return createArray(size);
            }

            private final NPUseAvatarRes readRecord(Parcel parcel) {
                NPUseAvatarRes record;
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                ArrayList list = null;
                // A nonzero flag means a list was written. The loop then reads exactly size
                // entries, so a list of 3 reads three UseAvatarConf records from the parcel.
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    list = new ArrayList(size);
                    for (int i = 0; i != size; i++) {
                        list.add(UseAvatarConf.CREATOR.createFromParcel(parcel));
                    }
                }
                record = new NPUseAvatarRes(list);
                return record;
            }

            private final NPUseAvatarRes[] createArray(int size) {
                return new NPUseAvatarRes[size];
            }
        };
    }

    public NPUseAvatarRes(ArrayList<UseAvatarConf> list) {
        this.avatarConfList = list;
    }

    public final ArrayList<UseAvatarConf> getAvatarConfList() {
        return this.avatarConfList;
    }

    public NPUseAvatarRes() {
        // Passes mask 1, so the list defaults to null.
        this(null, 1, null);
    }

    // Substitutes the default list when bit 1 of i is set.
    public NPUseAvatarRes(ArrayList arrayList, int i, DefaultConstructorMarker marker) {
        // The cast only restores the generic type; no element is checked.
        this((ArrayList<UseAvatarConf>) ((i & 1) != 0 ? null : arrayList));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPUseAvatarRes) || !Intrinsics.areEqual(this.avatarConfList, ((NPUseAvatarRes) obj).avatarConfList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<UseAvatarConf> arrayList = this.avatarConfList;
        // A null list hashes to 0, which matches equals, where two null lists compare equal.
        return arrayList == null ? 0 : arrayList.hashCode();
    }

    @Override
    public String toString() {
        return "NPUseAvatarRes(avatarConfList=" + this.avatarConfList + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Null is written as a single 0 so that readRecord can tell it apart from an empty list,
        // which is written as 1 followed by 0.
        if (this.avatarConfList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.avatarConfList.size());
            Iterator<UseAvatarConf> it = this.avatarConfList.iterator();
            while (it.hasNext()) {
                it.next().writeToParcel(out, i);
            }
        }
    }
}
