/*
 * Base for hexagonal cells held in a GridBlock buffer at a fixed row and column: send publishes
 * this cell's state to the parent's slot for that position, and recieve merges that slot back in.
 */
package flowmodel;

import java.awt.Color;
import java.awt.Graphics;

public abstract class BufferCell extends HexCell {
	public static final int UP_RIGHT = 0;

	public static final int RIGHT = 1;

	public static final int DOWN_RIGHT = 2;

	public static final int DOWN_LEFT = 3;

	public static final int LEFT = 4;

	public static final int UP_LEFT = 5;

	public static final int NUM_DIRECTIONS = 6;

	private GridBlock d_parent;

	private int d_row;

	private int d_col;

	public BufferCell(GridBlock parent, int row, int col) {
		d_parent = parent;
		d_row = row;
		d_col = col;
	}

	public void send() {
		d_parent.setCopy(d_row, d_col, getState());
	}

	/**
	 * Bitwise OR keeps the bits already set here, so a zero slot leaves the state unchanged.
	 */
	public void recieve() {
		this.setState((byte) (this.getState() | d_parent.copyState(d_row,
				d_col)));
	}

	public void draw(Graphics g, byte state, int x, int y) {
		g.setColor(Color.cyan);
		g.drawLine(x, y, x + 1, y);
	}
}
