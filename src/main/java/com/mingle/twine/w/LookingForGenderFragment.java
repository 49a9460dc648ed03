/*
 * Single-choice list of the genders the channel allows users to look for. The row equal to the
 * current value starts checked; when the value is absent or unlisted, no row is.
 */
package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.ChannelSettings;

public class LookingForGenderFragment extends SelectionFragment {
    public LookingForGenderFragment() {
        super(R.string.looking_for);
    }

    public static LookingForGenderFragment newInstance(String currentGender) {
        return withCurrent(new LookingForGenderFragment(), currentGender);
    }

    @Override
    protected void addLists(ChannelSettings settings) {
        addList(settings.getLookingForGenders(), false);
        check(0, settings.getLookingForGenders().indexOf(getCurrent()));
    }
}
