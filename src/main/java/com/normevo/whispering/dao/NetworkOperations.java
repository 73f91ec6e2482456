/*
 * Base class for network data managers. It hands out WebServices instances for the client's
 * services root or a given URL, but only after a connectivity check. It wraps callbacks in
 * adapters, and it decodes JSON payloads before the caller's callback sees them. When a service
 * cannot be built, the callback receives a locally made failure response; offline, the dock
 * activity's loader is hidden instead.
 */
package com.normevo.whispering.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.api.retrofit.CallbackAdapter;
import com.normevo.whispering.dao.api.retrofit.CallbackAdapterWithoutDialogs;
import com.normevo.whispering.dao.api.retrofit.WebServiceFactory;
import com.normevo.whispering.dao.api.retrofit.WebServices;
import com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.whispering.newdesign.retrofit.RetrofitCallback;
import com.normevo.whispering.newdesign.retrofit.RetrofitWebServices;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import retrofit2.Call;

public class NetworkOperations {
    /**
     * Each getCallBack or getCallbackAdapterWithoutDialogs call replaces these fields, so they
     * hold only the latest adapter.
     */
    CallbackAdapter callbackAdapter;
    CallbackAdapterWithoutDialogs callbackAdapterWithoutDialogs;
    /**
     * Used only by the base-URL get, which shows it as a toast when offline.
     */
    protected final String ERROR_INTERNET_NOT_AVAILABLE="Network not connected. Please check your Internet Connection or try again";
    Client client;

    public NetworkOperations(Client client)
    {
        this.client=client;
    }


    /**
     * Online, a failure to build the service sends noResponse to the callback and returns null, so
     * callers must check for null. Offline, no message is shown and the callback is not called.
     * The loader is hidden and a service is still returned, or null without a dock activity.
     */
    public WebServices get(OnFetchData callBack)
    {
        if(isNetworkAvailable(BaseApplication.getAppContext())) {
            WebServices webServices = null;
            try {
                webServices = WebServiceFactory.getInstance().getWebServices(client.getServicesRoot());
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                callBack.receivedData(noResponse());
            }
            return webServices;
        }
        else {
            if(BaseApplication.dockActivity!=null) {
                BaseApplication.dockActivity.hideLoader();
                return WebServiceFactory.getInstance().getWebServices(client.getServicesRoot());
            }
            else
                return null;
        }

    }

    /**
     * The timeout applies only on the online path; offline, the dock activity case returns the
     * default service without it.
     */
    public WebServices get(OnFetchData callBack, long seconds)
    {
        if(isNetworkAvailable(BaseApplication.getAppContext())) {
            WebServices webServices = null;
            try {
                // Logs the services root at error level on every call.
                Log.e("Server URL",client.getServicesRoot());
                webServices = WebServiceFactory.getInstance().getWebServices(client.getServicesRoot(),seconds);
            } catch (Exception e) {
                Utilities.log(e);
                callBack.receivedData(noResponse());
            }
            return webServices;
        }
        else {
            if(BaseApplication.dockActivity!=null) {
                BaseApplication.dockActivity.hideLoader();
                return WebServiceFactory.getInstance().getWebServices(client.getServicesRoot());
            }
            else
                return null;
        }

    }

    /**
     * Uses the given URL instead of the client's services root. Offline, it shows the toast, hides
     * the loader and returns null. Online failures return null before the loader line is reached.
     */
    public WebServices get(OnFetchData callBack,String baseUrl)
    {
        if(isNetworkAvailable(BaseApplication.getAppContext())) {
            WebServices webServices = null;
            try {
                webServices = WebServiceFactory.getInstance().getWebServices(baseUrl);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                callBack.receivedData(noResponse());
            }
            return webServices;
        }
        else
        {
            showMessage(BaseApplication.getAppContext(),ERROR_INTERNET_NOT_AVAILABLE);
        }
        if(BaseApplication.dockActivity!=null)
            BaseApplication.dockActivity.hideLoader();
        return null;
    }

    public CallbackAdapter getCallBack(OnFetchData callBack)
    {
            // A new adapter is created on every call and bound to the given callback.
            callbackAdapter=new CallbackAdapter();
            callbackAdapter.setCallBack(callBack);
            return callbackAdapter;
    }
    public CallbackAdapterWithoutDialogs getCallbackAdapterWithoutDialogs(OnFetchData onFetchData) {
        callbackAdapterWithoutDialogs=new CallbackAdapterWithoutDialogs();
        callbackAdapterWithoutDialogs.setCallBack(onFetchData);
        return callbackAdapterWithoutDialogs;
    }

    /**
     * Wraps the caller's callback so the payload is decoded into the type (a list when the server
     * sends one) first.
     */
    protected OnFetchData parsing(final OnFetchData callback, final Class<?> type) {
        return new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unlike enqueue, this decodes the payload even when the response is not valid.
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), type));
                callback.receivedData(response);
            }
        };
    }

    /**
     * Retrofit 2 service of the new design's calls; a new proxy is built on every call.
     */
    protected RetrofitWebServices service() {
        return RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
    }

    /**
     * Enqueues a Retrofit 2 call; only a valid payload is decoded into the class before it reaches
     * the callback.
     */
    protected void enqueue(Call<Response> call, final Class<?> cls, final OnFetchData onFetchData) {
        call.enqueue(new RetrofitCallback(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), cls));
                }
                onFetchData.receivedData(response);
            }
        }));
    }


    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable. A network that is only connecting also returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    protected Response noResponse()
    {
        // Built locally with a fixed code and message, so no server round trip is needed.
        Response response=new Response();
        response.setResponseCode("04");
        response.setResponseMessage("Invalid Operation");
        return response;
    }

    protected void showMessage(Context context,String message)
    {
        // No toast appears for a null context or a null or empty message.
        if(context!=null&&message!=null&&!message.isEmpty())
        {
            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
        }
    }


}
