package bpsm.game;

final class ActionC implements Action {
    private ChatPanel owner;

    ActionC(ChatPanel owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.sendMessage();
    }
}
