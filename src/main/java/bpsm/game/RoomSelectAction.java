/*
 * Action that calls Farm.doAction with its index plus 101 and the value 2, so index 0 passes 101.
 */
package bpsm.game;

final class RoomSelectAction implements Action
{
	private Farm owner;
	private final int index;

	RoomSelectAction(Farm owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}

	public final void execute()
	{
		Farm.doAction(owner, index + 101, 2);
	}
}
