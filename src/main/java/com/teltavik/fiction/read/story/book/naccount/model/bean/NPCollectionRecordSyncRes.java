/*
 * Holds a reading-data sync response that Gson fills by the serialized key names, and carries it
 * between Android components as a Parcelable. The no-argument constructor sets defaults first, so
 * with Gson any key absent from the JSON keeps its default value. writeToParcel and the nested
 * creator must write and read the same fields in the same order: a list-presence flag, the size
 * and records, then the total, campaign and time zone.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.discover.adapter.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPCollectionRecordSyncRes implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<NPCollectionRecordSyncRes> CREATOR = new NPCollectionRecordSyncResCreator();
    @SerializedName("reading_data")
    private ArrayList<NPCollectionRecordSync> bookCollectionList;
    @SerializedName("total")
    private int totalRecordCount;
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private String timeZone;

    public NPCollectionRecordSyncRes(ArrayList<NPCollectionRecordSync> bookCollectionList, int totalRecordCount, String campaign, String timeZone) {
        this.bookCollectionList = bookCollectionList;
        this.totalRecordCount = totalRecordCount;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    /**
     * Applies defaults for every argument whose bit is set in {@code defaultsMask}.
     */
    public NPCollectionRecordSyncRes(ArrayList bookCollectionList, int totalRecordCount, String campaign, String timeZone, int defaultsMask, DefaultConstructorMarker marker) {
        // Each bit in the mask selects one default. For example, mask 6 (bits 2 and 4) keeps the
        // given list and time zone but uses 0 for the total and "" for the campaign.
        this((defaultsMask & 1) != 0 ? (ArrayList) null : bookCollectionList, (defaultsMask & 2) != 0 ? 0 : totalRecordCount, (defaultsMask & 4) != 0 ? "" : campaign, (defaultsMask & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    public final ArrayList<NPCollectionRecordSync> getBookCollectionList() {
        return this.bookCollectionList;
    }

    public NPCollectionRecordSyncRes() {
       // Mask 15 sets bits 1, 2, 4 and 8, so all four defaults apply: a null list, total 0, empty
       // campaign, and the time zone offset DateUtils2 returns at construction time.
       this((ArrayList)null, 0, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
    }

    public int describeContents() {
         return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
             return true;
        } else if (!(other instanceof NPCollectionRecordSyncRes)) {
             return false;
        } else {
            NPCollectionRecordSyncRes res = (NPCollectionRecordSyncRes)other;
            // Each field is compared with a null-aware check. The lists compare element by element
            // and in order, through each record's own equals.
            if (!Intrinsics.areEqual(this.bookCollectionList, res.bookCollectionList)) {
                 return false;
            } else if (this.totalRecordCount != res.totalRecordCount) {
                 return false;
            } else if (!Intrinsics.areEqual(this.campaign, res.campaign)) {
                 return false;
            } else {
                return Intrinsics.areEqual(this.timeZone, res.timeZone);
            }
        }
     }

    public int hashCode() {
        int timeZoneHash = 0;
        // Null fields hash as 0. With all fields null and a total of 5, the result is
        // ((0*31+5)*31+0)*31+0 = 4805.
        int result = (this.bookCollectionList == null ? 0 : this.bookCollectionList.hashCode()) * 31 + this.totalRecordCount;
        result = (result * 31 + (this.campaign == null ? 0 : this.campaign.hashCode())) * 31;
        if (this.timeZone != null) {
            timeZoneHash = this.timeZone.hashCode();
        }

        return result + timeZoneHash;
    }

    public String toString() {
         return "NPCollectionRecordSyncRes(bookCollectionList=" + this.bookCollectionList + ", totalRecordCount=" + this.totalRecordCount + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ")";
      }

    public void writeToParcel(Parcel out, int flag) {
       Intrinsics.checkNotNullParameter(out, "out");
      ArrayList<NPCollectionRecordSync> records = this.bookCollectionList;
      // A leading 0 or 1 marks whether the list exists, so the reader can tell a null list from an
      // empty one. An empty list writes 1 then 0 and comes back as an empty list.
      if (records == null) {
         out.writeInt(0);
      } else {
          out.writeInt(1);
         // The size goes before the elements so the reader knows how many records to read.
         out.writeInt(records.size());
          Iterator<NPCollectionRecordSync> iterator = records.iterator();

          while(iterator.hasNext()) {
             NPCollectionRecordSync record = iterator.next();
             // Each record writes its own layout, which the reader rebuilds with that class's
             // CREATOR.
             record.writeToParcel(out, flag);
         }

      }

      out.writeInt(this.totalRecordCount);
      out.writeString(this.campaign);
      out.writeString(this.timeZone);
   }

    private static final class NPCollectionRecordSyncResCreator implements Parcelable.Creator<NPCollectionRecordSyncRes> {
        @Override
        public NPCollectionRecordSyncRes createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<NPCollectionRecordSync> list;
            // Mirrors writeToParcel step by step. Two records arrive as 1, 2, record, record,
            // followed by the total, campaign and time zone.
            if (parcel.readInt() == 0) {
                list = null;
            } else {
                int size = parcel.readInt();
                list = new ArrayList<>(size);
                // Reads exactly the count that was written.
                for (int i = 0; i != size; i++) {
                    list.add(NPCollectionRecordSync.CREATOR.createFromParcel(parcel));
                }
            }
            int totalRecordCount = parcel.readInt();
            String campaign = parcel.readString();
            String timeZone = parcel.readString();
            // Uses the four-argument constructor, so no defaults apply: a null campaign or time
            // zone read from the Parcel stays null.
            return new NPCollectionRecordSyncRes(list, totalRecordCount, campaign, timeZone);
        }

        @Override
        public NPCollectionRecordSyncRes[] newArray(int size) {
            // Returns an array with every slot null, as Parcelable.Creator requires.
            return new NPCollectionRecordSyncRes[size];
        }
    }
}
