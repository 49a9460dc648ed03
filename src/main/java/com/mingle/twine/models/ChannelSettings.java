/*
 * Holds the option lists that the selection screens offer, filled from JSON by Gson in the tests.
 * The getters return the live lists rather than copies, so a change made by one caller is seen by
 * every later reader.
 */
package com.mingle.twine.models;

import java.util.ArrayList;
import java.util.List;

// The choices a channel offers; a list the server leaves out stays empty.
public class ChannelSettings {
    private List<String> genders = new ArrayList<>();
    /**
     * Religions, seriousness levels and ethnicities carry both a name and a value; genders and
     * countries are plain strings matched by equality.
     */
    private List<AvailableItem> religions = new ArrayList<>();
    private List<AvailableItem> religionSeriousness = new ArrayList<>();
    private List<String> lookingForGenders = new ArrayList<>();
    /**
     * DistanceFragment formats each whole number with a string resource and adds its own last row
     * for no limit.
     */
    private List<Integer> distances = new ArrayList<>();
    private List<String> countries = new ArrayList<>();
    private List<AvailableItem> ethnicities = new ArrayList<>();

    public List<String> getGenders() {
        return genders;
    }

    public List<AvailableItem> getReligions() {
        return religions;
    }

    public List<AvailableItem> getReligionSeriousness() {
        return religionSeriousness;
    }

    public List<String> getLookingForGenders() {
        return lookingForGenders;
    }

    public List<Integer> getDistances() {
        return distances;
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<AvailableItem> getEthnicities() {
        return ethnicities;
    }
}
