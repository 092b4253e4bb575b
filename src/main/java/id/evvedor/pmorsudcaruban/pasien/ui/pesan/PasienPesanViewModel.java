/*
 * Holds a fixed placeholder string in LiveData, exposed read-only through getText; the fragment
 * creates it but never reads it.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.pesan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PasienPesanViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PasienPesanViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
