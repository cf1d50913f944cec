package bpsm.game2;

final class ShowSellPanelAction implements Action {
	private final ItemData4 item;

	ShowSellPanelAction(FarmScreen s, ItemData4 i) {
		item = i;
	}

	public final void perform() {
		// Purchase request with mode 2; the buy action sends the same item with mode 1.
		FarmRequests.getInstance().requestPurchase(item, 2);
	}
}
