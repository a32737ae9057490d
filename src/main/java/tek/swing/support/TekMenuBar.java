/*
 * Menu bar showing a cup icon label, using the XGA-sized image when the display is XVGA;
 * setCupVisible shows or hides that label.
 */
package tek.swing.support;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

public class TekMenuBar extends JMenuBar {
	private JLabel cupLabel = new JLabel();
/**
 * TekMenuBar constructor comment.
 */
public TekMenuBar() {

	// A failure such as a missing icon resource is swallowed, leaving the bar without the label.
	try
	{
		cupLabel.setName("cupLabel");
		ImageIcon cupIcon = null;

		if(ScopeInfo.getScopeInfo().isXVGADisplay())
			cupIcon = new ImageIcon( getClass().getResource("/J3_icon_XGA.gif") );
  		else
			cupIcon = new ImageIcon( getClass().getResource("/J3_icon.gif") );

		cupLabel.setIcon(cupIcon);
		add( cupLabel );
	}
	catch ( Throwable e)
	{
	}
	
}
/**
 * TekMenuBar constructor comment.
 */
public TekMenuBar(boolean cupLabelVisible) {
}
public void setCupVisible(boolean show) {

	cupLabel.setVisible(show);

}
}
