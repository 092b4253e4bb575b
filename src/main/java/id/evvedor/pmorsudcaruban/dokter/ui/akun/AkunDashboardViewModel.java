/*
 * Keeps a fixed text in LiveData. The text is set once in the constructor and handed out read-only
 * through getText.
 */
package id.evvedor.pmorsudcaruban.dokter.ui.akun;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AkunDashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AkunDashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
