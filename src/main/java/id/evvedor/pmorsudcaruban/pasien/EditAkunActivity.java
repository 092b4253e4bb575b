/*
 * Lets a signed-in patient edit their profile. onCreate fills the form from the session
 * SharedPreferences, and aksi wires the buttons, the gender radio group and the phone-length
 * guard. simpanEdit checks the fields and sends them through ApiService.editProfile; on status 1
 * it writes the same values back to the session and closes the screen. paramJK holds the gender:
 * the session sets it on load, the radio listener changes it, and simpanEdit sends it. The nested
 * date dialog formats a picked date as year-month-day and passes it to setTgl, and view inflation
 * goes through DatePickerFix while fixOn is true.
 */
package id.evvedor.pmorsudcaruban.pasien;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import id.evvedor.pmorsudcaruban.Constant;
import id.evvedor.pmorsudcaruban.R;
import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.datepicker.DatePickerFix;
import id.evvedor.pmorsudcaruban.model.edit_profile.ResEditProfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAkunActivity extends AppCompatActivity {

    /**
     * Spinner shown during the save request; mulaiLoading assigns it and stopLoading dismisses it.
     */
    ProgressDialog pd;
    EditText email, nama, tgl_lahir, no_hp, alamat;
    /**
     * Gender code sent to the server, "p" or "l", matching radioP and radioL; inisialisasiVariabel
     * replaces this default with the stored value.
     */
    String paramJK = "p";
    RadioGroup jk;
    RadioButton jkP, jkL;
    Button btnBatal, btnSimpan;
    private ApiService mApiService;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * When true, onCreateView offers each view to DatePickerFix before normal inflation.
     */
    private boolean fixOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the action bar is also hidden and
        // the window made fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit_akun);

        inisialisasiVariabel();
        aksi();
    }

    /**
     * Builds a new indeterminate spinner dialog with the given message, shows it and keeps it in
     * pd so stopLoading can close it.
     */
    public void mulaiLoading(String msg){
        pd = new ProgressDialog(EditAkunActivity.this);
        pd.setMessage(msg);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(true);
        pd.setProgress(0);
        pd.show();
    }
    /**
     * Does nothing when no dialog has been created yet.
     */
    public void stopLoading(){
        if(pd!=null){
            pd.dismiss();
        }
    }

    /**
     * Binds the form views and pre-fills them from the session; a missing key gives empty text,
     * and a missing gender counts as "p".
     */
    public void inisialisasiVariabel(){
        email = findViewById(R.id.etProfilEmail);
        nama = findViewById(R.id.etProfilNama);
        no_hp = findViewById(R.id.etProfilHp);
        alamat = findViewById(R.id.etProfilAlamat);
        jk = findViewById(R.id.radioProfilJK);
        jkP = findViewById(R.id.radioP);
        jkL = findViewById(R.id.radioL);
        btnBatal = findViewById(R.id.btnBatalEdit);
        btnSimpan = findViewById(R.id.btnSimpanEdit);
        SharedPreferences session = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
        email.setText(session.getString("email", "").toString());
        nama.setText(session.getString("nama", "").toString());
        no_hp.setText(session.getString("no_hp", ""));
        alamat.setText(session.getString("alamat", ""));
        // Any stored gender other than "p" selects the "l" button and sets paramJK to "l".
        if(String.valueOf(session.getString("jenis_kelamin", "p")).equals("p")){
            jkP.setChecked(true);
            jkL.setChecked(false);
            paramJK = "p";
        }
        else{
            jkP.setChecked(false);
            jkL.setChecked(true);
            paramJK = "l";
        }
    }

    /**
     * Must run after inisialisasiVariabel, because every listener here uses views bound there.
     */
    public void aksi(){
        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanEdit();
            }
        });

        // Keeps paramJK in step with the visible choice so simpanEdit sends what the user sees;
        // ids other than the two buttons leave it unchanged.
        jk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch(checkedId){
                    case R.id.radioP:
                        paramJK = "p";
                        break;
                    case R.id.radioL:
                        paramJK = "l";
                        break;
                }

            }
        });

        // Swallow further key presses once the number reaches 13 characters, except delete
        no_hp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL)
                    return false;

                // Length is checked only on key-down: when the field already holds 13 characters,
                // the key-down for a 14th is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (no_hp.getText().toString().length() >= 13)
                        return true;
                    return false;

                }

                // Every other action, such as key-up, is consumed for all keys except delete.
                return true;
            }

        });
    }

    /**
     * Empty and without a call to super, so the system back key does not close this screen; only
     * Batal or a successful save finishes it.
     */
    public void onBackPressed() {

    }

    /**
     * Checks name, phone and address in that order and shows only the first failing message,
     * because each check also needs jalan to still be true. Email is sent as typed, with no check.
     * Example: name "Ani", phone "0812345" (7 characters after trim) and an empty address show
     * only the phone message.
     */
    public void simpanEdit(){

        mApiService = ApiUtils.getAPIService();

        boolean jalan = true;

        String paramEmail = email.getText().toString();
        String paramNama = nama.getText().toString();
        if(paramNama.length()==0 && jalan){
            jalan = false;
            Toast.makeText(EditAkunActivity.this, "Nama tidak boleh kosong !", Toast.LENGTH_SHORT).show();
        }

        String paramNo_hp = no_hp.getText().toString();
        // The length is measured on the trimmed text, but the untrimmed text is what gets sent and
        // stored.
        if((paramNo_hp.trim().length() < 8 || paramNo_hp.trim().length() > 13) && jalan){
            jalan = false;
            Toast.makeText(EditAkunActivity.this, "No HP minimal 8 digit dan maksimal 13 digit", Toast.LENGTH_SHORT).show();
        }

        String paramAlamat = alamat.getText().toString();
        if(paramAlamat.length()==0 && jalan){
            jalan = false;
            Toast.makeText(EditAkunActivity.this, "Alamat tidak boleh kosong !", Toast.LENGTH_SHORT).show();
        }

        if(jalan){
            mulaiLoading("Menyimpan data ....");
            SharedPreferences session = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
            // user_id falls back to "0" when the key is missing, and it must parse as an integer
            // for Integer.valueOf to succeed before the request is queued.
            String user_id = session.getString("user_id", "0").toString();
            mApiService.editProfile(paramEmail, paramJK, paramNama, paramNo_hp, Integer.valueOf(user_id), paramAlamat).enqueue(new Callback<ResEditProfile>() {
                @Override
                public void onResponse(Call<ResEditProfile> call, Response<ResEditProfile> response) {
                    // Both callbacks close the spinner first, so it goes away whatever the
                    // outcome.
                    stopLoading();
                    if(response.isSuccessful()) {
                        Log.e("TELUSURI : ", response.body().toString());
                        // Only status 1 counts as success; any other status shows the message from
                        // the body and keeps the form open for another try.
                        if(Integer.valueOf(response.body().getStatus()) == 1){
                            SharedPreferences sharedPreferences = getSharedPreferences(Constant.NAMA_SESSION, MODE_PRIVATE);
                            SharedPreferences.Editor ed = sharedPreferences.edit();
                            // These keys are the same ones PasienAkunFragment reads, so the
                            // profile screen shows the new values, phone number included,
                            // without a network call.
                            ed.putString("email", paramEmail);
                            ed.putString("nama", paramNama);
                            ed.putString("no_hp", paramNo_hp);
                            ed.putString("jenis_kelamin", paramJK);
                            ed.putString("alamat", paramAlamat);
                            ed.apply();
                            ed.commit();
                            Toast.makeText(EditAkunActivity.this, "Berhasil edit data diri", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else{
                            Toast.makeText(EditAkunActivity.this, response.body().getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // Retrofit sends non-2xx HTTP responses here; a failed connection goes to
                        // onFailure instead.
                        Toast.makeText(EditAkunActivity.this, "Terjadi kesalahan, silahkan hubungi cs", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResEditProfile> call, Throwable t) {
                    stopLoading();
                    Toast.makeText(EditAkunActivity.this, "Terjadi kesalahan, pastikan anda terhubung ke internet", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Date dialog for the birth date. A year of 0 means no date was given, so onCreateDialog opens
     * on today's date.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener{

        int tahun=0, bln=0, hari=0;
        /**
         * b is a zero-based month, as DatePickerDialog expects: 0 is January.
         */
        public DatePickerFragment(int t, int b, int h){
            tahun = t;
            bln = b;
            hari = h;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (tahun==0) {
                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                tahun = c.get(Calendar.YEAR);
                bln = c.get(Calendar.MONTH);
                hari = c.get(Calendar.DAY_OF_MONTH);
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, tahun, bln, hari);
        }

        /**
         * Adds 1 to the zero-based month and pads month and day to two digits. Example: year 1990,
         * month 2, day 5 gives "1990-03-05". The host activity must be an EditAkunActivity, or the
         * cast throws.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String bln = String.valueOf(month + 1);
            if((month+1)<10){
                bln = "0"+(month+1);
            }
            String hr = String.valueOf(day);
            if(day<10){
                hr = "0"+day;
            }
            String tgl = year+"-"+bln+"-"+hr;
            EditAkunActivity edit = (EditAkunActivity)getActivity();
            edit.setTgl(tgl);
        }
    }

    /**
     * Receives the formatted date from DatePickerFragment.onDateSet and shows it in tgl_lahir.
     */
    public void setTgl(String s){
        tgl_lahir.setText(s);
    }

    /**
     * When fixOn is false or DatePickerFix returns null, inflation falls back to the default
     * implementation in super.
     */
    @Override
    public View onCreateView(View v, String name, Context c, AttributeSet attr) {
        View view = null;

        if (fixOn) {
            view = DatePickerFix.fixDatePicker(v, name, c, attr);
        }

        return view == null ? super.onCreateView(v, name, c, attr) : view;
    }
}
