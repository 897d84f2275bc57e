package app.discover.adapter;

/**
 * Channel是一个data bean对象
 */
public final class ChannelInfo {
    @FieldAlias(
            value = "channel"
    )
    private String channel;

    public final String getChannel() {
        return this.channel;
    }
}
