/*
 * Login screen. On start it asks the server whether the service is active, and opens
 * NonAktifActivity when the reply says it is not. When a session is already saved it jumps
 * straight to the doctor or patient home screen. Otherwise the user enters a phone number or
 * username and a password. aksi_login then picks the patient or doctor endpoint, writes the
 * returned profile into the shared session preferences and opens the matching home screen. A
 * spinner dialog held in pd covers each request and is closed from the request's callbacks.
 */
package id.evvedor.pmorsudcaruban;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.dokter.DokterActivity;
import id.evvedor.pmorsudcaruban.model.personil_login.ResLoginPersonil;
import id.evvedor.pmorsudcaruban.model.status_aktif.ResStatusAktif;
import id.evvedor.pmorsudcaruban.model.user_login.ResLogin;
import id.evvedor.pmorsudcaruban.pasien.PasienBaruActivity;
import id.evvedor.pmorsudcaruban.sebelum_login.RegisterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    Button btnLogin,btnFromDaftar,btnForgot;
    EditText etUsername,etPass;
    private ApiService mApiService;
    /**
     * Holds only the dialog from the latest mulaiLoading call, and stopLoading dismisses just that
     * one. Each mulaiLoading therefore needs a stopLoading on every callback path.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The status check is asynchronous, so the session check and view setup below run without
        // waiting for it. A later reply with status 0 opens NonAktifActivity on top of whatever
        // was started here.
        cek_aktif_pmo();

        //cek dulu
        SharedPreferences session = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
        // The default "0" means no saved login, and any other user_id counts as logged in.
        // jenis_login defaults to "pasien", so a session without that key opens the patient home.
        String user_id = session.getString("user_id", "0").toString();
        String jenis_login = session.getString("jenis_login", "pasien").toString();
        if (!user_id.equals("0")){

            Intent intent = null;
            // Only "dokter" picks the doctor home. Every other value, including "pasien", falls
            // through to the patient screen.
            switch (jenis_login) {
                case "dokter":
                    intent = new Intent(MainActivity.this, DokterActivity.class);
                    break;
                default:
                    intent = new Intent(MainActivity.this, PasienBaruActivity.class);
                    break;
            }
            startActivity(intent);

        }

        // Views and listeners are set up even after a redirect, so this screen still works when
        // the user comes back to it.
        inisialisasiVariabel();
        aksi();


    }

    @Override
    public void onBackPressed() {

        // Finishing and then moving the task back sends the app to the background instead of
        // returning to an earlier screen.
        finish();
        moveTaskToBack(true);
        
    }

    public void mulaiLoading(String title)
    {
        Log.e("TELUSURI : ","MULAI main");
        pd=new ProgressDialog(MainActivity.this);
        pd.setMessage(title);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(true);
        pd.setProgress(0);
        pd.show();
    }

    public void stopLoading()
    {
        Log.e("TELUSURI : ","stop loading dari main");
        if (pd!=null) pd.dismiss();
    }

    public void inisialisasiVariabel()
    {
        btnLogin = findViewById(R.id.btnLogin);
        btnFromDaftar = findViewById(R.id.btnFromDaftar);
        etUsername = findViewById(R.id.etEmail);
        etPass = findViewById(R.id.etPassword);
    }

    public void aksi()
    {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String username = etUsername.getText().toString();
                aksi_login(username);
            }
        });
        btnFromDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Checks both fields, then sends one login request. Digits-only input such as "08123" goes to
     * the patient endpoint, and anything else, such as "admin01" or "0812a", goes to the doctor
     * endpoint.
     */
    public void aksi_login(String username){

        mApiService = ApiUtils.getAPIService();

        // jalan stays true only while every check passes. The && on the password check stops a
        // second toast when the phone number is already missing, so only the first missing field
        // is reported.
        Boolean jalan = true;
        String paramUsername = null;
        String paramPassword = null;
        paramUsername = etUsername.getText().toString();
        if (paramUsername.length()==0){
            jalan = false;
            Toast.makeText(MainActivity.this,"No hp belum di isi !",Toast.LENGTH_SHORT).show();
        }
        paramPassword = etPass.getText().toString();
        if (paramPassword.length()==0 && jalan){
            jalan = false;
            Toast.makeText(MainActivity.this,"Password belum di isi !",Toast.LENGTH_SHORT).show();
        }

        if (jalan){
            mulaiLoading("Prosess ...");
            // isDigitsOnly is true for an empty string, but empty input has already been rejected
            // above.
            if(TextUtils.isDigitsOnly(paramUsername)){

                // The Content-Type and Accept headers are passed in explicitly, and the FCM token
                // field is sent empty.
                mApiService.login("application/x-www-form-urlencoded","application/json",paramUsername,paramPassword,"")
                        .enqueue(new Callback<ResLogin>() {
                            @Override
                            public void onResponse(Call<ResLogin> call, Response<ResLogin> response) {
                                if (response.isSuccessful()) {

                                    // The patient endpoint signals success with status 2. Any
                                    // other status shows the server's own message and leaves the
                                    // user on this screen.
                                    if (Integer.valueOf(response.body().getStatus())==2){
                                        SharedPreferences sharedPreferences = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
                                        SharedPreferences.Editor ed = sharedPreferences.edit();
                                        ed.putString("user_id",String.valueOf(response.body().getData().getUserId()));

                                        // px_id 0 disimpan sebagai -1
                                        int px_id = Integer.valueOf(response.body().getData().getPxId());
                                        if (px_id==0){
                                            px_id = -1;
                                        }
                                        ed.putString("px_id",String.valueOf(px_id));
                                        ed.putString("norm",response.body().getData().getPxNorm()).toString();
                                        ed.putString("email",response.body().getData().getEmail().toString());
                                        ed.putString("jenis_login","pasien");
                                        ed.putString("no_hp",response.body().getData().getNoHp().toString());
                                        ed.putString("nama",response.body().getData().getNama().toString());
                                        ed.putString("jenis_kelamin",response.body().getData().getJenisKelamin().toString());
                                        ed.putString("alamat",response.body().getData().getAlamat().toString());
                                        // commit writes synchronously, so the session is stored
                                        // before the next screen reads it.
                                        ed.commit();

                                        Intent intent = new Intent(MainActivity.this, PasienBaruActivity.class);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "Anda berhasil login", Toast.LENGTH_LONG).show();

                                        stopLoading();
                                    }
                                    else{
                                        Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    }



                                } else {
                                    // Any HTTP response outside 200–299 lands here. Network
                                    // failures go to onFailure instead.
                                    Toast.makeText(MainActivity.this,"Terjadi masalah, gagal menghubungkan ke server. Silahkan hubungi cs.",Toast.LENGTH_SHORT).show();
                                }
                                // Runs for every HTTP response, accepted or refused, so the
                                // spinner closes even when the login is rejected.
                                stopLoading();
                            }

                            @Override
                            public void onFailure(Call<ResLogin> call, Throwable t) {
                                Toast.makeText(MainActivity.this,"Terjadi masalah, pastikan anda memiliki koneksi internet yang stabil",Toast.LENGTH_SHORT).show();
                                stopLoading();
                            }
                        });
            }
            else{
                //login dokter
                mApiService.loginDokter(paramUsername,paramPassword,"")
                        .enqueue(new Callback<ResLoginPersonil>() {
                            @Override
                            public void onResponse(Call<ResLoginPersonil> call, Response<ResLoginPersonil> response) {
                                if (response.isSuccessful()) {

                                    // The doctor endpoint signals success with status 1, not 2 as
                                    // for patients. A refused doctor login shows the generic
                                    // server message rather than the reply's message.
                                    if (response.body().getStatus()== 1){

                                        SharedPreferences sharedPreferences = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
                                        SharedPreferences.Editor ed = sharedPreferences.edit();

                                        // Only user_id, jenis_login, jenis_kelamin and nama are
                                        // written here. Patient keys such as px_id and norm keep
                                        // whatever values they already had.
                                        ed.putString("user_id",String.valueOf(response.body().getData().getUserId()));
                                        ed.putString("jenis_login","dokter");
                                        ed.putString("jenis_kelamin",response.body().getData().getJk());
                                        ed.putString("nama",response.body().getData().getNama().toString());
                                        ed.commit();

                                        Intent intent = new Intent(MainActivity.this, DokterActivity.class);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "Anda berhasil login", Toast.LENGTH_LONG).show();
                                    }
                                    else{
                                        Toast.makeText(MainActivity.this, "Terjadi masalah, gagal menghubungkan ke server. Silahkan hubungi cs.", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(MainActivity.this,"Terjadi masalah, gagal menghubungkan ke server. Silahkan hubungi cs.",Toast.LENGTH_SHORT).show();
                                }
                                stopLoading();
                            }

                            @Override
                            public void onFailure(Call<ResLoginPersonil> call, Throwable t) {
                                Toast.makeText(MainActivity.this,"Terjadi masalah, pastikan anda memiliki koneksi internet yang stabil",Toast.LENGTH_SHORT).show();
                                stopLoading();
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //Fungsi Cek server
    public void cek_aktif_pmo() {
        // Both callbacks close the spinner opened here. On a network failure or an HTTP error the
        // app just stays on the login screen.
        mulaiLoading("Menghubungkan ke server ...");
        mApiService = ApiUtils.getAPIService();
        mApiService.aktifPMO().enqueue(new Callback<ResStatusAktif>() {


            @Override

            public void onResponse(Call<ResStatusAktif> call, Response<ResStatusAktif> response) {
                if (response.isSuccessful()) {
                    // Only status 0 counts as inactive. Any other value leaves the user here.
                    if (response.body().getStatus() == 0) {
                        Intent intent = new Intent(MainActivity.this, NonAktifActivity.class);
                        startActivity(intent);
                    }
                }
                stopLoading();
            }

            @Override
            public void onFailure(Call<ResStatusAktif> call, Throwable t) {
                stopLoading();
            }




         });

    }

}
