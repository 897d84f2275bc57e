/*
 * Carries two separate codes for a failed API call: errorCode from the server's JSON and
 * httpStateErrorCode for a non-2xx HTTP status, with -1 meaning that code does not apply.
 */
package app.discover.adapter;

public class ApiException3 extends Exception {
    public static final int DEFAULT_ERROR_CODE = -1;

    private int httpStateErrorCode = DEFAULT_ERROR_CODE;
    private int errorCode;

    public ApiException3() {
        this(-1);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHttpStateErrorCode() {
        return httpStateErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHttpStateErrorCode(int httpStateErrorCode) {
        this.httpStateErrorCode = httpStateErrorCode;
    }

    public ApiException3(String message) {
        this(-1, message);
    }



    public ApiException3(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiException3(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Routes the code into one slot and sets the other to -1; for example (true, 503) gives
     * errorCode -1 and httpStateErrorCode 503.
     */
    public ApiException3(boolean isHttpError, int errorCode) {
        if (isHttpError) {
            this.errorCode = DEFAULT_ERROR_CODE;
            this.httpStateErrorCode = errorCode;
        } else {
            this.errorCode = errorCode;
            this.httpStateErrorCode = DEFAULT_ERROR_CODE;
        }
    }
}
