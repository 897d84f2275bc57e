/*
 * Turns a PushEvent into a serializable record whose six fields are all strings, with Gson
 * annotations naming them for JSON. The constructor copies and stringifies the event once. equals
 * and hashCode cover the same six fields, so records behave consistently as set members or map
 * keys. toDPMap overrides the BaseModel hook to export the fields as a key-value map.
 */
package app.discover.adapter;

import com.fenreto.opa.response.PushEvent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送状态记录
 */
public class PushRecord extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("push_id")
    private String pushId;
    @SerializedName("data_type")
    private String dataType;
    @SerializedName("custom")
    private String custom;
    @SerializedName("push_source")
    private String pushSource;
    @SerializedName("push_channel")
    private String pushChannel;
    @SerializedName("batch_id")
    private String batchId;

    /**
     * Each value passes through String.valueOf, and a null custom becomes an empty string, so
     * equals and hashCode can call methods on the fields. A null event throws NullPointerException
     * at the first getter.
     */
    public PushRecord(PushEvent pushEvent) {
        this.pushId = String.valueOf(pushEvent.getPushId());
        this.dataType = String.valueOf(pushEvent.getDataType());
        this.custom = pushEvent.getCustom() == null ? "" : pushEvent.getCustom();
        this.pushSource = String.valueOf(pushEvent.getPushSource());
        this.pushChannel = String.valueOf(pushEvent.getPushChannel());
        this.batchId = String.valueOf(pushEvent.getBatchId());
    }

    public String getPushId() {
        return pushId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getCustom() {
        return custom;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getPushSource() {
        return pushSource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushRecord)) return false;

        PushRecord pushRecord = (PushRecord) o;

        // Compares all six fields, the same set that hashCode mixes, and ignores any BaseModel
        // state.
        if (!pushId.equals(pushRecord.pushId)) return false;
        if (!dataType.equals(pushRecord.dataType)) return false;
        if (!custom.equals(pushRecord.custom)) return false;
        if (!pushChannel.equals(pushRecord.pushChannel)) return false;
        if (!batchId.equals(pushRecord.batchId)) return false;
        return pushSource.equals(pushRecord.pushSource);
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 fold over the same fields that equals checks, so equal records always
        // share a hash.
        int result = pushId.hashCode();
        result = 31 * result + dataType.hashCode();
        result = 31 * result + custom.hashCode();
        result = 31 * result + pushChannel.hashCode();
        result = 31 * result + batchId.hashCode();
        result = 31 * result + pushSource.hashCode();
        return result;
    }

    @Override
    public Map<String, Object> toDPMap() {
        // Builds a new HashMap on every call. Its keys are strings returned by StringDecryptor and
        // its values are the stored field strings.
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), pushId);
        map.put(StringDecryptor.decrypt(""), dataType);
        map.put(StringDecryptor.decrypt(""), custom);
        map.put(StringDecryptor.decrypt(""), pushChannel);
        map.put(StringDecryptor.decrypt(""), batchId);
        map.put(StringDecryptor.decrypt(""), pushSource);
        return map;
    }

    public boolean isValid() {
        return pushId != null && dataType != null && pushChannel != null && batchId != null && pushSource != null;
    }

}
