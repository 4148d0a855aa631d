/*
 * Holds the application's shared state in static fields: the single Grid, the frame used as the
 * owner of dialogs, and the views that need repainting. It also supplies the menu items that act
 * on that state. The New item checks the dialog input before resizing the grid and building its
 * blocks. Add Boundry passes a rectangle to Grid.insertBarrier and then repaints the main frame.
 */
package flowmodel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import gui.NewBoundryDialog;
import gui.NewGridDialog;

public class Document {
	private static Grid d_grid;

	private static Vector d_views = new Vector();

	private static JFrame d_mainView;
	
	private static long d_startTime;
	
	/**
	 * Records the wall-clock time in milliseconds; getStartTime returns 0 until this has been
	 * called.
	 */
	public static void setStartTime() {
		d_startTime = System.currentTimeMillis();
	}
	
	public static long getStartTime() {
		return d_startTime;
	}

	public static void setGrid(Grid g) {
		d_grid = g;
	}

	public static Grid getGrid() {
		return d_grid;
	}

	public static void addView(Component c) {
		d_views.add(c);
	}

	public static void setMainView(JFrame mv) {
		d_mainView = mv;
	}

	public static JFrame getMainView() {
		return d_mainView;
	}

	public static void removeView(Component c) {
		d_views.remove(c);
	}

	/**
	 * Calls repaint on each registered view in the order they were added; repaint only schedules
	 * the painting.
	 */
	public static void updateViews() {
		d_views.trimToSize();
		for (int i = 0; i < d_views.size(); i++) {
			((Component) d_views.get(i)).repaint();
		}
	}

	/**
	 * One listener serves both a menu action and a window close, and each of them ends the process
	 * with status 0.
	 */
	public static class ExitListener extends WindowAdapter implements
			ActionListener {
		public void actionPerformed(ActionEvent evt) {
			System.exit(0);
		}

		public void windowClosing(WindowEvent evt) {
			System.exit(0);
		}
	}

	public static class MI_New extends JMenuItem {
		public MI_New() {
			super("New...");
			setMnemonic('N');
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					NewGridDialog ngd = new NewGridDialog(Document
							.getMainView());
					if (ngd.doModal()) {
						int w = ngd.getWidth();
						int h = ngd.getHeight();
						int blocksW = ngd.getBlocksWide();
						int blocksH = ngd.getBlocksHigh();
						// Reject sizes that cannot be split into the requested
						// blocks

						if (!(w < 1 || h < 1 || blocksW < 1 || blocksH < 1
								|| w < blocksW || h
								- (h / blocksH + 1) * (blocksH - 1) <= 0)) {
							// Reached only when every size and block count is at least 1, w is at
							// least blocksW, and h stays positive after subtracting blocksH - 1
							// rows of h / blocksH + 1 each. For example, h = 10 with 4 blocks
							// leaves 10 - 3 * 3 = 1, while 5 blocks leave 10 - 4 * 3 = -2 and are
							// rejected.
							Document.getGrid().setSize(w, h);
							Document.getGrid().createGridBlocks(blocksW,
									blocksH);
						} else {
							JOptionPane.showMessageDialog(Document.getMainView(),
									"Bad Data", "New Grid: ERROR",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					// Runs after a cancelled dialog as well, but the bad-data branch returns
					// before reaching it.
					Document.updateViews();
				}
			});
		}
	}

	public static class MI_Exit extends JMenuItem {
		public MI_Exit() {
			super("Exit");
			setMnemonic('x');
			addActionListener(new ExitListener());
		}
	}

	public static class MI_AddBoundry extends JMenuItem {
		public MI_AddBoundry() {
			super("Add Boundry...");
			setMnemonic('B');
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					NewBoundryDialog nbd = new NewBoundryDialog(Document
							.getMainView());
					if (nbd.doModal()) {
						int r1 = nbd.getRow1();
						int r2 = nbd.getRow2();
						int c1 = nbd.getCol1();
						int c2 = nbd.getCol2();
						// Grid.insertBarrier silently ignores rectangles that are reversed, out of
						// range, or on an undefined grid, so no error is shown here.
						Document.getGrid().insertBarrier(r1, c1, r2, c2);
					}
					Document.getMainView().repaint();
				}
			});
		}
	}

	public static class MI_ShowBoundries extends JCheckBoxMenuItem {
		public MI_ShowBoundries() {
			super("Show Boundries", true);
			setMnemonic('B');
			// Created disabled with no listener attached, so the user cannot toggle it.
			setEnabled(false);
		}
	}

	public static class MI_ShowGridBlocks extends JCheckBoxMenuItem {
		public MI_ShowGridBlocks() {
			super("Show CPU Overlay", false);
			setMnemonic('C');
			setEnabled(false);
		}
	}
}
