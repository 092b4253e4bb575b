/*
 * Shows the signed-in doctor's name and gender from the shared-preferences session, and offers a
 * logout button. onCreateView finds the widgets first and then attaches the listener and fills the
 * profile, because both of those read the fields set by inisialisasiVariabel. Logout goes through
 * a confirmation dialog. It then clears the session and starts the main activity as a fresh task.
 */
package id.evvedor.pmorsudcaruban.dokter.ui.akun;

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

public class AkunFragment extends Fragment {

    private AkunDashboardViewModel dashboardViewModel;
    Button btnKeluar;
    TextView tv_nama, tv_jk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dashboardViewModel =
                ViewModelProviders.of(this).get(AkunDashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dokter_akun, container, false);
        inisialisasiVariabel(root);
        aksi(root);
        loadProfile(root);

        // set background program
        Drawable dr = getResources().getDrawable(R.drawable.logo_bg);
        root.setBackground(dr);
        return root;
    }

    View v;

    public void inisialisasiVariabel(View v){
        btnKeluar = v.findViewById(R.id.btnLogoutDokter);
        tv_nama = v.findViewById(R.id.tv_namaDokter);
        tv_jk = v.findViewById(R.id.tv_jkDokter);
    }

    public void aksi(View v){
        btnKeluar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogKonfirmasi();
            }
        });
    }

    public void loadProfile(View v){
        // Reads the same private preferences file that logout clears. If no name is stored, the
        // text view is set to an empty string.
        SharedPreferences session = getActivity().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);
        tv_nama.setText(session.getString("nama", "").toString());
        // Gender is stored as a code. A stored "p", or no stored value at all (which defaults to
        // "p"), shows Perempuan. Any other stored value, including an empty string, shows
        // Laki-laki.
        if(String.valueOf(session.getString("jenis_kelamin", "p")).equals("p")){
            tv_jk.setText("Perempuan");
        } else {
            tv_jk.setText("Laki-laki");
        }
    }

    public void logout(){
        SharedPreferences session = getContext().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);
        // commit writes the cleared session synchronously, so it finishes before the toast and the
        // new activity below.
        session.edit().clear().commit();
        Toast.makeText(getContext(), "Anda berhasil keluar", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so
        // Back cannot return to the doctor screens after logging out.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void dialogKonfirmasi(){
        new AlertDialog.Builder(getActivity())
                .setTitle("Peringatan !")
                .setMessage("Apakah anda yakin akan keluar ?")
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before logout starts the new activity.
                        dialog.cancel();
                        logout();
                    }
                })
                .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
