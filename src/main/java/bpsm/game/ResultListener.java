/*
 * Callback interface that receives a result Packet through onResult.
 */
package bpsm.game;

public interface ResultListener {
    void onResult(Packet result);
}
