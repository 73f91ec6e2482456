/*
 * Retrofit callback with the same failure classification as CallbackAdapter, but it reports only
 * through the optional OnFetchData and Android logging, never a dialog. It still hides the shared
 * loader on every failure. A reply without a body becomes a Response with the generic outage text
 * rather than the central-server text. There is only the implicit no-arg constructor, so
 * setCallBack must be called before the call completes or results are dropped.
 */
package com.normevo.whispering.dao.api.retrofit;

import android.util.Log;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.utils.Utilities;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.Callback;
import retrofit.Retrofit;

public class CallbackAdapterWithoutDialogs implements Callback<Response> {

	public static String NETWORK_ERROR_CONNECTION_TIMOEUT= "The service is temporarily down. Please contact the Club or try again later.";
	public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "Network not connected. Please check your internet connection and try again.";
	public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
	public static String NETWORK_ERROR_SERVER_DOWN = "Server is not responding, please try again later.";
	public static String ERROR_401 = "You are not allowed to access these service.";
    /**
     * These three messages are private here, unlike their public counterparts in CallbackAdapter,
     * so only this class reads them.
     */
    private static String CENTRAL_SERVER_ERROR = "Central Server is down or not reachable.";
    private static String TIME_OUT_ERROR = "Web Service response timeout. Please try again later.";
    private static String CLUB_SERVER_ERROR="server is down or not reachable.";
    public static String INVALID_CLUB_ID = "You have entered an Invalid Club Id, Please enter the correct one.";

	private OnFetchData callBack;

    public OnFetchData getCallBack() {
        return callBack;
    }

    @Override
    public void onFailure(Throwable error) {
	   try{
           // The loader is hidden even though no dialog follows.
           if (BaseApplication.dockActivity != null) {
               BaseApplication.dockActivity.hideLoader();
           }
           Response response = new Response();

           // With no network, the no-connection text is chosen before the error type is
           // considered.
           if (!Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
               response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
           } else if (error != null && error instanceof ConnectException && Configuration.getInstance().getClient()!=null) {
               // With a client named "Demo", this gives "Demo server is down or not reachable.".
               response.setErrorMessage(Configuration.getInstance().getClient().getClientName()+" "+CLUB_SERVER_ERROR);
           } else if (error != null && (error instanceof SocketTimeoutException || error instanceof ConnectException)) {
               // A null message leaves the Response without an error message from this branch.
               if(error.getMessage()!=null){
                   if(error.getMessage().contains("centralserver.vendor.example")||error.getMessage().contains("plus.clubvendor.example"))
                       response.setErrorMessage(CENTRAL_SERVER_ERROR);
                   else
                       response.setErrorMessage(TIME_OUT_ERROR);
               }
           }else if (error.getCause() instanceof ConnectException) {
               // A null error throws on this dereference and ends in the catch below, so the
               // callback is skipped.
               response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
           } else if (error.getCause() instanceof UnknownHostException) {
               // An unknown host cause passes the exception's own message through unchanged.
               response.setErrorMessage(error.getMessage());
           } else {
               if(error.getMessage() == null){
                   response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
               }else {
                   response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
               }
           }
           // The callback is called before the message is logged, so an exception thrown by the
           // callback skips the log line and lands in the catch.
           if(callBack!=null){
               callBack.receivedData(response);
           }
           if (response.getResponseMessage() != null) {
               Log.e(CallbackAdapterWithoutDialogs.class.getSimpleName(), response.getResponseMessage());
           }
       }catch (Exception ex){
           // The check keeps a message-less exception from being handed to Log.e.
           if(ex.getMessage()!= null)
           Log.e(CallbackAdapterWithoutDialogs.class.getSimpleName(),ex.getMessage());
       }
	}

	@Override
	public void onResponse(retrofit.Response<Response> response, Retrofit arg1) {
		if(callBack!=null){
            // body() is null for unsuccessful HTTP statuses, which then get a synthetic error
            // Response.
            if(response.body()!=null) {
                callBack.receivedData(response.body());
            }else{
                Log.e("CALLBACK ADAPTER",String.valueOf(response.errorBody()));
                Response customErrorResponse = new Response();
                // Uses the generic outage text here, where CallbackAdapter uses the central-server
                // text.
                customErrorResponse.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
                callBack.receivedData(customErrorResponse);
            }
		}
	}

    public void setCallBack(OnFetchData callBack) {
        this.callBack = callBack;
    }
}
