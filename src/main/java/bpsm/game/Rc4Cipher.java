package bpsm.game;

/**
 * An RC4 keystream generator. The constructor runs the key schedule over a 256-entry state, and
 * nextInt packs four successive keystream bytes into one int, with the first byte lowest.
 */
public final class Rc4Cipher
{
	private int[] state = new int[ 256 ];
	private int indexI = 0;
	private int indexJ = 0;

	private void swap( int x, int y )
	{
		int z = state[x];
		state[x] = state[y];
		state[y] = z;
	}

	public Rc4Cipher( byte[] key )
	{
		for ( int idx=0; idx<256; idx++ )
			state[idx] = idx;

		int j = 0;
		for ( int i=0; i<256; i++ )
		{
			// key must be non-empty, or the modulo divides by zero; key bytes are signed, yet the
			// mask keeps j within 0 to 255.
			j = ( j + state[i] + key[ i % key.length ]) & 0xff;
			swap( i, j );
		}
	}

	private int nextByte()
	{
		indexI = ( indexI + 1 ) & 0xff;
		indexJ = ( indexJ + state[indexI] ) & 0xff;
		swap( indexI, indexJ );
		int z = ( state[indexI] + state[indexJ] ) & 0xff;
		return state[z];
	}

	public final int nextInt()
	{
		int ret = nextByte();
		ret = ( ret + (nextByte() << 8) );
		ret = ( ret + (nextByte() << 16) );
		ret = ( ret + (nextByte() << 24) );
		return ret;
	}
}
