/*
 * Sums the moving-particle directions of a group of cells and draws the total as a yellow line.
 */
package flowmodel;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class guiCellVector
{
	//  magnitudes
	double magX;
	double magY;


	public guiCellVector(Vector cells)
	{
		if( cells == null )
			cells = new Vector(0);

		cells.trimToSize();
		Cell c;


		// sum the unit vectors of all moving particles in the cells
		for(int i = 0; i < cells.size(); i++)
		{
			c = (Cell)cells.get(i);
			byte state = c.getState();
			byte mask = 0x1;

			for(int j = 0; j < 6; j++)
			{
				// Bit j adds the unit vector at 60° minus 60°·j, so bit 0 points at 60°, bit 1 at
				// 0° and bit 3 at -120°.
				this.magX += (state&mask)==0 ? 0 : Math.cos(Math.PI/3-Math.PI*j/3);
				this.magY += (state&mask)==0 ? 0 : Math.sin(Math.PI/3-Math.PI*j/3);
				mask = (byte)(mask << 1);
			}
		}
	}

	public void draw(Graphics g, int startX, int startY)
	{
		double mag =  Math.sqrt( Math.pow(this.magX,2) + Math.pow(this.magY,2) );

		double dX = this.magX;
		double dY = this.magY;

		if( mag > 0 )
		{
			g.setColor(Color.yellow);
			// Screen y grows downward, hence the subtraction; the line is 5 pixels per unit, and a
			// zero sum draws nothing.
			g.drawLine(startX,startY, (int) Math.round(5*dX+startX), (int) Math.round(startY-5*dY));
		}

	}

}
