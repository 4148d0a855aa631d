package flowmodel;

import java.awt.Color;
import java.awt.Graphics;

public class BlockingCell extends BufferCell {
	public BlockingCell(GridBlock parent, int row, int col) {
		super(parent, row, col);
		this.setState((byte) 0);
	}

	/**
	 * Collide resolves the particle positions within the Cell This cell uses no
	 * FHP rules, it always deflects particles backward along the same
	 * direction.
	 */
	public void collide() {
		byte ns = getState();
		ns %= 64;
		// Swaps the low three bits with the high three, e.g. 5 becomes 40. The % 64 drops bit 6
		// first.
		ns = (byte) ((ns * 8 / 64) | ((ns * 8) % 64));
		this.setState(ns);
	}

	public void draw(Graphics g, byte state, int x, int y) {
		g.setColor(Color.red);
		g.fillRect(x - 1, y - 1, 4, 4);
	}
}
