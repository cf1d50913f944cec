package bpsm.game2;

/**
 * Callback that receives a packet.
 */
public interface TableCallback {
    /**
     * Handles the given packet.
     *
     * @param response the received packet
     */
    void onResult(DataBuffer response);
}
