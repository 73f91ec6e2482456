/*
 * Network-backed auto-complete look-ups; the constructor only hands the client to
 * NetworkOperations, and the class declares no calls of its own.
 */
package com.normevo.whispering.dao.autocomplete;

import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

public class AutocompleteOperationsNorthstarJSON extends NetworkOperations implements AutoCompleteOperations {

    public AutocompleteOperationsNorthstarJSON(Client client) {
        super(client);
    }
}
