/*
 * Base for the selection screens. newInstance stores the current value in the fragment's
 * arguments, onCreateView builds a vertical layout, and the subclass's addLists adds one ListView
 * per list; the activity later reads the checked states back by list index. A subclass must call
 * addList before it calls check or getChecked for that index, because lists fills in the order of
 * the calls.
 */
package com.mingle.twine.w;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.s.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the selection fragments: lists of rows, one above the other, with one checked state
 * per row. Rows come from the logged-in user's channel settings, empty when nobody is logged in.
 */
public abstract class SelectionFragment extends Fragment {
    private static final String ARG_CURRENT = "current";
    private final int titleRes;
    /**
     * Filled in the order of the addList calls, so a list's index is the number of addList calls
     * made before it.
     */
    private final List<ListView> lists = new ArrayList<>();
    private LinearLayout layout;

    protected SelectionFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Returns the same fragment so that each newInstance stays one line; current may be null, a
     * String, an Integer, a list or an array.
     */
    protected static <T extends SelectionFragment> T withCurrent(T fragment, Serializable current) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CURRENT, current);
        fragment.setArguments(args);
        return fragment;
    }

    // The current value that newInstance was given.
    @SuppressWarnings("unchecked")
    protected <T> T getCurrent() {
        // The unchecked cast relies on the caller asking for the type its newInstance stored;
        // asking for the wrong type throws ClassCastException where the value is used.
        return (T) getArguments().getSerializable(ARG_CURRENT);
    }

    protected abstract void addLists(ChannelSettings settings);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Cleared because onCreateView runs again when the view is recreated, and leftover lists
        // would shift every index.
        lists.clear();
        User user = SessionManager.getInstance().getUser();
        // With no user, or no settings, an empty ChannelSettings gives empty lists, so subclasses
        // need no null checks.
        addLists(user == null || user.getChannelSettings() == null ? new ChannelSettings() : user.getChannelSettings());
        return layout;
    }

    /**
     * Sets the title once the view exists; the host must be an ItemsSelectionActivity, or the cast
     * throws.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ItemsSelectionActivity) requireActivity()).setTitleText(getString(titleRes));
    }

    // Adds a list that shows each row by its toString().
    protected void addList(List<?> rows, boolean multipleChoice) {
        ListView list = new ListView(getContext());
        list.setChoiceMode(multipleChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), multipleChoice
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, rows));
        // A height of 0 with weight 1 splits the height equally between the lists, so two lists
        // get half each.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        lists.add(list);
    }

    protected void check(int list, int position) {
        // Negative positions, which is what indexOf and indexOfValue return when nothing is found,
        // are skipped, so no match means no row is checked.
        if (position >= 0) {
            lists.get(list).setItemChecked(position, true);
        }
    }

    // Checks each row of the first list whose value is among the current ones.
    protected void checkAll(List<String> values, List<String> current) {
        // A value that is not in values gets -1 from indexOf, which check skips; a null current
        // list checks nothing.
        if (current != null) {
            for (String value : current) {
                check(0, values.indexOf(value));
            }
        }
    }

    /**
     * Matches by value, not by the shown name; returns -1 when nothing matches, which includes an
     * empty list.
     */
    protected static int indexOfValue(List<AvailableItem> items, String value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getValue().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    protected boolean[] getChecked(int list) {
        ListView listView = lists.get(list);
        // One entry per adapter row, in row order; after tapping Shinto in the religion list, for
        // example, it gives {false, true}.
        boolean[] checked = new boolean[listView.getCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = listView.isItemChecked(i);
        }
        return checked;
    }

    public boolean[] getCheckedItems() {
        return getChecked(0);
    }
}
