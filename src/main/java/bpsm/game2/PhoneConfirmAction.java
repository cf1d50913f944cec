/*
 * Takes the text typed into the input dialog and shows a question with two menu choices. The first
 * runs RecoverPasswordAction with that text and the second runs PhoneRecoveryAction, both on the
 * login screen reached through the AccountNameAction.
 */
package bpsm.game2;

import java.util.Vector;

import bpsm.game2.main.GameCanvas;

final class PhoneConfirmAction implements Action {
    public final void perform() {
        String input;
        // Empty input returns without showing the question, so the dialog stays as it is.
        if ((input = GameCanvas.inputDialog.textField.getText()).equals("")) {
            return;
        }
        LoginScreen loginScreen = this.screen.loginScreen;
        Vector vector = new Vector();
        vector.addElement(new MenuItem("Có", new RecoverPasswordAction(loginScreen, input)));
        vector.addElement(new MenuItem("Không", new PhoneRecoveryAction(loginScreen)));
        GameCanvas.showQuestion("C\u00f3 ph\u1ea3i b\u1ea1n d\u00f9ng s\u1ed1 \u0111i\u1ec7n tho\u1ea1i \u0111\u0103ng k\u00fd kh\u00f4ng?", vector);
    }

    private AccountNameAction screen;

    PhoneConfirmAction(AccountNameAction screen) {
        this.screen = screen;
    }
}
