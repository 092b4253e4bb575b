/*
 * Gson maps a reply with "status", "message" and a nested "data" object holding the account's ids
 * and contact details. Every field is a boxed Integer or a String, so a key the server omits reads
 * back as null rather than zero.
 */
package id.evvedor.pmorsudcaruban.model.user_login;

import com.google.gson.annotations.SerializedName;

public class ResLogin {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Also the data type of ResProfile, so renaming a key here changes how both replies are read.
     */
    public static class Data {

        /**
         * Integer getters return null for absent keys; unboxing such a value into an int throws
         * NullPointerException.
         */
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("px_id")
        private Integer pxId;
        @SerializedName("px_norm")
        private String pxNorm;
        @SerializedName("email")
        private String email;
        @SerializedName("no_hp")
        private String noHp;
        @SerializedName("nama")
        private String nama;
        @SerializedName("jenis_kelamin")
        private String jenisKelamin;
        @SerializedName("alamat")
        private String alamat;

        public Integer getUserId() {
            return userId;
        }

        public Integer getPxId() {
            return pxId;
        }

        public String getPxNorm() {
            return pxNorm;
        }

        public String getEmail() {
            return email;
        }

        public String getNoHp() {
            return noHp;
        }

        public String getNama() {
            return nama;
        }

        public String getJenisKelamin() {
            return jenisKelamin;
        }

        public String getAlamat() {
            return alamat;
        }
    }
}
