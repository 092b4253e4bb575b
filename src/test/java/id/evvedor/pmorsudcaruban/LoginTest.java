/*
 * Types a username and password into MainActivity, presses login, and checks which endpoint got
 * the form, the screen that opens and the session written. In these tests phone-number usernames
 * go to api_user/login, where success is status 2, and "dr.budi" goes to api_dokter/login, where
 * success is status 1. token_fcm is sent empty in these runs.
 */
package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;

import id.evvedor.pmorsudcaruban.dokter.DokterActivity;
import id.evvedor.pmorsudcaruban.pasien.PasienBaruActivity;
import id.evvedor.pmorsudcaruban.sebelum_login.RegisterActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    private MainActivity login(String username, String password) {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.etEmail, username);
        type(main, R.id.etPassword, password);
        // click() idles once, so the request may still be in flight; callers wait through
        // assertOpens, sent or toast.
        click(main, R.id.btnLogin);
        return main;
    }

    @Test
    public void aPatientLogsInWithAPhoneNumberAndTheSessionIsStored() {
        answers.put("api_user/login", "{\"status\":2,\"data\":{\"user_id\":7,\"px_id\":0,\"px_norm\":\"0\",\"email\":\"ani@mail.id\","
                + "\"no_hp\":\"081234567890\",\"nama\":\"Ani\",\"jenis_kelamin\":\"p\",\"alamat\":\"Caruban\"}}");
        MainActivity main = login("081234567890", "rahasia");
        assertOpens(main, PasienBaruActivity.class);
        // Field order is part of the assertion, and the phone number is sent as no_hp rather than
        // as username.
        assertEquals("no_hp=081234567890&password=rahasia&token_fcm=", sent("api_user/login"));
        assertEquals("7", session().getString("user_id", null));
        // A px_id of 0 from the server is stored as "-1", while px_norm "0" is kept as it is under
        // the key norm.
        assertEquals("-1", session().getString("px_id", null));
        assertEquals("0", session().getString("norm", null));
        assertEquals("pasien", session().getString("jenis_login", null));
        assertEquals("081234567890", session().getString("no_hp", null));
        assertEquals("Ani", session().getString("nama", null));
        assertEquals("Caruban", session().getString("alamat", null));
    }

    @Test
    public void aKnownPxIdIsStoredAsItIs() {
        answers.put("api_user/login", "{\"status\":2,\"data\":{\"user_id\":8,\"px_id\":12,\"px_norm\":\"RM-12\",\"email\":\"\","
                + "\"no_hp\":\"08123456\",\"nama\":\"Budi\",\"jenis_kelamin\":\"l\",\"alamat\":\"Madiun\"}}");
        assertOpens(login("08123456", "x"), PasienBaruActivity.class);
        // A nonzero px_id of 12 is stored unchanged, as is px_norm.
        assertEquals("12", session().getString("px_id", null));
        assertEquals("RM-12", session().getString("norm", null));
    }

    @Test
    public void aRefusedPatientLoginShowsTheServersMessage() {
        answers.put("api_user/login", "{\"status\":0,\"message\":\"Password salah\"}");
        login("081234567890", "salah");
        assertEquals("Password salah", toast());
        // The default "0" is returned only because no user_id was written.
        assertEquals("0", session().getString("user_id", "0"));
    }

    @Test
    public void aDoctorLogsInWithAnyOtherUsername() {
        answers.put("api_dokter/login", "{\"status\":1,\"data\":{\"user_id\":3,\"nama\":\"dr. Budi\",\"jk\":\"l\"}}");
        MainActivity main = login("dr.budi", "rahasia");
        assertOpens(main, DokterActivity.class);
        assertEquals("username=dr.budi&password=rahasia&token_fcm=", sent("api_dokter/login"));
        assertEquals("3", session().getString("user_id", null));
        assertEquals("dokter", session().getString("jenis_login", null));
        assertEquals("dr. Budi", session().getString("nama", null));
        assertEquals("l", session().getString("jenis_kelamin", null));
    }

    @Test
    public void aRefusedDoctorLoginStoresNothing() {
        answers.put("api_dokter/login", "{\"status\":0}");
        login("dr.budi", "salah");
        // A refused doctor gets this fixed text, not any server message.
        assertEquals("Terjadi masalah, gagal menghubungkan ke server. Silahkan hubungi cs.", toast());
        assertEquals("0", session().getString("user_id", "0"));
    }

    @Test
    public void anEmptyUsernameOrPasswordIsRefusedWithoutARequest() throws Exception {
        login("", "rahasia");
        assertEquals("No hp belum di isi !", toast());
        login("081234567890", "");
        assertEquals("Password belum di isi !", toast());
        // Only the patient endpoint is checked as untouched.
        assertNotSent("api_user/login");
    }

    @Test
    public void theRegisterButtonOpensRegistration() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnFromDaftar);
        assertOpens(main, RegisterActivity.class);
    }
}
