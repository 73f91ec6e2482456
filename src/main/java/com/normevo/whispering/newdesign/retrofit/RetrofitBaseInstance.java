/*
 * Builds and caches one Retrofit instance whose base URL is the configured client's services root,
 * using a Jackson mapper and an OkHttp client with 30-second timeouts and body logging. If the
 * root is missing or empty, nothing is cached and the next call tries again.
 * clearWebServiceInstance drops the cache so the next call rebuilds it. Callers get null when
 * there is no instance or no network.
 */
package com.normevo.whispering.newdesign.retrofit;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.api.retrofit.Http3LoggingInterceptor;
import com.normevo.whispering.utils.Utilities;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitBaseInstance {

    /**
     * Shared by every caller; stays null until a client with a non-empty services root exists, and
     * becomes null again after clearWebServiceInstance.
     */
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;

    public static void clearWebServiceInstance() {
        if (retrofit != null) {
            retrofit = null;
        }
    }


    /*---Its a single tone so that we don't initialize again the same service.----*/
    public static Retrofit getRetrofitInstance() {
        try {
            if (retrofit == null) {
                ObjectMapper mapper = new ObjectMapper();
                // Lets Jackson read and write fields of any visibility directly, so model classes
                // need no getters or setters.
                mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new Http3LoggingInterceptor().setLevel(Http3LoggingInterceptor.Level.BODY))
                        .build();
                Client client = Configuration.getInstance().getClient();
                if(client!=null && client.getServicesRoot()!=null && !client.getServicesRoot().isEmpty()) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(client.getServicesRoot())
                            .addConverterFactory(JacksonConverterFactory.create(mapper))
                            .client(httpClient)
                            .build();
                }
            }
        } catch (Exception e) {
            // Any failure while building is only logged; retrofit then stays null and the check
            // below returns null.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        // Even a cached instance is withheld while the device reports no network, so callers must
        // treat null as "cannot call now".
        if(retrofit!=null && Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
            return retrofit;
        }
        return null;
    }


}
