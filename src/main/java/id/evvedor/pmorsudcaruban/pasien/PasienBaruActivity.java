/*
 * Main patient screen. It hosts the navigation graph with a bottom bar over four top-level
 * destinations. On creation and on each restart it asks the server through aktifPMO whether the
 * service is active; a status of 0 opens NonAktifActivity on top. An HTTP error or a network
 * failure only closes the spinner. The "alihkan" intent extra picks the starting tab, and the back
 * key is disabled.
 */
package id.evvedor.pmorsudcaruban.pasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.evvedor.pmorsudcaruban.NonAktifActivity;
import id.evvedor.pmorsudcaruban.R;
import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.model.status_aktif.ResStatusAktif;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasienBaruActivity extends AppCompatActivity {

    private ApiService mApiService;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pasien_baru);
        // The check runs asynchronously, so the navigation below is set up while the spinner is
        // showing.
        cek_aktif_pmo();

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_layanan, R.id.navigation_message, R.id.navigation_akun)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // GantiPasswordActivity sends "alihkan" = "akun" to come back on the account tab.
        if ("akun".equals(getIntent().getStringExtra("alihkan"))) {
            navView.setSelectedItemId(R.id.navigation_akun);
        }
    }

    /**
     * Shows a new indeterminate spinner with the given message and keeps it in pd for stopLoading.
     */
    public void mulaiLoading(String msg){
        Log.e("TELUSURI : ","MULAI dari main");
        pd = new ProgressDialog(this);
        pd.setMessage(msg);
        pd.setProgressStyle(pd.STYLE_SPINNER);
        pd.setIndeterminate(true);
        pd.setProgress(0);
        pd.show();
    }
    public void stopLoading(){
        Log.e("TELUSURI : ","stop loading dari pasien baru");
        if(pd!=null){
            pd.dismiss();
        }
    }

    public void cek_aktif_pmo(){
        mulaiLoading("Menghubungkan ke server ...");

        mApiService = ApiUtils.getAPIService();
        mApiService.aktifPMO().enqueue(new Callback<ResStatusAktif>() {
            @Override
            public void onResponse(Call<ResStatusAktif> call, Response<ResStatusAktif> response) {
                if(response.isSuccessful()){
                    // Only a status of exactly 0 redirects; any other status keeps the user here.
                    // The spinner is closed after this check in both cases.
                    if(response.body().getStatus()==0){
                        Intent i = new Intent(PasienBaruActivity.this, NonAktifActivity.class);
                        startActivity(i);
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

    @Override
    protected void onRestart() {
        super.onRestart();
        cek_aktif_pmo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty and without a call to super, so the system back key does nothing on this screen.
     */
    public void onBackPressed() {

    }
}
