/*
 * End-to-end test of the launcher under Robolectric. If baseUrl is already set, setUp returns
 * early and the test uses that server. Otherwise it starts a MockWebServer that answers /schools,
 * /menu and every other path by path, and points both properties at it. The test waits for both
 * lists to fill and the update alert to show, then checks the row layouts through the arrow's
 * visibility. On the local server only, it pauses and resumes the activity to check the
 * lastModifiedDate each of the two menu requests carried.
 */
package mobile.en.com.educationalnetworksmobile;

import static mobile.en.com.educationalnetworksmobile.helpers.HelpersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobile.en.com.models.schoolverification.SchoolModel;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its launcher would. With -DbaseUrl and -DstoreUrl it runs against that server
 * (stubs/school_server.py); without them against a MockWebServer of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server's dispatcher thread writes this list while the test thread reads it, hence the
     * thread-safe list. It holds one entry per /menu request, in arrival order.
     */
    private final List<String> menuDates = new CopyOnWriteArrayList<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // An outside server is in use: server stays null, and tearDown and the test both check
        // that before touching it.
        if (System.getProperty("baseUrl") != null) {
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/schools")) {
                    return new MockResponse().setBody("[{\"websiteName\":\"Emerado Elementary\"}]");
                }
                if (request.getPath().startsWith("/menu")) {
                    menuDates.add(request.getRequestUrl().queryParameter("lastModifiedDate"));
                    return new MockResponse().setBody("[{\"websiteName\":\"Larimore Public School\"}]");
                }
                // Every other path, the store page included, gets an HTML page with a version,
                // which the test relies on to bring up the update alert.
                return new MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<div><div>Current Version</div><span>9.9</span></div>");
            }
        });
        server.start();
        // Set before the activity starts, so NetworkManager.getInstance picks this server.
        System.setProperty("baseUrl", server.url("/").toString());
        System.setProperty("storeUrl", server.url("/store/apps/details?id=app").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clears Firebase's app instances so each test starts without one.
        FirebaseApp.clearInstancesForTest();
        if (server != null) {
            // The properties are cleared only when this test set them, leaving an outside server's
            // settings in place.
            System.clearProperty("baseUrl");
            System.clearProperty("storeUrl");
            server.shutdown();
        }
    }

    /**
     * Builds row 0 straight from the adapter and checks that its title shows that school's
     * websiteName before returning it.
     */
    private static View firstRow(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        String websiteName = ((SchoolModel) list.getAdapter().getItem(0)).getWebsiteName();
        assertEquals(websiteName, ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        return row;
    }

    @Test
    public void showsSchoolsInNbtestRowsTheMenuInManageRowsAndTheUpdateAlert() throws Exception {
        // setup drives create, start and resume, so the school request, the version check and the
        // first menu request all go out here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView schools = controller.get().findViewById(R.id.school_list);
        ListView menu = controller.get().findViewById(R.id.menu_list);
        String updateTitle = controller.get().getString(R.string.update_title);
        // Answers are posted to the main looper, and await idles it until both lists have rows and
        // the newest alert is the update alert.
        await(() -> schools.getCount() > 0 && menu.getCount() > 0 && ShadowAlertDialog.getLatestAlertDialog() != null
                && updateTitle.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // nbtest rows hide the arrow, manage rows show it.
        assertEquals(View.GONE, firstRow(schools).findViewById(R.id.img_arrow).getVisibility());
        assertEquals(View.VISIBLE, firstRow(menu).findViewById(R.id.img_arrow).getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        if (server != null) {
            // The next menu update asks only for what changed since the first one arrived.
            controller.pause().resume();
            // Waits for the second /menu request, which the resume sent.
            await(() -> menuDates.size() == 2);
            // The first request ran before any menu had arrived, so it carried 0; the second
            // carries the arrival time of the first.
            assertEquals("0", menuDates.get(0));
            assertTrue(Long.parseLong(menuDates.get(1)) > 0);
        }
    }
}
