/*
 * Holds one fixed placeholder string in a MutableLiveData, assigned once in the constructor and
 * exposed read-only as LiveData through getText.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.kritik;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PasienKritikViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PasienKritikViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
