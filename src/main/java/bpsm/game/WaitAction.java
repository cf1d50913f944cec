/*
 * An action whose execute does nothing and whose constructor ignores its Game argument.
 */
package bpsm.game;

final class WaitAction implements Action
{

    WaitAction(Game table)
    {
    }

    public final void execute()
    {
    }
}
