/*
 * Reads the channel names from a string-array resource through one shared instance, returning a
 * new modifiable list on each call so callers can add or remove entries.
 */
package com.mingle.twine.s;

import android.content.Context;

import com.innovate.JapanSocial.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelRepository {
    private static final ChannelRepository INSTANCE = new ChannelRepository();

    public static ChannelRepository getInstance() {
        return INSTANCE;
    }

    public List<String> getChannelList(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.channels)));
    }
}
