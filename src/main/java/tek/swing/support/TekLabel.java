package tek.swing.support;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * Label whose text and icon are always centred, whatever alignment a constructor is given.
 */
public class TekLabel extends JLabel {

  /**
   * Separate from getText(); the constructors do not set it, so it stays null until setLabelText.
   */
  protected String labelText; // Separately stored label text

/**
 * TekLabel constructor comment.
 */
public TekLabel() {
	super();

	initialize();

}
/**
 * Creates a TekLabel
 *
 * @param  labelText  The text for the label
 */
public TekLabel(String labelText) {
	super(labelText);

	initialize();

}

/**
 * Create a TekLabel with specified text and alignment.
 * Alignment must be LEFT, CENTER, or RIGHT
 */
public TekLabel(String labelText, int horizontalAlignment) {
	super(labelText, horizontalAlignment);

	initialize();
}


/**
 * Create a TekLabel with specified text, image, and alignment.
 * Alignment must be LEFT, CENTER, or RIGHT
 */
public TekLabel(String labelText,
		 Icon image, int horizontalAlignment) {

	super(labelText, image, horizontalAlignment);

	initialize();			


			
}

/**
 * Create a TekLabel with the specified image.
 */
public TekLabel(Icon image) {

	super(image);

	initialize();			


			
}

/**
 * Create a TekLabel with specified image and alignment.
 * Alignment must be LEFT, CENTER, or RIGHT
 */
public TekLabel(Icon image,
		 int horizontalAlignment) {

	super(image, horizontalAlignment);

	initialize();			


			
}

/**
 * Returns the separately stored label text.
 */
public String getLabelText() {

	return labelText;		

}
private void initialize() {
   Font currentFont = (Font)UIManager.get("Label.font");
   int fontSize = currentFont.getSize();		

	// Runs after the superclass constructor, so it replaces any horizontalAlignment passed to a
	// constructor.
	setAlignmentX(JLabel.CENTER_ALIGNMENT);
	setHorizontalAlignment(CENTER);
	setHorizontalTextPosition(CENTER	);

   // Uses the look-and-feel constant directly rather than a UIManager entry.
   setForeground(PhoenixLookAndFeel.PHX_LIGHT_GRAY);

}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
    try {
        //Create a JFrame and add a TekLabel.

			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
        JFrame f = new JFrame();
        TekLabel aTekLabel;
       
		  aTekLabel = new TekLabel();
        
        f.getContentPane().add("Center", aTekLabel);
        f.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of javax.swing.JPanel");
        exception.printStackTrace(System.out);
    }
}


            public void setLabelText(String txt) {
					
					this.labelText = txt;

				}
}
