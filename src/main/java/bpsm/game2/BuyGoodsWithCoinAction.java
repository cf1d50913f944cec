package bpsm.game2;

final class BuyGoodsWithCoinAction implements Action {
	private final FarmGoods item;

	BuyGoodsWithCoinAction(FarmScreen s, FarmGoods i) {
		item = i;
	}

	public final void perform() {
		// Same request as BuyGoodsWithGoldAction, but paid in xu (1).
		FarmRequests.getInstance().requestPurchase(item, 1);
	}
}
