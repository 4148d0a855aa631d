package flowmodel;

import java.awt.Graphics;

/**
 * State bits 0-5 are particles moving in directions 0-5, and 0x40 is a resting particle. transfer
 * builds d_buffer from neighbours' current states, and commitBuffer installs it.
 */
public abstract class HexCell implements Cell
{

	// state and buffer varibles
	private byte d_state;
	private byte d_buffer;

	// array of neighbors
	private Cell[] neighbors;

	public HexCell()
	{
		super();

		neighbors = new Cell[6];
	}

	// State access methods
	public byte getState(){return d_state;}

	public void setState(byte byteState){d_state = byteState;}

	public void setBuffer(byte byteState){d_buffer = byteState;}

	/**
	 * Clearing d_buffer is required, because transfer only ORs bits in.
	 */
	public void commitBuffer(){d_state = d_buffer; d_buffer = 0;}


	// Neighbor access methods
	public void setNeighbor(Cell n, int side)
	{
		// Indices 6 and above are ignored.
		if (side<6)
		{
			neighbors[side] = n;
		}
	}

	/**
	 * Returns the live array, not a copy.
	 */
	public Cell[] getNeighbors()
	{
		return neighbors;
	}

	// send and recieve methods
	public void transfer()
	{
		byte mask = 0;

		// a particle moving in direction i arrives from the opposite neighbor
		for(int i = 0; i < 6; i++)
		{
			mask = (byte)(0x1 << i);
			if( neighbors[(i+3) % 6] != null)
				if( ( neighbors[(i+3) % 6].getState() & mask ) != 0 )
					d_buffer = (byte) (d_buffer | mask);
		}

		// the resting bit stays in place
		if( (getState() & 0x40 ) != 0 )
			d_buffer = (byte)(d_buffer | 0x40);
	}

	public void send(){}
	public void recieve(){}

	public byte getBuffer(){return d_buffer;}

	public abstract void draw(Graphics g, byte state, int x,int y);

	public abstract void collide();
}
