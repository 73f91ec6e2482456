/*
 * Retrofit callback that turns each outcome of a call into a Response for an optional OnFetchData.
 * On failure it hides the shared loader and picks a user-facing message from the network state and
 * the Throwable's type, cause and message. It then shows that message in an error dialog when a
 * dockActivity exists, and finally passes the Response on. A reply with a body is forwarded
 * unchanged; one without a body is replaced by a Response carrying the central-server text.
 */
package com.normevo.whispering.dao.api.retrofit;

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

public class CallbackAdapter implements Callback<Response> {

	public static String NETWORK_ERROR_CONNECTION_TIMOEUT= "The service is temporarily down. Please contact the Club or try again later.";
	public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "Network not connected. Please check your internet connection and try again.";
	public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
	public static String NETWORK_ERROR_SERVER_DOWN = "Server is not responding, please try again later.";
	public static String ERROR_401 = "You are not allowed to access these service.";
	public static String CENTRAL_SERVER_ERROR = "Central Server is down or not reachable.";
    public static String TIME_OUT_ERROR = "Web Service response timeout. Please try again later.";
    public static String CLUB_SERVER_ERROR="server is down or not reachable.";
    public static String INVALID_CLUB_ID = "You have entered an Invalid Club Id, Please enter the correct one.";

	private OnFetchData callBack;

    /**
     * Leaves callBack null, so results are dropped until setCallBack is called.
     */
    public CallbackAdapter(){
        super();
    }


    public CallbackAdapter(OnFetchData callback) {
        this.callBack=callback;
    }

    public OnFetchData getCallBack() {
        return callBack;
    }

    @Override
    public void onFailure(Throwable error) {
	   // Wrapping the whole handler means an exception while building or showing the message is
	   // logged instead of escaping into Retrofit. In that case the callback is not reached.
	   try{
        if (BaseApplication.dockActivity != null) {
            BaseApplication.dockActivity.hideLoader();
        }
        Response response = new Response();

            // Connectivity is checked first, so with no network the no-connection text wins
            // whatever the error type.
            if (!Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
                response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
            } else if (error != null && error instanceof ConnectException && Configuration.getInstance().getClient()!=null) {
                // A ConnectException with a configured client prefixes the client name. For
                // example, a client named "Demo" gives "Demo server is down or not reachable.".
                response.setErrorMessage(Configuration.getInstance().getClient().getClientName()+" "+CLUB_SERVER_ERROR);
            } else if (error != null && (error instanceof SocketTimeoutException || error instanceof ConnectException)) {
                // Reached for timeouts, and for ConnectException only when no client is
                // configured. With a null message, this branch sets no error message at all.
                if(error.getMessage()!=null){
                    // The host names in the message choose between the central-server text and the
                    // generic timeout text.
                    if(error.getMessage().contains("centralserver.vendor.example")||error.getMessage().contains("plus.clubvendor.example"))
                    response.setErrorMessage(CENTRAL_SERVER_ERROR);
                    else
                    response.setErrorMessage(TIME_OUT_ERROR);
                }
            }else if (error.getCause() instanceof ConnectException) {
                // If error is null, this dereference throws, and the outer catch logs it, so the
                // callback is not called.
                response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
            } else if (error.getCause() instanceof UnknownHostException) {
                // For an unknown host cause, the exception's own message is used verbatim.
                response.setErrorMessage(error.getMessage());
            } else {
                if(error.getMessage() == null){
                    response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
                }else {
                    response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
                }
            }
            // The dialog is driven by getResponseMessage, and only when a dockActivity exists.
            if (response.getResponseMessage() != null) {
                if (BaseApplication.dockActivity != null) {
                    BaseApplication.dockActivity.showDialogError(response.getResponseMessage(), null);
                }
            }

        // The callback runs after the dialog is requested and receives the same Response.
        if(callBack!=null){
			callBack.receivedData(response);
		}
	}catch (Exception ex){
        Utilities.log(CallbackAdapter.class.getSimpleName(),ex.getMessage());
	}
	}

	@Override
	public void onResponse(retrofit.Response<Response> response, Retrofit arg1) {
		if(callBack!=null){
            // Retrofit leaves body() null for unsuccessful HTTP statuses, so error statuses take
            // the else branch.
            if(response.body()!=null) {
                callBack.receivedData(response.body());
            }else{
                Utilities.log("CALLBACK ADAPTER",String.valueOf(response.errorBody()));
                Response customErrorResponse = new Response();
                // No dialog is shown on this path, unlike onFailure; only the error body is
                // logged.
                customErrorResponse.setErrorMessage(CENTRAL_SERVER_ERROR);
                callBack.receivedData(customErrorResponse);
            }
		}
	}

    public void setCallBack(OnFetchData callBack) {
        this.callBack = callBack;
    }
}
