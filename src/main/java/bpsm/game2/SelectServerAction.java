package bpsm.game2;

final class SelectServerAction implements Action
{
    private FarmScreen owner;
    private final FarmGoods server;
    
    SelectServerAction(final FarmScreen owner, final FarmGoods server) {
        this.owner = owner;
        this.server = server;
    }
    
    public final void perform() {
        // Buys the record this action was built with.
        this.owner.buyItem(this.server);
    }
}
