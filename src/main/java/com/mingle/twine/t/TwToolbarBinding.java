package com.mingle.twine.t;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.innovate.JapanSocial.R;

public class TwToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvTitle;

    // root is the included layout's Toolbar, whose id the include replaces
    public TwToolbarBinding(View root) {
        toolbar = (Toolbar) root;
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
