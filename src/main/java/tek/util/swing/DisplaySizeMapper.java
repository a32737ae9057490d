package tek.util.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * 
 *
 * This class is responsible to do the following
 * (i)  To the get the x and y coordinates for a given component for VGA
 * 		 based on the Phoenix product size established during Phoenix 
 * 		 development from XGA
 * 
 * (ii) This class also provides utility methods to set the size,Max,Min,and preffered
 *   sizes of the components like buttons, dialogs and panels
 * 		
 */
public class DisplaySizeMapper
{
	/** the instance of the DisplaySizeMapper */
	private static DisplaySizeMapper fieldDisplaySizeMapper = null;

/**
 * Construct a new DisplaySizeMapper.
 */
private DisplaySizeMapper()
{
	// Private so the only instance comes from getDisplaySizeMapper().
	super();
}

/**
 * Get the displaySizeMapper reference.
 */
public static DisplaySizeMapper getDisplaySizeMapper()
{
	// The instance is created on the first call and reused after that. It has no fields, so all
	// callers share one mapper with no state.
	if (null == fieldDisplaySizeMapper)
	{
		fieldDisplaySizeMapper = new DisplaySizeMapper();
	}
	return fieldDisplaySizeMapper;
}

/**
* This is a generic method  to set the bounds of any swing
* component according to the XGA size based on the given component 
* bounding values according to the VGA size
* @param component Component
*/
public void mapBoundsVGAToXGA(Component component)
{
	// Horizontal values scale by 1.6 and vertical values by 1.3, and the int cast truncates toward
	// zero. Bounds 15, 15, 100, 7 become 24, 19, 160, 9. The input is the component's current
	// bounds, so a second call scales again and a width of 100 becomes 160, then 256.
	component.setBounds((int) (component.getX() * 1.6),(int) (component.getY() * 1.3),(int) (component.getWidth() * 1.6),(int) (component.getHeight() * 1.3));
}

/**
 * This is a generic method to set the bounds of any swing    
 * component such as panels which have an overlay 
 * Please dont use it for panels without overlay
 * this method behaves slightly different from mapBoundsVGAToXGA(Component)
 * 
 * @param component the Component
 */
public void mapBoundsVGAToXGAPanelModification(Component component)
{
	// Unlike the plain variant, y scales by 1.6 like x while height keeps 1.3. A panel at y 100
	// with height 100 lands at y 160 with height 130. The input is the current bounds here too, so
	// repeated calls compound.
	component.setBounds((int) (component.getX() * 1.6), (int) (component.getY() * 1.6), (int) (component.getWidth() * 1.6),(int) (component.getHeight() * 1.3));
}

/**
* This is a generic method  to set the bounds of any swing 
* component according to the XGA size based on the given component 
* bounding values according to the VGA size
* @param component
* @param x values according to the VGA resulution
* @param y values according to the VGA resulution
* @param width values according to the VGA resulution
* @param height values according to the VGA resulution
*/
public void mapBoundsVGAToXGA(Component component,int x, int y, int width, int height)
{
	// The VGA values are passed in, so repeating the call with the same arguments gives the same
	// bounds. Negative values also truncate toward zero: x -5 becomes -8 and y -5 becomes -6.
	component.setBounds((int) (x * 1.6),(int) (y * 1.3),(int) (width * 1.6),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of any swing
 * component such as panels which have an overlay.
 * 
 * @param component the Component
 * @param x the values according to the VGA resulution
 * @param y the values according to the VGA resulution
 * @param width the values according to the VGA resulution
 * @param height the values according to the VGA resulution
 */
public void mapBoundsVGAToXGAPanelModification(Component component, 
int x, int y, int width, int height)
{
	// Same factors as the one-argument panel form: x, y and width by 1.6, height by 1.3.
	component.setBounds((int) (x * 1.6),(int) (y * 1.6),(int) (width * 1.6), (int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of any swing      
 * component such as   menus, text fields, tool bars, and combo box 
 * 
 * @param component the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapBoundsVGAToXGA(JComponent component, 
int x, int y, int width, int height)
{
	// Gives the same result as the Component overload. Java picks this one when the argument's
	// static type is JComponent.
	component.setBounds((int) (x * 1.6),(int) (y * 1.3),(int) (width * 1.6),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of any swing      
 * component such as   menus, text fields, tool bars, and combo box .
 * Unlike mapBoundsVGAToXGA, the width is scaled by 1.3
 * rather than 1.6
 * 
 * @param component the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mappBoundsVGAToXGA(JComponent component, 
int x, int y, int width, int height)
{
	// Only the width factor differs from mapBoundsVGAToXGA, so a width of 100 becomes 130 here
	// instead of 160.
	component.setBounds((int) (x * 1.6),(int) (y * 1.3),(int) (width * 1.3),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of the panels 
 * which have an overlay only.
 * Please don't use this method with panels that
 * don't have an overlay   
 * this method is modified   
 * 
 * @param component the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapBoundsVGAToXGAPanelModification(JComponent component, 
int x, int y, int width, int height)
{
	// Same factors as the Component panel overload: x, y and width by 1.6, height by 1.3.
	component.setBounds((int) (x * 1.6),(int) (y * 1.6), (int) (width * 1.6),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of the panels 
 * that  have an overlay only.
 * Please don't use this method with panels that don't have
 * an overlay
 * this method is modified and will resize the height of the panels  
 * that have over lays  (which  have tabs)   
 *  
 * @param component the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mappBoundsVGAToXGAPanelModification(JComponent component, 
int x, int y, int width, int height)
{
	// Every value scales by 1.6 here, so a height of 100 becomes 160 rather than the 130 of
	// mapBoundsVGAToXGAPanelModification.
	component.setBounds((int) (x * 1.6),(int) (y * 1.6), (int) (width * 1.6),(int) (height * 1.6));
}

/**
 * This is a generic method to set the locations      
 * of any swing component according to the XGA size.
 * 
 * @param component the component
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 */
public void mapLocationVGAToXGA(Component component,int x, int y)
{
	// Only the position changes; width and height keep their current values.
	component.setLocation((int) (x * 1.6),(int) (y * 1.3));
}

/**
 * This is a generic method to set the locations      
 * of any swing component such as   menus, text fields, tool bars, and combo box 
 * 
 * @param component the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 */
public void mapLocationVGAToXGA(JComponent component, int x, int y)
{
	component.setLocation((int) (x * 1.6),(int) (y * 1.3));
}

/**
 * This is a generic method to set the locations of  
 * panels such as panels which have an overlay  props. 
 * Please don't use it for panels without an overlay 
 * this method modifies the y coordinate rather x coordinate  
 * 
 * @param component the component
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 */
public void mapLocationVGAToXGAPanelModication(Component component,int x, int y)
{
	// y uses 1.6 here, so y 50 lands at 80 instead of the 65 that mapLocationVGAToXGA gives.
	component.setLocation((int) (x * 1.6),(int) (y * 1.6));
}

/**
 * This is a generic method to set the Locations of
 * panels such as panels with an overlay.
 * Please don't use it for panels without an overlay.
 * This method modifies the y coordinate rather x coordinate.
 * 
 * @param component the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 */
public void mapLocationVGAToXGAPanelModification(JComponent component, int x, int y)
{
	component.setLocation((int) (x * 1.6),(int) (y * 1.6));
}

/**
 * This is a generic method to set the Max size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the Component
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapMaximumSizeVGAToXGA(Component component, int width, int height)
{
	// Sets only the limit a layout manager reads; the current size is unchanged. A scaled value
	// beyond Integer.MAX_VALUE saturates at Integer.MAX_VALUE rather than wrapping, because that
	// is how Java casts a double to int.
	component.setMaximumSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the Min size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the Component
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapMinimumSizeVGAToXGA(Component component, int width, int height)
{
	component.setMinimumSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the preferred size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the JComponent
 */
public void mapPreferredSizeVGAToXGA(JComponent component)
{
	// Reads the current size. A component that has not yet been sized or laid out reports 0 by 0,
	// and that becomes a preferred size of 0 by 0.
	int width = component.getWidth();
	int height = component.getHeight();
	component.setPreferredSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the preferred size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the Component
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapPreferredSizeVGAToXGA(Component component, int width, int height)
{
	component.setPreferredSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * Set the preferred size, scaling both width and height by 1.3.
 * 
 * @param component the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mappPreferredSizeVGAToXGA(JComponent component, int width, int height) 
{
    // Both axes use 1.3, so 200 by 100 becomes 260 by 130.
    component.setPreferredSize(new Dimension((int) (width * 1.3), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the sizes of      
 * any swing components according to the XGA diensions.
 *  
 * @param component the Component.
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapSizeVGAToXGA(Component component,int width, int height)
{
	// Sets the size at once, but a parent's layout manager can replace it at the next layout.
	component.setSize((int) (width * 1.6), (int) (height * 1.3));
}

/**
 * This is a generic method to set the sizes of      
 * any swing components according to the XGA diensions.
 * This method is used when we need to modify the height rather
 * than width
 * 
 * @param component the Component.
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mappSizeVGAToXGA(Component component,int width, int height)
{
	// Both axes use 1.6, so 100 by 100 becomes 160 by 160.
	component.setSize((int) (width * 1.6), (int) (height * 1.6));
}

/**
 * This is a generic method to set the sizes of      
 * swing components according to the XGA diensions.
 *  
 * @param component the Component.
 */
public void mapSizeVGAToXGA(Component component)
{
	// Scales the current size, so each further call grows it again by the same factors.
	component.setSize((int) (component.getWidth() * 1.6), (int) (component.getHeight() * 1.3));
}

/**
 * This is a generic method to set the sizes of      
 * any swing components such as   menus, text fields, 
 * tool bars, and combo box according to the XGA diensions.
 * 
 * @param component the JComponent.
 */
public void mapSizeVGAToXGA(JComponent component)
{
	component.setSize((int) (component.getWidth() * 1.6), (int) (component.getHeight() * 1.3));
}

/**
 * This is a generic method to set the size of      
 * any swing components such as   menus, text fields, 
 * tool bars, and combo box according to the XGA diensions.
 * 
 * @param component the JComponent.
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapSizeVGAToXGA(JComponent component, int width, int height)
{
	component.setSize((int) (width * 1.6), (int) (height * 1.3));
}

/**
 * This is a generic method to set the size of panels    
 * that have an overlay only.
 * Please don't use it with other panels
 * 
 * @param component the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mappSizeVGAToXGA(JComponent component, int width, int height)
{
	// Both axes use 1.6, so a height of 100 becomes 160 rather than the 130 of mapSizeVGAToXGA.
	component.setSize((int) (width * 1.6), (int) (height * 1.6));
}

/**
 * This is a generic method to set the bounds of      
 * any swing components according to the XGA diensions.
 * This method is used if the x corodinate is required to change
 *  
 * @param component the Component.
 */
public void mapBoundsVGAToXGAForButton(Component component)
{
	// Position scales by 1.6 on both axes but size by 1.3 on both, so bounds 10, 10, 50, 20 become
	// 16, 16, 65, 26. The input is the current bounds, so repeated calls compound.
	component.setBounds((int) (component.getX() * 1.6),(int) (component.getY() * 1.6),(int) (component.getWidth() * 1.3),(int) (component.getHeight() * 1.3));
}

/**
* This is a generic method  to set the bounds of any swing 
* component according to the XGA size based on the given component 
* bounding values according to the VGA size
* @param component
* @param x values according to the VGA resulution
* @param y values according to the VGA resulution
* @param width values according to the VGA resulution
* @param height values according to the VGA resulution
*/
public void mapBoundsVGAToXGAForButton(Component component,int x, int y, int width, int height)
{
	// Same factors as the one-argument button form, applied to the given VGA values instead of the
	// current bounds.
	component.setBounds((int) (x * 1.6),(int) (y * 1.6),(int) (width * 1.3),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of any swing
 * component such as   menus, text fields, tool bars, and combo box
 * This method is used if the x corodinate is required to change
 *  
 * @param component the Component.
 * @param x values according to the VGA resulution
 * @param y values according to the VGA resulution
 * @param width values according to the VGA resulution
 * @param height values according to the VGA resulution
 */
public void mapBoundsVGAToXGAForButton(JComponent component, int x, int y, int width, int height)
{
	component.setBounds((int) (x * 1.6),(int) (y * 1.6),(int) (width * 1.3),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of any 
 * swing component such as panels   
 * Please dont use it for panels which does not have an overlay 
 *   
 * @param component the Component
 * @param x values according to the VGA resulution
 * @param y values according to the VGA resulution
 * @param width values according to the VGA resulution
 * @param height values according to the VGA resulution
 */
public void mappBoundsVGAToXGAForButton(JComponent component, int x, int y, int width, int height)
{
	// All four values scale by 1.6, unlike mapBoundsVGAToXGAForButton, whose size uses 1.3.
	component.setBounds((int) (x * 1.6),(int) (y * 1.6),(int) (width * 1.6),(int) (height * 1.6));
}

/**
 * This is a generic method to set the Max size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the JComponent
 * @param width the value according to the XGA resulution
 * @param height the value according to the XGA resulution
 */
public void mapMaximumSizeVGAToXGAForButton(JComponent component, int width, int height)
{
	// Both axes use 1.3 here, unlike mapMaximumSizeVGAToXGA, which widens by 1.6.
	component.setMaximumSize(new Dimension((int) (width * 1.3), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the Min size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the JComponent
 * @param width the value according to the XGA resulution
 * @param height the value according to the XGA resulution
 */
public void mapMinimumSizeVGAToXGAForButton(JComponent component, int width, int height)
{
	component.setMinimumSize(new Dimension((int) (width * 1.3), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the preferred size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the JComponent
 */
public void mapPreferredSizeVGAToXGAForButton(JComponent component)
{
	// Reads the current size, so an unsized component gives a preferred size of 0 by 0.
	int width = component.getWidth();
	int height = component.getHeight();
	component.setPreferredSize(new Dimension((int) (width * 1.3), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the preferred size of      
 * any swing component.  According to the XGA dimensions
 * 
 * @param component the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapPreferredSizeVGAToXGAForButton(JComponent component, int width, int height)
{
	component.setPreferredSize(new Dimension((int) (width * 1.3), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the size of      
 * any swing component according to the XGA dimensions
 * 
 * @param component the Component.
 * @param width the value according to the XGA resuolution
 * @param height the value according to the XGA resuolution
 */
public void mapSizeVGAToXGAForButton(Component component, int width, int height)
{
	component.setSize((int) (width * 1.3), (int) (height * 1.3));
}

/**
 * This is a generic method to set the size of      
 * any swing component such as   menus, text fields, 
 * tool bars, and combo box according to the XGA diensions.
 * 
 * @param component the Component.
 */
public void mapSizeVGAToXGAForButton(Component component)
{
	// Scales the current size, so calling it twice multiplies by 1.3 twice: 100 becomes 130, then
	// 169.
	component.setSize((int) (component.getWidth() * 1.3), (int) (component.getHeight() * 1.3));
}

/**
 * This is a generic method to set the size of      
 * any swing component such as   menus, text fields, 
 * tool bars, and combo box according to the XGA diensions.
 * 
 * @param component the JComponent.
 */
public void mapSizeVGAToXGAForButton(JComponent component)
{
	component.setSize((int) (component.getWidth() * 1.3), (int) (component.getHeight() * 1.3));
}

/**
 * This is a generic method to set the size of      
 * any swing component such as   menus, text fields, 
 * tool bars, and combo box according to the XGA diensions
 * 
 * @param component the JComponent.
 * @param width the value according to the XGA resuolution
 * @param height the value according to the XGA resuolution
 */
public void mapSizeVGAToXGAForButton(JComponent component, int width, int height)
{
	component.setSize((int) (width * 1.3), (int) (height * 1.3));
}

/**
* This is a generic method  to set the bounds of any dialog 
* according to the XGA size based on the given dialog 
* position and size values according to the VGA size
* This method moves the x and y position of the dialog along with size values
* 
* @param dialog
*/
public void mapBoundsVGAToXGAForDialog(Component dialog)
{
	// Dialogs use the general factors (1.6 across, 1.3 down), not the button ones. The input is
	// the current bounds, so the mapping should happen once per dialog.
	dialog.setBounds((int) (dialog.getX() * 1.6),(int) (dialog.getY() * 1.3),(int) (dialog.getWidth() * 1.6),(int) (dialog.getHeight() * 1.3));
}

/**
* This is a generic method  to set the bounds of any dialog 
* according to the XGA size based on the given dialog 
* position and size values according to the VGA size
* This method moves the x and y position of the dialog along with size values
* 
* @param dialog
* @param x values according to the VGA resulution
* @param y values according to the VGA resulution
* @param width values according to the VGA resulution
* @param height values according to the VGA resulution
*/
public void mapBoundsVGAToXGAForDialog(Component dialog,int x, int y, int width, int height)
{
	dialog.setBounds((int) (x * 1.6),(int) (y * 1.3),(int) (width * 1.6),(int) (height * 1.3));
}

/**
 * This is a generic method to set the bounds of any dialog
 * along with its inner components such as   menus, text fields, 
 * tool bars, and combo box according to the XGA diensions
 * 
 * This method moves the x and y position of the dialog along with size values
 * @param dialog the JComponent
 * @param x the value according to the VGA resuolution
 * @param y the value according to the VGA resuolution
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapBoundsVGAToXGAForDialog(JComponent dialog, int x, int y, int width, int height)
{
	dialog.setBounds((int) (x * 1.6),(int) (y * 1.3),(int) (width * 1.6),(int) (height * 1.3));
}

/**
 * This is a generic method to set the Max size of      
 * any dialog.  According to the XGA dimensions
 * 
 * @param dialog the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapMaximumSizeVGAToXGAForDialog(JComponent dialog, int width, int height)
{
	dialog.setMaximumSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the Min size of      
 * any dialog.  According to the XGA dimensions
 * 
 * @param dialog the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapMinimumSizeVGAToXGAForDialog(JComponent dialog, int width, int height)
{
	dialog.setMinimumSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the preferred size of      
 * any dialog according to the XGA dimensions
 * 
 * @param dialog the JComponent
 */
public void mapPreferredSizeVGAToXGAForDialog(JComponent dialog)
{
	// Reads the current size, so a dialog not yet sized gives a preferred size of 0 by 0.
	int width = dialog.getWidth();
	int height = dialog.getHeight();
	dialog.setPreferredSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the preferred size of      
 * any dialog according to the XGA dimensions
 * 
 * @param dialog the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapPreferredSizeVGAToXGAForDialog(JComponent dialog, int width, int height)
{
	dialog.setPreferredSize(new Dimension((int) (width * 1.6), (int) (height * 1.3)));
}

/**
 * This is a generic method to set the size of the       
 * any dialog according to the XGA dimensions
 * 
 * @param dialog the Component.
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapSizeVGAToXGAForDialog(Component dialog, int width, int height)
{
	dialog.setSize((int) (width * 1.6), (int) (height * 1.3));
}

/**
 * This is a generic method to set the size of      
 * the dialog according to the XGA diensions
 * 
 * @param dialog the Component.
 */
public void mapSizeVGAToXGAForDialog(Component dialog)
{
	// Scales the current size, so each further call grows the dialog again.
	dialog.setSize((int) (dialog.getWidth() * 1.6), (int) (dialog.getHeight() * 1.3));
}

/**
 * This is a generic method to set the sizes of      
 * any swing dialog according to the XGA diensions
 * 
 * @param dialog the JComponent
 */
public void mapSizeVGAToXGAForDialog(JComponent dialog)
{
	dialog.setSize((int) (dialog.getWidth() * 1.6), (int) (dialog.getHeight() * 1.3));
}

/**
 * This is a generic method to set the size of      
 * any swing dialog according to the XGA diensions
 * 
 * @param dialog the JComponent
 * @param width the value according to the VGA resuolution
 * @param height the value according to the VGA resuolution
 */
public void mapSizeVGAToXGAForDialog(JComponent dialog, int width, int height)
{
	dialog.setSize((int) (width * 1.6), (int) (height * 1.3));
}

}
