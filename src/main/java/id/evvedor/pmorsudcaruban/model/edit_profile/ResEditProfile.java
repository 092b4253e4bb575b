/*
 * Gson sets status and message from the reply's JSON keys, and either stays null when its key is
 * missing.
 */
package id.evvedor.pmorsudcaruban.model.edit_profile;

import com.google.gson.annotations.SerializedName;

public class ResEditProfile {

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
