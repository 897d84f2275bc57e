/*
 * Immutable generic wrapper for a server reply, holding a message, an error code, a payload of
 * type T, an encrypt flag, a response time and a request interval, with Gson mapping the JSON keys
 * onto the fields. Equality, hashing and the string form all cover the same six fields.
 */
package app.discover.adapter;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> {
  @SerializedName("msg")
  private final String message;
  @SerializedName("error_code")
  private final int errorCode;
  @SerializedName("data")
  private final T data;

  /**
   * This field has no SerializedName, so Gson reads and writes it under the JSON key "encrypt".
   */
  private final boolean encrypt;

  @SerializedName("resp_ms")
  private final long respTime;

  @SerializedName("request_interval")
  private final long requestInterval;


  public ApiResponse(String message, int errorCode, T data, boolean encrypt, long respTime, long requestInterval) {
    this.message = message;
    this.errorCode = errorCode;
    this.data = data;
    this.encrypt = encrypt;
    this.respTime = respTime;
    this.requestInterval = requestInterval;
  }

  public String getMessage() {
    return message;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public T getData() {
    return data;
  }

  public long getRespTime() {
    return respTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The instanceof check ignores the type argument, so two responses with different T still
    // compare equal when all their field values match.
    if (!(o instanceof ApiResponse)) return false;
    ApiResponse<?> that = (ApiResponse<?>) o;
    // Objects.equals treats a null message or null data on both sides as equal, so null payloads
    // never throw here.
    return errorCode == that.errorCode &&
           encrypt == that.encrypt &&
           respTime == that.respTime &&
           requestInterval == that.requestInterval &&
           Objects.equals(message, that.message) &&
           Objects.equals(data, that.data);
  }

  @Override
  public int hashCode() {
    // The fields are folded in a fixed order with multiplier 31, so equal instances hash alike.
    // For example, with a null message, errorCode 1 and every other field zero, false or null, the
    // steps give 1, 31, 961, 29791 and finally 923521.
    int result = Objects.hashCode(message);
    result = result * 31 + errorCode;
    result = result * 31 + (data == null ? 0 : data.hashCode());
    result = result * 31 + (encrypt ? 1 : 0);
    result = result * 31 + Long.hashCode(respTime);
    result = result * 31 + Long.hashCode(requestInterval);
    return result;
  }

  @Override
  public String toString() {
    return "NHttpBaseResBean(" +
           "msg=" + message +
           ", errorCode=" + errorCode +
           ", data=" + data +
           ", encrypt=" + encrypt +
           ", respTime=" + respTime +
           ", requestInterval=" + requestInterval +
           ")";
  }
}
