/*
 * Adapts Retrofit's callback to the app's OnFetchData listener so that success and failure both
 * reach it as a dao Response. On failure it hides the docked activity's loader and picks a
 * user-facing message from network state and exception type. If that message is set and an
 * activity is docked, it shows an error dialog before calling the listener. On success the body
 * passes straight through, and a null body becomes a central-server error response.
 */
package com.normevo.whispering.newdesign.retrofit;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.api.retrofit.CallbackAdapter;
import com.normevo.whispering.utils.Utilities;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;

public class RetrofitCallback implements Callback<Response> {
    public static String NETWORK_ERROR_CONNECTION_TIMOEUT = "The service is temporarily down. Please contact the Club or try again later.";
    public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "No Internet Connection";
    public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
    public static String NETWORK_ERROR_SERVER_DOWN = "Server is not responding, please try again later.";
    public static String ERROR_401 = "You are not allowed to access these service.";
    /**
     * May be null; results are then dropped, though a failure dialog can still show.
     */
    OnFetchData callBack;
    public RetrofitCallback(OnFetchData callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        try{
            if (BaseApplication.dockActivity!=null){
                BaseApplication.dockActivity.hideLoader();
            }
            com.normevo.whispering.dao.Response response = new com.normevo.whispering.dao.Response();
            // Order matters: no network beats every exception type, then a ConnectException with a
            // configured client puts that client's name before the club-server error.
            if (!Utilities.isNetworkAvailable(BaseApplication.getAppContext())){
                response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
            }else if (e!=null && e instanceof ConnectException && Configuration.getInstance().getClient() != null) {
                response.setErrorMessage(Configuration.getInstance().getClient().getClientName() +" "+ CallbackAdapter.CLUB_SERVER_ERROR);
            }else if(e!=null && (e instanceof SocketTimeoutException || e instanceof ConnectException)){
                if (e.getMessage()!=null) {
                    if (e.getMessage().contains("hub-one.example") || e.getMessage().contains("hub-two.example")) {
                        response.setErrorMessage(CallbackAdapter.CENTRAL_SERVER_ERROR);
                    } else {
                        response.setErrorMessage(CallbackAdapter.TIME_OUT_ERROR);
                    }
                }
            }else if (e.getCause() instanceof ConnectException){
                response.setErrorMessage(RetrofitCallback.NETWORK_ERROR_NO_INTERNET_CONNECTION);
            }else if(e.getCause() instanceof UnknownHostException){
                response.setErrorMessage(e.getMessage());
            }else if(e.getMessage()==null){
                response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
            }else{
                response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
            }

            // No dialog when no message was set, such as a timeout with a null message; the
            // listener is still called below.
            if(response.getResponseMessage()!=null && BaseApplication.dockActivity!=null)
            {
                BaseApplication.dockActivity.showDialogError(response.getResponseMessage(),null);
            }
            if (callBack!= null){
                callBack.receivedData(response);
            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void onResponse(Call<com.normevo.whispering.dao.Response> call, retrofit2.Response<com.normevo.whispering.dao.Response> response) {
        try{
            if (callBack!=null) {
                // Retrofit leaves body() null for non-2xx replies and empty bodies; the error body
                // is only logged, and the listener gets a fresh Response with the central-server
                // error.
                if (response.body()!=null) {
                    callBack.receivedData(response.body());
                } else {
                    Utilities.log("CALLBACK ADAPTER",String.valueOf(response.errorBody()));
                    com.normevo.whispering.dao.Response response1 = new com.normevo.whispering.dao.Response();
                    response1.setErrorMessage(CallbackAdapter.CENTRAL_SERVER_ERROR);
                    callBack.receivedData(response1);
                }
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }
}
