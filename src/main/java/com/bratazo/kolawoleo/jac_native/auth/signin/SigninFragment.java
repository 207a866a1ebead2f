/*
 * Sign-in screen. It reads the email and password and hands them to a SigninPresenterImpl built
 * over a SigninInteractorImpl. It then acts as the SigninView through which the presenter reports
 * progress, alerts, toasts and a successful login. Navigation to sign-up, forgot-password and the
 * home screen goes through the listener that SignInActivity sets in onAttachFragment, so mCallback
 * must be set before any click. ButterKnife binds the views in onCreateView and clears them in
 * onDestroyView, after the presenter has been stopped.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.bratazo.kolawoleo.jac_native.auth.ForgotPassword.ForgotPasswordFragment;
import com.bratazo.kolawoleo.jac_native.auth.signup.SignupActivity;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

import java.lang.ref.WeakReference;

import net.skoumal.fragmentback.BackFragment;

public class SigninFragment extends Fragment implements BackFragment,SigninView{

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null by unbind in
     * onDestroyView, so they are usable only between the two.
     */
    @BindView(R.id.forgotPassword_login)
    TextView btnForgotPassword;
    @BindView(R.id.buttonLogin)
    Button btnLogin;
    @BindView(R.id.newUser_login)
    TextView btnNewUser;
    @BindView(R.id.input_email)
    TextInputEditText inputEmail;
    @BindView(R.id.input_email_wrapper)
    TextInputLayout inputEmailWrapper;
    @BindView(R.id.input_password)
    TextInputEditText inputPassword;
    @BindView(R.id.input_password_wrapper)
    TextInputLayout inputPasswordWrapper;
    @BindView(R.id.signin_root_wrapper)
    RelativeLayout signinRootWrapper;
    @BindView(R.id.signin_wrapper)
    LinearLayout signinWrapper;
    @BindView(R.id.tashie_loader)
    TashieLoader tashieLoader;
    Unbinder unbinder;
    private String mEmail;
    private String mPassword;
    private SigninPresenter presenter;
    /**
     * Captured in onCreateView; each get() returns null once its referent has been collected.
     */
    private WeakReference<Context> contextWeakReference;
    WeakReference<Fragment> fragmentWeakReference;
    private WeakReference<Activity> activityWeakReference;
    private OnFragmentNavigationRequestListener mCallback;
    private TashieLoader mTashie;

    public SigninFragment() {
        // Required empty public constructor
    }
    /**
     * Sets an empty Bundle so getArguments is non-null; SignInActivity creates the fragment with
     * the plain constructor instead.
     */
    public static SigninFragment newInstance() {
        SigninFragment fragment = new SigninFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);

        fragmentWeakReference= new WeakReference<>(this);
        contextWeakReference = new WeakReference<>(getContext());
        activityWeakReference = new WeakReference<>(getActivity());

        // The presenter is built before the views are bound; it reaches them only through this
        // fragment's SigninView methods.
        presenter = new SigninPresenterImpl(this,new SigninInteractorImpl(contextWeakReference));
        unbinder = ButterKnife.bind(this, view);

        initializeDialog();

        return view;
    }

    private void initializeDialog() {
    }

    /**
     * Takes SignInActivity rather than the listener interface, so only that activity can register
     * itself.
     */
    public void setOnFragmentNavigationRequestListener(SignInActivity callback) {
        mCallback = callback;
    }

    @OnClick({R.id.buttonLogin, R.id.newUser_login, R.id.forgotPassword_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                // Both values are trimmed, so leading and trailing spaces in the password are
                // dropped before login.
                mEmail = inputEmail.getText().toString().trim();
                mPassword = inputPassword.getText().toString().trim();
                presenter.login(mEmail,mPassword);
                break;
            case R.id.newUser_login:
                // false adds no clearing flags, but SignInActivity still finishes before starting
                // the sign-up activity.
                Intent intent =new Intent(contextWeakReference.get(), SignupActivity.class);
                mCallback.navigateActivity(intent,false);
            break;
            case R.id.forgotPassword_login:
                ForgotPasswordFragment forgotPasswordFragment = ForgotPasswordFragment.newInstance();

                // With null, the new fragment keeps the empty arguments that newInstance set.
                mCallback.navigateFragment(forgotPasswordFragment,null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A login still running then finds no view, instead of the unbound fields.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void updateProgress(String message) {

    }

    @Override
    public void destroyFragment() {

    }

    @Override
    public void navigateToHome(LoginResponse loginResponse) {
        // putExtra accepts the LoginResponse only because it is Parcelable or Serializable;
        // HomeActivity reads it back under login_extra. true asks SignInActivity to add its
        // clearing flags.
        Intent homeIntent = new Intent(activityWeakReference.get(), HomeActivity.class);
        homeIntent.putExtra("login_extra", loginResponse);
        mCallback.navigateActivity(homeIntent, true);

    }

    @Override
    public void showProgress(String message) {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the loader shows, so no
        // second login can be started; hideProgress clears it.
        activityWeakReference.get().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        tashieLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        tashieLoader.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
        activityWeakReference.get().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    @Override
    public void alert(String title, String message) {
        AlertDialogUtilites.alert(contextWeakReference.get(), title, message,true);
    }

    @Override
    public void alert2(String title, String message, DialogInterface.OnClickListener onClickListener) {

    }

    @Override
    public void showToast(String message) {
        AlertDialogUtilites.showToast(contextWeakReference.get(), message);
    }

    @Override
    public int getBackPriority() {
        return 0;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
