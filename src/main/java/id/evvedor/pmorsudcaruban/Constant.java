package id.evvedor.pmorsudcaruban;

public class Constant {

    public static final String NAMA_RS = "RUMAH SAKIT CONTOH";
    public static final String NAMA_SESSION = "SESSION_PMOCARUBAN";
    // -Dpmo.url_api=... points the app at another server, such as the stand-in in stubs/
    public static final String URL_API = System.getProperty("pmo.url_api", "http://203.0.113.10/pmo/");
    public static final String URL_WEBVIEW = "https://203.0.113.10/pmo/";
    public static final String URL_FOLDER = "pmo_android/";
    // the store's listing page of a package, read by AppUpdateChecker; -Dpmo.url_store=... points it elsewhere
    public static final String URL_STORE = System.getProperty("pmo.url_store", "https://play.google.com/store/apps/details?id=");

}
