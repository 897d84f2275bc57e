/*
 * Gson target for the common envelope of server replies, which HttpClient reads to decide success.
 */
package app.discover.adapter;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Serializable {
    private static final String RESULT_SUCCESS = "success";

    public static final int ERRORCODE_SUCCESS = 0;
    /**
     * Defaults to Integer.MIN_VALUE so that a reply without an error_code field counts as a
     * failure rather than as code 0.
     */
    @SerializedName("error_code")
    private int errorCode = Integer.MIN_VALUE;
    private String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return errorCode == ERRORCODE_SUCCESS;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static boolean isCodeSuccess(int errorCode) {
        return errorCode == ERRORCODE_SUCCESS;
    }
}
