package app.discover.adapter;

import android.text.TextUtils;

/**
 * Kết quả trạng thái gồm mã và thông điệp
 */
public class Status {

    public final static Status NO_INTERNET = new Status(Status.NoConnection, "No internet connection");
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static Status cancelled(String message) {
        return new Status(Cancelled, message);
    }

    public static Status error(String message) {
        return new Status(Error, message);
    }

    /**
     * Appends " - ClassName: message", dropping ": message" when the cause's message is null or
     * empty. For example, "Load" with IOException("eof") gives "Load - java.io.IOException: eof".
     * A null cause, or any throw while building (such as a null message), falls back to the plain
     * message. The result always has code Error.
     */
    public static Status errorWithCause(String message, Throwable cause) {
        try {
            if (cause != null) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" - ");
                builder.append(cause.getClass().getName());
                String standardMessage = cause.getMessage();
                if (!TextUtils.isEmpty(standardMessage)) {
                    builder.append(": ");
                    builder.append(standardMessage);
                }
                return Status.error(builder.toString());
            }
        } catch (Throwable ignored) {
        }
        return Status.error(message);
    }

    public static Status unauthorized(String message) {
        return new Status(Unauthorized, message);
    }

    public static Status timeout(String message) {
        return new Status(Timeout, message);
    }

    public static Status serverError(String message) {
        return new Status(ServerError, message);
    }

    public static Status success(String message) {
        return new Status(Success, message);
    }

    public static Status notFound(String message) {
        return new Status(NotFound, message);
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // For example, notFound("missing") renders as "(6) missing".
        return String.format("(%s) %s", code, message);
    }

    // =============================================================================================
    // region CONSTANT

    private static final int NoConnection = 1;
    private static final int Error = 2;
    private static final int Cancelled = 3;
    private static final int Timeout = 4;
    private static final int Unauthorized = 5;
    private static final int NotFound = 6;
    private static final int ServerError = 7;

    /**
     * Success is 0 and the other codes run from 1 to 7.
     */
    private static final int Success = 0;

    // endregion
}
