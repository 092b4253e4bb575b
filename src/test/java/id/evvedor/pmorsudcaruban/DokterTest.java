/*
 * A doctor is signed in by writing user_id 3 and jenis_login "dokter" to the session. The tabs'
 * web view then loads a patient-list URL ending in that id. The account tab shows the stored name
 * and shows "l" as Laki-laki.
 */
package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import id.evvedor.pmorsudcaruban.dokter.DokterActivity;

import org.junit.Before;
import org.junit.Test;

public class DokterTest extends AppTest {

    @Before
    public void doctorSession() {
        session().edit().putString("user_id", "3").putString("nama", "dr. Budi").putString("jenis_kelamin", "l")
                .putString("jenis_login", "dokter").commit();
    }

    @Test
    public void theDoctorsTabsShowThePatientListMessagesAndAccount() {
        DokterActivity tabs = start(DokterActivity.class);
        String list = "https://203.0.113.10/pmo/pmo/webview/dokter/list_pasien/index/3";
        assertEquals(list, url(tabs, R.id.wv_home));
        // After the messages tab is picked, the last URL loaded in wv_home is still the list's.
        assertEquals(list, url(tab(tabs, R.id.navigation_dokter_pesan), R.id.wv_home));
        Activity akun = tab(tabs, R.id.navigation_dokter_akun);
        assertEquals("dr. Budi", text(akun, R.id.tv_namaDokter));
        assertEquals("Laki-laki", text(akun, R.id.tv_jkDokter));
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        Activity akun = tab(start(DokterActivity.class), R.id.navigation_dokter_akun);
        click(akun, R.id.btnLogoutDokter);
        answerDialog(false);
        // Declining starts nothing and leaves the session whole.
        assertNull(shadowOf(akun).getNextStartedActivity());
        assertEquals("3", session().getString("user_id", null));
        click(akun, R.id.btnLogoutDokter);
        answerDialog(true);
        // the login screen opens in a cleared task, so back brings no signed-in screen again
        assertTrue((assertOpens(akun, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Every key is removed, not only user_id.
        assertEquals(0, session().getAll().size());
    }
}
