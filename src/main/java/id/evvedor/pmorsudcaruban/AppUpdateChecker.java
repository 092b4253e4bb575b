/*
 * Fetches the store listing page for the running package, takes the first text after an
 * itemprop="softwareVersion" attribute, and compares it on the main thread with the installed
 * versionName. The request runs on OkHttp's threads through enqueue, so checkForUpdate returns at
 * once. Only the matched version crosses back to the main looper. There bandingkan shows an update
 * dialog, a toast on a manual check, or nothing.
 */
package id.evvedor.pmorsudcaruban;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the version that the store's listing page of this package names and, when it is not the
 * installed one, offers a dialog that opens the listing.
 */
public class AppUpdateChecker {

    /**
     * Group 1 is the text between the tag's '>' and the next '<', with the whitespace on each side
     * left out by the lazy quantifier; for ">  1.4.2 <" it yields "1.4.2".
     */
    private static final Pattern VERSI = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]+?)\\s*<");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate(final boolean manualCheck) {
        final String url = Constant.URL_STORE + activity.getPackageName();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            // A failed request is dropped without any message, even when manualCheck is true.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Matcher m = VERSI.matcher(response.body().string());
                // With no match, such as an error page, the check ends silently even on a manual
                // check.
                if (m.find()) {
                    // The dialog and toast need the UI thread, while this callback runs on an
                    // OkHttp thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            bandingkan(m.group(1), manualCheck, url);
                        }
                    });
                }
            }
        });
    }

    private void bandingkan(String versiToko, boolean manualCheck, final String url) {
        String versiApp = "";
        try {
            versiApp = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Versions are compared as text, not by order, so any difference shows the dialog; if the
        // package lookup failed, versiApp stays empty and every listed version differs from it.
        if (!versiToko.equals(versiApp)) {
            new AlertDialog.Builder(activity)
                    .setTitle("Update tersedia")
                    .setMessage("Versi " + versiToko + " sudah tersedia, silahkan update aplikasi.")
                    .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    })
                    .setNegativeButton("NANTI", null)
                    .show();
        } else if (manualCheck) {
            Toast.makeText(activity, "Aplikasi sudah versi terbaru", Toast.LENGTH_SHORT).show();
        }
    }
}
