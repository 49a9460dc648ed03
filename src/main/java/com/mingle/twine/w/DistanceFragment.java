package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

public class DistanceFragment extends SelectionFragment {
    public DistanceFragment() {
        super(R.string.distance);
    }

    public static DistanceFragment newInstance(Integer currentDistance) {
        return withCurrent(new DistanceFragment(), currentDistance);
    }

    // The distances, then a last row for no limit, which is checked when the current distance is not listed.
    @Override
    protected void addLists(ChannelSettings settings) {
        List<String> rows = new ArrayList<>();
        for (Integer distance : settings.getDistances()) {
            rows.add(getString(R.string.distance_km, distance));
        }
        rows.add(getString(R.string.no_limit));
        addList(rows, false);
        int current = settings.getDistances().indexOf(getCurrent());
        check(0, current >= 0 ? current : rows.size() - 1);
    }
}
