/*
 * Command with one no-argument execute; SoftButton entries are built with one.
 */
package bpsm.game;

public interface Action {

    public abstract void execute();
}
