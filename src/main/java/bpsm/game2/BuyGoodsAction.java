package bpsm.game2;

final class BuyGoodsAction implements Action
{
    private FarmScreen owner;
    private final FarmGoods goods;
    
    BuyGoodsAction(final FarmScreen owner, final FarmGoods goods) {
        this.owner = owner;
        this.goods = goods;
    }
    
    public final void perform() {
        // Offers the goods this action was built with for xu or lượng.
        this.owner.buyItem(this.goods);
    }
}
