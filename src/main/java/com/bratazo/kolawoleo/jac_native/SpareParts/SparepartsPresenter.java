/*
 * Actions the spare-parts screen asks of its presenter: loading the product list and fetching
 * dealers for a part.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BasePresenter;

public interface SparepartsPresenter extends BasePresenter {

    void fetchSparepart();

    void fetchDealers(String partId);

}
