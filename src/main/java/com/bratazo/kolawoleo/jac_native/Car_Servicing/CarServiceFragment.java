/*
 * Collects a car-service booking from the user and passes it on for scheduling. In onCreateView
 * the fragment binds its widgets, builds a presenter over an interactor, takes over the host
 * activity's toolbar, wires date and time pickers and two spinners, and sets the submit handler.
 * Picker and spinner callbacks store the chosen time, location and car type in fields. On submit
 * these values, with the parsed date text, fill one shared request that goes to the presenter. The
 * presenter calls back through the CarServiceView methods to show progress, alerts and toasts, and
 * to move to the home screen after a successful booking.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.bratazo.kolawoleo.jac_native.Utilities.DatePickerFragment;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeFragment;
import com.bratazo.kolawoleo.jac_native.model.CarList.CarListResponse;
import com.bratazo.kolawoleo.jac_native.model.car_servicing.request.CarServicingRequest;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.skoumal.fragmentback.BackFragment;

public class CarServiceFragment extends Fragment implements BackFragment,CarServiceView,DatePickerDialog.OnDateSetListener {

    Toolbar mToolbar;
    @BindView(R.id.carService_time_et)
    TextInputEditText carService_time;
    @BindView(R.id.carService_date_et)
    TextInputEditText carService_date;
    MaterialSpinner carType_spinner,location_spinner;
    private Button submitBtn;
    Unbinder unbinder;
    private OnFragmentNavigationRequestListener mCallback;
    CarServicePresenter presenter;
    /**
     * The references themselves do not keep the context or activity alive; get() returns null once
     * either has been collected, so later uses would see null.
     */
    private WeakReference<Context> contextWeakReference;
    private WeakReference<Activity> activityWeakReference;
    private ACProgressBaseDialog dialog;
    private ACProgressFlower.Builder acProgressFlowerBuilder;
    /**
     * Set by picker and spinner callbacks and read by the submit handler, which overwrites carType
     * with the spinner's current text before using it.
     */
    String carType,time,location;
    /**
     * Created once with the fragment and reused, so each submit overwrites the same four fields
     * before handing this object to the presenter.
     */
    CarServicingRequest carServicingRequest = new CarServicingRequest();
    private List<CarServiceLocationResponse> carServiceLocationResponseList;
    private List<CarListResponse> carListResponseList;
    private onFragmentLoaded listener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * newInstance is the factory callers use.
     */
    public CarServiceFragment() {
    }

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments back.
     */
    public static CarServiceFragment newInstance() {

        Bundle args = new Bundle();

        CarServiceFragment fragment = new CarServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        // The weak references are made before anything that uses them: the interactor, the pickers
        // and the spinner adapters all read them later in this method.
        contextWeakReference = new WeakReference<>(getContext());
        activityWeakReference = new WeakReference<>(getActivity());
        // Binds the two @BindView text fields; the returned Unbinder clears them and their click
        // listeners when unbind() is called.
        unbinder = ButterKnife.bind(this, view);

        // Looks up the spinners and the submit button, which setupSpinners and the submit listener
        // below need to be non-null.
        initializeWidgets(view);
        // Only a placeholder: setupSpinners replaces it with the shared list from TerminalDetails.
        carServiceLocationResponseList = new ArrayList<>();
        // The presenter gets this fragment as its view and an interactor holding the context
        // reference, and it reports back through the CarServiceView methods.
        presenter = new CarServicePresenterImpl(this, new CarServiceInteractorImpl(contextWeakReference));

        // These views live in the host activity's layout, not this fragment's, so the host must
        // provide profileBtn and toolbarText; the profile button becomes a back arrow that calls
        // onBackPressed.
        ImageView profileImage = getActivity().findViewById(R.id.profileBtn);
        profileImage.setImageResource(R.drawable.ic_back);
        profileImage.setOnClickListener((v) -> onBackPressed());
        TextView toolbarText = getActivity().findViewById(R.id.toolbarText);
        toolbarText.setText("Car Service");

        // Opens the date picker when the field gains focus, and the tap handler in onClick opens
        // it too. The fragment is passed as the date listener, which onDateSet implements. The
        // null check skips the picker when the fragment has no manager.
        carService_date.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus() && getFragmentManager() != null) {
                DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(this, activityWeakReference);
                datePickerFragment.show(getFragmentManager(), "date");
            }
        });

        carService_time.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()) {
                // Opens at 00:00 with a 12-hour clock (the false argument), using the dark Holo
                // theme.
                TimePickerDialog timePickerDialog = new TimePickerDialog(contextWeakReference.get(),
                        AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        String am_pm ="";
                        int displayHour = hourOfDay;

                        // Converts 0–23 to a 12-hour display: 0 becomes 12 AM, 1–11 stay AM, 12 is
                        // 12 PM, and 13–23 lose twelve and become PM. For example, 13:05 shows as
                        // 1:05 PM.
                        if (hourOfDay > 12) {
                            displayHour -= 12;
                            am_pm = "PM";

                        } else if (hourOfDay == 0) {
                            displayHour += 12;
                            am_pm = "AM";
                        } else if (hourOfDay == 12){
                            am_pm = "PM";
                        }
                        else {
                            am_pm = "AM";
                        }
                        // Pads the minute to two digits, so 7 becomes 07; the hour is not padded,
                        // giving 9:07 AM.
                        String mm = (minute < 10) ? "0" + minute : String.valueOf(minute);
                        String setTime = displayHour + ":" + mm + " " + am_pm;
                        carService_time.setText(setTime);
                        // stored in 24-hour form
                        time = String.format("%02d:%02d", hourOfDay, minute);
                    }
                }, 0, 0, false);
                timePickerDialog.show();
            }
        });

        // Fills both spinners from TerminalDetails and installs their selection listeners; needs
        // the context reference and the spinners found above.
        setupSpinners();

        // The date is read back from the field text, so it must stay in the form onDateSet writes
        // for Utility.parseDate to read it. Time comes from the time picker, and stays null if the
        // user never picked one. Location is the shown location's username.
        submitBtn.setOnClickListener((v) -> {
            // The car type comes from the spinner's current text here, replacing any value the
            // spinner's listener stored.
            carType = carType_spinner.getText().toString().trim();
            String date = carService_date.getText().toString().trim();
            carServicingRequest.setDate(Utility.parseDate(date));
            carServicingRequest.setNotificationTime(time);
            carServicingRequest.setServiceUsername(location);
            carServicingRequest.setVehicleType(carType);
            System.out.println("Date:" + carServicingRequest.getDate() + ",Time:" + carServicingRequest.getNotificationTime());
            presenter.scheduleService(carServicingRequest);
        });

        // The builder must exist before showProgress runs; that only happens after a submit, which
        // cannot fire until this method has returned.
        initializeProgressDialog();
        return view;
    }

    @Override
    public void navigateToHome() {
        // Reached from the success dialog's button through the presenter's destroyFragment.
        // Replaces the homeFrame container's content with a new HomeFragment and records the
        // change on the back stack, so popping it reverses the replace.
        HomeFragment nextFrag = new HomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.homeFrame, nextFrag);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * Widgets not bound by ButterKnife are looked up here by id from the inflated view.
     */
    private void initializeWidgets(View view){
        carType_spinner = view.findViewById(R.id.carTypeSpinner_carServicing);
        location_spinner = view.findViewById(R.id.locationSpinner_carServicing);
        submitBtn  = view.findViewById(R.id.confirmSchedule_carServicing);


    }


    /**
     * Only prepares a styled builder; showProgress sets the text before building each dialog, so
     * the "Initializing..." text is always replaced before display.
     */
    private void initializeProgressDialog() {
        acProgressFlowerBuilder = new ACProgressFlower.Builder(contextWeakReference.get())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Initializing...")
                .textSize(16)
                .isTextExpandWidth(true)
                .bgColor(ContextCompat.getColor(contextWeakReference.get(), R.color.colorAccent))
                .bgAlpha(0.5f);
    }

    /**
     * Click entry point wired by the view binding for the two text fields. It opens the same
     * pickers as the focus listeners and formats time the same way, so a change to one time
     * handler should be matched in the other.
     */
    @OnClick({R.id.carService_date_et, R.id.carService_time_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.carService_date_et:
                if (getFragmentManager() != null) {
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(this, activityWeakReference);
                    datePickerFragment.show(getFragmentManager(), "date");
                }
                break;

            case R.id.carService_time_et:
                TimePickerDialog timePickerDialog = new TimePickerDialog(contextWeakReference.get(),
                        AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        String am_pm ="";
                        int displayHour = hourOfDay;

                        if (hourOfDay > 12) {
                            displayHour -= 12;
                            am_pm = "PM";

                        } else if (hourOfDay == 0) {
                            displayHour += 12;
                            am_pm = "AM";
                        } else if (hourOfDay == 12){
                            am_pm = "PM";
                        }
                        else {
                            am_pm = "AM";
                        }
                        String mm = (minute < 10) ? "0" + minute : String.valueOf(minute);
                        String setTime = displayHour + ":" + mm + " " + am_pm;
                        carService_time.setText(setTime);
                        // stored in 24-hour form
                        time = String.format("%02d:%02d", hourOfDay, minute);

                    }
                }, 0, 0, false);

                timePickerDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Labels are built in list order, so spinner position i matches list index i, which the
     * location listener relies on. The lists in TerminalDetails must be filled before this screen
     * opens, because a null list would throw on size().
     */
    private void setupSpinners() {

        List<String> locationSpinnerArray = new ArrayList<>();
        carServiceLocationResponseList = TerminalDetails.carserviceLocationList;
        for (int i = 0; i < carServiceLocationResponseList.size(); i++) {
            // Each label is the business name followed by its area in parentheses, so a business A
            // in area B shows as A(B).
            locationSpinnerArray.add(carServiceLocationResponseList.get(i).getBusinessName()+"("+carServiceLocationResponseList.get(i).getLga()+")");
            System.out.println("LOCATION:"+locationSpinnerArray);

        }
        ArrayAdapter<String> pickUplocationAdapter = new ArrayAdapter<>(contextWeakReference.get(), android.R.layout.simple_spinner_item, locationSpinnerArray);

        pickUplocationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        location_spinner.setAdapter(pickUplocationAdapter);
        // The spinner shows the first location before any pick, so that location is booked unless
        // another is picked.
        if (!carServiceLocationResponseList.isEmpty()) {
            location = carServiceLocationResponseList.get(0).getUsername();
        }
        // Maps the picked position straight into the response list to get the username sent as the
        // service location.
        location_spinner.setOnItemSelectedListener((view, position, id, item) -> {

            System.out.println("POSITION:"+position);

            location = carServiceLocationResponseList.get(position).getUsername();

            System.out.println("CITY:"+location);

        });


        List<String> carTypeSpinnerArray = new ArrayList<>();
        // Car type labels are each car's description; that text, not an id, ends up as the vehicle
        // type in the request.
        carListResponseList = TerminalDetails.carListResponseList;
        for (int i = 0; i < carListResponseList.size(); i++) {
            carTypeSpinnerArray.add(carListResponseList.get(i).getDescription());
            System.out.println("Cars:"+carTypeSpinnerArray);

        }
        ArrayAdapter<String> carTypeAdapter = new ArrayAdapter<>(contextWeakReference.get(), android.R.layout.simple_spinner_item, carTypeSpinnerArray);

        carTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carType_spinner.setAdapter(carTypeAdapter);
        carType_spinner.setOnItemSelectedListener((view, position, id, item) -> {
            carType = String.valueOf(item);
            System.out.println("POSITION:"+carType);

        });






    }

    @Override
    public void showProgress(String message) {

        // Cancels any dialog still open so only the newest progress dialog is shown; the builder
        // is reused, so each call only changes its text.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = acProgressFlowerBuilder
                .text(message)
                .build();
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
        // The null check covers hiding before any progress was shown, such as a validation error
        // reported before onStart.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void updateProgress(String message) {
        // Expects showProgress to have run first, since dialog is dereferenced without a check.
        // The dialog built here is cancelled again inside showProgress, which builds the one
        // actually shown.
        dialog.cancel();
        acProgressFlowerBuilder.text(message);
        dialog = acProgressFlowerBuilder.build();
        showProgress(message);
    }

    @Override
    public int getBackPriority() {
        return 0;
    }

    /**
     * Back pops the back stack to the dashboard that opened this screen, so back there does not
     * return here, and consumes the event by returning true.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }



    /**
     * Stores the host activity as the navigation callback; HomeActivity must implement
     * OnFragmentNavigationRequestListener for this assignment to compile.
     */
    public void setOnFragmentNavigationRequestListener(HomeActivity activity) {
        this.mCallback = activity;
    }

    /**
     * Requires the host activity to implement onFragmentLoaded; otherwise attaching fails with a
     * ClassCastException carrying the activity's description.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (onFragmentLoaded) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based, as Calendar.set expects, so it is passed on unchanged.
        // Calendar.getInstance keeps the current time of day, but the pattern prints only the day,
        // full month name and year, the text the submit handler later parses.
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
        String formattedDate = formatter.format(c.getTime());
        carService_date.setText(formattedDate);
    }

    @Override
    public void updateCarserviceLocationList(List<CarServiceLocationResponse> carServiceLocationResponseList) {

    }
}
