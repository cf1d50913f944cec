/*
 * Implements the RC4 key schedule and keystream, handing out keystream bytes packed four at a time
 * into an int.
 */
package bpsm.game2;

public final class Rc4Cipher
{
  private int[] state = new int[256];
  private int i = 0;
  private int j = 0;
  
  private void swap(int a, int b)
  {
    int temp = state[a];
    state[a] = state[b];
    state[b] = temp;
  }
  
  public Rc4Cipher(byte[] Key)
  {
    for (int i = 0; i < 256; i++) {
      state[i] = i;
    }
    int j = 0;
    for (int i = 0; i < 256; i++)
    {
      // The key must be non-empty, because its length is used as a modulus while j mixes state and
      // key bytes mod 256.
      j = j + state[i] + Key[(i % Key.length)] & 0xFF;
      swap(i, j);
    }
  }
  
  private int nextByte()
  {
    i = (i + 1 & 0xFF);
    j = (j + state[i] & 0xFF);
    swap(i, j);
    int t = state[(state[i] + state[j] & 0xFF)];
    return t;
  }
  
  public final int nextInt()
  {
    // Operands run left to right, so the first keystream byte becomes the lowest 8 bits.
    return nextByte() + (nextByte() << 8) + (nextByte() << 16) + (nextByte() << 24);
  }
}
