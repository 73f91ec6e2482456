/*
 * Declares the statement-properties fetch, whose result arrives through an OnFetchData callback.
 */
package com.normevo.whispering.dao.appconfigurations;

import com.normevo.whispering.callbacks.OnFetchData;

public interface AppConfigurationsProtocol {

	public void getStatementProperties(Integer statementId, final OnFetchData onFetchData);

}
