/*
 * Password-change screen. The user types the new password twice; once both fields are non-empty
 * and equal, the session user_id and both entries go to ApiService.ganti_password. On status 1 it
 * opens PasienBaruActivity with "alihkan" set to "akun" so the account tab is selected, then
 * finishes. Other outcomes only show a toast and leave the form as it is. The back key is
 * disabled, so Batal is the way to leave without changing anything.
 */
package id.evvedor.pmorsudcaruban.pasien;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import id.evvedor.pmorsudcaruban.Constant;
import id.evvedor.pmorsudcaruban.R;
import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.model.ganti_password.ResGantiPassword;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GantiPasswordActivity extends AppCompatActivity {

    Button btnGantiPass, btnBatalGanti;
    private ApiService mApiService;
    EditText pass1, pass2;
    String password_lama = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_ganti_password);

        inisialisasiVariabel();
        aksi();
    }

    /**
     * Empty and without a call to super, so the system back key is ignored on this screen.
     */
    public void onBackPressed() {

    }

    public void inisialisasiVariabel(){
        btnGantiPass = findViewById(R.id.btnGantiPassword);
        btnBatalGanti = findViewById(R.id.btnBatalGanti);
        pass1 = findViewById(R.id.etPassBaru1);
        pass2 = findViewById(R.id.etPassBaru2);
    }

    public void aksi(){
        // The service is fetched once, when the listeners are set up, and each tap of the change
        // button uses it.
        mApiService = ApiUtils.getAPIService();

        btnBatalGanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnGantiPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are checked before equality, so two empty fields show the
                // not-filled message and are not treated as a match.
                if(pass1.getText().length()!=0 && pass2.getText().length()!=0){
                    if(pass1.getText().toString().equals(pass2.getText().toString())) {
                        SharedPreferences session = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
                        // Falls back to "0" when no user is stored; the value must be numeric, or
                        // Integer.valueOf throws before any request is sent.
                        String user_id = session.getString("user_id", "0").toString();
                        // Sends the user id, the new password and its confirmation; no progress
                        // dialog is shown during this call.
                        mApiService.ganti_password(Integer.valueOf(user_id), pass1.getText().toString(), pass2.getText().toString()).enqueue(new Callback<ResGantiPassword>() {
                            @Override
                            public void onResponse(Call<ResGantiPassword> call, Response<ResGantiPassword> response) {
                                if(response.isSuccessful()) {
                                    if(response.body().getStatus()==1){
                                        Toast.makeText(GantiPasswordActivity.this, "Password berhasil di ganti", Toast.LENGTH_SHORT).show();
                                        // PasienBaruActivity reads "alihkan" in onCreate and
                                        // selects the account tab; finish then closes this screen.
                                        Intent i = new Intent(GantiPasswordActivity.this, PasienBaruActivity.class);
                                        i.putExtra("alihkan","akun");
                                        startActivity(i);
                                        finish();
                                    }
                                    else{
                                        Toast.makeText(GantiPasswordActivity.this, response.body().getMessage().toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                else{
                                    // Reached for non-2xx HTTP responses; connection failures go
                                    // to onFailure.
                                    Toast.makeText(GantiPasswordActivity.this, "Terjadi kesalahan, silahkan hubungi cs atau silahkan datang langsung ke RS Bhayangkara Porong", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResGantiPassword> call, Throwable t) {
                                Toast.makeText(GantiPasswordActivity.this, "Terjadi kesalahan, pastikan anda terhubung ke internet", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    else{
                        Toast.makeText(GantiPasswordActivity.this, "Password tidak sama", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(GantiPasswordActivity.this, "Password belum di isi", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
