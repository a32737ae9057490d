/*
 * A modal Swing dialog for choosing a directory on a drive-letter file system. It lists the
 * file-system roots in a combo box and shows the chosen root's subdirectories in a JTree, loading
 * each level only when a node is expanded. Choosing a tree node copies its path into an editable
 * text field. OK checks that field with validateDir and, if the path holds, fires a SELECTED_DIR
 * property change and closes the dialog; Cancel fires the same property with "CANCELLED". The
 * static previousSelectedPath is shared by every instance and is where the dialog falls back when
 * a typed path is rejected.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Registered in initialize as the item listener of the drive box, so choosing another drive
 * rebuilds the tree.
 */
public class TekDirChooser extends JDialog implements ItemListener {
	private JPanel ivjJDialogContentPane = null;
	private JComboBox ivjDriveBox = null;
	private JTextField ivjPathField = null;
	private JPanel ivjExpPanel = null;
	/**
	 * Drive the current tree is built from. It is reassigned by drive selection, the home button,
	 * validateDir, rollbackToPreviousDir and selectDir2, each taking the first three characters of
	 * a path, e.g. "C:\".
	 */
	private File root = new File("C:\\");

	private JButton ivjCancelButton = null;

	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjOkayButton = null;

	/**
	 * Property name for firePropertyChange. The old value is always null and the new value is
	 * either the chosen path or the string "CANCELLED".
	 */
	public static final String SELECTED_DIR = "directory";
	private TekLabel ivjDirPathLabel = null;
	private TekLabel ivjRootPathLabel = null;
	private TekPushButton ivjHomeDiretoryButton = null;
	private TekPushButton ivjnewDiretoryButton = null;
	
	/**
	 * Tree made by the latest createTree call. selectDir2 reads it straight after rebuilding, so
	 * it must be read only after createTree has run.
	 */
	private JTree aJTree = null;
	
	/**
	 * Result returned by showDirectoryChooser: 1 after OK succeeds, otherwise 0. This includes
	 * closing the window, since 0 is the start value.
	 */
	private int cancelledORSelected = 0;
	/**
	 * Static, so a path chosen in one dialog instance becomes the rollback target for the next
	 * instance.
	 */
	private static String previousSelectedPath = "";
	
	private String homeDirectory = null;
	/**
	 * Created once and kept; each createTree puts its new tree in as the viewport view, replacing
	 * the old one.
	 */
	private JScrollPane scrollPane = new JScrollPane();

	/**
	 * Tree node whose user object is a File. It counts as a leaf only when that File is not a
	 * directory, which lets JTree draw an expand handle before its children are loaded.
	 */
	@SuppressWarnings("serial")
	private static class FileNode extends DefaultMutableTreeNode {

		/**
		 * Set only after a listing succeeds, so a failed listing is tried again on the next
		 * explore call.
		 */
		private boolean explored;

		private final TekDirChooser dialog;

		public FileNode(TekDirChooser inDialog, File file) {

			dialog = inDialog;
			explored = false;

			setUserObject(file);
		}

		public boolean getAllowsChildren() {
			return isDirectory();
		}

		public boolean isLeaf() {
			return !isDirectory();
		}

		public File getFile() {
			return (File) getUserObject();
		}

		public boolean isExplored() {
			return explored;
		}

		public boolean isDirectory() {
			return getFile().isDirectory();
		}

		/**
		 * Shows only the last path segment, e.g. "C:\Windows\System32" gives "System32". A path
		 * ending in a backslash, such as "C:\", is shown whole.
		 */
		public String toString()  {
			String str = ((File) getUserObject()).toString();

			int currentIndex;

			currentIndex = str.lastIndexOf('\\');

			if ((currentIndex == -1) || (currentIndex == (str.length() - 1)))
				return str;
			else
				return str.substring(currentIndex + 1);
		}

		/**
		 * Adds one child node per subdirectory, in listFiles order; files are skipped.
		 * getIndexOfChild counts in the same order, which selectDir2 relies on. A null listing
		 * leaves the node unexplored and empty.
		 */
		public void explore()  {
			if (isExplored())
				return;

			File fileArr[] = getFile().listFiles();

			if (null == fileArr)
				return;

			for (int i = 0; i < fileArr.length; i++) {
				if (false != fileArr[i].isDirectory()) {
					add(new FileNode(dialog, fileArr[i]));
				}
			}
			explored = true;
		}
	}

	/**
	 * One listener serves all five sources and dispatches on source identity. OK and Cancel go
	 * through connEtoC1 and connEtoC2, which pass any Throwable to handleException.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TekDirChooser.this.getOkayButton())
				connEtoC1();
			if (e.getSource() == TekDirChooser.this.getCancelButton())
				connEtoC2();
			if (e.getSource() == TekDirChooser.this.getnewDiretoryButton())
				newDiretoryButton_ActionEvents();
			if (e.getSource() == TekDirChooser.this.getHomeDiretoryButton())
				homeDiretoryButton_ActionEvents();
			if (e.getSource() == TekDirChooser.this.getPathField())
				pathField_ActionEvents();
		};
	}

	/**
	 * jbInit must run first: it creates and wires the components that initialize selects and
	 * fills.
	 */
	public TekDirChooser() {
		super();
		jbInit();
		initialize();
	}

	/**
	 * Fires before dispose, so listeners are notified while the dialog still exists.
	 */
	private void cancelButton_ActionEvents() {
		firePropertyChange(SELECTED_DIR, null, "CANCELLED");
		cancelledORSelected = 0;
		dispose();
	}

	private void connEtoC1() {
		try {
			okayButton_ActionEvents();
		} catch (Throwable e) {
			handleException(e);
		}
	}

	private void connEtoC2() {
		try {
			cancelButton_ActionEvents();
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Builds a new model and tree every time, so nodes explored earlier are thrown away. That is
	 * how newly created folders appear. It also moves the drive box to the root's absolute path.
	 */
	private void createTree(File rootDir) {
	    getDriveBox().setSelectedItem(rootDir.getAbsolutePath());
		FileNode rootNode = new FileNode(this, rootDir);
		// The root is hidden, so its children must exist up front to form the visible top level.
		rootNode.explore();
		final DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
		final JTree tree = new JTree(treeModel);
		aJTree = tree;
		
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeCollapsed(TreeExpansionEvent event) {
				return; // We ignore this event.
			}

			// Collapse does nothing, so explored children stay in place and re-expanding does not
			// list the directory again.
			public void treeExpanded(TreeExpansionEvent event) {
				TreePath path = event.getPath();
				FileNode node = (FileNode) path.getLastPathComponent();
				if (!node.isExplored()) {
					DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
					node.explore();
					// Needed because explore adds children directly to the node without notifying
					// the model.
					model.nodeStructureChanged(node);
				}
				return;
			}
		});

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {

				// When the selection is cleared the new lead path is null, so the old path is used
				// and the field keeps showing it.
				TreePath tp = event.getNewLeadSelectionPath();
				if(tp==null){
					tp=event.getOldLeadSelectionPath();
				}
				// Takes the path from the file of the selected node, e.g. "C:\Windows\System32".
				String dirPath = ((FileNode) tp.getLastPathComponent()).getFile().getPath();
				previousSelectedPath = dirPath;
				getPathField().setText(dirPath);
			}

		});

		// With the root hidden, row 0 is the root's first subdirectory, which is the row
		// arithmetic selectDir2 uses.
		tree.setRootVisible(false);
		scrollPane.setViewportView(tree);
	}

	private javax.swing.JButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new TekPushButton();
				ivjCancelButton.setName("CancelButton"); // NOT
																	// NLS-1
				ivjCancelButton
						.setText("Cancel"); // NOT NLS-1
				ivjCancelButton.setBounds(150, 280, 75, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	private TekLabel getDirPathLabel() {
		if (ivjDirPathLabel == null) {
			try {
				ivjDirPathLabel = new TekLabel();
				ivjDirPathLabel.setName("DirPathLabel"); // NOT NLS-1
				ivjDirPathLabel.setText("Directory :");

				ivjDirPathLabel.setBounds(18, 220, 112, 17);
				ivjDirPathLabel
						.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjDirPathLabel;
	}

	private javax.swing.JComboBox getDriveBox() {
		if (ivjDriveBox == null) {
			try {
				ivjDriveBox = new javax.swing.JComboBox();
				ivjDriveBox.setName("DriveBox"); // NOT NLS-1
				ivjDriveBox.setBounds(65, 10, 100, 23);

				File roots[] = File.listRoots();
				for (int i = 0; i < roots.length; i++) {
					// Roots whose name starts with "A:" are never offered.
					if (!roots[i].toString().startsWith("A:"))
						ivjDriveBox.addItem(roots[i].toString());
				}
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjDriveBox;
	}

	private javax.swing.JPanel getExpPanel() {
		if (ivjExpPanel == null) {
			try {
				ivjExpPanel = new javax.swing.JPanel();
				ivjExpPanel.setLayout(new java.awt.BorderLayout());
				ivjExpPanel.setName("ExpPanel"); // NOT NLS-1
				ivjExpPanel.add(scrollPane);
				// The XVGA layout uses a larger, fixed-size tree panel; other displays use the
				// smaller VGA bounds.
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjExpPanel.setBounds(28, 58, 347, 230);
					ivjExpPanel.setPreferredSize(new java.awt.Dimension(347, 230));
					ivjExpPanel.setMaximumSize(new java.awt.Dimension(347, 230));
					ivjExpPanel.setMinimumSize(new java.awt.Dimension(347, 230));
					ivjExpPanel.setBackground(Color.white);
				} else {
					ivjExpPanel.setBounds(18, 45, 269, 177);
					ivjExpPanel.setBackground(Color.white);
				}
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjExpPanel;
	}

	private String getHomeDirectory() {
		return homeDirectory;
	}

	private TekPushButton getHomeDiretoryButton() {
		if (ivjHomeDiretoryButton == null) {
			try {
				ivjHomeDiretoryButton = new TekPushButton();
				ivjHomeDiretoryButton.setName("HomeDiretoryButton"); // NOT
																		// NLS-1
				ivjHomeDiretoryButton.setIcon(new ImageIcon(this.getClass()
						.getResource("/HomeFolder.gif")));
				ivjHomeDiretoryButton.setText("");
				ivjHomeDiretoryButton.setBounds(235, 10, 25, 20);
				ivjHomeDiretoryButton.setToolTipText("Home Folder");
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjHomeDiretoryButton;
	}
	
	/**
	 * Returns the zero-based position of pChildDir among pDir's subdirectories only, in listFiles
	 * order, matching FileNode.explore. For example, if pDir lists [a.txt, Dir1, b.txt, Dir2],
	 * Dir2 gives 1. It returns -1 when the two are equal, when the child is not found, or when the
	 * listing throws.
	 */
	private int getIndexOfChild(File pDir, File pChildDir) {
		try {
			if (pDir.equals(pChildDir)) {
				return -1;
			} else {
				File dirs[] = pDir.listFiles();
				int dircount = -1;
				for (int i = 0; i < dirs.length; i++) {
					if (dirs[i].isDirectory()) {
						dircount++;
						if (dirs[i].equals(pChildDir)) {
							return dircount;
						}
					}
				}
				System.out.println("ERROR");
				return -1;
			}
		} catch (Throwable e) {
		    System.out.println(getClass().getName() + ".getIndexOfChild: " + e.getMessage());
		    e.printStackTrace();
		}
		
		return -1;
	}

	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane"); // NOT
																		// NLS-1
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getDriveBox(),
						getDriveBox().getName());
				getJDialogContentPane().add(getPathField(),
						getPathField().getName());
				getJDialogContentPane().add(getExpPanel(),
						getExpPanel().getName());
				getJDialogContentPane().add(getOkayButton(),
						getOkayButton().getName());
				getJDialogContentPane().add(getCancelButton(),
						getCancelButton().getName());
				getJDialogContentPane().add(getHomeDiretoryButton(),
						getHomeDiretoryButton().getName());
				getJDialogContentPane().add(getnewDiretoryButton(),
						getnewDiretoryButton().getName());
				getJDialogContentPane().add(getDirPathLabel(),
						getDirPathLabel().getName());
				getJDialogContentPane().add(getRootPathLabel(),
						getRootPathLabel().getName());
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private TekPushButton getnewDiretoryButton() {
		if (ivjnewDiretoryButton == null) {
			try {
				ivjnewDiretoryButton = new TekPushButton();
				ivjnewDiretoryButton.setName("newDiretoryButton"); // NOT
																	// NLS-1
				ivjnewDiretoryButton.setIcon(new ImageIcon(this.getClass()
						.getResource("/NewFolder.gif")));
				ivjnewDiretoryButton.setText("");
				ivjnewDiretoryButton.setBounds(268, 10, 25, 20);
				ivjnewDiretoryButton.setToolTipText("Create New Folder");
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjnewDiretoryButton;
	}

	private javax.swing.JButton getOkayButton() {
		if (ivjOkayButton == null) {
			try {
				ivjOkayButton = new TekPushButton();
				ivjOkayButton.setName("OkayButton"); // NOT NLS-1
				ivjOkayButton.setText("OK"); // NOT NLS-1
				ivjOkayButton.setBounds(46, 280, 75, 30);
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjOkayButton;
	}

	private javax.swing.JTextField getPathField() {
		if (ivjPathField == null) {
			try {
				ivjPathField = new javax.swing.JTextField();
				ivjPathField.setName("PathField"); // NOT NLS-1
				ivjPathField.setBounds(17, 240, 273, 20);
				ivjPathField.setEditable(true);

			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjPathField;
	}

	private TekLabel getRootPathLabel() {
		if (ivjRootPathLabel == null) {
			try {
				ivjRootPathLabel = new TekLabel();

				ivjRootPathLabel.setName("RootPathLabel"); // NOT NLS-1
				ivjRootPathLabel.setText("Root :"); // NOT
													// NLS-1
				ivjRootPathLabel.setBounds(18, 12, 100, 17);
				ivjRootPathLabel
						.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
			    handleException(ivjExc);
			}
		}
		return ivjRootPathLabel;
	}


	/**
	 * Only prints the trace and lets execution go on, so a getter whose construction failed can
	 * return null.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	
	private void homeDiretoryButton_ActionEvents() {
	    try {
	        // Builds the drive from the home directory's first letter, e.g. "c:\data" gives "c:\".
	        // It throws, and is caught below, if no home directory was set.
	        String homeDir = getHomeDirectory().substring(0, 1) + ":" + File.separator;
	        root = new File(homeDir);
	        createTree(root);
	        selectDir2(new File(getHomeDirectory()));
	        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
	            setSize(400, 455);
	        } else {
	            setSize(308, 350);
	        }
	        repaint();
	    } catch (Throwable e) {
	        System.out.println(getClass().getName() + ".homeDiretoryButton_ActionEvents: " + e.getMessage());
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Run from jbInit. It must come after the getters have created the components, because it
	 * creates them on first call.
	 */
	private void initConnections() throws java.lang.Exception {
		getOkayButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
		getnewDiretoryButton().addActionListener(ivjEventHandler);
		getHomeDiretoryButton().addActionListener(ivjEventHandler);
		getPathField().addActionListener(ivjEventHandler);
	}

	/**
	 * Sets the starting VGA size of 308 by 350. mapToXGA may rescale it later from initialize.
	 */
	private void jbInit() {
		try {
		    setModal(true);
			setLocation(new java.awt.Point(100, 50));
			setName("TekDirChooser");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE); // NOT
																					// NLS-1
			setSize(new java.awt.Dimension(308, 350));
			setTitle("Directory Chooser");
			getContentPane().add(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
		    handleException(ivjExc);
		}
	}


	/**
	 * Builds the starting tree on root, then tries to select the default setup directory.
	 * setDirectory leaves the tree at the drive root if that directory does not exist.
	 */
	private void initialize() {
		try {
			getDriveBox().setSelectedItem(root.toString());
			// Added after the first setSelectedItem, so that first selection does not run
			// itemStateChanged.
			getDriveBox().addItemListener(this);
			createTree(root);
			this.setDirectory(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX);
			repaint();
			setResizable(false);
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				mapToXGA();
			}

		} catch (Throwable e) {
		    handleException(e);
		}
	}

	/**
	 * Changing the combo selection produces a DESELECTED event for the old item and a SELECTED
	 * event for the new one; only the second is handled.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.DESELECTED)
			return;

		try {
			root = new File((String) getDriveBox().getSelectedItem());
			createTree(root);
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				// The height changes by one pixel and back, so the dialog really resizes before
				// ending at its usual size.
				setSize(400, 456);
				setSize(400, 455);
			} else {
				setSize(308, 351);
				setSize(308, 350);
			}
			repaint();
		} catch (Throwable e) {
		    System.out.println(getClass().getName() + ".itemStateChanged: " + e.getMessage());
		    e.printStackTrace();
		}

		// Outside the try, so the field shows the drive name, e.g. "D:\", even if rebuilding
		// failed.
		getPathField().setText(getDriveBox().getSelectedItem().toString());
	}

	/**
	 * Stand-alone launcher: uses the Phoenix look and feel, exits on close, and sets home to
	 * "c:\".
	 */
	public static void main(String[] args) {
		try {
		    UIManager.getLookAndFeel();
	        UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			TekDirChooser aTekDirChooser;
			aTekDirChooser = new TekDirChooser();
			aTekDirChooser.setLocation(new Point(0, 0));
			aTekDirChooser
					.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE); // NOT
			// NLS-1
			aTekDirChooser.setHomeDirectory("c:\\"); // NOT NLS-1
			aTekDirChooser.show();
		} catch (java.lang.Throwable ivjExc) {
			System.err
					.println("Exception occurred in main() of javax.swing.JDialog"); // NOT
																						// NLS-1
			ivjExc.printStackTrace(System.out);
		}
	}

	/**
	 * Creates the typed folder under the path currently in the text field and selects it. A null
	 * reply from the input dialog means the prompt was cancelled.
	 */
	private void newDiretoryButton_ActionEvents() {

		String dirName = JOptionPane.showInputDialog(this,
				"Directory Name"); // NOT NLS-1

		this.repaint();
		String finalDir = null;
		if (dirName == null)
			return;
		else {
			try {
				// E.g. field "C:\Data" and name "Logs" give "C:\Data\Logs".
				finalDir = getPathField().getText() + File.separator + dirName;
				File newPath = new File(finalDir);
				if (newPath.exists()) {
					JOptionPane.showMessageDialog(this, "Directory already exists"); // NOT
															// NLS-1
					this.setDirectory(finalDir);
					this.validate();
					this.repaint();
				} else {
					// mkdirs also creates any missing parents. It returns false on failure,
					// including when the name cannot be created.
					if (!newPath.mkdirs()) {
						JOptionPane.showMessageDialog(this, "Invalid Directory name");
						return;
					}
					// Rebuilt so the new folder shows; the old tree had already cached its
					// listing.
					createTree(root);
					this.setDirectory(finalDir);
					if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					    setSize(400, 455);
					} else {
					    setSize(308, 350);
					}
				}
			} catch (Exception e) {
			    JOptionPane.showMessageDialog(this, "Invalid Directory name");
			}
		}
	}

	/**
	 * validateDir returns the text unchanged only when it names an existing directory. Any other
	 * result means the dialog rolled back, so it stays open and fires nothing.
	 */
	private void okayButton_ActionEvents() {
	    try {
	        String newDir = getPathField().getText();
	        if (!newDir.equals(validateDir(newDir))) {
	            return;
	        }
	        firePropertyChange(SELECTED_DIR, null, newDir);
			dispose();
			cancelledORSelected = 1;
    	} catch (Throwable e) {
    	    System.out.println(getClass().getName() + ".okayButton_ActionEvents: " + e.getMessage());
    	    e.printStackTrace();
    	}
	}
	
	private void pathField_ActionEvents() {
	    try {
	        validateDir(getPathField().getText());
	    } catch (Throwable e) {
	        handleException(e);
	    }
	}

	/**
	 * Rebuilds the tree on the drive of previousSelectedPath and selects that path. It needs
	 * previousSelectedPath to begin with a three-character drive prefix such as "C:\".
	 */
	private void rollbackToPreviousDir(){
		File previousSelectedFile = new File(previousSelectedPath);
		String driveName = previousSelectedPath.substring(0, 3);
		root = new File(driveName);
		createTree(root);
		selectDir2(previousSelectedFile);
		getPathField().setText(previousSelectedPath);	
		getDriveBox().setSelectedItem(driveName);
	}
	
	/**
	 * Rebuilds the tree on the directory's drive, then expands each ancestor row and selects the
	 * directory, working out row numbers from getIndexOfChild. Expanding a row calls explore
	 * through the expansion listener, which makes the next level's rows exist.
	 */
	private void selectDir2(File selectedDir) {
		try {
			ArrayList dirList = new ArrayList();
			String driveName = selectedDir.getAbsolutePath().substring(0, 3);
			root = new File(driveName);
			createTree(root);
			JTree tree = aJTree;
			dirList.add(selectedDir);
			// Walks up with getParentFile until the drive root, collecting the chain from the
			// directory upward.
			while (!selectedDir.equals(root)) {
				selectedDir = selectedDir.getParentFile();
				dirList.add(selectedDir);
			}
			// The chosen directory is the drive root, which is hidden, so there is no row to
			// select.
			if (dirList.size() <= 1) {
				createTree(root);
				return;
			}
			// Example: for C:\Data\Logs, where C:\ has subdirectories [Apps, Data, Windows] and
			// Data has [Archive, Logs], Data is at row 0+1=1. After it is expanded, Logs is
			// selected at 1+1+1=3.
			int row = 0; // for the hidden computer root
			Collections.reverse(dirList);
			row = row + getIndexOfChild((File) dirList.get(0),(File) dirList.get(1));
			tree.expandRow(row);
			int ii;
			// A child's row is its parent's row plus its index plus 1. This holds because only
			// ancestors along the path are expanded, so no earlier sibling adds rows. The last
			// entry is left for the selection step below.
			for (ii = 2; ii < dirList.size()-1; ii++) {
				row = row + getIndexOfChild((File) dirList.get(ii - 1),(File) dirList.get(ii)) + 1;
				tree.expandRow(row);
			}
			// Two entries mean a direct child of the root, which sits at the row already found.
			// Otherwise ii now equals the last index, so the final pair is used.
			if (dirList.size() <= 2) {
				tree.setSelectionRow(row);
			} else {
				tree.setSelectionRow(row + getIndexOfChild(
						(File) dirList.get(ii - 1), (File) dirList.get(ii)) + 1);
			}
		} catch (Throwable e) {
		    System.out.println(getClass().getName() + ".selectDir2: " + e.getMessage());
		    e.printStackTrace();
		}
	}
	
	/**
	 * Ignores null and paths that do not exist. Otherwise it selects the directory and records it
	 * as the rollback target.
	 */
	public void setDirectory(String dir) {
		if (null == dir) 
			return;

		File selectedDir = null;

		try {
			selectedDir = new File(dir);
		} catch (Exception e){
			return;
		}

		if (false == selectedDir.exists())
			return;

		selectDir2(selectedDir);
		previousSelectedPath = dir;
	}

	public void setHomeDirectory(String pHomeDirectory) {
		homeDirectory = pHomeDirectory;
	}
	
	/**
	 * The dialog is modal, so setVisible blocks until it closes, and the returned flag reflects
	 * how it closed.
	 */
	public int showDirectoryChooser() {
		setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
		this.setVisible(true);
		return cancelledORSelected;
	}
	
	/**
	 * Returns the path the dialog ends up showing: the input itself if it exists, otherwise
	 * previousSelectedPath after rolling back. Input of one character or less also rolls back.
	 */
	private String validateDir(String fileToValidate){
		try{
			File rollbackFile = new File(fileToValidate);
			if(fileToValidate==null || fileToValidate.length()<=1){
				rollbackToPreviousDir();
				return previousSelectedPath;
			}
			if(rollbackFile.exists()){
				String driveName = fileToValidate.substring(0, 3);
				root = new File(driveName);
				createTree(root);
				selectDir2(rollbackFile);
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					setSize(400, 456);
					setSize(400, 455);
				}else{
					setSize(308, 351);
					setSize(308, 350);
				}
				return fileToValidate;
			}else{
			    String message = "This directory doesn't exist";
			    // The message box is shown only on the event dispatch thread; on other threads the
			    // message goes to standard output.
			    if (SwingUtilities.isEventDispatchThread()) {
			        JOptionPane.showMessageDialog(this, message);
			    } else {
			        System.out.println(getClass().getName() + ".validateDir: " + message);
			    }
				rollbackToPreviousDir();
				if(ScopeInfo.getScopeInfo().isXVGADisplay()){
					setSize(400, 456);
					setSize(400, 455);
				}else{
					setSize(308, 351);
					setSize(308, 350);
				}
				return previousSelectedPath;
			}
		}catch (Exception e) {
			rollbackToPreviousDir();
			return previousSelectedPath;
		}
	}
	
	
	/** Maps the dialog size, location and component bounds from VGA to XGA.
	 */
	private void mapToXGA(){
		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
		// These VGA figures, not the bounds set in the getters, are what get mapped. For example,
		// the home button uses x 185 here, while its getter uses 235.
		dsm.mapSizeVGAToXGA(this,306,346);
		dsm.mapLocationVGAToXGA(this,100,50);
		dsm.mappBoundsVGAToXGA(this.getCancelButton(),145,280,75,30);
		dsm.mappBoundsVGAToXGA(this.getDirPathLabel(),18,220,112,17);
		dsm.mappBoundsVGAToXGA(this.getDriveBox(),65,10,100,23);
		dsm.mappBoundsVGAToXGA(this.getHomeDiretoryButton(),185,10,25,20);
		dsm.mappBoundsVGAToXGA(this.getnewDiretoryButton(),218,10,25,20);
		dsm.mappBoundsVGAToXGA(this.getOkayButton(),41,280,75,30);
		dsm.mapBoundsVGAToXGA(this.getPathField(),17,240, 217, 20);
		dsm.mappBoundsVGAToXGA(this.getRootPathLabel(),18,12,100,17);
	}
}
