/*
 * Plain data holder for a service entry: type id, hours, price, two strings, a description number,
 * three flag bytes and a vector of items.
 */
package bpsm.game;

import java.util.Vector;

public final class ServiceInfo
{
	public short typeId;
	public short hours;
	public short price;
	public String title;
	public String name;
	public int description;
	public byte flagA;
	public byte flagB;
	public byte flagC;
	public Vector items;
}
