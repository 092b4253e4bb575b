package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import id.evvedor.pmorsudcaruban.dokter.DokterActivity;
import id.evvedor.pmorsudcaruban.pasien.PasienBaruActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class StartTest extends AppTest {

    private MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class), intent);
    }

    @Test
    public void showsLoginWhileTheServiceIsActive() throws Exception {
        MainActivity main = launch();
        sent("api_setting/aktif_pmo");
        Thread.sleep(200);
        idle();
        assertNotNull(main.findViewById(R.id.btnLogin));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void opensTheInactiveScreenOnStatusZero() throws Exception {
        answers.put("api_setting/aktif_pmo", "{\"status\":0}");
        assertOpens(launch(), NonAktifActivity.class);
    }

    @Test
    public void aStoredSessionOpensThePatientOrTheDoctorTabs() {
        session().edit().putString("user_id", "7").commit();
        assertOpens(start(MainActivity.class), PasienBaruActivity.class);
        session().edit().putString("jenis_login", "dokter").commit();
        assertOpens(start(MainActivity.class), DokterActivity.class);
    }

    @Test
    public void theInactiveScreenGoesBackToStartOnceTheServiceIsActive() {
        NonAktifActivity nonAktif = start(NonAktifActivity.class);
        assertOpens(nonAktif, MainActivity.class);
        assertTrue(nonAktif.isFinishing());
    }
}
