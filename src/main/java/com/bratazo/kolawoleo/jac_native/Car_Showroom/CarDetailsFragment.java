/*
 * Takes one showroom entry from the "cardetails" argument and loads its link in a WebView with
 * JavaScript and DOM storage on. After each page finishes, it injects a script that hides parts of
 * the site. Link taps inside the page go nowhere, and any load error pops the back stack. The host
 * activity must implement onFragmentLoaded, or attaching fails.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Unbinder;

import com.mapbox.mapboxsdk.http.HttpRequest;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.Listeners.onFragmentLoaded;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;

import java.lang.ref.WeakReference;

import net.skoumal.fragmentback.BackFragment;

/**
 * Shows one showroom entry's web page in a WebView; back navigation pops the back stack to the
 * showroom list.
 */
public class CarDetailsFragment extends Fragment implements BackFragment {


    HttpRequest httpRequest;

    WebView mWebView;
    Unbinder unbinder;
    private WeakReference<Context> contextWeakReference;
    private WeakReference<Activity> activityWeakReference;
    private CarshowroomResponse carshowroomResponse;
    private onFragmentLoaded listener;
    private OnFragmentNavigationRequestListener mCallback;

    public CarDetailsFragment() {

    }

    /**
     * Returns a fragment without arguments; the caller must call setArguments with a "cardetails"
     * parcel before the view is created, as CarShowroomFragment.fetchCarDetails does.
     */
    public static CarDetailsFragment newInstance() {
        return new CarDetailsFragment();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_car_details_website, container, false);

        if (getArguments() != null) {
            // The key must match the one fetchCarDetails uses when it builds the bundle.
            carshowroomResponse = getArguments().getParcelable("cardetails");
            System.out.println("Selected Car: " + carshowroomResponse);
        }
        mWebView = view.findViewById(R.id.webview);
        // With no arguments, or with an entry whose link is null, this throws while the view is
        // being created, so a "cardetails" entry with a link is required.
        String detailsLink = carshowroomResponse.getLink().toString();
        WebSettings webSettings = mWebView.getSettings();
        // Needed for the javascript: URL in onPageFinished to run, as well as for the site's own
        // scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL is handled, and nothing here loads it,
                // so tapping a link leaves the current page in place; only the loadUrl calls in
                // this class change what is shown.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Any load error leaves the screen at once, as the back button does.
                onBackPressed();
            }

            // Each statement takes element [0] of a class lookup, so if a page lacks one of those
            // classes the access throws and the statements after it in the function do not run;
            // the footer is both hidden and removed from the DOM.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide the site's header, footer, navigation and chat widget
                mWebView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('header')[0].style.display='none'; " +
                        "var element =  document.getElementsByClassName('footer area-bg')[0]; element.style.display='none';" +
                        "element.parentNode.removeChild(element);" +
                        "document.getElementsByClassName('navbar-toggle')[0].style.display='none';" +
                        "document.getElementsByClassName('section-isotope__header bg-grey')[0].style.display='none';" +
                        "document.getElementsByClassName('wrap_mW _show_1e _orinationRight_25 _showLogo_3q __jivoMobileButton')[0].style.display='none';" +
                        "document.getElementsByClassName('navbar-custom fixed-top')[0].style.display='none'; " +
                        "})()");
            }

        });

        // The client is set before this call so that the first load already gets the error and
        // finish callbacks.
        mWebView.loadUrl(detailsLink);

        return view;
    }

    /**
     * Pops the back stack to the showroom list that opened this page, so back there does not
     * return here, and returns true so the back event counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }

    public void setOnFragmentNavigationRequestListener(HomeActivity callback) {
        this.mCallback = callback;
    }

    /**
     * If the host activity does not implement onFragmentLoaded, the cast fails and a
     * ClassCastException naming the activity is thrown, so the fragment cannot attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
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
