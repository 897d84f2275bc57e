/*
 * Records one network request attempt: its URL, IP and host name, the user's local IP, connect
 * start and end times, a result code, success and failure counts plus a second pair with the
 * OfLive suffix, an InetAddress, a CDN flag and a level value. It is a plain holder that Gson maps
 * to snake_case JSON keys and that Android passes between components through a Parcel. Setters let
 * other code update the counts, level, address and local IP after construction. The bit-mask
 * constructor fills defaults for omitted arguments, and the no-argument constructor calls it with
 * every bit set.
 */
package com.teltavik.fiction.read.story.book.pnetwork.speed;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NUserNetRequestData implements Parcelable {
    /**
     * Built once in the static block; Android uses it to rebuild instances from a Parcel.
     */
    public static final Creator<NUserNetRequestData> CREATOR;
    @SerializedName(value = "inet_address")
    private InetAddress inetAddress;
    @SerializedName(value = "is_cdn")
    private boolean isCdn;
    /**
     * The mask constructor defaults both times to -1, while the plain constructor and the parcel
     * path store whatever they are given.
     */
    @SerializedName(value = "request_ip_connect_start_time")
    private long ipConnectStartTime;
    @SerializedName(value = "request_ip_connect_end_time")
    private long ipConnectEndTime;
    @SerializedName(value = "request_ip_connect_result")
    private int ipConnectResult;
    @SerializedName(value = "request_ip_connect_interval_time")
    private int ipConnectInterval;
    @SerializedName(value = "request_ip_connect_success_num")
    private int ipConnectSuccessNum;
    @SerializedName(value = "request_ip_connect_fail_num")
    private int ipConnectFailNum;
    @SerializedName(value = "request_ip_connect_live_success_num")
    private int ipConnectSuccessNumOfLive;
    @SerializedName(value = "request_ip_connect_live_fail_num")
    private int ipConnectFailNumOfLive;
    /**
     * The only field without SerializedName, so Gson uses its own field name, ipConnectLevel, as
     * the key.
     */
    private double ipConnectLevel;
    @SerializedName(value = "ip_speed_interval_time")
    private int ipSpeedIntervalTime;
    @SerializedName(value = "request_ip")
    private String requestIp;
    @SerializedName(value = "request_host_name")
    private String requestHostName;
    @SerializedName(value = "request_url")
    private String requestUrl;
    @SerializedName(value = "user_local_ip")
    private String userLocalIp;

    static {
        CREATOR = new Creator<NUserNetRequestData>() {
            @Override
            public NUserNetRequestData createFromParcel(Parcel parcel) {
                // Arguments are read left to right in exactly the order writeToParcel writes them:
                // four strings, two longs, six ints, the serialized address, an int, an int turned
                // back into isCdn, and the double. Moving a field in one method but not the other
                // shifts every later value.
                return new NUserNetRequestData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), ((InetAddress)parcel.readSerializable()), parcel.readInt(), parcel.readInt() != 0, parcel.readDouble());
            }

            @Override
            public NUserNetRequestData[] newArray(int size) {
                return new NUserNetRequestData[size];
            }
        };
    }

    public NUserNetRequestData() {
        // 65535 is 0xFFFF, so all 16 bits are set and every argument is replaced. The strings and
        // the address become null. The start time, end time, result and ipSpeedIntervalTime become
        // -1. The counts and ipConnectInterval become 0, isCdn false and the level 0.0. The
        // explicit arguments here are never used.
        this(null, null, null, null, 0L, 0L, 0, 0, 0, 0, 0, 0, null, 0, false, 0.0, 65535, null);
    }

    /**
     * Stores every argument exactly as given, with no checks; null strings and a null address are
     * accepted.
     */
    public NUserNetRequestData(String requestUrl, String requestIp, String userLocalIp, String requestHostName, long ipConnectStartTime, long ipConnectEndTime, int ipConnectResult, int ipConnectInterval, int ipConnectSuccessNum, int ipConnectFailNum, int ipConnectSuccessNumOfLive, int ipConnectFailNumOfLive, InetAddress inetAddress, int ipSpeedIntervalTime, boolean isCdn, double ipConnectLevel) {
        this.requestUrl = requestUrl;
        this.requestIp = requestIp;
        this.userLocalIp = userLocalIp;
        this.requestHostName = requestHostName;
        this.ipConnectStartTime = ipConnectStartTime;
        this.ipConnectEndTime = ipConnectEndTime;
        this.ipConnectResult = ipConnectResult;
        this.ipConnectInterval = ipConnectInterval;
        this.ipConnectSuccessNum = ipConnectSuccessNum;
        this.ipConnectFailNum = ipConnectFailNum;
        this.ipConnectSuccessNumOfLive = ipConnectSuccessNumOfLive;
        this.ipConnectFailNumOfLive = ipConnectFailNumOfLive;
        this.inetAddress = inetAddress;
        this.ipSpeedIntervalTime = ipSpeedIntervalTime;
        this.isCdn = isCdn;
        this.ipConnectLevel = ipConnectLevel;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public NUserNetRequestData(String requestUrl, String requestIp, String userLocalIp, String requestHostName, long ipConnectStartTime, long ipConnectEndTime, int ipConnectResult, int ipConnectInterval, int ipConnectSuccessNum, int ipConnectFailNum, int ipConnectSuccessNumOfLive, int ipConnectFailNumOfLive, InetAddress inetAddress, int ipSpeedIntervalTime, boolean isCdn, double ipConnectLevel, int mask, DefaultConstructorMarker marker) {
        // Bit k, counting from 1 upward in powers of two, stands for the k-th parameter in
        // declaration order. For example, mask 0x30 (16 + 32) resets only the two connect times to
        // -1 and keeps every other argument as passed.
        this((mask & 1) != 0 ? null : requestUrl,
                (mask & 2) != 0 ? null : requestIp,
                (mask & 4) != 0 ? null : userLocalIp,
                (mask & 8) != 0 ? null : requestHostName,
                (mask & 16) != 0 ? -1L : ipConnectStartTime,
                (mask & 0x20) != 0 ? -1L : ipConnectEndTime,
                (mask & 0x40) != 0 ? -1 : ipConnectResult,
                (mask & 0x80) != 0 ? 0 : ipConnectInterval,
                (mask & 0x100) != 0 ? 0 : ipConnectSuccessNum,
                (mask & 0x200) != 0 ? 0 : ipConnectFailNum,
                (mask & 0x400) != 0 ? 0 : ipConnectSuccessNumOfLive,
                (mask & 0x800) != 0 ? 0 : ipConnectFailNumOfLive,
                (mask & 0x1000) != 0 ? null : inetAddress,
                (mask & 0x2000) != 0 ? -1 : ipSpeedIntervalTime,
                (mask & 0x4000) != 0 ? false : isCdn,
                (mask & 0x8000) != 0 ? 0.0 : ipConnectLevel);
    }

    /**
     * Only some fields have getters. Within this class, requestUrl, the two connect times, the
     * result, ipConnectInterval and isCdn are read only by toString, equals, hashCode and
     * writeToParcel.
     */
    public final InetAddress getInetAddress() {
        return this.inetAddress;
    }

    public final int getIpConnectFailNum() {
        return this.ipConnectFailNum;
    }

    public final int getIpConnectFailNumOfLive() {
        return this.ipConnectFailNumOfLive;
    }

    public final double getIpConnectLevel() {
        return this.ipConnectLevel;
    }

    public final int getIpConnectSuccessNum() {
        return this.ipConnectSuccessNum;
    }

    public final int getIpConnectSuccessNumOfLive() {
        return this.ipConnectSuccessNumOfLive;
    }

    public final int getIpSpeedIntervalTime() {
        return this.ipSpeedIntervalTime;
    }

    public final String getRequestHostName() {
        return this.requestHostName;
    }

    public final String getRequestIp() {
        return this.requestIp;
    }

    public final String getUserLocalIp() {
        return this.userLocalIp;
    }

    /**
     * There are setters for seven fields; every other field keeps its constructor value. Each of
     * these fields is read by equals and hashCode, so an instance held as a hash key must not be
     * changed while stored.
     */
    public final void setInetAddress(InetAddress inetAddress) {
        this.inetAddress = inetAddress;
    }

    public final void setIpConnectFailNum(int ipConnectFailNum) {
        this.ipConnectFailNum = ipConnectFailNum;
    }

    public final void setIpConnectFailNumOfLive(int ipConnectFailNumOfLive) {
        this.ipConnectFailNumOfLive = ipConnectFailNumOfLive;
    }

    public final void setIpConnectLevel(double ipConnectLevel) {
        this.ipConnectLevel = ipConnectLevel;
    }

    public final void setIpConnectSuccessNum(int ipConnectSuccessNum) {
        this.ipConnectSuccessNum = ipConnectSuccessNum;
    }

    public final void setIpConnectSuccessNumOfLive(int ipConnectSuccessNumOfLive) {
        this.ipConnectSuccessNumOfLive = ipConnectSuccessNumOfLive;
    }

    public final void setUserLocalIp(String userLocalIp) {
        this.userLocalIp = userLocalIp;
    }

    @Override
    public String toString() {
        // Leaves out both OfLive counts and inetAddress, so two instances can print identically
        // yet differ under equals.
        return "requestIp=" + this.requestIp + ",requestHostName=" + this.requestHostName + ",ipSpeedIntervalTime="
                + this.ipSpeedIntervalTime + ",ipConnectResult=" + this.ipConnectResult + ",ipConnectStartTime="
                + this.ipConnectStartTime + ",ipConnectEndTime=" + this.ipConnectEndTime + ",ipConnectInterval="
                + this.ipConnectInterval + ",isCdn=" + this.isCdn + ",ipConnectSuccessNum=" + this.ipConnectSuccessNum
                + ",ipConnectFailNum=" + this.ipConnectFailNum + ",ipConnectLevel=" + this.ipConnectLevel + ",userLocalIp="
                + this.userLocalIp + ",requestUrl=" + this.requestUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof NUserNetRequestData)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.requestUrl, ((NUserNetRequestData)o).requestUrl)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.requestIp, ((NUserNetRequestData)o).requestIp)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.userLocalIp, ((NUserNetRequestData)o).userLocalIp)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.requestHostName, ((NUserNetRequestData)o).requestHostName)) {
            return false;
        }
        // After the null-safe string and address checks, longs and ints are compared with ==. The
        // order of checks only changes how soon a mismatch returns.
        if(this.ipConnectStartTime != ((NUserNetRequestData)o).ipConnectStartTime) {
            return false;
        }
        if(this.ipConnectEndTime != ((NUserNetRequestData)o).ipConnectEndTime) {
            return false;
        }
        if(this.ipConnectResult != ((NUserNetRequestData)o).ipConnectResult) {
            return false;
        }
        if(this.ipConnectInterval != ((NUserNetRequestData)o).ipConnectInterval) {
            return false;
        }
        if(this.ipConnectSuccessNum != ((NUserNetRequestData)o).ipConnectSuccessNum) {
            return false;
        }
        if(this.ipConnectFailNum != ((NUserNetRequestData)o).ipConnectFailNum) {
            return false;
        }
        if(this.ipConnectSuccessNumOfLive != ((NUserNetRequestData)o).ipConnectSuccessNumOfLive) {
            return false;
        }
        if(this.ipConnectFailNumOfLive != ((NUserNetRequestData)o).ipConnectFailNumOfLive) {
            return false;
        }
        if(!Intrinsics.areEqual(this.inetAddress, ((NUserNetRequestData)o).inetAddress)) {
            return false;
        }
        if(this.ipSpeedIntervalTime != ((NUserNetRequestData)o).ipSpeedIntervalTime) {
            return false;
        }
        if(this.isCdn != ((NUserNetRequestData)o).isCdn) {
            return false;
        }
        // Boxing the doubles gives Double.equals semantics: NaN equals NaN, and 0.0 differs from
        // -0.0. The == tests used for the other numbers behave differently on both points.
        return Intrinsics.areEqual(Double.valueOf(this.ipConnectLevel), Double.valueOf(((NUserNetRequestData)o).ipConnectLevel));
    }

    @Override
    public int hashCode() {
        // The same 31-based fold over every field equals compares, in the same order. Nulls count
        // as 0 and isCdn as 1 or 0, while Long.hashCode and Double.hashCode handle the wider
        // types. Double.hashCode keeps the result consistent with the boxed comparison in equals.
        int urlHash = this.requestUrl == null ? 0 : this.requestUrl.hashCode();
        int addressHash = (urlHash * 0x1F + (this.requestIp == null ? 0 : this.requestIp.hashCode())) * 0x1F + (this.userLocalIp == null ? 0 : this.userLocalIp.hashCode());
        int hostHash = (addressHash * 0x1F + (this.requestHostName == null ? 0 : this.requestHostName.hashCode())) * 0x1F + Long.hashCode(this.ipConnectStartTime);
        int countsHash = (((((hostHash * 0x1F + Long.hashCode(this.ipConnectEndTime)) * 0x1F + this.ipConnectResult) * 0x1F + this.ipConnectInterval) * 0x1F + this.ipConnectSuccessNum) * 0x1F + this.ipConnectFailNum) * 0x1F + this.ipConnectSuccessNumOfLive;
        return ((((countsHash * 0x1F + this.ipConnectFailNumOfLive) * 0x1F + (this.inetAddress == null ? 0 : this.inetAddress.hashCode())) * 0x1F + this.ipSpeedIntervalTime) * 0x1F + (this.isCdn ? 1 : 0)) * 0x1F + Double.hashCode(this.ipConnectLevel);
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.requestUrl);
        out.writeString(this.requestIp);
        out.writeString(this.userLocalIp);
        out.writeString(this.requestHostName);
        out.writeLong(this.ipConnectStartTime);
        out.writeLong(this.ipConnectEndTime);
        out.writeInt(this.ipConnectResult);
        out.writeInt(this.ipConnectInterval);
        out.writeInt(this.ipConnectSuccessNum);
        out.writeInt(this.ipConnectFailNum);
        out.writeInt(this.ipConnectSuccessNumOfLive);
        out.writeInt(this.ipConnectFailNumOfLive);
        // The address is written as a serialized object, and createFromParcel casts it back to
        // InetAddress.
        out.writeSerializable(this.inetAddress);
        out.writeInt(this.ipSpeedIntervalTime);
        // isCdn goes out as 1 or 0, and createFromParcel treats any non-zero int as true.
        out.writeInt(this.isCdn ? 1 : 0);
        out.writeDouble(this.ipConnectLevel);
    }
}
