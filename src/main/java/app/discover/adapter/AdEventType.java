package app.discover.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * The ad events the frequency capper counts (FrequencyCapper). Each kind is kept in its own table of the
 * ad-event database (TrackingDbHelper), which the app's ad-event content provider serves under the app's package.
 */
public enum AdEventType {
    Request(StringDecryptor.decrypt("")),
    Fill(StringDecryptor.decrypt("")),
    NoFill(StringDecryptor.decrypt("")),
    Impression(StringDecryptor.decrypt("")),
    Click(StringDecryptor.decrypt("")),
    FastClick(StringDecryptor.decrypt(""));

    private static final String AUTHORITY_SUFFIX = StringDecryptor.decrypt("");

    private final String tableName;

    AdEventType(String tableName) {
        this.tableName = tableName;
    }

    public final String getTableName() {
        return this.tableName;
    }

    /** Where this kind's records are stored and read. */
    public final Uri getUri$venice(Context context) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.getPackageName() + AUTHORITY_SUFFIX)
                .path(this.tableName)
                .build();
    }
}
