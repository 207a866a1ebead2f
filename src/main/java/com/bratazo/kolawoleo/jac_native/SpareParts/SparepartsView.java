/*
 * Screen-side contract the presenter calls: navigation home plus delivery of the product list and
 * the dealers result, on top of the base progress and alert methods.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseView;
import com.bratazo.kolawoleo.jac_native.model.dealers_list.DealersListResponse;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.util.List;

public interface SparepartsView extends BaseView {

    void navigateToHome();
    void SparepartList(List<ProductsResponse> productsResponseList);
    void DealersList(DealersListResponse dealersList);


}
