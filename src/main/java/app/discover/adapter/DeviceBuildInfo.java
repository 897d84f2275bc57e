/*
 * Reads the device's locale tag, manufacturer, model, OS name, OS release and build fingerprint
 * once per instance, into six string fields set when the object is created. Gson serializes them
 * under the short names in the annotations. equals and hashCode both use all six fields. toDPMap
 * copies the same six values into a new map under keys worked out on each call.
 */
package app.discover.adapter;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class DeviceBuildInfo extends BaseModel {

    @SerializedName("locale")
    private String locale = AppInfo.instance.getLocaleTag();

    @SerializedName("manufacturer")
    private String manufacturer = String.valueOf(Build.MANUFACTURER);

    @SerializedName("model")
    private String model =  String.valueOf(Build.MODEL);

    @SerializedName("os")
    private String os = StringDecryptor.decrypt("");

    @SerializedName("osv")
    private String osVersion = String.valueOf(Build.VERSION.RELEASE);

    @SerializedName("fg")
    private String fingerprint = String.valueOf(Build.FINGERPRINT);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceBuildInfo)) {
            return false;
        }
        // Fields are compared in declaration order, returning false at the first mismatch.
        DeviceBuildInfo that = (DeviceBuildInfo) o;
        if (!locale.equals(that.locale)) {
            return false;
        }
        if (!manufacturer.equals(that.manufacturer)) {
            return false;
        }
        if (!model.equals(that.model)) {
            return false;
        }
        if (!os.equals(that.os)) {
            return false;
        }
        if (!osVersion.equals(that.osVersion)) {
            return false;
        }
        return fingerprint.equals(that.fingerprint);
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with the usual multiplier of 31, so equal objects
        // get equal hashes; int overflow simply wraps around.
        int result = locale.hashCode();
        result = 31 * result + manufacturer.hashCode();
        result = 31 * result + model.hashCode();
        result = 31 * result + os.hashCode();
        result = 31 * result + osVersion.hashCode();
        result = 31 * result + fingerprint.hashCode();
        return result;
    }

    @Override
    public Map<String, Object> toDPMap() {
        // A new HashMap is built on every call, so a caller that changes it leaves this object's
        // fields untouched; each key is computed again by decrypt on each call.
        Map<String, Object> data = new HashMap<>();
        data.put(StringDecryptor.decrypt(""), locale);
        data.put(StringDecryptor.decrypt(""), manufacturer);
        data.put(StringDecryptor.decrypt(""), model);
        data.put(StringDecryptor.decrypt(""), os);
        data.put(StringDecryptor.decrypt(""), osVersion);
        data.put(StringDecryptor.decrypt(""), fingerprint);
        return data;
    }
}
