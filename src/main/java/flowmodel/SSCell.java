/*
 * A hexagonal cell acting as a random source, whose state ignores any incoming particles.
 */
package flowmodel;

import java.awt.Graphics;
import java.util.Random;

public class SSCell extends HexCell
{
	private byte d_cs;
	private float d_prob;

	private static Random RND_GEN = new Random(System.currentTimeMillis());

	public SSCell(byte constantState, float prob)
	{

		super();

		d_prob = prob;
		d_cs = constantState;
		// nextFloat lies in [0,1), so prob 0.28 yields the pattern about 28% of the time.
		if( RND_GEN.nextFloat() <= d_prob )
			this.setState(d_cs);
		else
			this.setState((byte)0);

	}

	public void collide()
	{

		if( RND_GEN.nextFloat() <= d_prob )
			this.setState(d_cs);
		else
			this.setState((byte)0);
	}


	public void draw(Graphics g, byte state, int x, int y){}

}
