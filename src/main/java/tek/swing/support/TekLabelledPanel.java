package tek.swing.support;

import java.awt.Component;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel with a titled border.
 * setEnabled() is propagated to all child components, so that components
 * inside the panel are enabled or disabled together with it.
 */
public class TekLabelledPanel extends JPanel {

	/**
	 * Shown as the title until setTitle is called.
	 */
	private String title = "?????";

	private TitledBorder titleBorder;
/**
 * TekLabelledPanel constructor comment.
 */
public TekLabelledPanel() {

	super();

	// Overridable and called from every constructor, so a subclass override runs before that
	// subclass's own field initializers.
	basicInitialize();

   // Only this constructor sets a vertical BoxLayout; the others keep the layout they were given.
   setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
}
/**
 * TekLabelledPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public TekLabelledPanel(LayoutManager layout) {
	super(layout);

	basicInitialize();
	
}
/**
 * TekLabelledPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TekLabelledPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);

	basicInitialize();
}
/**
 * TekLabelledPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public TekLabelledPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);

	basicInitialize();
}
/**
 * Sets up the titled border with spacing around the contents.
 */

protected void basicInitialize() {
		
   Font currentFont = (Font)UIManager.get("Label.font");
   int fontSize = currentFont.getSize();
    		
	setTitleBorder(new TitledBorder( title ));

	int borderPadding = DisplayCharacteristics.getXUnitInPixels();
	double sideInsetFactor = 1.7;

	// For example, a 10-pixel X unit gives (int)(10 * 1.7) = 17, so the padding is 10 on top and
	// 17 on the other sides.
	int sideInset = (int) (borderPadding * sideInsetFactor);

	// One point larger than the label font.
	getTitleBorder().setTitleFont(  new Font("dialog.bold", Font.BOLD, fontSize+1) );
	getTitleBorder().setTitleColor( UIManager.getColor("Label.foreground") );
	getTitleBorder().setTitlePosition( TitledBorder.TOP );
	getTitleBorder().setTitleJustification( TitledBorder.CENTER );

	EmptyBorder spacingBorder = new EmptyBorder(borderPadding, sideInset, sideInset, sideInset) ;

	// The titled border is the outside border of the compound border
	setBorder(  new CompoundBorder(getTitleBorder(), spacingBorder) );  

}
public String getTitle() {
	return title;
}
	public TitledBorder getTitleBorder() 
	{
		return titleBorder;
	}
/**
 * Enables or disables this panel and all its child components.
 */
public void setEnabled(boolean value)
{
	super.setEnabled(value);

	Component[] comps = getComponents();
	// Reaches direct children only.
	for (int i = 0; i < comps.length; i++)
	{
		comps[i].setEnabled(value);
	}
}
public void setTitle(String title) {

		
		// Requires the border set by basicInitialize: replacing it through setBorder makes these
		// casts throw.
		CompoundBorder compoundBorder = (CompoundBorder) this.getBorder();
		this.title = title;

		TitledBorder aTB = (TitledBorder) compoundBorder.getOutsideBorder();
		aTB.setTitle(title);
}






	protected void setTitleBorder(TitledBorder newTitleBorder) {	titleBorder = newTitleBorder; }
}
