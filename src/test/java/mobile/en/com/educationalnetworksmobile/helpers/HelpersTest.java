/*
 * Tests SchoolDataHelper, MenuUpdateHelper and VersionChecker against a MockWebServer that
 * NetworkManager reaches through the baseUrl property. The test class is itself the listener for
 * both helpers: answers are added to received and failures are counted, so each test can check
 * which callback ran and how often. Responses are queued in order, one per request. Before
 * asserting, each test waits for the progress dialog to close or for the failure count to change.
 * await is public and static because MainActivityTest uses it too.
 */
package mobile.en.com.educationalnetworksmobile.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobile.en.com.datastore.EdunetPreferences;
import mobile.en.com.models.schoolverification.SchoolData;
import mobile.en.com.models.schoolverification.SchoolModel;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest implements SchoolDataHelper.OnSchoolDataResponseRecieved, MenuUpdateHelper.OnMenuUpdateDateRecieved {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own server and its
     * own queue of responses.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<SchoolData> received = new ArrayList<>();
    private int failures;
    private Activity activity;

    @Override
    public void onSchoolDataResponseRecieved(SchoolData schoolData) {
        received.add(schoolData);
    }

    @Override
    public void onMenuUpdateDateRecieved(SchoolData schoolData) {
        received.add(schoolData);
    }

    @Override
    public void onFailure() {
        failures++;
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any helper runs, so NetworkManager.getInstance builds its client for this
        // server.
        System.setProperty("baseUrl", server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialised on the test activity before any helper is created.
        FirebaseApp.initializeApp(activity);
    }

    @After
    public void tearDown() throws Exception {
        // storeUrl is cleared as well, because the version test sets it.
        System.clearProperty("baseUrl");
        System.clearProperty("storeUrl");
        FirebaseApp.clearInstancesForTest();
        server.shutdown();
    }

    // Runs the main looper until the condition holds, ten seconds at most.
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds, and each round idles the main looper so posted
        // Retrofit callbacks run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still doesn't hold once the time runs out.
        assertTrue(condition.getAsBoolean());
    }

    // The helpers open a progress dialog for an empty search and close it once answered.
    private static void awaitAnswer() throws InterruptedException {
        // Assumes a dialog was shown; if none was, getLatestDialog has nothing to return.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static SchoolModel school(String json) {
        return new Gson().fromJson(json, SchoolModel.class);
    }

    @Test
    public void schoolListArrivesWithTheRequestsParameters() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"uniqueID\":\"a1\",\"websiteName\":\"Larimore High\"}]"));
        // Passes a null list view and an empty search text; the answer arrives through this
        // class's onSchoolDataResponseRecieved.
        new SchoolDataHelper(activity).getSchoolData(this, null, "ND", "East", "", "active");
        awaitAnswer();

        assertEquals("Larimore High", received.get(0).getSchoolList().get(0).getWebsiteName());
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/schools", url.encodedPath());
        assertEquals("ND", url.queryParameter("stateCode"));
        assertEquals("East", url.queryParameter("region"));
        assertEquals("", url.queryParameter("searchText"));
        assertEquals("active", url.queryParameter("schoolState"));
        // Returns the UUID the helper already sent, since createAndReturnUUID gives back the
        // stored one after its first call.
        String uuid = EdunetPreferences.getInstance(activity).createAndReturnUUID();
        // Only the prefix is checked: the install UUID followed by "::Android::".
        assertTrue(url.queryParameter("deviceId").startsWith(uuid + "::Android::"));
    }

    @Test
    public void schoolListErrorBodyReachesTheListenerNotModifiedNothingAndFailureOnFailure() throws Exception {
        SchoolDataHelper helper = new SchoolDataHelper(activity);
        // A 500 whose body holds a schoolList still reaches the listener as a SchoolData.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"schoolList\":[{\"websiteName\":\"From error\"}]}"));
        helper.getSchoolData(this, null, "ND", "East", "", "active");
        awaitAnswer();
        assertEquals("From error", received.get(0).getSchoolList().get(0).getWebsiteName());

        // A 304 brings neither an answer nor a failure.
        server.enqueue(new MockResponse().setResponseCode(304));
        helper.getSchoolData(this, null, "ND", "East", "", "active");
        awaitAnswer();
        assertEquals(0, failures);

        // The connection drops before any response, so Retrofit reports a failure and the helper
        // calls the listener's onFailure.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        helper.getSchoolData(this, null, "ND", "East", "", "active");
        await(() -> failures == 1);
        // The progress dialog closes on failure too, and no SchoolData was added beyond the first.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, received.size());
    }

    @Test
    public void offlineTheNoNetworkAlertShowsAndOkLeavesTheActivityOpen() {
        // With no active network, NetworkUtil reports the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No request goes out; the helper shows the no-network alert instead.
        new SchoolDataHelper(activity).getSchoolData(this, null, "ND", "East", "", "active");

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No network", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect runs through the looper, so the looper is idled before checking that
        // the alert closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // OK only closes the alert; the activity keeps running.
        assertFalse(activity.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void menuUpdateSendsLastModifiedDateAndItsNotModifiedCallsNothing() throws Exception {
        MenuUpdateHelper helper = new MenuUpdateHelper(activity);
        server.enqueue(new MockResponse().setBody("[{\"websiteName\":\"Menu school\"}]"));
        helper.getMenuUpdate(this, null, "LPS", "East", "", "active", 0);
        awaitAnswer();
        assertEquals("Menu school", received.get(0).getSchoolList().get(0).getWebsiteName());

        server.enqueue(new MockResponse().setResponseCode(304));
        // A non-zero date this time, and the 304 reply leaves received at a single entry.
        helper.getMenuUpdate(this, null, "LPS", "East", "", "active", 1234L);
        awaitAnswer();
        assertEquals(1, received.size());
        // Discards the first recorded request, so the next take returns the one that got the 304.
        server.takeRequest();
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/menu", url.encodedPath());
        assertEquals("LPS", url.queryParameter("schoolCode"));
        assertEquals("1234", url.queryParameter("lastModifiedDate"));
    }

    @Test
    public void containsMatchesIgnoringCaseAndSkipsEmptyIds() {
        // An empty id, a missing id and "ABC" together cover skipping empty ids and ignoring case.
        List<SchoolModel> list = Arrays.asList(school("{uniqueID:''}"), school("{websiteName:'no id'}"), school("{uniqueID:'ABC'}"));
        SchoolDataHelper schoolDataHelper = new SchoolDataHelper(activity);
        MenuUpdateHelper menuUpdateHelper = new MenuUpdateHelper(activity);

        assertTrue(schoolDataHelper.contains(list, "abc"));
        assertTrue(menuUpdateHelper.contains(list, "abc"));
        // An empty search matches nothing, even though one school has an empty id.
        assertFalse(schoolDataHelper.contains(list, ""));
        assertFalse(menuUpdateHelper.contains(list, ""));
        // A null or empty list gives false rather than an exception.
        assertFalse(schoolDataHelper.contains(null, "abc"));
        assertFalse(menuUpdateHelper.contains(new ArrayList<>(), "abc"));
    }

    @Test
    public void versionCheckerGivesEmptyWhenNothingAnswersAtStoreUrl() throws Exception {
        // storeUrl points at this server, which is then shut down so nothing answers the
        // connection.
        System.setProperty("storeUrl", server.url("/store/apps/details?id=app").toString());
        server.shutdown();

        // doInBackground is called directly on the test thread; a failed connection gives ""
        // rather than an exception.
        assertEquals("", new VersionChecker().doInBackground());
    }
}
