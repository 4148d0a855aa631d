package flowmodel;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import synchronization.ChannelInt;
import synchronization.ChannelIntArr;

/**
 * Splits a width by height cell grid into GridBlocks, wires channels between neighbouring blocks,
 * drives all blocks through one shared step channel, and paints them.
 */
public class Grid extends JComponent {

	private int d_width;

	private int d_height;

	private int d_blocksWide;

	private int d_blocksHigh;

	private GridBlock[][] blocks;

	private ChannelInt stepChannel;
	
	private boolean isDefined = false;

	public void setSize(int width, int height) {
		// Sets isDefined before createGridBlocks runs, so blocks can still be null while isDefined
		// is true.
		isDefined = true;
		d_width = width;
		d_height = height;
	}

	public void createGridBlocks(int blocksWide, int blocksHigh) {
		d_blocksWide = blocksWide;
		d_blocksHigh = blocksHigh;

		// Create the array of references for all the blocks
		blocks = new GridBlock[d_blocksHigh][d_blocksWide];
		stepChannel = new ChannelInt();
		// Determine the size of the grid blocks
		int cellsWide = Math.round(d_width / d_blocksWide);
		// Both quotients come from integer division and are truncated before Math.round sees them.
		// For example, width 10 over 4 blocks gives 2, and height 9 over 3 blocks gives 3.
		int cellsHigh = Math.round(d_height / d_blocksHigh);

		// The actual cell height must be even to compensate for the offset
		// rows of cells
		if (cellsHigh % 2 != 0) {
			// For example, 3 becomes 4.
			cellsHigh++;
		}

		// There may be a remaining width or height if the grid is not evenly
		// divisible into blocks in either dimension; the last row and column
		// of blocks take this remainder.
		int cellsWideRem = d_width - (d_blocksWide - 1) * cellsWide;
		// For example, width 10 over 4 blocks leaves 10 - 3 * 2 = 4 columns, and height 9 over 3
		// blocks leaves 9 - 2 * 4 = 1 row. Document rejects heights that would leave this at zero
		// or below.
		int cellsHighRem = d_height - (d_blocksHigh - 1) * cellsHigh;

		// Create all the blocks, determining if they are in the corner, edge,
		// etc to determine their init position
		int type = 0;

		// TOP LEFT CORNER
		if (d_blocksWide > 1) {
			// Bits in type mark which neighbouring blocks exist: 1 << 1 above, 1 << 2 below, 1 <<
			// 3 to the left, 1 << 4 to the right. A 1 by 1 grid gives type 0.
			type |= (1 << 4);
		}
		if (d_blocksHigh > 1) {
			type |= (1 << 2);
		}
		blocks[0][0] = new GridBlock(cellsWide, cellsHigh, 0, 0, type,
				stepChannel);

		// NORTH EDGE
		if (d_blocksWide > 2) {
			type = (1 << 3) | (1 << 4);
			if (d_blocksHigh > 1) {
				type |= (1 << 2);
			}
			for (int i = 1; i < (d_blocksWide - 1); i++) {
				blocks[0][i] = new GridBlock(cellsWide, cellsHigh, 0, i, type,
						stepChannel);
			}
		}

		// WEST EDGE
		if (d_blocksHigh > 2) {
			type = (1 << 1) | (1 << 2);
			if (d_blocksWide > 1) {
				type |= (1 << 4);
			}
			for (int i = 1; i < (d_blocksHigh - 1); i++) {
				blocks[i][0] = new GridBlock(cellsWide, cellsHigh, i, 0, type,
						stepChannel);
			}
		}

		// Interior
		if ((d_blocksWide > 2) && (d_blocksHigh > 2)) {
			type = (1 << 1) | (1 << 2) | (1 << 3) | (1 << 4);
			for (int i = 1; i < (d_blocksHigh - 1); i++) {
				for (int j = 1; j < (d_blocksWide - 1); j++) {
					blocks[i][j] = new GridBlock(cellsWide, cellsHigh, i, j,
							type, stepChannel);
				}
			}
		}

		// NORTH EAST CORNER
		if (d_blocksWide > 1) {
			type = (1 << 3);
			if (d_blocksHigh > 1) {
				type |= (1 << 2);
			}
			blocks[0][d_blocksWide - 1] = new GridBlock(cellsWideRem,
					cellsHigh, 0, d_blocksWide - 1, type, stepChannel);
		}

		// EAST EDGE
		if ((d_blocksWide > 1) && (d_blocksHigh > 2)) {
			type = (1 << 1) | (1 << 2) | (1 << 3);
			for (int i = 1; i < (d_blocksHigh - 1); i++) {
				blocks[i][d_blocksWide - 1] = new GridBlock(cellsWideRem,
						cellsHigh, i, d_blocksWide - 1, type, stepChannel);
			}
		}

		// SOUTH WEST CORNER
		if (d_blocksHigh > 1) {
			type = (1 << 1);
			if (d_blocksWide > 1) {
				type |= (1 << 4);
			}
			blocks[d_blocksHigh - 1][0] = new GridBlock(cellsWide, cellsHighRem,
					d_blocksHigh - 1, 0, type, stepChannel);
		}

		// SOUTH EDGE
		if ((d_blocksWide > 2) && (d_blocksHigh > 1)) {
			type = (1 << 1) | (1 << 3) | (1 << 4);
			for (int i = 1; i < (d_blocksWide - 1); i++) {
				blocks[d_blocksHigh - 1][i]
						= new GridBlock(cellsWide, cellsHighRem,
								d_blocksHigh - 1, i, type, stepChannel);
			}
		}

		// SOUTH EAST CORNER
		if ((d_blocksWide > 1) && (d_blocksHigh > 1)) {
			type = (1 << 1) | (1 << 3);
			blocks[d_blocksHigh - 1][d_blocksWide - 1] = new GridBlock(
					cellsWideRem, cellsHighRem, d_blocksHigh - 1,
					d_blocksWide - 1, type, stepChannel);
		}

		/* Setup all connections to all orthoganl neighbors */
		ChannelIntArr cba;

		// Side index 0 faces the block above and 1 faces the block below. Each vertically adjacent
		// pair gets one channel in each direction. The pair is wired once, from the lower block,
		// which is why rows start at 1.
		for (int blockRow = 1; blockRow < d_blocksHigh; blockRow++) {
			for (int blockCol = 0; blockCol < d_blocksWide; blockCol++) {
				// Connect channels for N/S ortho directions
				cba = new ChannelIntArr();
				blocks[blockRow][blockCol].setSideChannelOut(0, cba);
				blocks[blockRow - 1][blockCol].setSideChannelIn(1, cba);

				cba = new ChannelIntArr();
				blocks[blockRow][blockCol].setSideChannelIn(0, cba);
				blocks[blockRow - 1][blockCol].setSideChannelOut(1, cba);
			}
		}

		// Side index 2 faces the block to the left and 3 the block to the right. Columns start at
		// 1, so each pair is wired once.
		for (int blockCol = 1; blockCol < d_blocksWide; blockCol++) {
			for (int blockRow = 0; blockRow < d_blocksHigh; blockRow++) {
				// Connect channels for E/W ortho directions
				cba = new ChannelIntArr();
				blocks[blockRow][blockCol].setSideChannelOut(2, cba);
				blocks[blockRow][blockCol - 1].setSideChannelIn(3, cba);

				cba = new ChannelIntArr();
				blocks[blockRow][blockCol - 1].setSideChannelOut(3, cba);
				blocks[blockRow][blockCol].setSideChannelIn(2, cba);
			}
		}

		/* Setup all connections to all hexaganal neighbors */
		ChannelInt ci;

		// This is only relevant for the blocks which are in the middle
		// which have all neighbors, so the loops start at 1,1.
		for (int blockCol = 1; blockCol < (d_blocksWide - 1); blockCol++) {
			// Diagonal index 0 is upper left, 1 upper right, 2 lower right and 3 lower left. Every
			// link joins index k on one block to index (k + 2) % 4 on the other.
			for (int blockRow = 1; blockRow < (d_blocksHigh - 1); blockRow++) {
				// upper right neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelIn(1, ci);
				blocks[blockRow - 1][blockCol + 1].setDiagChannelOut(3, ci);

				// upper right neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelOut(1, ci);
				blocks[blockRow - 1][blockCol + 1].setDiagChannelIn(3, ci);

				// lower left neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelIn(3, ci);
				blocks[blockRow + 1][blockCol - 1].setDiagChannelOut(1, ci);

				// lower left neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelOut(3, ci);
				blocks[blockRow + 1][blockCol - 1].setDiagChannelIn(1, ci);

				// upper left neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelIn(0, ci);
				blocks[blockRow - 1][blockCol - 1].setDiagChannelOut(2, ci);

				// upper left neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelOut(0, ci);
				blocks[blockRow - 1][blockCol - 1].setDiagChannelIn(2, ci);

				// lower right neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelIn(2, ci);
				blocks[blockRow + 1][blockCol + 1].setDiagChannelOut(0, ci);

				// lower right neighbor
				ci = new ChannelInt();
				blocks[blockRow][blockCol].setDiagChannelOut(2, ci);
				blocks[blockRow + 1][blockCol + 1].setDiagChannelIn(0, ci);
			}

		}
		/* Start the GridBlock runnables going */
		for (int i = 0; i < d_blocksHigh; i++) {
			for (int j = 0; j < d_blocksWide; j++) {
				if (blocks[i][j] != null) {
					// Blocks are started only after every channel has been set, so none runs
					// before its links exist.
					blocks[i][j].start();
				}
			}
		}
	}
	
	public void step(int n) {
		// Every block was built with this same channel. stepChannel is null until createGridBlocks
		// runs.
		stepChannel.put(n);
	}

	/**
	 * Inserts barriers in the rectangle from row1, col1 to row2, col2 of the
	 * grid in model coordinate space. 0,0 is the upper left hand corner of the
	 * grid, and height - 1, width - 1 is the bottom right hand corner. If a
	 * component of the coordinates is less than zero or greater than or equal
	 * to the total width or height, the region is unfillable and the method
	 * returns without changing the model.
	 * 
	 * @param row1
	 *            <code>int</code> representing the first row of the barrier.
	 * @param col1
	 *            <code>int</code> representing the first column of the barrier.
	 * @param row2
	 *            <code>int</code> representing the last row of the barrier.
	 * @param col2
	 *            <code>int</code> representing the last column of the barrier.
	 */
	public void insertBarrier(int row1, int col1, int row2, int col2) {
		if (isDefined
				&& (row1 <= row2) && (col1 <= col2)
				&& (row2 < d_height) && (col2 < d_width)
				&& (row1 >= 0) && (col1 >= 0)) {
			for (int i = row1; i <= row2; i++) {
				for (int j = col1; j <= col2; j++) {
					insertBarrier(i, j);
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Inserts a barrier at the specified row and column of the grid in model
	 * coordinate space.
	 * 
	 * @param row
	 *            <code>int</code> representing the row of the barrier.
	 * @param col
	 *            <code>int</code> representing the column of the barrier.
	 */
	private void insertBarrier(int row, int col) {
		// Map grid coordinates to a block and a cell within that block, with the block sizes that
		// createGridBlocks uses: rows rounded up to even, and the last block taking the rest.
		int rowsPerBlock = d_height / d_blocksHigh + (d_height / d_blocksHigh) % 2;
		int colsPerBlock = d_width / d_blocksWide;

		// For example, height 12 over 3 blocks gives rowsPerBlock 4, so row 9 maps to block row 2,
		// cell row 1.
		int blockIndex_row = Math.min(row / rowsPerBlock, d_blocksHigh - 1);
		int cellIndex_row = row - blockIndex_row * rowsPerBlock;
		int blockIndex_col = Math.min(col / colsPerBlock, d_blocksWide - 1);
		int cellIndex_col = col - blockIndex_col * colsPerBlock;

		// GridBlock.insertBarrier takes the column before the row. A one-cell rectangle is passed.
		blocks[blockIndex_row][blockIndex_col].insertBarrier(cellIndex_col,
				cellIndex_row, cellIndex_col, cellIndex_row);
	}

	/**
	 * Draws a representation of the grid blocks onto the passed Graphics
	 * context.
	 * 
	 * @param g
	 *            <code>Graphics</code> object handle to the context on which to
	 *            draw.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (!isDefined) {
			return;
		}
		
		// Each block gets at least its share of the component's area, or three
		// pixels per cell plus a margin.
		int blockWidth = (int) Math.max(Math.ceil((double) getWidth() / d_blocksWide),
						(d_width / d_blocksWide * 3) + 10);
		
		// Each size is the larger of the component's share and three pixels per cell plus 10. For
		// example, 100 rows over 4 blocks gives 25 * 3 + 10 = 85, so a component 400 high wins
		// with 100.
		int blockHeight = (int) Math.max(Math.ceil((double) getHeight() / d_blocksHigh),
						(d_height / d_blocksHigh * 3) + 10);
		
		// Draw the background color
		g.setColor(Color.darkGray);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// Draw the cells
		if(blocks == null) {
			// setSize can have run without createGridBlocks, leaving blocks null while isDefined
			// is true.
			return;
		}
		for (int i = 0; i < blocks.length; i++) {
			// blocks is rectangular, so the length of row 0 serves for every row.
			for (int j = 0; j < blocks[0].length; j++) {
				if (blocks[i][j] != null) {
					blocks[i][j].drawBlock(g, blockWidth, blockHeight);
				}
			}
		}
	}
	
	public int getGridWidth() {
		return d_width;
	}
	
	public int getGridHeight() {
		return d_height;
	}

}
