package tek.apps.dso.jit3.swing.util;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

///////////////////////////////////////////////////////////////////////////////
// Class DeskewComboBox
//
// 
///////////////////////////////////////////////////////////////////////////////
public class DeskewComboBox extends TekLabelledComboBox implements ActionListener{
////////////////////////////////////////////////////////////////////////////////////////
// Default DeskewComboBox Constructor
//
// Builds DeskewComboBox object
////////////////////////////////////////////////////////////////////////////////////////
public DeskewComboBox() {
   
   // Only this constructor fills the channel list and applies the XGA mapping. The other
   // constructors leave an empty combo box.
   initialize();
}
////////////////////////////////////////////////////////////////////////////////////////
// DeskewComboBox Constructor
//
// @param boolean isDoubleBufffered
// Builds DeskewComboBox object
////////////////////////////////////////////////////////////////////////////////////////
public DeskewComboBox(boolean isDoubleBufffered) {
   super(isDoubleBufffered);
}
////////////////////////////////////////////////////////////////////////////////////////
// DeskewComboBox Constructor
//
// @param LayoutManager layout
// Builds DeskewComboBox object
////////////////////////////////////////////////////////////////////////////////////////
public DeskewComboBox(LayoutManager layout) {
   super(layout);
}
////////////////////////////////////////////////////////////////////////////////////////
// DeskewComboBox Constructor
//
// @param LayoutManager layout
// @param boolean isDoubleBufffered
// Builds DeskewComboBox object
////////////////////////////////////////////////////////////////////////////////////////
public DeskewComboBox(LayoutManager layout, boolean isDoubleBufffered) {
   super(layout, isDoubleBufffered);
}
////////////////////////////////////////////////////////////////////////////////////////
// actionPerformed
//
// @param  ActionEvent
// @return void
// Does nothing.
////////////////////////////////////////////////////////////////////////////////////////
public void actionPerformed( ActionEvent aActionEvent ) {
   
}
////////////////////////////////////////////////////////////////////////////////////////
// handleException
//
// @param Throwable
// @return void
// Prints the stack trace of the given exception.
////////////////////////////////////////////////////////////////////////////////////////
private void handleException(Throwable aThrowable) {
   
   aThrowable.printStackTrace(System.out);
}
////////////////////////////////////////////////////////////////////////////////////////
// initialize
//
// @param Void
// @return void
// This method is called upon the initialization of this class
////////////////////////////////////////////////////////////////////////////////////////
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
   this.getComboBox().addItem("Ch1");
   this.getComboBox().addItem("Ch2");
   this.getComboBox().addItem("Ch3");
   this.getComboBox().addItem("Ch4");
   // Equals the item count, so all four channels show without scrolling. Adding a channel needs
   // this raised too.
   this.getComboBox().setMaximumRowCount(4);
   
   //  If found a xga display, then map the dialog.
   if (ScopeInfo.getScopeInfo().isXVGADisplay())
       this.mapToXGA();
}
////////////////////////////////////////////////////////////////////////////////////////
// Starts the application.
//
// @param args an array of command-line arguments 
// @return void
////////////////////////////////////////////////////////////////////////////////////////
public static void main(java.lang.String[] args) {
   try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      DeskewComboBox aSourceSelectorComboBox;
      aSourceSelectorComboBox = new DeskewComboBox();
      frame.setContentPane(aSourceSelectorComboBox);
      frame.setSize(aSourceSelectorComboBox.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent e) {
            System.exit(0);
         };
      });
      frame.setVisible(true);
   } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of tek.apps.dso.jitter2.phxui.inputs.ChannelSelectorComboBox");
      exception.printStackTrace(System.out);
   }
}
////////////////////////////////////////////////////////////////////////////////////////
// setLabel
//
// @param nothing
// @return void
// Does nothing.
////////////////////////////////////////////////////////////////////////////////////////
public void setLabel(){
}
////////////////////////////////////////////////////////////////////////////////////////
// setLabel
//
// @param String inlabel
// @return void
// This method sets the label text for this TekLabelledComboBox object.
////////////////////////////////////////////////////////////////////////////////////////
public void setLabel(String inlabel) {
   // The text is wrapped in a new TekLabel each call, replacing the previous label through the
   // superclass.
   super.setLabel(new TekLabel(inlabel));
}
////////////////////////////////////////////////////////////////////////////////////////
// Maps the sizes of this component to those for XGA display.
//
//  @param void
//  @return void
////////////////////////////////////////////////////////////////////////////////////////
private void mapToXGA(){
	DisplaySizeMapper  dsm = DisplaySizeMapper.getDisplaySizeMapper();
	dsm.mapSizeVGAToXGA(this,70,25);
    
	// Only on XGA are this component's own maximum, minimum and preferred sizes set, from 0x0 VGA
	// values. The VGA path leaves them at the superclass defaults.
	dsm.mapMaximumSizeVGAToXGA(this,0,0);
	dsm.mapMinimumSizeVGAToXGA(this,0,0);
	dsm.mapPreferredSizeVGAToXGA(this,0,0);
}
}
