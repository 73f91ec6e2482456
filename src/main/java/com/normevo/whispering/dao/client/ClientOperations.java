/*
 * Contract for client storage and client web calls, added on top of GenericDao<Client>. Methods
 * that return a value answer synchronously, and those taking OnFetchData report their result
 * through that callback.
 */
package com.normevo.whispering.dao.client;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.sqlitedb.GenericDao;

import java.util.List;

public interface ClientOperations extends GenericDao<Client> {
    void deleteClient(Client client);
    void getClientTheme(String clientServicesRoot,OnFetchData callback);
    void getClientFontFamily(String clientServicesRoot,OnFetchData callback);
    Client getDefaultClient();
    List<Client> listClients();
    void loadClient(int clientId, OnFetchData callback);
    void loadClient(String clientCriteria,String  clientName,OnFetchData callback);
    void ping(OnFetchData callback);
    void saveClient(Client client,OnFetchData callback);
    void setAsDefault(Client client);
    void updateClient(Client client);
}
