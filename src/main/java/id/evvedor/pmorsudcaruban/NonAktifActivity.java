/*
 * Blocking screen shown while the server reports the service as inactive. It polls the status
 * endpoint right away and then every 180000 ms, which is 3 minutes, using a Timer. When a reply
 * carries status 1 it reopens MainActivity and finishes itself. The back button is disabled, and
 * onDestroy cancels the timer so polling stops once the screen closes.
 */
package id.evvedor.pmorsudcaruban;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.model.status_aktif.ResStatusAktif;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonAktifActivity extends AppCompatActivity {

    private ApiService mApiService;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_aktif);

        timer = new Timer();
        // The Timer runs on its own thread, but Retrofit delivers its callbacks on the Android
        // main thread, so starting an activity from them is allowed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("TELUSURI : ", "w = " + Calendar.getInstance().getTime());

                cek_aktif_pmo();
            }
        }, 0, 180000);

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }


    public void cek_aktif_pmo() {
        mApiService = ApiUtils.getAPIService();
        mApiService.aktifPMO().enqueue(new Callback<ResStatusAktif>() {
            @Override
            public void onResponse(Call<ResStatusAktif> call, Response<ResStatusAktif> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        Intent intent = new Intent(NonAktifActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            // Failures are ignored, and the next timer tick tries again.
            @Override
            public void onFailure(Call<ResStatusAktif> call, Throwable t) {

            }
        });
    }

}
