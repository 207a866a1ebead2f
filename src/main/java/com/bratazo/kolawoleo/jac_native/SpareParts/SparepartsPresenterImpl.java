/*
 * Links SparepartsView and SparepartsInteractor. View actions go to the interactor with this
 * object as the listener. Each result callback hides progress on the view before alerting or
 * handing over the data. The AsyncTask callbacks run on the main thread, so they touch the view
 * directly.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.model.dealers_list.DealersListResponse;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.util.List;

public class SparepartsPresenterImpl implements SparepartsPresenter, SparepartsInteractor.SparepartFinishedListener {

    private SparepartsView view;
    private SparepartsInteractor interactor;


    public SparepartsPresenterImpl(SparepartsView view, SparepartsInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * Every callback checks for a null view; onDestroy does not clear view, so this check only
     * guards a null passed to the constructor.
     */
    @Override
    public void onError(String title, String message) {
        if (view != null) {
            view.hideProgress();
            view.alert(title, message);
        }
    }

    @Override
    public void onSuccess() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onSuccess(String title, String message, DialogInterface.OnClickListener onClickListener) {
        if (view != null) {
            view.hideProgress();
            view.alert2(title, message, onClickListener);
        }
    }

    @Override
    public void onUpdateProgressMessage(String message) {
        if (view != null) {
            view.updateProgress(message);
        }
    }

    @Override
    public void onStart(String header) {
        // Opens the progress dialog titled with header, such as "Processing" for the dealer fetch.
        if (view != null) {
            view.showProgress(header);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void destroyFragment() {
        if (view != null) {
            view.navigateToHome();
        }
    }

    @Override
    public void fetchSparepart() {
        // Both fetch methods skip the call without notice if view or interactor is null.
        if (view != null && interactor != null) {
            interactor.fetchSparepart(this);
            System.out.println("send to interactor");
        }
    }

    @Override
    public void fetchDealers(String partId) {
        if (view != null && interactor != null) {
            interactor.fetchDealers(partId, this);
            System.out.println("send to interactor");
        }
    }

    @Override
    public void onSparepartFetchedSuccessfully(List<ProductsResponse> productsResponseList) {
        if (view != null) {
            // hideProgress comes first, so the dialog is gone before the view receives the list.
            view.hideProgress();
            view.SparepartList(productsResponseList);
        }

    }

    @Override
    public void onDealersFetchedSuccessfully(DealersListResponse dealersList) {
        if (view != null) {
            view.hideProgress();
            view.DealersList(dealersList);
        }
    }
}
