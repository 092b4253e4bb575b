package id.evvedor.pmorsudcaruban.api;

import id.evvedor.pmorsudcaruban.model.ResRegistrasi;
import id.evvedor.pmorsudcaruban.model.edit_profile.ResEditProfile;
import id.evvedor.pmorsudcaruban.model.ganti_password.ResGantiPassword;
import id.evvedor.pmorsudcaruban.model.lupa_password.ResLupa;
import id.evvedor.pmorsudcaruban.model.personil_login.ResLoginPersonil;
import id.evvedor.pmorsudcaruban.model.profile.ResProfile;
import id.evvedor.pmorsudcaruban.model.status_aktif.ResStatusAktif;
import id.evvedor.pmorsudcaruban.model.user_login.ResLogin;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Unlike the other methods, here the caller supplies the Content-Type and Accept headers as
     * arguments. MainActivity passes the form-encoded type and JSON.
     */
    @FormUrlEncoded
    @POST("api_user/login")
    Call<ResLogin> login(@Header("Content-Type") String Content_Type, @Header("Accept") String Accept, @Field("no_hp")String no_hp, @Field("password")String password, @Field("token_fcm")String token_fcm);

    @FormUrlEncoded
    @POST("api_dokter/login")
    Call<ResLoginPersonil> loginDokter(@Field("username")String username, @Field("password")String password, @Field("token_fcm")String token_fcm);

    @FormUrlEncoded
    @POST("api_user/registrasi")
    Call<ResRegistrasi> simpanRegistrasi(@Field("email")String email, @Field("password")String password, @Field("jenis_kelamin")String jenis_kelamin, @Field("nama")String nama, @Field("no_hp")String no_hp, @Field("alamat")String alamat);

    @GET("api_setting/aktif_pmo")
    Call<ResStatusAktif> aktifPMO();

    /**
     * user_id is sent as an int field, but MainActivity stores it in the session as a string. It
     * has to be converted before this call.
     */
    @FormUrlEncoded
    @POST("api_user/getProfile")
    Call<ResProfile> getProfile(@Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("api_user/editProfile")
    Call<ResEditProfile> editProfile(@Field("email")String email, @Field("jenis_kelamin")String jenis_kelamin, @Field("nama")String nama, @Field("no_hp")String no_hp, @Field("user_id")int user_id, @Field("alamat")String alamat);

    @FormUrlEncoded
    @POST("api_user/ganti_password")
    Call<ResGantiPassword> ganti_password(@Field("user_id")int user_id, @Field("password_baru1")String password_baru1, @Field("password_baru2")String password_baru2);

    @FormUrlEncoded
    @POST("api_user/lupa_password")
    Call<ResLupa> kirim_link_lupa_password(@Field("email")String email);


}
