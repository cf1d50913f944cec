/*
 * Plain data holder for one room's player counts, name, owner, bet, status bytes and player list.
 */
package bpsm.game2;

import java.util.Vector;

public final class RoomInfo
{
    public short maxPlayers;
    public short minPlayers;
    public short currentPlayers;
    public String name;
    public String owner;
    public int bet;
    public byte state;
    public byte flags;
    public byte level;
    public Vector players;
}
