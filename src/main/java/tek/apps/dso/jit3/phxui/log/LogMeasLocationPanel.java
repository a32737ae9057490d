/*
 * Shows up to six active measurements in a table beside six toggle buttons, and lets the user pick
 * which of them are logged, switch continuous logging on and off, save a snapshot of current
 * results, and delete log files. Each button mirrors one table row: button n goes with row n-1.
 * Every selection path reads the buttons into the shared selectedMeas array and passes that array
 * to the logger. Events from the measurement selector, the logger, the file choosers and the
 * directory chooser all reach propertyChange. That method moves them onto the event dispatch
 * thread, and processPropertyEvent then acts on each one by its property name. The string
 * loggingMode records which button last opened a chooser, so that a later "directory" or
 * "fileChanged" event is applied to the right action.
 */
package tek.apps.dso.jit3.phxui.log;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.TekDirChooser;
import tek.apps.dso.jit3.util.JIT3MeasurementLogger;
import tek.swing.support.ScopeInfo;

/**
 * Implements PropertyChangeListener so that one propertyChange method can receive events from the
 * measurement selector, the logger, all four TEDIFileChooser instances and the shared
 * TekDirChooser. Every one of them is registered in initialize().
 */
public class LogMeasLocationPanel extends javax.swing.JPanel implements  java.beans.PropertyChangeListener {
	
	private javax.swing.JPanel ivjActiveMeasPanel = null;
	/**
	 * Six toggle buttons, one for each measurement slot. LogButtonN controls table row N-1 and
	 * slot N-1 of selectedMeas. selectRowFromTable relies on their names ending in the slot digit.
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
	 * Static, so every instance of this panel shares one table model. The first call to
	 * getTableModel() fills it.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	/**
	 * Scratch reference that getMeasTable() reuses while it removes a column and fixes column
	 * widths. No other code reads it.
	 */
	private javax.swing.table.TableColumn tableColumn = null;
	private tek.swing.support.TekPushButton ivjAllNoButton = null;
	private tek.swing.support.TekPushButton ivjAllYesButton = null;
	/**
	 * Line21, Line31 and Line41 are thin white panels that draw connector lines between the button
	 * column and the Yes/No to All buttons.
	 */
	private javax.swing.JPanel ivjLine21 = null;
	private javax.swing.JPanel ivjLine31 = null;
	private javax.swing.JPanel ivjLine41 = null;
	/**
	 * Six logging flags, where index i comes from LogButton(i+1). Only getSelectedMeas() refreshes
	 * them. saveSnapshotButton_ActionPerformed reads the array directly, so it sees the button
	 * states as of the last refresh.
	 */
	private boolean[] selectedMeas = new boolean[6];
	private tek.swing.support.TekPushButton ivjDeleteContinousButton = null;
	private tek.swing.support.TekLabelledPanel ivjLogContinousPanel = null;
	private tek.swing.support.TekLabelledPanel ivjLogCurrentPanel = null;
	private tek.swing.support.TekToggleButton ivjOffContinousButton = null;
	private tek.swing.support.TekToggleButton ivjOnContinousButton = null;
	private tek.swing.support.TekPushButton ivjDeleteSnapshotButton = null;
	/**
	 * A single handler for the On, Off, Delete, Save and Delete-snapshot buttons.
	 * initConnections() attaches it.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JLabel ivjLogContinousDir = null;
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjLogContinousDirChooser = null;
	private tek.swing.support.TekReadOnlyTextField ivjLogContinousDirName = null;
	private javax.swing.JLabel ivjLogCurrentDir = null;
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjLogSnapshotDirChooser = null;
	private tek.swing.support.TekReadOnlyTextField ivjLogSnapshotDirName = null;
	private tek.swing.support.TekPushButton ivjSaveSnapshotButton = null;
	
	/**
	 * Groups the On and Off toggles so that selecting one clears the other.
	 */
	private javax.swing.ButtonGroup radioGroup = new javax.swing.ButtonGroup();
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjDeleteContinousFileChooser = null;
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjDeleteSnapshotFileChooser = null;
	
	/**
	 * Set to "deleteContinous", "deleteSnapshot", "logContinous" or "logSnapshot" just before a
	 * chooser opens. processPropertyEvent compares it with these values when the chooser reports
	 * back. It stays null until one of those buttons has been pressed.
	 */
	private String loggingMode = null;
	
	/**
	 * Joins the chosen directory and file name when a log file is deleted.
	 */
	protected final String fileSeparator = System.getProperty("file.separator");
	/**
	 * One directory chooser shared by continuous logging and snapshot saving. The panel listens
	 * only for its "directory" property, and loggingMode tells the two uses apart.
	 */
	private TekDirChooser aTekDirChooser = new TekDirChooser();
	/**
	 * LogMeasLocationPanel constructor comment.
	 */
	public LogMeasLocationPanel() {
		// jbInit() builds the components and adds them to the panel. initialize() then sets their
		// starting states and registers the listeners. The other constructors call neither method,
		// so a panel made with them has no children and no listeners.
		super();
		jbInit();
		initialize();
	}
	/**
	 * LogMeasLocationPanel constructor comment.
	 * @param arg1 java.awt.LayoutManager
	 */
	public LogMeasLocationPanel(java.awt.LayoutManager arg1) {
		// Passes the layout to JPanel only. No components are built and no listeners are attached.
		super(arg1);
	}
	/**
	 * LogMeasLocationPanel constructor comment.
	 * @param arg1 java.awt.LayoutManager
	 * @param arg2 boolean
	 */
	public LogMeasLocationPanel(java.awt.LayoutManager arg1, boolean arg2) {
		super(arg1, arg2);
	}
	/**
	 * LogMeasLocationPanel constructor comment.
	 * @param arg1 boolean
	 */
	public LogMeasLocationPanel(boolean arg1) {
		super(arg1);
	}
	/**
	 * connEtoC1:  (OnContinousButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogMeasLocationPanel.onContinousButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Runs the On handler inside a catch-all, so that any Throwable is printed by
		// handleException instead of propagating into Swing's event dispatch. connEtoC2 to
		// connEtoC5 wrap the other four buttons in the same way.
		try {
			this.onContinousButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (OffContinousButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogMeasLocationPanel.offContinousButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.offContinousButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (DeleteContinousButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogMeasLocationPanel.deleteContinousButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.deleteContinousButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (SaveSnapshotButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogMeasLocationPanel.saveSnapshotButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.saveSnapshotButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC5:  (DeleteSnapshotButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogMeasLocationPanel.deleteSnapshotButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.deleteSnapshotButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Opens the file chooser for deleting a continuous log file.
	 */
	private void deleteContinousButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The mode is set before the chooser opens, so that the "fileChanged" event the chooser
		// fires later is read as deleting a continuous log file.
		loggingMode="deleteContinous";
		// Browsing starts in the directory currently shown in the continuous-log field, not in the
		// chooser's own initial directory.
		getDeleteContinousFileChooser().setInitialDirectory(getLogContinousDirName().getText());
		getDeleteContinousFileChooser().pressBrowseButton(true);
	}
	/**
	 * Opens the file chooser for deleting a snapshot log file.
	 */
	private void deleteSnapshotButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Same sequence as the continuous delete, but the mode, chooser and start directory belong
		// to the snapshot log.
		loggingMode="deleteSnapshot";
		getDeleteSnapshotFileChooser().setInitialDirectory(getLogSnapshotDirName().getText());
		getDeleteSnapshotFileChooser().pressBrowseButton(true);
	}
	/**
	 * Return the ActiveMeasPanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getActiveMeasPanel() {
		
		// Every get method below follows this lazy pattern. The first call creates and configures
		// the component, and later calls return the same instance. An exception during
		// configuration is printed and the field keeps whatever was already assigned.
		if(ivjActiveMeasPanel==null) {
			
			try {
				
				ivjActiveMeasPanel = new javax.swing.JPanel();
				
				ivjActiveMeasPanel.setName("ActiveMeasPanel");
				// A null layout means setBounds fixes the position. All coordinates here are VGA
				// values, and mapToXGA rescales them on an XGA display.
				ivjActiveMeasPanel.setLayout(null);
				ivjActiveMeasPanel.setBounds(37, 2, 166, 160);
				
				// Calling getActiveMeasPanel() inside its own builder does not recurse, because
				// the field is already non-null at this point and the getter simply returns it.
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
				
				ivjAllNoButton.setBounds(225, 100, 50, 30);
				
				
				// This two-argument setText runs after the single-string call above, so it decides
				// the button's final label. The same applies to the Yes button.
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
				
				// Placed at y 60 to 90. The No button sits at 100 to 130, and the horizontal
				// connector lines at y 75 and 114 meet these two buttons.
				ivjAllYesButton.setBounds(225, 60, 50, 30);
				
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
		if(ivjDeleteContinousButton==null) {
			try {
				ivjDeleteContinousButton = new tek.swing.support.TekPushButton();
				ivjDeleteContinousButton.setName("DeleteContinousButton");
				ivjDeleteContinousButton.setText("Delete");
				ivjDeleteContinousButton.setBounds(256, 50, 50, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteContinousButton;
	}
	/**
	 * Return the DeleteContinousFileChooser property value.
	 * @return tek.apps.dso.jit3.swing.util.TEDIFileChooser
	 */
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser getDeleteContinousFileChooser() {
		if (ivjDeleteContinousFileChooser == null) {
			try {
				ivjDeleteContinousFileChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser(0);
				ivjDeleteContinousFileChooser.setName("DeleteContinousFileChooser");
				
				// The chooser's location depends on the display type. mapToXGA does not reposition
				// choosers, so the XGA coordinates have to be chosen here.
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					ivjDeleteContinousFileChooser.setLocation(433, 231);
				}else{
					ivjDeleteContinousFileChooser.setLocation(562, 300);
				}
				
				ivjDeleteContinousFileChooser.setOpenOrSave(4);
				ivjDeleteContinousFileChooser.setTitle("Delete File Name");
				ivjDeleteContinousFileChooser.setSelectionType(javax.swing.JFileChooser.FILES_ONLY);
				ivjDeleteContinousFileChooser.setJFCTitle("Delete file name");
				ivjDeleteContinousFileChooser.setJFCApproveButtonToolTip("Delete log file ");
				ivjDeleteContinousFileChooser.setJFCApproveButtonText("Select");
				// The home directory is fixed to the default measurement folder, and the initial
				// directory comes from the logger. deleteContinousButton_ActionPerformed overrides
				// the initial directory with the field text each time the chooser opens.
				ivjDeleteContinousFileChooser.setHomeDirectory(Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX);
				ivjDeleteContinousFileChooser.setJFCApproveButtonMnemonic('S');
				// Limits browsing to csv files, so only log files can be picked for deletion.
				ivjDeleteContinousFileChooser.setFilterDetails("csv", " csv files only" );
				ivjDeleteContinousFileChooser.setInitialDirectory( getMeasLogModel().getDirectory() );
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteContinousFileChooser;
	}
	/**
	 * Return the DeleteSnapshotButton property value.
	 * @return tek.swing.support.TekPushButton
	 */
	private tek.swing.support.TekPushButton getDeleteSnapshotButton() {
		
		if (ivjDeleteSnapshotButton == null) {
			
			try {
				
				ivjDeleteSnapshotButton = new tek.swing.support.TekPushButton();
				ivjDeleteSnapshotButton.setName("DeleteSnapshotButton");
				ivjDeleteSnapshotButton.setText("Delete");
				
				ivjDeleteSnapshotButton.setBounds(176, 51, 50, 25);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteSnapshotButton;
	}
	/**
	 * Return the DeleteSnapshotFileChooser property value.
	 * @return tek.apps.dso.jit3.swing.util.TEDIFileChooser
	 */
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser getDeleteSnapshotFileChooser() {
		if(ivjDeleteSnapshotFileChooser==null) {
			try {
				// Built like the continuous delete chooser, but uses the snapshot default and the
				// logger's snapshot directory, at its own screen positions.
				ivjDeleteSnapshotFileChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser(0);
				ivjDeleteSnapshotFileChooser.setName("DeleteSnapshotFileChooser");
				
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					ivjDeleteSnapshotFileChooser.setLocation(432, 332);
				}else{
					ivjDeleteSnapshotFileChooser.setLocation(561, 431);
				}
				
				ivjDeleteSnapshotFileChooser.setOpenOrSave(4);
				ivjDeleteSnapshotFileChooser.setTitle("Delete File Name");
				ivjDeleteSnapshotFileChooser.setSelectionType(javax.swing.JFileChooser.FILES_ONLY);
				ivjDeleteSnapshotFileChooser.setJFCTitle("Delete file name");
				ivjDeleteSnapshotFileChooser.setJFCApproveButtonToolTip("Selects for delete");
				ivjDeleteSnapshotFileChooser.setJFCApproveButtonText("Select");
				ivjDeleteSnapshotFileChooser.setJFCApproveButtonMnemonic('S');
				ivjDeleteSnapshotFileChooser.setHomeDirectory(Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX);
				ivjDeleteSnapshotFileChooser.setFilterDetails("csv"," csv files only" );
				ivjDeleteSnapshotFileChooser.setInitialDirectory( getMeasLogModel().getSnapshotDirectory() );
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteSnapshotFileChooser;
	}
	/**
	 * Return the Line21 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getLine21() {
		if(ivjLine21==null) {
			try {
				ivjLine21 = new javax.swing.JPanel();
				ivjLine21.setName("Line21");
				ivjLine21.setBorder(new javax.swing.border.EtchedBorder());
				ivjLine21.setLayout(null);
				ivjLine21.setBackground(Color.white);
				
				ivjLine21.setBounds(208, 22, 1, 136);
				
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
		
		if(ivjLine31==null) {
			
			try {
				
				ivjLine31 = new javax.swing.JPanel();
				ivjLine31.setName("Line31");
				ivjLine31.setBorder(new javax.swing.border.EtchedBorder());
				ivjLine31.setLayout(null);
				ivjLine31.setBackground(Color.white);
				
				// y 75 is the vertical centre of the Yes to All button (60 + 30/2), so this stub
				// points at it.
				ivjLine31.setBounds(208, 75, 15, 1);
				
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
		
		if(ivjLine41==null) {
			
			try {
				
				ivjLine41 = new javax.swing.JPanel();
				ivjLine41.setName("Line41");
				ivjLine41.setBorder(new javax.swing.border.EtchedBorder());
				ivjLine41.setLayout(null);
				ivjLine41.setBackground(Color.white);
				
				// y 114 is about the centre of the No to All button, which runs from 100 to 130.
				ivjLine41.setBounds(208, 114, 15, 1);
				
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
				
				// The on and off texts are the same, so the label shows the slot number whatever
				// the state. The state is shown by selection only.
				ivjLogButton1.setOffText(" 1 >");
				// The buttons are spaced 23 pixels apart (24, 47, 70, 93, 116, 139). This matches
				// the VGA table row height of 23 set in getMeasTable, so each button lines up with
				// its row.
				ivjLogButton1.setBounds(5, 24, 28, 18);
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
				ivjLogButton2.setBounds(5, 47, 28, 18);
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
				ivjLogButton3.setBounds(5, 70, 28, 18);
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
				ivjLogButton4.setBounds(5, 93, 28, 18);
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
				ivjLogButton5.setBounds(5, 116, 28, 18);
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
				ivjLogButton6.setBounds(5, 139, 28, 18);
				
				ivjLogButton6.setOnText("6 >");
				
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
				ivjLogContinousDir.setBounds(7, 20, 31, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogContinousDir;
	}
	/**
	 * Return the LogContinousDirChooser property value.
	 * @return tek.apps.dso.jit3.swing.util.TEDIFileChooser
	 */
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser getLogContinousDirChooser() {
		if(ivjLogContinousDirChooser==null) {
			try {
				// The panel listens to this chooser in initialize(). It accepts directories only,
				// and its initial directory starts at the logger's continuous-log directory.
				ivjLogContinousDirChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser(0);
				ivjLogContinousDirChooser.setName("LogContinousDirChooser");
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					ivjLogContinousDirChooser.setLocation(42, 226);
				}else{
					ivjLogContinousDirChooser.setLocation(54, 293);
				}
				
				ivjLogContinousDirChooser.setTitle("Log In:");
				ivjLogContinousDirChooser.setSelectionType(javax.swing.JFileChooser.DIRECTORIES_ONLY);
				ivjLogContinousDirChooser.setJFCTitle("MeasurmentsDirectoryChooser");
				ivjLogContinousDirChooser.setJFCApproveButtonToolTip("Selects for measurement data storage");
				ivjLogContinousDirChooser.setJFCApproveButtonText("Select:");
				
				ivjLogContinousDirChooser.setOpenOrSave(3);
				ivjLogContinousDirChooser.setFilterDetails("", "directories only" );
				// The logger is read at creation time only. Later directory changes reach this
				// chooser only if something sets its initial directory again.
				ivjLogContinousDirChooser.setInitialDirectory( getMeasLogModel().getDirectory() );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogContinousDirChooser;
	}
	/**
	 * Return the LogContinousDirName property value.
	 * @return TekReadOnlyTextField
	 */
	private tek.swing.support.TekReadOnlyTextField getLogContinousDirName() {
		if(ivjLogContinousDirName==null) {
			try {
				ivjLogContinousDirName = new tek.swing.support.TekReadOnlyTextField();
				ivjLogContinousDirName.setName("LogContinousDirName");
				// initialize() first fills this read-only field with the default directory. It is
				// updated on "UIlogMeasurementsDirectory" and is also the start directory for the
				// continuous delete chooser.
				ivjLogContinousDirName.setBounds(39, 20, 293, 25);
				ivjLogContinousDirName.setHorizontalAlignment(javax.swing.JLabel.LEFT);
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
		if(ivjLogContinousPanel==null) {
			try {
				ivjLogContinousPanel = new tek.swing.support.TekLabelledPanel();
				ivjLogContinousPanel.setName("LogContinousPanel");
				ivjLogContinousPanel.setLayout( null );
				// The two labelled panels are stacked. This one spans y -4 to 80 (84 tall), and
				// the snapshot panel starts at y 80.
				ivjLogContinousPanel.setBounds(285, -4, 340, 84);
				
				ivjLogContinousPanel.setTitle("Log Measurements");
				
				// Every child added here is also built by its own lazy getter, so this line is
				// what creates those buttons and fields on first use.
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
	 * Return the LogCurrentDir property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLogCurrentDir() {
		if (ivjLogCurrentDir == null) {
			try {
				ivjLogCurrentDir = new javax.swing.JLabel();
				ivjLogCurrentDir.setName("LogCurrentDir");
				ivjLogCurrentDir.setText("Dir :");
				ivjLogCurrentDir.setBounds(7, 20, 31, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogCurrentDir;
	}
	/**
	 * Return the LogCurrentPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getLogCurrentPanel() {
		if(ivjLogCurrentPanel==null) {
			try {
				ivjLogCurrentPanel = new tek.swing.support.TekLabelledPanel();
				ivjLogCurrentPanel.setName("LogCurrentPanel");
				ivjLogCurrentPanel.setLayout( null );
				ivjLogCurrentPanel.setBounds(285, 80, 340, 84);
				
				// Groups the Save and Delete buttons for snapshot files with the field showing the
				// snapshot directory.
				ivjLogCurrentPanel.setTitle("Save Current Measurements");
				
				getLogCurrentPanel().add(getLogCurrentDir(), getLogCurrentDir().getName());
				getLogCurrentPanel().add(getDeleteSnapshotButton(), getDeleteSnapshotButton().getName());
				getLogCurrentPanel().add(getLogSnapshotDirName(), getLogSnapshotDirName().getName());
				getLogCurrentPanel().add(getSaveSnapshotButton(), getSaveSnapshotButton().getName());
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogCurrentPanel;
	}
	/**
	 * Return the LogSnapshotDirChooser property value.
	 * @return tek.apps.dso.jit3.swing.util.TEDIFileChooser
	 */
	private tek.apps.dso.jit3.swing.util.TEDIFileChooser getLogSnapshotDirChooser() {
		if(ivjLogSnapshotDirChooser==null) {
			try {
				ivjLogSnapshotDirChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser(0);
				ivjLogSnapshotDirChooser.setName("LogSnapshotDirChooser");
				
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					ivjLogSnapshotDirChooser.setLocation(41, 327);
				}else{
					ivjLogSnapshotDirChooser.setLocation(53, 425);
				}
				
				ivjLogSnapshotDirChooser.setTitle("Log In:"); 
				ivjLogSnapshotDirChooser.setSelectionType(javax.swing.JFileChooser.DIRECTORIES_ONLY);
				ivjLogSnapshotDirChooser.setJFCTitle("MeasurmentsDirectoryChooser");
				ivjLogSnapshotDirChooser.setJFCApproveButtonToolTip("Selects for measurement data storage");
				ivjLogSnapshotDirChooser.setJFCApproveButtonText("Select:");
				
				ivjLogSnapshotDirChooser.setOpenOrSave(4);
				ivjLogSnapshotDirChooser.setFilterDetails("", "directories only" );
				// Starts at the logger's snapshot directory. A "logCurrentMeasurementsDirectory"
				// event later replaces this with the event's new value.
				ivjLogSnapshotDirChooser.setInitialDirectory( getMeasLogModel().getSnapshotDirectory() );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogSnapshotDirChooser;
	}
	/**
	 * Return the LogSnapshotDirName property value.
	 * @return TekReadOnlyTextField
	 */
	private tek.swing.support.TekReadOnlyTextField getLogSnapshotDirName() {
		if(ivjLogSnapshotDirName==null) {
			try {
				ivjLogSnapshotDirName = new tek.swing.support.TekReadOnlyTextField();
				ivjLogSnapshotDirName.setName("LogSnapshotDirName");
				ivjLogSnapshotDirName.setBounds(39, 20, 293, 25);
				ivjLogSnapshotDirName.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogSnapshotDirName;
	}
	
	/**
	 * get the MeasLoggerModel
	 */
	
	protected JIT3MeasurementLogger getMeasLogModel() {
		// Looks up the logger from the application on every call rather than keeping a reference,
		// so every read sees whatever logger the application currently holds. Because it is
		// protected, a subclass can override it.
		return JIT3App.getApplication().getMeasLogger();
	}
	/**
	 * Return the MeasScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getMeasScrollPane() {
		if(ivjMeasScrollPane==null) {
			try {
				ivjMeasScrollPane = new javax.swing.JScrollPane();
				ivjMeasScrollPane.setName("MeasScrollPane");
				// Both scroll bars are turned off, so the table's fixed size decides which rows
				// can be seen. There is no scrolling to hidden rows.
				ivjMeasScrollPane.setVerticalScrollBarPolicy ( javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER );
				ivjMeasScrollPane.setHorizontalScrollBarPolicy ( javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
				
				ivjMeasScrollPane.setBounds(0, 0, 164, 159);
				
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
				
				// The header is installed on the scroll pane by hand because the table is built
				// here before it becomes the viewport view.
				getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
				getMeasScrollPane().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
				
				// Auto-resize is off so that the fixed column widths set below are kept and not
				// stretched to fit the viewport.
				ivjMeasTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF); 
				ivjMeasTable.setRowHeight(22);
				
				// On XGA the table gets its larger size and a row height of 29 directly. mapToXGA
				// remaps the scroll pane but not the table.
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					
					ivjMeasTable.setPreferredSize(new java.awt.Dimension(262, 206));
					ivjMeasTable.setBounds(0,0,262,206);
					ivjMeasTable.setRowHeight(29);
					// add the table model
					ivjMeasTable.setModel( getTableModel());
					// remove the third column, set column widths
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
					// JTable.removeColumn takes the column out of the view only, and the model
					// keeps it. After removal, view indices 0 and 1 are the first two model
					// columns.
					ivjMeasTable.removeColumn(tableColumn);
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
					// Width check: 160 + 94 = 254 fits inside the XGA table width of 262.
					tableColumn.setMaxWidth(160);
					tableColumn.setMinWidth(160);
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
					tableColumn.setMaxWidth(94);
					tableColumn.setMinWidth(94);
				}else{
					ivjMeasTable.setPreferredSize(new java.awt.Dimension(164, 159));  
					ivjMeasTable.setBounds(0,0,164,159);
					ivjMeasTable.setRowHeight(23);
					// add the table model
					ivjMeasTable.setModel( getTableModel());
					// remove the third column, set column widths
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
					ivjMeasTable.removeColumn(tableColumn);
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
					// Width check: 100 + 59 = 159 fits inside the VGA viewport width of 164.
					tableColumn.setMaxWidth(100);
					tableColumn.setMinWidth(100);
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
					tableColumn.setMaxWidth(59);
					tableColumn.setMinWidth(59);
				}
				
				javax.swing.table.JTableHeader th = ivjMeasTable.getTableHeader();
				// Columns cannot be moved or resized, so the view order and the fixed widths above
				// stay as set.
				th.setReorderingAllowed( false );
				th.setResizingAllowed( false );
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
		if(ivjOffContinousButton==null) {
			try {
				ivjOffContinousButton = new tek.swing.support.TekToggleButton();
				ivjOffContinousButton.setName("OffContinousButton");
				ivjOffContinousButton.setText("Off");
				ivjOffContinousButton.setBounds(166, 50, 56, 25);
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
		if(ivjOnContinousButton==null) {
			try {
				ivjOnContinousButton = new tek.swing.support.TekToggleButton();
				ivjOnContinousButton.setName("OnContinousButton");
				ivjOnContinousButton.setText("On");
				ivjOnContinousButton.setBounds(75, 50, 56, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOnContinousButton;
	}
	/**
	 * Return the SaveSnapshotButton property value.
	 * @return tek.swing.support.TekPushButton
	 */
	private tek.swing.support.TekPushButton getSaveSnapshotButton() {
		if(ivjSaveSnapshotButton==null) {
			try {
				ivjSaveSnapshotButton = new tek.swing.support.TekPushButton();
				ivjSaveSnapshotButton.setName("SaveSnapshotButton");
				ivjSaveSnapshotButton.setText("Save");
				ivjSaveSnapshotButton.setBounds(83, 51, 50, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveSnapshotButton;
	}
	/**
	 * Copies the selection state of the log buttons into the selectedMeas array.
	 */
	private boolean[] getSelectedMeas() {
		
		// Returns the same array object on every call rather than a new one. Each caller that
		// passes it to the logger therefore passes this shared instance, refreshed from the six
		// buttons.
		selectedMeas[0] = getLogButton1().isSelected();
		selectedMeas[1] = getLogButton2().isSelected();
		selectedMeas[2] = getLogButton3().isSelected();
		selectedMeas[3] = getLogButton4().isSelected();
		selectedMeas[4] = getLogButton5().isSelected();
		selectedMeas[5] = getLogButton6().isSelected();
		
		return selectedMeas;
	}
	/**
	 * Return the ActiveMeasTableModel property value.
	 * @return ActiveMeasTableModel
	 */
	private ActiveMeasTableModel getTableModel() {
		
		if(mTableModel==null) {
			
			try {
				
				// The model is fetched from the ActiveMeasTableModel factory. A failure is
				// swallowed and leaves the field null, so the next call tries again.
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
				
			} catch (java.lang.Throwable ivjExc) {}
			
		}
		
		return mTableModel;
	}
	/**
	 * Provides a method to handle uncaught exceptions.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		
		// Errors are only printed to standard output. The component that was being built keeps
		// whatever configuration it reached.
		exception.printStackTrace( System.out );
		
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Only these five buttons use the shared IvjEventHandler. initialize() gives the six log
		// buttons and the two All buttons their own listeners.
		getOnContinousButton().addActionListener(ivjEventHandler);
		getOffContinousButton().addActionListener(ivjEventHandler);
		getDeleteContinousButton().addActionListener(ivjEventHandler);
		getSaveSnapshotButton().addActionListener(ivjEventHandler);
		getDeleteSnapshotButton().addActionListener(ivjEventHandler);
	}
	/**
	 * Sets up the initial button states, listeners and directory fields.
	 */
	private void initialize() {
		
		// Registers for the measurement selector's "addMeasurement", "deleteMeasurement" and
		// "clearAllMeas" events, which decide how many log buttons are enabled.
		JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
		
		// All log buttons and both All buttons start off and disabled. An "addMeasurement" event
		// is what enables them.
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
		
		//              *****        action listeners
		LogAllActionListener yesNoAction = new LogAllActionListener();  
		// One listener serves both All buttons. logAll tells them apart by comparing the event
		// source.
		getAllYesButton().addActionListener(yesNoAction);
		getAllNoButton().addActionListener(yesNoAction);  
		
		TableActionListener tableAction = new TableActionListener();  
		getLogButton1().addActionListener(tableAction);
		getLogButton2().addActionListener(tableAction);
		getLogButton3().addActionListener(tableAction);
		getLogButton4().addActionListener(tableAction);
		getLogButton5().addActionListener(tableAction);
		getLogButton6().addActionListener(tableAction);
		
		KeyListListener tableKeys = new KeyListListener();  
		// Keyboard and mouse input on the table also toggles logging. Both end up in
		// selectTableRow variants that keep the buttons and the row selection matched.
		getMeasTable().addKeyListener(tableKeys);
		
		MouseListListener tableMouse = new MouseListListener();  
		getMeasTable().addMouseListener(tableMouse);
		
		//              *****         set up toggle button groups
		radioGroup.add(getOnContinousButton());
		// Off is selected right after the group is formed, so the panel starts with continuous
		// logging shown as off.
		radioGroup.add(getOffContinousButton());
		
		//              *****         continuous log off
		getOffContinousButton().setSelected(true);
		
		//              ****  for continuous log     
		//              *****         Dir for continuous log 
		getLogContinousDirName().setText( Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX );
		
		//              ****  for snapshot log   
		//                    Dir for snapshot log 
		getLogSnapshotDirName().setText ( Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX );
		
		//              ****  property changes                             
		//              ****  log directory chooser 
		getLogContinousDirChooser().addPropertyChangeListener(this);
		// The panel listens to both directory choosers and both delete choosers. The delete
		// choosers' "fileChanged" event drives file deletion.
		getLogSnapshotDirChooser().addPropertyChangeListener(this);
		
		//              ****  delete file chooser    
		getDeleteContinousFileChooser().addPropertyChangeListener(this);
		getDeleteSnapshotFileChooser().addPropertyChangeListener(this);
		
		//              ****  log model
		
		JIT3App.getApplication().getMeasLogger().addPropertyChangeListener( this );      
		
		//     	****   directory chosen in the directory chooser
		aTekDirChooser.addPropertyChangeListener("directory", this);
		
		if(ScopeInfo.getScopeInfo().isXVGADisplay()){
			// Rescaling runs last, after every component has been built by the calls above.
			mapToXGA();
		}
		
	}
	/**
	 * Initialize the class.
	 */
	private void jbInit() {
		try {
			setName("LogWorstControlPanel");
			
			setAutoscrolls(true);
			setLayout(null);
			// The panel size is given in VGA units, and mapToXGA rescales it as well.
			setSize(new java.awt.Dimension(632, 165));
			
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
			add(getLogCurrentPanel(), getLogCurrentPanel().getName());
			// This runs inside the same try block, so if wiring throws, the exception is printed
			// and the components stay added without action listeners.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Asks the logger to select all or none of the measurements.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	private void logAll(java.awt.event.ActionEvent actionEvent) {
		
		// This does not change the buttons itself. It only calls logSelect on the logger
		// interface. The buttons change when a "logMeasurementsSelect" event reaches
		// processPropertyEvent, which calls the private logSelect. The cast holds because only the
		// two All buttons register this listener.
		if ( (tek.swing.support.TekPushButton)actionEvent.getSource() == getAllYesButton() ) {
			JIT3App.getApplication().getMeasurementLoggerInterface().logSelect( "All" );
		}
		else if ( (tek.swing.support.TekPushButton)actionEvent.getSource() == getAllNoButton() ) {
			JIT3App.getApplication().getMeasurementLoggerInterface().logSelect( "None" );  
		}
	}
	/**
	 * Selects or deselects all enabled log buttons and their table rows.
	 * @param value java.lang.String
	 */
	private void logSelect(String  value) {
		
		// Only enabled buttons are touched, so slots without a measurement stay off. For example,
		// with three measurements, "All" selects buttons 1 to 3 and rows 0 to 2, while 4 to 6 stay
		// disabled and clear. Any other value changes nothing but still sends the current
		// selection.
		if ( value.equals( "All" ) ) {
			// select all
			//**  update the selectedMeas array
			if ( getLogButton1().isEnabled()== true) {
				getLogButton1().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(0, 0);
			}
			if ( getLogButton2().isEnabled() == true ) {
				getLogButton2().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(1, 1);
			}
			if ( getLogButton3().isEnabled() == true ) {
				getLogButton3().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(2, 2);
			}
			if ( getLogButton4().isEnabled() == true ) {
				getLogButton4().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(3, 3);
			}
			if ( getLogButton5().isEnabled() == true ) {
				getLogButton5().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(4, 4);
			}
			if ( getLogButton6().isEnabled() == true ) {
				getLogButton6().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(5, 5);
			}
		}      
		else if ( value.equals( "None" ) ) {
			// select none
			//**  update the selectedMeas array
			if ( getLogButton1().isEnabled()== true) {
				getLogButton1().setSelected(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(0, 0);
			}
			if ( getLogButton2().isEnabled() == true ) {
				getLogButton2().setSelected(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(1, 1);
			}
			if ( getLogButton3().isEnabled() == true ) {
				getLogButton3().setSelected(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(2, 2);
			}
			if ( getLogButton4().isEnabled() == true ) {
				getLogButton4().setSelected(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(3, 3);
			}
			if ( getLogButton5().isEnabled() == true ) {
				getLogButton5().setSelected(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(4, 4);
			}
			if ( getLogButton6().isEnabled() == true ) {
				getLogButton6().setSelected(false);
				getMeasTable().getSelectionModel().removeSelectionInterval(5, 5);
			}
		}
		// Whatever changed above, the logger interface receives the current array.
		JIT3App.getApplication().getMeasurementLoggerInterface().setSelectedMeas( getSelectedMeas() );
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		
		// A standalone launcher. It installs the Phoenix look and feel, shows a
		// LogWorstControlPanel in a 650 by 250 frame, and exits the JVM when the window closes.
		try {
			
			javax.swing.UIManager.getLookAndFeel();
			javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
			
			javax.swing.JFrame frame = new javax.swing.JFrame();
			
			frame.setContentPane( new LogWorstControlPanel());
			frame.setSize(650, 250);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				
				public void windowClosing( java.awt.event.WindowEvent e) { 
					System.exit(0); 
				};
				
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
			
		}
	}
	/**
	 * Switches continuous logging off.
	 */
	private void offContinousButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		
		// Nothing happens if the logger already reports "Off". Otherwise the logger is told to
		// stop, and the radio buttons are later brought in line by the "logMeasurementsState"
		// event.
		if ( getMeasLogModel().getState().equals( "Off") ) {
			
			return;
			
		} else {
			
			JIT3App.getApplication().getMeasLogger().setState( "Off" );
			
		}
		
	}
	/**
	 * Shows the directory chooser for starting continuous logging.
	 */
	private void onContinousButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Pressing On while the logger already reports "On" does nothing. Otherwise logging does
		// not start here. It starts only when the chooser's "directory" event arrives with a path.
		// A "CANCELLED" reply turns the Off button back on.
		if ( getMeasLogModel().getState().equals("On") ) {
			
			return;
		} else {
			loggingMode="logContinous";
			
			if(ScopeInfo.getScopeInfo().isXVGADisplay()){
				// Explicit bounds are set only on XGA. On VGA the chooser keeps its own size.
				aTekDirChooser.setBounds(160, 65, 397, 449);
			}
			aTekDirChooser.setTitle("Choose Log Measurement Directory");
			String initialDirPath = null;
			File initialDir = new File( Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX );
			// Creates the default folder if it is missing, so that the chooser's home directory
			// exists. The result of mkdirs is not checked.
			if (!initialDir.exists()) {
				initialDir.mkdirs();
			}
			aTekDirChooser.setHomeDirectory(Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX);
			
			//Set the directory path in directory chooser as to which was chosen lastime
			File theDir = new File( getMeasLogModel().getDirectory() );
			// Reopens at the logger's last directory when that directory still exists, and
			// otherwise falls back to the default folder.
			if (theDir.exists() ) {
				aTekDirChooser.setDirectory(theDir.toString());
			} else { //the previous information not found, default to the logging directory
				aTekDirChooser.setDirectory(Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX);
			}
			
			aTekDirChooser.showDirectoryChooser();
			
		}
	}
	/**
	 * Receives property changes and processes them on the event dispatch thread.
	 * @param thisEvt java.beans.PropertyChangeEvent
	 */
	public void propertyChange(final java.beans.PropertyChangeEvent thisEvt) {
		
		try {
			
			// A null event is ignored.
			if (null == thisEvt) {
				return;
			}
			
			// All Swing changes happen on the event dispatch thread. An event from another thread
			// is queued with invokeLater, and the final parameter lets the Runnable capture it.
			// Exceptions thrown later inside the queued run are outside this try block.
			if (SwingUtilities.isEventDispatchThread()) {
				
				processPropertyEvent(thisEvt);
				
			} else {
				
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						
						processPropertyEvent(thisEvt);
						
					}
					
				});
				// Only a hint to the scheduler. It does not wait for the queued Runnable to
				// finish.
				Thread.yield();
			}
		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		}
	}
	/**
	 * This method processes the actual property event.
	 * @param thisEvt java.beans.PropertyChangeEvent
	 */
	private void processPropertyEvent(final java.beans.PropertyChangeEvent thisEvt) {
		
		// Each branch below handles one property name, and names matched by no branch are ignored.
		// Both callers in propertyChange run this on the event dispatch thread.
		String propertyKey = thisEvt.getPropertyName();
		
		//			measurement notifications        
		if ( propertyKey.equals( "addMeasurement" ) ) {
			
			// The count already includes the new measurement. The switch enters at that count and
			// falls through to 1, enabling and selecting every button from n down to 1. For
			// example, a count of 3 turns on buttons 3, 2 and 1 and rows 2, 1 and 0. Slots that
			// had been deselected are therefore selected again. Counts outside 1 to 6 match no
			// case.
			int currentNum = JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount();
			
			
			switch ( currentNum ) {
				
				case 6 : 
					getLogButton6().setEnabled(true);
					// Both All buttons become enabled once at least one measurement exists. The
					// checks avoid setting them again when they are already on.
					if ( !getAllYesButton().isEnabled() )
						getAllYesButton().setEnabled(true);
					if ( !getAllNoButton().isEnabled() )
						getAllNoButton().setEnabled(true);
					getLogButton6().setSelected(true);
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);
					// fall through
				case 5 : 
					getLogButton5().setEnabled(true);
					if ( !getAllYesButton().isEnabled() )
						getAllYesButton().setEnabled(true);
					if ( !getAllNoButton().isEnabled() )
						getAllNoButton().setEnabled(true);
					getLogButton5().setSelected(true);
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);
					// fall through
				case 4 : 
					getLogButton4().setEnabled(true);
					if ( !getAllYesButton().isEnabled() )
						getAllYesButton().setEnabled(true);
					if ( !getAllNoButton().isEnabled() )
						getAllNoButton().setEnabled(true);
					getLogButton4().setSelected(true);
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);
					// fall through
				case 3 : 
					getLogButton3().setEnabled(true);
					if ( !getAllYesButton().isEnabled() )
						getAllYesButton().setEnabled(true);
					if ( !getAllNoButton().isEnabled() )
						getAllNoButton().setEnabled(true);
					getLogButton3().setSelected(true);
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);
					// fall through
				case 2 : 
					getLogButton2().setEnabled(true);
					if ( !getAllYesButton().isEnabled() )
						getAllYesButton().setEnabled(true);
					if ( !getAllNoButton().isEnabled() )
						getAllNoButton().setEnabled(true);
					getLogButton2().setSelected(true);
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1);
					// fall through
				case 1 : 
					getLogButton1().setEnabled(true);
					if ( !getAllYesButton().isEnabled() )
						getAllYesButton().setEnabled(true);
					if ( !getAllNoButton().isEnabled() )
						getAllNoButton().setEnabled(true);                                                  
					getLogButton1().setSelected(true);
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0);
					break;
					
			}
			
			
			// Sends the updated flags to the logger, then lays out and repaints the panel.
			JIT3App.getApplication().getMeasurementLoggerInterface().setSelectedMeas( getSelectedMeas() );
			
			validate();
			repaint();
		} else if ( propertyKey.equals( "deleteMeasurement" ) ) {
			
			int currentNum = JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount();
			
			// The count is read after the deletion, so count + 1 is the old count, and only the
			// highest slot is cleared. For example, going from 4 measurements to 3 reaches case 4,
			// turning off button 4 and row 3. Lower slots keep their selection.
			switch ( currentNum + 1 ) {
				
				case 6 : 
					getLogButton6().setSelected(false);
					getLogButton6().setEnabled(false);
					getMeasTable().getSelectionModel().removeSelectionInterval(5, 5);
					break;
				case 5 : 
					getLogButton5().setSelected(false);
					getLogButton5().setEnabled(false);
					getMeasTable().getSelectionModel().removeSelectionInterval(4, 4);
					break;
				case 4 : 
					getLogButton4().setSelected(false);
					getLogButton4().setEnabled(false);
					getMeasTable().getSelectionModel().removeSelectionInterval(3, 3);
					break;
				case 3 : 
					getLogButton3().setSelected(false);
					getLogButton3().setEnabled(false);
					getMeasTable().getSelectionModel().removeSelectionInterval(2, 2);
					break;
				case 2 : 
					getLogButton2().setSelected(false);
					getLogButton2().setEnabled(false);
					getMeasTable().getSelectionModel().removeSelectionInterval(1, 1);
					break;
				case 1 : 
					getLogButton1().setSelected(false);
					getLogButton1().setEnabled(false);
					getMeasTable().getSelectionModel().removeSelectionInterval(0, 0);
					// When the last measurement goes (count 0, case 1), the All buttons are
					// disabled too.
					getAllYesButton().setEnabled(false);
					getAllNoButton().setEnabled(false);                                                     
					
					break;
					
			}
			
			JIT3App.getApplication().getMeasurementLoggerInterface().setSelectedMeas( getSelectedMeas() );
			
			validate();
			repaint();
		} else if (propertyKey.equals("clearAllMeas")) {
			
			// Every selection and button is cleared and disabled, and an all-false array goes to
			// the logger.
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
			
			JIT3App.getApplication().getMeasurementLoggerInterface().setSelectedMeas( getSelectedMeas() );
			
		} else if (propertyKey.equals("fileChanged")) {
			
			// Builds the full path from the chooser's directory, the separator and the file name.
			// For example, "/data" and "run.csv" on a system whose separator is "/" gives
			// "/data/run.csv". A loggingMode other than the two delete modes ignores this event.
			if (loggingMode.equals("deleteContinous")){
				String fileChosenString = getDeleteContinousFileChooser().getFileChosen();
				String dirChosenString = getDeleteContinousFileChooser().getDirChosen();
				JIT3App.getApplication().getMeasurementLoggerInterface().deleteLogFile(dirChosenString + fileSeparator + fileChosenString);
			}else if (loggingMode.equals("deleteSnapshot")) {
				String fileChosenString = getDeleteSnapshotFileChooser().getFileChosen();
				String dirChosenString = getDeleteSnapshotFileChooser().getDirChosen();
				JIT3App.getApplication().getMeasurementLoggerInterface().deleteLogFile(dirChosenString + fileSeparator + fileChosenString);
			}
		} else if ( propertyKey.equals( "UIlogMeasurementsDirectory" ) ) {
			
			// The UI directory events carry no value that is used here. The text is read from the
			// logger model instead.
			getLogContinousDirName().setText ( getMeasLogModel().getDirectory() );
			
		} else if ( propertyKey.equals( "UIlogCurrentMeasurementsDirectory" ) ) {
			
			getLogSnapshotDirName().setText ( getMeasLogModel().getSnapshotDirectory() );
			
		} else if ( propertyKey.equals( "logCurrentMeasurementsDirectory" ) ) {
			
			// The chooser takes the event's new value, while the field shows the model's snapshot
			// directory.
			getLogSnapshotDirChooser().setInitialDirectory(  (String)thisEvt.getNewValue() );
			getLogSnapshotDirName().setText(  getMeasLogModel().getSnapshotDirectory() );
			
		} else if ( propertyKey.equals( "logMeasurementsState" ) ) {
			
			// Any value other than "On" counts as off. While logging is on, Save and both Delete
			// buttons are disabled. Turning it off enables them again and reselects Off.
			if (  ((String)thisEvt.getNewValue()).equals( "On" ) ) {
				getOnContinousButton().setSelected(true);     
				getSaveSnapshotButton().setEnabled(false);
				getDeleteContinousButton().setEnabled(false);                         
				getDeleteSnapshotButton().setEnabled(false);                                             
			} else {
				getOffContinousButton().setSelected(true);
				getSaveSnapshotButton().setEnabled(true);
				getDeleteContinousButton().setEnabled(true);                        
				getDeleteSnapshotButton().setEnabled(true);                                             
			}  
		} else if ( propertyKey.equals( "selectMeasForLogging" ) ) {
			
			// Clears every button and row first, then applies the logger's array. The array must
			// have at least six elements. Flags are applied whether or not a button is enabled.
			getLogButton1().setSelected(false);
			getLogButton2().setSelected(false);
			getLogButton3().setSelected(false);
			getLogButton4().setSelected(false);
			getLogButton5().setSelected(false);
			getLogButton6().setSelected(false);
			
			getMeasTable().getSelectionModel().clearSelection();
			
			boolean selections[];      
			boolean selMeas1, selMeas2, selMeas3, selMeas4, selMeas5, selMeas6;   
			
			
			selections = JIT3App.getApplication().getMeasLogger().getSelectedMeas();
			
			selMeas1 = selections[0];
			selMeas2 = selections[1];    
			selMeas3 = selections[2];
			selMeas4 = selections[3];                   
			selMeas5 = selections[4];
			selMeas6 = selections[5];
			
			if ( selMeas1 ) {
				getLogButton1().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(0, 0);
			}        
			if ( selMeas2 ) { 
				getLogButton2().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(1, 1);
			}         
			if ( selMeas3 ) {
				getLogButton3().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(2, 2);
			}
			if ( selMeas4 ) {
				getLogButton4().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(3, 3);
			}
			if ( selMeas5 ) {
				getLogButton5().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(4, 4);
			}
			if ( selMeas6 ) {
				getLogButton6().setSelected(true);
				getMeasTable().getSelectionModel().addSelectionInterval(5, 5);
			}
			// The rebuilt state goes to the logger interface, which refreshes selectedMeas along
			// the way.
			JIT3App.getApplication().getMeasurementLoggerInterface().setSelectedMeas( getSelectedMeas() );
			
		} else if  ( propertyKey.equals( "logMeasurementsSelect" ) ) {
			
			// Carries the "All" or "None" request started by logAll through the logger back into
			// logSelect.
			logSelect( ((String)thisEvt.getNewValue()) );
			
		} else if (propertyKey.equals("directory")) {
			
			String workString = (String)thisEvt.getNewValue();
			
			// In continuous mode, "CANCELLED" turns the logger off and reselects the Off radio,
			// undoing the On press. Any other non-null value becomes the logging directory before
			// the interface is switched on. A null value changes nothing.
			if (loggingMode.equals("logContinous")) {
				
				if ("CANCELLED".equals(workString)) {
					
					JIT3App.getApplication().getMeasurementLoggerInterface().setState( "Off" );
					getOffContinousButton().setSelected(true);
					
				} else if (null != workString) {
					
					getMeasLogModel().setDirectory( (String)thisEvt.getNewValue() );      
					
					JIT3App.getApplication().getMeasurementLoggerInterface().setState( "On" );
					
				}
				
			} else if (loggingMode.equals("logSnapshot")) {
				
				// In snapshot mode, only a real path counts. The snapshot directory is stored
				// before setCurrentStatistics is called, and a cancel does nothing.
				if (!("CANCELLED".equals(workString)) && null != workString) {
					
					String work = (String)thisEvt.getNewValue();
					
					getMeasLogModel().setSnapshotDirectory(work);
					
					JIT3App.getApplication().getMeasurementLoggerInterface().setCurrentStatistics();
					
				}
				
			}
			
		} else if (propertyKey.equals("fileDelete")) {
			
			String workString = (String)thisEvt.getNewValue();
			// Always true here, because both callers in propertyChange run this method on the
			// event dispatch thread. Values other than "Deleted" and "NotDeleted" show no message.
			if (SwingUtilities.isEventDispatchThread()) {
				
				if ("Deleted".equals(workString)) {
					
					JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(),"File deleted");
					
				} else if ("NotDeleted".equals(workString)) {
					
					JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(),"File not deleted");
					
				}
				
			}
			
		}
		
		return;
	}
	/**
	 * Shows the directory chooser for saving the current measurements.
	 */
	private void saveSnapshotButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		
		boolean measSelected = false;    
		
		// Reads the stored array without refreshing it. Every selection path refreshes it through
		// getSelectedMeas, so it reflects the last update.
		for(int i=0; i<=(selectedMeas.length - 1); i++){
			if(true == selectedMeas[i]){ //if flag is true
				measSelected = true;
				break;
			}
		}
		if(measSelected == false) {
			
			// With no measurement selected, the notifier reports "E903" and no chooser opens.
			JIT3App.getApplication().getNotifier().notifyError("E903");
			
			return;
			
		} else  {
			
			// The chooser opens only when getCurResultReset returns false. Otherwise "E901" is
			// reported. The save itself happens later, in the "directory" branch under
			// "logSnapshot".
			if ( false == JIT3App.getApplication().getMeasurementLoggerInterface().getCurResultReset() ) {
				loggingMode = "logSnapshot";
				
				aTekDirChooser.setTitle("Save Current Measurements");
				String initialDirPath = null;
				// Creates the default snapshot folder if it is missing, then opens at the logger's
				// last snapshot directory if it still exists, or at the default.
				File initialDir = new File( Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX );
				if (!initialDir.exists()) {
					initialDir.mkdirs();
				}
				aTekDirChooser.setHomeDirectory(Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX);
				
				//Set the directory path in directory chooser as to which was chosen lastime
				File theDir = new File( getMeasLogModel().getSnapshotDirectory() );
				if (theDir.exists() ) {
					aTekDirChooser.setDirectory(theDir.toString());
				} else { //the previous information not found, default to the logging directory
					aTekDirChooser.setDirectory(Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX);
				}
				
				aTekDirChooser.showDirectoryChooser();        
				
			} else {
				
				JIT3App.getApplication().getNotifier().notifyError("E901");
				
			}
			
		}
	}
	/**
	 * Matches the table row selection to the state of its log button.
	 */
	private void selectRow( char rowChar ) {
		
		// The characters '1' to '6' map to rows 0 to 5. Any other character leaves the rows alone,
		// but the selection is still sent.
		switch(rowChar) {
			
			case '1':
				// The row follows the button's state after the press, so pressing a button moves
				// its row selection in step with it.
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0);
				else
					getMeasTable().getSelectionModel().removeSelectionInterval(0, 0);
				break;
			case '2':
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1);
				else
					getMeasTable().getSelectionModel().removeSelectionInterval(1, 1);
				break;
			case '3':
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);
				else
					getMeasTable().getSelectionModel().removeSelectionInterval(2, 2);
				break;
			case '4':
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);
				else
					getMeasTable().getSelectionModel().removeSelectionInterval(3, 3);
				break;
			case '5':
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);
				else
					getMeasTable().getSelectionModel().removeSelectionInterval(4, 4);
				break;
			case '6':
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);
				else
					getMeasTable().getSelectionModel().removeSelectionInterval(5, 5);
				break;
				
		}
		
		JIT3App.getApplication().getMeasurementLoggerInterface().setSelectedMeas( getSelectedMeas() );
		
		validate();
		repaint();
	}
	/**
	 * Updates the table row belonging to the pressed log button.
	 */
	private void selectRowFromTable(java.awt.event.ActionEvent actionEvent) {
		
		// The source is cast to TekToggleButton, and only its name is used.
		tek.swing.support.TekToggleButton buttonToggle = (tek.swing.support.TekToggleButton)actionEvent.getSource();
		// the button names are "LogButton1".."LogButton6"; index 9 is the row digit
		selectRow(buttonToggle.getName().charAt(9));
		validate();
		repaint();
	}
	/**
	 * Toggles logging of the table row that was clicked.
	 * @param evt java.awt.event.MouseEvent
	 */
	private void selectTableRow( java.awt.event.MouseEvent evt ) {
		
		int  selectedRow =  -1;
		
		// Acts on the row JTable.getSelectedRow reports, which is the lowest selected index, or -1
		// when nothing is selected. -1 matches no case, so only the sync at the end runs.
		selectedRow = getMeasTable().getSelectedRow();			
		
		switch( selectedRow ) {
			
			//               row 1
			case 0 :
				// toggle row and button               
				if ( (getLogButton1().isEnabled() & (!getLogButton1().isSelected())) ) {
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0);
					getLogButton1().setSelected(true);                                                 
				} else if ( (getLogButton1().isEnabled() & getLogButton1().isSelected()) ) {
					getMeasTable().getSelectionModel().removeSelectionInterval(0, 0);
					getLogButton1().setSelected(false);
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(0, 0);                                                  
				// select what's selected
				if ( getLogButton2().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1);     
				if ( getLogButton3().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);     
				if ( getLogButton4().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);     
				if ( getLogButton5().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);     
				if ( getLogButton6().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);     
				break;
				//               row 2                    
			case 1 :
				// toggle row and button
				if ( (getLogButton2().isEnabled() & (!getLogButton2().isSelected())) ) {
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1);
					getLogButton2().setSelected(true);                                        
				} else if ( (getLogButton2().isEnabled() & getLogButton2().isSelected()) ) {
					getMeasTable().getSelectionModel().removeSelectionInterval(1, 1);
					getLogButton2().setSelected(false);
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(1, 1);
				// select what's selected
				if ( getLogButton1().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0);     
				if ( getLogButton3().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);     
				if ( getLogButton4().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);     
				if ( getLogButton5().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);     
				if ( getLogButton6().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);     
				break;
				//               row 3                    
			case 2 :
				// toggle row and button
				if ( (getLogButton3().isEnabled() & (!getLogButton3().isSelected())) ) {
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);
					getLogButton3().setSelected(true);                                        
				} else if ( (getLogButton3().isEnabled() & getLogButton3().isSelected()) ) {
					getMeasTable().getSelectionModel().removeSelectionInterval(2, 2);
					getLogButton3().setSelected(false);
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(2, 2);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3); 
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4); 
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5); 
				break;
				//               row 4                    
			case 3 :
				// toggle row and button
				if ( (getLogButton4().isEnabled() & (!getLogButton4().isSelected())) ) {
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);
					getLogButton4().setSelected(true);                                        
				} else if ( (getLogButton4().isEnabled() & getLogButton4().isSelected()) ) {
					getMeasTable().getSelectionModel().removeSelectionInterval(3, 3);
					getLogButton4().setSelected(false);
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(3, 3);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2); 
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4); 
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5); 
				break;
				//               row 5                    
			case 4 :
				// toggle row and button
				if ( (getLogButton5().isEnabled() & (!getLogButton5().isSelected())) ) {
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);
					getLogButton5().setSelected(true);                                        
				} else if ( (getLogButton5().isEnabled() & getLogButton5().isSelected()) ) {
					getMeasTable().getSelectionModel().removeSelectionInterval(4, 4);
					getLogButton5().setSelected(false);
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(4, 4);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2); 
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3); 
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5); 
				break;
				//               row 6                    
			case 5 :
				// toggle row and button
				if ( (getLogButton6().isEnabled() & (!getLogButton6().isSelected())) ) {
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);
					getLogButton6().setSelected(true);                                        
				} else if ( (getLogButton6().isEnabled() & getLogButton6().isSelected()) ) {
					getMeasTable().getSelectionModel().removeSelectionInterval(5, 5);
					getLogButton6().setSelected(false);
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(5, 5);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2); 
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3); 
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);  
				break;
				
		}
		// reset the logger class                           
		JIT3App.getApplication().getMeasLogger().setSelectedMeas( getSelectedMeas() );
		
		validate();
		repaint();
	}
	/**
	 * Updates logging for the table row reached with the keyboard.
	 */
	private void selectTableRow1( java.awt.event.KeyEvent key ) {
		
		// Runs on key release, so getSelectedRow already shows where the key moved the selection.
		// An enabled row is only selected, never cleared. As with the mouse, rows whose buttons
		// are on are then added back.
		int  selectedRow =  -1;
		
		selectedRow = getMeasTable().getSelectedRow();			
		
		// A result of -1 (no row selected) skips every case, and only the logger update and
		// repaint run.
		switch( selectedRow ) {
			
			//               row 1
			case 0 :
				// select row and button               
				if ( getLogButton1().isEnabled() ) {
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0);
					getLogButton1().setSelected(true);                                                 
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(0, 0);                                                  
				// select what's selected
				if ( getLogButton2().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1);     
				if ( getLogButton3().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);     
				if ( getLogButton4().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);     
				if ( getLogButton5().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);     
				if ( getLogButton6().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);     
				break;
				//               row 2                    
			case 1 :
				// select row and button
				if ( getLogButton2().isEnabled() ) {
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1);
					getLogButton2().setSelected(true);                                        
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(1, 1);
				// select what's selected
				if ( getLogButton1().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0);     
				if ( getLogButton3().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);     
				if ( getLogButton4().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);     
				if ( getLogButton5().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);     
				if ( getLogButton6().isSelected() ) 
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);     
				break;
				//               row 3                    
			case 2 :
				// select row and button
				if ( getLogButton3().isEnabled() ) {
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2);
					getLogButton3().setSelected(true);                                        
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(2, 2);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3); 
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4); 
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5); 
				break;
				//               row 4                    
			case 3 :
				// select row and button
				if ( getLogButton4().isEnabled() ) {
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3);
					getLogButton4().setSelected(true);                                        
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(3, 3);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2); 
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4); 
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5); 
				break;
				//               row 5                    
			case 4 :
				// select row and button
				if ( getLogButton5().isEnabled() ) {
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);
					getLogButton5().setSelected(true);                                        
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(4, 4);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2); 
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3); 
				if ( getLogButton6().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5); 
				break;
				//               row 6                    
			case 5 :
				// select row and button
				if ( getLogButton6().isEnabled() ) {
					getMeasTable().getSelectionModel().addSelectionInterval(5, 5);
					getLogButton6().setSelected(true);                                        
				} else
					getMeasTable().getSelectionModel().removeSelectionInterval(5, 5);      
				// select what's selected
				if ( getLogButton1().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(0, 0); 
				if ( getLogButton2().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(1, 1); 
				if ( getLogButton3().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(2, 2); 
				if ( getLogButton4().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(3, 3); 
				if ( getLogButton5().isSelected() )
					getMeasTable().getSelectionModel().addSelectionInterval(4, 4);  
				break;
				
		}
		// reset the logger class               
		JIT3App.getApplication().getMeasLogger().setSelectedMeas( getSelectedMeas() );
		
		validate();
		repaint();
	}
	/**
	 * Maps the component bounds from VGA to XGA display sizes.
	 */
	private void mapToXGA(){
		
		//VGAtoXGA
		tek.util.swing.DisplaySizeMapper dsm =
			tek.util.swing.DisplaySizeMapper.getDisplaySizeMapper();
		// Passes each component's VGA bounds to the shared DisplaySizeMapper, which resizes it for
		// XGA. The table and the choosers are not listed, because their getters already choose XGA
		// sizes and locations.
		dsm.mapSizeVGAToXGA(this, 632, 165);
		dsm.mapBoundsVGAToXGA(getActiveMeasPanel(), 37, 2, 166, 160);
		dsm.mappBoundsVGAToXGA(getAllNoButton(), 225, 100, 50, 30);
		dsm.mappBoundsVGAToXGA(getAllYesButton(), 225, 60, 50, 30);
		dsm.mappBoundsVGAToXGA(getDeleteContinousButton(), 256, 50, 50, 25);
		dsm.mappBoundsVGAToXGA(getDeleteSnapshotButton(), 176, 51, 50, 25);
		dsm.mapBoundsVGAToXGA(getLine21(), 208, 22, 1, 136);
		dsm.mapBoundsVGAToXGA(getLine31(), 208, 75, 16, 1);
		dsm.mapBoundsVGAToXGA(getLine41(), 208, 114, 16, 1);
		dsm.mappBoundsVGAToXGA(getLogButton1(), 7, 24, 28, 18);
		dsm.mappBoundsVGAToXGA(getLogButton2(), 7, 47, 28, 18);
		dsm.mappBoundsVGAToXGA(getLogButton3(), 7, 70, 28, 18);
		dsm.mappBoundsVGAToXGA(getLogButton4(), 7, 93, 28, 18);
		dsm.mappBoundsVGAToXGA(getLogButton5(), 7, 116, 28, 18);
		dsm.mappBoundsVGAToXGA(getLogButton6(), 7, 139, 28, 18);
		dsm.mappBoundsVGAToXGA(getLogContinousDir(), 7, 20, 31, 25);
		dsm.mappBoundsVGAToXGA(getLogContinousDirName(), 39, 20, 293, 25);
		dsm.mapBoundsVGAToXGA(getLogContinousPanel(), 285, -4, 340, 84);
		dsm.mappBoundsVGAToXGA(getLogCurrentDir(), 7, 20, 31, 25);
		dsm.mapBoundsVGAToXGA(getLogCurrentPanel(), 285, 80, 340, 84);
		dsm.mappBoundsVGAToXGA(getLogSnapshotDirName(), 39, 20, 293, 25);
		dsm.mapBoundsVGAToXGA(getMeasScrollPane(), 0, 0, 164, 159);
		dsm.mappBoundsVGAToXGA(getOffContinousButton(), 166, 50, 56, 25);
		dsm.mappBoundsVGAToXGA(getOnContinousButton(), 75, 50, 56, 25);
		dsm.mappBoundsVGAToXGA(getSaveSnapshotButton(), 83, 51, 50, 25);
	}
	/**
	 * Compares the event source with each of the five buttons. The checks are separate ifs, but
	 * one source can match only one button, so exactly one handler runs.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == LogMeasLocationPanel.this.getOnContinousButton()) 
				connEtoC1(e);
			if (e.getSource() == LogMeasLocationPanel.this.getOffContinousButton()) 
				connEtoC2(e);
			if (e.getSource() == LogMeasLocationPanel.this.getDeleteContinousButton()) 
				connEtoC3(e);
			if (e.getSource() == LogMeasLocationPanel.this.getSaveSnapshotButton()) 
				connEtoC4(e);
			if (e.getSource() == LogMeasLocationPanel.this.getDeleteSnapshotButton()) 
				connEtoC5(e);
		};
	};
	
	/**
	 * Attached to both All buttons. It forwards to logAll, which tells them apart by source.
	 */
	private class LogAllActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			logAll(e);
		}
	}
	
	/**
	 * Attached to all six log buttons. It routes a press to selectRowFromTable so that the
	 * matching row follows the button.
	 */
	private class TableActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			selectRowFromTable(e);
		}
	}
	
	/**
	 * Only key release acts. By then the table has moved its selection, so selectTableRow1 sees
	 * the row the key reached.
	 */
	private class KeyListListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			
		}
		public void keyReleased(KeyEvent e) {
			selectTableRow1(e);
		}
		public void keyTyped(KeyEvent e) {
			
		}
	}
	
	private class MouseListListener implements MouseListener {
		public void mouseClicked(MouseEvent e) {
			
		}
		public void mouseEntered(MouseEvent e) {
			
		}
		public void mouseExited(MouseEvent e) {
			
		}
		public void mousePressed(MouseEvent e) {
			// Acts on mouse press, and only when the event comes from the measurement table.
			if (e.getSource() == getMeasTable()) {                    
				selectTableRow(e);     
			}
		}
		public void mouseReleased(MouseEvent e) {
			
		}
	}
}
