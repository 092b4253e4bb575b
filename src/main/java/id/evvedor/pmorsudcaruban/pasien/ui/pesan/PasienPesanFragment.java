/*
 * Shows a web page for the logged-in patient inside a WebView. onCreateView finds the WebView,
 * sets the base address and calls loadWeb once. loadWeb builds the page address from the user_id
 * kept in the session preferences. onSaveInstanceState writes the WebView's state into the saved
 * bundle.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.pesan;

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

public class PasienPesanFragment extends Fragment {
    private PasienPesanViewModel pesanViewModel;
    public WebView wv;

    /**
     * loadWeb appends the user id to this value directly, adding no separator, so the trailing
     * slash in the value set in onCreateView is what divides path from id.
     */
    String url_web = "";

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        pesanViewModel =
                ViewModelProviders.of(this).get(PasienPesanViewModel.class);
        View root = inflater.inflate(R.layout.fragment_pasien_layanan, container, false);

        wv = root.findViewById(R.id.wv_layanan);
        url_web = "https://203.0.113.10/pmo/pmo_android/wv_px_pesan/index/";
        loadWeb(false);

        return root;
    }

    /**
     * With reload true, reloads whatever URL the WebView currently shows. Otherwise it loads
     * url_web plus user_id, which is "0" when the session holds no user_id. JavaScript and
     * script-opened windows are enabled before either load.
     */
    public void loadWeb(Boolean reload){

        String user_id = getActivity().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE).getString("user_id", "0").toString();

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (reload) {
            String webUrl = wv.getUrl();
            wv.loadUrl(webUrl);
        } else {

            String url = url_web.concat(user_id);

            wv.loadUrl(url);
        }

        // Setting a WebViewClient, even one with empty callbacks, keeps link navigation inside
        // this WebView instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }
        });



    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        // Save the state of the WebView
        wv.saveState(outState);

    }

}
