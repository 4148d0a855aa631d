/*
 * Entry point: stores a new Grid in Document first, because FlowFrame's constructor places
 * Document.getGrid() in its layout, then builds and registers the main window.
 */
package gui;

import flowmodel.Document;
import flowmodel.Grid;

public class Run
{
	// --------------------------------------------------------------------
	public Run()
	{
		Document.setGrid( new Grid() );		
		Document.addView( new FlowFrame() );
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
	public static void main( String[] args )
	{
		new Run();
	}
    // --------------------------------------------------------------------
}
