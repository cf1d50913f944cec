/*
 * Plain record of public fields for a room (kind, bets, capacity, name, id) and a player's match
 * result changes.
 */
package bpsm.game;

public final class RoomInfo {
    public byte kind;
    public int minBet;
    public int maxBet;
    public int capacity;
    public String name;
    public int id;
    /** Match result: 1 won, 0 draw, -1 lost. */
    public byte status;
    public int playerId;
    public String playerName;
    public int scoreChange;
    public int levelChange;
    public int percent;
}
