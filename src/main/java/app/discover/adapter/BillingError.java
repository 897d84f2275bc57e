/*
 * Wraps an integer billing response code and turns it into a readable name through a switch. Codes
 * -2 to 8 each map to a fixed name, and any other code gives "UNKNOWN".
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BillingError {
    private final int errorCode;

    /**
     * Delegates with bit 1 set, so the code becomes 6 and getMessage returns "ERROR", not "OK".
     */
    public BillingError() {
        this(0, 1, null);
    }

    public BillingError(int code) {
        this.errorCode = code;
    }

    // Bit 1 of mask selects the default code 6 (ERROR)
    public BillingError(int code, int mask, DefaultConstructorMarker marker) {
        // For example, (0, 1, null) gives 1 & 1 = 1, so the stored code is 6 and the passed 0 is
        // ignored.
        this((mask & 1) != 0 ? 6 : code);
    }

    public final String getMessage() {
        return codeToName(this.errorCode);
    }

    private final String codeToName(int code) {
        switch (code) {
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            default:
                return "UNKNOWN";
        }
    }
}
