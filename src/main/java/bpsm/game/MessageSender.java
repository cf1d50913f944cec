/*
 * Builds and sends outgoing packets through the shared ServerConnection. Each public method
 * creates a new Packet with a fixed kind byte, writes its arguments to the packet's data output in
 * order, and calls sendPacket, which hands the packet to the transport and then closes it. The
 * packet field only carries the packet from its creation to sendPacket.
 */
package bpsm.game;

import java.io.IOException;

public final class MessageSender {

    // Lớp gửi gói tin
    private ServerConnection transport = ServerConnection.getInstance();
    // Instance singleton
    private static MessageSender instance;
    // Gói tin hiện tại đang gửi
    private Packet packet;

    // Lấy instance
    public static MessageSender getInstance() {
        // Created on the first call, and transport is taken from ServerConnection.getInstance at
        // that moment.
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    // Gửi gói
    private void sendPacket() {
        // close comes after send, and every method builds a fresh Packet, so a closed packet is
        // never written to again.
        transport.send(packet);
        packet.close();
    }

    // Gửi gói kiểu 6
    public final void sendPing() {
        packet = new Packet((byte) 6);
        sendPacket();
    }

    // Gửi byte đơn
    public final void sendByte(byte value) {
        packet = new Packet((byte) 7);
        try {
            packet.getDataOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    // Gửi 2 byte + int
    public final void sendByteByteInt(byte b1, byte b2, int value) {
        packet = new Packet((byte) 56);
        try {
            packet.getDataOutput().writeByte(b1);
            packet.getDataOutput().writeByte(b2);
            packet.getDataOutput().writeByte(value);
        } catch (Exception e) {
        }
        sendPacket();
    }

    // Gửi 2 byte + chuỗi
    public final void sendByteByteString(byte b1, byte b2, String str) {
        packet = new Packet((byte) 8);
        try {
            packet.getDataOutput().writeByte(b1);
            packet.getDataOutput().writeByte(b2);
            packet.getDataOutput().writeUTF(str);
        } catch (IOException e) {
        }
        sendPacket();
    }

    // Gửi mã 28
    public final void sendCode28() {
        packet = new Packet((byte) 28);
        sendPacket();
    }

    // Gửi danh sách mạnh nhất, kiểu 30
    public final void sendStrongestList(int kind) {
        System.out.println("do strongest list");
        packet = new Packet((byte) 30);
        try {
            // The int kind is written as a single byte. handleStrongestList re-sends with 0 when a
            // reply has a nonzero total but no entries.
            packet.getDataOutput().writeByte(kind);
        } catch (IOException e) {
        }
        sendPacket();
    }

    // Gửi mã -18
    public final void sendCodeMinus18() {
        packet = new Packet((byte) -18);
        sendPacket();
    }

    // Gửi danh sách giàu nhất, kiểu 31
    public final void sendRichestList(int kind) {
        System.out.println("do richest list");
        packet = new Packet((byte) 31);
        try {
            // Counterpart of sendStrongestList for packet kind 31, which handleRichestList
            // re-sends with 0.
            packet.getDataOutput().writeByte(kind);
        } catch (IOException e) {
        }
        sendPacket();
    }
}
