/*
 * Builds the main viewer window: a menu bar whose items are Document's menu item classes, the
 * shared grid component filling the top row, and a Next button with a step-count field below it.
 * Pressing Next reads the field, steps the grid that Document holds, and asks Document to refresh
 * its views. The constructor places Document.getGrid() into the layout, so a grid must be set in
 * Document before the frame is built. It then registers itself with Document as a view and as the
 * main view, and finally shows itself.
 */
package gui;

import flowmodel.Document;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Main Flow Window
 */
public class FlowFrame
	extends JFrame 
{
    private static final int FRAME_WIDTH  = 500;
    private static final int FRAME_HEIGHT = 400;

	// --------------------------------------------------------------------
    public FlowFrame()
    {
    	// General Setup:
        setTitle("Flow Viewer");
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
        GUI.centerFrame(this, FRAME_WIDTH, FRAME_HEIGHT);
        
        // Setup the MenuBar:
        setJMenuBar(buildMenuBar());
        addWindowListener(new Document.ExitListener());

		// Setup the Content Pane:
        Container c = getContentPane();
        // Row 0 holds the grid, spanning all three columns; row 1 holds glue, the Next button and
        // the step field in columns 0, 1 and 2.
        c.setLayout( new GridBagLayout() );

        // The field starts empty, so pressing Next before typing anything steps once.
        final JTextField steps = new JTextField(4);
		JButton next             = new JButton("Next");
        
        // advance the grid by the entered number of steps (1 if unreadable)
        next.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt){
			int s=1;
			try { 
				// Empty or non-numeric text throws and the catch keeps 1, but a parsed "0" or "-2"
				// reaches step unchanged.
				s = (new Integer( steps.getText() ));
			}catch(Exception e){
				s=1;
			}
			Document.getGrid().step( s );
			// Each block refreshes the views again when its steps end, so they show the advanced
			// state.
			Document.updateViews();
		}});
		
        // put the drawing well in the content pane
        GUI.add( c, Document.getGrid(),  0,0, 3,1,  12,12, 12,12,  
        		GridBagConstraints.BOTH,  1,1);
        
		// Only the glue has an x weight (1), so it takes all spare width and pushes Next and the
		// field to the right edge.
		GUI.add(c, Box.createGlue(),        0,1, 1,1,   0, 0, 0, 0, 
				GridBagConstraints.HORIZONTAL,  1,0);
		GUI.add(c, next,                    1,1, 1,1,    0,12, 12,12,  
				GridBagConstraints.NONE, 0,0, GridBagConstraints.EAST);
        GUI.add(c, steps,      2,1, 1,1,    0, 0, 12,12,  
        		GridBagConstraints.NONE, 0,0, GridBagConstraints.EAST);

        
        // Registration comes after every component is added, so Document never gets a partly built
        // frame.
        Document.addView(this);
    	Document.setMainView( this );
        
		this.show();
    }
    
    // --------------------------------------------------------------------
    private JMenuBar buildMenuBar()
    {
        // Menu Bar:
        JMenuBar jBar = new JMenuBar();
        
        // Menus appear left to right in the order they are added to the bar below: File, Model,
        // View.
        JMenu file = new JMenu("File");
        file.add(new Document.MI_New());
        file.add(new JSeparator(SwingConstants.HORIZONTAL));
        file.add(new Document.MI_Exit());
        
        JMenu model = new JMenu("Model");
        model.add( new Document.MI_AddBoundry() );
        
        JMenu view = new JMenu("View");
        view.add( new Document.MI_ShowBoundries() );
        view.add( new Document.MI_ShowGridBlocks() );
        
        jBar.add(file);
        jBar.add(model);
        jBar.add(view);
        return jBar;
    }
}
