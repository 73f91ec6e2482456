/*
 * Holds the settings and identity of one client site and builds its URLs from protocol, server,
 * port, application name and URL extension. getApplicationRootURL is the base that getServicesRoot
 * and getNoBannerImageURL extend, and getServerRootUrl builds the same root without the
 * application name. Both root builders write their result into the applicationRootUrl field, so
 * the plain getter returns whichever value was built or set last. Protocol and server must be set
 * before any URL is built, or the text "null" appears in the result. The static factory gives an
 * instance preset to data source type 3.
 */
package com.normevo.whispering.coredata;

public class Client {
    /**
     * Returns a new instance that differs from the field defaults only in its data source type, so
     * site and company ids stay 1 and the unit stays "$".
     */
    public static Client getCodeDataDataSourceSelector(){
        Client client=new Client();
        // local data source
        client.dataSourceType= 3;
        return client;
    }
    /**
     * Site and company ids start at 1, so an instance that is never configured still reports these
     * values.
     */
    private int siteId=1;
    private int companyId=1;

    private int dataSourceType;
    private String status;
    private String uniqueId;
    private String clientName;
    private String applicationName;

    private String servicesRoot;
    private String clientServer;
    private String clientAdminEmail;
    private String protocol;
    private String applicationRootUrl;
    /**
     * Default display unit; setUnit keeps this value when it is given null or empty text.
     */
    private String unit="$";

    public String getUrlExt() {
        return urlExt;
    }

    public void setUrlExt(String urlExt) {
        this.urlExt = urlExt;
    }

    private String urlExt;


    public String getNoBannerImageURL() {
        // Appends a fixed servlet path and query to the application root, so the port and
        // application-name rules of getApplicationRootURL apply here too.
        return getApplicationRootURL()+"/servlet/PictureServlet?referenceId=2&referenceType=33";
    }

    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    private String validationCode;


    public void setClientUK(int clientUK) {
        ClientUK = clientUK;
    }
    /**
     * Java serialization skips this transient field, and the class offers a setter but no getter
     * for it.
     */
    private transient int ClientUK;


    public String getFreshdeskURL() {
        return freshdeskURL;
    }

    public void setFreshdeskURL(String freshdeskURL) {
        this.freshdeskURL = freshdeskURL;
    }

    private String freshdeskURL;

    public String getFreshdeskAPIKey() {
        return freshdeskAPIKey;
    }

    public void setFreshdeskAPIKey(String freshdeskAPIKey) {
        this.freshdeskAPIKey = freshdeskAPIKey;
    }

    private String freshdeskAPIKey;

    public String getFreshdeskAPIPassword() {
        return freshdeskAPIPassword;
    }

    public void setFreshdeskAPIPassword(String freshdeskAPIPassword) {
        this.freshdeskAPIPassword = freshdeskAPIPassword;
    }

    private String freshdeskAPIPassword;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    private String publicKey;

    public int getIsDataHolder() {
        return isDataHolder;
    }

    public void setIsDataHolder(int isDataHolder) {
        this.isDataHolder = isDataHolder;
    }

    private int isDataHolder;
    /**
     * Integer rather than int so that an unset port can be null; the URL builders treat both null
     * and any value of 0 or less as having no port.
     */
    private Integer clientServerPort;

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
    public int getSiteId() {

        return siteId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
    public int getCompanyId() {
        return companyId;
    }

    public void setUnit(String unit) {
        // Null or empty text returns early and leaves the previous unit, initially "$", in place;
        // whitespace-only text is still stored.
        if(unit==null || unit.equalsIgnoreCase("")) return;
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public String getServicesRoot() {
        String mainUrl=getApplicationRootURL();
        String url=mainUrl +"/"+(getUrlExt()==null?"":(getUrlExt()+"/"));
        return url;
    }

    public void setServicesRoot(String servicesRoot) {
        this.servicesRoot = servicesRoot;
    }

    public Integer getClientServerPort() {
        return clientServerPort;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    /**
     * Data Source Type WSDATASOURCE = 1; SQLDATASOURCE = 2; LOCALDATASOURCE = 3;
     * @return
     */
    public int getDataSourceType() {
        return dataSourceType;
    }

    /*
     * Getters and Setters
     */

    public String getServerRootUrl(){
        // Builds directly into the applicationRootUrl field, so after this call
        // getApplicationRootUrl returns a root without the application name. A null protocol or
        // server becomes the text "null" through string concatenation.
        applicationRootUrl=getProtocol();
        applicationRootUrl+="://";
        applicationRootUrl+=getClientServer();
        if(getClientServerPort()!=null && getClientServerPort()>0){
            applicationRootUrl+=":"+getClientServerPort();
        }
        return applicationRootUrl;
    }

    public String getApplicationRootURL() {
        // Same steps as getServerRootUrl with the application name added, and it likewise
        // overwrites the stored applicationRootUrl.
        applicationRootUrl=getProtocol();
        applicationRootUrl+="://";
        applicationRootUrl+=getClientServer();
        if(getClientServerPort()!=null && getClientServerPort()>0){
            applicationRootUrl+=":"+getClientServerPort();
        }
        if(getApplicationName()!=null && !getApplicationName().isEmpty()){
            applicationRootUrl+="/"+getApplicationName();
        }
        return applicationRootUrl;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    private int isDefault;

    public String getClientServer() {
        return clientServer;
    }

    public void setClientServer(String clientServer) {
        this.clientServer = clientServer;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol ;
    }

    public void setApplicationRootUrl(String applicationRootUrl) {
        this.applicationRootUrl = applicationRootUrl;
    }

    /**
     * Returns the stored field as it was last set or built by either root builder, without
     * rebuilding it from the current settings.
     */
    public String getApplicationRootUrl() {
        return applicationRootUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    private int version;

    public void setClientServerPort(Integer clientServerPort) {
        this.clientServerPort = clientServerPort;
    }



    public String getClientAdminEmail() {
        return clientAdminEmail;
    }

    public void setClientAdminEmail(String clientAdminEmail) {
        this.clientAdminEmail = clientAdminEmail;
    }
    private int clientId;


    public void setClientId( int clientId ) {
        this.clientId = clientId;
    }

    public int getClientId() {
        return clientId;
    }




}
