/*
 * Routes each client request to a ClientOperations implementation obtained from
 * Operations.getClientOperations. Delete, default lookup, listing, saving and setting the default
 * use the implementation chosen by Client.getCodeDataDataSourceSelector(). Theme, font and ping
 * use the one chosen by the client held in Configuration. The two load methods use the
 * implementation built once in the constructor. Every other method asks for a new implementation
 * on each call, and results come back either as return values or through an OnFetchData callback.
 */
package com.normevo.whispering.dao.client;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.dao.Response;

import java.util.ArrayList;

public class ClientManager {
    /**
     * Built from the context alone, and the only implementation the two load methods use.
     */
    ClientOperations operations= null;
    Context context;

    public ClientManager(Context context) {
        this.context=context;
        operations= Operations.getClientOperations(context);
    }

    public void deleteClient(Client client){
        ClientOperations operations = Operations.getClientOperations(Client.getCodeDataDataSourceSelector(),context);
        operations.deleteClient(client);
    }

    public void getAppTheme(String clientServicesRoot,OnFetchData callback){
        // Theme, font and ping go to the implementation for the configured client, not to the
        // local data source.
        ClientOperations networkOperations = Operations.getClientOperations(Configuration.getInstance().getClient(),context);
        networkOperations.getClientTheme(clientServicesRoot,callback);
    }

    public void getClientFontFamily(String clientServicesRoot,OnFetchData callback){
        ClientOperations networkOperations = Operations.getClientOperations(Configuration.getInstance().getClient(),context);
        networkOperations.getClientFontFamily(clientServicesRoot,callback);
    }

    public Client getDefaultClient(){
        ClientOperations operations = Operations.getClientOperations(Client.getCodeDataDataSourceSelector(),context);
        return operations.getDefaultClient();
    }

    public ArrayList<Client> listClient(){
        ClientOperations operations = Operations.getClientOperations(Client.getCodeDataDataSourceSelector(),context);
        // The cast holds only if the chosen implementation's list is an ArrayList; any other List
        // type throws ClassCastException here.
        return (ArrayList<Client>) operations.listClients();
    }

    public void loadCient(int clientId,OnFetchData callback){
        operations.loadClient(clientId,callback);
    }

    public void loadClient(String clientCriteria,String  clientName,OnFetchData listener){
        operations.loadClient(clientCriteria,clientName,listener);
    }

    public void ping(OnFetchData callback){
        ClientOperations networkOperations = Operations.getClientOperations(Configuration.getInstance().getClient(),context);
        networkOperations.ping(callback);
    }

    public void saveClient(Client client,final OnFetchData callback){
        ClientOperations operations = Operations.getClientOperations(Client.getCodeDataDataSourceSelector(),context);
        // The caller's callback is wrapped so the saved client is made the default before the
        // caller sees the response. The payload is cast to Client, so the save implementation must
        // put a Client in it.
        operations.saveClient(client, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Client savedClient = (Client) response.getResponse();
                setAsDefault(savedClient);
                callback.receivedData(response);
            }
        });
    }

    public void setAsDefault(Client client){
        ClientOperations operations = Operations.getClientOperations(Client.getCodeDataDataSourceSelector(),context);
        operations.setAsDefault(client);
    }
}
