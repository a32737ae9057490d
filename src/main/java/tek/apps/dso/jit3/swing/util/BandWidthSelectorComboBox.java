package tek.apps.dso.jit3.swing.util;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

///////////////////////////////////////////////////////////////////////////////
// Class BandWidthSelectorComboBox
//
//
///////////////////////////////////////////////////////////////////////////////
public class BandWidthSelectorComboBox extends TekLabelledComboBox implements ActionListener{
   ///////////////////////////////////////////////////////////////////////////////
   // Default BandWidthSelectorComboBox Constructor
   //
   // Builds BandWidthSelectorComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BandWidthSelectorComboBox() {
	  // Only this constructor fills the list and applies the XGA mapping. The other constructors
	  // leave an empty combo box.
	  initialize();
   }
   ///////////////////////////////////////////////////////////////////////////////
   // BandWidthSelectorComboBox Constructor
   //
   // @param boolean isDoubleBufffered
   // Builds BandWidthSelectorComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BandWidthSelectorComboBox(boolean isDoubleBufffered) {
	  super(isDoubleBufffered);
   }
   ///////////////////////////////////////////////////////////////////////////////
   // BandWidthSelectorComboBox Constructor
   //
   // @param LayoutManager layout
   // Builds BandWidthSelectorComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BandWidthSelectorComboBox(LayoutManager layout) {
	  super(layout);
   }
   ///////////////////////////////////////////////////////////////////////////////
   // BandWidthSelectorComboBox Constructor
   //
   // @param LayoutManager layout
   // @param boolean isDoubleBufffered
   // Builds BandWidthSelectorComboBox object
   ///////////////////////////////////////////////////////////////////////////////
   public BandWidthSelectorComboBox(LayoutManager layout, boolean isDoubleBufffered) {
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
   
	  // Collapsing the label to 0x0 leaves the whole width to the combo box. The title is set to
	  // empty above for the same reason.
	  getLabel().setPreferredSize(new java.awt.Dimension(0,0));
	  getLabel().setMaximumSize(new java.awt.Dimension(0,0));
	  getLabel().setMinimumSize(new java.awt.Dimension(0,0));
   
	  // actionPerformed below is empty, so this registration has no effect of its own. Selection
	  // handling must come from other listeners.
	  this.getComboBox().addActionListener(this);  
	  // Only 5 of the 20 entries show at once, and the rest scroll.
	  this.getComboBox().setMaximumRowCount(5);
	  // Each entry is a name and a number joined by " : ". An entry's index follows this order, so
	  // inserting or reordering shifts every later index.
	  this.getComboBox().addItem("FC133 : 0.1328");
	  this.getComboBox().addItem("FC266 : 0.2656");
	  this.getComboBox().addItem("FC531 : 0.5312");
	  this.getComboBox().addItem("FC1063 : 1.063");
	  this.getComboBox().addItem("FC2125 : 2.125");	 
	  this.getComboBox().addItem("IB2500 : 2.5");		   
	  this.getComboBox().addItem("SerATAG1 : 1.5");
	  this.getComboBox().addItem("SerATAG2 : 3");
	  this.getComboBox().addItem("SerATAG3 : 6");
	  this.getComboBox().addItem("USB_FS : 0.12");
	  this.getComboBox().addItem("USB_HS : 0.48");
	  this.getComboBox().addItem("1394b_S400b : 0.4915");
	  this.getComboBox().addItem("1394b_S800b : 0.983");
	  this.getComboBox().addItem("1394b_S1600b : 1.966");
	  this.getComboBox().addItem("GB_Ethernet : 1.25");
	  this.getComboBox().addItem("100BaseT : 0.125");
	  this.getComboBox().addItem("OC1 : 0.0518");
	  this.getComboBox().addItem("OC3 : 0.155");
	  this.getComboBox().addItem("OC12 : 0.622");
	  this.getComboBox().addItem("OC48 : 2.488");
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
		 BandWidthSelectorComboBox aSourceSelectorComboBox;
		 aSourceSelectorComboBox = new BandWidthSelectorComboBox();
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
