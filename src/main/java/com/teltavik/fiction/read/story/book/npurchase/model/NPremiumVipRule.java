/*
 * Wraps one optional tip string, which Gson fills from the tip_text key and Android carries across
 * components as a Parcelable; equality, hashing and the parcel all depend on that single string.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class NPremiumVipRule implements Parcelable {

    @SerializedName("tip_text")
    private String mRuleTip;

    public NPremiumVipRule(String ruleTip) {
        this.mRuleTip = ruleTip;
    }

    /**
     * A Gson-created instance keeps the tip null when the JSON has no tip_text key.
     */
    public NPremiumVipRule() {
        this(null);
    }

    public final String getRuleTip() {
        return this.mRuleTip;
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
        if (!(o instanceof NPremiumVipRule)) {
            return false;
        }
        NPremiumVipRule rule = (NPremiumVipRule) o;
        return Objects.equals(this.mRuleTip, rule.mRuleTip);
    }

    @Override
    public int hashCode() {
        // A null tip hashes to 0, which agrees with Objects.equals treating two null tips as
        // equal.
        return this.mRuleTip == null ? 0 : this.mRuleTip.hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null and readString in CREATOR returns it as null, so a missing tip
        // survives the round trip.
        out.writeString(this.mRuleTip);
    }

    public static final Creator<NPremiumVipRule> CREATOR = new Creator<NPremiumVipRule>() {
        @Override
        public NPremiumVipRule createFromParcel(Parcel in) {
            return new NPremiumVipRule(
                    in.readString()
            );
        }

        @Override
        public NPremiumVipRule[] newArray(int size) {
            return new NPremiumVipRule[size];
        }
    };

    @Override
    public String toString() {
        return "NPremiumVipRule(mRuleTip=" + this.mRuleTip + ")";
    }
}
