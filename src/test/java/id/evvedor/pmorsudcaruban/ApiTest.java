/*
 * Calls the API service synchronously with execute(), so the test thread waits for the reply
 * itself and no main-looper idling is needed. Each test checks the form body that reached the
 * server and the parsed reply.
 */
package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;

import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.model.lupa_password.ResLupa;
import id.evvedor.pmorsudcaruban.model.profile.ResProfile;

import org.junit.Test;

/** The server calls that no screen uses yet. */
public class ApiTest extends AppTest {

    @Test
    public void getProfileSendsTheUserAndReadsTheProfile() throws Exception {
        // Keys left out of the data object, such as email, read back as null.
        answers.put("api_user/getProfile", "{\"status\":1,\"data\":{\"user_id\":7,\"nama\":\"Ani\",\"px_norm\":\"RM-5\"}}");
        ResProfile profile = ApiUtils.getAPIService().getProfile(7).execute().body();
        assertEquals("user_id=7", sent("api_user/getProfile"));
        assertEquals(1, (int) profile.getStatus());
        assertEquals("Ani", profile.getData().getNama());
        assertEquals("RM-5", profile.getData().getPxNorm());
    }

    @Test
    public void theForgottenPasswordLinkIsAskedForByEmail() throws Exception {
        answers.put("api_user/lupa_password", "{\"status\":1,\"message\":\"Link dikirim\"}");
        ResLupa lupa = ApiUtils.getAPIService().kirim_link_lupa_password("ani@mail.id").execute().body();
        // The '@' is form-encoded as %40.
        assertEquals("email=ani%40mail.id", sent("api_user/lupa_password"));
        assertEquals(1, (int) lupa.getStatus());
        assertEquals("Link dikirim", lupa.getMessage());
    }
}
