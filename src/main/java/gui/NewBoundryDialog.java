/*
 * Modal dialog that asks for the start and end rows and columns of an obstacle. A caller
 * constructs it with a parent frame and calls doModal. That call blocks until OK or Cancel hides
 * the dialog, then returns which button was pressed. The caller then reads the four bounds through
 * the getters. Each getter parses its field only when called, so it reports whatever text the
 * field held when the dialog closed.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to get the Specifications of a Boundry
 */
public class NewBoundryDialog
{
	JDialog dialog;
	/**
	 * The button handlers set this just before hiding the dialog; it starts false.
	 */
	boolean retVal=false;

    /**
     * These fields start with the text "0", which the getters report as -1.
     */
    private JTextField d_row1;
    private JTextField d_row2;
    private JTextField d_col1;
    private JTextField d_col2;

	// --------------------------------------------------------------------
	public NewBoundryDialog(  JFrame parent )
	{
		// The third argument makes the dialog modal, so show() in doModal blocks until the dialog
		// is hidden.
		dialog = new JDialog( parent, "Insert Barrier", true );
		Container c = dialog.getContentPane();

		c.setLayout( new BorderLayout() );
		c.add( getTopPanel(),    "North" );
		c.add( getButtonPanel(), "South" );
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
	public boolean doModal()
	{
		// Packing first makes the preferred size final, so the centering below uses the real
		// dialog size.
		dialog.pack();
		GUI.centerFrame( dialog, 
			dialog.getPreferredSize().width,
			dialog.getPreferredSize().height);
		dialog.show();
		
		// Closing the dialog through its window frame instead of a button leaves retVal as it was,
		// which is false on first use.
		return retVal;
	}
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
	private JPanel getTopPanel()
	{
        JPanel jp = new JPanel( new GridBagLayout() );

		// The heading spans both columns. The labels below use a left inset of 30, so they sit
		// indented under it.
		GUI.add( jp, new JLabel("Enter the Bounds of the Obstacle:"), 
				0,0, 2,1, 12,12,12,12 );
		GUI.add( jp, new JLabel("Start Row:"),  0,1, 1,1,0,30,6,12 );
		GUI.add( jp, new JLabel("End Row:"),    0,2, 1,1,0,30,6,12 );
		GUI.add( jp, new JLabel("Start Col:"),  0,3, 1,1,0,30,6,12 );
		// The last row gets a bottom inset of 12 to separate the form from the buttons.
		GUI.add( jp, new JLabel("End Col:"),    0,4, 1,1,0,30,12,12 );

        d_row1 = new JTextField("0", 4);
		d_row2 = new JTextField("0", 4);
		d_col1 = new JTextField("0", 4);
        d_col2 = new JTextField("0", 4);
	        
		GUI.add( jp, d_row1,   1,1, 1,1,   0,0, 5,12 );
		GUI.add( jp, d_row2,   1,2, 1,1,   0,0, 5,12 );
		GUI.add( jp, d_col1,   1,3, 1,1,   0,0, 5,12 );
		GUI.add( jp, d_col2,   1,4, 1,1,   0,0, 11,12 );
        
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
        
        // The glue is the only cell with weight 1, so it takes the spare width and pushes Cancel
        // and OK to the right.
        GUI.add( jp, glue,        0,0, 1,1,  0,0,0,0,
        GridBagConstraints.BOTH,1,1,GridBagConstraints.EAST );

        GUI.add( jp, cancel, 1,0, 1,1,  12,12,12,12,
		GridBagConstraints.NONE, 0,0, GridBagConstraints.EAST );

        // OK gets a left inset of 0, so the gap between the two buttons is Cancel's right inset of
        // 12.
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
    public int getRow1()
    {
    	// -1 marks "no usable value". Text "7" gives 7, "0" or "-3" is turned into -1 by the
    	// check, and "x" or empty text throws, which keeps -1.
    	int i=-1;
    	try{
    		i = new Integer( d_row1.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }
    // --------
    public int getCol1()
    {
    	// Same parsing and -1 rule as getRow1, applied to the start column field.
    	int i=-1;
    	try{
    		i = new Integer( d_col1.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }

    // --------
    public int getRow2()
    {
    	// Same rule, applied to the end row field. Nothing checks that it is at least the start
    	// row.
    	int i=-1;
    	try{
    		i = new Integer( d_row2.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }
    // --------
    public int getCol2()
    {
    	// Same rule, applied to the end column field.
    	int i=-1;
    	try{
    		i = new Integer( d_col2.getText() ).intValue();
    		if ( i <= 0 ) i=-1;
    	} catch( NumberFormatException e ){}
    	return i;
    }
    // --------------------------------------------------------------------
}
