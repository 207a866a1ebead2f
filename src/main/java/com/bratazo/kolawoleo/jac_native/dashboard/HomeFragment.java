/*
 * Builds the dashboard screen inside HomeActivity's homeFrame: onCreateView binds the layout's
 * views, adjusts the host toolbar's profile button and text, greets the user by the first name
 * held in TerminalDetails, and fills a three-row menu. Tapping a row replaces this fragment with
 * the showroom, spare-parts or service screen and adds the change to the back stack, so back
 * returns here. The views bound in onCreateView are released in onDestroyView, and the host sets
 * the navigation listener when the fragment attaches.
 */
package com.bratazo.kolawoleo.jac_native.dashboard;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.Car_Servicing.CarServiceFragment;
import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarShowroomFragment;
import com.bratazo.kolawoleo.jac_native.Listeners.RecyclerTouchListener;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.SpareParts.SparepartsFragment;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class HomeFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to null the bound fields.
     */
    Unbinder unbinder;
    @BindView(R.id.title_username)
    LinearLayout titleUsername;
    @BindView(R.id.next_icon)
    ImageView nextIcon;
    @BindView(R.id.text_service_date)
    TextView textServiceDate;
    @BindView(R.id.service_layout)
    RelativeLayout serviceLayout;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.menu_recycler)
    RecyclerView menuRecycler;
    @BindView(R.id.card_menu_list)
    CardView cardMenuList;
    @BindView(R.id.username_label)
    TextView usernameLabel;
    Intent intent;


    /**
     * Set by HomeActivity.onAttachFragment when this fragment attaches.
     */
    private OnFragmentNavigationRequestListener mCallback;
    private LoginResponse mLoginResponse;

    /**
     * Captured in onCreateView before the menu and the touch listener are built, both of which
     * read it.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Filled by getAddress from the first geocoder result; both stay null until a lookup succeeds.
     */
    String currentLocation;
    String current_locality;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; HomeActivity sets the arguments bundle after creating it.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        contextWeakReference = new WeakReference<Context>(getContext());
        // Binding must happen before populateViews and setupNavMenu, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        // Relies on the host layout holding profileBtn and toolbarText; the click listener set
        // here replaces any earlier one with an empty body.
        ImageView mImageView = getActivity().findViewById(R.id.profileBtn);
        mImageView.setImageResource(R.drawable.ic_user);
        mImageView.setOnClickListener((v)->{
        });
        TextView mToolbarText = getActivity().findViewById(R.id.toolbarText);
        mToolbarText.setText("");
        populateViews();
        setupNavMenu();

        // The listener reports the tapped row's position; positions outside 0 to 2 match no case
        // and are ignored.
        menuRecycler.addOnItemTouchListener(new RecyclerTouchListener(contextWeakReference.get(),
                menuRecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                //handle one time click event
                switch(position){
                    // Positions follow the title order in setupNavMenu: 0 is Car Showroom, 1 is
                    // Buy Spare part, 2 is Car Service.
                    case 0 : {
                        CarShowroomFragment carShowroomFragment = new CarShowroomFragment();
                        // getFragmentManager returns the manager holding this fragment, so
                        // replacing homeFrame swaps this fragment out, and the unnamed back-stack
                        // entry lets back bring it back.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.homeFrame, carShowroomFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        break;
                    }

                    case 1 : {
                        SparepartsFragment sparepartsFragment = new SparepartsFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.homeFrame, sparepartsFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        break;
                    }

                    case 2 : {
                        CarServiceFragment carServiceFragment = new CarServiceFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.homeFrame, carServiceFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        break;
                    }

                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }

    /**
     * Capitalizes only the first letter and lowercases the rest: a stored name of jOHN gives john,
     * then J plus ohn, shown as John!. A one-letter name a shows A!. A null or empty name leaves
     * the label as the layout set it.
     */
    private void populateViews(){
        if(TerminalDetails.firstName!=null && !TerminalDetails.firstName.isEmpty()){
            String uppercaseWord = StringUtils.capitalize(TerminalDetails.firstName.toLowerCase().substring(0, 1));
            String lowercaseWord = TerminalDetails.firstName.toLowerCase().substring(1);
            usernameLabel.setText(String.format("%s!", uppercaseWord + lowercaseWord));
        }

    }

    /**
     * Reverse-geocodes the shared TerminalDetails coordinates to at most one address. Either
     * branch joins featureName, street and adminArea with commas, and a null part appears as the
     * text null. Any exception, such as a failed lookup, is printed and leaves both fields
     * unchanged.
     */
    private void getAddress() {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(contextWeakReference.get(), Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(TerminalDetails.latitude, TerminalDetails.longitude, 1);
            if(addresses.size()>0) {
                Address obj = addresses.get(0);
                String add = obj.getAddressLine(0);
                String locality = obj.getLocality();
                String subLocality = obj.getSubLocality();
                String adminArea = obj.getAdminArea();
                String country = obj.getCountryName();
                String postalCode = obj.getPostalCode();
                String featureName = obj.getFeatureName();
                String street = obj.getThoroughfare();
                if (subLocality != null) {
                    currentLocation = featureName+","+street+","+adminArea;
                } else {
                    currentLocation = featureName+","+street+","+adminArea;
                }

                current_locality = locality;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The three arrays are parallel: the adapter reads all of them by the same row index and the
     * click switch in onCreateView maps that index to a screen, so entries must keep the same
     * count and order. The trailing comma in titles adds no element.
     */
    private void setupNavMenu() {
        String[] titles = {"Car Showroom", "Buy Spare part",  "Car Service",};
        Integer[] icons = {R.drawable.ic_sedan_car, R.drawable.ic_sparepart, R.drawable.ic_service};

        Integer[] nav_Icons = {R.drawable.ic_next, R.drawable.ic_next, R.drawable.ic_next};

        List<String> titleList = Arrays.asList(titles);
        List<Integer> iconsList = Arrays.asList(icons);
        List<Integer> navIconList = Arrays.asList(nav_Icons);

        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(titleList, iconsList, navIconList, contextWeakReference.get());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(contextWeakReference.get());
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setAdapter(recyclerAdapter);
        menuRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    /**
     * Takes HomeActivity rather than the listener interface type, so only that activity can
     * register.
     */
    public void setOnFragmentNavigationRequestListener(HomeActivity listener) {
        mCallback = listener;
    }

}
