/*
 * Lazily created singleton that builds farm request packets and sends them to the server. Each
 * request method assigns a new DataBuffer, tagged with a one-byte command code, to the shared
 * packet field. It writes its arguments to the buffer's output stream in a fixed order and then
 * calls sendPacket, which sends through the ServerConnection singleton and closes the buffer's
 * streams. Because one field holds the packet being built, requests are built and sent one at a
 * time. Some requests also show a loading screen or close the dialog. The two purchase methods
 * first compare the player's money in GameMidlet.config.attributes against the price and show a
 * short-of-money message instead of sending when it is too low.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.io.IOException;

public final class FarmRequests {
   private ServerConnection network = ServerConnection.getInstance();
   private DataBuffer packet;
   private static FarmRequests instance;

   /**
    * Creates the instance on the first call. The null check has no synchronization around it.
    */
   public static FarmRequests getInstance() {
      if (instance == null) {
         instance = new FarmRequests();
      }
      return instance;
   }

   public final void requestFarmData() {
      this.packet = new DataBuffer((byte) 51);
      this.sendPacket();
   }

   public final void requestWithShort(short value) {
      this.packet = new DataBuffer((byte) 54);
      // If the write throws, the exception is dropped and the packet is still sent.
      try {
         this.packet.output().writeShort(value);
      } catch (Exception e) {
      }

      this.sendPacket();
      // The loading screen is shown only after the packet has gone out.
      GameCanvas.showLoading("Đang lấy dữ liệu nông trại...");
   }

   public final void requestFarmStatus() {
      this.packet = new DataBuffer((byte) 55);
      this.sendPacket();
      GameCanvas.showLoading("Đang lấy dữ liệu nông trại...");
   }

   public final void requestFarmView() {
      this.packet = new DataBuffer((byte) 56);
      this.sendPacket();
      GameCanvas.showLoading("Đang lấy dữ liệu nông trại...");
   }

   public final void requestFarmRefresh() {
      this.packet = new DataBuffer((byte) 60);
      this.sendPacket();
   }

   public final void requestWithInt(int ownerId) {
      this.packet = new DataBuffer((byte) 61);
      try {
         this.packet.output().writeInt(ownerId);
      } catch (Exception e) {
      }

      this.sendPacket();
   }

   /**
    * count selects which entry of GameMidlet.config.attributes is compared with price, and it is
    * also sent as the third byte. writeByte keeps only the low 8 bits of itemIndex, so 300 goes
    * out as 44.
    */
   public final void buyItem(short itemIndex, byte quantity, int count, int price) {
      // Only a price strictly above the stored amount is refused. An equal amount passes and the
      // request is sent.
      if (price > GameMidlet.config.attributes[count]) {
         GameCanvas.showMessage("Bạn không đủ tiền");
      } else {
         this.packet = new DataBuffer((byte) 62);

         try {
            this.packet.output().writeByte(itemIndex);
            this.packet.output().writeByte(quantity);
            this.packet.output().writeByte(count);
         } catch (IOException e) {
         }

         this.sendPacket();
         // The dialog is closed only on the path that sends the request.
         GameCanvas.closeDialog();
      }
   }

   public final void requestFarmUpdate() {
      this.packet = new DataBuffer((byte) 63);
      this.sendPacket();
   }

   /**
    * The payload is a 4-byte owner id followed by two single bytes. itemIndex and actionType are
    * cut to their low 8 bits.
    */
   public final void requestItemAction(int ownerId, int itemIndex, int actionType) {
      this.packet = new DataBuffer((byte) 64);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(itemIndex);
         this.packet.output().writeByte(actionType);
      } catch (IOException e) {
      }

      this.sendPacket();
   }

   public final void requestUseItem(int ownerId, int itemIndex, int actionType) {
      (new StringBuffer("do using item: ")).append(actionType).toString();
      this.packet = new DataBuffer((byte) 65);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(itemIndex);
         this.packet.output().writeByte(actionType);
      } catch (IOException e) {
      }

      this.sendPacket();
   }

   public final void requestSlotAction(int ownerId, int itemIndex) {
      this.packet = new DataBuffer((byte) 66);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(itemIndex);
      } catch (IOException e) {
      }

      this.sendPacket();
   }

   public final void requestOpenLand(int ownerId, int slot) {
      (new StringBuffer("do open land: ")).append(slot).toString();
      this.packet = new DataBuffer((byte) 70);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(slot);
      } catch (Exception e) {
      }

      this.sendPacket();
   }

   public final void requestHarvest(int ownerId) {
      this.packet = new DataBuffer((byte) 69);

      try {
         this.packet.output().writeInt(ownerId);
      } catch (Exception e) {
      }

      this.sendPacket();
   }

   public final void requestCollect(int ownerId, int slot) {
      this.packet = new DataBuffer((byte) 74);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(slot);
      } catch (Exception e) {
      }

      this.sendPacket();
   }

   /**
    * SendFarmActionTask calls this with FarmScreen.farmId and its stored byte.
    */
   public final void requestByteAction(int ownerId, byte actionType) {
      this.packet = new DataBuffer((byte) 73);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(actionType);
      } catch (Exception e) {
      }

      this.sendPacket();
   }

   /**
    * The dialog is closed before the money check, so it closes whether or not anything is sent.
    * index picks the currency and must be at least 1, because attributes[index] is compared with
    * item.stats[index - 1]. For example, index 2 compares attributes[2] with stats[1] and then
    * sends item.type followed by 2.
    */
   public final void requestPurchase(FarmGoods item, int index) {
      GameCanvas.closeDialog();
      // As in buyItem, only a strictly smaller amount is refused.
      if (GameMidlet.config.attributes[index] < item.stats[index - 1]) {
         GameCanvas.showMessage("Bạn không đủ tiền");
      } else {
         this.packet = new DataBuffer((byte) 71);

         try {
            this.packet.output().writeByte(item.type);
            this.packet.output().writeByte(index);
         } catch (Exception e) {
         }

         this.sendPacket();
      }
   }

   /**
    * Every caller assigns a new DataBuffer to packet before calling this, because the streams of
    * the one just sent are closed here.
    */
   private void sendPacket() {
      this.network.send(this.packet);
      this.packet.closeStreams();
   }

   public final void requestSell(int ownerId, int slot) {
      this.packet = new DataBuffer((byte) 72);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(slot);
      } catch (Exception e) {
      }

      this.sendPacket();
   }

   public final void requestUpgrade(int ownerId, int slot) {
      this.packet = new DataBuffer((byte) 75);

      try {
         this.packet.output().writeInt(ownerId);
         this.packet.output().writeByte(slot);
      } catch (Exception e) {
      }

      this.sendPacket();
   }
}
