package tek.apps.dso.jit3.phxui.analysis;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * The TransferFunctionDefinitionDialog class creates a dialog used to define 
 * a transfer function plot to be inserted into the current analysis template.
 * 
 */
public class TransferFunctionDefinitionDialog extends JDialog
{
	private JPanel mainPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private TekLabelledPanelNoSpace definitionPanel = new TekLabelledPanelNoSpace();
	private TekPushButton okPushButton = new TekPushButton();
	private TekPushButton cancelPushButton = new TekPushButton();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JLabel numeratorLabel = new JLabel();
	private JLabel denominatorLabel = new JLabel();
	private JComboBox numeratorComboBox = new JComboBox();
	private JComboBox denominatorComboBox = new JComboBox();
	private JSeparator jSeparator1 = new JSeparator();
	private TekPushButton invertPushButton = new TekPushButton();
	
	/**
	 * The numeratorComboBoxModel object contains information about the dialog's
	 * numerator combo box, including the associated JIT3Algorithm objects.
	 */
	private DefaultComboBoxModel numeratorComboBoxModel = null;
	
	/**
	 * The denominatorComboBoxModel object contains information about the 
	 * dialog's denominator combo box, including the associated 
	 * JIT3Algorithm objects.
	 */
	private DefaultComboBoxModel denominatorComboBoxModel = null;
	
	/**
	 * The createPlotPanel field is a reference to the CreatePlotPanel object 
	 * associated with this TransferFunctionDefinitionDialog.
	 */
	private CreatePlotPanel createPlotPanel = null;
	
	/**
	 * This field contains a reference to the currently-selected denominator.
	 */
	private JIT3Algorithm selectedDenominator = null;
	
	/**
	 * This field contains a reference to the currently-selected numerator.
	 */
	private JIT3Algorithm selectedNumerator = null;
	
	/**
	 * Constructor
	 * 
     * @throws java.awt.HeadlessException
	 */
	public TransferFunctionDefinitionDialog() 
        throws java.awt.HeadlessException
    {
		super();
		
	    try 
		{
			// An ownerless JDialog is given a shared hidden Frame by Swing, which is why getOwner
			// can be cast to Frame here.
			ImageIcon frameIcon = new ImageIcon(getClass().getResource("/J3_icon_XGA.gif"));
			((Frame)getOwner()).setIconImage(frameIcon.getImage());
			
			jbInit();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

	/* Global application test */
	public static void main(String[] args) 
        throws java.awt.HeadlessException
    {
		
		try {
			// The Phoenix look and feel is installed before the dialog is built so its components
			// pick it up.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			TransferFunctionDefinitionDialog tfdd = new TransferFunctionDefinitionDialog();
			tfdd.show();
		}
		catch (java.awt.HeadlessException x) {
			x.printStackTrace();
		}
		catch (javax.swing.UnsupportedLookAndFeelException e) {
			e.printStackTrace();	
		}
	}

	//Component initialization
	private void jbInit() throws Exception  
	{
		// These VGA sizes are repeated in mapToXGA and must be kept in step with it.
		this.setSize(new Dimension(320, 230));
		// Being modal, show blocks the caller until OK or Cancel disposes the dialog.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Transfer Function Definition");
		
		mainPanel.setLayout(gridBagLayout1);
		mainPanel.setPreferredSize(new Dimension(316, 200));
		mainPanel.setMinimumSize(new Dimension(316, 200));
		mainPanel.setMaximumSize(new Dimension(316, 200));
		
		definitionPanel.setPreferredSize(new Dimension(312, 152));
		definitionPanel.setMinimumSize(new Dimension(312, 152));
		definitionPanel.setMaximumSize(new Dimension(312, 152));
		definitionPanel.setTitle("Transfer Function Definition");
		definitionPanel.setLayout(gridBagLayout2);
		
		okPushButton.setText("OK");
		okPushButton.setName("okPushButton");
		okPushButton.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					okPushButton_actionPerformed(e);
				}
			});
		
		cancelPushButton.setText("Cancel");
		cancelPushButton.setName("cancelPushButton");
		cancelPushButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				cancelPushButton_actionPerformed(e);
			}
		});
		
		numeratorLabel.setText("Numerator:");
		denominatorLabel.setText("Denominator:");
		
		invertPushButton.setText("Invert");
		invertPushButton.setName("invertPushButton");
		invertPushButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				invertPushButton_actionPerformed(e);
			}
		});
		
		numeratorComboBox.setName("numeratorComboBox");
		numeratorComboBox.setMinimumSize(new Dimension(125, 21));
		numeratorComboBox.addItemListener(new java.awt.event.ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				numeratorComboBox_itemStateChanged(e);
			}
		});
		
		denominatorComboBox.setName("denominatorComboBox");
		denominatorComboBox.setMinimumSize(new Dimension(125, 21));
		denominatorComboBox.addItemListener(new java.awt.event.ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				denominatorComboBox_itemStateChanged(e);
			}
		});
		
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(definitionPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		mainPanel.add(okPushButton, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 8, 8), 0, 0));
		mainPanel.add(cancelPushButton, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 8, 4), 0, 0));
		definitionPanel.add(numeratorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 8), 0, 0));
		definitionPanel.add(denominatorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 8), 0, 0));
		definitionPanel.add(numeratorComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		definitionPanel.add(denominatorComboBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		// The separator sits in row 1 between the numerator and denominator rows, in the same
		// column as the combo boxes, so it reads as a fraction bar.
		definitionPanel.add(jSeparator1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The large top inset separates Invert from the fraction it swaps.
		definitionPanel.add(invertPushButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(30, 4, 4, 4), 0, 0));
		
        //	Map GUI to XGA when running on an XGA display.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		{
		    // This runs last so the mapper scales sizes that have already been set above.
		    mapToXGA();
		}
	}
		
	/**
	 * This method is invoked when the dialog is called to setup the GUI.
	 * @param currentMeasurement - The measurement to set up
	 * @return whether setup succeeded
	 */
	public boolean setup(JIT3Algorithm currentMeasurement)
	{
		boolean setupSucceeded = true;
		
		/*
		 * get list of selected measurements
		 */
		try
		{
			// Any failure while reading the selected measurements or building the lists makes
			// setup return false, the same as having too few candidates.
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			
			Vector brakedMeasurements = new Vector();
			
			/*
			 * build braked list
			 */
			Enumeration e = measurements.elements();
			// The lock is taken on the enumeration object used by this loop.
			synchronized (e)
			{
				while (e.hasMoreElements())
				{
					try
					{
						// An element that fails here, such as one that is not a JIT3Algorithm or
						// has no name, is printed and skipped so the remaining measurements are
						// still examined.
						JIT3Algorithm m = (JIT3Algorithm)e.nextElement();
						String name = m.getName();
						// Only measurements whose names start with one of these prefixes can serve
						// as numerator or denominator of a transfer function.
						if ((name.startsWith("CF")) || (name.startsWith("CP")) ||
							(name.startsWith("TIE")) || (name.startsWith("CPLL")) ||
							(name.startsWith("DF")) || (name.startsWith("DP")) ||
							(name.startsWith("DTIE")) || (name.startsWith("DPLL")))
						{
							brakedMeasurements.add(m);
						}
					}
					catch (Exception e2)
					{
						e2.printStackTrace();
					}
				}
			}

			/*
			 * if at least two braked measurements
			 */
			if(brakedMeasurements.size() > 1)
			{
				numeratorComboBoxModel = new DefaultComboBoxModel(brakedMeasurements);
				// The model constructor preselects the first item, so the selection is cleared
				// first. The later setSelectedItem then always changes the item and fires a
				// SELECTED event, which records the numerator even when it is the first entry.
				numeratorComboBoxModel.setSelectedItem(null);
				
				/*
				 * set up numerator combo box
				 */
				numeratorComboBox.setModel(numeratorComboBoxModel);
                
				/* 
				 * make selected measurement numerator
				 */
				numeratorComboBox.getModel().setSelectedItem(currentMeasurement);
				
				/* 
				 * get numerator position
				 */
				int numeratorIndex = numeratorComboBox.getSelectedIndex();

				/*
				 * build denominator list
				 */
				denominatorComboBoxModel = new DefaultComboBoxModel(brakedMeasurements);
				// Cleared for the same reason as the numerator model, so the denominator choice
				// below fires SELECTED and is recorded.
				denominatorComboBoxModel.setSelectedItem(null);
			
				/*
				 * set up denominator combo box
				 */
				denominatorComboBox.setModel(denominatorComboBoxModel);
				
				/*
				 * select denominator
				 */
				if((brakedMeasurements.size() - 2) < numeratorIndex)
				{
					denominatorComboBox.getModel().setSelectedItem(brakedMeasurements.get(0));
				}
				else
				{
					denominatorComboBox.getModel().setSelectedItem(brakedMeasurements.get(numeratorIndex + 1));
				}
				
				// Repeated here because the numerator listener ran before the denominator model
				// was installed.
				okPushButton.setEnabled(numeratorComboBox.getSelectedIndex() != denominatorComboBox.getSelectedIndex());
			}
			else
			{
				// Fewer than two candidates leaves no distinct numerator and denominator to pair,
				// so the caller is told setup failed.
				setupSucceeded = false;
			}
		}
		catch (Exception e)
		{
			setupSucceeded = false;
		}
		
		return setupSucceeded;
	}
	
	/**
	 * This method is invoked when the OK button is pressed.
	 * @param e - The event
	 */
	private void okPushButton_actionPerformed(ActionEvent e)
	{
		// The chosen numerator and denominator stay readable through the public getters after
		// dispose.
		getCreatePlotPanel().addPlot("Transfer Function");
		dispose();
	}
	
	/**
	 * This method is invoked when the Cancel button is pressed.
	 * @param e - The event
	 */
	private void cancelPushButton_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/**
	 * This method is invoked when the Invert button is pressed.
	 * @param e - The event
	 */
	private void invertPushButton_actionPerformed(ActionEvent e)
	{
		int numeratorInd, denominatorInd;
	
		numeratorInd = numeratorComboBox.getSelectedIndex();
		denominatorInd = denominatorComboBox.getSelectedIndex();
		
		// Each setSelectedIndex fires its item listener. After the first call both boxes briefly
		// share an index and OK is disabled; the second call re-enables it.
		numeratorComboBox.setSelectedIndex(denominatorInd);
		denominatorComboBox.setSelectedIndex(numeratorInd);
		
		return;
	}
	
	/**
     * This function is called when a new numerator is selected from the associated combo box.
     * @param e
     */
	void numeratorComboBox_itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			// A measurement cannot be divided by itself, so OK is available only while the two
			// selections differ.
			okPushButton.setEnabled(numeratorComboBox.getSelectedIndex() != denominatorComboBox.getSelectedIndex()); 
			setSelectedNumerator((JIT3Algorithm)getNumeratorComboBoxModel().getSelectedItem());
		}
	}
	
	/**
     * This function is called when a new denominator is selected from the associated combo box.
     * @param e
     */
	void denominatorComboBox_itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			// Same rule as for the numerator, checked from the denominator side.
			okPushButton.setEnabled(denominatorComboBox.getSelectedIndex() != numeratorComboBox.getSelectedIndex()); 
			setSelectedDenominator((JIT3Algorithm)getDenominatorComboBoxModel().getSelectedItem());
		}
	}
	
	/**
	 * This method is invoked to map this dialog from VGA to XGA
	 */
	private void mapToXGA() 
	{
		try 
		{
		    // Every figure here must match the VGA size set in jbInit. On an XGA display these
		    // calls replace those sizes.
		    DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		    
		    /* Modify TransferFunctionDefinitionDialog size */
		    mapper.mapSizeVGAToXGA(this, 320, 230);
		    
			/* Panels */			
			mapper.mapPreferredSizeVGAToXGA(mainPanel, 316, 200);
			mapper.mapMinimumSizeVGAToXGA(mainPanel, 316, 200);
			mapper.mapMaximumSizeVGAToXGA(mainPanel, 316, 200);

			mapper.mapPreferredSizeVGAToXGA(definitionPanel, 312, 152);
			mapper.mapMinimumSizeVGAToXGA(definitionPanel, 312, 152);
			mapper.mapMaximumSizeVGAToXGA(definitionPanel, 312, 152);
			
			/* Buttons */
			mapper.mapPreferredSizeVGAToXGA(cancelPushButton, 47, 30);
			mapper.mapMinimumSizeVGAToXGA(cancelPushButton, 47, 30);
			mapper.mapMaximumSizeVGAToXGA(cancelPushButton, 47, 30);
			
			mapper.mapPreferredSizeVGAToXGA(okPushButton, 47, 30);
			mapper.mapMinimumSizeVGAToXGA(okPushButton, 47, 30);
			mapper.mapMaximumSizeVGAToXGA(okPushButton, 47, 30);
			
			mapper.mapPreferredSizeVGAToXGA(invertPushButton, 47, 30);
			mapper.mapMinimumSizeVGAToXGA(invertPushButton, 47, 30);
			mapper.mapMaximumSizeVGAToXGA(invertPushButton, 47, 30);
			
			/* Combo boxes */
			mapper.mapPreferredSizeVGAToXGA(numeratorComboBox, 125, 21);
			mapper.mapMinimumSizeVGAToXGA(numeratorComboBox, 125, 21);
			mapper.mapMaximumSizeVGAToXGA(numeratorComboBox, 125, 21);
			
			mapper.mapPreferredSizeVGAToXGA(denominatorComboBox, 125, 21);
			mapper.mapMinimumSizeVGAToXGA(denominatorComboBox, 125, 21);
			mapper.mapMaximumSizeVGAToXGA(denominatorComboBox, 125, 21);
        }
        catch (Exception e) 
		{
            e.printStackTrace();
        }
	}
	
	/**
	 * This method returns the CreatePlotPanel object associated with this dialog.
	 * @return The CreatePlotPanel object associated with this dialog
	 */
	private CreatePlotPanel getCreatePlotPanel()
	{
		return createPlotPanel;
	}
	
	/**
	 * This method sets the CreatePlotPanel object associated with this dialog.
	 * @param newCreatePlotPanel The new CreatePlotPanel object
	 */
	public void setCreatePlotPanel(CreatePlotPanel newCreatePlotPanel)
	{
		createPlotPanel = newCreatePlotPanel;
	}
	
	/**
	 * This method returns the denominator combo box model object associated with this dialog.
	 * @return The denominator combo box model object
	 */
	private DefaultComboBoxModel getDenominatorComboBoxModel()
	{
		return denominatorComboBoxModel;
	}
	
	/**
	 * This method returns the numerator combo box model object associated with this dialog.
	 * @return The numerator combo box model object
	 */
	private DefaultComboBoxModel getNumeratorComboBoxModel()
	{
		return numeratorComboBoxModel;
	}
	
	/**
	 * This method returns the currently selected numerator object.
	 * @return The numerator object
	 */
	public synchronized JIT3Algorithm getSelectedNumerator()
	{
		return selectedNumerator;
	}
	
	/**
	 * This method sets the currently selected numerator object.
	 * @param newSelectedNumerator The new numerator object
	 */
	private void setSelectedNumerator(JIT3Algorithm newSelectedNumerator)
	{
		selectedNumerator = newSelectedNumerator;
	}
	
	/**
	 * This method returns the currently selected denominator object.
	 * @return The denominator object
	 */
	public synchronized JIT3Algorithm getSelectedDenominator()
	{
		return selectedDenominator;
	}
	
	/**
	 * This method sets the currently selected denominator object.
	 * @param newSelectedDenominator The new denominator object
	 */
	private void setSelectedDenominator(JIT3Algorithm newSelectedDenominator)
	{
		selectedDenominator = newSelectedDenominator;
	}
}
