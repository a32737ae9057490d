package tek.swing.support;

import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Titled panel without extra spacing around its contents.
 */
public class TekLabelledPanelNoSpace extends TekLabelledPanel {
/**
 * TekLabelledPanelNoSpace constructor comment.
 */
public TekLabelledPanelNoSpace() {

	super();
}
/**
 * TekLabelledPanelNoSpace constructor comment.
 * @param layout java.awt.LayoutManager
 */
public TekLabelledPanelNoSpace(LayoutManager layout) {
	super(layout);
	
}
/**
 * TekLabelledPanelNoSpace constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TekLabelledPanelNoSpace(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * TekLabelledPanelNoSpace constructor comment.
 * @param isDoubleBuffered boolean
 */
public TekLabelledPanelNoSpace(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Make this Panel take as little extra space as possible.  Just the Title.
 */

protected void basicInitialize() {
		
   Font currentFont = (Font)UIManager.get("Label.font");
   int fontSize = currentFont.getSize();
    		
	// Called from the superclass constructor; the inherited title field is already initialized, so
	// the default title is used.
	setTitleBorder(new TitledBorder( getTitle() ));

	// Zero padding leaves only the titled border's own space around the contents.
	int borderPadding = 0;
	int sideInset = borderPadding;

	getTitleBorder().setTitleFont(  new Font("dialog.bold", Font.BOLD, fontSize+1) );
	getTitleBorder().setTitleColor( UIManager.getColor("Label.foreground") );
	getTitleBorder().setTitlePosition( TitledBorder.TOP );
	getTitleBorder().setTitleJustification( TitledBorder.CENTER );

	// The empty inner border keeps the CompoundBorder structure that setTitle casts to.
	EmptyBorder spacingBorder = new EmptyBorder(borderPadding, sideInset, sideInset, sideInset) ;

	// The titled border is the outside border of the compound border
	setBorder(  new CompoundBorder(getTitleBorder(), spacingBorder) );  

}
}
