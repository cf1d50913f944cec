/*
 * Shows the social screen's detail view for the local player, using GameMidlet's config and game
 * data.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

final class ShowOwnInfoAction implements Action {
	
	private SocialScreen room;
	
	ShowOwnInfoAction(SocialScreen room) {
		this.room = room;
	}
	
	public final void perform() {
		room.showPlayerDetail(GameMidlet.config, GameMidlet.gameData);
	}
}
