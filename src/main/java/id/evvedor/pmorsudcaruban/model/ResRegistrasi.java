/*
 * Gson fills status and message from a reply's "status" and "message" keys; an absent key leaves
 * its getter returning null.
 */
package id.evvedor.pmorsudcaruban.model;

import com.google.gson.annotations.SerializedName;

public class ResRegistrasi {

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
