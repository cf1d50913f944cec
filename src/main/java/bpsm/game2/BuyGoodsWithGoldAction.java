package bpsm.game2;

final class BuyGoodsWithGoldAction implements Action {
	private final FarmGoods item;

	BuyGoodsWithGoldAction(FarmScreen s, FarmGoods i) {
		item = i;
	}

	public final void perform() {
		// Purchase request paid in lượng (2); BuyGoodsWithCoinAction sends the same item with 1.
		FarmRequests.getInstance().requestPurchase(item, 2);
	}
}
