package tek.apps.dso.jit3.phxui.wizard.util;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
 * <p>ChRefSrcSelectorComboBox class.</p>
 *
 *
 */
public class ChRefSrcSelectorComboBox 
extends TekLabelledComboBox
implements ActionListener
{
	/**
	 * <p>Constructor ChRefSrcSelectorComboBox.</p>
	 *
	 */
	public ChRefSrcSelectorComboBox() {
		super();
		// Only this constructor calls initialize(); the other constructors leave the panel
		// unnamed, unsized and with no source choices.
		initialize();
	}
	/**
	 * @param layout
	 */
	public ChRefSrcSelectorComboBox(LayoutManager layout) {
		super(layout);
	}
	/**
	 * @param isDoubleBuffered
	 */
	public ChRefSrcSelectorComboBox(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public ChRefSrcSelectorComboBox(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * @param args
	 *  
	 * Starts the application.
	 */
	public static void main(java.lang.String[] args) {
		try {	  
			//create the source selector combo box

			JFrame jFrame = new JFrame();
			ChRefSrcSelectorComboBox aTDSPass_TDSFailQualifierComboBox = new ChRefSrcSelectorComboBox();
			jFrame.setContentPane(aTDSPass_TDSFailQualifierComboBox);
			// This takes the 70 x 25 size set in initialize(); pack() below then resizes the frame
			// to the panel's preferred size.
			jFrame.setSize(aTDSPass_TDSFailQualifierComboBox.getSize());

			//wire in a listener so that the application exits when the window is closed
			jFrame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			jFrame.setVisible(true);
			jFrame.pack();
			jFrame.show();
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main():tek.apps.dso.jit3.");
			System.err.println("phxui.util.ChRefSrcSelectorComboBox");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
	}
	private void initialize() {
		try {
			//set the panel name
			setName("ChRefSrcSelectorComboBox");
			//set the size of the panel
			setSize(70, 25);	  
			//set the panel title
			setTitle("");
			//set up the label of the panel
			getLabel().setPreferredSize(new Dimension(0,0));
			// Preferred, maximum and minimum label sizes are all zero, so the label takes no space
			// and only the combo box shows.
			getLabel().setMaximumSize(new Dimension(0,0));
			getLabel().setMinimumSize(new Dimension(0,0));
			//set up the source choices
			getComboBox().addActionListener(this);
			getComboBox().addItem("Ch1");
			getComboBox().addItem("Ch2");
			getComboBox().addItem("Ch3");
			getComboBox().addItem("Ch4");
			getComboBox().addItem("Ref1");
			getComboBox().addItem("Ref2");
			getComboBox().addItem("Ref3");
			getComboBox().addItem("Ref4");
			// Eight rows show all eight sources without a scroll bar.
			getComboBox().setMaximumRowCount(8);
			
			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				mapToXGA();
			}
		
			
		} catch (Throwable exception) {
			// Errors are only printed, so the panel can be left partly set up.
			handleException(exception);
		}
	}
	/**
	 * <p>Sets label to the value s.</p> 
	 *
	 * @param s a {@link java.lang.String} object.
	 */
	public void setLabel(String s){
		super.setLabel(new TekLabel(s));
	}
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	private void mapToXGA(){
		DisplaySizeMapper dispSizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
		// These must match the 70 x 25 passed to setSize in initialize().
		dispSizeMapper.mapSizeVGAToXGA(this,70,25);
	}
}
