/*
 * Drives the car showroom screen under Robolectric against the BackendServer held in server,
 * checking the listed cards, the details page a card opens, back navigation, and the error and
 * empty cases. Screen tests open the showroom through openScreen or a signed-in openRow and read
 * their results from views. carsOf is the shared gate that waits until the list has either been
 * filled or the loading has ended without one. The image test builds CarshowroomRecyclerAdapter by
 * hand and binds one holder twice, and the empty test swaps in a server started from an edited
 * copy of the data file.
 */
package com.bratazo.kolawoleo.jac_native;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarDetailsFragment;
import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarShowroomFragment;
import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarshowroomRecyclerAdapter;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeFragment;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import carservice.stub.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowroomTest extends AppTest {

    /**
     * Returns the showroom recycler once loading has ended either way: a loaded list gives it an
     * adapter, while the linearLayout branch lets the wait end when the showroom comes back empty,
     * as anEmptyShowroomShowsTheNoCarLayout needs.
     */
    private static RecyclerView carsOf(FragmentActivity home) throws Exception {
        RecyclerView cars = home.findViewById(R.id.carshowroom_recycler);
        waitFor(() -> cars.getAdapter() != null || home.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE);
        return cars;
    }

    /**
     * Reads the text of the view with the given id inside a card; a view there that is not a
     * TextView fails with ClassCastException.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showroomListsTheCarsAndViewDetailsOpensTheCarsPage() throws Exception {
        FragmentActivity home = openScreen(0, CarShowroomFragment.class);
        RecyclerView cars = carsOf(home);
        assertEquals("Show Room", ((TextView) home.findViewById(R.id.toolbarText)).getText().toString());
        // Cards are read only after idle(), because the recycler creates its child views while
        // laying out; index 1 is the second of the two cars, JAC S3.
        idle();
        View card = cars.getChildAt(1);
        assertEquals(2, cars.getAdapter().getItemCount());
        assertEquals("SUV", text(card, R.id.carCat));
        assertEquals("JAC S3", text(card, R.id.carModel));

        // View details puts CarDetailsFragment in homeFrame, whose WebView loads the car's link;
        // BackendServer answers that URL with a small HTML page, reached through the proxy
        // setting, so the host name never has to resolve.
        card.findViewById(R.id.viewDetails).performClick();
        assertTrue(shownFragment(home, R.id.homeFrame) instanceof CarDetailsFragment);
        WebView page = home.findViewById(R.id.webview);
        assertEquals("http://carservice.example:7080/cars/s3", shadowOf(page).getLastLoadedUrl());

        // Back first returns to the showroom; after profileBtn switches to HomeFragment, a further
        // back is expected to finish the activity rather than return to the showroom.
        home.onBackPressed();
        assertTrue(shownFragment(home, R.id.homeFrame) instanceof CarShowroomFragment);
        home.findViewById(R.id.profileBtn).performClick();
        assertTrue(shownFragment(home, R.id.homeFrame) instanceof HomeFragment);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aShowroomThatCannotBeLoadedIsTold() throws Exception {
        FragmentActivity home = signIn("ada@example.com", "secret1");
        // With the server stopped the showroom request cannot connect, and the screen must show
        // the generic error text instead of a list.
        server.stop();
        openRow(home, 0);
        assertEquals("An error occurred, please try again", alertMessage());
    }

    @Test
    public void aCardBoundAgainToACarWithoutImageDropsTheImage() throws Exception {
        // Gson reads the single-quoted JSON leniently; the second car has neither imageName nor
        // path, which is the case under test.
        CarshowroomResponse[] cars = new Gson().fromJson("[{'id': 1, 'type': 'Sedan', 'model': 'JAC J4', 'imageName': 'j4.png',"
                + " 'path': 'http://carservice.example:7080/images/j4.png'}, {'id': 3, 'type': 'Pickup', 'model': 'JAC T6'}]",
                CarshowroomResponse[].class);
        CarshowroomRecyclerAdapter adapter = new CarshowroomRecyclerAdapter(app(), Arrays.asList(cars), null);
        // A holder made without a parent and bound to position 0 starts loading j4.png from path,
        // which BackendServer serves from the images folder beside its data file.
        CarshowroomRecyclerAdapter.CarshowroomRecyclerViewHolder card = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(card, 0);
        // Picasso hands decoded images over in batches, 200 ms later by the looper's clock.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return card.carImage.getDrawable() != null;
        });
        // Rebinding the same holder to the imageless car must clear the J4 image; a holder that
        // kept its earlier drawable would fail the assertNull below.
        adapter.onBindViewHolder(card, 1);
        idle();
        assertNull(card.carImage.getDrawable());
    }

    @Test
    public void anEmptyShowroomShowsTheNoCarLayout() throws Exception {
        // Copies the data file with showroom replaced by an empty array into a temp file, so the
        // shared file stays unchanged.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(BackendServer.DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("showroom", new JsonArray());
        Path empty = Files.createTempFile("carservice-data", ".json");
        Files.write(empty, data.toString().getBytes(StandardCharsets.UTF_8));
        // The new server listens on another free port, so useAsProxy has to run again to point the
        // JVM proxy at it; the field is reassigned so later uses of server reach the new one.
        server.stop();
        server = BackendServer.start(empty).useAsProxy();

        RecyclerView cars = carsOf(openScreen(0, CarShowroomFragment.class));
        assertEquals(View.GONE, cars.getVisibility());
    }
}
