/*
 * Checks the spare parts screen, opened as dashboard row 1: what its spinners list, how the
 * part-type spinner follows the chosen category, and the dealers request its fetch button sends.
 * Results are read from TerminalDetails.dealersList, which the test clears between requests so
 * each wait sees a fresh answer. The dealer order comes from BackendServer, which sorts the
 * dealers by distance from the sent position.
 */
package com.bratazo.kolawoleo.jac_native;

import android.support.v4.app.FragmentActivity;

import com.bratazo.kolawoleo.jac_native.SpareParts.SparepartsFragment;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SparePartsTest extends AppTest {

    @Test
    public void chosenPartsDealersArriveNearestFirst() throws Exception {
        FragmentActivity home = openScreen(1, SparepartsFragment.class);
        MaterialSpinner category = home.findViewById(R.id.category_sparepart);
        MaterialSpinner partType = home.findViewById(R.id.partType_sparepart);
        // Categories come from the server's spare parts, while the model and year lists come from
        // the app's string arrays.
        assertEquals(Arrays.asList("Brakes", "Engine"), category.getItems());
        assertEquals(Arrays.asList(app().getResources().getStringArray(R.array.car_type)),
                ((MaterialSpinner) home.findViewById(R.id.car_model_sparepart)).getItems());
        assertEquals(Arrays.asList(app().getResources().getStringArray(R.array.car_year)),
                ((MaterialSpinner) home.findViewById(R.id.car_year_sparepart)).getItems());

        pick(category, "Engine");
        assertEquals(Arrays.asList("Oil filter", "Spark plug"), partType.getItems());
        // Choosing a category refills partType, which shows that category's first part until
        // another is picked.
        assertEquals("Oil filter", partType.getText().toString());
        pick(partType, "Spark plug");
        click(home, R.id.button_fetch_dealers_sparepart);

        waitFor(() -> TerminalDetails.dealersList != null);
        // Spark plug is product 22; BackendServer rounds each haversine distance to one decimal
        // (9.14 km gives Math.round(91.4) / 10.0 = 9.1) and sorts ascending, which gives this
        // order.
        assertEquals("DealersListResponse{productId=22, dealers=[Ikeja Auto Parts (12 Allen Avenue, Ikeja, 9.1 km), "
                        + "Lekki Motors (5 Admiralty Way, Lekki, 13.4 km), Abuja Car Mart (3 Aminu Kano Crescent, Wuse, 525.9 km)]}",
                TerminalDetails.dealersList.toString());

        // Another category's part, the one its spinner shows, replaces the part chosen before.
        TerminalDetails.dealersList = null;
        pick(category, "Brakes");
        assertEquals("Brake pad", partType.getText().toString());
        click(home, R.id.button_fetch_dealers_sparepart);
        // Because dealersList was set to null above, this wait ends only with the second answer;
        // the same dealers stock product 11 and the position is unchanged, so the list matches the
        // first one.
        waitFor(() -> TerminalDetails.dealersList != null);
        assertEquals("DealersListResponse{productId=11, dealers=[Ikeja Auto Parts (12 Allen Avenue, Ikeja, 9.1 km), "
                        + "Lekki Motors (5 Admiralty Way, Lekki, 13.4 km), Abuja Car Mart (3 Aminu Kano Crescent, Wuse, 525.9 km)]}",
                TerminalDetails.dealersList.toString());
    }

    @Test
    public void noPartChosenIsTold() throws Exception {
        FragmentActivity home = openScreen(1, SparepartsFragment.class);
        click(home, R.id.button_fetch_dealers_sparepart);
        assertEquals("Select a Spare Part", alertMessage());
        // With no part picked, no dealers answer is stored, so dealersList stays null.
        assertNull(TerminalDetails.dealersList);
    }
}
