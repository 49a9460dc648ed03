/*
 * Single-choice list of the channel's ethnicities, shown by name. The row whose value matches the
 * current ethnicity starts checked, and no row is checked when nothing matches.
 */
package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.ChannelSettings;

public class EthnicityFragment extends SelectionFragment {
    public EthnicityFragment() {
        super(R.string.ethnicity);
    }

    public static EthnicityFragment newInstance(String currentEthnicity) {
        return withCurrent(new EthnicityFragment(), currentEthnicity);
    }

    @Override
    protected void addLists(ChannelSettings settings) {
        addList(settings.getEthnicities(), false);
        check(0, indexOfValue(settings.getEthnicities(), getCurrent()));
    }
}
