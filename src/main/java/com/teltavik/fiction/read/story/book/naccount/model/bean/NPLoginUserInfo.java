/*
 * Holds one signed-in account's profile and session data, stored as a row of the np_trd_user_info
 * table through LiteOrm annotations, filled from JSON through Gson names, and passed between
 * Android components as a Parcelable. Fresh server data is folded into an existing instance by
 * mergeFrom, which keeps the local nickname, avatar and email when the incoming ones are empty and
 * hands any VIP info to LoginManager. The defaulting constructor and copy both choose, per
 * argument, between a fallback and the passed value, using bit 1 shifted left by the parameter's
 * position. writeToParcel and CREATOR must keep exactly the same field order, because a Parcel
 * carries no field names. equals, hashCode and toString all cover the same 23 fields.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import app.discover.adapter.Gender;
import app.discover.adapter.LoginManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Table("np_trd_user_info")
public final class NPLoginUserInfo implements Parcelable {

    /**
     * AssignType.BY_MYSELF means LiteOrm does not generate this key, so userId must already hold a
     * value before the object is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("user_id")
    @SerializedName("user_id")
    private String userId;

    @Column("trd_user_id")
    @SerializedName("trd_user_id")
    private String trdUserId;

    @Column("login_platform")
    private String platform;

    @Column("trd_token")
    private String trdToken;

    @Column("user_token")
    private String userToken;

    @Column("user_name")
    @SerializedName("user_name")
    private String userNickName;

    @Column("user_avator")
    @SerializedName("user_avator")
    private String userHeadImg;

    /**
     * The defaulting constructor falls back to -1 here when bit 128 is set.
     */
    @Column("login_type")
    private int loginType;

    @Column("user_email")
    @SerializedName("user_email")
    private String userEmail;

    /**
     * isInfoComplete treats -1 as not filled in, and the defaulting constructor's fallback is the
     * code of Gender.GENDER_UNSELECTED.
     */
    @Column("user_gender")
    @SerializedName("user_gender")
    private int userGender;

    /**
     * A value of zero or less counts as unset in isInfoComplete, so the defaulting constructor's
     * fallback of 0 leaves the info incomplete.
     */
    @Column("user_birthday")
    @SerializedName("user_birthday")
    private long userBirthday;

    @Column("last_login_time")
    private long lastLoginTime;

    @Column("login_status")
    private boolean loginStatus;

    @Column("email_state")
    @SerializedName("email_state")
    private int emailStatus;

    @Column("u_id")
    @SerializedName("u_id")
    private String uId;

    @Column("user_days")
    @SerializedName("user_days")
    private int userDays;

    @Column("campaign")
    @SerializedName("campaign")
    private String campaign;

    /**
     * Boxed, so null is distinct from 0; the parcel code writes a presence flag to keep that null
     * across a round trip.
     */
    @Column("user_name_editable")
    @SerializedName("user_name_editable")
    private Integer userNameEditable;

    @Column("user_name_tip")
    @SerializedName("user_name_tip")
    private String userNameTip;

    /**
     * Not stored in the table; the defaulting constructor and mergeFrom both fill it from
     * DateUtils2's current offset.
     */
    @Ignore
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * Stored in the table only, with no JSON name, so server payloads reach it only through Gson's
     * field-name fallback.
     */
    @Column("upload_success")
    private boolean uploadSuccess;

    @Ignore
    @SerializedName(value = "email_from")
    private String emailFrom;

    /**
     * Not stored in this table; mergeFrom passes incoming VIP info to LoginManager.saveVipInfo
     * instead.
     */
    @Ignore
    @SerializedName(value = "vip_info")
    private NPremiumVipInfo mVipInfo;

    /**
     * Rebuilds an instance from the exact value sequence written by writeToParcel.
     */
    public static final Creator<NPLoginUserInfo> CREATOR = new Creator<NPLoginUserInfo>() {
        @Override
        public NPLoginUserInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads consume the parcel in
            // constructor-parameter order. For each nullable boxed or object field, a leading int
            // of 0 yields null and reads nothing more. A non-zero flag is followed by the value
            // itself.
            return new NPLoginUserInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readLong(),
                    parcel.readLong(), parcel.readInt() != 0, parcel.readInt(), parcel.readString(),
                    parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? parcel.readInt() : null,
                    parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(),
                    parcel.readInt() != 0 ? NPremiumVipInfo.CREATOR.createFromParcel(parcel) : null);
        }

        @Override
        public NPLoginUserInfo[] newArray(int size) {
            return new NPLoginUserInfo[size];
        }
    };

    /**
     * Stores every argument as given, with no checks, so nulls and negative numbers pass straight
     * through.
     */
    public NPLoginUserInfo(String userId, String trdUserId, String platform, String trdToken, String userToken,
                           String userNickName, String userHeadImg, int loginType, String userEmail, int userGender,
                           long userBirthday, long lastLoginTime, boolean loginStatus, int emailStatus, String uId,
                           int userDays, String campaign, Integer userNameEditable, String userNameTip,
                           String timeZone, boolean uploadSuccess, String emailFrom, NPremiumVipInfo mVipInfo) {
        this.userId = userId;
        this.trdUserId = trdUserId;
        this.platform = platform;
        this.trdToken = trdToken;
        this.userToken = userToken;
        this.userNickName = userNickName;
        this.userHeadImg = userHeadImg;
        this.loginType = loginType;
        this.userEmail = userEmail;
        this.userGender = userGender;
        this.userBirthday = userBirthday;
        this.lastLoginTime = lastLoginTime;
        this.loginStatus = loginStatus;
        this.emailStatus = emailStatus;
        this.uId = uId;
        this.userDays = userDays;
        this.campaign = campaign;
        this.userNameEditable = userNameEditable;
        this.userNameTip = userNameTip;
        this.timeZone = timeZone;
        this.uploadSuccess = uploadSuccess;
        this.emailFrom = emailFrom;
        this.mVipInfo = mVipInfo;
    }

    // Each bit set in defaultMask replaces the matching argument with its default value.
    public NPLoginUserInfo(String userId, String trdUserId, String platform, String trdToken, String userToken,
                           String userNickName, String userHeadImg, int loginType, String userEmail, int userGender,
                           long userBirthday, long lastLoginTime, boolean loginStatus, int emailStatus, String uId,
                           int userDays, String campaign, Integer userNameEditable, String userNameTip,
                           String timeZone, boolean uploadSuccess, String emailFrom, NPremiumVipInfo mVipInfo,
                           int defaultMask, DefaultConstructorMarker marker) {
        // userId, platform, trdToken and userToken have no fallback here and always come from the
        // arguments. For example, defaultMask 4224 (128 plus 4096) gives loginType -1 and
        // loginStatus false, while every other field keeps its passed value.
        this(userId,
                (defaultMask & 2) != 0 ? "" : trdUserId,
                platform,
                trdToken,
                userToken,
                (defaultMask & 32) != 0 ? null : userNickName,
                (defaultMask & 64) != 0 ? null : userHeadImg,
                (defaultMask & 128) != 0 ? -1 : loginType,
                (defaultMask & 256) != 0 ? null : userEmail,
                (defaultMask & 512) != 0 ? Gender.GENDER_UNSELECTED.getGenderCode() : userGender,
                (defaultMask & 1024) != 0 ? 0L : userBirthday,
                (defaultMask & 2048) != 0 ? 0L : lastLoginTime,
                (defaultMask & 4096) != 0 ? false : loginStatus,
                (defaultMask & 8192) != 0 ? 0 : emailStatus,
                (defaultMask & 16384) != 0 ? null : uId,
                (defaultMask & 32768) != 0 ? 0 : userDays,
                (defaultMask & 65536) != 0 ? "" : campaign,
                (defaultMask & 131072) != 0 ? null : userNameEditable,
                (defaultMask & 262144) != 0 ? "" : userNameTip,
                (defaultMask & 524288) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
                (defaultMask & 1048576) != 0 ? false : uploadSuccess,
                (defaultMask & 2097152) != 0 ? "" : emailFrom,
                (defaultMask & 4194304) != 0 ? null : mVipInfo);
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getTrdUserId() {
        return this.trdUserId;
    }

    public final void setTrdUserId(String trdUserId) {
        this.trdUserId = trdUserId;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getTrdToken() {
        return this.trdToken;
    }

    public final void setTrdToken(String trdToken) {
        this.trdToken = trdToken;
    }

    public final String getUserToken() {
        return this.userToken;
    }

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public final String getUserNickName() {
        return this.userNickName;
    }

    public final void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public final String getUserHeadImg() {
        return this.userHeadImg;
    }

    public final void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public final void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public final void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public final int getUserGender() {
        return this.userGender;
    }

    public final void setUserBirthday(long userBirthday) {
        this.userBirthday = userBirthday;
    }

    public final long getUserBirthday() {
        return this.userBirthday;
    }

    public final void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public final long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public final void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public final boolean getLoginStatus() {
        return this.loginStatus;
    }

    public final int getEmailStatus() {
        return this.emailStatus;
    }

    public final void setEmailStatus(int emailStatus) {
        this.emailStatus = emailStatus;
    }

    public final int getUserDays() {
        return this.userDays;
    }

    public final void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public final Integer getUserNameEditable() {
        return this.userNameEditable;
    }

    public final String getUserNameTip() {
        return this.userNameTip;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final boolean getUploadSuccess() {
        return this.uploadSuccess;
    }

    public final void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public final void setEmailFrom(String emailFrom) {
        this.emailFrom = emailFrom;
    }

    public final NPremiumVipInfo getMVipInfo() {
        return this.mVipInfo;
    }

    public final void setMVipInfo(NPremiumVipInfo mVipInfo) {
        this.mVipInfo = mVipInfo;
    }

    /**
     * Updates this object in place from newer data while keeping identity and session fields such
     * as userId, the tokens, platform, loginType, loginStatus and campaign; a null argument
     * changes nothing.
     */
    public final void mergeFrom(NPLoginUserInfo data) {
        if (data == null) {
            return;
        }
        // These fields are overwritten unconditionally, even when data holds 0 or null for them.
        this.emailStatus = data.emailStatus;
        this.uId = data.uId;
        // Avatar, email and nickname are replaced only when the incoming value is non-empty;
        // TextUtils.isEmpty treats null and "" alike, so an empty server field never wipes a local
        // one.
        if (!TextUtils.isEmpty(data.userHeadImg)) {
            this.userHeadImg = data.userHeadImg;
        }
        this.userBirthday = data.userBirthday;
        this.userGender = data.userGender;
        if (!TextUtils.isEmpty(data.userEmail)) {
            this.userEmail = data.userEmail;
        }
        this.userDays = data.userDays;
        // The time zone is taken from the device at merge time, never from data.
        this.timeZone = DateUtils2.INSTANCE.getTimeZoneOffset();
        if (!TextUtils.isEmpty(data.userNickName)) {
            this.userNickName = data.userNickName;
        }
        // Copied as-is, so a null from data clears the local editable flag and tip.
        this.userNameEditable = data.userNameEditable;
        this.userNameTip = data.userNameTip;
        // The incoming VIP object is stamped with this object's login status, then stored here and
        // saved. After the merge, the same instance is referenced by both data and this object.
        NPremiumVipInfo info = data.mVipInfo;
        if (info != null) {
            info.setLoginStatus(getLoginStatus());
            setMVipInfo(info);
            LoginManager.Companion.getInstance().saveVipInfo(info);
        }
    }

    /**
     * True only when both the avatar and the nickname are non-empty.
     */
    public final boolean isProfileComplete() {
        return (TextUtils.isEmpty(this.userHeadImg) || TextUtils.isEmpty(this.userNickName)) ? false : true;
    }

    /**
     * Requires a non-empty nickname, a gender other than -1 and a positive birthday. For example,
     * nickname "a", gender 1 and birthday 0 gives false.
     */
    public final boolean isInfoComplete() {
        return (TextUtils.isEmpty(this.userNickName) || this.userGender == -1 || this.userBirthday <= 0) ? false : true;
    }

    /**
     * True only when the account is logged in, VIP info is present and its getIsVip value is
     * exactly 1.
     */
    public final boolean isLoggedInVip() {
        NPremiumVipInfo info = this.mVipInfo;
        return this.loginStatus && info != null && (info == null ? 0 : info.getIsVip()) == 1;
    }

    public final boolean isVip() {
        NPremiumVipInfo info = this.mVipInfo;
        return info != null && (info == null ? 0 : info.getIsCancelled()) == 1;
    }

    // Each bit set in mask keeps the value from data instead of the matching argument.
    public static NPLoginUserInfo copy(NPLoginUserInfo data, String userId, String trdUserId, String platform,
                                       String trdToken, String userToken, String userNickName, String userHeadImg,
                                       int loginType, String userEmail, int userGender, long userBirthday,
                                       long lastLoginTime, boolean loginStatus, int emailStatus, String uId,
                                       int userDays, String campaign, Integer userNameEditable, String userNameTip,
                                       String timeZone, boolean uploadSuccess, String emailFrom,
                                       NPremiumVipInfo mVipInfo, int mask, Object obj) {
        // Backs a copy-with-changes call: each mask bit takes that field from data, and each clear
        // bit takes the passed argument. For example, mask 96 (32 plus 64) keeps data's nickname
        // and avatar and uses the arguments for everything else. data must be non-null, because
        // its create method is invoked.
        return data.create((mask & 1) != 0 ? data.userId : userId,
                (mask & 2) != 0 ? data.trdUserId : trdUserId,
                (mask & 4) != 0 ? data.platform : platform,
                (mask & 8) != 0 ? data.trdToken : trdToken,
                (mask & 16) != 0 ? data.userToken : userToken,
                (mask & 32) != 0 ? data.userNickName : userNickName,
                (mask & 64) != 0 ? data.userHeadImg : userHeadImg,
                (mask & 128) != 0 ? data.loginType : loginType,
                (mask & 256) != 0 ? data.userEmail : userEmail,
                (mask & 512) != 0 ? data.userGender : userGender,
                (mask & 1024) != 0 ? data.userBirthday : userBirthday,
                (mask & 2048) != 0 ? data.lastLoginTime : lastLoginTime,
                (mask & 4096) != 0 ? data.loginStatus : loginStatus,
                (mask & 8192) != 0 ? data.emailStatus : emailStatus,
                (mask & 16384) != 0 ? data.uId : uId,
                (mask & 32768) != 0 ? data.userDays : userDays,
                (mask & 65536) != 0 ? data.campaign : campaign,
                (mask & 131072) != 0 ? data.userNameEditable : userNameEditable,
                (mask & 262144) != 0 ? data.userNameTip : userNameTip,
                (mask & 524288) != 0 ? data.timeZone : timeZone,
                (mask & 1048576) != 0 ? data.uploadSuccess : uploadSuccess,
                (mask & 2097152) != 0 ? data.emailFrom : emailFrom,
                (mask & 4194304) != 0 ? data.mVipInfo : mVipInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here is the read order in CREATOR, so adding, removing or reordering a
        // field must be mirrored there.
        out.writeString(this.userId);
        out.writeString(this.trdUserId);
        out.writeString(this.platform);
        out.writeString(this.trdToken);
        out.writeString(this.userToken);
        out.writeString(this.userNickName);
        out.writeString(this.userHeadImg);
        out.writeInt(this.loginType);
        out.writeString(this.userEmail);
        out.writeInt(this.userGender);
        out.writeLong(this.userBirthday);
        out.writeLong(this.lastLoginTime);
        out.writeInt(this.loginStatus ? 1 : 0);
        out.writeInt(this.emailStatus);
        out.writeString(this.uId);
        out.writeInt(this.userDays);
        out.writeString(this.campaign);
        // Writes 0 for null, or 1 followed by the value, matching the conditional read in CREATOR.
        Integer num = this.userNameEditable;
        if (num == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num);
        }
        out.writeString(this.userNameTip);
        out.writeString(this.timeZone);
        out.writeInt(this.uploadSuccess ? 1 : 0);
        out.writeString(this.emailFrom);
        // The same presence flag applies to the nested VIP info, which then writes its own fields
        // into the same parcel.
        NPremiumVipInfo info = this.mVipInfo;
        if (info == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            info.writeToParcel(out, flags);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPLoginUserInfo)) {
            return false;
        }
        NPLoginUserInfo that = (NPLoginUserInfo) obj;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal. The nested VIP info
        // is compared through its own equals.
        return Intrinsics.areEqual(this.userId, that.userId) && Intrinsics.areEqual(this.trdUserId, that.trdUserId) && Intrinsics.areEqual(this.platform, that.platform) && Intrinsics.areEqual(this.trdToken, that.trdToken) && Intrinsics.areEqual(this.userToken, that.userToken) && Intrinsics.areEqual(this.userNickName, that.userNickName) && Intrinsics.areEqual(this.userHeadImg, that.userHeadImg) && this.loginType == that.loginType && Intrinsics.areEqual(this.userEmail, that.userEmail) && this.userGender == that.userGender && this.userBirthday == that.userBirthday && this.lastLoginTime == that.lastLoginTime && this.loginStatus == that.loginStatus && this.emailStatus == that.emailStatus && Intrinsics.areEqual(this.uId, that.uId) && this.userDays == that.userDays && Intrinsics.areEqual(this.campaign, that.campaign) && Intrinsics.areEqual(this.userNameEditable, that.userNameEditable) && Intrinsics.areEqual(this.userNameTip, that.userNameTip) && Intrinsics.areEqual(this.timeZone, that.timeZone) && this.uploadSuccess == that.uploadSuccess && Intrinsics.areEqual(this.emailFrom, that.emailFrom) && Intrinsics.areEqual(this.mVipInfo, that.mVipInfo);
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-based polynomial over all 23 fields in declaration order, with null
        // counting as 0 and booleans as 1 or 0. An instance with every field null, zero or false
        // therefore hashes to 0. Setters and mergeFrom change the result, so an instance held as a
        // hash-map key must not be modified while stored.
        String str = this.userId;
        int result = str == null ? 0 : str.hashCode();
        String str2 = this.trdUserId;
        int result2 = ((result * 31) + (str2 == null ? 0 : str2.hashCode()));
        String str3 = this.platform;
        int result3 = (result2 * 31) + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.trdToken;
        int result4 = (result3 * 31) + (str4 == null ? 0 : str4.hashCode());
        String str5 = this.userToken;
        int result5 = (result4 * 31) + (str5 == null ? 0 : str5.hashCode());
        String str6 = this.userNickName;
        int result6 = (result5 * 31) + (str6 == null ? 0 : str6.hashCode());
        String str7 = this.userHeadImg;
        int result7 = (result6 * 31) + (str7 == null ? 0 : str7.hashCode());
        // Folds in loginType and pre-multiplies by 31, so the next line only needs to add the
        // email's hash.
        int result8 = ((result7 * 31) + this.loginType) * 31;
        String str8 = this.userEmail;
        // Continues the chain through email, gender and both timestamps. Long.hashCode mixes the
        // high and low 32 bits of each long.
        int result9 = ((((((result8 + (str8 == null ? 0 : str8.hashCode())) * 31) + this.userGender) * 31) + Long.hashCode(this.userBirthday)) * 31) + Long.hashCode(this.lastLoginTime);
        int result10 = (result9 * 31) + (!this.loginStatus ? 0 : 1);
        int result11 = (result10 * 31) + this.emailStatus;
        String str9 = this.uId;
        int result12 = (result11 * 31) + (str9 == null ? 0 : str9.hashCode());
        int result13 = (result12 * 31) + this.userDays;
        String str10 = this.campaign;
        int result14 = (result13 * 31) + (str10 == null ? 0 : str10.hashCode());
        Integer num = this.userNameEditable;
        int result15 = (result14 * 31) + (num == null ? 0 : num.hashCode());
        String str11 = this.userNameTip;
        int result16 = (result15 * 31) + (str11 == null ? 0 : str11.hashCode());
        String str12 = this.timeZone;
        int result17 = (result16 * 31) + (str12 == null ? 0 : str12.hashCode());
        int result18 = (result17 * 31) + (!this.uploadSuccess ? 0 : 1);
        String str13 = this.emailFrom;
        int result19 = (result18 * 31) + (str13 == null ? 0 : str13.hashCode());
        NPremiumVipInfo info = this.mVipInfo;
        return (result19 * 31) + (info != null ? info.hashCode() : 0);
    }

    /**
     * Builds a new instance from exactly the given values, with no defaulting; copy relies on it
     * after resolving its mask.
     */
    public final NPLoginUserInfo create(String userId, String trdUserId, String platform, String trdToken,
                                        String userToken, String userNickName, String userHeadImg, int loginType,
                                        String userEmail, int userGender, long userBirthday, long lastLoginTime,
                                        boolean loginStatus, int emailStatus, String uId, int userDays, String campaign,
                                        Integer userNameEditable, String userNameTip, String timeZone, boolean uploadSuccess,
                                        String emailFrom, NPremiumVipInfo mVipInfo) {
        return new NPLoginUserInfo(userId, trdUserId, platform, trdToken, userToken, userNickName, userHeadImg,
                loginType, userEmail, userGender, userBirthday, lastLoginTime, loginStatus, emailStatus, uId,
                userDays, campaign, userNameEditable, userNameTip, timeZone, uploadSuccess, emailFrom, mVipInfo);
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, including both tokens and the nested VIP
        // info's own string form.
        return "NPLoginUserInfo(userId=" + this.userId + ", trdUserId=" + this.trdUserId + ", platform=" + this.platform + ", trdToken=" + this.trdToken + ", userToken=" + this.userToken + ", userNickName=" + this.userNickName + ", userHeadImg=" + this.userHeadImg + ", loginType=" + this.loginType + ", userEmail=" + this.userEmail + ", userGender=" + this.userGender + ", userBirthday=" + this.userBirthday + ", lastLoginTime=" + this.lastLoginTime + ", loginStatus=" + this.loginStatus + ", emailStatus=" + this.emailStatus + ", uId=" + this.uId + ", userDays=" + this.userDays + ", campaign=" + this.campaign + ", userNameEditable=" + this.userNameEditable + ", userNameTip=" + this.userNameTip + ", timeZone=" + this.timeZone + ", uploadSuccess=" + this.uploadSuccess + ", emailFrom=" + this.emailFrom + ", mVipInfo=" + this.mVipInfo + ")";
    }
}
