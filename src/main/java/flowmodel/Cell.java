package flowmodel;

import java.awt.Graphics;

/**
 * The <code>Cell</code> interface specifies operations for types that will act
 * as cells within the <code>Grid</code> that represents the material on which
 * the simulation is run.
 */
public interface Cell {
	/**
	 * Resolves the particle positions within the Cell so that they are valid
	 * individual subject to the Cell rules.
	 */
	public void collide();

	/**
	 * Returns the current state of the Cell as stored.
	 * 
	 * @return <code>byte</code> representing the current state of the Cell
	 */
	public byte getState();

	public void setBuffer(byte buffer);

	public void commitBuffer();

	public byte getBuffer();

	/**
	 * Moves the bits which represent the particles in this Cell to the
	 * appropriate adjacent Cells. If a direction is not available for movement
	 * to, that bit is "reflected" back to the Cell of origin. For example, if a
	 * right moving bit is not able to move right, because the Cell "to its
	 * right" does not exist, it is placed in the left bit in the current Cell.
	 */
	public void transfer();

	/**
	 * BufferCell implements this by writing its state into its parent GridBlock's copy, at the
	 * cell's own row and column.
	 */
	public void send();

	/**
	 * BufferCell merges the parent's copy into its state with a bitwise OR, so a received bit is
	 * added and no existing bit is cleared.
	 */
	public void recieve();

	/**
	 * Overwrites the information currently stored in the Cell with the
	 * specified byte. This method could be used by a GUI to override the default
	 * behavior of the model at a point. For example, to simulate bullet-like
	 * behavior, the Cell state could be alternated from 0000 to all set every
	 * cycle.
	 * 
	 * @param state
	 *            <code>byte</code> to overwrite the current Cell state with
	 */
	public void setState(byte state);

	/**
	 * Stores the reference to a neighbor at the specified side in the neighbor
	 * array.
	 * 
	 * @param n
	 *            <code>Cell</code> to store, <code>null</code> if no neighbor
	 *            exists on the specified side <code>side</code> - int
	 */
	public void setNeighbor(Cell n, int side);

	/**
	 * Returns the array of Cell references which represent the neighbors of the
	 * Cell. If no neighbor exists, that entry in the array is null.
	 * 
	 * @return <code>Cell[]</code> representing the <code>neighbor</code> array.
	 */
	public Cell[] getNeighbors();

	/**
	 * Draws the representation of the contents of the given Cell state onto
	 * the given graphics context at the given location.
	 * 
	 * @param g
	 *            <code>Graphics</code> object handle to the context on which to
	 *            draw.
	 */
	public void draw(Graphics g, byte state, int x, int y);
}
