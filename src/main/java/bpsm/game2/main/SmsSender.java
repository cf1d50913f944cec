/*
 * Sends one SMS through the Wireless Messaging API on the thread that GameMidlet.sendSms starts,
 * then runs a callback on that same thread. onSuccess runs after send returns, and onFailure runs
 * when opening, building or sending throws. The connection is closed in finally in every case.
 */
package bpsm.game2.main;

import bpsm.game2.Action;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
    private final String address;
    private final String payload;
    private final Action onSuccess;
    private final Action onFailure;

    SmsSender(String address, String payload, Action onSuccess, Action onFailure) {
        this.address = address;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(address);
            TextMessage message = (TextMessage) connection.newMessage("text");
            message.setAddress(address);
            message.setPayloadText(payload);
            connection.send(message);
            onSuccess.perform();
        } catch (Exception ex) {
            // This is also reached if onSuccess itself throws, so both callbacks can run.
            onFailure.perform();
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ex) {
            }
        }
    }
}
