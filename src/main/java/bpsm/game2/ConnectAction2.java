package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class ConnectAction2
  implements Action
{
  private LoginScreen owner;
  private final String message;
  
  ConnectAction2(LoginScreen owner, String message)
  {
    this.owner = owner;
    this.message = message;
  }
  
  public final void perform()
  {
    if (!GameConnection.getInstance().connected)
    {
      GameCanvas.showProgress("Đang kết nối...");
      GameConnection.getInstance().connect(GameMidlet.serverHosts[this.owner.serverIndex], GameMidlet.serverPorts[this.owner.serverIndex]);
      MessageSender.getInstance().open();
    }
    else
    {
      GameCanvas.showWaiting();
    }
    MessageSender.getInstance().send((byte)4, message);
  }
}
