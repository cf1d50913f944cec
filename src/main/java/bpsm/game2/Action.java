package bpsm.game2;

// A parameterless callback.
public interface Action {
    // Runs the action.
    void perform();
}
