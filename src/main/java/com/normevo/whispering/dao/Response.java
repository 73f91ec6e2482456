/*
 * Carries a service result: a string status code, a readable message, a payload and the raw server
 * data, with isValid() telling success codes from error codes.
 */
package com.normevo.whispering.dao;

public class Response {

	/**
	 * Starts as SERVICE_ERROR, so a Response whose code is never set counts as invalid.
	 */
	private String responseCode = SERVICE_ERROR;
	private String responseMessage = ""; // / Human readable code message
	private Object response;

	public static final String SERVICE_ERROR = "00";
	public static final String SERVICE_WARNING = "10";
	public static final String SERVICE_INFORMATION = "20";
	public static final String NETWORK_ERROR = "04";
	private Object rawResponse;

	public Response() {
		responseMessage = "";
	}

	/**
	 * Copies the code, message and raw data, but the payload becomes the source Response itself
	 * rather than its payload.
	 */
	public Response(Response response) {
		this.responseCode = response.getResponseCode();
		this.responseMessage = response.getResponseMessage();
		this.response = response;
		this.rawResponse = response.getRawResponse();
	}

	/**
	 * The code stays SERVICE_ERROR here, so isValid() is false until a code is set.
	 */
	public Response(Object response) {
		this.response = response;
	}

	public static Response invalidDataSource() {

		Response resp = new Response();
		resp.responseCode = NETWORK_ERROR;
		resp.responseMessage = "No Implementation found In this Data Source";
		return resp;
	}

	public Object getRawResponse() {
		return rawResponse;
	}

	// /////////////GETTERS & SETTERS //////////////

	public Object getResponse() {
		return response;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public boolean gotResponseFromServer() {
		return false;
	}

	public boolean isValid() {
		// Only "04" and "00" fail; "10", "20" and any other code pass.
		return !(responseCode.equalsIgnoreCase(NETWORK_ERROR)) && !(responseCode.equalsIgnoreCase(SERVICE_ERROR));
	}

	public void setErrorMessage(String errorMessage) {
		setMetadata(Response.SERVICE_ERROR, errorMessage);
	}

	/**
	 * Also drops any payload and raw data already held, so the metadata is not paired with earlier
	 * results.
	 */
	public void setMetadata(String responseCode, String responseMessage) {
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
		this.response = null;
		this.rawResponse = null;
	}

	public void setRawResponse(Object rawResponse) {
		this.rawResponse = rawResponse;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

}
