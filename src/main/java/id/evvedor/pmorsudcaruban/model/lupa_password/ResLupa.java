/*
 * Holds the reply's "status" and "message" as Gson reads them; either is null when absent.
 */
package id.evvedor.pmorsudcaruban.model.lupa_password;

import com.google.gson.annotations.SerializedName;

public class ResLupa {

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
