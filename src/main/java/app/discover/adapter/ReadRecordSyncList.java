/*
 * Body for reading-record sync: Gson maps the record list, campaign and time zone to the JSON keys
 * reading_data, campaign and time_zone. LoginRepository uploads it with updateSyncReadRecord and
 * receives it back from querySyncReadRecord. Equality and hashing are by value over all three
 * fields.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ReadRecordSyncList {

    /**
     * Renaming the Java fields leaves the wire format alone; changing a SerializedName value
     * changes what the server receives.
     */
    @SerializedName("reading_data")
    private ArrayList<NPReadRecordSync> readSyncList;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("time_zone")
    private String timeZone;

    public ReadRecordSyncList(ArrayList<NPReadRecordSync> readSyncList, String campaign, String timeZone) {
        this.readSyncList = readSyncList;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Bits of mask mark the arguments that take their default value
    public ReadRecordSyncList(ArrayList readSyncList, String campaign, String timeZone, int mask,
            DefaultConstructorMarker marker) {
        // Bits of mask: 1 → null list, 2 → empty campaign, 4 → zone from DateUtils2. For
        // example, mask 7 = 1|2|4 defaults all three.
        this((mask & 1) != 0 ? null : readSyncList, (mask & 2) != 0 ? "" : campaign,
                (mask & 4) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public final ArrayList<NPReadRecordSync> getReadSyncList() {
        return readSyncList;
    }

    /**
     * The time zone is read from DateUtils2 when this object is built, not when it is sent.
     */
    public ReadRecordSyncList() {
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadRecordSyncList)) {
            return false;
        }

        ReadRecordSyncList that = (ReadRecordSyncList) other;

        if (!Intrinsics.areEqual(this.readSyncList, that.readSyncList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
            return false;
        }
        return Intrinsics.areEqual(this.timeZone, that.timeZone);
    }

    @Override
    public int hashCode() {
        ArrayList<NPReadRecordSync> readSyncList = this.readSyncList;
        // Hash is (h(list)*31 + h(campaign))*31 + h(timeZone), with null counting as 0; e.g. a
        // null list, campaign hash 5 and zone hash 2 give (0+5)*31+2 = 157.
        int result = (readSyncList != null ? readSyncList.hashCode() : 0) * 31;
        String campaign = this.campaign;
        result = (result + (campaign != null ? campaign.hashCode() : 0)) * 31;
        String timeZone = this.timeZone;
        return result + (timeZone != null ? timeZone.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Printed under the label NPReadRecordSyncList, not the class name.
        return "NPReadRecordSyncList(readSyncList=" + this.readSyncList + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ')';
    }
}
