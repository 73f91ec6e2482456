/*
 * Fixed chat bubble: the constructor sets who spoke and the text, and the flag lets a list tell
 * the member's bubbles from the agent's.
 */
package com.normevo.whispering.model.ai;

/**
 * One bubble of the assistant chat: said by the member (me) or by the agent.
 */
public class AIChat {
    private boolean me;
    private String message;

    public AIChat(boolean me, String message) {
        this.me = me;
        this.message = message;
    }

    public boolean isMe() {
        return me;
    }

    public String getMessage() {
        return message;
    }
}
