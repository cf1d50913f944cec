package bpsm.game2;

/**
 * Mutable holder for one short; the no-argument constructor leaves it at 0.
 */
public final class ShortValue {
   public short value;

   public ShortValue(short value) {
      this.value = value;
   }

   public ShortValue() {
   }
}
