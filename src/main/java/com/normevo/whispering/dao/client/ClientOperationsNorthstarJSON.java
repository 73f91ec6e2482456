/*
 * Network implementation of ClientOperations bound to one Client. Each request gets a service from
 * the inherited get(...), calls an endpoint and enqueues it with getCallBack. An inner OnFetchData
 * replaces the raw payload with a Theme, a Font list or a Client from NorthstarJSON before passing
 * the same Response to the caller. Loading by string either builds a Client locally from a full
 * URL or asks the server with a Basic credential. Storage-style methods return null or an empty
 * list, or answer with noResponse().
 */
package com.normevo.whispering.dao.client;

import android.util.Base64;
import android.util.Log;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.theme.Font;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ClientOperationsNorthstarJSON extends NetworkOperations implements  ClientOperations{
    /**
     * Also handed to the superclass; read here for its services root when loading by API key.
     */
    Client client;

    public ClientOperationsNorthstarJSON(Client client) {
        super(client);
        this.client=client;
    }

    @Override
    public void deleteClient(Client client) {

    }

    @Override
    public void getClientTheme(String clientServicesRoot, final OnFetchData callback) {
        // Converts the raw payload into a Theme in the same Response object before the caller's
        // callback runs.
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object theme = response.getResponse();
                response.setResponse((Theme) NorthstarJSON.getJsonEncodedObjectGson(theme, Theme.class));
                callback.receivedData(response);
            }
        };
        Log.i(this.getClass().getSimpleName(),"theme/get-mobile-app-theme/2");
        super.get(callback).getAppTheme().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getClientFontFamily(String clientServicesRoot, final OnFetchData callback) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object fonts = response.getResponse();
                // Unchecked cast: it relies on NorthstarJSON returning an ArrayList when given
                // Font.class.
                response.setResponse((ArrayList<Font>) NorthstarJSON.getJsonEncodedObjectGson(fonts, Font.class));
                callback.receivedData(response);
            }
        };
        Log.i(this.getClass().getSimpleName(),"theme/get-font-families/2");
        super.get(callback).getClientFontFamily().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public Client getDefaultClient() {
        // No default client is kept on the network side.
        return null;
    }

    @Override
    public List<Client> listClients() {
        // A new empty list on each call, never null.
        return new ArrayList<Client>();
    }

    @Override
    public void loadClient(int companyId,final OnFetchData callback) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object client = response.getResponse();
                response.setResponse((Client) NorthstarJSON.getJsonEncodedObject(client));
                callback.receivedData(response);
            }
        };
        // The integer is sent to the endpoint as a string. Its reply is converted with the
        // single-argument getJsonEncodedObject and cast to Client.
        super.get(callback).getClient(Integer.toString(companyId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadClient(String jsonWebServicesUrl,String  apiKey,final OnFetchData callback) {
        try {
            if (Utilities.isURL(jsonWebServicesUrl)) {
                // If the URL has no explicit port, the last ':' is the scheme's own colon. The
                // server substring's end then falls before its start and throws, which the catch
                // below turns into "Invalid Server Url".
                String protocol = jsonWebServicesUrl.substring(0, jsonWebServicesUrl.indexOf(":"));
                String clientServerName = jsonWebServicesUrl.substring(jsonWebServicesUrl.indexOf(protocol) +
                        protocol.length() + 3, jsonWebServicesUrl.lastIndexOf(":"));
                String clientServerPort = jsonWebServicesUrl.substring(jsonWebServicesUrl.indexOf(clientServerName) +
                        clientServerName.length() + 1, jsonWebServicesUrl.lastIndexOf("/"));
                String applicationName = jsonWebServicesUrl.substring(jsonWebServicesUrl.lastIndexOf(
                        "/")+1);
                Response response = new Response();
                response.setResponseCode("20");
                Client newClient = new Client();
                newClient.setClientName(jsonWebServicesUrl);
                newClient.setUniqueId(jsonWebServicesUrl);
                // The id is drawn at random from 0 to 999, so repeated loads of the same URL give
                // different ids.
                newClient.setClientId(new Random().nextInt(1000));
                newClient.setProtocol(protocol);
                newClient.setClientServer(clientServerName);
                newClient.setClientServerPort(Integer.parseInt(clientServerPort));
                newClient.setClientAdminEmail("admin@mail.example");
                newClient.setApplicationName(applicationName);
                newClient.setUrlExt("api/jsonws");
                newClient.setIsDataHolder(1);
                newClient.setStatus("Active");
                newClient.setVersion(1);
                newClient.setDataSourceType(1);
                newClient.setCompanyId(1);
                newClient.setSiteId(1);
                response.setResponse(newClient);
                callback.receivedData(response);
            }
            else{
                // Without a full URL, the string is used as the request path. The key is sent as
                // "Basic " plus its Base64 form, with NO_WRAP keeping it on one line.
                String servicesRoot = client.getServicesRoot();
                String encodedLongApikey= null;
                encodedLongApikey = "Basic " + Base64.encodeToString(apiKey.getBytes(),Base64.NO_WRAP);
                ArrayList<String> dataList = new ArrayList<String>();
                dataList.add(servicesRoot);
                dataList.add(encodedLongApikey);
                dataList.add(jsonWebServicesUrl);
                OnFetchData onFetchData = new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        Object client = response.getResponse();
                        response.setResponse((Client) NorthstarJSON.getJsonEncodedObjectGson(client, Client.class));
                        callback.receivedData(response);
                    }
                };
                // Only the encoded key and the path are passed to the endpoint; the reply is
                // converted into a Client.
                super.get(callback).dynamicCallGet(dataList.get(1),dataList.get(2)).
                        enqueue(super.getCallBack(onFetchData));
            }
        } catch (Exception e) {
            // Any exception in either branch ends here. That includes a bad port from parseInt, a
            // null key or a failure in building the request. The callback then gets code "00" with
            // an invalid-URL message.
            Response response = new Response();
            response.setResponseCode("00");
            response.setResponseMessage("Invalid Server Url");
            callback.receivedData(response);
        }
    }

    @Override
    public void ping(final OnFetchData callback) {
        // The payload passes through unchanged; the wrapper only forwards the response.
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object ping = response.getResponse();
                response.setResponse(ping);
                callback.receivedData(response);
            }
        };
        Log.i(this.getClass().getSimpleName(),"ping/simple");
        // Unlike the other requests, ping passes the extra value 10L to get.
        super.get(callback,10L).ping().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void saveClient(Client client ,OnFetchData callback) {
        // Nothing is stored; the callback gets noResponse() synchronously.
        callback.receivedData(noResponse());
    }

    @Override
    public void setAsDefault(Client client) {

    }

    @Override
    public void updateClient(Client client) {

    }

    @Override
    public Client create(Client insertable) {
        return null;
    }

    @Override
    public Client read(Client gettable) {
        return null;
    }

    @Override
    public Client update(Client updatable) {
        return null;
    }

    @Override
    public void delete(Client deleteable) {

    }

    @Override
    public void save(Client extended) {

    }

    @Override
    public void deleteExtended(Client extended) {

    }
}
