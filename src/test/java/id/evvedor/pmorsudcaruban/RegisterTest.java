package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;

import id.evvedor.pmorsudcaruban.sebelum_login.RegisterActivity;

import org.junit.Test;

public class RegisterTest extends AppTest {

    private RegisterActivity register(String nama, String pass1, String pass2, String hp, String alamat) {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.etNama, nama);
        type(register, R.id.etEmail, "ani@mail.id");
        type(register, R.id.etPass1, pass1);
        type(register, R.id.etPass2, pass2);
        type(register, R.id.etHp, hp);
        type(register, R.id.etAlamat, alamat);
        click(register, R.id.radioL);
        click(register, R.id.btnRegister);
        return register;
    }

    @Test
    public void aRegistrationIsSentAndGoesBackToLogin() {
        answers.put("api_user/registrasi", "{\"status\":1}");
        RegisterActivity register = register("Ani", "rahasia", "rahasia", "081234567890", "Caruban");
        assertOpens(register, MainActivity.class);
        assertEquals("email=ani%40mail.id&password=rahasia&jenis_kelamin=l&nama=Ani&no_hp=081234567890&alamat=Caruban",
                sent("api_user/registrasi"));
        assertEquals("Selamat anda berhasil mendaftar.", toast());
    }

    @Test
    public void aRefusedRegistrationShowsTheServersMessage() {
        answers.put("api_user/registrasi", "{\"status\":0,\"message\":\"No HP sudah terdaftar\"}");
        register("Ani", "rahasia", "rahasia", "081234567890", "Caruban");
        assertEquals("Maaf, terjadi masalah. error : No HP sudah terdaftar", toast());
    }

    @Test
    public void theBackButtonGoesToLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.btnKembaliLogin);
        assertOpens(register, MainActivity.class);
    }

    @Test
    public void eachCheckRefusesWithItsMessageAndNoRequest() throws Exception {
        register("", "rahasia", "rahasia", "081234567890", "Caruban");
        assertEquals("Nama belum di isi !", toast());
        register("Ani", "", "", "081234567890", "Caruban");
        assertEquals("Password belum di isi !", toast());
        register("Ani", "rahasia", "rahasib", "081234567890", "Caruban");
        assertEquals("Password Tidak sama !", toast());
        register("Ani", "rahasia", "rahasia", "0812345", "Caruban");
        assertEquals("No HP minimal 8 digit dan maksimal 13 digit", toast());
        register("Ani", "rahasia", "rahasia", "08123456789012", "Caruban");
        assertEquals("No HP minimal 8 digit dan maksimal 13 digit", toast());
        register("Ani", "rahasia", "rahasia", "081234567890", "");
        assertEquals("Alamat belum di isi !", toast());
        assertNotSent("api_user/registrasi");
    }
}
