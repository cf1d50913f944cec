/*
 * Runnable that sends one text SMS through the Wireless Messaging API and then reports through the
 * given callbacks. The connection is always closed when it finishes.
 */
package bpsm.game.main;

import bpsm.game.Action;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
    private final String number;
    private final String message;
    private final Action onSuccess;
    private final Action onFailure;

    SmsSendTask(String number, String message, Action onSuccess, Action onFailure) {
        this.number = number;
        this.message = message;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection)Connector.open(this.number);
            TextMessage textMessage = (TextMessage)connection.newMessage("text");
            textMessage.setAddress(this.number);
            textMessage.setPayloadText(this.message);
            connection.send(textMessage);
            // onSuccess runs only after send returns. If onSuccess itself throws, the catch below
            // runs onFailure as well.
            this.onSuccess.execute();
        }
        catch (Exception e) {
            this.onFailure.execute();
        }
        finally {
            // The close runs whether sending failed or not, and a close failure is ignored so the
            // callback result stands.
            try {
                if (connection != null) {
                    connection.close();
                }
            }
            catch (IOException e) {
            }
        }
    }
}
