/*
 * Contract for the two spare-part backend calls. Each call reports through a
 * SparepartFinishedListener instead of returning a value, and failures go to the base listener's
 * onError.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseFinishedListener;
import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseInteractor;
import com.bratazo.kolawoleo.jac_native.model.dealers_list.DealersListResponse;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.util.List;

public interface SparepartsInteractor extends BaseInteractor {

    void fetchSparepart(SparepartFinishedListener listener);

    /**
     * partId is the id string of the chosen part; results arrive in onDealersFetchedSuccessfully.
     */
    void fetchDealers(String partId, SparepartFinishedListener listener);


    interface SparepartFinishedListener extends BaseFinishedListener {

        void onSparepartFetchedSuccessfully(List<ProductsResponse> productsResponseList);

        void onDealersFetchedSuccessfully(DealersListResponse dealersList);
    }

}
