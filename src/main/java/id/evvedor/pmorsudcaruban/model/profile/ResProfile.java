/*
 * Reuses ResLogin.Data for its "data" object, so the profile reply is read with the login reply's
 * keys and a change to either affects both.
 */
package id.evvedor.pmorsudcaruban.model.profile;

import com.google.gson.annotations.SerializedName;

import id.evvedor.pmorsudcaruban.model.user_login.ResLogin;

public class ResProfile {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private ResLogin.Data data;

    public Integer getStatus() {
        return status;
    }

    public ResLogin.Data getData() {
        return data;
    }
}
