/*
 * Holds a task record (title, reward count, sub-title, button title and an optional NPHBTaskInfo),
 * filled by Gson from JSON and passed between components as a Parcelable. writeToParcel and the
 * CREATOR read and write the five fields in the same fixed order, with a 0/1 flag ahead of the
 * nested detail.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Only detail has a getter; the other four fields are reachable through the Parcel and Gson alone.
 */
public final class NPGameTask implements Parcelable {
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "total_reward_num")
    private final int totalRewardNum;
    @SerializedName(value = "sub_title")
    private String subTitle;
    @SerializedName(value = "button_title")
    private String buttonTitle;
    @SerializedName(value = "datail")
    private NPHBTaskInfo detail;

    public static final Creator<NPGameTask> CREATOR = new Creator<NPGameTask>() {
        public NPGameTask createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public NPGameTask[] newArray(int size) {
            return newTaskArray(size);
        }

        // Reads in write order: title, reward count, sub-title, button title, then the flag for
        // detail.
        private final NPGameTask readFromParcel(Parcel parcel) {
            String title = parcel.readString();
            int totalRewardNum = parcel.readInt();
            String subTitle = parcel.readString();
            String buttonTitle = parcel.readString();
            // A 0 flag yields a null detail and reads nothing more; 1 hands the stream to
            // NPHBTaskInfo's CREATOR.
            return new NPGameTask(title, totalRewardNum, subTitle, buttonTitle, (parcel.readInt() == 0 ? null : NPHBTaskInfo.CREATOR.createFromParcel(parcel)));
        }

        private final NPGameTask[] newTaskArray(int size) {
            return new NPGameTask[size];
        }
    };

    public NPGameTask(String title, int totalRewardNum, String subTitle, String buttonTitle, NPHBTaskInfo detail) {
        this.title = title;
        this.totalRewardNum = totalRewardNum;
        this.subTitle = subTitle;
        this.buttonTitle = buttonTitle;
        this.detail = detail;
    }

    /**
     * Gson starts from these values, so a JSON object without total_reward_num gives 0 and one
     * without datail leaves detail null.
     */
    public NPGameTask() {
        this((String) null, 0, "", "", (NPHBTaskInfo) null);
    }

    public final NPHBTaskInfo getDetail() {
        return detail;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.title);
        out.writeInt(this.totalRewardNum);
        out.writeString(this.subTitle);
        out.writeString(this.buttonTitle);
        NPHBTaskInfo detail = this.detail;
        // Null writes only the 0 flag and returns early, so no nested data follows it.
        if (detail == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        detail.writeToParcel(out, flags);
    }
}
