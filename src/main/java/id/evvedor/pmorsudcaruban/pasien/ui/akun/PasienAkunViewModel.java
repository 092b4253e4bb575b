/*
 * Holds one fixed placeholder string in a MutableLiveData, set once in the constructor and exposed
 * read-only as LiveData through getText.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.akun;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PasienAkunViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PasienAkunViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
