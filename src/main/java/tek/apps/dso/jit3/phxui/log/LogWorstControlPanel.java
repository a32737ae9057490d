/*
 * Lets the user choose which of up to six active measurements have their worst-case waveforms
 * logged, switch continuous logging on or off, pick the log directory and delete a log file. Six
 * toggle buttons sit beside a measurement table and are kept in step with the table's row
 * selection, and changes are published to the application's worst-case logger as a six-element
 * boolean array. User requests mostly go out through JIT3App's worst-case interface, while the
 * panel updates itself from property-change events raised by the measurement selector, the
 * worst-case logger, two file choosers and a directory chooser. Those events are moved onto the
 * Swing event thread and dispatched by property name in processPropertyEvent, and the loggingMode
 * field tells directory and file events which pending action they answer.
 */
package tek.apps.dso.jit3.phxui.log;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.interfaces.WorstcaseToUIInterface;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.TEDIFileChooser;
import tek.apps.dso.jit3.swing.util.TekDirChooser;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Registered as a PropertyChangeListener on the measurement selector, the worst-case logger, both
 * file choosers and the directory chooser, so events from all of them arrive at the single
 * propertyChange method below.
 */
public class LogWorstControlPanel extends javax.swing.JPanel implements java.beans.PropertyChangeListener {
	/**
	 * The component fields below start null and are created and configured by their getters on
	 * first use, so code should reach them through the getter rather than the field.
	 */
	private javax.swing.JPanel ivjActiveMeasPanel = null;
	/**
	 * Log buttons 1 to 6 correspond to table rows 0 to 5 and to slots 0 to 5 of fieldSelectedMeas;
	 * they are enabled as measurements are added and disabled as they are deleted or cleared.
	 */
	private tek.swing.support.TekEnumToggleButton ivjLogButton1 = null;
	private tek.swing.support.TekEnumToggleButton ivjLogButton2 = null;
	private tek.swing.support.TekEnumToggleButton ivjLogButton3 = null;
	private tek.swing.support.TekEnumToggleButton ivjLogButton4 = null;
	private tek.swing.support.TekEnumToggleButton ivjLogButton5 = null;
	private tek.swing.support.TekEnumToggleButton ivjLogButton6 = null;
	private javax.swing.JScrollPane ivjMeasScrollPane = null;
	private javax.swing.JTable ivjMeasTable = null;
	/**
	 * Static, so every instance of this panel shares one table model fetched from
	 * ActiveMeasTableModel; it stays null if that fetch throws, and the next getTableModel call
	 * tries again.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	/**
	 * Scratch reference used only while getMeasTable removes and sizes columns.
	 */
	private javax.swing.table.TableColumn tableColumn = null;
	private tek.swing.support.TekPushButton ivjAllNoButton = null;
	private tek.swing.support.TekPushButton ivjAllYesButton = null;
	private javax.swing.JPanel ivjLine21 = null;
	private javax.swing.JPanel ivjLine31 = null;
	private javax.swing.JPanel ivjLine41 = null;
	/**
	 * Reused output buffer of getSelectedMeas: slot i holds whether LogButton(i+1) is selected,
	 * and the same array object is handed out on every call.
	 */
	private boolean fieldSelectedMeas[] = new boolean[6];
	private tek.swing.support.TekPushButton ivjDeleteContinousButton = null;
	private tek.swing.support.TekLabelledPanel ivjLogContinousPanel = null;
	private tek.swing.support.TekToggleButton ivjOffContinousButton = null;
	private tek.swing.support.TekToggleButton ivjOnContinousButton = null;
	/**
	 * One handler instance serves the On, Off and Delete buttons and tells them apart by event
	 * source; it is created with the field so initConnections can register it during jbInit.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JLabel ivjLogContinousDir = null;
	private TEDIFileChooser ivjLogContinousDirChooser = null;
	private tek.swing.support.TekReadOnlyTextField ivjLogContinousDirName = null;
	/**
	 * Makes the On and Off toggle buttons mutually exclusive; initialize adds both and selects
	 * Off.
	 */
	private javax.swing.ButtonGroup radioGroup = new javax.swing.ButtonGroup();
	private TEDIFileChooser ivjDeleteContinousFileChooser = null;
	/**
	 * Set to "logContinous" by the On button and to "deleteContinous" by the Delete button;
	 * processPropertyEvent acts on a "directory" event only in the first mode and on a
	 * "fileChanged" event only in the second.
	 */
	private String loggingMode = null;
	/**
	 * Used to join the chosen directory and file name when a log file is to be deleted.
	 */
	protected final String fileSeparator = System.getProperty("file.separator");
	
	/**
	 * Directory chooser shown when logging is switched on; processPropertyEvent treats a
	 * "CANCELLED" value from it as a cancel and any other non-null value as the chosen path.
	 */
	private TekDirChooser aTekDirChooser = new TekDirChooser();	

	/**
	 * Shared by the Yes to All and No to All buttons; logAll decides which one fired.
	 */
	private class LogAllActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			logAll(ae);
		}
	}

	/**
	 * Registered on all six log buttons; selectRowFromTable copies the firing button's current
	 * state to the matching table row.
	 */
	private class TableActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			selectRowFromTable(ae);
		}
	}

	/**
	 * Acts only on key release, after any key-press handling by the table has run; presses and
	 * typed keys are ignored.
	 */
	private class KeyListListener implements KeyListener {
		public void keyReleased(KeyEvent ke) {
			selectTableRow1(ke);
		}		
		public void keyPressed(KeyEvent ke) {
			;
		}
		public void keyTyped(KeyEvent ke) {
			;
		}		
	}

	/**
	 * Acts on mouse press only, and only for events from the measurement table, the one component
	 * it is registered on.
	 */
	private class MouseListListener implements MouseListener {
		public void mousePressed(MouseEvent me) {
			if(me.getSource()==getMeasTable()) {
				selectTableRow(me);
			}
		}
		public void mouseReleased(MouseEvent me) {
			;
		}
		public void mouseClicked(MouseEvent me) {
			;
		}
		public void mouseEntered(MouseEvent me) {
			;
		}
		public void mouseExited(MouseEvent me) {
			;
		}
	}

	/**
	 * Each test is separate, but an event has a single source, so at most one forwarder runs per
	 * event.
	 */
	private class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == getOnContinousButton()) {
				connEtoC1(e);
			}
			if (e.getSource() == getOffContinousButton()) {
				connEtoC2(e);
			}
			if (e.getSource() == getDeleteContinousButton()) {
				connEtoC3(e);
			}
		}
	}

/**
 * The only constructor that builds the panel: jbInit creates and lays out the children and wires
 * the On, Off and Delete buttons, then initialize registers the remaining listeners and sets the
 * starting disabled and Off states.
 */
public LogWorstControlPanel() {
	super();
	jbInit();
	initialize();
}
/**
 * This constructor and the two below only pass their arguments to JPanel; they create no child
 * components and register no listeners.
 */
public LogWorstControlPanel(java.awt.LayoutManager layout) {
	super(layout);
}
public LogWorstControlPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public LogWorstControlPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Forwards an action of the On button.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Any Throwable from the handler is caught and printed through handleException, so it does not
	// propagate out of the button's action event; the other two forwarders work the same way.
	try {
		onContinousButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards an action of the Off button.
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		offContinousButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards an action of the Delete button.
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		deleteContinousButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Records the delete mode before opening the chooser, so the later "fileChanged" event from that
 * chooser is handled as a delete request; the chooser starts in the directory currently shown in
 * the read-only field.
 */
private void deleteContinousButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	loggingMode = "deleteContinous";
	getDeleteContinousFileChooser().setInitialDirectory(getLogContinousDirName().getText());
	getDeleteContinousFileChooser().pressBrowseButton(true);
}
/**
 * Return the ActiveMeasPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getActiveMeasPanel() {
	if (ivjActiveMeasPanel == null) {
		// The panel uses absolute positioning; the bounds here are VGA coordinates that mapToXGA
		// rescales when the display is XGA.
		try {
			ivjActiveMeasPanel = new javax.swing.JPanel();
			ivjActiveMeasPanel.setName("ActiveMeasPanel");
			ivjActiveMeasPanel.setLayout(null);
			ivjActiveMeasPanel.setBounds(50, 2, 166, 160);
			// Calling the getter again here returns the panel just assigned to the field, so it
			// does not recurse into another creation.
			getActiveMeasPanel().add(getMeasScrollPane(), getMeasScrollPane().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActiveMeasPanel;
}
/**
 * Return the AllNoButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getAllNoButton() {
	if (ivjAllNoButton == null) {
		try {
			ivjAllNoButton = new tek.swing.support.TekPushButton();
			ivjAllNoButton.setName("AllNoButton");
			ivjAllNoButton.setText("No to All");
			// No to All spans y 113 to 143 and Yes to All y 75 to 105; the short separator lines
			// Line31 and Line41 sit at their midpoints, y 90 and y 128.
			ivjAllNoButton.setBounds(244, 113, 40, 30);
			ivjAllNoButton.setText("No to", "All");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAllNoButton;
}
/**
 * Return the AllYesButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getAllYesButton() {
	if (ivjAllYesButton == null) {
		try {
			ivjAllYesButton = new tek.swing.support.TekPushButton();
			ivjAllYesButton.setName("AllYesButton");
			ivjAllYesButton.setText("Yes to All");
			ivjAllYesButton.setBounds(244, 75, 40, 30);
			ivjAllYesButton.setText("Yes to", "All");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAllYesButton;
}
/**
 * Return the DeleteContinousButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getDeleteContinousButton() {
	if (ivjDeleteContinousButton == null) {
		try {
			ivjDeleteContinousButton = new tek.swing.support.TekPushButton();
			ivjDeleteContinousButton.setName("DeleteContinousButton");
			ivjDeleteContinousButton.setText("Delete");
			// Delete, Off and On share y 53 inside the log panel, whose coordinates are relative
			// to that panel rather than to this one.
			ivjDeleteContinousButton.setBounds(256, 53, 50, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDeleteContinousButton;
}
/**
 * Return the DeleteContinousFileChooser property value.
 * @return TEDIFileChooser
 */
private TEDIFileChooser getDeleteContinousFileChooser() {
	if (ivjDeleteContinousFileChooser == null) {
		try {
			ivjDeleteContinousFileChooser = new TEDIFileChooser(0);
			ivjDeleteContinousFileChooser.setName("DeleteContinousFileChooser");
			// The location is in VGA coordinates and is rescaled by mapToXGA on an XGA display.
			ivjDeleteContinousFileChooser.setLocation(355, 213);
			ivjDeleteContinousFileChooser.setOpenOrSave(4);
			ivjDeleteContinousFileChooser.setTitle("Delete File Name");
			ivjDeleteContinousFileChooser.setSelectionType(0);
			ivjDeleteContinousFileChooser.setJFCTitle("Delete file name");
			ivjDeleteContinousFileChooser.setJFCApproveButtonToolTip("Delete log file ");
			ivjDeleteContinousFileChooser.setJFCApproveButtonText("Select");
			ivjDeleteContinousFileChooser.setJFCApproveButtonMnemonic('S');
			ivjDeleteContinousFileChooser.setFilterDetails("wfm"," wfm files only");
			// The home is the fixed default worst-case directory, while the initial directory is
			// read from the logger, so building this chooser needs the application's worst-case
			// logger.
			ivjDeleteContinousFileChooser.setHomeDirectory(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);			
			ivjDeleteContinousFileChooser.setInitialDirectory(getWorstcaseModel().getDirectory());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDeleteContinousFileChooser;
}
/**
 * Return the Line21 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLine21() {
	if (ivjLine21 == null) {
		try {
			ivjLine21 = new javax.swing.JPanel();
			ivjLine21.setName("Line21");
			ivjLine21.setBorder(new javax.swing.border.EtchedBorder());
			ivjLine21.setLayout(null);
			ivjLine21.setBackground(java.awt.Color.white);
			// Line21 is a one-pixel-wide white vertical rule at x 225, between the table area and
			// the All buttons; Line31 and Line41 branch off it at x 226.
			ivjLine21.setBounds(225, 22, 1, 136);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLine21;
}
/**
 * Return the Line31 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLine31() {
	if (ivjLine31 == null) {
		try {
			ivjLine31 = new javax.swing.JPanel();
			ivjLine31.setName("Line31");
			ivjLine31.setBorder(new javax.swing.border.EtchedBorder());
			ivjLine31.setLayout(null);
			ivjLine31.setBackground(java.awt.Color.white);
			ivjLine31.setBounds(226, 90, 17, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLine31;
}
/**
 * Return the Line41 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLine41() {
	if (ivjLine41 == null) {
		try {
			ivjLine41 = new javax.swing.JPanel();
			ivjLine41.setName("Line41");
			ivjLine41.setBorder(new javax.swing.border.EtchedBorder());
			ivjLine41.setLayout(null);
			ivjLine41.setBackground(java.awt.Color.white);
			ivjLine41.setBounds(226, 128, 17, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLine41;
}
/**
 * Return the LogButton1 property value.
 * @return tek.swing.support.TekEnumToggleButton
 */
private tek.swing.support.TekEnumToggleButton getLogButton1() {
	if (ivjLogButton1 == null) {
		try {
			ivjLogButton1 = new tek.swing.support.TekEnumToggleButton();
			ivjLogButton1.setName("LogButton1");
			ivjLogButton1.setText("No");
			ivjLogButton1.setOffText(" 1 >");
			// Button tops step by 23 pixels from y 24 to y 139, the same step as the VGA row
			// height that getMeasTable sets.
			ivjLogButton1.setBounds(10, 24, 28, 18);
			ivjLogButton1.setOnText(" 1 >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton1;
}
/**
 * Return the LogButton2 property value.
 * @return tek.swing.support.TekEnumToggleButton
 */
private tek.swing.support.TekEnumToggleButton getLogButton2() {
	if (ivjLogButton2 == null) {
		try {
			ivjLogButton2 = new tek.swing.support.TekEnumToggleButton();
			ivjLogButton2.setName("LogButton2");
			ivjLogButton2.setText("No");
			ivjLogButton2.setOffText(" 2 >");
			ivjLogButton2.setBounds(10, 47, 28, 18);
			ivjLogButton2.setOnText(" 2 >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton2;
}
/**
 * Return the LogButton3 property value.
 * @return tek.swing.support.TekEnumToggleButton
 */
private tek.swing.support.TekEnumToggleButton getLogButton3() {
	if (ivjLogButton3 == null) {
		try {
			ivjLogButton3 = new tek.swing.support.TekEnumToggleButton();
			ivjLogButton3.setName("LogButton3");
			ivjLogButton3.setText("No");
			ivjLogButton3.setOffText(" 3 >");
			ivjLogButton3.setBounds(10, 70, 28, 18);
			ivjLogButton3.setOnText(" 3 >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton3;
}
/**
 * Return the LogButton4 property value.
 * @return tek.swing.support.TekEnumToggleButton
 */
private tek.swing.support.TekEnumToggleButton getLogButton4() {
	if (ivjLogButton4 == null) {
		try {
			ivjLogButton4 = new tek.swing.support.TekEnumToggleButton();
			ivjLogButton4.setName("LogButton4");
			ivjLogButton4.setText("No");
			ivjLogButton4.setOffText(" 4 >");
			ivjLogButton4.setBounds(10, 93, 28, 18);
			ivjLogButton4.setOnText(" 4 >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton4;
}
/**
 * Return the LogButton5 property value.
 * @return tek.swing.support.TekEnumToggleButton
 */
private tek.swing.support.TekEnumToggleButton getLogButton5() {
	if (ivjLogButton5 == null) {
		try {
			ivjLogButton5 = new tek.swing.support.TekEnumToggleButton();
			ivjLogButton5.setName("LogButton5");
			ivjLogButton5.setText("No");
			ivjLogButton5.setOffText(" 5 >");
			ivjLogButton5.setBounds(10, 116, 28, 18);
			ivjLogButton5.setOnText(" 5 >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton5;
}
/**
 * Return the LogButton6 property value.
 * @return tek.swing.support.TekEnumToggleButton
 */
private tek.swing.support.TekEnumToggleButton getLogButton6() {
	if (ivjLogButton6 == null) {
		try {
			ivjLogButton6 = new tek.swing.support.TekEnumToggleButton();
			ivjLogButton6.setName("LogButton6");
			ivjLogButton6.setText("No");
			ivjLogButton6.setOffText(" 6 >");
			ivjLogButton6.setBounds(10, 139, 28, 18);
			ivjLogButton6.setOnText(" 6 >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton6;
}
/**
 * Return the LogContinousDir property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLogContinousDir() {
	if (ivjLogContinousDir == null) {
		try {
			ivjLogContinousDir = new javax.swing.JLabel();
			ivjLogContinousDir.setName("LogContinousDir");
			ivjLogContinousDir.setText("Dir :");
			ivjLogContinousDir.setBounds(7, 20, 31, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogContinousDir;
}
/**
 * Return the LogContinousDirChooser property value.
 * @return TEDIFileChooser 
 */
private TEDIFileChooser getLogContinousDirChooser() {
	if (ivjLogContinousDirChooser == null) {
		try {
			ivjLogContinousDirChooser = new TEDIFileChooser(0);
			ivjLogContinousDirChooser.setName("LogContinousDirChooser");
			ivjLogContinousDirChooser.setLocation(18, 210);
			ivjLogContinousDirChooser.setTitle("Log In:");
			ivjLogContinousDirChooser.setSelectionType(1);
			ivjLogContinousDirChooser.setJFCTitle("WCDirectoryChooser");
			ivjLogContinousDirChooser.setJFCApproveButtonToolTip("Selects for worstcasewaveform storage");
			ivjLogContinousDirChooser.setJFCApproveButtonText("Select:");
			ivjLogContinousDirChooser.setOpenOrSave(4);
			ivjLogContinousDirChooser.setFilterDetails("", "directories only");
			// The initial directory is read from the logger only when the chooser is first built;
			// later "logWorstcaseDirectory" events update it.
			ivjLogContinousDirChooser.setInitialDirectory(getWorstcaseModel().getDirectory());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogContinousDirChooser;
}
/**
 * Return the LogContinousDirName property value.
 * @return tek.swing.support.TekReadOnlyTextField
 */
private tek.swing.support.TekReadOnlyTextField getLogContinousDirName() {
	if (ivjLogContinousDirName == null) {
		try {
			ivjLogContinousDirName = new tek.swing.support.TekReadOnlyTextField();
			ivjLogContinousDirName.setName("LogContinousDirName");
			ivjLogContinousDirName.setBounds(39, 20, 293, 26);
			ivjLogContinousDirName.setHorizontalAlignment(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogContinousDirName;
}
/**
 * Return the LogContinousPanel property value.
 * @return tek.swing.support.TekLabelledPanel 
 */
private tek.swing.support.TekLabelledPanel getLogContinousPanel() {
	if (ivjLogContinousPanel == null) {
		try {
			ivjLogContinousPanel = new tek.swing.support.TekLabelledPanel();
			ivjLogContinousPanel.setName("LogContinousPanel");
			ivjLogContinousPanel.setLayout(null);
			// The directory label, field and the three buttons are added to this panel, so their
			// bounds are relative to its 340 by 92 area.
			ivjLogContinousPanel.setBounds(291, 2, 340, 92);
			ivjLogContinousPanel.setTitle("Log Worst Case Waveforms");
			getLogContinousPanel().add(getLogContinousDir(), getLogContinousDir().getName());
			getLogContinousPanel().add(getDeleteContinousButton(), getDeleteContinousButton().getName());
			getLogContinousPanel().add(getOffContinousButton(), getOffContinousButton().getName());
			getLogContinousPanel().add(getOnContinousButton(), getOnContinousButton().getName());
			getLogContinousPanel().add(getLogContinousDirName(), getLogContinousDirName().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogContinousPanel;
}
/**
 * Return the MeasScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getMeasScrollPane() {
	if (ivjMeasScrollPane == null) {
		try {
			ivjMeasScrollPane = new javax.swing.JScrollPane();
			ivjMeasScrollPane.setName("MeasScrollPane");
			// Scroll bars are never shown, so only the part of the table that fits in the 164 by
			// 159 view is visible.
			ivjMeasScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjMeasScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjMeasScrollPane.setBounds(0, 0, 164, 159);
			// getMeasTable calls back into this getter; that returns the pane already assigned
			// above instead of creating a second one.
			getMeasScrollPane().setViewportView(getMeasTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasScrollPane;
}
/**
 * Return the MeasTable property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getMeasTable() {
	if (ivjMeasTable == null) {
		try {
			ivjMeasTable = new javax.swing.JTable();
			ivjMeasTable.setName("MeasTable");
			// The header is attached to the scroll pane by hand so it shows above the rows of the
			// table that this pane displays.
			getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
			getMeasScrollPane().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
			// Auto-resize is off so the fixed column widths set below are kept exactly instead of
			// being stretched to the table width.
			ivjMeasTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// The display type is checked once, at creation; the XGA branch sizes rows and columns
			// directly, which is why mapToXGA does not list the table.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjMeasTable.setPreferredSize(new Dimension(262,206));
				ivjMeasTable.setBounds(0,0,262,206);
				ivjMeasTable.setRowHeight(29);
				// The model has to be set before columns can be looked up and removed below.
				ivjMeasTable.setModel(getTableModel());				
				// Model column 2 is hidden by removing it from the view only, and the model still
				// holds it; afterwards view indices 0 and 1 are the two remaining columns, which
				// is why the width lookups use getColumnName(0) and getColumnName(1).
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));		
				ivjMeasTable.removeColumn(tableColumn);
															
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
				// Fixed widths 160 + 94 = 254 pixels fit within the 262-pixel XGA table width.
				tableColumn.setMaxWidth(160);
				tableColumn.setMinWidth(160);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
				tableColumn.setMaxWidth(94);
				tableColumn.setMinWidth(94);			
			} else {		
				// The VGA size matches the scroll pane bounds of 164 by 159, and the fixed widths
				// below add up to 100 + 59 = 159.
				ivjMeasTable.setPreferredSize(new Dimension(164,159));
				ivjMeasTable.setBounds(0,0,164,159);
				ivjMeasTable.setRowHeight(23);
				ivjMeasTable.setModel(getTableModel());				
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));		
				ivjMeasTable.removeColumn(tableColumn);
															
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
				tableColumn.setMaxWidth(100);
				tableColumn.setMinWidth(100);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
				tableColumn.setMaxWidth(59);
				tableColumn.setMinWidth(59);
			}
			javax.swing.table.JTableHeader tableHeader = ivjMeasTable.getTableHeader();
			// With reordering and resizing off, the user can neither move the columns nor change
			// the fixed widths.
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasTable;
}
/**
 * Return the OffContinousButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private tek.swing.support.TekToggleButton getOffContinousButton() {
	if (ivjOffContinousButton == null) {
		try {
			ivjOffContinousButton = new tek.swing.support.TekToggleButton();
			ivjOffContinousButton.setName("OffContinousButton");
			ivjOffContinousButton.setText("Off");
			ivjOffContinousButton.setBounds(166, 53, 56, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOffContinousButton;
}
/**
 * Return the OnContinousButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private tek.swing.support.TekToggleButton getOnContinousButton() {
	if (ivjOnContinousButton == null) {
		try {
			ivjOnContinousButton = new tek.swing.support.TekToggleButton();
			ivjOnContinousButton.setName("OnContinousButton");
			ivjOnContinousButton.setText("On");
			ivjOnContinousButton.setBounds(75, 53, 56, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOnContinousButton;
}
/**
 * Rebuilds fieldSelectedMeas from the six log buttons and returns that same array, not a copy, so
 * each call overwrites what earlier callers were given. Example: buttons 1 and 3 selected yield
 * {true, false, true, false, false, false}.
 */
private boolean[] getSelectedMeas() {
	if (getLogButton1().isSelected()) {
		fieldSelectedMeas[0] = true;
	} else {
		fieldSelectedMeas[0] = false;
	}
	if (getLogButton2().isSelected()) {
		fieldSelectedMeas[1] = true;
	} else {
		fieldSelectedMeas[1] = false;
	}
	if (getLogButton3().isSelected()) {
		fieldSelectedMeas[2] = true;
	} else {
		fieldSelectedMeas[2] = false;
	}
	if (getLogButton4().isSelected()) {
		fieldSelectedMeas[3] = true;
	} else {
		fieldSelectedMeas[3] = false;
	}
	if (getLogButton5().isSelected()) {
		fieldSelectedMeas[4] = true;
	} else {
		fieldSelectedMeas[4] = false;
	}
	if (getLogButton6().isSelected()) {
		fieldSelectedMeas[5] = true;
	} else {
		fieldSelectedMeas[5] = false;
	}
	return fieldSelectedMeas;
}
private ActiveMeasTableModel getTableModel(){
	// Any Throwable from the factory is discarded, leaving the cached model null, and null is
	// returned.
	if(mTableModel == null){
		try{
			mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
		} catch(Throwable ex){
		}
	}
	return mTableModel;
}
/**
 * Looks the worst-case logger up through the application on every call; the state and directory
 * this panel checks and shows are read from it.
 */
protected WorstcaseToUIInterface getWorstcaseModel() {
     return JIT3App.getApplication().getWorstCaseLogger();
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// The component getters, the connEtoC forwarders and jbInit send failures here, and they are
	// only printed, so a getter whose setup failed returns its component as far as it got, or null
	// if construction itself failed.
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// These three buttons reach their handlers through ivjEventHandler and the connEtoC
	// forwarders; the other listeners are added directly in initialize.
	getOnContinousButton().addActionListener(ivjEventHandler);
	getOffContinousButton().addActionListener(ivjEventHandler);
	getDeleteContinousButton().addActionListener(ivjEventHandler);
}
/**
 * Registers the listeners and sets the initial state of the controls.
 */
private void initialize() {
	// Registering with the measurement selector first lets add, delete and clear events reach
	// processPropertyEvent; all six log buttons and both All buttons start unselected and disabled
	// until measurements are added.
	JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
	getLogButton1().setSelected(false);
	getLogButton1().setEnabled(false);
	getLogButton2().setSelected(false);
	getLogButton2().setEnabled(false);
	getLogButton3().setSelected(false);
	getLogButton3().setEnabled(false);
	getLogButton4().setSelected(false);
	getLogButton4().setEnabled(false);
	getLogButton5().setSelected(false);
	getLogButton5().setEnabled(false);
	getLogButton6().setSelected(false);																														
	getLogButton6().setEnabled(false);
	getAllYesButton().setEnabled(false);
	getAllNoButton().setEnabled(false);
	// Both All buttons share one listener that only forwards "All" or "None" to the worst-case
	// interface; the buttons and rows themselves change in logSelect, which runs on a
	// "logWorstcaseSelect" event.
	LogAllActionListener logAllActionListener = new LogAllActionListener();
	getAllYesButton().addActionListener(logAllActionListener);
	getAllNoButton().addActionListener(logAllActionListener);
	
	TableActionListener tableActionListener = new TableActionListener();
	getLogButton1().addActionListener(tableActionListener);	
	getLogButton2().addActionListener(tableActionListener);	
	getLogButton3().addActionListener(tableActionListener);	
	getLogButton4().addActionListener(tableActionListener);	
	getLogButton5().addActionListener(tableActionListener);	
	getLogButton6().addActionListener(tableActionListener);	
	
	// The key and mouse listeners keep the six buttons and the row selection matched when the user
	// selects rows in the table directly.
	KeyListListener keyListListener = new KeyListListener();
	getMeasTable().addKeyListener(keyListListener);
	MouseListListener mouseListListener = new MouseListListener();
	getMeasTable().addMouseListener(mouseListListener);

	
	// Listening to the logger and to the three choosers routes their events into the same
	// propertyChange method.
	JIT3App.getApplication().getWorstCaseLogger().addPropertyChangeListener(this);
	radioGroup.add(getOnContinousButton());
	radioGroup.add(getOffContinousButton());
	// Off is selected at start, and the field shows the default directory until a directory event
	// replaces it.
	getOffContinousButton().setSelected(true);
	getLogContinousDirName().setText(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);
	getLogContinousDirChooser().addPropertyChangeListener(this);
	getDeleteContinousFileChooser().addPropertyChangeListener(this);
	// Only the "directory" property of this chooser is observed.
	aTekDirChooser.addPropertyChangeListener("directory", this);
	// Bounds are given in VGA coordinates throughout, so on an XGA display they are rescaled once
	// here, after every component exists.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		mapToXGA();
	}
}
/**
 * Initialize the class.
 */
private void jbInit() {
	//exception handling details moved to handleException()
	try {
		setName("LogWorstControlPanel");
		setAutoscrolls(true);
		setLayout(null);
		// Absolute layout at a VGA size of 638 by 165; each child's bounds are set in its getter.
		setSize(new java.awt.Dimension(638,165));
		add(getActiveMeasPanel(), getActiveMeasPanel().getName());
		add(getLogButton1(), getLogButton1().getName());
		add(getLogButton2(), getLogButton2().getName());
		add(getLogButton3(), getLogButton3().getName());
		add(getLogButton4(), getLogButton4().getName());
		add(getLogButton5(), getLogButton5().getName());
		add(getLogButton6(), getLogButton6().getName());
		add(getAllYesButton(), getAllYesButton().getName());
		add(getAllNoButton(), getAllNoButton().getName());
		add(getLine41(), getLine41().getName());
		add(getLine31(), getLine31().getName());
		add(getLine21(), getLine21().getName());
		add(getLogContinousPanel(), getLogContinousPanel().getName());
		// Wires the On, Off and Delete buttons; initialize adds the remaining listeners after this
		// method returns.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Sends only the request to the worst-case interface and does not change the buttons or table
 * itself; the cast holds because this listener is registered only on the two All buttons.
 */
private void logAll(java.awt.event.ActionEvent ae){
	if((tek.swing.support.TekPushButton)ae.getSource()==getAllYesButton()) {
		JIT3App.getApplication().getWorstcaseToUIInterface().logSelect("All");
	} else if((tek.swing.support.TekPushButton)ae.getSource()==getAllNoButton()) {
		JIT3App.getApplication().getWorstcaseToUIInterface().logSelect("None");
	}
}
/**
 * Applies "All" or "None" to enabled buttons only, so slots without a measurement stay unselected;
 * any other string changes nothing but the selection is still republished. Example: with three
 * measurements, "All" selects buttons 1 to 3 and table rows 0 to 2.
 */
private void logSelect(String logSelect) {
	if(logSelect.equals("All")) {
		if(getLogButton1().isEnabled()) {
			getLogButton1().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(0,0);
		}
		if(getLogButton2().isEnabled()) {
			getLogButton2().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(1,1);
		}
		if(getLogButton3().isEnabled()) {
			getLogButton3().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(2,2);
		}
		if(getLogButton4().isEnabled()) {
			getLogButton4().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(3,3);
		}
		if(getLogButton5().isEnabled()) {
			getLogButton5().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(4,4);
		}
		if(getLogButton6().isEnabled()) {
			getLogButton6().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(5,5);
		}
		
	} else if(logSelect.equals("None")) {
		if(getLogButton1().isEnabled()) {
			getLogButton1().setSelected(false);
			getMeasTable().getSelectionModel().removeSelectionInterval(0,0);
		}
		if(getLogButton2().isEnabled()) {
			getLogButton2().setSelected(false);
			getMeasTable().getSelectionModel().removeSelectionInterval(1,1);
		}
		if(getLogButton3().isEnabled()) {
			getLogButton3().setSelected(false);
			getMeasTable().getSelectionModel().removeSelectionInterval(2,2);
		}
		if(getLogButton4().isEnabled()) {
			getLogButton4().setSelected(false);
			getMeasTable().getSelectionModel().removeSelectionInterval(3,3);
		}
		if(getLogButton5().isEnabled()) {
			getLogButton5().setSelected(false);
			getMeasTable().getSelectionModel().removeSelectionInterval(4,4);
		}
		if(getLogButton6().isEnabled()) {
			getLogButton6().setSelected(false);
			getMeasTable().getSelectionModel().removeSelectionInterval(5,5);
		}
	}
	// This path publishes the selection through the worst-case interface, whereas the row and
	// event paths publish it to the worst-case logger directly.
	JIT3App.getApplication().getWorstcaseToUIInterface().setSelectedMeas(getSelectedMeas());
}
/**
 * Runs the panel alone in a 650 by 250 frame with the Phoenix look and feel; the constructor still
 * calls JIT3App.getApplication() through initialize.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.UIManager.getLookAndFeel();
		javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		javax.swing.JFrame frame = new javax.swing.JFrame();
		LogWorstControlPanel aLogWorstControlPanel;
		aLogWorstControlPanel = new LogWorstControlPanel();
		frame.setContentPane(aLogWorstControlPanel);
		frame.setSize(650, 250);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the frame ends the whole JVM.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Returns early when the logger already reports "Off"; otherwise asks the worst-case interface to
 * turn logging off. The On and Off button states are set by the "logWorstcaseState" case of
 * processPropertyEvent, not here.
 */
private void offContinousButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if(getWorstcaseModel().getState().equals("Off")) {
		return;
	}
	JIT3App.getApplication().getWorstcaseToUIInterface().setState("Off");
}
/**
 * Does nothing if logging is already "On". Otherwise it publishes the current selection, enters
 * logContinous mode and opens the directory chooser; the state becomes "On" only when the chooser
 * reports a path as a "directory" event, and a cancel sets it back to "Off".
 */
private void onContinousButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if(getWorstcaseModel().getState().equals("On")) {
		return;
	}
	JIT3App.getApplication().getWorstcaseToUIInterface().setSelectedMeas(getSelectedMeas());
	loggingMode = "logContinous";
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		// On XGA the chooser gets its own fixed bounds; on VGA its existing bounds are kept.
		aTekDirChooser.setBounds(160,65,397,449);					
	}
	aTekDirChooser.setTitle("Log Worstcase Waveforms");
	String initialDir = null;
	// Creates the default directory, with any missing parents, when it is absent, before it is
	// used as the chooser's home.
	File aDir = new File(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);
 	if (!aDir.exists()) {
 		aDir.mkdirs();
 	}
	aTekDirChooser.setHomeDirectory(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);
	// The chooser opens at the logger's current directory when that exists on disk, and at the
	// default directory otherwise, for example after the logger's directory has been removed.
	File anUIDir = new File(getWorstcaseModel().getDirectory()); 	
	if (anUIDir.exists()) {
		aTekDirChooser.setDirectory(anUIDir.toString()); 	
	} else {
		aTekDirChooser.setDirectory(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);
	}	
	aTekDirChooser.showDirectoryChooser();	
}
/**
 * Handles the event on the event dispatch thread.
 * @param event java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent event) {
	// Listeners may fire from any thread: on the Swing event thread the event is processed at
	// once, otherwise it is queued there with invokeLater, followed by a yield to let other
	// threads run. A null event is ignored.
	try	{
		if (null != event) {
			// The final copy lets the anonymous Runnable capture the event.
			final PropertyChangeEvent thisEvt = event;
			if (SwingUtilities.isEventDispatchThread()) {
				processPropertyEvent(thisEvt);
			} else {	
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						processPropertyEvent(thisEvt);
					}
				});
				Thread.yield();
			} 
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}

/**
 * Dispatches on the property name, and names not tested here are ignored; the selection cases end
 * by publishing getSelectedMeas to the worst-case logger so it matches the buttons.
 */
private void processPropertyEvent(PropertyChangeEvent event) {
	String pptyName = event.getPropertyName();
	
	if(pptyName.equals("addMeasurement")) {
		// The cases fall through: with a new count n, buttons n down to 1 are enabled and selected
		// and rows n-1 down to 0 are added. Example: a count of 3 enables and selects buttons 3, 2
		// and 1, reselecting any the user had cleared; a count of 0 or above 6 changes nothing but
		// still republishes.
		switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount())
		{
			case 6:
				getLogButton6().setEnabled(true);
				// Enabling the All buttons is repeated in each case, so whichever case is entered
				// first turns them on.
				if (!getAllYesButton().isEnabled()) {
					getAllYesButton().setEnabled(true);
				}
				if (!getAllNoButton().isEnabled()) {
					getAllNoButton().setEnabled(true);
				}
				getLogButton6().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			case 5:
				getLogButton5().setEnabled(true);
				if (!getAllYesButton().isEnabled()) {
					getAllYesButton().setEnabled(true);
				}
				if (!getAllNoButton().isEnabled()) {
					getAllNoButton().setEnabled(true);
				}
				getLogButton5().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			case 4:
				getLogButton4().setEnabled(true);
				if (!getAllYesButton().isEnabled()) {
					getAllYesButton().setEnabled(true);
				}
				if (!getAllNoButton().isEnabled()) {
					getAllNoButton().setEnabled(true);
				}
				getLogButton4().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			case 3:
				getLogButton3().setEnabled(true);
				if (!getAllYesButton().isEnabled()) {
					getAllYesButton().setEnabled(true);
				}
				if (!getAllNoButton().isEnabled()) {
					getAllNoButton().setEnabled(true);
				}
				getLogButton3().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			case 2:
				getLogButton2().setEnabled(true);
				if (!getAllYesButton().isEnabled()) {
					getAllYesButton().setEnabled(true);
				}
				if (!getAllNoButton().isEnabled()) {
					getAllNoButton().setEnabled(true);
				}
				getLogButton2().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			case 1:
				getLogButton1().setEnabled(true);
				if (!getAllYesButton().isEnabled()) {
					getAllYesButton().setEnabled(true);
				}
				if (!getAllNoButton().isEnabled()) {
					getAllNoButton().setEnabled(true);
				}
				getLogButton1().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			default:
				break;
		}
		JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());
		validate();
		repaint();
	} else if (pptyName.equals("deleteMeasurement")) {
		// The count is already reduced, so +1 gives the slot that was removed
		switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount() + 1)
		{
			// Only the slot of the removed position changes, and lower buttons keep their states.
			// Example: a count now of 3 reaches case 4, which clears and disables button 4 and
			// deselects row 3.
			case 6:
				getLogButton6().setSelected(false);
				getLogButton6().setEnabled(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(5,5);
				break;
			case 5:
				getLogButton5().setSelected(false);
				getLogButton5().setEnabled(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(4,4);
				break;
			case 4:
				getLogButton4().setSelected(false);
				getLogButton4().setEnabled(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(3,3);
				break;
			case 3:
				getLogButton3().setSelected(false);
				getLogButton3().setEnabled(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(2,2);
				break;
			case 2:
				getLogButton2().setSelected(false);
				getLogButton2().setEnabled(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(1,1);
				break;
			case 1:
				getLogButton1().setSelected(false);
				getLogButton1().setEnabled(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(0,0);
				// When the first slot goes, the All buttons are disabled too, since no measurement
				// is left to select.
				getAllYesButton().setEnabled(false);
				getAllNoButton().setEnabled(false);
				break;
			default:
				break;
		}
		JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());
		validate();
		repaint();
	} else if(pptyName.equals("clearAllMeas")) {
		// Returns to the same all-unselected, all-disabled state that initialize sets up, then
		// publishes an all-false selection.
		getMeasTable().getSelectionModel().clearSelection();
		getLogButton1().setSelected(false);
		getLogButton1().setEnabled(false);
		getLogButton2().setSelected(false);
		getLogButton2().setEnabled(false);
		getLogButton3().setSelected(false);
		getLogButton3().setEnabled(false);
		getLogButton4().setSelected(false);
		getLogButton4().setEnabled(false);
		getLogButton5().setSelected(false);
		getLogButton5().setEnabled(false);
		getLogButton6().setSelected(false);																														
		getLogButton6().setEnabled(false);
		getAllYesButton().setEnabled(false);
		getAllNoButton().setEnabled(false);
		JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());																														
	} else if(pptyName.equals("UIlogWorstcaseDirectory")) {
		// The event's value is not used; the directory shown is read back from the logger.
		getLogContinousDirName().setText(getWorstcaseModel().getDirectory());
	} else if(pptyName.equals("logWorstcaseDirectory")) {
		// The log-directory chooser's start folder comes from the event's new value, while the
		// field text is read from the logger.
		getLogContinousDirChooser().setInitialDirectory((String)event.getNewValue());
		getLogContinousDirName().setText(getWorstcaseModel().getDirectory());
	} else if(pptyName.equals("logWorstcaseState")) {
		// Any value other than "On" is shown as Off, and the Delete button is enabled only while
		// logging is off.
		if(((String) event.getNewValue()).equals("On")) {
			getOnContinousButton().setSelected(true);
			getDeleteContinousButton().setEnabled(false);
		} else {
			getOffContinousButton().setSelected(true);
			getDeleteContinousButton().setEnabled(true);
		}
	} else if(pptyName.equals("selectMeasForLogging")) {
		// Clears every button and row first and then reapplies the logger's own array, so slots
		// that are false there end up cleared; the array needs at least six entries.
		getLogButton1().setSelected(false);
		getLogButton2().setSelected(false);
		getLogButton3().setSelected(false);
		getLogButton4().setSelected(false);
		getLogButton5().setSelected(false);
		getLogButton6().setSelected(false);
		getMeasTable().getSelectionModel().clearSelection();			
		boolean selectedMeas[] = JIT3App.getApplication().getWorstCaseLogger().getSelectedMeas();
		boolean isMeas0Enabled = false;
		boolean isMeas1Enabled = false;
		boolean isMeas2Enabled = false;
		boolean isMeas3Enabled = false;
		boolean isMeas4Enabled = false;
		boolean isMeas5Enabled = false;																																					
		isMeas0Enabled = selectedMeas[0];
		isMeas1Enabled = selectedMeas[1];
		isMeas2Enabled = selectedMeas[2];
		isMeas3Enabled = selectedMeas[3];
		isMeas4Enabled = selectedMeas[4];
		isMeas5Enabled = selectedMeas[5];
		if(isMeas0Enabled) {
			getLogButton1().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(0,0);
		}	
		if(isMeas1Enabled) {
			getLogButton2().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(1,1);
		}	
		if(isMeas2Enabled) {
			getLogButton3().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(2,2);
		}	
		if(isMeas3Enabled) {
			getLogButton4().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(3,3);
		}	
		if(isMeas4Enabled) {
			getLogButton5().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(4,4);
		}	
		if(isMeas5Enabled) {
			getLogButton6().setSelected(true);
			getMeasTable().getSelectionModel().addSelectionInterval(5,5);
		}
		JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());								
	} else if(pptyName.equals("logWorstcaseSelect")) {
		// The new value goes to logSelect, which acts on "All" and "None".
		logSelect((String)event.getNewValue());
	} else if(pptyName.equals("directory")) {
		String aFileName = (String) event.getNewValue();
		// Answers the directory chooser only after the On button set logContinous mode.
		// "CANCELLED" sets the state to "Off" and reselects the Off button; any other non-null
		// path becomes the logger's directory before the state is set to "On"; null is ignored.
		if (loggingMode.equals("logContinous")) {
			if ("CANCELLED".equals(aFileName)) {						
				JIT3App.getApplication().getWorstcaseToUIInterface().setState("Off");								
				getOffContinousButton().setSelected(true);
			} else  if (null != aFileName) {
				getWorstcaseModel().setDirectory(aFileName);
				JIT3App.getApplication().getWorstcaseToUIInterface().setState("On");							
			}
		}
	
	} else if(pptyName.equals("fileChanged")) {
		// Handled only in deleteContinous mode; the chooser's chosen directory and file name are
		// joined with the platform separator, so directory D and file F.wfm become D, separator,
		// F.wfm.
		if (loggingMode.equals("deleteContinous")) {
			String selectedFileName = getDeleteContinousFileChooser().getFileChosen();
			String selectedDirName = getDeleteContinousFileChooser().getDirChosen();
			JIT3App.getApplication().getWorstcaseToUIInterface().deleteLogFile(new StringBuffer().append(selectedDirName).append(fileSeparator).append(selectedFileName).toString());
		}
	} else if(pptyName.equals("fileDelete")) {
		// The new value reports a delete outcome: "Deleted" and "NotDeleted" each show a message
		// over the master panel, and any other value shows nothing.
		String status = (String) event.getNewValue();
		if("Deleted".equals(status)) {
			JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(),"File deleted");
		} else if("NotDeleted".equals(status)) {
			JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(),"File not deleted");
		}
	}
}
	
	/**
	 * Copies one log button's state into its table row, with characters '1' to '6' mapping to rows
	 * 0 to 5; any other character changes no row but the selection is still republished and
	 * repainted.
	 */
	private void selectRow(char rowSelected) {
		switch(rowSelected) {
			case '1': {
				if(getLogButton1().isSelected()) {
						getMeasTable().getSelectionModel().addSelectionInterval(0,0);
				} else {
						getMeasTable().getSelectionModel().removeSelectionInterval(0,0);
				}
				break;
			}
			case '2': {
				if(getLogButton2().isSelected()) {
						getMeasTable().getSelectionModel().addSelectionInterval(1,1);
				} else {
						getMeasTable().getSelectionModel().removeSelectionInterval(1,1);
				}
				break;
			}
			case '3': {
				if(getLogButton3().isSelected()) {
						getMeasTable().getSelectionModel().addSelectionInterval(2,2);
				} else {
						getMeasTable().getSelectionModel().removeSelectionInterval(2,2);
				}
				break;
			}
			case '4': {
				if(getLogButton4().isSelected()) {
						getMeasTable().getSelectionModel().addSelectionInterval(3,3);
				} else {
						getMeasTable().getSelectionModel().removeSelectionInterval(3,3);
				}
				break;
			}
			case '5': {
				if(getLogButton5().isSelected()) {
						getMeasTable().getSelectionModel().addSelectionInterval(4,4);
				} else {
						getMeasTable().getSelectionModel().removeSelectionInterval(4,4);
				}
				break;
			}
			case '6': {
				if(getLogButton6().isSelected()) {
						getMeasTable().getSelectionModel().addSelectionInterval(5,5);
				} else {
						getMeasTable().getSelectionModel().removeSelectionInterval(5,5);
				}
				break;
			}
		}
		JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());
		validate();
		repaint();
	}
	

/**
 * Called for each log-button action. Example: a source named "LogButton4" yields '4', which
 * selectRow maps to row 3; a button name without its digit at that position would select no row.
 */
private void selectRowFromTable(java.awt.event.ActionEvent ae) {
	// The digit after "LogButton" in the button name is the row number
	char rowSelected = ((TekToggleButton)ae.getSource()).getName().charAt(9);
	selectRow(rowSelected);
	validate();
	repaint();
}
/**
 * A mouse press toggles the log button of the row that getSelectedRow reports, which is the lowest
 * selected index or -1 when none is selected, and -1 changes nothing. An enabled, unselected
 * button is selected with its row; an enabled, selected one is cleared with its row; a disabled
 * slot only has its row deselected.
 */
private void selectTableRow(java.awt.event.MouseEvent me) {
	int rowNumber = -1;
	rowNumber = getMeasTable().getSelectedRow(); 
	switch(rowNumber) {
		case 0: {
			// Example: with row 0 reported and buttons 1 and 3 enabled and selected, button 1 and
			// row 0 are cleared, then row 2 is re-added for button 3 so the table again matches
			// the buttons.
			if(getLogButton1().isEnabled() & !getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
					getLogButton1().setSelected(true);
			} else if (getLogButton1().isEnabled() & getLogButton1().isSelected()){
					getMeasTable().getSelectionModel().removeSelectionInterval(0,0);
					getLogButton1().setSelected(false);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}					
			break;
		}
		case 1: {
			if(getLogButton2().isEnabled() & !getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
					getLogButton2().setSelected(true);
			} else if(getLogButton2().isEnabled() & getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().removeSelectionInterval(1,1);
					getLogButton2().setSelected(false);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(1,1);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}							
			break;
		}
		case 2: {
			if(getLogButton3().isEnabled() & !getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
					getLogButton3().setSelected(true);
			} else if(getLogButton3().isEnabled() & getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().removeSelectionInterval(2,2);
					getLogButton3().setSelected(false);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(2,2);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}
			break;
		}
		case 3: {
			if(getLogButton4().isEnabled() & !getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
					getLogButton4().setSelected(true);
			} else if(getLogButton4().isEnabled() & getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().removeSelectionInterval(3,3);
					getLogButton4().setSelected(false);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(3,3);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}
			break;
		}
		case 4: {
			if(getLogButton5().isEnabled() & !getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
					getLogButton5().setSelected(true);
			} else if(getLogButton5().isEnabled() & getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().removeSelectionInterval(4,4);
					getLogButton5().setSelected(false);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(4,4);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}							
			break;
		}
		case 5: {
			if(getLogButton6().isEnabled() & !getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
					getLogButton6().setSelected(true);
			} else if(getLogButton6().isEnabled() & getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().removeSelectionInterval(5,5);
					getLogButton6().setSelected(false);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(5,5);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}				
			break;		
		}
		default:
			break;
	}
	// Publishes the result after every press, including presses that changed nothing.
	JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());
	validate();
	repaint();
}
/**
 * Unlike a mouse press, which toggles, a key release can only turn a button on. Example: moving to
 * row 4 with button 5 enabled selects button 5 and row 4 even if the user had cleared them; -1 or
 * a row above 5 changes nothing but still republishes.
 */
private void selectTableRow1(java.awt.event.KeyEvent ke) {
	int rowNumber = -1;
	rowNumber = getMeasTable().getSelectedRow();
	// On a key release, rows 0 to 5 are selected when their button is enabled and are never
	// cleared here. The other rows are then re-added
	// from their buttons.
	switch(rowNumber) {
		case 0: {
			if(getLogButton1().isEnabled()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
					getLogButton1().setSelected(true);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}							
			break;
		}
		case 1: {
			if(getLogButton2().isEnabled()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
					getLogButton2().setSelected(true);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(1,1);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}	
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}							
			break;
		}
		case 2: {
			if(getLogButton3().isEnabled()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
					getLogButton3().setSelected(true);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(2,2);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}	
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}
			break;
		}
		case 3: {
			if(getLogButton4().isEnabled()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
					getLogButton4().setSelected(true);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(3,3);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}
			break;
		}
		case 4: {
			if(getLogButton5().isEnabled()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
					getLogButton5().setSelected(true);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(4,4);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton6().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
			}							
			break;
		}
		case 5: {
			if(getLogButton6().isEnabled()) {
					getMeasTable().getSelectionModel().addSelectionInterval(5,5);
					getLogButton6().setSelected(true);
			} else {
					getMeasTable().getSelectionModel().removeSelectionInterval(5,5);
			}
			if(getLogButton1().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(0,0);
			}
			if(getLogButton2().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(1,1);
			}
			if(getLogButton3().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(2,2);
			}
			if(getLogButton4().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(3,3);
			}
			if(getLogButton5().isSelected()) {
					getMeasTable().getSelectionModel().addSelectionInterval(4,4);
			}										
			break;
		}
		default:
			break;
	}
	JIT3App.getApplication().getWorstCaseLogger().setSelectedMeas(getSelectedMeas());
	validate();
	repaint();
}
/**
 * Passes the same VGA bounds and locations that the getters hard-code, which DisplaySizeMapper
 * converts to XGA, so a change to a getter's bounds needs the matching change here; the table is
 * absent because getMeasTable sizes it for each display itself.
 */
private void mapToXGA() {
	DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
	displaySizeMapper.mapSizeVGAToXGA(LogWorstControlPanel.this,638,165);
	displaySizeMapper.mapBoundsVGAToXGA(getActiveMeasPanel(),50,2,166,160);	
	displaySizeMapper.mapBoundsVGAToXGA(getAllNoButton(),244,113,40,30);	
	displaySizeMapper.mapBoundsVGAToXGA(getAllYesButton(),244,75,40,30);	
	displaySizeMapper.mapBoundsVGAToXGA(getDeleteContinousButton(),256,53,50,30);	
	displaySizeMapper.mapLocationVGAToXGA(getDeleteContinousFileChooser(),355,213);
	displaySizeMapper.mapBoundsVGAToXGA(getLine21(),225,22,1,136);	
	displaySizeMapper.mapBoundsVGAToXGA(getLine31(),226,90,17,1);	
	displaySizeMapper.mapBoundsVGAToXGA(getLine41(),226,128,17,1);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogButton1(),10,24,28,18);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogButton2(),10,47,28,18);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogButton3(),10,70,28,18);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogButton4(),10,93,28,18);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogButton5(),10,116,28,18);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogButton6(),10,139,28,18);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogContinousDir(),7,20,31,26);	
	displaySizeMapper.mapLocationVGAToXGA(getLogContinousDirChooser(),18,210);
	displaySizeMapper.mapBoundsVGAToXGA(getLogContinousDirName(),39,20,293,26);	
	displaySizeMapper.mapBoundsVGAToXGA(getLogContinousPanel(),291,2,340,92);	
	displaySizeMapper.mapBoundsVGAToXGA(getMeasScrollPane(),0,0,164,159);	
	displaySizeMapper.mapBoundsVGAToXGA(getOffContinousButton(),166,53,56,30);	
	displaySizeMapper.mapBoundsVGAToXGA(getOnContinousButton(),75,53,56,30);	
}
}
