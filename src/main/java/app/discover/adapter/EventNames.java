package app.discover.adapter;

/** Names of the ad request events and of the reserved ad placement; hidden strings, handed back as the decoder gives them. */
public final class EventNames {
    public static final EventNames INSTANCE = new EventNames();

    private static final String reservedPlacement = StringDecryptor.decrypt("");
    private static final String loadResultEvent = StringDecryptor.decrypt("");
    private static final String requestStatusEvent = StringDecryptor.decrypt("");

    private EventNames() {
    }

    public final String getReservedPlacement() {
        return reservedPlacement;
    }

    public final String getLoadResultEvent() {
        return loadResultEvent;
    }

    public final String getRequestStatusEvent() {
        return requestStatusEvent;
    }
}
