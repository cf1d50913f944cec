package bpsm.game2;

final class ShowSellPanelAction implements Action {
	private final FarmGoods item;

	ShowSellPanelAction(FarmScreen s, FarmGoods i) {
		item = i;
	}

	public final void perform() {
		// Purchase request with mode 2; the buy action sends the same item with mode 1.
		FarmRequests.getInstance().requestPurchase(item, 2);
	}
}
