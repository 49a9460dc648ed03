package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.ChannelSettings;

// Two lists: the religions, then how seriously the religion is taken.
public class ReligionFragment extends SelectionFragment {
    public ReligionFragment() {
        super(R.string.religion);
    }

    public static ReligionFragment newInstance(String currentReligion, String currentSeriousness) {
        // Both values travel as one String array under the single argument key, so getCurrent in
        // addLists gets that array back.
        return withCurrent(new ReligionFragment(), new String[]{currentReligion, currentSeriousness});
    }

    @Override
    protected void addLists(ChannelSettings settings) {
        String[] current = getCurrent();
        addList(settings.getReligions(), false);
        addList(settings.getReligionSeriousness(), false);
        // Index 0 is the religion list and index 1 the seriousness list, following the order of
        // the addList calls; a null current value matches no row.
        check(0, indexOfValue(settings.getReligions(), current[0]));
        check(1, indexOfValue(settings.getReligionSeriousness(), current[1]));
    }

    public boolean[] getReligionChecked() {
        return getChecked(0);
    }

    public boolean[] getSeriousnessChecked() {
        return getChecked(1);
    }
}
