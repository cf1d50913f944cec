package bpsm.game2;

final class DeleteCharAction implements Action {
    private InputField owner;

    DeleteCharAction(InputField field) {
        this.owner = field;
    }

    /**
     * Deletes the last character of the field passed in at construction.
     */
    public final void perform() {
        this.owner.deleteLast();
    }


}
