/*
 * Screen where the user picks a spare part category and part, plus a car model and year, and asks
 * for the dealers of that part. The spinners are filled from the product list held statically in
 * TerminalDetails, and the chosen part id is recorded as the spinners change. The button press
 * hands that id to the presenter, which runs the request through the interactor and calls back
 * into this fragment as SparepartsView. Those callbacks store results in TerminalDetails and drive
 * a single progress dialog built from a shared builder. While this fragment is shown, the host
 * activity's toolbar button acts as a back button.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressBaseDialog;
import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.Listeners.onFragmentLoaded;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeFragment;
import com.bratazo.kolawoleo.jac_native.model.dealers_list.DealersListResponse;
import com.bratazo.kolawoleo.jac_native.model.sparePartRequest.SparepartRequest;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.PartsItem;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.skoumal.fragmentback.BackFragment;

public class SparepartsFragment extends Fragment implements SparepartsView, BackFragment {

    /**
     * Reused for every progress dialog; showProgress and updateProgress set its text and build a
     * fresh dialog from it.
     */
    private ACProgressFlower.Builder acProgressFlowerBuilder;

    /**
     * The one progress dialog on screen, or null before the first showProgress.
     */
    private ACProgressBaseDialog dialog;
    /**
     * Set by ButterKnife.bind in onCreateView; its unbind clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.category_sparepart)
    MaterialSpinner sparePart_category;

    @BindView(R.id.partType_sparepart)
    MaterialSpinner sparePart_partType;

    @BindView(R.id.car_model_sparepart)
    MaterialSpinner sparePart_carModel;

    @BindView(R.id.car_year_sparepart)
    MaterialSpinner sparePart_carYear;

    @BindView(R.id.button_fetch_dealers_sparepart)
    Button submitBtn;

    SparepartsPresenter presenter;
    /**
     * Names and ids of the parts in the selected category, kept index for index: parts.get(i)
     * names the part whose id is partsId.get(i). The part-type adapter wraps this same list, so
     * the list is cleared and refilled in place rather than replaced.
     */
    List<String> parts = new ArrayList<>();
    List<Integer> partsId = new ArrayList<>();
    /**
     * Current selections; partId is what the fetch button sends, as the decimal string of a part's
     * integer id.
     */
    String category, partType,partId, carModel, carYear;
    private List<ProductsResponse> productsResponseList;

    Toolbar mToolbar;
    /**
     * Created in onCreateView, and get() returns null once the context is gone. The progress
     * builder, toasts, adapters and interactor all read the context through it.
     */
    private WeakReference<Context> contextWeakReference;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Null until setOnFragmentNavigationRequestListener is called; onBackPressed navigates only
     * when it is set.
     */
    private OnFragmentNavigationRequestListener mCallback;
    private onFragmentLoaded listener;
    private SparepartRequest sparepartRequest = new SparepartRequest();
    List<PartsItem> partsItem;


    public SparepartsFragment() {

    }

    /**
     * The arguments bundle is empty; the fragment takes its data from TerminalDetails.
     */
    public static SparepartsFragment newInstance() {
        SparepartsFragment fragment = new SparepartsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();

    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spareparts, container, false);
        // Must exist before the interactor, the spinner adapters and the progress builder below
        // read it.
        contextWeakReference = new WeakReference<Context>(getContext());
        activityWeakReference = new WeakReference<Activity>(getActivity());
        unbinder = ButterKnife.bind(this, view);
        productsResponseList = new ArrayList<>();
        // The presenter gets this fragment as its view and an interactor sharing the same context
        // reference.
        presenter = new SparepartsPresenterImpl(this, new SparepartsInteractorImpl(contextWeakReference));


        // profileBtn and toolbarText belong to the host activity's layout, so the fragment must
        // already be attached. The button becomes a back arrow that routes through onBackPressed.
        ImageView homeButton = getActivity().findViewById(R.id.profileBtn);
        homeButton.setImageResource(R.drawable.ic_back);
        homeButton.setOnClickListener(v -> {
            onBackPressed();
        });

        TextView homeText = getActivity().findViewById(R.id.toolbarText);
        homeText.setText("Spare Parts");

        // Must run after ButterKnife.bind, since it sets adapters and listeners on the bound
        // spinner fields.
        setupSpinners();
        initializeProgressDialog();


        return view;
    }

    /**
     * partId stays null until a category is picked; the interactor turns null or empty into a
     * "Select a Spare Part" error.
     */
    @OnClick(R.id.button_fetch_dealers_sparepart)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_fetch_dealers_sparepart:
                presenter.fetchDealers(partId);
                break;
        }
    }


    private void initializeProgressDialog() {
        // Only builds the configuration; no dialog exists until showProgress. The background is
        // the accent colour at half opacity.
        acProgressFlowerBuilder = new ACProgressFlower.Builder(contextWeakReference.get())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Initializing...")
                .textSize(16)
                .isTextExpandWidth(true)
                .bgColor(ContextCompat.getColor(contextWeakReference.get(), R.color.colorAccent))
                .bgAlpha(0.5f);
    }

    @Override
    public void navigateToHome() {
        // Replaces whatever is in homeFrame with a new HomeFragment and keeps the transaction on
        // the back stack, so Back returns to this screen.
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.homeFrame, homeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void setupSpinners() {


        List<String> names = new ArrayList<>();

        // The category list is read only here, when the view is created.
        // TerminalDetails.productsResponseList must already hold the products, which SparepartList
        // stores there, or size() fails on a null list. Names are added in list order, so spinner
        // position i matches productsResponseList.get(i).
        productsResponseList = TerminalDetails.productsResponseList;

        for (int i = 0; i < productsResponseList.size(); i++) {
            names.add(productsResponseList.get(i).getPartCategory());
            System.out.println("Category:" + i + names);
        }

            //To initiate sparepart_category spinner
            ArrayAdapter<String> sparePartAdapter = new ArrayAdapter<String>(contextWeakReference.get(), android.R.layout.simple_spinner_item, names);
            sparePartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sparePart_category.setAdapter(sparePartAdapter);
            // Selecting a category rebuilds parts and partsId from that category's PartsItem list.
            // Example: a category with part A (id 7) and part B (id 9) gives parts [A, B] and
            // partsId [7, 9]. If the part spinner then reports index 0, partId becomes "7".
            sparePart_category.setOnItemSelectedListener((view, position, id, item) -> {
                parts.clear();
                partsId.clear();
                System.out.println("POSITION:" + position);
                category = productsResponseList.get(position).getPartCategory();
                System.out.println("Category:" + category);
                partsItem = productsResponseList.get(position).getParts();
                System.out.println("note category size: " + partsItem.size());
                System.out.println( "List of Parts:" + partsItem);

                for (int j=0;j<partsItem.size();j++){
                    System.out.println("Parts Name:" + partsItem.get(j).getPartName());
                    parts.add(partsItem.get(j).getPartName());
                    partsId.add(partsItem.get(j).getId());
                    System.out.println("Parts:" + j + parts);
                }

                // The part type spinner shows the new parts, and the part it shows is chosen until
                // another is picked, so no part of the previous category is sent.
                sparePart_partType.setItems(parts);
                // A category with no parts sets partId to null, which the interactor reports as an
                // error instead of sending a request.
                partId = parts.isEmpty() ? null : String.valueOf(partsId.get(sparePart_partType.getSelectedIndex()));

            });


        //To initiate sparepart_partType Spinner
        // Initializing an ArrayAdapter
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(contextWeakReference.get(), android.R.layout.simple_spinner_item, parts);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter holds the shared parts list, so the category listener's clear and refill
        // change what this spinner lists.
        sparePart_partType.setAdapter(spinnerArrayAdapter);
        // position indexes partsId directly, so picking B in the example above sets partId to "9".
        sparePart_partType.setOnItemSelectedListener((view, position, id, item) -> {
            partType = String.valueOf(item);
            partId = String.valueOf(partsId.get(position));
            System.out.println("Part ID"+ partId);
        });


        //To initiate sparepart_carModel Spinner
        sparePart_carModel.setItems(getResources().getStringArray(R.array.car_type));
        // carModel and carYear come from the car_type and car_year string arrays and are stored as
        // the shown text.
        sparePart_carModel.setOnItemSelectedListener((view, position, id, item) -> {
            carModel = String.valueOf(item);
        });

        //To initiate sparepart_carYear Spinner
        sparePart_carYear.setItems(getResources().getStringArray(R.array.car_year));
        sparePart_carYear.setOnItemSelectedListener((view, position, id, item) -> {
            carYear = String.valueOf(item);
        });
    }

    @Override
    public void SparepartList(List<ProductsResponse> productsResponseList) {
        // Stores the fetched product list globally. Spinners on an existing view do not change,
        // because setupSpinners reads the list only when the view is created.
        TerminalDetails.productsResponseList = productsResponseList;
    }

    @Override
    public void DealersList(DealersListResponse dealersList) {
        System.out.println("Dealers: " + dealersList);
        // The dealers result is only stored in TerminalDetails; nothing in this fragment displays
        // it.
        TerminalDetails.dealersList = dealersList;

    }


    @Override
    public void showProgress(String message) {
        // Cancelling any previous dialog first keeps at most one on screen; the builder keeps the
        // new text for later builds.
        if (dialog != null)
            dialog.cancel();
        dialog = acProgressFlowerBuilder.text(message).build();
        AlertDialogUtilites.showProgress(contextWeakReference.get(), dialog, true, true);
    }

    @Override
    public void alert(String title, String message) {
        AlertDialogUtilites.alert(contextWeakReference.get(), title, message, true);
    }

    @Override
    public void alert2(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialogUtilites.alert2(contextWeakReference.get(), title, message, listener);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(contextWeakReference.get(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideProgress() {
        // dialog is null when no progress was ever shown, as on the product fetch, which sends no
        // onStart.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void updateProgress(String message) {
        // Needs a dialog already shown by showProgress. showProgress then cancels and rebuilds the
        // dialog with the same message.
        dialog.cancel();
        acProgressFlowerBuilder.text(message);
        dialog = acProgressFlowerBuilder.build();
        this.showProgress(message);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a navigation listener is set and a fresh HomeFragment has been
        // handed to it; false reports the back press as not handled.
        if (mCallback != null) {
            HomeFragment frag = HomeFragment.newInstance();

            mCallback.navigateFragment(frag, null);

            return true;
        }
        return false;
    }

    public void setOnFragmentNavigationRequestListener(HomeActivity callback) {
        this.mCallback = callback;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // The host activity must implement onFragmentLoaded; any other activity makes
            // attachment fail with a ClassCastException.
            listener = (onFragmentLoaded) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public int getBackPriority() {
        return 0;
    }
}
