/*
 * Each test signs in a patient by writing the session directly, then drives EditAkunActivity or
 * GantiPasswordActivity against the mock server's canned answers. Success is checked by the exact
 * form body sent, the toast, where the screen goes next and the session's new values. Refusals are
 * checked by their toast and by no request reaching the server.
 */
package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import id.evvedor.pmorsudcaruban.pasien.EditAkunActivity;
import id.evvedor.pmorsudcaruban.pasien.GantiPasswordActivity;
import id.evvedor.pmorsudcaruban.pasien.PasienBaruActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile and change password, the screens of the patient's account tab. */
public class AkunTest extends AppTest {

    /**
     * jenis_kelamin starts as "p", so the radioL click in edit() shows up as a change to "l".
     */
    @Before
    public void patientSession() {
        session().edit().putString("user_id", "7").putString("nama", "Ani").putString("email", "ani@mail.id")
                .putString("no_hp", "081234567890").putString("alamat", "Caruban").putString("jenis_kelamin", "p").commit();
    }

    /**
     * Presses save with performClick and no idle, so a caller can still see the loading dialog
     * before any reply is handled.
     */
    private EditAkunActivity edit(String nama, String hp, String alamat) {
        EditAkunActivity edit = start(EditAkunActivity.class);
        // Confirms the form was filled from the session before the fields are overwritten.
        assertEquals("081234567890", text(edit, R.id.etProfilHp));
        type(edit, R.id.etProfilNama, nama);
        type(edit, R.id.etProfilHp, hp);
        type(edit, R.id.etProfilAlamat, alamat);
        click(edit, R.id.radioL);
        edit.findViewById(R.id.btnSimpanEdit).performClick();
        return edit;
    }

    @Test
    public void anEditIsSentAndRewritesTheSession() {
        answers.put("api_user/editProfile", "{\"status\":1}");
        EditAkunActivity edit = edit("Ani Lestari", "089876543210", "Madiun");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Compared as one string, so field order matters: the '@' travels as %40 and the space in
        // the name as %20.
        assertEquals("email=ani%40mail.id&jenis_kelamin=l&nama=Ani%20Lestari&no_hp=089876543210&user_id=7&alamat=Madiun",
                sent("api_user/editProfile"));
        // Finishing the screen marks the reply as handled; only after that are the dismissed
        // dialog, the toast and the session checked.
        waitFor(edit::isFinishing);
        assertFalse(loading.isShowing());
        assertEquals("Berhasil edit data diri", toast());
        assertEquals("Ani Lestari", session().getString("nama", null));
        assertEquals("089876543210", session().getString("no_hp", null));
        assertEquals("Madiun", session().getString("alamat", null));
        assertEquals("l", session().getString("jenis_kelamin", null));
    }

    @Test
    public void aRefusedEditShowsTheServersMessageAndKeepsTheSession() {
        answers.put("api_user/editProfile", "{\"status\":0,\"message\":\"No HP sudah dipakai\"}");
        EditAkunActivity edit = edit("Ani", "089876543210", "Caruban");
        assertEquals("No HP sudah dipakai", toast());
        assertFalse(edit.isFinishing());
        // The refused edit leaves the stored phone at its old value.
        assertEquals("081234567890", session().getString("no_hp", null));
    }

    @Test
    public void eachProfileCheckRefusesWithItsMessageAndNoRequest() throws Exception {
        edit("", "081234567890", "Caruban");
        assertEquals("Nama tidak boleh kosong !", toast());
        // Seven digits, one under the minimum of eight.
        edit("Ani", "0812345", "Caruban");
        assertEquals("No HP minimal 8 digit dan maksimal 13 digit", toast());
        // Fourteen digits, one over the maximum of thirteen.
        edit("Ani", "08123456789012", "Caruban");
        assertEquals("No HP minimal 8 digit dan maksimal 13 digit", toast());
        edit("Ani", "081234567890", "");
        assertEquals("Alamat tidak boleh kosong !", toast());
        // One check covers all four attempts, since any of them would have recorded this path.
        assertNotSent("api_user/editProfile");
    }

    /**
     * Unlike edit(), this idles after the click through click().
     */
    private GantiPasswordActivity gantiPassword(String pass1, String pass2) {
        GantiPasswordActivity ganti = start(GantiPasswordActivity.class);
        type(ganti, R.id.etPassBaru1, pass1);
        type(ganti, R.id.etPassBaru2, pass2);
        click(ganti, R.id.btnGantiPassword);
        return ganti;
    }

    @Test
    public void aNewPasswordIsSentThenTheTabsOpenOnTheAccount() {
        answers.put("api_user/ganti_password", "{\"status\":1}");
        GantiPasswordActivity ganti = gantiPassword("baru123", "baru123");
        // next() consumes the started intent, so it can be read only once.
        Intent next = next(ganti);
        assertEquals(PasienBaruActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("akun", next.getStringExtra("alihkan"));
        // Both entered passwords are sent, in this field order, after the user id.
        assertEquals("user_id=7&password_baru1=baru123&password_baru2=baru123", sent("api_user/ganti_password"));
        assertEquals("Password berhasil di ganti", toast());
    }

    @Test
    public void emptyOrUnequalPasswordsAreRefusedWithoutARequest() throws Exception {
        gantiPassword("", "baru123");
        assertEquals("Password belum di isi", toast());
        gantiPassword("baru123", "baru124");
        assertEquals("Password tidak sama", toast());
        assertNotSent("api_user/ganti_password");
    }

    @Test
    public void cancelClosesTheScreens() {
        GantiPasswordActivity ganti = start(GantiPasswordActivity.class);
        click(ganti, R.id.btnBatalGanti);
        assertTrue(ganti.isFinishing());
        EditAkunActivity edit = start(EditAkunActivity.class);
        click(edit, R.id.btnBatalEdit);
        assertTrue(edit.isFinishing());
    }
}
