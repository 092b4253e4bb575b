/*
 * Shows the same web page as DokterHomeFragment and reuses its layout and WebView id: the
 * patient-list URL with the session's user_id appended. A first creation loads that URL. A
 * recreation restores the WebView history that onSaveInstanceState stored in the bundle.
 */
package id.evvedor.pmorsudcaruban.dokter.ui.pesan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import id.evvedor.pmorsudcaruban.Constant;
import id.evvedor.pmorsudcaruban.R;

public class DokterPesanFragment extends Fragment {

    private DokterPesanViewModel pesanViewModel;
    public WebView wv;
    String url_web = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pesanViewModel =
                ViewModelProviders.of(this).get(DokterPesanViewModel.class);
        // The layout and view id are the ones the home fragment uses, so both screens render
        // identically.
        View root = inflater.inflate(R.layout.fragment_dokter_home, container, false);
        wv = root.findViewById(R.id.wv_home);


        url_web = "https://203.0.113.10/pmo/pmo/webview/dokter/list_pasien/index/";

        loadWeb(false, savedInstanceState);
        return root;
    }

    public void loadWeb(Boolean reload, Bundle saved){
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // When no user_id is stored, the default "0" makes the URL end in index/0.
        String user_id = getActivity().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE).getString("user_id", "0").toString();

        if (saved != null) {
            wv.restoreState(saved);
        } else {
            wv.loadUrl(url_web.concat(user_id));
        }

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // saveState writes the WebView's back/forward list into outState. The next onCreateView
        // passes that bundle to loadWeb, which hands it to restoreState.
        wv.saveState(outState);
    }
}
