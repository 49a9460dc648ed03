package androidx.databinding;

import android.view.View;

import com.innovate.JapanSocial.R;
import com.mingle.twine.t.ItemsSelectionBinding;
import com.mingle.twine.t.LanguageSelectionBinding;

// The app's layouts and their bindings, as the data binding compiler writes this class.
class DataBinderMapperImpl {
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_items_selection) {
            return new ItemsSelectionBinding(root);
        } else if (layoutId == R.layout.activity_language_selection) {
            return new LanguageSelectionBinding(root);
        }
        return null;
    }
}
