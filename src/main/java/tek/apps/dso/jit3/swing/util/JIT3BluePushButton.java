package tek.apps.dso.jit3.swing.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekBlueWindowControlPushButton;

/**
 * Blue Phoenix push button with its own pressed and disabled look.
 */
public class JIT3BluePushButton extends TekBlueWindowControlPushButton {
	public JIT3BluePushButton() {
		super();
	}
	/**
	 * @param text java.lang.String
	 */
	public JIT3BluePushButton(String text) {
		super(text);
	}
	/**
	 * @param text java.lang.String
	 * @param icon javax.swing.Icon
	 */
	public JIT3BluePushButton(String text, javax.swing.Icon icon) {
		super(text, icon);
	}
	/**
	 * @param icon javax.swing.Icon
	 */
	public JIT3BluePushButton(javax.swing.Icon icon) {
		super(icon);
	}
/**
     * Gets the background color of this button: white while it is pressed
     * and armed under the Phoenix look and feel, medium blue otherwise.
     * @return this button's background color
     */
    public java.awt.Color getBackground() 
    {    	
    	Color color = null;
 
    	if (this.isEnabled())
    	{
    		// Pressed stays true while the mouse is held even after the pointer leaves the button,
    		// and armed goes false then, so the white look shows only while the press would still
    		// fire.
    		if (this.getModel().isPressed() &&
    			this.getModel().isArmed() &&
    			UIManager.getLookAndFeel().getID().equals("Phoenix"))
			{
				color = PhoenixLookAndFeel.PHX_WHITE;
			}
			else
			{
				color = PhoenixLookAndFeel.PHX_MED_BLUE;
			}
    	}
    	else
    	{
			// A disabled button keeps the normal background, so being disabled shows only in its
			// border.
			color = PhoenixLookAndFeel.PHX_MED_BLUE;
    	}
	
    	return color;
    }
/**
     * Returns the border of this button: a lowered bevel while it is pressed
     * and armed under the Phoenix look and feel, a raised bevel otherwise,
     * and a dark gray line when it is disabled.
     *
     * @return the border object for this button
     */
    public javax.swing.border.Border getBorder() 
    {    	
		// A new border object is built on every call, so the look follows the model state each
		// time it is asked for.
		Border aBorder = null;
    	    	
    	if (this.isEnabled())
    	{    		
			if (this.getModel().isPressed() &&
				this.getModel().isArmed() &&
				UIManager.getLookAndFeel().getID().equals("Phoenix"))
			{
				/*
				 * LOWERED
				 */
				 aBorder = new BevelBorder(BevelBorder.LOWERED,
									PhoenixLookAndFeel.PHX_LIGHT_BLUE,
									PhoenixLookAndFeel.PHX_WHITE,	
									PhoenixLookAndFeel.PHX_MED_GRAY,
									PhoenixLookAndFeel.PHX_BLACK);
			}
			else
			{
				/*
				 * RAISED
				 */
				 aBorder = new BevelBorder(BevelBorder.RAISED,
									PhoenixLookAndFeel.PHX_LIGHT_BLUE,
									PhoenixLookAndFeel.PHX_MED_BLUE,	
									PhoenixLookAndFeel.PHX_BLACK,
									PhoenixLookAndFeel.PHX_DARK_BLUE);
			}
    	}	
		else
		{
			// When disabled, the bevel is replaced by a flat 2-pixel dark gray line.
			aBorder = BorderFactory.createLineBorder(PhoenixLookAndFeel.PHX_DARK_GRAY,2);
		}
    	
    	
    	return aBorder;
    }
}
