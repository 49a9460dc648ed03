/*
 * Robolectric tests of the items-selection screen, one or more for each kind of list. Before each
 * test, a user parsed from JSON with two options in every list is put into the session, and it is
 * removed after. Each test opens the screen with a type and a current-value extra, taps rows, and
 * expects Back or the home arrow to return RESULT_OK with the new values. Without a user, Back
 * gives no result.
 */
package com.mingle.twine.activities;

import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.innovate.JapanSocial.R;
import com.mingle.twine.models.User;
import com.mingle.twine.s.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {
    /**
     * Every list holds two entries, so row 2, where it exists, is the extra last row; religions,
     * seriousness and ethnicities use names that differ from their values, which shows which of
     * the two the results carry.
     */
    private static final String USER = "{\"id\":1,\"channelSettings\":{\"genders\":[\"male\",\"female\"],"
            + "\"religions\":[{\"name\":\"Buddhism\",\"value\":\"buddhism\"},{\"name\":\"Shinto\",\"value\":\"shinto\"}],"
            + "\"religionSeriousness\":[{\"name\":\"Casual\",\"value\":\"low\"},{\"name\":\"Devout\",\"value\":\"high\"}],"
            + "\"lookingForGenders\":[\"male\",\"female\"],\"distances\":[10,50],\"countries\":[\"JP\",\"KR\"],"
            + "\"ethnicities\":[{\"name\":\"Asian\",\"value\":\"asian\"},{\"name\":\"Other\",\"value\":\"other\"}]}}";
    private ItemsSelectionActivity activity;

    @Before
    public void logIn() {
        // The session is a static singleton shared by all tests, which is why logOut runs after
        // each one.
        SessionManager.getInstance().setUser(new Gson().fromJson(USER, User.class));
    }

    @After
    public void logOut() {
        SessionManager.getInstance().setUser(null);
    }

    private void open(int type, Intent intent) {
        // setup runs the lifecycle through resume, so the fragment's view and its lists exist
        // before the test reads them.
        activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent.putExtra(EXTRA_TYPE, type)).setup().get();
    }

    private ListView list(int index) {
        // Takes the fragment's root, the vertical layout SelectionFragment builds, and picks a
        // child by index, which matches the order of the addList calls.
        return (ListView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.layoutContent).getView()).getChildAt(index);
    }

    private void tap(int list, int row) {
        // A null view is enough for ListView to toggle the row's checked state according to its
        // choice mode.
        list(list).performItemClick(null, row, row);
    }

    // Goes back and hands over the result, which must be RESULT_OK.
    private Intent back() {
        activity.onBackPressed();
        return result();
    }

    private Intent result() {
        // Asserted before the intent is read, so a cancelled screen fails here instead of giving a
        // null intent later.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void gender() {
        // The current gender male checks row 0; tapping row 1 in the single-choice list moves the
        // check there, so the result is female.
        open(0, new Intent().putExtra(EXTRA_CURRENT_GENDER, "male"));
        assertEquals("Gender", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(list(0).isItemChecked(0));
        tap(0, 1);
        Intent result = back();
        // The result repeats the type the screen was opened with.
        assertEquals(0, result.getIntExtra(EXTRA_TYPE, -1));
        assertEquals("female", result.getStringExtra(EXTRA_NEW_GENDER));
    }

    @Test
    public void religion() {
        // Only the religion is given, so the seriousness list starts unchecked; tapping its row 1
        // picks Devout, which comes back as its value high.
        open(1, new Intent().putExtra(EXTRA_CURRENT_RELIGION, "shinto"));
        assertTrue(list(0).isItemChecked(1));
        tap(1, 1);
        Intent result = back();
        // The religion stays shinto because nothing else in list 0 was tapped.
        assertEquals("shinto", result.getStringExtra(EXTRA_NEW_RELIGION));
        assertEquals("high", result.getStringExtra(EXTRA_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void lookingForGenderThroughUpArrow() {
        open(2, new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbarLayout);
        // A navigation icon shows that the toolbar has the up arrow the test presses next.
        assertNotNull(toolbar.getNavigationIcon());
        tap(0, 0);
        // The home item goes through BaseActivity to onBackPressed, so the result is the same as
        // with Back.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // No current value was given, so tapping row 0 alone is what makes the result male.
        assertEquals("male", result().getStringExtra(EXTRA_NEW_LOOKING_FOR_GENDER));
    }

    @Test
    public void distance() {
        open(4, new Intent().putExtra(EXTRA_CURRENT_LOOKING_FOR_DISTANCE, 50));
        // The rows are the formatted distances followed by No limit, which lands at position 2
        // after the two distances.
        assertEquals("10 km", list(0).getItemAtPosition(0));
        assertEquals("No limit", list(0).getItemAtPosition(2));
        // 50 is at index 1 of the distances [10, 50], so row 1 starts checked; tapping row 0 gives
        // 10, read back as a serializable Integer.
        assertTrue(list(0).isItemChecked(1));
        tap(0, 0);
        assertEquals(10, back().getSerializableExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void absentDistanceIsNoLimitAndGivesNull() {
        open(4, new Intent());
        // With no current distance, indexOf finds nothing, so the last row, No limit, is checked.
        assertTrue(list(0).isItemChecked(2));
        Intent result = back();
        // The extra is present but null, so a caller can tell no limit apart from a missing
        // result.
        assertTrue(result.hasExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
        assertNull(result.getSerializableExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void countriesChosenBesideAnyCountryRow() {
        // Without EXTRA_ALLOW_SELECT_ALL the list gets a third, any-country row; KR checks row 1
        // and leaves that third row unchecked, and tapping JP adds it, giving both countries in
        // list order.
        open(5, new Intent().putStringArrayListExtra(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, new ArrayList<>(Arrays.asList("KR"))));
        assertEquals(3, list(0).getCount());
        assertFalse(list(0).isItemChecked(2));
        tap(0, 0);
        assertEquals(Arrays.asList("JP", "KR"), back().getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void anyCountryGivesEmptyList() {
        open(5, new Intent());
        // With no current countries the any-country row is checked; while it stays checked, the
        // result is an empty list even though JP is checked as well.
        assertTrue(list(0).isItemChecked(2));
        tap(0, 0);
        assertEquals(Collections.emptyList(), back().getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void countriesWithSelectAllHaveNoAnyCountryRow() {
        open(5, new Intent().putExtra(EXTRA_ALLOW_SELECT_ALL, true));
        // With EXTRA_ALLOW_SELECT_ALL only the two countries are listed, and tapping KR alone
        // returns just KR.
        assertEquals(2, list(0).getCount());
        tap(0, 1);
        assertEquals(Arrays.asList("KR"), back().getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void ethnicity() {
        open(6, new Intent().putExtra(EXTRA_CURRENT_ETHNICITY, "asian"));
        // The row shows the name Other, while the result carries the value other.
        assertEquals("Other", list(0).getItemAtPosition(1).toString());
        tap(0, 1);
        assertEquals("other", back().getStringExtra(EXTRA_NEW_ETHNICITY));
    }

    @Test
    public void languages() {
        // Rows follow LanguageUtils' order, so row 0 is en and row 1 is ja; ja starts checked,
        // tapping en adds it, and the result lists en then ja in row order.
        open(7, new Intent().putStringArrayListExtra(EXTRA_CURRENT_USER_SPEAK_LANGUAGES, new ArrayList<>(Arrays.asList("ja"))));
        tap(0, 0);
        assertEquals(Arrays.asList("en", "ja"), back().getStringArrayListExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void noLanguagesGiveEmptyList() {
        open(7, new Intent());
        // With nothing current and nothing tapped, the screen still returns RESULT_OK with an
        // empty list rather than a missing extra.
        assertEquals(Collections.emptyList(), back().getStringArrayListExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void withoutUserNoResult() {
        // Clears the session before opening, so the screen has no user; Back then leaves the
        // result cancelled, with no intent.
        logOut();
        open(0, new Intent());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
