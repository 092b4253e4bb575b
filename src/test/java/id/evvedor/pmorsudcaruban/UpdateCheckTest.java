package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;

import id.evvedor.pmorsudcaruban.sebelum_login.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateCheckTest extends AppTest {

    private RegisterActivity listed(String version) {
        answers.put("store", "<html><div itemprop=\"softwareVersion\"> " + version + " </div></html>");
        RegisterActivity register = start(RegisterActivity.class);
        assertEquals("/store?id=id.evvedor.pmorsudcaruban", requestPath("store"));
        return register;
    }

    @Test
    public void aNewerListedVersionOffersTheListing() throws Exception {
        RegisterActivity register = listed("1.1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent listing = next(register);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("http://127.0.0.1:" + PORT + "/store?id=id.evvedor.pmorsudcaruban", listing.getDataString());
    }

    @Test
    public void theInstalledVersionIsToldOnlyOnAManualCheck() throws Exception {
        RegisterActivity register = listed("1.0");
        Thread.sleep(300);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        new AppUpdateChecker(register).checkForUpdate(true);
        assertEquals("Aplikasi sudah versi terbaru", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
