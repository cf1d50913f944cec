package bpsm.game;

public final class RoomInfo {
    public byte kind;
    public int minBet;
    public int maxBet;
    public int capacity;
    public String name;
    public int id;
}
