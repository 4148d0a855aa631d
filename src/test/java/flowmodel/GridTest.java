/*
 * Paints a Grid into a 400 by 400 image and reads the colour back at each cell's drawing spot.
 * This checks the starting walls, where barriers land, clipped repainting, and the
 * step-then-repaint path through Document. The cellColour helpers turn a grid row and column into
 * a block and an offset inside it. That offset becomes a pixel with cells 3 pixels apart and even
 * rows shifted one pixel right.
 */
package flowmodel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

/**
 * The default grid of File > New... (100 by 100 cells in 4 by 3 blocks) painted 400 by 400: blocks
 * of 34 rows (the last 32) and 25 columns, drawn 100 pixels wide and 134 high.
 */
class GridTest {

	/**
	 * Both colours carry no alpha, to match cellColour, which masks the alpha off.
	 */
	private static final int MAGENTA = 0xff00ff;
	private static final int RED = 0xff0000;

	private static Grid newGrid() {
		return newGrid(100, 100);
	}

	private static Grid newGrid(int width, int height) {
		Grid grid = new Grid();
		grid.setSize(width, height);
		grid.createGridBlocks(4, 3);
		grid.setBounds(0, 0, 400, 400);
		return grid;
	}

	private static BufferedImage paint(Grid grid, Rectangle clip) {
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setClip(clip);
		grid.paintComponent(g);
		g.dispose();
		return image;
	}

	private static BufferedImage paint(Grid grid) {
		return paint(grid, new Rectangle(0, 0, 400, 400));
	}

	// The colour at the spot where GridBlock.drawBlock draws the cell at a grid row and column.
	private static int cellColour(BufferedImage image, int row, int col) {
		return cellColour(image, row, col, 34, 25);
	}

	private static int cellColour(BufferedImage image, int row, int col, int rows, int cols) {
		// The last block also takes the leftover rows, so the block index is capped; in the 14-row
		// test, row 13 gives min(13/4, 2) = 2 and i = 13 - 8 = 5, inside that block's 6 rows.
		int blockRow = Math.min(row / rows, 2), i = row - blockRow * rows;
		int blockCol = Math.min(col / cols, 3), j = col - blockCol * cols;
		// Row 0, column 0 reads pixel (1, 0), and row 1, column 0 reads (0, 3).
		return image.getRGB(100 * blockCol + j * 3 + (i % 2 == 0 ? 1 : 0), 134 * blockRow + i * 3)
				& 0xffffff;
	}

	/**
	 * Whole-image pixel arrays let two paintings be compared in one assertion.
	 */
	private static int[] pixels(BufferedImage image) {
		return image.getRGB(0, 0, 400, 400, null, 0, 400);
	}

	@Test
	void newGridShowsSlipWallsAlongTopAndBottom() {
		BufferedImage image = paint(newGrid());
		for (int col = 0; col < 100; col++) {
			assertEquals(MAGENTA, cellColour(image, 0, col), "top, col " + col);
			assertEquals(MAGENTA, cellColour(image, 99, col), "bottom, col " + col);
			// rows 33 and 34 meet between block rows 0 and 1, which trade cells there
			assertNotEquals(MAGENTA, cellColour(image, 33, col));
			assertNotEquals(MAGENTA, cellColour(image, 34, col));
		}
	}

	@Test
	void barrierLandsOnExactlyTheCellsAsked() {
		Grid grid = newGrid();
		// Corners run row, column, row, column and are inclusive, so this marks rows 90 to 99 and
		// columns 10 to 12.
		grid.insertBarrier(90, 10, 99, 12);
		grid.insertBarrier(30, 40, 40, 45);
		BufferedImage image = paint(grid);
		for (int row = 0; row < 100; row++) {
			for (int col = 0; col < 100; col++) {
				boolean asked = (row >= 90 && col >= 10 && col <= 12)
						|| (row >= 30 && row <= 40 && col >= 40 && col <= 45);
				assertEquals(asked, cellColour(image, row, col) == RED, "row " + row + ", col " + col);
			}
		}
	}

	@Test
	void barrierReachesTheWiderLastBlocksOfAnUnevenGrid() {
		// 10 by 14 cells: blocks of 4 rows and 2 columns, the last 6 rows and 4 columns
		Grid grid = newGrid(10, 14);
		// Rows 12 to 13 and columns 8 to 9 lie only in the last block row (rows 8 to 13) and the
		// last block column (columns 6 to 9).
		grid.insertBarrier(12, 8, 13, 9);
		BufferedImage image = paint(grid);
		for (int row = 0; row < 14; row++) {
			for (int col = 0; col < 10; col++) {
				assertEquals(row >= 12 && col >= 8, cellColour(image, row, col, 4, 2) == RED,
						"row " + row + ", col " + col);
			}
		}
	}

	@Test
	void reversedOrOutOfRangeBarrierChangesNothing() {
		// A Grid with no size or blocks must accept the call without throwing.
		new Grid().insertBarrier(0, 0, 1, 1);
		Grid grid = newGrid();
		int[] before = pixels(paint(grid));
		// In turn these are reversed rows, reversed columns, row 100, column 100, a negative row
		// and a negative column; none may change a pixel.
		grid.insertBarrier(40, 10, 30, 12);
		grid.insertBarrier(10, 12, 20, 10);
		grid.insertBarrier(90, 10, 100, 12);
		grid.insertBarrier(10, 90, 20, 100);
		grid.insertBarrier(-1, 10, 5, 12);
		grid.insertBarrier(5, -1, 10, 2);
		assertArrayEquals(before, pixels(paint(grid)));
	}

	@Test
	void partialRepaintDrawsAsTheFullPainting() {
		Grid grid = newGrid();
		BufferedImage full = paint(grid);
		// The clip crosses the block edges at x = 200 and y = 134, so pieces of four blocks are
		// redrawn.
		Rectangle clip = new Rectangle(150, 120, 100, 80);
		BufferedImage part = paint(grid, clip);
		for (int x = clip.x; x < clip.x + clip.width; x++) {
			for (int y = clip.y; y < clip.y + clip.height; y++) {
				assertEquals(full.getRGB(x, y), part.getRGB(x, y), x + ", " + y);
			}
		}
	}

	@Test
	void nextShowsTheStateAfterAllSteps() throws InterruptedException {
		Grid grid = newGrid();
		AtomicInteger requests = new AtomicInteger();
		BufferedImage[] last = new BufferedImage[1];
		// Repaint requests are counted, and the grid is painted at each one, because the blocks
		// make these requests from their own threads.
		JComponent view = new JComponent() {
			public synchronized void repaint(long tm, int x, int y, int width, int height) {
				last[0] = GridTest.paint(grid);
				requests.incrementAndGet();
			}
		};
		Document.setGrid(grid);
		Document.addView(view);
		try {
			// what the Next button does
			Document.getGrid().step(50);
			Document.updateViews();
			// one request from Next, then one from each of the 12 blocks as it ends its steps
			long end = System.currentTimeMillis() + 30000;
			// The wait stops after 30 seconds so that a missing request fails the test instead of
			// hanging it.
			while (requests.get() < 13 && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			assertEquals(13, requests.get());
			// The painting taken at the last request must match a fresh one, so that painting
			// already shows the state after every block has stepped.
			assertArrayEquals(pixels(paint(grid)), pixels(last[0]));
		} finally {
			// Document holds its views statically, so the view is removed even when an assertion
			// fails.
			Document.removeView(view);
		}
	}
}
