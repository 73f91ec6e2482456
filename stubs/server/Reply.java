// Stands in for the club server's success replies that carry a message: sent as code "20" with the payload and the message.
package server;

public class Reply {
    final Object payload;
    final String message;

    public Reply(Object payload, String message) {
        this.payload = payload;
        this.message = message;
    }
}
