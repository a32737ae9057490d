package tek.swing.support;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.swing.DisplaySizeMapper;

/**
 * A combo box with a title label above it.
 */

public class TekLabelledComboBox extends JPanel {

	private TekLabel ivjLabel = null;
	private JComboBox ivjComboBox = null;
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Null means no listeners; otherwise holds one listener or a chain of multicasters.
 */
protected transient TekLabelledComboBoxListener fieldTekLabelledComboBoxListenerEventMulticaster = null;

private class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Compares against the current getComboBox(), so only that box's actions are
			// forwarded.
			if (e.getSource() == TekLabelledComboBox.this.getComboBox()) 
				connEtoC1(e);
		};
	};


/**
 * TekLabelledComboBox constructor comment.
 */
public TekLabelledComboBox() {
	super();

	
	initialize();
}

/**
 * TekLabelledComboBox constructor comment.
 * @param layout java.awt.LayoutManager
 */
public TekLabelledComboBox(LayoutManager layout) {
	super(layout);

	this.initialize();
	
}
/**
 * TekLabelledComboBox constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TekLabelledComboBox(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);

	this.initialize();
}
/**
 * TekLabelledComboBox constructor comment.
 * @param isDoubleBuffered boolean
 */
public TekLabelledComboBox(boolean isDoubleBuffered) {
	super(isDoubleBuffered);

	this.initialize();
}
public void addTekLabelledComboBoxListener(TekLabelledComboBoxListener newListener) {
	// Adding null leaves the chain unchanged; adding the same listener twice delivers each event
	// to it twice.
	fieldTekLabelledComboBoxListenerEventMulticaster = TekLabelledComboBoxListenerEventMulticaster.add(fieldTekLabelledComboBoxListenerEventMulticaster, newListener);

}
/**
 * Forwards combo box actions to the registered listeners.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		// A Throwable from any listener is printed, and listeners after it in the chain are not
		// called.
		this.fireActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		ivjExc.printStackTrace(System.out);
	}
}
protected void fireActionPerformed(EventObject event) {

	// With no listeners the event is dropped.
	if (fieldTekLabelledComboBoxListenerEventMulticaster == null) {
		return;
	};
	fieldTekLabelledComboBoxListenerEventMulticaster.actionPerformed(event);
}
/**
 * Return the ComboBox property value.
 * @return javax.swing.JComboBox
 */
public JComboBox getComboBox() {
	// Created once on first call; the fixed 90 x 20 size may later be rescaled by mapToXGA.
	if (ivjComboBox == null) {
		try {
			ivjComboBox = new JComboBox();
			ivjComboBox.setName("ComboBox");

			Dimension panelSize = new Dimension(90, 20);

			ivjComboBox.setPreferredSize( panelSize );
			ivjComboBox.setMaximumSize( panelSize );
			ivjComboBox.setMinimumSize( panelSize );

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjComboBox;
}
/**
 * Return the Label property value.
 * @return TekLabel
 */
protected TekLabel getLabel() {
	if (ivjLabel == null) {
		try {
			ivjLabel = new TekLabel();
			ivjLabel.setName("Label");

			Dimension panelSize = new Dimension(90, 19);

			ivjLabel.setPreferredSize( panelSize );
			ivjLabel.setMaximumSize( panelSize );
			ivjLabel.setMinimumSize( panelSize );

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel;
}
public ComboBoxModel getModelObject() {
	return getComboBox().getModel();
}
/**
 * Return the text of the title label.
 */
public String getTitle() {
	return getLabel().getText();
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Called after both children are added, so getComboBox() returns the box already in the panel.
 */
private void initConnections() throws java.lang.Exception {
	getComboBox().addActionListener(ivjEventHandler);
}
/**
 * Lays out the label and the combo box and initializes connections.
 */

private void initialize() {
		

    	try {
 			this.setName("TekLabelledComboBox");

	 		// Width 94 is the 90-pixel children plus the 2-pixel left and right insets.
	 		Dimension panelSize = new Dimension(94, 47);

			this.setPreferredSize( panelSize );

			this.setLayout(new GridBagLayout());
			this.setSize(94, 47);
			this.setMaximumSize( panelSize );
			this.setMinimumSize( panelSize );

    		GridBagConstraints constraintsLabel = new GridBagConstraints();
    		// Same column, rows 1 and 2, so the label sits directly above the combo box.
    		constraintsLabel.gridx = 1; constraintsLabel.gridy =1;
    		constraintsLabel.insets = new Insets(0,2,0,2);


			this.add(getLabel(), constraintsLabel);

    		GridBagConstraints constraintsComboBox = new GridBagConstraints();
    		constraintsComboBox.gridx = 1; constraintsComboBox.gridy =2;
    		// Only the combo box stretches to the panel width; the label keeps its own size.
    		constraintsComboBox.fill = GridBagConstraints.HORIZONTAL;
    		constraintsComboBox.weightx = 1.0;
			constraintsComboBox.insets = new Insets(0,2,0,2);

			add( getComboBox(), constraintsComboBox);

			initConnections();

			// Runs after both children exist, because mapToXGA resizes them.
			if( ScopeInfo.getScopeInfo().isXVGADisplay() )
			   mapToXGA();

		} 
		catch (java.lang.Throwable ivjExc){
			handleException(ivjExc);
		}
}

/**
 * Maps the sizes of the combo box and the label from VGA to XGA.
 */
 
private void mapToXGA(){

		// Both children are mapped from this one base, so the label's own 19-pixel height is not
		// used.
		final int BASE_WIDTH = 90;
		final int BASE_HEIGHT = 20;

		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper() ;

		mapper.mapPreferredSizeVGAToXGA( getComboBox()
			, BASE_WIDTH, BASE_HEIGHT );
			
		mapper.mapMaximumSizeVGAToXGA( getComboBox()
			, BASE_WIDTH, BASE_HEIGHT );
			
		mapper.mapMinimumSizeVGAToXGA( getComboBox()
			, BASE_WIDTH, BASE_HEIGHT );

		mapper.mapPreferredSizeVGAToXGA( getLabel()
			, BASE_WIDTH, BASE_HEIGHT );
			
		mapper.mapMaximumSizeVGAToXGA( getLabel()
			, BASE_WIDTH, BASE_HEIGHT );
			
		mapper.mapMinimumSizeVGAToXGA( getLabel()
			, BASE_WIDTH, BASE_HEIGHT );
	}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		//Create a JFrame and add a TekLabelledComboBox.

			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame f = new JFrame();
		TekLabelledComboBox aTekLabelledComboBox;

    		aTekLabelledComboBox = new TekLabelledComboBox();
    		aTekLabelledComboBox.setTitle("A Test");


		f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

		f.getContentPane().add("Center", aTekLabelledComboBox);
		f.setVisible(true);
		f.pack();
		
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void removeTekLabelledComboBoxListener(TekLabelledComboBoxListener newListener) 
{
	// Removing a listener that was never added leaves the chain unchanged.
	fieldTekLabelledComboBoxListenerEventMulticaster = TekLabelledComboBoxListenerEventMulticaster.remove(fieldTekLabelledComboBoxListenerEventMulticaster, newListener);
}
/**
 * Set the ComboBox property value.
 * @param newValue javax.swing.JComboBox
 */
protected void setComboBox(JComboBox newValue) {
	// Only the field changes; the child already in the panel and its action listener stay as they
	// are.
	this.ivjComboBox = newValue;
}
/**
 * Enables or disables this panel and all its child components.
 */
public void setEnabled(boolean enabled)
{
	super.setEnabled(enabled);

	// Reaches direct children only.
	Component[] comps = getComponents();
	for (int i = 0; i < comps.length; i++)
	{
		comps[i].setEnabled(enabled);
	}
}
/**
 * Set the Label property value.
 * @param newValue TekLabel
 */
protected void setLabel(TekLabel newValue) {
	this.ivjLabel = newValue;
}
public void setModel(ComboBoxModel model) {
	getComboBox().setModel(model);
}
/**
 * Set the text of the title label.
 */
public void setTitle(String title) {
	getLabel().setText(title);
}
}
