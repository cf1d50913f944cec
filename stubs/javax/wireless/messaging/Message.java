package javax.wireless.messaging;

/**
 * Stand-in for JSR-120 (Wireless Messaging API), which no registry serves: a message, as the
 * programs call it.
 */
public interface Message {

    void setAddress(String address);
}
