/*
 * Action whose execute does nothing; the farm argument is not stored.
 */
package bpsm.game;

final class NoopAction implements Action
{
	NoopAction(Farm farm)
	{
	}

	public final void execute()
	{

	}
}
