/*
 * Holds one user's identity from a third-party sign-in: platform name, user id, token, nickname,
 * avatar URL and email. It travels between Android components as a Parcelable. One constructor
 * builds it from a Google sign-in account and leaves the token and email null, so setTrdToken and
 * setUserEmail fill them in later. isCredentialsEmpty reports whether the id and token are both
 * filled. writeToParcel and the nested creator keep the six strings in one shared order.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.OAuthPlatform;
import kotlin.text.StringsKt;

public final class NPLoginPlatUserInfo implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<NPLoginPlatUserInfo> CREATOR = new NPLoginPlatUserInfoCreator();
    private String platform;
    private String userId;
    private String trdToken;
    private String userNickName;
    private String userHeadImg;
    private String userEmail;
    public NPLoginPlatUserInfo(String platform, String userId, String trdToken, String userNickName, String userHeadImg, String userEmail) {
        this.platform = platform;
        this.userId = userId;
        this.trdToken = trdToken;
        this.userNickName = userNickName;
        this.userHeadImg = userHeadImg;
        this.userEmail = userEmail;
   }

    /**
     * Applies defaults for every argument whose bit is set in {@code defaultsMask}.
     */
    public NPLoginPlatUserInfo(String platform, String userId, String trdToken, String userNickName, String userHeadImg, String userEmail, int defaultsMask, DefaultConstructorMarker marker) {
       // Only bits 8, 16 and 32 are read, and they map to the nickname, avatar and email. The
       // first three arguments always pass through unchanged. With mask 32, the email becomes null
       // while the nickname and avatar are kept.
       this(platform, userId, trdToken, (defaultsMask & 8) != 0 ? (String)null : userNickName, (defaultsMask & 16) != 0 ? (String)null : userHeadImg, (defaultsMask & 32) != 0 ? (String)null : userEmail);
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setTrdToken(String trdToken) {
        // The token can be set after construction. The Google constructor leaves it null, so
        // isCredentialsEmpty returns false until this sets a non-blank value.
        this.trdToken = trdToken;
    }

    public final String getTrdToken() {
        return this.trdToken;
    }

    public final String getUserNickName() {
        return this.userNickName;
    }

    public final String getUserHeadImg() {
        return this.userHeadImg;
    }

    public final void setUserEmail(String userEmail) {
        // The Google constructor always leaves the email null, so this setter is the only way
        // shown to give it a value afterwards.
        this.userEmail = userEmail;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

   public NPLoginPlatUserInfo(GoogleSignInAccount account) {
      // The account id becomes userId and the photo URI becomes a string. The token is passed as
      // null. Mask 32 forces the email to null, while the display name and photo are kept.
      this(OAuthPlatform.GOOGLE.getPlatformName(), requireAccount(account).getId(), (String)null, account.getDisplayName(), toStringOrNull(account.getPhotoUrl()), (String)null, 32, (DefaultConstructorMarker)null);
   }

    // The parameter check has to run inside the this(...) call, before the account is read.
    private static GoogleSignInAccount requireAccount(GoogleSignInAccount account) {
        Intrinsics.checkNotNullParameter(account, "a");
        return account;
    }

    private static String toStringOrNull(Uri uri) {
        // A sign-in account may have no photo. Converting here keeps the field a plain String, so
        // it parcels with writeString.
        return uri == null ? null : uri.toString();
    }

    /**
     * Returns true only when both the user id and the token are present and not blank.
     */
    public final boolean isCredentialsEmpty() {
        // Starts false and turns true only after both checks pass. A null userId returns false
        // without looking at the token. userId "abc" with trdToken "  " also returns false,
        // because an all-whitespace token counts as blank.
        boolean result = false;
        CharSequence value = (CharSequence)this.userId;
        if (value != null && !StringsKt.isBlank(value)) {
            value = (CharSequence)this.trdToken;
            if (value != null && !StringsKt.isBlank(value)) {
                result = true;
            }
        }

        return result;
     }

    public int describeContents() {
         return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
             return true;
        } else if (!(other instanceof NPLoginPlatUserInfo)) {
             return false;
        } else {
            NPLoginPlatUserInfo info = (NPLoginPlatUserInfo)other;
            // All six fields are compared in declaration order with a null-aware check, so two
            // instances with the same nulls are equal.
            if (!Intrinsics.areEqual(this.platform, info.platform)) {
                 return false;
            } else if (!Intrinsics.areEqual(this.userId, info.userId)) {
                 return false;
            } else if (!Intrinsics.areEqual(this.trdToken, info.trdToken)) {
                 return false;
            } else if (!Intrinsics.areEqual(this.userNickName, info.userNickName)) {
                 return false;
            } else if (!Intrinsics.areEqual(this.userHeadImg, info.userHeadImg)) {
                 return false;
            } else {
                return Intrinsics.areEqual(this.userEmail, info.userEmail);
            }
        }
     }

    public int hashCode() {
        int userEmailHash = 0;
        // Standard 31-multiplier combination in which null fields count as 0. An instance with all
        // six fields null hashes to 0.
        int result = (this.platform == null ? 0 : this.platform.hashCode()) * 31;
        result = (result + (this.userId == null ? 0 : this.userId.hashCode())) * 31;
        result = (result + (this.trdToken == null ? 0 : this.trdToken.hashCode())) * 31;
        result = (result + (this.userNickName == null ? 0 : this.userNickName.hashCode())) * 31;
        result = (result + (this.userHeadImg == null ? 0 : this.userHeadImg.hashCode())) * 31;
        if (this.userEmail != null) {
            userEmailHash = this.userEmail.hashCode();
         }

        return result + userEmailHash;
    }

    public String toString() {
         return "NPLoginPlatUserInfo(platform=" + this.platform + ", userId=" + this.userId + ", trdToken=" + this.trdToken + ", userNickName=" + this.userNickName + ", userHeadImg=" + this.userHeadImg + ", userEmail=" + this.userEmail + ")";
      }

    public void writeToParcel(Parcel out, int flag) {
       Intrinsics.checkNotNullParameter(out, "out");
      // writeString accepts null and readString returns it as null, so null fields survive the
      // round trip.
      out.writeString(this.platform);
      out.writeString(this.userId);
      out.writeString(this.trdToken);
      out.writeString(this.userNickName);
      out.writeString(this.userHeadImg);
      out.writeString(this.userEmail);
   }

    private static final class NPLoginPlatUserInfoCreator implements Parcelable.Creator<NPLoginPlatUserInfo> {
        @Override
        public NPLoginPlatUserInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the six reads consume values in the order
            // they were written: platform, id, token, nickname, avatar, email. The six-argument
            // constructor applies no defaults.
            return new NPLoginPlatUserInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public NPLoginPlatUserInfo[] newArray(int size) {
            // Returns an array with every slot null, as Parcelable.Creator requires.
            return new NPLoginPlatUserInfo[size];
        }
    }
}
