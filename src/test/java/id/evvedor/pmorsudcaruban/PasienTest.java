package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.evvedor.pmorsudcaruban.pasien.EditAkunActivity;
import id.evvedor.pmorsudcaruban.pasien.GantiPasswordActivity;
import id.evvedor.pmorsudcaruban.pasien.PasienBaruActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PasienTest extends AppTest {

    private static final String WEB = "https://203.0.113.10/pmo/pmo_android/";

    @Before
    public void patientSession() {
        session().edit().putString("user_id", "7").putString("px_id", "5").putString("norm", "RM-5")
                .putString("nama", "Ani").putString("email", "ani@mail.id").putString("no_hp", "081234567890")
                .putString("alamat", "Caruban").putString("jenis_kelamin", "l").putString("jenis_login", "pasien").commit();
    }

    @Test
    public void eachWebTabLoadsItsPageForTheStoredIds() {
        PasienBaruActivity tabs = start(PasienBaruActivity.class);
        assertEquals(WEB + "wv_px_home/index/5/7", url(tabs, R.id.wv_home));
        assertEquals(WEB + "wv_px_layanan/index/7", url(tab(tabs, R.id.navigation_layanan), R.id.wv_layanan));
        assertEquals(WEB + "wv_px_pesan/index/7", url(tab(tabs, R.id.navigation_message), R.id.wv_layanan));
        assertEquals(WEB + "wv_px_kritik_saran/index/7", url(tab(tabs, R.id.navigation_kritik), R.id.wv_kritik));
    }

    @Test
    public void theAccountTabShowsTheProfileAndOpensItsScreens() {
        Activity akun = tab(start(PasienBaruActivity.class), R.id.navigation_akun);
        assertEquals("Ani", text(akun, R.id.tv_nama));
        assertEquals("RM-5", text(akun, R.id.tv_norm));
        assertEquals("Laki-laki", text(akun, R.id.tv_jk));
        assertEquals("ani@mail.id", text(akun, R.id.tv_email));
        assertEquals("081234567890", text(akun, R.id.tv_hp));
        assertEquals("Caruban", text(akun, R.id.tv_alamat));
        click(akun, R.id.btnEditProfile);
        assertOpens(akun, EditAkunActivity.class);
        click(akun, R.id.btnGantiPassword);
        assertOpens(akun, GantiPasswordActivity.class);
    }

    @Test
    public void withoutAMedicalRecordNumberTheAccountTabShowsANotice() {
        session().edit().putString("norm", "0").putString("jenis_kelamin", "p").commit();
        Activity akun = tab(start(PasienBaruActivity.class), R.id.navigation_akun);
        assertEquals("Silahkan datang ke RS SEHAT CONTOH untuk mendapatkan No RM. Trimakasih", text(akun, R.id.tv_norm));
        assertEquals("Perempuan", text(akun, R.id.tv_jk));
    }

    @Test
    public void theTabsOpenOnTheAccountTabWhenAskedTo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasienBaruActivity.class).putExtra("alihkan", "akun");
        PasienBaruActivity tabs = start(PasienBaruActivity.class, intent);
        assertEquals(R.id.navigation_akun, ((BottomNavigationView) tabs.findViewById(R.id.nav_view)).getSelectedItemId());
        assertEquals("Ani", text(tabs, R.id.tv_nama));
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        Activity akun = tab(start(PasienBaruActivity.class), R.id.navigation_akun);
        click(akun, R.id.btnLogout);
        answerDialog(false);
        assertNull(shadowOf(akun).getNextStartedActivity());
        assertEquals("7", session().getString("user_id", null));
        click(akun, R.id.btnLogout);
        answerDialog(true);
        // the login screen opens in a cleared task, so back brings no signed-in screen again
        assertTrue((assertOpens(akun, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Anda berhasil keluar", toast());
        assertEquals(0, session().getAll().size());
    }
}
