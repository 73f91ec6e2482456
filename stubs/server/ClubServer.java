// Stands in for the club's server and the central server: one local HTTP server, data in memory.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started in-process by tests and by the start command on a free port of 127.0.0.1. start() also
 * points the app's central server setting at it; the club record it serves points at it too.
 */
public class ClubServer {

    public static final String HOST = "127.0.0.1";

    private final ServerData data;
    private HttpServer httpServer;
    private ExecutorService executor;

    public ClubServer() {
        data = new ServerData();
    }

    public ServerData getData() {
        return data;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    public ClubServer start() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        data.setServer("http://" + HOST + ":" + getPort());
        data.seed("server-data.json");
        // The clubs hosted here are reached on this server's port.
        for (com.google.gson.JsonElement club : data.list("clubs"))
            if (HOST.equals(club.getAsJsonObject().get("clientServer").getAsString()))
                club.getAsJsonObject().addProperty("clientServerPort", getPort());
        httpServer.createContext("/", new Router(data));
        // One thread: requests are served in order, so handlers never race on the data.
        executor = Executors.newSingleThreadExecutor();
        httpServer.setExecutor(executor);
        httpServer.start();
        System.setProperty("central.server.protocol", "http");
        System.setProperty("central.server.host", HOST);
        System.setProperty("central.server.port", Integer.toString(getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("central.server.protocol");
        System.clearProperty("central.server.host");
        System.clearProperty("central.server.port");
        httpServer.stop(0);
        executor.shutdownNow();
    }
}
