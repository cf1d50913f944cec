/*
 * Sends the message as text type 4. If no connection is up, it first starts one to the server of
 * the owner's selected city and sends the client info.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class RecoverPasswordAction
  implements Action
{
  private LoginScreen owner;
  private final String message;
  
  RecoverPasswordAction(LoginScreen owner, String message)
  {
    this.owner = owner;
    this.message = message;
  }
  
  public final void perform()
  {
    if (!ServerConnection.getInstance().connected)
    {
      GameCanvas.showProgress("Đang kết nối...");
      ServerConnection.getInstance().connect(GameMidlet.serverHosts[this.owner.cityIndex], GameMidlet.serverPorts[this.owner.cityIndex]);
      MessageSender.getInstance().sendClientInfo();
    }
    else
    {
      GameCanvas.showWaiting();
    }
    // Both branches reach here. send only queues, so the client info stays ahead of this message
    // until the connection can write.
    MessageSender.getInstance().sendTypedText((byte)4, message);
  }
}
