/*
 * Static layout helpers: each add overload fills a fresh GridBagConstraints from positional
 * arguments and adds a component to a container, and centerFrame places a window in the middle of
 * the screen. The add overloads differ only in how many constraints the caller supplies. The
 * shortest fixes fill at NONE and both weights at 0, the middle one takes fill and weights, and
 * the longest also takes the anchor. The first two anchor at NORTHWEST. A new constraints object
 * is made on each call, so no constraints are shared between adds.
 */
package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;

public class GUI
{
	/** add with the following defaults:
	 *			fill=NONE, weight=0,
	 *			anchor=NORTHWEST. */
    static public void add(
    		Container panel, Component c, 
      		int x,int y, int w,int h, int top,int left,
    		int bottom, int right)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill      = GridBagConstraints.NONE;
        gbc.weightx   = 0;      gbc.weighty   = 0;
        gbc.anchor    = GridBagConstraints.NORTHWEST;
        gbc.gridx     = x;      gbc.gridy     = y;
        gbc.gridwidth = w;      gbc.gridheight= h;
        // Margins are passed in the Insets constructor's own order of top, left, bottom, right, so
        // callers list them the same way.
        gbc.insets    = new Insets(top,left,bottom,right);
        panel.add( c, gbc);
    }
    
	/** add with the following defaults:
	 *			anchor=NORTHWEST. */
    static public void add(
    		Container panel,  Component c,
    		int x,int y,  int w,int h,
    		int top,int left, int bottom,int right,
    		int fill,  double wx,double wy )
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill      = fill;
        gbc.weightx   = wx;     gbc.weighty   = wy;
        gbc.anchor    = GridBagConstraints.NORTHWEST;
        gbc.gridx     = x;      gbc.gridy     = y;
        gbc.gridwidth = w;      gbc.gridheight= h;
        gbc.insets    = new Insets(top,left,bottom,right);
        panel.add( c, gbc);
    }
    // --------------------------------------------------------------------

	// --------------------------------------------------------------------
    static public void add(
    		Container panel,  Component c,
    		int x,int y,  int w,int h,
    		int top,int left, int bottom,int right,
    		int fill,  double wx,double wy,
    		int anchor )
    {
        // Unlike the other two overloads, this one lets the caller choose the anchor, for example
        // EAST to pin buttons to the right.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill      = fill;
        gbc.weightx   = wx;     gbc.weighty   = wy;
        gbc.anchor    = anchor;
        gbc.gridx     = x;      gbc.gridy     = y;
        gbc.gridwidth = w;      gbc.gridheight= h;
        gbc.insets    = new Insets(top,left,bottom,right);
        panel.add( c, gbc);
    }
    // --------------------------------------------------------------------
 
    // --------------------------------------------------------------------
	static public void centerFrame( Container c, int width, int height )
	{
		// place a window of the given size in the middle of the screen
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		// On a 1920x1080 screen a 500x400 window gets tlx = 960 - 250 = 710 and tly = 540 - 200 =
		// 340. A window larger than the screen gets negative coordinates.
		int tlx = ((screenSize.width  / 2)  - width/2);
		int tly = ((screenSize.height / 2)  - height/2 );
		c.setLocation( tlx, tly );
	}
    // --------------------------------------------------------------------
}
