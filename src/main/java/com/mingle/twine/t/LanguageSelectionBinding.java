/*
 * Binds the language-selection layout to its language list and its Done button; both are found by
 * id once, in the constructor, and are final, so they are never looked up again.
 */
package com.mingle.twine.t;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.innovate.JapanSocial.R;

public class LanguageSelectionBinding extends ViewDataBinding {
    public final ListView lvLanguages;
    public final Button btnDone;

    public LanguageSelectionBinding(View root) {
        lvLanguages = root.findViewById(R.id.lvLanguages);
        btnDone = root.findViewById(R.id.btnDone);
    }
}
