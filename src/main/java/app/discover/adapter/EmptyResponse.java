/*
 * Immutable reply envelope with no payload, holding a message, an error code and a response time
 * that Gson maps from JSON keys. ResponseCheckTransformer reads these fields to sort replies into
 * successes and errors.
 */
package app.discover.adapter;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public final class EmptyResponse {
  @SerializedName("msg")
  private final String message;
  @SerializedName("error_code")
  private final int errorCode;
  @SerializedName("resp_ms")
  private final long respTime;


  public EmptyResponse(String msg, int errorCode, long respTime) {
    message = msg;
    this.errorCode = errorCode;
    this.respTime = respTime;
  }

  public String getMessage() {
    return message;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public long getRespTime() {
    return respTime;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EmptyResponse)) return false;
    EmptyResponse that = (EmptyResponse) o;
    return errorCode == that.errorCode &&
           respTime == that.respTime &&
           Objects.equals(message, that.message);
  }

  @Override
  public int hashCode() {
    // This combines the same fields that equals compares, using multiplier 31; a null message with
    // code 2 and time 0 gives (0*31+2)*31+0 = 62.
    return (Objects.hashCode(message) * 31 + errorCode) * 31 + Long.hashCode(respTime);
  }

  @Override
  public String toString() {
    return "NHttpResEmptyData(" +
           "msg=" + message +
           ", errorCode=" + errorCode +
           ", respTime=" + respTime +
           ")";
  }
}
