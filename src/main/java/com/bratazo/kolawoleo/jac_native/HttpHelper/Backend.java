/*
 * Wraps the app's HTTP calls to the car service backend as static methods that block the calling
 * thread until a reply, an error or a timeout. Two transports are mixed: CarList, agentSetup,
 * CarServiceLocations, GetSparePartsList, CarShowroom and GetDealers share one lazily built
 * OkHttpClient, while signIn, forgotPassword and scheduleCarService go through HttpConnect.get.
 * Path suffixes, the bearer token, the customer id and the coordinates are read from static fields
 * of TerminalDetails at call time, so those fields must be filled before the matching call. Some
 * methods also write a status back into TerminalDetails.resCode. Results come back as raw response
 * strings, null, or sentinel strings for connection failures.
 */
package com.bratazo.kolawoleo.jac_native.HttpHelper;

import android.util.Log;

import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.model.Customer;
import com.bratazo.kolawoleo.jac_native.model.car_servicing.request.CarServicingRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class Backend
{
    /**
     * Shared by every OkHttp-based method here and created by whichever of them runs first; each
     * repeats the same null check, so all get the same 30 second connect and read timeouts.
     */
    private static OkHttpClient client;
    /**
     * Added to the client as an interceptor; no logging level is set on it here.
     */
    private static HttpLoggingInterceptor httpLoggingInterceptor;
    //CARTYPE API CALL
    public static String CarList()
    {
        // Lazy setup identical to the other OkHttp methods, so the order in which they are first
        // called does not change how the client is configured.
        if (client == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        // Unlike the other endpoints, this path takes no suffix from TerminalDetails, and the
        // request carries no Authorization header.
        String url = "http://carservice.example:7080/api/cartype/all";

        Log.e(Utility.TAG,url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Content-Type", "application/json")
                .build();
        Call call = client.newCall(request);
        Log.e(Utility.TAG,"Call made");
        // An IOException from execute is only printed, leaving response null, so a null return
        // means no response arrived at all, as opposed to an HTTP error status.
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        String message;
        int code;
        String res = null;
        // Both branches return the body text and differ only in logging order, so a caller cannot
        // tell a 404 body from a 200 body by the return value alone.
        if (response.isSuccessful()) {
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
            try {
                // body().string() reads the whole body and closes it, so it can be taken only
                // once; if reading fails, res stays null.
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.e(Utility.TAG, String.valueOf(res));
        }
        else {
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(Utility.TAG, String.valueOf(res));
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
        }

        return res;
    }


    //POST AGENT SETUP API
    public static String agentSetup(android.content.Context context, Customer customer) throws JSONException, IOException
    {
        // The path suffix comes from TerminalDetails.userSetup and is appended to the fixed
        // customer base URL.
        String url = "http://carservice.example:7080/api/customer" + TerminalDetails.userSetup;
        if (client == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        MediaType mediaType = MediaType.parse("application/json");
        // The keys put below are the JSON field names the server receives; with org.json, putting
        // a null value removes the key, so any null Customer field is left out of the body rather
        // than sent as null.
        JSONObject json = new JSONObject();

        //EXTRACT VARIABLES

        json.put("email", customer.getEmail());
        json.put("firstName", customer.getFirstName());
        json.put("lastName", customer.getLastName());
        json.put("password", customer.getPassword());
        json.put("phoneNumber", customer.getPhoneNumber());
        json.put("plateNumber", customer.getPlateNumber());
        json.put("vehicleModel", customer.getVehicleModel());

        // RequestBody.create with a media type that has no charset encodes the string as UTF-8.
        RequestBody body = RequestBody.create(mediaType, json.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
        String message;
        int code;
        // Unlike CarList, execute is not wrapped here, so a network failure reaches the caller as
        // the declared IOException.
        Response response = client.newCall(request).execute();
        String res = null;
        if (response.isSuccessful()) {
            code =  response.code();
            // The status is stored for callers in both branches, for example 200 on success or 400
            // on a rejected request, since the returned body alone does not carry it.
            TerminalDetails.resCode = code;
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
            res = response.body().string();
            Log.e(Utility.TAG, res);
        }
        else {
            // The error body is read first and returned exactly like a success body.
            res = response.body().string();
            Log.e(Utility.TAG, res);
            code =  response.code();
            TerminalDetails.resCode = code;
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
        }

        return res;

    }


    //LOGIN TO FIND USER IN BACKEND
    public static String signIn(String username, String password)
    {
        // Header map handed to HttpConnect.get, which copies each entry onto the connection.
        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.put("Content-Type", "application/json");

        String response = null;
        try {
            JSONObject json = new JSONObject();


            json.put("email",username);
            json.put("password",password);

            // HttpConnect.get returns null for every status other than 200, so a 401, a 500 or
            // even a 201 all turn into the credentials message below.
            response = HttpConnect.get("http://carservice.example:7080/api/customer" + TerminalDetails.userLogin, json.toString(), "POST", propertyMap);
            if(response == null)
            {
                response = "Invalid Credentials entered";
            }
        } catch (ConnectException ce)
        {
            ce.printStackTrace();
            response = "4000";
        }
        catch (SocketTimeoutException se)
        {
            se.printStackTrace();
            response = "400";
        }
        catch (Exception e) {
            // Any other failure, including a malformed URL or a JSONException, yields an empty
            // string.
            response = "";
            e.printStackTrace();
        }

        return response;
    }

    //FORGOT PASSWORD RECOVERY
    public static String forgotPassword(android.content.Context context, String email)
    {

        // Starts empty, so an exception outside the two handled types leaves "" as the result;
        // unlike signIn, a non-200 reply comes back as null rather than being replaced by a
        // message.
        String response = "";
        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.put("Content-Type", "application/json");

        try {
            JSONObject json = new JSONObject();
            //EXTRACT VARIABLES
            json.put("email",email);


            System.out.println("Body: " + json.toString());

            // The URL joins two TerminalDetails segments, passwordApi and then forgotPasswordPath,
            // onto the customer base.
            response = HttpConnect.get("http://carservice.example:7080/api/customer" + TerminalDetails.passwordApi+ TerminalDetails.forgotPasswordPath, json.toString(), "POST", propertyMap);

        } catch (ConnectException ce)
        {
            ce.printStackTrace();
            response = "4000";
        }
        catch (SocketTimeoutException se)
        {
            se.printStackTrace();
            response = "400";
        }
        catch (Exception e) {
            e.printStackTrace();
        }




        return response;
    }

    //POST to schedule car service on the Network
    public static com.bratazo.kolawoleo.jac_native.model.response.Response scheduleCarService(CarServicingRequest carServicingRequest)
    {
        String response = "";
        Map<String, String> propertyMap = new HashMap<String, String>();
        propertyMap.put("Content-Type", "application/json");
        // The token is read when this runs, so whatever TerminalDetails.token_number holds at that
        // moment is sent.
        propertyMap.put("Authorization", "Bearer "+TerminalDetails.token_number);

        try {
            // customerId comes from TerminalDetails rather than from the request object; the other
            // four fields come from the request.
            JSONObject json = new JSONObject();

            //EXTRACT VARIABLES
            json.put("customerId", TerminalDetails.customerId);
            json.put("serviceUsername",carServicingRequest.getServiceUsername());
            json.put("vehicleType",carServicingRequest.getVehicleType());
            json.put("notificationTime",carServicingRequest.getNotificationTime());
            json.put("date",carServicingRequest.getDate());

            System.out.println("Body: " + json.toString());

            // Posted to the bookService suffix with the token header; the reply body is kept as a
            // plain string.
            response = HttpConnect.get("http://carservice.example:7080/api/customer" + TerminalDetails.bookService, json.toString(), "POST", propertyMap);

        } catch (ConnectException ce)
        {
            ce.printStackTrace();
            response = "4000";
        }
        catch (SocketTimeoutException se)
        {
            se.printStackTrace();
            response = "400";
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The outcome is packed into the model Response. resCode is 0 on every path, and
        // resDescription holds the body, null for a non-200 status, "4000", "400" or "", so
        // callers must inspect the string.
        com.bratazo.kolawoleo.jac_native.model.response.Response response1 = new com.bratazo.kolawoleo.jac_native.model.response.Response();
        response1.setResCode(0);
        response1.setResDescription(response);
        return response1;
    }


    //GET api to get car service locations
    public static String CarServiceLocations()
    {
        if (client == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        // Same flow as CarList, but with a TerminalDetails path suffix and the bearer token header
        // added.
        String url = "http://carservice.example:7080/api/customer" + TerminalDetails.carserviceLocations;

        Log.e(Utility.TAG,url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer "+TerminalDetails.token_number)
                .build();
        Call call = client.newCall(request);
        Log.e(Utility.TAG,"Call made");
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        String message;
        int code;
        String res = null;
        if (response.isSuccessful()) {
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.e(Utility.TAG, String.valueOf(res));
        }
        else {
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(Utility.TAG, String.valueOf(res));
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
        }

        return res;
    }

    /**
     * Authenticated GET with the same behaviour as CarServiceLocations: null when no response
     * arrives, and the body for any status.
     */
    public static String GetSparePartsList()
    {
        String url = "http://carservice.example:7080/api/customer" + TerminalDetails.sparePartList;
        if (client == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }

        Log.e(Utility.TAG,url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer "+TerminalDetails.token_number)
                .build();
        Call call = client.newCall(request);
        Log.e(Utility.TAG,"Call made");
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        String message;
        int code;
        String res = null;
        if (response.isSuccessful()) {
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.e(Utility.TAG, String.valueOf(res));
        }
        else {
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(Utility.TAG, String.valueOf(res));
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
        }
        // Clears the shared status after any response, success or error; the early null return
        // skips this and leaves whatever an earlier call stored.
        TerminalDetails.resCode = 0;

        return res;
    }

    /**
     * Same as GetSparePartsList, but against the showroom base with TerminalDetails.carList as the
     * path.
     */
    public static String CarShowroom()
    {
        String url = "http://carservice.example:7080/api/showroom" + TerminalDetails.carList;
        if (client == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }

        Log.e(Utility.TAG,url);

        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer "+TerminalDetails.token_number)
                .build();
        Call call = client.newCall(request);
        Log.e(Utility.TAG,"Call made");
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        String message;
        int code;
        String res = null;
        if (response.isSuccessful()) {
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.e(Utility.TAG, String.valueOf(res));
        }
        else {
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(Utility.TAG, String.valueOf(res));
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
        }
        // As in GetSparePartsList, resCode is reset to 0 only when a response arrived.
        TerminalDetails.resCode = 0;

        return res;
    }

    /**
     * POSTs the stored coordinates and the given product id. A JSONException from building the
     * body reaches the caller, while network errors are swallowed and give null.
     */
    public static String GetDealers(String productId) throws JSONException {
        if (client == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        String url = "http://carservice.example:7080/api/dealers" + TerminalDetails.dealersInfo;
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        // lat and lng are read from TerminalDetails at call time, so they must be set before this
        // method runs.
        json.put("lat",TerminalDetails.latitude);
        json.put("lng",TerminalDetails.longitude);
        json.put("productId",productId);
        System.out.println("Body: " + json.toString());

        RequestBody body = RequestBody.create(mediaType, json.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer "+TerminalDetails.token_number)
                .build();
        Call call = client.newCall(request);
        Log.e(Utility.TAG,"Call made");
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        String message;
        int code;
        String res = null;
        if (response.isSuccessful()) {
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.e(Utility.TAG, String.valueOf(res));
        }
        else {
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(Utility.TAG, String.valueOf(res));
            code = response.code();
            Log.e(Utility.TAG, "Code: " + code);
            message = response.message();
            Log.e(Utility.TAG, "Message: " + message);
        }
        // Unlike agentSetup, this method leaves TerminalDetails.resCode untouched.
        return res;
    }
}
