/*
 * Inflates the fragment_pasien_home layout and adds no behaviour, state or listeners of its own.
 */
package id.evvedor.pmorsudcaruban.pasien;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import id.evvedor.pmorsudcaruban.R;

public class PasienHomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pasien_home, container, false);
    }
}
