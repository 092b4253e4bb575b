/*
 * Keeps a fixed text in LiveData. The text is set once at construction and exposed read-only
 * through getText.
 */
package id.evvedor.pmorsudcaruban.dokter.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DokterHomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DokterHomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
