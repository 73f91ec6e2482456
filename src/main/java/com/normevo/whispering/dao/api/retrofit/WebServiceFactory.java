/*
 * Builds Retrofit WebServices proxies, each on a fresh OkHttpClient with its own timeouts and a
 * body-level logging interceptor chosen by the base URL. Every client built is appended to a
 * static list, so removeAllCalls can later cancel their calls and forget them. The static client
 * and webServices fields always hold the most recently built pair. Callers get the shared factory
 * from getInstance, then request a proxy per base URL.
 */
package com.normevo.whispering.dao.api.retrofit;

import com.google.gson.Gson;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.member.MemberSession;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

public class WebServiceFactory {

    /**
     * The latest client built by either getWebServices overload; removeAllCalls only proceeds when
     * it is non-null, that is, after at least one build.
     */
    public static OkHttpClient client;
    private static WebServiceFactory webServiceFactory = null;
    private static WebServices webServices = null;
    /**
     * Every client built so far, appended by both overloads and emptied only by removeAllCalls, so
     * it grows with each call until then.
     */
    public static ArrayList<OkHttpClient> okHttpClients = new ArrayList<>();
    BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(BaseApplication.getAppContext());
    MemberSession memberSession = new MemberSession();
    Gson gson = new Gson();

    private WebServiceFactory() {
    }

    /**
     * Lazily creates the single shared factory on first call; later calls return that same
     * instance.
     */
    public static WebServiceFactory getInstance() {
        if (webServiceFactory == null) {
            webServiceFactory = new WebServiceFactory();
        }
        return webServiceFactory;
    }


    /**
     * Default overload with 60-second connect, read and write timeouts; each call builds a new
     * client and proxy rather than reusing earlier ones.
     */
    public WebServices getWebServices(String clientBaseUrl) {

        client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);

        // Base URLs containing either gateway host get the OkHttp logging interceptor; any other
        // URL gets CustomHttpInterceptor, both set to body level.
        if (clientBaseUrl.contains("gateway-one.example") || clientBaseUrl.contains("gateway-two.example")) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.interceptors().add(logging);

        } else {
            CustomHttpInterceptor logging = new CustomHttpInterceptor();
            logging.setLevel(CustomHttpInterceptor.Level.BODY);
            client.interceptors().add(logging);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(clientBaseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();
        // Tracked so removeAllCalls can cancel its calls later; the returned proxy also overwrites
        // the static webServices field.
        okHttpClients.add(client);
        webServices = retrofit.create(WebServices.class);
        return webServices;
    }


    /**
     * Same steps as the one-argument overload, but timeout, in seconds, applies to connect, read
     * and write; for example 30 gives 30-second limits on each.
     */
    public WebServices getWebServices(String clientBaseUrl, long timeout) {

        client = new OkHttpClient();
        client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        client.setReadTimeout(timeout, TimeUnit.SECONDS);
        client.setWriteTimeout(timeout, TimeUnit.SECONDS);

        if (clientBaseUrl.contains("gateway-one.example") || clientBaseUrl.contains("gateway-two.example")) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.interceptors().add(logging);

        } else {
            CustomHttpInterceptor logging = new CustomHttpInterceptor();
            logging.setLevel(CustomHttpInterceptor.Level.BODY);
            client.interceptors().add(logging);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(clientBaseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();
        okHttpClients.add(client);
        webServices = retrofit.create(WebServices.class);
        return webServices;
    }


    /**
     * Cancels calls tagged "calls" on each tracked client, then clears the list; it does nothing
     * when no client has been built yet. Exceptions are logged, not thrown, and if one occurs
     * before clear the list keeps its clients.
     */
    public void removeAllCalls() {

        try {
            if (client != null) {
                Iterator<OkHttpClient> iterator = okHttpClients.iterator();
                while (iterator.hasNext()) {
                    iterator.next().cancel("calls");
                }
                okHttpClients.clear();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
