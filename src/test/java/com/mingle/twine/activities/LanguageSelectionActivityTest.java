/*
 * Robolectric tests of the language screen, started from the launch intent. With no user, Done
 * saves and applies the language at once; with a user, the language is sent to the server first
 * and saved only when the server accepts it, and a failure shows the general error toast. The io
 * scheduler is replaced by trampoline so requests finish on the test thread, and the plugins, the
 * session and any server are reset after each test.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.innovate.JapanSocial.R;
import com.mingle.twine.models.User;
import com.mingle.twine.s.SessionManager;
import com.mingle.twine.stubs.ApiServer;
import com.mingle.twine.utils.AppSettings;
import com.mingle.twine.utils.LanguageUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() {
        // Work subscribed on io runs synchronously; delivery on the main thread still needs the
        // looper to be idled, which chooseJapanese does.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests in the same process are not affected.
        RxJavaPlugins.reset();
        SessionManager.getInstance().setUser(null);
        if (server != null) {
            // Only the logged-in success test starts a server, so in the other tests there is
            // nothing to stop.
            server.stop();
        }
    }

    // Starts the screen from the manifest's launch intent.
    private LanguageSelectionActivity start() {
        // Uses the package's launch intent, so the screen runs with the same extras it gets when
        // the app starts.
        return (LanguageSelectionActivity) Robolectric.buildActivity(LanguageSelectionActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    // Taps the row of Japanese, then Done.
    private void chooseJapanese(LanguageSelectionActivity activity) {
        // Row 1 is ja because the list follows LanguageUtils' order, en then ja.
        shadowOf((ListView) activity.findViewById(R.id.lvLanguages)).performItemClick(1);
        activity.findViewById(R.id.btnDone).performClick();
        // Idling the main looper delivers the results posted through observeOn, so the assertions
        // see the finished update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn() {
        // Gson leaves channels and channelSettings null; the body the server receives shows
        // language and channels filled in before sending.
        SessionManager.getInstance().setUser(new Gson().fromJson("{\"id\":7,\"language\":\"en\"}", User.class));
    }

    @Test
    public void withoutUserDoneSavesAndAppliesLanguage() {
        LanguageSelectionActivity activity = start();
        // On launch with no language chosen yet, the screen stays open instead of moving on.
        assertFalse(activity.isFinishing());
        chooseJapanese(activity);

        assertEquals("ja", LanguageUtils.getSavedLanguage(app));
        assertEquals("ja", Locale.getDefault().getLanguage());
        // Checks both the default Locale and the resources' first locale, the two places
        // TwineApplication.setLanguage changes.
        assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Only checks that the flag was written, not its value.
        assertTrue(app.getSharedPreferences(AppSettings.PREFERENCES, Context.MODE_PRIVATE).contains(AppSettings.KEY_LANGUAGE_SELECTED));
    }

    @Test
    public void savedLanguageIsCheckedWhenOpened() {
        LanguageUtils.saveLanguage(app, "ko");
        ListView list = start().findViewById(R.id.lvLanguages);
        // ko is third in LANGUAGES, so position 2 is checked from the saved value alone.
        assertEquals(2, list.getCheckedItemPosition());
    }

    @Test
    public void loggedInDoneSavesLanguageAfterServerAccepts() throws Exception {
        // Listens on the port from api_base_url, so UserRepository's request reaches this server.
        server = new ApiServer(URI.create(app.getString(R.string.api_base_url)).getPort());
        logIn();
        chooseJapanese(start());

        // The stored body shows the server received the whole user with language ja and channels
        // added, stored under id 7 taken from the path.
        assertEquals("{\"id\":7,\"language\":\"ja\",\"channels\":[\"japansocial\"]}", server.getUser("7"));
        assertEquals("ja", LanguageUtils.getSavedLanguage(app));
        assertEquals("ja", Locale.getDefault().getLanguage());
        // No toast means the error path did not run.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void loggedInFailureShowsErrorAndSavesNothing() {
        // No server is started, so the request fails, which is the case under test.
        logIn();
        String before = LanguageUtils.getSavedLanguage(app);
        chooseJapanese(start());

        assertEquals(app.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        // The saved language is unchanged, which shows that saving waits for the server to accept.
        assertEquals(before, LanguageUtils.getSavedLanguage(app));
    }
}
