/*
 * Binds the items-selection layout: the toolbar include is found by its id and wrapped in a
 * TwToolbarBinding that exposes the toolbar and its title.
 */
package com.mingle.twine.t;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.innovate.JapanSocial.R;

public class ItemsSelectionBinding extends ViewDataBinding {
    public final TwToolbarBinding toolbarLayout;

    public ItemsSelectionBinding(View root) {
        toolbarLayout = new TwToolbarBinding(root.findViewById(R.id.toolbarLayout));
    }
}
