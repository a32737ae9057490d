package tek.apps.dso.jit3.swing.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;

/**
 * Each action event toggles the text between black and white and draws it straight onto the
 * component's Graphics. Because it is not drawn in paint, the next repaint erases it until the
 * following event redraws it.
 */
public class BlinkerTask implements ActionListener {
	/**
	 * Volatile so a value set from another thread is seen by actionPerformed. It starts as ""
	 * rather than null.
	 */
	private volatile String blinkingText = "";
	/**
	 * Starts false, so the first event draws in white and the second in black. A full blink takes
	 * two events.
	 */
	private boolean flag;
	private Component theComponent;
	/**
	 * BlinkerTask constructor.
	 */

	private BlinkerTask() {
	}
	
	/**
	 * Package-private. The private no-arg constructor keeps instances from being made without a
	 * component.
	 */
	BlinkerTask(Component theComponent) {
		super();
		
		//  Remember the component the text is drawn on
		setTheComponent(theComponent);
		
	}
	/**
	 * Toggles the text colour and draws the blinking text on the component.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		Graphics g = null;
		try {

			// getGraphics returns null while the component is not displayable, and the catch below
			// then absorbs the failure.
			g = getTheComponent().getGraphics();
			
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				g.setFont(new Font("dialog", Font.BOLD, 14));
			else
				g.setFont(new Font("dialog", Font.BOLD, 10));
			
			if ( flag  ){
			   g.setColor(PhoenixLookAndFeel.PHX_BLACK );	
			   flag = false;
			}else{
				g.setColor(PhoenixLookAndFeel.PHX_WHITE );
				flag = true;			
			}
		//   Swing is not thread safe, so only draw when running on
		//   the event dispatch thread.

			if ( SwingUtilities.isEventDispatchThread() ){
				// Fixed x positions for each display size. The baseline is the font size plus one,
				// e.g. 14 + 1 = 15 on XGA, so the text sits at the top edge.
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
					g.drawString(getBlinkingText(), 902, g.getFont().getSize() + 1);
				else
					g.drawString(getBlinkingText(), 564, g.getFont().getSize() + 1);
			}
			
		}catch ( Exception ex ){
		  System.out.println(this.getClass().getName() + ".actionPerformed:" ); 
		  handleException(ex);
		}finally{
			if ( g != null )
				g.dispose();
		}
	};
	/**
	 * Returns the text being blinked.
	 * @return java.lang.String
	 */
	public String getBlinkingText() {
		// Synchronizing on null would throw, hence the check. A null value is returned unlocked.
		if ( null != blinkingText ){
			synchronized (blinkingText){
					return blinkingText;
			}
		}
			return blinkingText;
	}
	/**
	 * Returns the component the text is drawn on.
	 * @return java.awt.Component
	 */
	private Component getTheComponent() {
		return theComponent;
	}
	/**
	 * Prints the stack trace of the given exception.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	public static void main(java.lang.String[] args) {

	}
	/**
	 * Sets the text to blink and repaints the component.
	 * @param newBlinkingText java.lang.String
	 */
	public  void setBlinkingText(String newBlinkingText) {
		try {
			// Same null guard as the getter. validate and repaint clear text drawn with the old
			// value.
			if ( null != blinkingText ){
				synchronized (blinkingText){
					 blinkingText = newBlinkingText;
					 getTheComponent().validate();
					 getTheComponent().repaint();
				}//synch
			}	else
				blinkingText = newBlinkingText;
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}
	/**
	 * Sets the component the text is drawn on.
	 * @param newTheComponent java.awt.Component
	 */
	private void setTheComponent(Component newTheComponent) {
		theComponent = newTheComponent;
	}
}
