/*
 * Single-choice list of the channel's genders as plain strings. The row equal to the current
 * gender starts checked, and an absent or unlisted gender leaves every row unchecked.
 */
package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.ChannelSettings;

public class GenderFragment extends SelectionFragment {
    public GenderFragment() {
        super(R.string.gender);
    }

    public static GenderFragment newInstance(String currentGender) {
        return withCurrent(new GenderFragment(), currentGender);
    }

    @Override
    protected void addLists(ChannelSettings settings) {
        addList(settings.getGenders(), false);
        check(0, settings.getGenders().indexOf(getCurrent()));
    }
}
