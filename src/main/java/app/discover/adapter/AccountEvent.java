package app.discover.adapter;

/**
 * Posted on RxEventBus when a response carries error code 40009.
 */
public enum AccountEvent {
    ACCOUNT_KICKED_OUT
}
