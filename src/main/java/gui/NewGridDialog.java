/*
 * Modal dialog that asks for a grid size in cells and for how many divisions to split it into,
 * horizontally and vertically. A caller constructs it with a parent frame and calls doModal, which
 * blocks until OK or Cancel hides the dialog and returns true only for OK. The caller then reads
 * the four values through the getters. The fields start at 100 by 100 cells with 4 by 3 divisions,
 * so accepting the defaults yields those numbers. Each getter turns unparseable or non-positive
 * text into -1, and callers must check for that value.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to get the Specifications of a Flow Grid
 */
public class NewGridDialog
{
	JDialog dialog;
	/**
	 * The button handlers set this just before hiding the dialog; it starts false.
	 */
	boolean retVal=false;

    private JTextField d_width;
    private JTextField d_height;
    private JTextField d_blocksWide;
    private JTextField d_blocksHigh;

	// --------------------------------------------------------------------
	public NewGridDialog(  JFrame parent )
	{
		// The third argument makes the dialog modal, so show() in doModal blocks until a handler
		// hides it or the window is closed.
		dialog = new JDialog( parent, "New Grid", true );
		Container c = dialog.getContentPane();

		c.setLayout( new BorderLayout() );
		c.add( getTopPanel(),    "North" );
		c.add( getButtonPanel(), "South" );
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
	public boolean doModal()
	{
		// Packing first makes the preferred size final, so centering uses the real dialog size.
		dialog.pack();
		GUI.centerFrame( dialog, 
			dialog.getPreferredSize().width,
			dialog.getPreferredSize().height);
		dialog.show();
		
		// Closing through the window frame leaves retVal unchanged, which is false on first use.
		return retVal;
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
	private JPanel getTopPanel()
	{
        JPanel jp = new JPanel( new GridBagLayout() );
        // The two titled sub-panels each hold their own label and field grid, and are stacked
        // inside jp at the end of this method.
        JPanel dimension = new JPanel(new GridBagLayout());
        JPanel threading = new JPanel(new GridBagLayout());


		// Dimension Stuff: ------------------------------------------------
        d_width = new JTextField("100", 8);
		d_height  = new JTextField("100", 8);
	        

        dimension.setBorder(
        	BorderFactory.createTitledBorder("Grid Dimensions") );
        
		GUI.add( dimension, new JLabel("Grid Width (Cells):"),  0,1, 1,1,   0,12, 6,12 );
        GUI.add( dimension, new JLabel("Grid Height (Cells):"),    0,2, 1,1,   0,12, 6,12 );

		// Weight 1 with the EAST anchor pushes each field to the right edge of its titled box,
		// away from its label.
		GUI.add( dimension, d_width,     1,1, 1,1, 
			0,0, 5,12,  GridBagConstraints.NONE, 1,1, GridBagConstraints.EAST);
		GUI.add( dimension, d_height,       1,2, 1,1,   
			0,0, 5,12,  GridBagConstraints.NONE, 1,1, GridBagConstraints.EAST);
		// -----------------------------------------------------------------

        
		// Threading Stuff: ------------------------------------------------
        d_blocksWide   = new JTextField("4", 8);
		// Defaults of 4 horizontal and 3 vertical divisions, giving 12 blocks in all.
		d_blocksHigh     = new JTextField("3", 8);
        
        
        threading.setBorder(
        	BorderFactory.createTitledBorder("Thread Divisions") );
        
		GUI.add( threading, new JLabel("Horizontal Divisions:"), 0,1, 1,1,   0,12, 6,12 );
        GUI.add( threading, new JLabel("Vertical Divisions:"),   0,2, 1,1,   0,12, 6,12 );
        
		GUI.add( threading, d_blocksWide, 1,1, 1,1, 
		    0,0, 5,12,  GridBagConstraints.NONE, 1,1, GridBagConstraints.EAST);
		GUI.add( threading, d_blocksHigh,   1,2, 1,1,   
		    0,0, 5,12,  GridBagConstraints.NONE, 1,1, GridBagConstraints.EAST);
		// -----------------------------------------------------------------
		
		GUI.add( jp, dimension, 0,0, 1,1,   12,12,12,12, GridBagConstraints.HORIZONTAL, 0,0 );
		// HORIZONTAL fill stretches both boxes to the wider one's width so their borders line up.
		// A top inset of 0 avoids doubling the 12-pixel bottom gap left by the box above.
		GUI.add( jp, threading, 0,1, 1,1,   0,12,12,12, GridBagConstraints.HORIZONTAL, 0,0 );
        
		return jp;
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
	private JPanel getButtonPanel()
	{
        JPanel jp = new JPanel( new GridBagLayout() );
        JButton ok     = new JButton("OK");
		JButton cancel = new JButton("Cancel");

		// keep the buttons the same size:
        ok.setPreferredSize( cancel.getPreferredSize() );
        Component glue = Box.createGlue() ;
        
        // The glue is the only cell with weight, so it absorbs spare width and keeps the buttons
        // on the right.
        GUI.add( jp, glue,        0,0, 1,1,  0,0,0,0,
        GridBagConstraints.BOTH,1,1,GridBagConstraints.EAST );

        GUI.add( jp, cancel, 1,0, 1,1,  12,12,12,12,
		GridBagConstraints.NONE, 0,0, GridBagConstraints.EAST );

        GUI.add( jp, ok,     2,0, 1,1,  12,0,12,12,
		GridBagConstraints.NONE, 0,0, GridBagConstraints.EAST);
		
		ok.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent evt)
			{
				retVal = true;
				dialog.hide();
			}} );

		cancel.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent evt)
			{
				retVal = false;
				dialog.hide();
			}} );

		return jp;
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
    public int getWidth()
    {
    	// NewGridDialog is not a Component, so this and getHeight are its own accessors, not Swing
    	// size methods. Text "100" gives 100, "0" gives -1 by the check, and "abc" throws and
    	// keeps -1.
    	int i=-1;
    	try{
    		i = new Integer( d_width.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }
    // --------
    public int getHeight()
    {
    	// Same parsing and -1 rule as getWidth, applied to the height field.
    	int i=-1;
    	try{
    		i = new Integer( d_height.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }

    // --------
    public int getBlocksWide()
    {
    	// Same rule for the horizontal division count. Nothing compares it with the grid width.
    	int i=-1;
    	try{
    		i = new Integer( d_blocksWide.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }
    // --------
    public int getBlocksHigh()
    {
    	// Same rule for the vertical division count.
    	int i=-1;
    	try{
    		i = new Integer( d_blocksHigh.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }
    // --------------------------------------------------------------------
}
