package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

public class CountriesFragment extends SelectionFragment {
    public CountriesFragment() {
        super(R.string.countries);
    }

    public static CountriesFragment newInstance(ArrayList<String> currentCountries) {
        return withCurrent(new CountriesFragment(), currentCountries);
    }

    // The countries, then, unless the activity was started with EXTRA_ALLOW_SELECT_ALL, a last row
    // for any country, which is checked when no country is current.
    @Override
    protected void addLists(ChannelSettings settings) {
        List<String> rows = new ArrayList<>(settings.getCountries());
        boolean anyCountryRow = !requireActivity().getIntent().hasExtra(ItemsSelectionActivity.EXTRA_ALLOW_SELECT_ALL);
        if (anyCountryRow) {
            rows.add(getString(R.string.any_country));
        }
        addList(rows, true);
        List<String> current = getCurrent();
        checkAll(settings.getCountries(), current);
        if (anyCountryRow && (current == null || current.isEmpty())) {
            check(0, rows.size() - 1);
        }
    }
}
