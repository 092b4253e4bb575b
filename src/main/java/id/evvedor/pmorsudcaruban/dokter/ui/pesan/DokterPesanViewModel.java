/*
 * Keeps a fixed text in LiveData, the same one DokterHomeViewModel sets. It is exposed read-only
 * through getText.
 */
package id.evvedor.pmorsudcaruban.dokter.ui.pesan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DokterPesanViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DokterPesanViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
