/*
 * Process-wide holder for the active client, the central server descriptor, the signed-in member
 * and the side menu items. getInstance creates it lazily on first call. loadClient rebuilds the
 * client state from the stored default client, and the setters let other code replace any field
 * directly.
 */
package com.normevo.whispering.dao;

import android.content.Context;

import com.amazonaws.Protocol;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.client.ClientManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Provides the singleton for managing the client and accessing the menu items.
 */
public class Configuration {
    /**
     * Public and mutable, so code can replace the singleton that getInstance returns.
     */
    public static Configuration instance = null;
    public static Context context;
    private Client client = null;
    private Client centralServer = null;
    private Member member = null;
    private ArrayList<SideMenuItem> menuItems = null;

    private Configuration() {
    }

    public static Configuration getInstance() {
        if (instance == null)
            instance = new Configuration();
        return instance;
    }

    /**
     * Builds a fresh central server descriptor on each call. Protocol and host fall back to the
     * given defaults. The port has no default: Integer.getInteger returns null when the property
     * is missing or not a decimal integer.
     */
    private void loadCentralServer() {

        Client centralServer = new Client();
        // Setting: system properties central.server.protocol/host/port; unset keeps these defaults
        centralServer.setProtocol(System.getProperty("central.server.protocol", "https"));
        centralServer.setClientServer(System.getProperty("central.server.host", "central-server.example"));
        centralServer.setClientServerPort(Integer.getInteger("central.server.port"));
        centralServer.setApplicationName(null);
        centralServer.setDataSourceType(2);
        this.centralServer = centralServer;
    }


    public Client getCentralServer() {
        return centralServer;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public ArrayList<SideMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setCentralServer(Client centralServer) {
        this.centralServer = centralServer;
    }

    public void setMenuItems(ArrayList<SideMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void loadClient() {
        try {
            // Client and member are cleared first, so after a failure later in this method both
            // getters return null.
            client = null;
            member = null;
            loadCentralServer();
            ClientManager clientManager = new ClientManager(BaseApplication.getAppContext());
            Client c = clientManager.getDefaultClient();
            // The decryption key comes from an app string resource read through the application
            // context.
            String secret = BaseApplication.getAppContext().getString(R.string.secret_key);
            // Stored clients on non-plain-HTTP protocols are kept encrypted
            if (c != null && secret != null && !c.getProtocol().contains(Protocol.HTTP.toString()))
                c = Utilities.decryptClient(c, secret);
            client = c;
        } catch (Exception e) {
            // Any failure is only logged, leaving client null.
            Utilities.log(e);
        }
    }


}
