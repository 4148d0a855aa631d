/*
 * A wall cell that starts empty and, on collide, maps each of the six moving bits to a mirrored
 * direction chosen by d_align, dropping any other bit.
 */
package flowmodel;

import java.awt.Color;
import java.awt.Graphics;

public class SlipBlock extends HexCell
{
	public static final boolean ALIGN_HORIZONTAL = true;
	public static final boolean ALIGN_VERTICAL   = false;

	private boolean d_align;

	public SlipBlock(boolean align)
	{
		super();

		setState((byte)0);

		d_align = align;
	}

	// reflect each moving particle off the wall
	public void collide()
	{
		byte cs = this.getState();
		byte ns = 0;

		// With horizontal alignment 0x01 and 0x04 swap, 0x08 and 0x20 swap, and 0x02 and 0x10
		// stay, so state 0x03 becomes 0x06; vertical alignment swaps 0x01/0x20, 0x02/0x10 and
		// 0x04/0x08.
		if( (cs & 0x01) != 0 )	ns |= (d_align ? 0x04 	: 0x20);
		if( (cs & 0x02) != 0 )	ns |= (d_align ? 0x02 	: 0x10);
		if( (cs & 0x04) != 0 )	ns |= (d_align ? 0x01 	: 0x08);
		if( (cs & 0x08) != 0 )	ns |= (d_align ? 0x20 	: 0x04);
		if( (cs & 0x10) != 0 )	ns |= (d_align ? 0x10 	: 0x02);
		if( (cs & 0x20) != 0 )	ns |= (d_align ? 0x08 	: 0x01);
		this.setState(ns);
	}

	public void draw(Graphics g, byte state, int x,int y)
	{

		g.setColor(Color.magenta);
		g.fillRect(x-1, y-1, 4,4);
	}

}
