package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS, which MicroEmulator's Connector opens for "sms://" addresses. It
 * sends nothing anywhere and charges nothing: each message sent is recorded, as "address text",
 * in {@link #sent} and on standard output, where a run can read it.
 */
public class Connection implements ClosedConnection, MessageConnection {

    public static final Vector sent = new Vector();

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    public Message newMessage(String type) {
        if (!"text".equals(type)) {
            throw new IllegalArgumentException(type);
        }
        return new Text();
    }

    public void send(Message message) throws IOException {
        Text text = (Text) message;
        // As a phone, it cannot send to an address without a number.
        if (text.address == null || !text.address.startsWith("sms://") || text.address.length() == 6) {
            throw new IllegalArgumentException("no sms:// number");
        }
        String record = text.address + " " + text.payload;
        sent.addElement(record);
        System.out.println("SMS " + record);
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        String address;
        String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.payload = text;
        }
    }
}
