/*
 * Declares listing, looking up, adding, updating and deleting Client records. The lookup by id
 * returns a List rather than a single Client.
 */
package com.normevo.whispering.dao.chat;

import com.normevo.whispering.coredata.Client;

import java.util.List;

public interface ClientDao {
    public List<Client> getAllClients();

    public List<Client> getClientByClientId(int clientId);

    void addClient(Client client);

    void updateClient(Client schedule);

    void deleteClient(Client schedule);


}
