package bpsm.game;

/**
 * Action that ignores its table and does nothing when executed.
 */
final class NoopAction2 implements Action
{

    NoopAction2(Game table)
    {
    }

    public final void execute()
    {
    }
}
