/*
 * Runs the doctor section as a full-screen activity with no title bar. A bottom navigation bar
 * drives a navigation host. The three menu destinations are wired to the action bar and the bottom
 * bar through one NavController, so picking an item swaps the fragment shown in the host.
 */
package id.evvedor.pmorsudcaruban.dokter;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.evvedor.pmorsudcaruban.R;

public class DokterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature is removed and the window is made full screen before setContentView,
        // because window features must be requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dokter);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_dokter_pesan, R.id.navigation_dokter_list, R.id.navigation_dokter_akun)
                .build();
        // The host view lives in the layout inflated above, so this lookup has to come after
        // setContentView.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_dokter_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }

}
