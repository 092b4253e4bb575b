package id.evvedor.pmorsudcaruban;

public class Constant {

    public static final String NAMA_RS = "RUMAH SAKIT CONTOH";
    public static final String NAMA_SESSION = "SESSION_PMOCARUBAN";
    public static final String URL_API = "http://203.0.113.10/pmo/";
    public static final String URL_WEBVIEW = "http://203.0.113.10/pmo/";
    public static final String URL_FOLDER = "pmo_android/";

}
