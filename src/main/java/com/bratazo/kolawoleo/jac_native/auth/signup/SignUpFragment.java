/*
 * Collects a new user's sign-up details and fills the vehicle-model spinner from
 * TerminalDetails.carListResponseList. On the sign-up tap it checks only that the two passwords
 * match, then hands a Customer to SignUpPresenter. The presenter calls back through the SignUpView
 * methods to show or hide the one progress dialog, to show alerts, or to move to sign-in.
 * Navigation goes through mCallback, which the host must set before navigateToLogin,
 * destroyFragment or a back press, because those use it without a null check.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.auth.signin.SignInActivity;
import com.bratazo.kolawoleo.jac_native.auth.signin.SigninFragment;
import com.bratazo.kolawoleo.jac_native.model.CarList.CarListResponse;
import com.bratazo.kolawoleo.jac_native.model.Customer;

import dmax.dialog.SpotsDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.skoumal.fragmentback.BackFragment;

public class SignUpFragment extends Fragment implements BackFragment, SignUpView {
    /**
     * Set only by setOnFragmentNavigationRequestListener and null until then.
     */
    private OnFragmentNavigationRequestListener mCallback;
    SignUpPresenter presenter;
    Unbinder unbinder;
    WeakReference<Fragment> fragmentWeakReference;
    private WeakReference<Context> contextWeakReference;
    private WeakReference<Activity> activityWeakReference;
    AlertDialog progressDialog;
    /**
     * Each sign-up tap reads these fields again from the inputs, except vehicleModel, which the
     * spinner sets when it is filled and on each pick.
     */
    String email, fName, lName, password, confirmPassword, phoneNumber, plateNumber, vehicleModel;
    private List<CarListResponse> carListResponseList;

    @BindView(R.id.input_confirm_password)
    TextInputEditText inputConfirmPassword;

    @BindView(R.id.input_confirm_password_wrapper)
    TextInputLayout inputConfirmPasswordWrapper;

    @BindView(R.id.buttonSignUp)
    Button btnSignUp;

    @BindView(R.id.signup_email)
    TextInputEditText etEmail;

    @BindView(R.id.signup_firstname)
    TextInputEditText etFName;

    @BindView(R.id.signup_lastname)
    TextInputEditText etLName;

    @BindView(R.id.signup_password)
    TextInputEditText etPassword;

    @BindView(R.id.signup_phonenumeber)
    TextInputEditText etPhoneNumber;

    @BindView(R.id.signup_plateNumber)
    TextInputEditText etPlateNumber;

    @BindView(R.id.signup_model)
    MaterialSpinner etVehicleModel;

    @BindView(R.id.exisitngUser_signUp)
    TextView btnExistingUser;


    public SignUpFragment() {
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static Fragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Order matters here: the context reference is made first because the interactor, the
        // dialog and the spinner adapter all take it, and ButterKnife.bind must run before
        // setupSpinners, which uses etVehicleModel.
        fragmentWeakReference = new WeakReference<Fragment>(SignUpFragment.this);
        contextWeakReference = new WeakReference<Context>(getContext());
        presenter = new SignUpPresenterImpl(SignUpFragment.this, new SignUpInteractorImpl(contextWeakReference));
        unbinder = ButterKnife.bind(this, rootView);
        initializeWidgets(rootView);

        setupSpinners();
        return rootView;
    }

    private void setupSpinners() {
        List<String> carModels = new ArrayList<String>();

        // The shared list must be loaded before this view is created. A null list throws here,
        // while an empty one leaves the spinner empty and vehicleModel null; each entry's
        // description becomes one item, in list order.
        carListResponseList = TerminalDetails.carListResponseList;
        for (int i = 0; i < carListResponseList.size(); i++) {
            carModels.add(carListResponseList.get(i).getDescription());
            System.out.println("Cars:" + carModels);

        }


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(contextWeakReference.get(), android.R.layout.simple_spinner_item, carModels);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        etVehicleModel.setAdapter(dataAdapter);
        // The spinner shows the first model before any pick, so that model is sent unless another
        // is picked.
        if (!carModels.isEmpty()) {
            vehicleModel = carModels.get(0);
        }

        // The selected description is stored as vehicleModel and passed on to the Customer.
        etVehicleModel.setOnItemSelectedListener((view, position, id, item) -> {

           // The item is the picked description text; String.valueOf would turn a null item into
           // the text "null".
           vehicleModel =  String.valueOf(item);
            System.out.println("POSITION:" + vehicleModel);
        });
    }

    /**
     * The parameter is a SignupActivity, which must implement OnFragmentNavigationRequestListener
     * for this assignment to compile.
     */
    public void setOnFragmentNavigationRequestListener(SignupActivity callback) {
        mCallback = callback;
    }

    /**
     * One handler serves both the sign-up button and the existing-user link, chosen by view id.
     */
    @OnClick({R.id.buttonSignUp, R.id.exisitngUser_signUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSignUp:

                // Every field is trimmed, passwords included, so " abc" and "abc " count as a
                // match and "abc" is what gets sent.
                email = etEmail.getText().toString().trim();
                fName = etFName.getText().toString().trim();
                lName = etLName.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                confirmPassword = inputConfirmPassword.getText().toString().trim();
                phoneNumber = etPhoneNumber.getText().toString().trim();
                plateNumber = etPlateNumber.getText().toString().trim();


                // This is the only check made here: two empty passwords match, and every other
                // field goes on unchecked to presenter.validateSignUpCredentials.
                if (password.equals(confirmPassword)) {
                    Customer customer = getCustomer(email, fName, lName, password, phoneNumber, plateNumber, vehicleModel);
                    presenter.validateSignUpCredentials(customer);
                } else {
                    alert("Error", "Password does not match");
                }


                break;
            case R.id.exisitngUser_signUp:
                Intent intent = new Intent(contextWeakReference.get(), SignInActivity.class);
                // Clears the task so that the sign-in screen starts as a fresh root. CLEAR_TASK
                // needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().finish();
                startActivity(intent);
                break;
        }
    }

    private Customer getCustomer(String email, String fName, String lName, String password, String phoneNumber, String plateNumber, String vehicleModel) {
        return new Customer(email, fName, lName, password, phoneNumber, plateNumber, vehicleModel);
    }

    private void initializeWidgets(View rootView) {
        // The dialog is built once, cannot be cancelled, and is reused by showProgress,
        // hideProgress and updateProgress, so it must exist before the presenter's first callback.
        progressDialog = new SpotsDialog.Builder()
                .setContext(contextWeakReference.get())
                .setTheme(R.style.Custom)
                .setCancelable(false)
                .build();
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(contextWeakReference.get(), SignInActivity.class);
        mCallback.navigateActivity(intent, true);
    }

    @Override
    public void destroyFragment() {
        // Swaps a new SigninFragment in through the host instead of starting an activity.
        SigninFragment signinFragment = SigninFragment.newInstance();
        mCallback.navigateFragment(signinFragment, null);
    }

    @Override
    public void alert(String title, String message) {
        AlertDialogUtilites.alert(contextWeakReference.get(), title, message, true);
    }

    @Override
    public void alert2(String title, String message, String buttonLabel, DialogInterface.OnClickListener listener) {

    }

    /**
     * Back presses and outside touches cannot close this dialog; only OK closes it, and OK also
     * starts SignInActivity without finishing this activity.
     */
    @Override
    public void alert2(String title, String message, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(contextWeakReference.get());
        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_jac_launcher)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        System.out.println("GOT HERE!!!");
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

    @Override
    public void showToast(String message) {
        AlertDialogUtilites.showToast(contextWeakReference.get(), message);
    }

    @Override
    public void showProgress(String message) {
        AlertDialogUtilites.showProgress(contextWeakReference.get(), progressDialog, message, true, true);
    }

    @Override
    public void hideProgress() {
        AlertDialogUtilites.hideProgress(contextWeakReference.get(), progressDialog, true);
    }

    @Override
    public void updateProgress(String message) {
        // Sets the text on the dialog directly instead of going through AlertDialogUtilites, so it
        // acts on the dialog built in initializeWidgets.
        progressDialog.setMessage(message);
    }

    @Override
    public int getBackPriority() {
        return 0;
    }

    /**
     * Returning true marks the back press as handled, so the default back behaviour does not run;
     * the host is asked to open sign-in instead.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent(contextWeakReference.get(), SignInActivity.class);
        mCallback.navigateActivity(intent, true);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, so no widget may be used after this; the
        // presenter is not told.
        unbinder.unbind();

    }


}
