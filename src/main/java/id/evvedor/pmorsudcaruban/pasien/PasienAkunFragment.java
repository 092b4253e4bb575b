/*
 * Account tab of the patient screen. It shows the profile stored in the session SharedPreferences
 * and offers logout behind a confirmation dialog. onCreateView inflates the layout, binds the
 * views, wires the buttons and fills the text views in that order, then sets a translucent logo
 * background. No profile request is made here: the text shows what was last stored under these
 * keys, for example by EditAkunActivity after a save. Logout clears every session key and starts
 * MainActivity in a new task.
 */
package id.evvedor.pmorsudcaruban.pasien;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import id.evvedor.pmorsudcaruban.Constant;
import id.evvedor.pmorsudcaruban.MainActivity;
import id.evvedor.pmorsudcaruban.R;
import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;

public class PasienAkunFragment extends Fragment {

    View v;
    Button btnLogout, btnGantiPassword, btnEditProfile;
    TextView tv_nama,tv_norm;

    TextView tv_jk,tv_email,tv_hp,tv_alamat;
    private ApiService mApiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_pasien_akun, container, false);
        // inisialisasiVariabel must come first, because aksi and loadProfile use the views it
        // binds.
        inisialisasiVariabel(v);
        aksi(v);
        loadProfile(v);
        // An alpha of 70 out of 255 makes the logo about 27% opaque behind the content.
        Drawable dr = getResources().getDrawable(R.drawable.logo_bg);
        dr.setAlpha(70);
        v.setBackground(dr);
        return v;
    }

    public void inisialisasiVariabel(View v){
        btnLogout = v.findViewById(R.id.btnLogout);
        btnGantiPassword = v.findViewById(R.id.btnGantiPassword);
        btnEditProfile = v.findViewById(R.id.btnEditProfile);
        tv_nama = v.findViewById(R.id.tv_nama);
        tv_norm = v.findViewById(R.id.tv_norm);
        tv_jk = v.findViewById(R.id.tv_jk);
        tv_email = v.findViewById(R.id.tv_email);
        tv_hp = v.findViewById(R.id.tv_hp);
        tv_alamat = v.findViewById(R.id.tv_alamat);
    }

    public void aksi(View v){
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogKonfirmasi();
            }

        });
        btnGantiPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void loadProfile(View v){
        mApiService = ApiUtils.getAPIService();
        SharedPreferences session = getActivity().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);
        // A norm of "0", which is also the default when the key is missing, shows a notice asking
        // the patient to come in and update the record number.
        if(session.getString("norm", "0").equals("0")){
            tv_norm.setText("Silahkan datang ke RSUD CARUBAN untuk mengupdate nomer Rekam Medis. Trimakasih");
        }
        else{
            tv_norm.setText(session.getString("norm", "0"));
        }

        tv_email.setText(session.getString("email", "").toString());
        tv_nama.setText(session.getString("nama", "").toString());
        tv_hp.setText(session.getString("no_hp", ""));
        tv_alamat.setText(session.getString("alamat", ""));
        // Only "p" shows Perempuan; any other stored code, "l" included, shows Laki-laki, the same
        // rule EditAkunActivity uses for this key.
        if(String.valueOf(session.getString("jenis_kelamin", "p")).equals("p")){
            tv_jk.setText("Perempuan");
        }
        else{
            tv_jk.setText("Laki-laki");
        }

    }

    /**
     * commit writes synchronously, so the cleared session is saved before MainActivity starts.
     * NEW_TASK together with CLEAR_TASK drops the existing back stack, so back cannot return to
     * the patient screens.
     */
    public void logout(){
        SharedPreferences session = getContext().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);
        session.edit().clear().commit();
        Toast.makeText(getContext(), "Anda berhasil keluar", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Only YA logs out; TIDAK has an empty handler and just lets the dialog close.
     */
    public void dialogKonfirmasi(){
        new AlertDialog.Builder(getActivity())
                .setTitle("Peringatan !")
                .setMessage("Apakah anda yakin akan keluar ?")
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        logout();
                    }
                })
                .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }
}
