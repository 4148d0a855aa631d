package flowmodel;

import java.awt.Graphics;
import java.util.Random;
import java.util.Vector;

import synchronization.ChannelInt;
import synchronization.ChannelIntArr;

/**
 * One rectangular block of the hex lattice, run as its own thread. Each step it trades its border
 * cell states with neighbouring blocks over channels, then advances every cell.
 */
public class GridBlock extends Thread
{
	/**
	 * Type flags are bits and may be ORed together, e.g. BUFFER_TOP | BUFFER_LEFT = 10. Any wall
	 * without its flag gets a non-buffer cell.
	 */
	public static final int	BUFFER_NONE		= 1;
	public static final int BUFFER_TOP		= 2;
	public static final int BUFFER_BOTTOM	= 4;
	public static final int	BUFFER_LEFT		= 8;
	public static final int	BUFFER_RIGHT	= 16;
	/**
	 * Wall indices select the entry in the side channel arrays and in d_arrIN/d_arrOUT.
	 */
	public static final int WALL_TOP		= 0;
	public static final int WALL_BOTTOM		= 1;
	public static final int WALL_LEFT		= 2;
	public static final int WALL_RIGHT		= 3;
	public static final int WALL_NUM		= 4;
	/**
	 * Corner indices for the diagonal channels; note DR is 2 and DL is 3.
	 */
	public static final int WALL_UL         = 0;
	public static final int WALL_UR         = 1;
	public static final int WALL_DR         = 2;
	public static final int WALL_DL         = 3;
	private static Random	RND_GEN	= new Random(System.currentTimeMillis());

	// Block dimensions
	private int	d_rows;
	private int	d_cols;

	// index of this block in the grid
	private int	d_indexI;
	private int	d_indexJ;

	// Block type (defines which walls are buffered or not)
	private int d_type;

	// Cells in grid
	private Cell[][] cells;

	// channel to signal block to take a step
	private ChannelInt d_stepChannel;

	// channels for neighbor data communication
	private ChannelIntArr[]	d_chanOUT;	// Top, Bottom, Left, Right
	private ChannelIntArr[]	d_chanIN;	// Top, Bottom, Left, Right
	private ChannelInt[]	d_chanDiagIN;
	private ChannelInt[]    d_chanDiagOUT;


	private int[][] d_arrIN;
	private int[][] d_arrOUT;

	// flow model default setup
	private static final byte	DEFAULT_FLOW_DIR		= 2;
	private static final byte 	DEFAULT_FLOW_DIR_BODY	= 2;
	private static final float	DEFUALT_FLOW_RATE		= 0.28f;

	public GridBlock(int columns, int rows, int blockIndexI, int blockIndexJ, int type, ChannelInt sc)
	{
		super();

		d_rows = rows;
		d_cols = columns;
		d_indexI = blockIndexI;
		d_indexJ = blockIndexJ;

		d_type = type;
		// Set up the tickchannel
		d_stepChannel = sc;
		d_stepChannel.addWatcher();

		d_chanOUT = new ChannelIntArr[4];
		d_chanIN = new ChannelIntArr[4];

		d_chanDiagOUT = new ChannelInt[4];
		d_chanDiagIN = new ChannelInt[4];

		// Row walls and column walls share one length, the longer side. For example, 20 rows by 30
		// columns gives 30 slots, and the left and right walls use only the first 20.
		d_arrOUT = new int[4][Math.max(rows, columns)];
		d_arrIN = new int[4][Math.max(rows, columns)];

		this.setName("GridBlock[" + d_indexI + "][" + d_indexJ + "]");

		cells = new Cell[d_rows][d_cols];

		// initialize left and right walls
		for(int i = 0; i < d_rows; i++)
		{
			// Left and right columns are filled first, so the null checks in this loop always
			// pass.
			if( (d_type & BUFFER_LEFT) != 0 )
			{
				if( cells[i][0] == null )
				{
					cells[i][0] = new FHP3Buffer(this, i, 0, (RND_GEN.nextFloat() <= DEFUALT_FLOW_RATE ? DEFAULT_FLOW_DIR : 0));
				}
			}
			else
			{
				if( cells[i][0] == null )
				{
					cells[i][0] = new SSCell(DEFAULT_FLOW_DIR, DEFUALT_FLOW_RATE);
				}
			}

			if( (d_type & BUFFER_RIGHT) != 0 )
			{
				if( cells[i][d_cols-1] == null )
				{
					cells[i][d_cols-1] = new FHP3Buffer(this, i, d_cols-1, (RND_GEN.nextFloat() <= DEFUALT_FLOW_RATE ? DEFAULT_FLOW_DIR : 0));
				}
			}
			else
			{
				if( cells[i][d_cols-1] == null )
				{
					cells[i][d_cols-1] = new SSCell(DEFAULT_FLOW_DIR, DEFUALT_FLOW_RATE);
				}
			}
		}

		// initialize top and bottom walls
		for(int i = 0; i < d_cols; i++)
		{
			// A buffered top or bottom keeps the corner cell already placed by the column loop; an
			// unbuffered one overwrites the corners with a SlipBlock.
			if( (d_type & BUFFER_TOP) != 0 )
			{
				if( cells[0][i] == null )
				{
					cells[0][i] = new FHP3Buffer(this, 0, i, (RND_GEN.nextFloat() <= DEFUALT_FLOW_RATE ? DEFAULT_FLOW_DIR : 0));
				}
			}
			else
			{
				cells[0][i] = new SlipBlock(true);
			}

			if( (d_type & BUFFER_BOTTOM) != 0 )
			{
				if( cells[d_rows-1][i] == null )
				{
					cells[d_rows-1][i] = new FHP3Buffer(this, d_rows-1, i, (RND_GEN.nextFloat() <= DEFUALT_FLOW_RATE ? DEFAULT_FLOW_DIR : 0));
				}
			}
			else
			{
				cells[d_rows-1][i] =  new SlipBlock(true);
			}

		}

		// Create our cells
		for(int i = 1; i < d_rows-1; i++)
		{
			for(int j = 1; j < d_cols-1; j++)
			{
				// Each interior cell starts with DEFAULT_FLOW_DIR with probability
				// DEFUALT_FLOW_RATE, otherwise empty.
				cells[i][j] = new FHP3Cell((RND_GEN.nextFloat() <= DEFUALT_FLOW_RATE ? DEFAULT_FLOW_DIR : 0));
			}
		}

		// set neighbors
		for(int i = 0; i < d_rows; i++)
		{
			// Links are made only after every cell exists, since setNeighbors reads the cells
			// around (i, j).
			for(int j = 0; j < d_cols; j++)
			{
				setNeighbors(i,j);
			}
		}
	}	// end constructor


	// put an adiabatic barrier in the grid
	public void insertBarrier(double worldStartX, double worldStartY, double worldEndX, double worldEndY)
	{
		// Coordinates are compared directly with cell indices, so they are in this block's row and
		// column units. The rectangle is inclusive and its ends may be given in either order.
		for(int i = 0; i < d_rows; i++)
		{
			for(int j = 0; j < d_cols; j++)
			{
				if( j <= Math.max(worldStartX, worldEndX) && j >= Math.min(worldStartX, worldEndX) &&
					i <= Math.max(worldStartY,worldEndY) && i >= Math.min(worldStartY, worldEndY) )
				{
					Cell old = cells[i][j];
					Cell[] n = old.getNeighbors();
					cells[i][j] = new BlockingCell(this, i, j);

					// point each former neighbor back at the new cell from the opposite side
					if( n[0] != null )	n[0].setNeighbor(cells[i][j],	3);
					if( n[1] != null )	n[1].setNeighbor(cells[i][j],	4);
					if( n[2] != null )	n[2].setNeighbor(cells[i][j],	5);
					if( n[3] != null )	n[3].setNeighbor(cells[i][j],	0);
					if( n[4] != null )	n[4].setNeighbor(cells[i][j],	1);
					if( n[5] != null )	n[5].setNeighbor(cells[i][j],	2);

					// Gives the new cell its own six links; none are taken from the old cell.
					setNeighbors(i, j);
				}
			}
		}
	}



	/**
	 * One lattice step. Every put comes before any get, so no block waits in get on a neighbour
	 * that has not yet put its own borders.
	 */
	public void step()
	{

		// let the bounding cells send their states to communicate to neighbors
		for(int i = 0; i < d_rows; i++)
		{
			cells[i][0].send();
			cells[i][d_cols-1].send();
		}
		// Starts at 1 and stops before d_cols-1 so the corner cells, already sent by the row loop,
		// are not sent twice.
		for(int i = 1; i < d_cols-1; i++)
		{
			cells[0][i].send();
			cells[d_rows-1][i].send();
		}


		// use array to hold corners
		syncCornersOut();

		// write to channel, copying into a new array
		for( int i = 0; i < 4; i++ )
		{
			// d_arrOUT is rewritten next step, so each receiver gets its own copy. Corner slots
			// already hold the OR of both walls, e.g. top[0] = 0x01 and left[0] = 0x08 both become
			// 0x09.
			if( d_chanOUT[i] != null )
				d_chanOUT[i].put(d_arrOUT[i].clone());
		}
		// Diagonal neighbours get only the single corner value, taken from the top or bottom wall
		// array.
		if( d_chanDiagOUT[WALL_UL]	!= null )	d_chanDiagOUT[WALL_UL].put(d_arrOUT[WALL_TOP][0]);
		if( d_chanDiagOUT[WALL_UR] 	!= null )	d_chanDiagOUT[WALL_UR].put(d_arrOUT[WALL_TOP][d_cols-1]);
		if( d_chanDiagOUT[WALL_DL]	!= null )	d_chanDiagOUT[WALL_DL].put(d_arrOUT[WALL_BOTTOM][0]);
		if( d_chanDiagOUT[WALL_DR]	!= null )	d_chanDiagOUT[WALL_DR].put(d_arrOUT[WALL_BOTTOM][d_cols-1]);


		for( int i = 0; i < 4; i++ )
		{
			// The received array replaces d_arrIN[i]. With no channel, the previous contents stay.
			if( d_chanIN[i] != null )
				d_arrIN[i] = d_chanIN[i].get();
		}
		// Diagonal values overwrite the corner slots of the top and bottom arrays after the side
		// reads, and are then ORed with the left and right slots.
		if( d_chanDiagIN[WALL_UL]	!= null )	d_arrIN[WALL_TOP][0] = d_chanDiagIN[WALL_UL].get();
		if( d_chanDiagIN[WALL_UR]	!= null )	d_arrIN[WALL_TOP][d_cols-1] = d_chanDiagIN[WALL_UR].get();
		if( d_chanDiagIN[WALL_DL]	!= null )	d_arrIN[WALL_BOTTOM][0] = d_chanDiagIN[WALL_DL].get();
		if( d_chanDiagIN[WALL_DR]	!= null )	d_arrIN[WALL_BOTTOM][d_cols-1] = d_chanDiagIN[WALL_DR].get();


		// use array to get corners without race loops
		syncCornersIn();


		// step 0: read from MessageCells Neighbors
		for(int i = 0; i < d_rows; i++)
		{
			for(int j = 0; j < d_cols; j++)
			{
				cells[i][j].recieve();
			}
		}

		// step 1: transfer to buffers
		for(int i = 0; i < d_rows; i++)
		{
			// This pass must finish for all cells before any commitBuffer, since transfer reads
			// the neighbours' current state.
			for(int j = 0; j < d_cols; j++)
			{
				cells[i][j].transfer();
			}
		}

		// step 2: commit buffers and collide
		for(int i = 0; i < d_rows; i++)
		{
			for(int j = 0; j < d_cols; j++)
			{
				cells[i][j].commitBuffer();
				cells[i][j].collide();
			}
		}


	}


	public void run()
	{
		while(true)
		{
			// look() gives the number of steps for this round; run never returns.
			int n = d_stepChannel.look();
			for(int i = 0; i < n; i++)
			{
				step();
			}
			// The views are asked to repaint once this block has finished its round, so the last
			// request comes after every block has finished.
			Document.updateViews();
		}
	}


	// for explanation of what is happening here, see the syncCornersOut method
	private void syncCornersIn()
	{
		// upper left
		d_arrIN[WALL_TOP][0] = d_arrIN[WALL_LEFT][0] = d_arrIN[WALL_TOP][0] | d_arrIN[WALL_LEFT][0];

		// upper right
		d_arrIN[WALL_TOP][d_cols-1] = d_arrIN[WALL_RIGHT][0] = d_arrIN[WALL_TOP][d_cols-1] | d_arrIN[WALL_RIGHT][0];

		// lower left
		d_arrIN[WALL_BOTTOM][0] = d_arrIN[WALL_LEFT][d_rows-1] = d_arrIN[WALL_BOTTOM][0] | d_arrIN[WALL_LEFT][d_rows-1];

		// lower right
		d_arrIN[WALL_BOTTOM][d_cols-1] = d_arrIN[WALL_RIGHT][d_rows-1] = d_arrIN[WALL_BOTTOM][d_cols-1] | d_arrIN[WALL_RIGHT][d_rows-1];


	}


	// the corners are comprised of the head and tail of each wall.
	// when we OR these values, we are ensuring that other blocks that
	// share this corner recieve all possible information about what happens
	// in the corner cells.
	private void syncCornersOut()
	{
		// upper left
		d_arrOUT[WALL_TOP][0] = d_arrOUT[WALL_LEFT][0] = d_arrOUT[WALL_TOP][0] | d_arrOUT[WALL_LEFT][0];

		// upper right
		d_arrOUT[WALL_TOP][d_cols-1] = d_arrOUT[WALL_RIGHT][0] = d_arrOUT[WALL_TOP][d_cols-1] | d_arrOUT[WALL_RIGHT][0];

		// lower left
		d_arrOUT[WALL_BOTTOM][0] = d_arrOUT[WALL_LEFT][d_rows-1] = d_arrOUT[WALL_BOTTOM][0] | d_arrOUT[WALL_LEFT][d_rows-1];

		// lower right
		d_arrOUT[WALL_BOTTOM][d_cols-1] = d_arrOUT[WALL_RIGHT][d_rows-1] = d_arrOUT[WALL_BOTTOM][d_cols-1] | d_arrOUT[WALL_RIGHT][d_rows-1];

	}



	// set the neighbors for a cell at index i,j
	private void setNeighbors(int i, int j)
	{
		// Offset-row hex layout. Directions 0-5 run clockwise from upper right, and the opposite
		// of d is (d+3) % 6. Even rows sit half a cell right, so their upper-right neighbour is
		// (i-1, j+1) while an odd row's is (i-1, j). Links outside the block stay null.
		if( i%2 == 0 )
		{
			// upper right
			if( i-1 >= 0 && j+1 < d_cols )	cells[i][j].setNeighbor(cells[i-1][j+1], 0);

			// right
			if( j+1 < d_cols )	cells[i][j].setNeighbor(cells[i][j+1],   	1);

			// lower right
			if( i+1 < d_rows && j+1 < d_cols ) cells[i][j].setNeighbor(cells[i+1][j+1], 2);

			// lower left
			if( i+1 < d_rows )	cells[i][j].setNeighbor(cells[i+1][j],	  	3);

			// left
			if( j-1 >= 0 ) cells[i][j].setNeighbor(cells[i][j-1],	  	4);

			// upper left
			if( i-1 >= 0 ) cells[i][j].setNeighbor(cells[i-1][j],		5);
		}
		else
		{
			// upper right
			if( i-1 >= 0 ) cells[i][j].setNeighbor(cells[i-1][j],		0);

			// right
			if( j+1 < d_cols ) cells[i][j].setNeighbor(cells[i][j+1],		1);

			// lower right
			if( i+1 < d_rows ) cells[i][j].setNeighbor(cells[i+1][j],		2);

			// lower left
			if( i+1 < d_rows && j-1 >= 0 ) cells[i][j].setNeighbor(cells[i+1][j-1], 	3);

			// left
			if( j-1 >= 0 ) cells[i][j].setNeighbor(cells[i][j-1],	  	4);

			// upper left
			if( i-1 >= 0 && j-1 >= 0 ) cells[i][j].setNeighbor(cells[i-1][j-1],		5);

		}
	}

	// Cell State access methods
	public byte copyState(int i, int j)
	{
		// Top and bottom are tested first, so a corner reads from the top or bottom array.
		// Interior cells give 0.
		if(i == 0) 				{return (byte)d_arrIN[0][j];}
		else if(i == d_rows-1) 	{return (byte)d_arrIN[1][j];}
		else if(j == 0) 		{return (byte)d_arrIN[2][i];}
		else if(j == d_cols-1) 	{return (byte)d_arrIN[3][i];}
		else					{return 0;}
	}
	public void setCopy(int i, int j, byte b)
	{
		// No else here: a corner cell writes both of its walls, e.g. (0, 0) sets top[0] and
		// left[0].
		if(i == 0) 				{d_arrOUT[0][j] = b;}
		if(i == d_rows-1) 		{d_arrOUT[1][j] = b;}
		if(j == 0) 				{d_arrOUT[2][i] = b;}
		if(j == d_cols-1) 		{d_arrOUT[3][i] = b;}
	}

	// Block setup methods
	public void setSideChannelOut(int side, ChannelIntArr cia)
	{
		// set the output for a side communication channel
		// ** OUT **
		d_chanOUT[side] = cia;
	}

	/**
	 * side is a WALL_ index. A null channel leaves that side's input unread.
	 */
	public void setSideChannelIn(int side, ChannelIntArr cia)
	{
		// ** IN ** (see setSideChannelOut!!)
		d_chanIN[side] = cia;
	}

	/**
	 * corner is a WALL_UL..WALL_DL index. A null channel leaves that corner unread.
	 */
	public void setDiagChannelIn(int corner, ChannelInt ci)
	{
		d_chanDiagIN[corner] = ci;
	}

	public void setDiagChannelOut(int corner, ChannelInt ci)
	{
		d_chanDiagOUT[corner] = ci;
	}

	// draw the Grid All at once Method
	public void drawBlock(Graphics g, int blockWidth, int blockHeight)
	{
		// Samples overlapping 5-by-5 windows every 2 cells and draws one summed flow arrow per
		// window, then draws each cell.
		int rootSize = 5;
		int floorHalf = (int)Math.floor(rootSize/2);
		Vector v = new Vector(rootSize * rootSize);


		// Bounds keep i-2 and i+2 inside the array: windows reach row 0 but stop before the last
		// row, and likewise for columns.
		for(int i = floorHalf; i < d_rows-floorHalf-1; i+=floorHalf)
		{
			for(int j = floorHalf; j < d_cols-floorHalf-1; j+=floorHalf)
			{
				v.removeAllElements();

				for(int k = -floorHalf; k <= floorHalf; k++)
				{
					for(int l = -floorHalf; l <= floorHalf; l++)
					{
						v.add(cells[i+k][j+l]);
					}
				}
				guiCellVector gCV = new guiCellVector(v);

				// Each cell spans 3 pixels, and even rows shift 1 pixel right to match the hex
				// offset in setNeighbors.
				if( i%2 == 0 )
					gCV.draw(g, blockWidth*d_indexJ + j*3+1, blockHeight*d_indexI + i*3);
				else
					gCV.draw(g, blockWidth*d_indexJ + j*3, blockHeight*d_indexI + i*3);

			} // for j
		} // for i


		for(int i = 0; i < d_rows; i++)
		{
			for(int j = 0; j < d_cols; j++)
			{
				if( i%2 == 0 )
					cells[i][j].draw(g, cells[i][j].getState(), blockWidth*d_indexJ + j*3+1, blockHeight*d_indexI + i*3);
				else
					cells[i][j].draw(g, cells[i][j].getState(), blockWidth*d_indexJ + j*3, blockHeight*d_indexI + i*3);
			}
		} //for





	}

}  // end class GridBlock
