/*
 * Registers a new patient account. The form's fields are checked locally and, if they pass, sent
 * through ApiService.simpanRegistrasi; a non-zero status in the reply opens MainActivity. On
 * creation it also asks the server whether the service is active, opening NonAktifActivity on
 * status 0, and it runs an update check that repeats on each resume. A spinner dialog held in pd
 * covers the registration call and is dismissed in both callbacks. Each inflated view first passes
 * through DatePickerFix, and the nested picker fragment writes its chosen date back through
 * setTgl.
 */
package id.evvedor.pmorsudcaruban.sebelum_login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import id.evvedor.pmorsudcaruban.AppUpdateChecker;
import id.evvedor.pmorsudcaruban.MainActivity;
import id.evvedor.pmorsudcaruban.NonAktifActivity;
import id.evvedor.pmorsudcaruban.R;
import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.datepicker.DatePickerFix;
import id.evvedor.pmorsudcaruban.model.ResRegistrasi;
import id.evvedor.pmorsudcaruban.model.status_aktif.ResStatusAktif;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    Button btnKembali, btnSimpan;
    EditText email, pass1, pass2, nama, no_hp, alamat;
    RadioGroup jk;
    /**
     * Gender code sent to the server. It stays "p" unless the radio group changes it, so a form
     * whose gender is never touched registers as "p".
     */
    String paramJK = "p";
    ProgressDialog pd;
    private ApiService mApiService;
    EditText tgl_lahir;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;

    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Starts true and is never changed in this class, so onCreateView always offers each view to
     * DatePickerFix first.
     */
    private boolean fixOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        cek_aktif_pmo();

        AppUpdateChecker appUpdateChecker = new AppUpdateChecker(this);
        appUpdateChecker.checkForUpdate(false);

        // Views must be looked up before aksi attaches listeners to them.
        inisialisasiVariabel();
        aksi();

    }


    /**
     * Runs in addition to the check in onCreate, so the first launch checks twice, since onResume
     * follows onCreate.
     */
    @Override
    protected void onResume() {
        AppUpdateChecker appUpdateChecker = new AppUpdateChecker(this);
        appUpdateChecker.checkForUpdate(false);
        super.onResume();
    }

    /**
     * Back presses are swallowed, so the screen is left only through the back-to-login button or a
     * successful registration.
     */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * Replaces pd with a new indeterminate spinner; stopLoading dismisses only the dialog most
     * recently created here.
     */
    public void mulaiLoading(String text){
        pd = new ProgressDialog(RegisterActivity.this);
        pd.setMessage(text);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(true);
        pd.setProgress(0);
        pd.show();
    }

    public void stopLoading(){
        pd.dismiss();
    }


    public void inisialisasiVariabel(){
        email = findViewById(R.id.etEmail);
        pass1 = findViewById(R.id.etPass1);
        pass2 = findViewById(R.id.etPass2);
        nama = findViewById(R.id.etNama);
        no_hp = findViewById(R.id.etHp);
        alamat = findViewById(R.id.etAlamat);
        jk = findViewById(R.id.radioJK);
        btnKembali = findViewById(R.id.btnKembaliLogin);
        btnSimpan = findViewById(R.id.btnRegister);
    }

    public void aksi(){
        btnKembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this one, so the registration screen stays
                // beneath it in the back stack.
                Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanRegistrasi();
            }
        });

        jk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioL:
                        paramJK = "l";
                        break;
                    case R.id.radioP:
                        paramJK = "p";
                        break;
                }
            }
        });

        // Caps key input at 13 characters. Delete always passes through. Other key-down events are
        // consumed once the text is 13 long, and every other non-delete event that is not a
        // key-down is consumed.
        no_hp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == event.KEYCODE_DEL){
                    return  false; // Tombol backspace tetap aktif
                } else{
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                      if (no_hp.getText().toString().length() >= 13) {
                            return  true;
                      } else {
                            return false;
                        }
                    }else {
                        return true;
                    }
                }
            }

        });



    }


    /**
     * Reads every field, then runs the checks. jalan turns false on a failure, so the later
     * empty-field and length checks skip their toasts, and the request is sent only if jalan is
     * still true.
     */
    public void simpanRegistrasi() {
        mApiService = ApiUtils.getAPIService();
        boolean jalan = true;

        final String paramEmail = email.getText().toString();
        final String paramNama = nama.getText().toString();
        if(paramNama.length() == 0 && jalan) {
            jalan = false;
            Toast.makeText(this, "Nama belum di isi !", Toast.LENGTH_SHORT).show();
        }
        final String paramPass1 = pass1.getText().toString();
        final String paramPass2 = pass2.getText().toString();
        if((paramPass1.length() == 0 || paramPass2.length() == 0) && jalan){
            jalan = false;
            Toast.makeText(this, "Password belum di isi !", Toast.LENGTH_SHORT).show();
        } else if(!paramPass1.equals(paramPass2)){
            jalan = false;
            Toast.makeText(this, "Password Tidak sama !", Toast.LENGTH_SHORT).show();
        }
        final String  paramNoHP = no_hp.getText().toString();
        // Length is counted after trimming spaces. "08123456" (8 characters) passes, while a 7- or
        // 14-character value is rejected.
        if((paramNoHP.trim().length() < 8 || paramNoHP.trim().length() > 13) && jalan){
            jalan = false;
            Toast.makeText(this, "No HP minimal 8 digit dan maksimal 13 digit", Toast.LENGTH_SHORT).show();
        }

        final String paramAlamat = alamat.getText().toString();
        if(paramAlamat.length() == 0 && jalan){
            jalan = false;
            Toast.makeText(this, "Alamat belum di isi !", Toast.LENGTH_SHORT).show();
        }

        if(jalan){
            mulaiLoading("Sedang melakukan pendaftaran.");
            mApiService.simpanRegistrasi(paramEmail, paramPass1, paramJK,paramNama, paramNoHP, paramAlamat).
                    enqueue(new Callback<ResRegistrasi>() {
                        @Override
                        public void onResponse(Call<ResRegistrasi> call, Response<ResRegistrasi> response) {
                            // Dismissed before the reply is inspected, so every outcome below
                            // unblocks the screen.
                            stopLoading();
                            if(response.isSuccessful()){
                                // Status arrives as a string and is parsed. 0 means the server
                                // refused, and its message is shown; any other number counts as
                                // success and returns to MainActivity.
                                if(Integer.valueOf(response.body().getStatus()) == 0) {
                                    Toast.makeText(RegisterActivity.this, "Maaf, terjadi masalah. error : " + response.body().getMessage(), Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(RegisterActivity.this, "Selamat anda berhasil mendaftar.", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                                    startActivity(intent);

                                }
                            }else {
                                // A non-2xx HTTP reply shows only its status code, for example
                                // "error : 500".
                                Toast.makeText(RegisterActivity.this, "Maaf, terjadi masalah. error : " + response.code(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResRegistrasi> call, Throwable t) {
                            stopLoading();

                            Log.e("TELUSURI : ",String.valueOf(t.getLocalizedMessage()));
                            Log.e("TELUSURI : ",String.valueOf(t.getMessage()));
                            t.printStackTrace();

                            // The toast shows both message forms, separated by a blank line.
                            String pesan = t.getMessage()+"\n\n"+t.getLocalizedMessage();
                            Toast.makeText(RegisterActivity.this, pesan , Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Builds a picker that opens on today's date and writes the chosen day into tgl_lahir as
     * yyyy-MM-dd, with month and day zero-padded. The formatter is recreated on each call.
     */
    private void DialogTgl(){
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tgl_lahir.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Picker dialog that starts on the date given to its constructor, or on today when the year
     * passed is 0.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        int tahun = 0 , bln=0, hari=0;
        public DatePickerFragment(int year, int month, int day){
            tahun = year;
            bln = month;
            hari = day;
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            if(tahun == 0){
                final Calendar c = Calendar.getInstance();
                tahun = c.get(Calendar.YEAR);
                bln = c.get(Calendar.MONTH);
                hari = c.get(Calendar.DAY_OF_MONTH);
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, tahun, bln, hari);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month arrives zero-based and is shifted by one. Nothing is zero-padded, so month
            // index 0 with day 5 ends in "-1-5", unlike the format in DialogTgl.
            String tgl = year+"-"+(month+1)+"-"+day;
            ((RegisterActivity)getActivity()).setTgl(tgl);
        }

    }




    public void setTgl(String tgl){
        tgl_lahir.setText(tgl);
    }


    /**
     * Called for each view this activity inflates. DatePickerFix may return a replacement view,
     * and a null result falls back to normal inflation.
     */
    @Override
    public View onCreateView(
            View parent,
            String name,
            Context context,
            AttributeSet attrs
    ) {
        View fix = null;
        if (fixOn) {
            fix = DatePickerFix.fixDatePicker(parent, name, context, attrs);
        }
        return fix == null ? super.onCreateView(parent, name, context, attrs)
                : fix;
    }

    /**
     * A failed request is ignored, leaving the form usable. Only a successful reply with status 0
     * opens NonAktifActivity, and this screen stays beneath it.
     */
    public void cek_aktif_pmo(){
        mApiService = ApiUtils.getAPIService();
        mApiService.aktifPMO().enqueue(new Callback<ResStatusAktif>() {
            @Override
            public void onResponse(Call<ResStatusAktif> call, Response<ResStatusAktif> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus() == 0){
                        Intent intent = new Intent(RegisterActivity.this, NonAktifActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResStatusAktif> call, Throwable t) {

            }
        });
    }

}
