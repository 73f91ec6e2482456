/*
 * Callback that hands a fetched Response to whoever implements it.
 */
package com.normevo.whispering.callbacks;

import com.normevo.whispering.dao.Response;

public interface OnFetchData {
    void receivedData(Response response);
}
