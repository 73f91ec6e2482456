// Stands in for the club server's error replies: thrown by a handler, sent as code "00" with the message.
package server;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
