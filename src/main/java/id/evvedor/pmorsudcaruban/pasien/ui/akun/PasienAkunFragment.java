/*
 * Shows the signed-in patient's profile from the session preferences and offers logout, password
 * change and profile editing. onCreateView inflates the layout, binds the views in
 * inisialisasiVariabel, wires the buttons in aksi, then fills the text views in loadProfile.
 * onResume calls loadProfile again, so edits made in the other screens appear on return. The
 * logout button opens a confirmation dialog first; only its YES answer runs logout, which wipes
 * the session and restarts MainActivity in a fresh task.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.akun;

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
import androidx.lifecycle.ViewModelProviders;

import id.evvedor.pmorsudcaruban.Constant;
import id.evvedor.pmorsudcaruban.MainActivity;
import id.evvedor.pmorsudcaruban.R;
import id.evvedor.pmorsudcaruban.api.ApiService;
import id.evvedor.pmorsudcaruban.api.ApiUtils;
import id.evvedor.pmorsudcaruban.pasien.EditAkunActivity;
import id.evvedor.pmorsudcaruban.pasien.GantiPasswordActivity;

public class PasienAkunFragment extends Fragment {

    private PasienAkunViewModel akunViewModel;
    Button btnLogout, btnGantiPassword, btnEditProfile;
    TextView tv_alamat, tv_hp, tv_norm, tv_nama, tv_email, tv_jk;

    private ApiService mApiService;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        akunViewModel =
                ViewModelProviders.of(this).get(PasienAkunViewModel.class);
        View root = inflater.inflate(R.layout.fragment_pasien_akun, container, false);
        // inisialisasiVariabel must run before aksi and loadProfile, because both read the view
        // fields it sets and would otherwise hit null references.
        inisialisasiVariabel(root);
        aksi(root);
        loadProfile();
        Drawable dr = getResources().getDrawable(R.drawable.logo_bg);
        root.setBackground(dr);

        return root;
    }

    /**
     * Looks up each button and text view in the inflated root; every id must exist in
     * fragment_pasien_akun, or the matching field stays null and later calls on it fail.
     */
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

    /**
     * Logout asks for confirmation first, while the other two buttons open their activities at
     * once without passing any extras.
     */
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
                Intent i = new Intent(getActivity(), GantiPasswordActivity.class);
                startActivity(i);
            }
        });

        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), EditAkunActivity.class);
                startActivity(i);
            }
        });
    }

    public void loadProfile(){
        mApiService = ApiUtils.getAPIService();

        // Reads the same preferences file that logout clears; any missing key falls back to the
        // default given in each getString call below.
        SharedPreferences session = getActivity().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);

        // A missing norm and a stored "0" both take this branch, so a patient with no record
        // number sees a guidance message instead of a number.
        if(session.getString("norm","0").equals("0")){
            tv_norm.setText("Silahkan datang ke RS SEHAT CONTOH untuk mendapatkan No RM. Trimakasih");
        }else{
            tv_norm.setText(session.getString("norm","0"));
        }

        tv_email.setText(session.getString("email","").toString());
        tv_nama.setText(session.getString("nama","").toString());
        tv_hp.setText(session.getString("no_hp",""));
        tv_alamat.setText(session.getString("alamat",""));

        // Any value other than exactly "p", such as "l" or "P", shows Laki-laki; a missing key
        // defaults to "p" and so shows Perempuan.
        if(String.valueOf(session.getString("jenis_kelamin","p")).equals("p")){
            tv_jk.setText("Perempuan");
        }else{
            tv_jk.setText("Laki-laki");
        }


    }

    public void logout(){
        // clear().commit() removes every key and writes the change synchronously, so the session
        // is empty before the next activity starts.
        SharedPreferences session = getContext().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);
        session.edit().clear().commit();
        Toast.makeText(getContext(), "Anda berhasil keluar", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so pressing Back after
        // logout cannot return to this account screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void dialogKonfirmasi(){

        // Only the YA button leads to logout; TIDAK has an empty handler, and the dialog closes by
        // itself when either button is pressed.
        new AlertDialog.Builder(getActivity())
                .setTitle("Peringatan !")
                .setMessage("Apakah anda yakin akan keluar ?")
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        logout();
                    }})
                .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProfile();
    }

}
