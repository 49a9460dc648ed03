/*
 * The user as the server sends and receives it: Gson fills it from JSON, and the whole object,
 * with language and channels set, is the body of the PUT.
 */
package com.mingle.twine.models;

import java.util.List;

public class User {
    private int id;
    private String language;
    private List<String> channels;
    private ChannelSettings channelSettings;

    public int getId() {
        return id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }
}
