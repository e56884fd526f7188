// Stand-in for RongCloud's Conversation model (the chat service is not to be had here): the
// conversation types the app names.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        GROUP, APP_PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase();
        }
    }
}
