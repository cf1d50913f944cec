package bpsm.game2;

final class ShowBuyPanelAction implements Action {
	private final FarmGoods item;

	ShowBuyPanelAction(FarmScreen s, FarmGoods i) {
		item = i;
	}

	public final void perform() {
		// Same request as the sell action, but with mode 1.
		FarmRequests.getInstance().requestPurchase(item, 1);
	}
}
