/*
 * Holds one fixed placeholder string in a MutableLiveData, assigned in the constructor and handed
 * out read-only as LiveData through getText.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.layanan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PasienLayananViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PasienLayananViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
