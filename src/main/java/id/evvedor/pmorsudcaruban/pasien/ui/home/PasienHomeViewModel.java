/*
 * Holds one fixed placeholder string in a MutableLiveData, set in the constructor and exposed
 * read-only as LiveData through getText.
 */
package id.evvedor.pmorsudcaruban.pasien.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PasienHomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PasienHomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
