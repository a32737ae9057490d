package tek.apps.dso.jit3.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekTextField;
import tek.util.swing.DisplaySizeMapper;

public class TEDIFileChooser extends javax.swing.JPanel implements java.beans.PropertyChangeListener, java.awt.event.ActionListener {
	//1 comp
	private javax.swing.JLabel label = null;

	//textfield
	private javax.swing.JTextField textField = null;

	//2nd comp
	private javax.swing.JFileChooser fileChooser = null;

	/**
	 * This field is initialized before any constructor body runs, so initConnections() can
	 * register it.
	 */
	EventHandler eventHandler = new EventHandler();
	//3 rd comp
	private javax.swing.JButton browseButton = null;

	class EventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Both checks are independent; each source is routed to its own handler.
			if (e.getSource() == TEDIFileChooser.this.getBrowseButton())
				TEDIFileChooser.this.browseButtonActionPerformed(e);
			if (e.getSource() == TEDIFileChooser.this.getTextField())
				TEDIFileChooser.this.textFieldActionPerformed(e);
		}
	}

	/** Constant to indicate a file chooser that can choose directories only.*/
	public static final int DIRECTORIES_ONLY = 1;
	/** Constant to indicate a file chooser that can choose  files only.*/
	public static final int FILES_ONLY = 0;
	/** Constant to indicate a file chooser that can choose for saving files*/
	public static final int SAVE = 3;
	/** Constant to indicate a file chooser that can choose for opening files*/
	public static final int OPEN = 4;

	/** Property Change event property name fired when a file has been selected.
	*/
	public static final String FILE_CHANGED_PROPERTY = "fileChanged";

	private String title = "select log a File";
	private String browseText = "Browse";
	private String jfcTitle = "TEKFileChooser"; //for jfc title
	private String fileName = "untitled"; //default filename
	private String dir = "C:\\"; //default directory
	private int saveMode = SAVE;
	private int selectionType = DIRECTORIES_ONLY;
	private String filterName;
	private String filterDiscription;

	private String approve = "OK"; //approve cpombenet.
	private String approveButtonToolTip = "Tool Tip";

	private String temp[];

	private ValidatorInterface aValidator;

	public String previousDirPath;

	/**
	 * This is fired only by pressBrowseButton, when the chosen branch brings no new selection.
	 */
	public  static String FILE_CANCELED_PROPERTY="fileCanceled";
private char shortcutKey='s';
	private TEDIFileChooser() {
		super();
		initialize();
	}


	/**
	 * The selection type must be set before initialize(), because getFileChooser() and
	 * getValidator() pick the directory or file variant only when they first create their object.
	 */
	public TEDIFileChooser(int type) {
		setSelectionType(type);
		initialize();
	}

	private TEDIFileChooser(int type, String[] value) {
		setSelectionType(type);
		if( value != null )
			temp = value;
		initialize();
	}

	/**
	 * This is the revised constructor.
	 */

	public TEDIFileChooser(int type, String buttonText, String dTitle) {
		setBrowseText(buttonText);
		setTitle(dTitle);
		setSelectionType(type);
		initialize();
	}

	/**
	 * this is the extended version of the method above (revised constructor).
	 * In this constructor you can pass the text for approve button*/

	public TEDIFileChooser(int type, String buttonText, String dTitle, String jfcApproveText) {
		setBrowseText(buttonText);
		setTitle(dTitle);
		setSelectionType(type);
		setJFCApproveButtonText(jfcApproveText);
		setJFCApproveButtonToolTip(approveButtonToolTip);
		initialize();
	}

	/**
	 * this is the extended version of the method above. This constructor takes text to be
	 * put in the JFC Approve button as well as ToolTip text for this button.
	 */

	public TEDIFileChooser(int type, String buttonText, String dTitle, String jfcApproveText, String aToolTip) {
		setBrowseText(buttonText);
		setTitle(dTitle);
		setSelectionType(type);
		setJFCApproveButtonText(jfcApproveText);
		setJFCApproveButtonToolTip(aToolTip);
		initialize();
	}

	/**
	 * The method operates on pressing the browse button.
	 */

	protected void actionOnBrowseButtonPressed() {
		boolean fileExists = false;
		fileChooser.setCurrentDirectory(new File(dir));
		// The current text is kept so the directory branch can restore it.
		setPreviousDirPath(textField.getText());
		fileExists = aValidator.validate(fileChooser, false); //checks file etc.
		if (aValidator instanceof DirValidator) {
			DirChooser obj =(DirChooser)fileChooser;
			// When the static DirChooser.buttonClicked is 20, the field gets back the text saved
			// before validation and dir and fileName are left unchanged.
			if(DirChooser.buttonClicked==20)
				textField.setText(getPreviousDirPath());
			else
				{
				setPreviousDirPath(textField.getText());

			fileName = aValidator.getValidatedEntry().getName();

			// getParent() is null for a root or a bare name; dir then takes the entry's own name.
			if (aValidator.getValidatedEntry().getParent() != null)
				dir = aValidator.getValidatedEntry().getParent();
			else
				dir = aValidator.getValidatedEntry().getName();

				textField.setText(aValidator.getValidatedEntry().getAbsolutePath());
				}
		} else if (aValidator instanceof FileValidator) {
			if (fileExists) {
				fileName = aValidator.getValidatedEntry().getName();
				dir = aValidator.getValidatedEntry().getParent();
				firePropertyChange(FILE_CHANGED_PROPERTY, null, null);
			}
			//file existance etc to be done by the client...leave it to him.
			if (dir.endsWith("\\"))
				textField.setText(dir + fileName);
			else
				textField.setText(dir + System.getProperty("file.separator") + fileName);

		}
	} //actionOnButtonPressed.

	/**
	 * This method is an implementation of the ActionListener interface.
	 */

	private boolean home = false;
	/**
	 * Arms a one-shot reset: the next DIRECTORY_CHANGED event moves the chooser to the home
	 * directory and clears this flag, so later directory changes in the same dialog are left
	 * alone.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		home = true;
	}

	/**
	 * Any Throwable is printed to System.out and not passed on, so a failed browse leaves the
	 * panel usable.
	 */
	private void browseButtonActionPerformed(java.awt.event.ActionEvent e) {
		try {
			actionOnBrowseButtonPressed();
		} //end try block
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		} //end catch
	} //end browseButtonActionPerformed()
	
	private void textFieldActionPerformed(java.awt.event.ActionEvent e) {
		try {
			txt_ActionPerformed(e);
		} //end try block
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		} //end catch
	} //end textFieldActionPerformed()
	

	/**
	 * Return the BrowseButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBrowseButton() {
		// The getters build their components lazily, because the constructors call setters before
		// initialize().
		if (browseButton == null) {
			try {
				browseButton = new TekPushButton();
				browseButton.setName("btn_browse");
				browseButton.setText("Browse");
				browseButton.setBounds(200, 21, 78, 23);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return browseButton;
	}

	

	/** Return the directory chosen as a string.
	*/

	public String getDirChosen() {
		return dir;
	}

	/** Return the file selected as a string.
	*/

	public String getFileChosen() {
		return fileName;
	}

	/**
	 * Return the FileChooser property value.
	 * @return javax.swing.JFileChooser
	 */
	private javax.swing.JFileChooser getFileChooser() {
		if (fileChooser == null) {
			try {
				if (selectionType == DIRECTORIES_ONLY) {
					fileChooser = new DirChooser();
				} else {
					fileChooser = new javax.swing.JFileChooser();
					fileChooser.setBounds(200, 191, 500, 300);
				}
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fileChooser;
	}

	/**
	 * This walks nested panels recursively. The JButton count is local to each call, so the second
	 * button must sit in the same container. The return ends only the current level of the walk.
	 */
	private void getJTextField(Container container) {
		int count=0;
		Component[] comp = container.getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof JButton) {
				count++;
				if(count==2) {
					getFileChooser().setCurrentDirectory( new File(Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX) );
					return;
				}
			}
			if (comp[i] instanceof JPanel) {
				getJTextField((Container) comp[i]);
			}
		}
	}

	/**
	 * Return the Label property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabel() {
		if (label == null) {
			try {
				label = new TekLabel();
				label.setName("lbl");
				label.setText("Select File NAME");
				label.setBounds(4, 3, 195, 14);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label;
	}

	/**
	 * Any value other than SAVE, including OPEN or an unknown number, counts as open. DirValidator
	 * reads this once at creation, so setOpenOrSave must run before the first getValidator().
	 */
	protected boolean getOpenOrSave() {
		if (saveMode == SAVE)
			return false;
		else
			return true;
	}

	public String getPreviousDirPath() {
		return previousDirPath;
	}

	/**
	 * Return the TextField property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTextField() {
		if (textField == null) {
			try {
				textField = new TekTextField();
				textField.setName("txt");
				textField.setBounds(4, 20, 195, 23);
				textField.setHorizontalAlignment(JTextField.LEFT);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return textField;
	}

	protected ValidatorInterface getValidator() {
		if (aValidator == null) {
			try {
				if (selectionType == DIRECTORIES_ONLY) {
					aValidator = new DirValidator(getOpenOrSave());
				} else {

					// These are the default filter details; setFilterDetails replaces them.
					aValidator = new FileValidator("ini", "All Files");
				}
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return aValidator;
	}

	/**
	 * Called whenever the part throws an exception.
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		exception.printStackTrace(System.out);
	}

	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		getBrowseButton().addActionListener(eventHandler);
		getTextField().addActionListener(eventHandler);
	}

	private void initialize() {
		try {
			fileChooser = getFileChooser();
			getFileChooser().addPropertyChangeListener(javax.swing.JFileChooser.DIRECTORY_CHANGED_PROPERTY, this);
			// Null layout means the setBounds values in the getters place the components, and
			// mapToXGA rescales those same numbers. Keep both sets equal.
			setLayout(null);
			setSize(297, 74);
			add(getLabel(), getLabel().getName());
			add(getTextField(), getTextField().getName());
			add(getBrowseButton(), getBrowseButton().getName());
			initConnections();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		// This runs after the components exist and reapplies the stored field values. The approve
		// text and tool tip survive because their setters record them in approve and
		// approveButtonToolTip.
		setDefaultAttributes();

		if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
			mapToXGA();
		}
	}


	/**this main method is here in product lab for testing purpose
	 * in normal runs you would not require this.
	*/

	public static void main(String[] args) {
		JFrame frame = new javax.swing.JFrame();
		TEDIFileChooser ap = new tek.apps.dso.jit3.swing.util.TEDIFileChooser(FILES_ONLY, "Browse", "select log file  kk", "approve");
		ap.setJFCTitle("This is jfc title");
		frame.getContentPane().add(ap);
		ap.setFilterDetails("ini", "ini files only");
		frame.setSize(ap.getSize());
		frame.setVisible(true);

	} // end of main
	/**
	 * This method is used when a client wants to do a programmatic button press.
	 * On return from a browse request, the property change event mechanism is
	 * used to broadcast the change in File.
	*/


	public void pressBrowseButton(boolean flg) 
	{
		fileChooser.setCurrentDirectory(new File(dir));
		setPreviousDirPath(textField.getText());
		boolean fileExists = false;
		// The directory is rescanned so that files created since the chooser was last shown are
		// listed.
		fileChooser.rescanCurrentDirectory();
		aValidator.setDeleteMode(flg);
		// The home directory set by setHomeDirectory is passed to the validator with each
		// programmatic press.
		fileExists = aValidator.validate(fileChooser, false, defaultDirectory);
		if (aValidator instanceof DirValidator) {
			DirChooser obj =(DirChooser)fileChooser;
			if(DirChooser.buttonClicked==20)
				{
				textField.setText(getPreviousDirPath());
				firePropertyChange(FILE_CANCELED_PROPERTY, null, null);
				}
			else
				{
				setPreviousDirPath(textField.getText());
				fileName = aValidator.getValidatedEntry().getName();
				if (aValidator.getValidatedEntry().getParent() != null) dir = aValidator.getValidatedEntry().getParent();
				else dir = aValidator.getValidatedEntry().getName();
				// Only this path puts the absolute path in the event's new value. Every other
				// FILE_CHANGED_PROPERTY firing passes null for both, which PropertyChangeSupport
				// still delivers, so listeners should read getDirChosen() and getFileChosen().
				firePropertyChange(FILE_CHANGED_PROPERTY, null, aValidator.getValidatedEntry().getAbsolutePath());
				textField.setText(aValidator.getValidatedEntry().getAbsolutePath());
				}
		} else if (aValidator instanceof FileValidator) {
			if (fileExists) {
				fileName = aValidator.getValidatedEntry().getName();
				dir = aValidator.getValidatedEntry().getParent();
				firePropertyChange(FILE_CHANGED_PROPERTY, null, null);
			}else {
			firePropertyChange(FILE_CANCELED_PROPERTY, null, null);
			}
			//file existance etc to be done by the client...leave it to him.
			if (dir.endsWith("\\"))
				textField.setText(dir + fileName);
			else
				textField.setText(dir + System.getProperty("file.separator") + fileName);
		}

			
	} //end button pressed()

	/**
	 * This method overloaded is from the interface PropertyChangeListener. At present the
	 * only event this listens to is, when the dir chosen is changed.
	 * @param pce -- java.beans.PropertyChangeevt
	 */


	public void propertyChange(java.beans.PropertyChangeEvent pce)
		{
		if (pce.getPropertyName().equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY))
			{
				// A missing home directory is created on every directory change, before the
				// chooser may be moved to it.
				final File defaultDir = new File(defaultDirectory);
				if (!defaultDir.exists())
					{
					defaultDir.mkdirs();
					}

				// Off the event dispatch thread the change is deferred to it
				if (SwingUtilities.isEventDispatchThread())
					{
						if (home)
						{
							home = false;
							getFileChooser().setCurrentDirectory(defaultDir);
						
						}
					}
				else
					{	SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
							{
								if (home)
								{
									home = false;
									getFileChooser().setCurrentDirectory(defaultDir);
								}
									
							}
						});
						
						// This yields right after queuing, so the event dispatch thread gets a
						// chance to run the reset soon.
						Thread.yield();
					}

			
			}
		}
         // end of propert Change Event.

	/** this method sets the text for the browse button. The browse button brings up
	 * the JFileChooser object.
	 */

	public void setBrowseText(String buttonText) {
		this.browseText = buttonText;
		getBrowseButton().setText(buttonText);
	}

	/** Sets the small icon on the button
	*/

	public void setButtonIcon(Icon aIcon)
		{
			getBrowseButton().setIcon(aIcon);
		}

	protected void setDefaultAttributes() {
		setTitle(title);
		setJFCApproveButtonText(approve);
		setJFCApproveButtonToolTip(approveButtonToolTip);
		setJFCApproveButtonMnemonic(shortcutKey);
		setBrowseText(browseText);
		setInitialDirectory(dir);
		setJFCDIR(dir);
		setJFCTitle(jfcTitle);
		textField.setText(dir);
		setTitle(title);
	} //setDefaultAttributes()

	/**
	 * This method can be set to DIRECTORIES_ONLY to accept only directories or FILES_ONLY for only files.
	*/
	public void setFileSelectionMode(int selMode) {
		// FILES_ONLY (0) and DIRECTORIES_ONLY (1) equal the JFileChooser constants, so the value
		// passes straight through. SAVE and OPEN are not selection modes. The chooser object is
		// not recreated.
		setSelectionType(selMode);
		getFileChooser().setFileSelectionMode(selMode);
	}

	/** this file takes extensions and discription, filter name, this needs to be set.
	 */

	public void setFilterDetails(String name, String discription) {
		filterName = name;
		filterDiscription = discription;
		getValidator().setFilterDetails(filterName, filterDiscription);
	}

	/** sets the directory name. String is any valid directory.  */

	public void setInitialDirectory(String dirname) {
		this.dir = dirname;
		getTextField().setText(dir);
	}

	/** This passes a default file name to the file chooser
	 */

	public void setInitialFile(String fileName) {
		this.fileName = fileName;
		StringBuffer aStrBuf = new StringBuffer();
		aStrBuf.append(dir);
		aStrBuf.append(System.getProperty("file.separator"));
		aStrBuf.append(fileName);
		getTextField().setText(aStrBuf.toString());
	}

	/**
	 * This method sets the mnemonic for the JFCApproveButton
	 * Accepts one char parameter which is expected to be a single letter.
	*/

	public void setJFCApproveButtonMnemonic(char mnemonic) {
    getFileChooser().setApproveButtonMnemonic(mnemonic);
	}
	
	
	public void setJFCApproveButtonText(String jfcApprove) {
		this.approve = jfcApprove;
		getFileChooser().setApproveButtonText(jfcApprove);
	}

	/**
	 * This method is used to set the tool tip text of the Approve (or JFC) button.
	 */

	public void setJFCApproveButtonToolTip(String aToolTip) {
		this.approveButtonToolTip = aToolTip;
		getFileChooser().setApproveButtonToolTipText(aToolTip);
	}

	/** This method sets the default directory for JFC.
	 */

	public void setJFCDIR(String dirName) {
		getFileChooser().setCurrentDirectory(new java.io.File(dirName));
	}

	/**This method sets the Dialog title for the JFC.
	 */

	public void setJFCTitle(String jfcTitle) {
		getFileChooser().setDialogTitle(jfcTitle);
	}

	/** Sets the file chooser to open or save, possible parameters are
	 * OPEN or SAVE, default is save.
	*/

	public void setOpenOrSave(int i) {
		saveMode = i;
	}

	public void setPreviousDirPath(String previousDirPath1) {
		this.previousDirPath = previousDirPath1;
	}

	/**
	 * This method sets the initial file selected for the jfc.
	 * It accepts one parameter as java.io.File object
	*/

	public void setSelectedFile(File startFile) {
		getFileChooser().setSelectedFile(startFile);
	}

	/** Sets the selection type for the file chooser. Valid parameters are
	 * FILES_ONLY and DIRECTORIES_ONLY (Default).
	 */

	public void setSelectionType(int i) {
		// This changes only choosers and validators created afterwards; an existing fileChooser or
		// aValidator is kept as it is.
		selectionType = i;
	}

	/** This method sets the title for the file chooser panel.
	*/

	public void setTitle(String dTitle) {
		this.title = dTitle;
		getLabel().setText(dTitle);
	}

	/**to validate the file in the text field
	 */

	public  void txt_ActionPerformed(ActionEvent e)
		{
			String aDir = getTextField().getText();
			boolean newFile = false;
			// The text is saved before validation so that a rejected file name can be rolled back.
			setPreviousDirPath(textField.getText());
			// true tells the validator that the entry came from the text field.
			newFile = aValidator.validate(aDir, true); //true for txt field.
			if (aValidator instanceof DirValidator)
				{
					// A false result in directory mode clears the field instead of restoring the
					// previous text.
					if (!newFile) {
						JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(),
                                                    "Can't create a directory in OPEN mode");
						getTextField().setText(null);
					} else {
						fileName = aValidator.getValidatedEntry().getName();
						if (aValidator.getValidatedEntry().getParent() != null)
							dir = aValidator.getValidatedEntry().getParent();
						else
							dir = aValidator.getValidatedEntry().getName();
			          setPreviousDirPath(textField.getText());
						getTextField().setText(aValidator.getValidatedEntry().getAbsolutePath());
					}
				}

			else
				{ //file selection mode
					if (newFile) {
						fileName = aValidator.getValidatedEntry().getName();
						if (aValidator.getValidatedEntry().getParent() != null)
							dir = aValidator.getValidatedEntry().getParent();
						else
							dir = aValidator.getValidatedEntry().getName();
						firePropertyChange(FILE_CHANGED_PROPERTY, null, null);
						// Only in file selection mode is the field rewritten with the joined path,
						// which also becomes the new previous path.
						if(selectionType!=DIRECTORIES_ONLY)
							{
								if (dir.endsWith("\\"))
									{
										getTextField().setText(dir + fileName);
										setPreviousDirPath(dir + fileName);
									}
								else{
					                 		getTextField().setText(dir + System.getProperty("file.separator") + fileName);
											setPreviousDirPath(dir + System.getProperty("file.separator") + fileName);
					                 }
							}

					} else {
				JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(),
                                                    "File does not exist");
						// This restores the text saved before validation.
						getTextField().setText(getPreviousDirPath());
					}

				}

		}

	private String defaultDirectory="";
/**
 * This directory is used by pressBrowseButton and by the DIRECTORY_CHANGED reset.
 */
public void setHomeDirectory(String dStr)
	{
		defaultDirectory=dStr;
	}

	private void mapToXGA() {	
		DisplaySizeMapper displayMapper = DisplaySizeMapper.getDisplaySizeMapper();

		displayMapper.mapSizeVGAToXGA(this, 297, 74);
		displayMapper.mapBoundsVGAToXGA(getBrowseButton(), 200, 21, 78, 23);
		// The chooser's bounds are scaled as well, though it is not added to this panel.
		displayMapper.mapBoundsVGAToXGA(getFileChooser(), 200, 191, 500, 300);
		displayMapper.mapBoundsVGAToXGA(getLabel(), 4, 3, 195, 14);
		displayMapper.mapBoundsVGAToXGA(getTextField(), 4, 20, 195, 23);

	}	
} //end TEDIFileChooser
