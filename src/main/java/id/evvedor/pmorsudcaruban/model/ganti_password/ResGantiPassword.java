/*
 * Gson sets status and message from the reply's "status" and "message" keys; a missing key leaves
 * null.
 */
package id.evvedor.pmorsudcaruban.model.ganti_password;

import com.google.gson.annotations.SerializedName;

public class ResGantiPassword {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
