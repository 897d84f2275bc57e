/*
 * Holds one string that Gson reads from the "channel" key; it stays null when that key is absent.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Channel是一个data bean对象
 */
public final class ChannelInfo {
    @SerializedName(
            value = "channel"
    )
    private String channel;

    public final String getChannel() {
        return this.channel;
    }
}
