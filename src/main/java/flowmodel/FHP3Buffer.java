package flowmodel;

public class FHP3Buffer extends BufferCell {
	public FHP3Buffer(GridBlock parent, int row, int col, byte state) {
		super(parent, row, col);
		setState(state);
	}

	/**
	 * Collide resolves the particle positions within the Cell This cell
	 * applies the FHP-3 rules from <code>FHP3Cell.FHP3Lookup</code>.
	 */
	public void collide() {
		// Unlike BlockingCell, this buffer cell still collides by the FHP-3 rules.
		setState(FHP3Cell.FHP3Lookup(getState()));
	}
}
