package tek.apps.dso.jit3.swing.util;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

///////////////////////////////////////////////////////////////////////////////
// Class BinResolutionComboBox
//
///////////////////////////////////////////////////////////////////////////////
public class BinResolutionComboBox extends TekLabelledComboBox implements ActionListener{
   ///////////////////////////////////////////////////////////////////////////////
   // Default BinResolutionComboBox Constructor
   //
   // Builds BinResolutionComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BinResolutionComboBox() {
	  // Only this constructor fills the list and applies the XGA mapping. The other constructors
	  // leave an empty combo box.
	  initialize();
   }
   ///////////////////////////////////////////////////////////////////////////////
   // BinResolutionComboBox Constructor
   //
   // @param boolean isDoubleBufffered
   // Builds BinResolutionComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BinResolutionComboBox(boolean isDoubleBufffered) {
	  super(isDoubleBufffered);
   }
   ///////////////////////////////////////////////////////////////////////////////
   // BinResolutionComboBox Constructor
   //
   // @param LayoutManager layout
   // Builds BinResolutionComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BinResolutionComboBox(LayoutManager layout) {
	  super(layout);
   }
   ///////////////////////////////////////////////////////////////////////////////
   // BinResolutionComboBox Constructor
   //
   // @param LayoutManager layout
   // @param boolean isDoubleBufffered
   // Builds BinResolutionComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BinResolutionComboBox(LayoutManager layout, boolean isDoubleBufffered) {
	  super(layout, isDoubleBufffered);
   }
   ///////////////////////////////////////////////////////////////////////////////
   // actionPerformed
   //
   // @param  ActionEvent
   // @return void
   // Does nothing.
   ///////////////////////////////////////////////////////////////////////////////
   public void actionPerformed( ActionEvent aActionEvent ) {
   }
   ///////////////////////////////////////////////////////////////////////////////
   // handleException
   //
   // @param Throwable
   // @return void
   // Prints the stack trace of the given exception.
   ///////////////////////////////////////////////////////////////////////////////
   private void handleException(Throwable aThrowable) {
	  aThrowable.printStackTrace(System.out);
   }
   ///////////////////////////////////////////////////////////////////////////////
   // initialize
   //
   // @param Void
   // @return void
   // This method is called upon the initialization of this class
   ///////////////////////////////////////////////////////////////////////////////
   private void initialize() {
	  try {
		 this.setName("SourceSelectorComboBox");
		 this.setSize(70, 25);
		 this.setTitle("");
	  }
	  catch (Throwable ivjExc) {
		 handleException(ivjExc);
	  }
   
	  // Collapsing the label to 0x0 leaves the whole width to the combo box.
	  getLabel().setPreferredSize(new java.awt.Dimension(0,0));
	  getLabel().setMaximumSize(new java.awt.Dimension(0,0));
	  getLabel().setMinimumSize(new java.awt.Dimension(0,0));
   
	  // actionPerformed below is empty, so this registration has no effect of its own.
	  this.getComboBox().addActionListener(this);
	  // Items are strings, ascending from 25 to 500. No row limit is set, so the combo box default
	  // applies to these five entries.
	  this.getComboBox().addItem("25");
	  this.getComboBox().addItem("50");
	  this.getComboBox().addItem("100");
	  this.getComboBox().addItem("250");
	  this.getComboBox().addItem("500");
	  
	  //  If found a xga display, then map the dialog.
	  if (ScopeInfo.getScopeInfo().isXVGADisplay())
		   this.mapToXGA();
   }
   ///////////////////////////////////////////////////////////////////////////////
   // Starts the application.
   //
   // @param args an array of command-line arguments 
   // @return void
   ///////////////////////////////////////////////////////////////////////////////
   public static void main(java.lang.String[] args) {
	  try {
		 javax.swing.JFrame frame = new javax.swing.JFrame();
		 BinResolutionComboBox aSourceSelectorComboBox;
		 aSourceSelectorComboBox = new BinResolutionComboBox();
		 frame.setContentPane(aSourceSelectorComboBox);
		 frame.setSize(aSourceSelectorComboBox.getSize());
		 frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
			   System.exit(0);
			}
		 });
		 frame.setVisible(true);
	  }
	  catch (Throwable exception) {
		 System.err.println("Exception occurred in main() of tek.apps.dso.jitter2.phxui.inputs.ChannelSelectorComboBox");
		 exception.printStackTrace(System.out);
	  }
   }
   ///////////////////////////////////////////////////////////////////////////////
   // setLabel
   //
   // @param nothing
   // @return void
   // Does nothing.
   ///////////////////////////////////////////////////////////////////////////////
   public void setLabel(){
   }
   ///////////////////////////////////////////////////////////////////////////////
   // setLabel
   //
   // @param String inlabel
   // @return void
   // This method sets the label text for this TekLabelledComboBox object.
   ///////////////////////////////////////////////////////////////////////////////
   public void setLabel(String inlabel) {
      // The text is wrapped in a new TekLabel each call, replacing the previous label through the
      // superclass.
      super.setLabel(new TekLabel(inlabel));
   }
   ///////////////////////////////////////////////////////////////////////////////
   // Maps the size of this component to that for XGA display.
   //
   //  @param void
   //  @return void
   ///////////////////////////////////////////////////////////////////////////////
   private void mapToXGA(){
	  DisplaySizeMapper  dsm = DisplaySizeMapper.getDisplaySizeMapper();
	  // 70x25 VGA units, matching the size set in initialize().
	  dsm.mapSizeVGAToXGA(this,70,25);
   }
  
}
