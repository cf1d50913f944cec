/*
 * Holds three public byte fields. The four-argument constructor keeps only level and fixes kind at
 * -1 and status at 0.
 */
package bpsm.game2;

public final class CellInfo {
    public byte kind;
    public byte status;
    public byte level;

    public CellInfo(byte ignoredKind, byte ignoredStatus, byte ignoredExtra, byte level) {
        this.kind = -1;
        this.status = 0;
        this.level = level;
    }

    public CellInfo() {
    }
}
