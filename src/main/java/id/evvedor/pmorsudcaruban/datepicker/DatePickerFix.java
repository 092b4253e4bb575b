package id.evvedor.pmorsudcaruban.datepicker;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.IllegalFormatConversionException;

/**
 * The stock DatePicker of Android 5.0 and 5.1 throws IllegalFormatConversionException while it
 * formats its labels in some locales, whose strings hold a conversion that does not fit the
 * argument. On those versions the picker is built on resources that format such a label with %s.
 */
public class DatePickerFix {

    public static View fixDatePicker(View parent, String name, Context context, AttributeSet attrs) {
        if (!"DatePicker".equals(name)) {
            return null;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            context = new FormatFixContext(context);
        }
        return new DatePicker(context, attrs);
    }

    private static class FormatFixContext extends ContextWrapper {

        private final Resources resources;

        FormatFixContext(Context base) {
            super(base);
            Resources r = base.getResources();
            resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public String getString(int id, Object... formatArgs) {
                    try {
                        return super.getString(id, formatArgs);
                    } catch (IllegalFormatConversionException e) {
                        return String.format(getConfiguration().locale, getString(id).replace("%" + e.getConversion(), "%s"), formatArgs);
                    }
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }
}
