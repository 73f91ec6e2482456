/*
 * Keeps clients in local storage by delegating to BaseApplication.clientDao. Callback-style
 * methods call their callback synchronously, before returning. Default status is the isDefault
 * integer: the lookup returns the first client with 1, and setAsDefault rewrites the flag on every
 * stored client. Loading a client is not served here and always answers with
 * Response.invalidDataSource().
 */
package com.normevo.whispering.dao.client;

import android.content.Context;
import android.database.Cursor;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.sqlitedb.DbOperations;
import com.normevo.whispering.utils.Utilities;

import java.util.List;

public class ClientOperationsCoreData extends DbOperations<Client> implements ClientOperations {
    Context context;
    public ClientOperationsCoreData(Context context){
        super(context);
        this.context=context;
    }

    private Client getClient(Cursor cursor){
        Client item = new Client();
        item.setClientId(cursor.getInt(cursor.getColumnIndex("clientId")));
        item.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
        item.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
        item.setApplicationName(cursor.getString(cursor.getColumnIndex("applicationName")));
        item.setClientAdminEmail(cursor.getString(cursor.getColumnIndex("clientAdminEmail")));
        item.setClientServer(cursor.getString(cursor.getColumnIndex("clientServer")));
        item.setClientServerPort(cursor.getInt(cursor.getColumnIndex("clientServerPort")));
        item.setDataSourceType(cursor.getInt(cursor.getColumnIndex("dataSourceType")));
        item.setIsDataHolder(cursor.getInt(cursor.getColumnIndex("isDataHolder")));
        item.setProtocol(cursor.getString(cursor.getColumnIndex("protocol")));
        item.setServicesRoot(cursor.getString(cursor.getColumnIndex("servicesRoot")));
        item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        item.setUniqueId(cursor.getString(cursor.getColumnIndex("uniqueId")));
        item.setUrlExt(cursor.getString(cursor.getColumnIndex("urlExt")));
        item.setApplicationRootUrl(cursor.getString(cursor.getColumnIndex("applicationRootUrl")));
        item.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
        item.setValidationCode(cursor.getString(cursor.getColumnIndex("validationCode")));
        item.setPublicKey(cursor.getString(cursor.getColumnIndex("publicKey")));
        item.setClientUK(cursor.getInt(cursor.getColumnIndex(Client.class.getSimpleName()+"UK")));
        item.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
        item.setSiteId(cursor.getInt(cursor.getColumnIndex("siteId")));
        return  item;
    }

    @Override
    public void deleteClient(Client client) {
        BaseApplication.clientDao.deleteClient(client);
    }

    @Override
    public void getClientTheme(String clientServiceRoot,OnFetchData callback) {

    }

    @Override
    public void getClientFontFamily(String clientServicesRoot,OnFetchData callback) {

    }

    @Override
    public Client getDefaultClient() {
        // Scans in DAO order and returns the first client whose isDefault is 1, so for flags
        // [0,1,1] it returns the second client. It returns null if the list is null or empty, or
        // if no client is flagged.
        List<Client> clients =  BaseApplication.clientDao.getAllClients();
        Client defaultclient = null;
        if(clients!=null&&!clients.isEmpty()) {
            for(Client client:clients){
                if(client.getIsDefault()==1){
                    defaultclient=client;
                    break;
                }
            }
        }
        return  defaultclient;
    }

    @Override
    public List<Client> listClients() {
        List<Client> clients = BaseApplication.clientDao.getAllClients();
        return clients;
    }

    @Override
    public void loadClient(int clientId,OnFetchData callback) {
        // Loading by id is not served from local storage, so the caller always gets an
        // invalid-data-source response.
        Response response = Response.invalidDataSource();
        callback.receivedData(response);
    }

    @Override
    public void loadClient(String clientCriteria,String  clientName,OnFetchData callback) {
        // The same answer as loading by id, whatever criteria and name are given.
        Response response = Response.invalidDataSource();
        callback.receivedData(response);
    }

    @Override
    public void ping(OnFetchData callback) {

    }

    @Override
    public void saveClient(Client client,OnFetchData callback) {
        // The response carries the same Client object that was passed in, which ClientManager then
        // casts back and marks as default.
        Response response = new Response();
        BaseApplication.clientDao.addClient(client);
        response.setResponse(client);
        callback.receivedData(response);
    }

    @Override
    public void setAsDefault(Client client) {
        // The first pass sets isDefault to 1 on stored clients whose id matches and to 0 on all
        // others. For stored ids [3,5,8] and a target id of 5, the flags become [0,1,0]. If no
        // stored id matches, every flag becomes 0. Only the copies from the DAO change, not the
        // client passed in.
        List<Client> clients =  BaseApplication.clientDao.getAllClients();
        if(clients!=null&&!clients.isEmpty()) {
            for(Client temp:clients){
                if(client.getClientId()==temp.getClientId()){
                    temp.setIsDefault(1);
                }
                else{
                    temp.setIsDefault(0);
                }
            }
        }
        // Every client is written back, changed or not, so the stored flags match the first pass.
        if(clients!=null&&clients.size()>0) {
            for (Client temp : clients) {
                BaseApplication.clientDao.updateClient(temp);
            }
        }
    }

    @Override
    public void updateClient(Client client) {
        // Failures are logged and swallowed, so the caller gets no signal that the update failed.
        try {
            BaseApplication.clientDao.updateClient(client);
        }catch (Exception e){
            Utilities.log(e);
        }
    }
}
