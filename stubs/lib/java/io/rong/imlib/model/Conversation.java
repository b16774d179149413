// Stand-in for the RongCloud chat SDK's Conversation: only the conversation type (no published source used).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
