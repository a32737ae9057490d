/*
 * Asks the user to confirm a return to the default setup and, on Ok, recalls the default state in
 * the background while showing a busy indicator. initialize builds a fixed-layout dialog of two
 * message labels and Ok and Cancel buttons; one shared listener routes their clicks to the
 * handlers. Ok closes the dialog, then a SwingWorker blinks a status message, sets a wait cursor
 * on the master panel and runs the recall, restoring both once it finishes. Cancel only closes the
 * dialog.
 */
package tek.apps.dso.jit3.phxui.utility;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.SwingWorker;

public class DefaultPreviewDialog extends JDialog
{
	private JPanel ivjJDialogContentPane = null;
	private TekPushButton ivjCancelButton = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel11 = null;
	private TekPushButton ivjOkButton = null;

	// let the view have a copy of the
	// model...
	private static PreviewTableModel mPreviewTableModel = null;

	private TableColumn tableColumn = null;

	/**
	 * One listener serves both buttons and tells them apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == DefaultPreviewDialog.this.getOkButton())
				connEtoC1(e);
			if (e.getSource() == DefaultPreviewDialog.this.getCancelButton())
				connEtoC2(e);
		}
	};

	/**
	 * Every constructor builds the contents; the ones given a title or modality apply it after that.
	 */
	public DefaultPreviewDialog()
	{
		super();
		initialize();
	}

	public DefaultPreviewDialog(Dialog owner)
	{
		super(owner);
		initialize();
	}

	public DefaultPreviewDialog(Dialog owner, String title)
	{
		super(owner, title);
		initialize();
		setTitle(title);
	}

	public DefaultPreviewDialog(Dialog owner,
		String title,
		boolean modal)
	{
		super(owner, title, modal);
		initialize();
		setTitle(title);
		setModal(modal);
	}

	/**
	 * If false is passed here, the dialog stays non-modal, because setModal(modal) runs after
	 * initialize has made it modal.
	 */
	public DefaultPreviewDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
		initialize();
		setModal(modal);
	}

	public DefaultPreviewDialog(Frame owner)
	{
		super(owner);
		initialize();
	}

	public DefaultPreviewDialog(Frame owner, String title)
	{
		super(owner, title);
		initialize();
		setTitle(title);
	}

	public DefaultPreviewDialog(Frame owner,
		String title,
		boolean modal)
	{
		super(owner, title, modal);
		initialize();
		setTitle(title);
		setModal(modal);
	}

	public DefaultPreviewDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		initialize();
		setModal(modal);
	}

	public void cancelButton_ActionPerformed(java.awt.event.ActionEvent e)
	{

		// Cancel closes the dialog without recalling anything; the window's close button does the
		// same, because initialize sets DISPOSE_ON_CLOSE.
		dispose();
	}

	/**
	 * Routes an Ok click to its handler and prints any Throwable instead of letting it reach the
	 * event dispatcher.
	 */
	private void connEtoC1(ActionEvent e)
	{
		try
		{
			okButton_ActionPerformed(e);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC2(ActionEvent e)
	{
		try
		{
			cancelButton_ActionPerformed(e);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private TekPushButton getCancelButton()
	{
		if (ivjCancelButton == null)
		{
			try
			{
				ivjCancelButton = new tek.swing.support.TekPushButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("Cancel");
				// Ok (x 68) and Cancel (x 137) share width 51 and row y 56, which leaves an 18
				// pixel gap between them (68 + 51 = 119).
				ivjCancelButton.setBounds(137, 56, 51, 30);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	private JPanel getJDialogContentPane()
	{
		if (ivjJDialogContentPane == null)
		{
			try
			{
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getOkButton(), getOkButton().getName());
				getJDialogContentPane().add(getCancelButton(),
					getCancelButton().getName());
				getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
				getJDialogContentPane().add(getJLabel11(), getJLabel11().getName());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private JLabel getJLabel1()
	{
		if (ivjJLabel1 == null)
		{
			try
			{
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				// This label and JLabel11 form the two lines of one sentence, stacked 20 pixels
				// apart at y 13 and y 33.
				ivjJLabel1.setText("Completing the default recall will");
				ivjJLabel1.setBounds(41, 13, 189, 14);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private JLabel getJLabel11()
	{
		if (ivjJLabel11 == null)
		{
			try
			{
				ivjJLabel11 = new javax.swing.JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setText("clear all measurements and plots.");
				ivjJLabel11.setBounds(41, 33, 189, 14);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}

	private TekPushButton getOkButton()
	{
		if (ivjOkButton == null)
		{
			try
			{
				ivjOkButton = new tek.swing.support.TekPushButton();
				ivjOkButton.setName("OkButton");
				ivjOkButton.setText("Ok");
				ivjOkButton.setBounds(68, 56, 51, 30);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}

	/**
	 * Returns the shared preview table model, fetching it on first use.
	 * @return TableModel
	*/
	private PreviewTableModel getTableModel()
	{
		// The model is static, so the first dialog to ask fetches it and later instances reuse it.
		// A failed fetch is swallowed: null is returned, and the fetch is tried again on the next
		// call.
		if (mPreviewTableModel == null)
		{
			try
			{
				mPreviewTableModel = PreviewTableModel.getPreviewTableModel();
			} catch (Throwable ivjExc)
			{}
		}
		return mPreviewTableModel;
	}

	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.out);
	}

	private void initConnections() throws java.lang.Exception
	{
		getOkButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
	}

	private void initialize()
	{
		try
		{
			// The modal flag and default title set here are overridden by any values the
			// constructors apply after initialize returns.
			setModal(true);
			setName("PreviewDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(272, 116);
			setTitle("Default Preview");
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		// This check runs outside the try, so a failure in the display check or in rescaling
		// propagates out of the constructor instead of being printed.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			mapToXGA();
		}
	}

	public static void main(java.lang.String[] args)
	{
		try
		{
			// Shows a PreviewDialog modally as a standalone check; closing its window ends the
			// process.
			PreviewDialog aPreviewDialog = new PreviewDialog();

			aPreviewDialog.setModal(true);
			aPreviewDialog.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});
			aPreviewDialog.setVisible(true);
		} catch (Throwable exception)
		{
			System.err.println(
				"Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	public void okButton_ActionPerformed(java.awt.event.ActionEvent e)
	{
		try
		{
			// The dialog is disposed first so the confirmation disappears before the recall
			// starts; the worker goes on running after the dialog is gone.
			dispose();
			new SwingWorker()
			{
				public Object construct()
				{
					try
					{
						// Recall errors are printed and construct still returns true, so the
						// cursor and blinking are still restored in finished.
						StatusPanel.getStatusBar().startStatusBlink(
							" Recall Setup");
						Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.
							getPredefinedCursor(Cursor.WAIT_CURSOR));
						JIT3App.getApplication().getSaveRecallDispatcher().
							recallDefaultState();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					return new Boolean(true);
				}

				public void finished()
				{
					try
					{
						// Undoes the wait cursor and status blink set in construct; only a
						// HeadlessException is caught here.
						Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.
							getDefaultCursor());
						StatusPanel.getStatusBar().stopStatusBlink();
					} catch (HeadlessException e1)
					{
						e1.printStackTrace();
					}
				}
			}.start();
		} catch (Throwable ivjExc)
		{
			System.out.println(getClass().getName() +
				".okButton_ActionPerformed:");
			handleException(ivjExc);
		}
	}
	
	private void mapToXGA()  
	   {
	       // The same literal VGA size and bounds used in the getters and initialize are repeated
	       // here, so any layout number changed there must be changed here too.
	       DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
	       
           displaySizeMapper.mapSizeVGAToXGA( this, 272, 116 );
           displaySizeMapper.mapBoundsVGAToXGA( getJLabel1(), 41, 13, 189, 14 );
           displaySizeMapper.mapBoundsVGAToXGA( getJLabel11(), 41, 33, 189, 14 );
           displaySizeMapper.mapBoundsVGAToXGA( getOkButton(), 68, 56, 51, 30 );
           displaySizeMapper.mapBoundsVGAToXGA( getCancelButton(), 137, 56, 51, 30 );
       }
}
