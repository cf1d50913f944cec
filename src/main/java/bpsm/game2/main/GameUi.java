package bpsm.game2.main;

/**
 * The canvas under the other name some callers use: every member is GameCanvas's own.
 */
public class GameUi extends GameCanvas {
}
