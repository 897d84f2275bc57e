package com.fenreto.opa.response;

import com.google.gson.annotations.SerializedName;

/** One push message as the push server sends it; PushRecord keeps the fields that identify it. */
public class PushEvent {
    @SerializedName("push_id")
    private long pushId;
    @SerializedName("data_type")
    private int dataType;
    @SerializedName("custom")
    private String custom;
    @SerializedName("push_source")
    private int pushSource;
    @SerializedName("push_channel")
    private int pushChannel;
    @SerializedName("batch_id")
    private long batchId;

    public long getPushId() {
        return pushId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getCustom() {
        return custom;
    }

    public int getPushSource() {
        return pushSource;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    public long getBatchId() {
        return batchId;
    }
}
