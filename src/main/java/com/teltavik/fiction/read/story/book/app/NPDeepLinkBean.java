/*
 * Carries the routing and attribution values of an incoming deep link, such as the target page,
 * source, campaign and ad group, A/B group and web URL, and moves them between Android components
 * as a Parcelable. Values arrive through a constructor or from a Uri given to setLinkQueryFromUri.
 * That method stores the decoded link text and calls parseLinkQuery, which finds the embedded link
 * either directly or inside a JSON payload. parseDeepLinkValue then copies that link's query
 * parameters into the fields. writeToParcel and the CREATOR must write and read the fields in the
 * same order.
 */
package com.teltavik.fiction.read.story.book.app;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class NPDeepLinkBean implements Parcelable {
    /**
     * Rebuilds beans from a Parcel in the order writeToParcel wrote them; it is assigned in the
     * static initializer at the end of the class.
     */
    public static final Parcelable.Creator<NPDeepLinkBean> CREATOR;
    private String pageName;
    private String pageSource;
    private String extraInfo;
    private String bid;
    private String campaignName;
    private String campaignId;
    private String adGroupName;
    private String adGroupId;
    private String linkQuery;
    private String status;
    private String group;
    private String h5Url;
    private String dayId;
    /**
     * Set only through a constructor or when unparcelling; setLinkQueryFromUri reads its Uri
     * argument but does not keep it here.
     */
    private Uri data;
    private boolean needLaunch;
    private String utmSource;
    private String eventName;
    private String activityEventName;
    /**
     * Boxed so it can hold three states: null, true or false. The parcel format keeps that
     * distinction with a separate presence flag.
     */
    private Boolean isRetargeting;
    private String idfSource;


    /**
     * Stores every argument unchanged and parses nothing, so a linkQuery passed here is not split
     * into fields until parseLinkQuery is called.
     */
    public NPDeepLinkBean(String pageName, String pageSource, String extraInfo, String bid, String campaignName, String campaignId, String adGroupName, String adGroupId, String linkQuery, String status, String group, String h5Url, String dayId, Uri data, boolean needLaunch, String utmSource, String eventName, String activityEventName, Boolean isRetargeting, String idfSource) {
        this.pageName = pageName;
        this.pageSource = pageSource;
        this.extraInfo = extraInfo;
        this.bid = bid;
        this.campaignName = campaignName;
        this.campaignId = campaignId;
        this.adGroupName = adGroupName;
        this.adGroupId = adGroupId;
        this.linkQuery = linkQuery;
        this.status = status;
        this.group = group;
        this.h5Url = h5Url;
        this.dayId = dayId;
        this.data = data;
        this.needLaunch = needLaunch;
        this.utmSource = utmSource;
        this.eventName = eventName;
        this.activityEventName = activityEventName;
        this.isRetargeting = isRetargeting;
        this.idfSource = idfSource;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final String getPageSource() {
        return this.pageSource;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final String getBid() {
        return this.bid;
    }

    public final String getCampaignName() {
        return this.campaignName;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final String getAdGroupName() {
        return this.adGroupName;
    }

    public final String getAdGroupId() {
        return this.adGroupId;
    }

    public final String getLinkQuery() {
        return this.linkQuery;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getGroup() {
        return this.group;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    public final String getDayId() {
        return this.dayId;

    }

    public final Uri getData() {
        return this.data;
    }

    public final boolean isNeedLaunch() {
        return this.needLaunch;
    }

    public final String getUtmSource() {
        return this.utmSource;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getActivityEventName() {
        return this.activityEventName;
    }

    /**
     * May return null, for example when a constructor was given null, so callers that unbox it
     * need a null check.
     */
    public final Boolean getRetargeting() {
        return this.isRetargeting;
    }

    public final String getIdfSource() {
        return this.idfSource;
    }

    /**
     * Decodes percent-escapes across the whole Uri string, keeps the result as linkQuery and then
     * parses it; a null Uri changes nothing. If decoding throws, the previous linkQuery is kept
     * and parsed instead.
     */
    public final void setLinkQueryFromUri(Uri data) {
        if (data != null) {
            try {
                this.linkQuery = Uri.decode(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.parseLinkQuery();
        }
    }

    /**
     * Runs only while pageName is empty and linkQuery is non-null, so a target page that is
     * already set is never overwritten and a repeat call leaves the fields unchanged.
     */
    public final void parseLinkQuery() {
        if (TextUtils.isEmpty((CharSequence) this.pageName) && this.linkQuery != null) {
            String query;
            query = this.linkQuery;
            try {
                if (query != null) {
                    String queryText = query;
                    // The marker test is case-sensitive. On a match the text is decoded once more
                    // and read directly as a link, so for instance a link containing readict with
                    // "?page=reader&bid=42" gives pageName "reader" and bid "42".
                    if (StringsKt.contains(queryText, "readict", false)) {
                        this.parseDeepLinkValue(Uri.decode(query));
                    } else {
                        // otherwise the query is a JSON payload carrying the deep link
                        JSONObject json = new JSONObject(query);
                        // deep_link_value takes priority over deep_link: when both keys exist,
                        // only the first is parsed before returning. Text that is not a JSON
                        // object makes the JSONObject constructor throw, and the catch below
                        // leaves the fields as they were.
                        if (json.has("deep_link_value")) {
                            this.parseDeepLinkValue(json.getString("deep_link_value"));
                            return;
                        }

                        if (json.has("deep_link")) {
                            this.parseDeepLinkValue(json.getString("deep_link"));
                        }
                    }
                }
            } catch (Exception e) {
                // Every failure is only printed, including a link whose query cannot be read.
                // Fields that were assigned before the exception keep their new values.
                e.printStackTrace();
            }
        }

    }

    /**
     * Each assignment replaces its field with the matching query parameter, and a parameter absent
     * from the link sets its field to null, so earlier values are lost. linkQuery, data,
     * needLaunch, utmSource, eventName and activityEventName are not touched, and empty or null
     * input returns without change.
     */
    private final void parseDeepLinkValue(String deepLinkValue) {
        if (!TextUtils.isEmpty((CharSequence) deepLinkValue)) {
            Uri uri = Uri.parse(deepLinkValue);
            this.pageName = uri.getQueryParameter("page");
            this.pageSource = uri.getQueryParameter("source");
            this.bid = uri.getQueryParameter("bid");
            this.campaignName = uri.getQueryParameter("camp");
            this.campaignId = uri.getQueryParameter("camp_id");
            this.adGroupName = uri.getQueryParameter("adgourp");
            this.adGroupId = uri.getQueryParameter("adgroup_id");
            this.status = uri.getQueryParameter("status");
            this.extraInfo = uri.getQueryParameter("extra");
            this.group = uri.getQueryParameter("ab_group");
            this.h5Url = uri.getQueryParameter("h5_url");
            this.dayId = uri.getQueryParameter("day_id");
            // getBooleanQueryParameter returns the default true when is_retargeting is absent,
            // false when it is "false" or "0" (ignoring case), and true for any other value. This
            // field is therefore never null after a parse.
            this.isRetargeting = uri.getBooleanQueryParameter("is_retargeting", true);
            this.idfSource = uri.getQueryParameter("idf_source");
        }
    }

    /**
     * Supports default arguments: when bit n of mask (counting from 0) is set, the default
     * replaces the n-th parameter. The default is null for most parameters, false for needLaunch
     * and Boolean.TRUE for isRetargeting. For example, mask 5 sets bits 0 and 2, so pageName and
     * extraInfo become null and the other arguments are kept; the marker argument is ignored.
     */
    public NPDeepLinkBean( String pageName, String pageSource, String extraInfo, String bid, String campaignName, String campaignId, String adGroupName, String adGroupId, String linkQuery, String status, String group, String h5Url, String dayId, Uri data, boolean needLaunch, String utmSource, String eventName, String activityEventName, Boolean isRetargeting, String idfSource, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? (String)null : pageName, (mask & 2) != 0 ? (String)null : pageSource, (mask & 4) != 0 ? (String)null : extraInfo, (mask & 8) != 0 ? (String)null : bid, (mask & 16) != 0 ? (String)null : campaignName, (mask & 32) != 0 ? (String)null : campaignId, (mask & 64) != 0 ? (String)null : adGroupName, (mask & 128) != 0 ? (String)null : adGroupId, (mask & 256) != 0 ? (String)null : linkQuery, (mask & 512) != 0 ? (String)null : status, (mask & 1024) != 0 ? (String)null : group, (mask & 2048) != 0 ? (String)null : h5Url, (mask & 4096) != 0 ? (String)null : dayId, (mask & 8192) != 0 ? (Uri)null : data, (mask & 16384) != 0 ? false : needLaunch, (mask & 32768) != 0 ? (String)null : utmSource, (mask & 65536) != 0 ? (String)null : eventName, (mask & 131072) != 0 ? (String)null : activityEventName, (mask & 262144) != 0 ? Boolean.TRUE : isRetargeting, (mask & 524288) != 0 ? (String)null : idfSource);
    }

    /**
     * Mask 1048575 is 2^20 − 1, with all twenty low bits set, so every parameter takes its
     * default, and the null passed for isRetargeting becomes Boolean.TRUE.
     */
    public NPDeepLinkBean() {
        this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Uri)null, false, (String)null, (String)null, (String)null, (Boolean)null, (String)null, 1048575, (DefaultConstructorMarker)null);
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Two beans are equal only when all twenty fields match. Intrinsics.areEqual treats two nulls
     * as equal and otherwise calls equals, and the checks stop at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPDeepLinkBean)) {
            return false;
        } else {
            NPDeepLinkBean bean = (NPDeepLinkBean)other;
            if (!Intrinsics.areEqual(this.pageName, bean.pageName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pageSource, bean.pageSource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.extraInfo, bean.extraInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bid, bean.bid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.campaignName, bean.campaignName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.campaignId, bean.campaignId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adGroupName, bean.adGroupName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adGroupId, bean.adGroupId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.linkQuery, bean.linkQuery)) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, bean.status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.group, bean.group)) {
                return false;
            } else if (!Intrinsics.areEqual(this.h5Url, bean.h5Url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dayId, bean.dayId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, bean.data)) {
                return false;
            } else if (this.needLaunch != bean.needLaunch) {
                return false;
            } else if (!Intrinsics.areEqual(this.utmSource, bean.utmSource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.eventName, bean.eventName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.activityEventName, bean.activityEventName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isRetargeting, bean.isRetargeting)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.idfSource, bean.idfSource);
            }
        }
    }

    /**
     * Combines the same twenty fields that equals compares, in the same order, as result * 31 plus
     * each field's hash. A null counts as 0 and needLaunch as 1 or 0, so equal beans always
     * produce the same hash.
     */
    public int hashCode() {
        int result = this.pageName == null ? 0 : this.pageName.hashCode();
        result = result * 31 + (this.pageSource == null ? 0 : this.pageSource.hashCode());
        result = result * 31 + (this.extraInfo == null ? 0 : this.extraInfo.hashCode());
        result = result * 31 + (this.bid == null ? 0 : this.bid.hashCode());
        result = result * 31 + (this.campaignName == null ? 0 : this.campaignName.hashCode());
        result = result * 31 + (this.campaignId == null ? 0 : this.campaignId.hashCode());
        result = result * 31 + (this.adGroupName == null ? 0 : this.adGroupName.hashCode());
        result = result * 31 + (this.adGroupId == null ? 0 : this.adGroupId.hashCode());
        result = result * 31 + (this.linkQuery == null ? 0 : this.linkQuery.hashCode());
        result = result * 31 + (this.status == null ? 0 : this.status.hashCode());
        result = result * 31 + (this.group == null ? 0 : this.group.hashCode());
        result = result * 31 + (this.h5Url == null ? 0 : this.h5Url.hashCode());
        result = result * 31 + (this.dayId == null ? 0 : this.dayId.hashCode());
        result = result * 31 + (this.data == null ? 0 : this.data.hashCode());
        result = result * 31 + (this.needLaunch ? 1 : 0);
        result = result * 31 + (this.utmSource == null ? 0 : this.utmSource.hashCode());
        result = result * 31 + (this.eventName == null ? 0 : this.eventName.hashCode());
        result = result * 31 + (this.activityEventName == null ? 0 : this.activityEventName.hashCode());
        result = result * 31 + (this.isRetargeting == null ? 0 : this.isRetargeting.hashCode());
        result = result * 31 + (this.idfSource == null ? 0 : this.idfSource.hashCode());
        return result;
    }

    /**
     * Prints every field by name in declaration order, including the full campaign, ad group and
     * link values.
     */
    public String toString() {
        return "NPDeepLinkBean(pageName=" + this.pageName + ", pageSource=" + this.pageSource + ", extraInfo=" + this.extraInfo + ", bid=" + this.bid + ", campaignName=" + this.campaignName + ", campaignId=" + this.campaignId + ", adGroupName=" + this.adGroupName + ", adGroupId=" + this.adGroupId + ", linkQuery=" + this.linkQuery + ", status=" + this.status + ", group=" + this.group + ", h5Url=" + this.h5Url + ", dayId=" + this.dayId + ", data=" + this.data + ", needLaunch=" + this.needLaunch + ", utmSource=" + this.utmSource + ", eventName=" + this.eventName + ", activityEventName=" + this.activityEventName + ", isRetargeting=" + this.isRetargeting + ", idfSource=" + this.idfSource + ')';
    }

    /**
     * Writes the fields in declaration order, and createBean must read them back in exactly this
     * sequence, so adding, removing or reordering a field means changing both places together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.pageName);
        out.writeString(this.pageSource);
        out.writeString(this.extraInfo);
        out.writeString(this.bid);
        out.writeString(this.campaignName);
        out.writeString(this.campaignId);
        out.writeString(this.adGroupName);
        out.writeString(this.adGroupId);
        out.writeString(this.linkQuery);
        out.writeString(this.status);
        out.writeString(this.group);
        out.writeString(this.h5Url);
        out.writeString(this.dayId);
        // writeParcelable also records the Uri's class so that readParcelable can rebuild it with
        // the class loader given on the read side; a null Uri is written as a null marker.
        out.writeParcelable((Parcelable)this.data, flags);
        out.writeInt(this.needLaunch ? 1 : 0);
        out.writeString(this.utmSource);
        out.writeString(this.eventName);
        out.writeString(this.activityEventName);
        // nullable Boolean: presence flag, then the value if present
        Boolean retargeting = this.isRetargeting;
        // Two ints encode the three states: null writes a single 0, TRUE writes 1 then 1, and
        // FALSE writes 1 then 0.
        out.writeInt(retargeting == null ? 0 : 1);
        byte retargetingFlag;
        if (retargeting != null) {
            retargetingFlag = (byte)(retargeting ? 1 : 0);
            out.writeInt(retargetingFlag);
        }

        out.writeString(this.idfSource);
    }

 static {
        // The Creator interface is used here without a type argument, so the typed createBean and
        // newBeanArray do the work and the interface methods delegate to them.
        final class NPDeepLinkBeanCreator implements Parcelable.Creator {
            public Object createFromParcel(Parcel parcel) {
                return createBean(parcel);
            }

            public final NPDeepLinkBean createBean(Parcel parcel) {
                // Java evaluates constructor arguments left to right, so each read takes the next
                // value in the order writeToParcel wrote it. For isRetargeting, a second int is
                // read only after a non-zero presence flag.
                return    new NPDeepLinkBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (Uri)parcel.readParcelable(NPDeepLinkBean.class.getClassLoader()), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt() != 0, parcel.readString());
            }

            public final NPDeepLinkBean[] newBeanArray(int size) {
                // Allocates an array of the requested size with every slot null; the caller fills
                // the elements.
                return new NPDeepLinkBean[size];
            }

            public Object[] newArray(int size) {
                return (Object[])this.newBeanArray(size);
            }
        }

        // The Android framework finds the Creator through this public static field named CREATOR,
        // which is set once when the class is initialized.
        CREATOR = (Parcelable.Creator)(new NPDeepLinkBeanCreator());

    }
}
