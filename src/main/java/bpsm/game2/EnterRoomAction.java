/*
 * Asks the server to enter the selected town and shows a loading message naming it from
 * GameStrings.farmPlaces. Towns 0 to 2 send type code 9, town 3 sends 10, and any other index does
 * nothing.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class EnterRoomAction implements Action {
    private CityMapScreen owner;

    EnterRoomAction(CityMapScreen screen) {
        this.owner = screen;
    }

    public final void perform() {
        String first = "Đang vào ";
        switch (owner.selectedTown) {
            case 0 :
            case 1 :
            case 2 :
				MessageSender.getInstance().sendTypeCode(9);
	    	    GameCanvas.showLoading(new StringBuffer(
                    String.valueOf(first)).append(
                    GameStrings.farmPlaces[owner.selectedTown]).append("...").toString());
                return;
            case 3 : 
				MessageSender.getInstance().sendTypeCode(10);
				GameCanvas.showLoading(new StringBuffer(String.valueOf(first))
			             .append(GameStrings.farmPlaces[owner.selectedTown]).append("...").toString());
		break;
        }
    }
}
