/*
 * Lists showroom entries as the view of a presenter and interactor pair built in onCreateView,
 * which also turns the host activity's toolbar button into a back button, sets the toolbar title
 * and starts a load. The presenter calls back into showProgress, hideProgress, alert and
 * updateCarshowroom. updateCarshowroom stores the result in the static TerminalDetails.carshowroom
 * and either fills the recycler or shows the empty layout. When the adapter reports a tapped id,
 * fetchCarDetails searches that stored list and replaces homeFrame with a CarDetailsFragment on
 * the back stack.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressBaseDialog;
import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.Listeners.onFragmentLoaded;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeFragment;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.skoumal.fragmentback.BackFragment;

public class CarShowroomFragment extends Fragment implements BackFragment, onCarShowroomClicked, CarShowroomView {
    private final static String TAG = CarShowroomFragment.class.getSimpleName();
    @BindView(R.id.carshowroom_recycler)
    RecyclerView carshowroomRecycler;
    @BindView(R.id.linearLayout)
    LinearLayout noCarLayout;
    Unbinder unbinder;
    LinearLayoutManager linearLayoutManager;
    private OnFragmentNavigationRequestListener mCallback;
    private CarshowroomResponse carshowroomResponse = new CarshowroomResponse();
    private List<CarshowroomResponse> carshowroomResponseList;
    private WeakReference<Context> contextWeakReference;
    private WeakReference<Activity> activityWeakReference;
    private ACProgressFlower.Builder acProgressFlowerBuilder;
    private ACProgressBaseDialog dialog;
    private CarshowroomRecyclerAdapter mAdapter;
    private onFragmentLoaded listener;
    private boolean isLoading = false;
    private CarShowroomPresenter presenter;

    public CarShowroomFragment() {

    }

    public static CarShowroomFragment newInstance() {
        return new CarShowroomFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so the presenter exists here. Together with the load
        // started in onCreateView, each showing of this screen starts two loads, including on
        // return from the details page, and each result rebuilds the list.
        presenter.fetchCarshowroom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_showroom, container, false);

        activityWeakReference = new WeakReference<>(getActivity());
        contextWeakReference = new WeakReference<>(getContext());

        presenter = new CarShowroomPresenterImpl(this, new CarShowroomInteractorImpl(
                contextWeakReference
        ));
        // Fills carshowroomRecycler and noCarLayout, which updateCarshowroom needs, so binding
        // must come before any result is delivered.
        unbinder = ButterKnife.bind(this, view);

        // These views belong to the activity's layout, not this fragment's, so this needs an
        // attached activity holding profileBtn and toolbarText; nothing here restores the icon or
        // title when the screen is left.
        ImageView profilePhotoButton = getActivity().findViewById(R.id.profileBtn);
        profilePhotoButton.setImageResource(R.drawable.ic_back);
        TextView tvHeader = getActivity().findViewById(R.id.toolbarText);
        tvHeader.setText("Show Room");

        // Replaces any earlier click listener on the activity's button.
        profilePhotoButton.setOnClickListener(v -> {
            onBackPressed();
        });


        // AsyncTask.execute runs onPreExecute at once on this thread, so the presenter's onStart
        // reaches showProgress during the next call, and the builder must already exist by then.
        initializeProgressDialog();
        presenter.fetchCarshowroom();
        return view;

    }

    /**
     * The builder is kept for the fragment's life; showProgress and updateProgress set its text
     * and build a fresh dialog from it each time.
     */
    private void initializeProgressDialog() {
        acProgressFlowerBuilder = new ACProgressFlower.Builder(contextWeakReference.get())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading Showroom...")
                .textSize(16)
                .isTextExpandWidth(true)
                .bgColor(ContextCompat.getColor(contextWeakReference.get(), R.color.colorAccent))
                .bgAlpha(0.5f);
    }

    @Override
    public void updateCarshowroom(List<CarshowroomResponse> carshowroom) {


        // The shared list is written before the null check, so a null result replaces the earlier
        // list with null, and fetchCarDetails then opens nothing.
        TerminalDetails.carshowroom = carshowroom;

        // The copy gives the adapter a list separate from the shared one. For a response of "[]"
        // the copy is empty, so the empty layout shows and the recycler is hidden.
        List<CarshowroomResponse> newCarList = new ArrayList<>();
        if (carshowroom != null) {
            for (CarshowroomResponse response : carshowroom) {
                newCarList.add(response);
            }

            Log.e("List", newCarList.toString());

            if (newCarList.isEmpty()) {
                noCarLayout.setVisibility(View.VISIBLE);

                carshowroomRecycler.setVisibility(View.GONE);
            } else {
                // Each result gets a new adapter and layout manager, so the recycler shows only
                // the latest list.
                mAdapter = new CarshowroomRecyclerAdapter(contextWeakReference.get(), newCarList, this);
                linearLayoutManager = new LinearLayoutManager(contextWeakReference.get());
                carshowroomRecycler.setLayoutManager(linearLayoutManager);
                carshowroomRecycler.setAdapter(mAdapter);
                carshowroomRecycler.setVisibility(View.VISIBLE);
                noCarLayout.setVisibility(View.GONE);


            }
        } else {
            noCarLayout.setVisibility(View.VISIBLE);
            carshowroomRecycler.setVisibility(View.GONE);
        }


    }

    @Override
    public void fetchCarDetails(int id) {
        // Searches the list saved by the last updateCarshowroom, not the adapter's copy.
        carshowroomResponseList = TerminalDetails.carshowroom;

        try {

            // Every entry with a matching id opens a page; two entries sharing an id make two
            // replace transactions and two back-stack entries.
            for (CarshowroomResponse response : carshowroomResponseList) {
                if (response.getId() == id) {
                    System.out.println("Selected Car: " + response);
                    CarDetailsFragment carDetailsFragment = CarDetailsFragment.newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cardetails", response);
                    System.out.println("Selected Bundle: " + bundle);

                    carDetailsFragment.setArguments(bundle);
                    // Replacing homeFrame with a back-stack entry lets CarDetailsFragment's
                    // popBackStack bring this list back.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.homeFrame, carDetailsFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }

        } catch (Exception e) {
            // If no list has been stored yet, the loop throws a NullPointerException that ends up
            // here, and the tap opens nothing.
            e.printStackTrace();
        }


    }

    @Override
    public void navigateToHome() {
        // Called through the presenter's destroyFragment; it pushes a new HomeFragment with its
        // own back-stack entry instead of popping.
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.homeFrame, homeFragment);
        transaction.addToBackStack(null);
        transaction.commit();


    }

    /**
     * Back pops the back stack to the dashboard that opened this screen, so back there does not
     * return here.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }


    @Override
    public void showProgress(String message) {
        // Cancelling the previous dialog keeps at most one progress dialog on screen.
        if (dialog != null) {
            dialog.cancel();
        }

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
        // With no network, the interactor calls onError without onStart, so on a first load dialog
        // is still null here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void updateProgress(String message) {

        // Needs a dialog from an earlier showProgress. The dialog built below is then cancelled by
        // showProgress, which builds and shows another one with the same text.
        dialog.cancel();
        acProgressFlowerBuilder.text(message);
        dialog = acProgressFlowerBuilder.build();
        showProgress(message);
    }

    public void setOnFragmentNavigationRequestListener(HomeActivity callback) {
        this.mCallback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Same host requirement as in CarDetailsFragment: the activity must implement
            // onFragmentLoaded, or attaching throws.
            listener = (onFragmentLoaded) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public int getBackPriority() {
        return 0;
    }
}
