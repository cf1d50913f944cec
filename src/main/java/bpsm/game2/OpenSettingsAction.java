/*
 * Performing this action shows the settings screen from SettingsScreen.getInstance().
 */
package bpsm.game2;

final class OpenSettingsAction implements Action {
	
	OpenSettingsAction(SocialScreen room) {
	}
	
	public final void perform() {
		SettingsScreen.getInstance().show();
	}
}
