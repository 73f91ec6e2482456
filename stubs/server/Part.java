// Stands in for one part of the club server's API: a handler class registers its endpoints.
package server;

public interface Part {
    void register(Router router, ServerData data);
}
