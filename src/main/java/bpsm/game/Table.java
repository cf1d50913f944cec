package bpsm.game;

/**
 * The table screen under its other name: the board and card tables extend it, and its statics
 * are Game's.
 */
public abstract class Table extends Game {
}
