/*
 * Gson reads "status" and a nested "data" object; no "message" key is mapped, so any text the
 * reply carries is dropped.
 */
package id.evvedor.pmorsudcaruban.model.personil_login;

import com.google.gson.annotations.SerializedName;

public class ResLoginPersonil {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Unlike ResLogin.Data, gender arrives under "jk" and there are no contact fields.
     */
    public static class Data {

        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("nama")
        private String nama;
        @SerializedName("jk")
        private String jk;

        public Integer getUserId() {
            return userId;
        }

        public String getNama() {
            return nama;
        }

        public String getJk() {
            return jk;
        }
    }
}
