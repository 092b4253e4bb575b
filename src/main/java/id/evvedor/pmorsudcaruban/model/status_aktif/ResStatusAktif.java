/*
 * Maps only the reply's "status" key; getStatus returns null when it is absent.
 */
package id.evvedor.pmorsudcaruban.model.status_aktif;

import com.google.gson.annotations.SerializedName;

public class ResStatusAktif {

    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
