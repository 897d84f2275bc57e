/*
 * Checked exception for a failed reply, carrying its error code, its message, whether the user
 * should see a toast, and the response time. The superclass message joins the code, message and
 * time into one string.
 */
package app.discover.adapter;

public class ApiResponseException extends Exception {
  private final int errorCode;
  private final String msg;
  private final boolean needToast;
  private final long respTime;


  public ApiResponseException(int errorCode, String msg, boolean needToast, long respTime) {
    super("ApiException errorCode = " + errorCode + " msg = " + msg +
            " resTime = " + respTime);
    this.errorCode = errorCode;
    this.msg = msg;
    this.needToast = needToast;
    this.respTime = respTime;
  }

  public final int getErrorCode() {
    return errorCode;
  }

  public final String getMsg() {
    return msg;
  }

  public final boolean getNeedToast() {
    return needToast;
  }

  public final long getRespTime() {
    return respTime;
  }
}
