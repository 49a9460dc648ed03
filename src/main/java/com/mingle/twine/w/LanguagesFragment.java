/*
 * Multiple-choice list of every app language, each shown by its own name. The rows come from
 * LanguageUtils rather than from the channel settings, so they are the same for every user.
 */
package com.mingle.twine.w;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguagesFragment extends SelectionFragment {
    public LanguagesFragment() {
        super(R.string.languages);
    }

    public static LanguagesFragment newInstance(ArrayList<String> currentLanguages) {
        return withCurrent(new LanguagesFragment(), currentLanguages);
    }

    @Override
    protected void addLists(ChannelSettings settings) {
        List<String> languages = Arrays.asList(LanguageUtils.getLanguages());
        List<String> rows = new ArrayList<>();
        for (String language : languages) {
            rows.add(LanguageUtils.getDisplayName(language));
        }
        addList(rows, true);
        // Matches against the tags, not the shown names, which works because rows and tags share
        // positions; a null current list checks nothing.
        checkAll(languages, getCurrent());
    }
}
