package tek.apps.dso.jit3.phxui.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.phxui.wizard.util.ChRefSrcSelectorComboBox;
import tek.swing.support.TekLabelledPanelNoSpace;

/**
 * Wizard step that picks the two Ch-Ch sources, labelled Clock/Data for Setup and Hold or From/To
 * for Skew. Back and Next stay disabled while both selectors hold the same source.
 */
public class WizardMeasSourceChChPanel extends TekLabelledPanelNoSpace implements
	WizardBackAndNextPanelInterface,
	java.awt.event.ItemListener
{
  private GridBagLayout thisGridBagLayout = new GridBagLayout();
  private javax.swing.JLabel topSrcLabel = null;
  private javax.swing.JLabel bottomSrcLabel = null;
  private javax.swing.JLabel spacerLabel = null;

  private ChRefSrcSelectorComboBox topSourceSelectorComboBox = null;

  private ChRefSrcSelectorComboBox bottomSourceSelectorComboBox = null;
  private String sourceSelected = null;
  /** Supplemental panel to traverse when the next button is fired. */
  private WizardBackAndNextPanelInterface nextPanel = null;
  /** Supplemental panel to traverse when the back button is fired. */
  private WizardBackAndNextPanelInterface backPanel = null;
  private StringBuffer stepSelection = new StringBuffer();
  private boolean skipBackStepFlag = false;
  private boolean skipNextStepFlag = false;


  public WizardMeasSourceChChPanel()
  {
    super();
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      // A failure in jbInit still yields a constructed panel. Some components may then be absent.
      handleException(e);
    }
  }


/**
 * Standalone launch of this panel in a frame under the Phoenix look and feel.
 */
public static void main(String[] args)
  {
  try
  {
    javax.swing.UIManager.getLookAndFeel();
    javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
        WizardMeasSourceChChPanel aWizardMeasSourceChChPanel = new WizardMeasSourceChChPanel();
        aWizardMeasSourceChChPanel.setSize(new java.awt.Dimension(200, 340));
    javax.swing.JFrame aFrame = new javax.swing.JFrame();
        aFrame.setContentPane(aWizardMeasSourceChChPanel);
    aFrame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
    if (tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay())
    {
      aFrame.setSize(new java.awt.Dimension(320, 442));
    }
    // pack() sizes the frame from the preferred sizes, which follow any XGA mapping.
    aFrame.pack();
    aFrame.show();
  }
  catch (Throwable exception)
  {
    exception.printStackTrace(System.out);
  }
}
/**
  * Initializes this panel's contents.
  */
  private void jbInit() throws java.lang.Exception
  {
  try
  {
  selectChChSourceTitledBorder = new javax.swing.border.TitledBorder("");
    this.setLayout(thisGridBagLayout);
    setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    setMinimumSize(new java.awt.Dimension(200, 340));
    setPreferredSize(new java.awt.Dimension(200, 340));
    setToolTipText("");
    setTitle("3. Select Ch-Ch Source");
    // Rows are 0, 1, 2, 3, 5. GridBagLayout gives empty row 4 no height, so the bottom label sits
    // directly above its combo box. Row 2 holds the spacer between the two pairs.
    this.add(getBottomSrcLabel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(4, 4, 4, 4), 0, 0));
    this.add(getSpacerLabel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(1, 1, 1, 1), 0, 0));
    this.add(getTopSrcLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(4, 4, 4, 4), 0, 0));
    this.add(getTopSourceSelectorComboBox(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(4, 4, 4, 4), 0, 0));
    this.add(getBottomSourceSelectorComboBox(), new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(4, 4, 4, 4), 0, 0));
    // XGA mapping runs after every component is added. The getters it calls then return the
    // configured instances rather than building new ones.
    if (tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay())
    {
      mapToXGA();
    }

  }
  catch (java.lang.Exception e)
  {
    System.out.println(getClass().getName() + ".jbInit(): " + System.getProperty("line.separator") +
        e.getMessage());
    handleException(e);
  }
}

  private javax.swing.border.TitledBorder selectChChSourceTitledBorder;

  private javax.swing.JLabel getSpacerLabel()
  {
    try
    {
      // Components are built once on first access. Later calls return the same instance.
      if (null == spacerLabel)
      {
        spacerLabel = new javax.swing.JLabel();
        spacerLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        spacerLabel.setMinimumSize(new java.awt.Dimension(78, 17));
        spacerLabel.setPreferredSize(new java.awt.Dimension(78, 17));
        // 0 is SwingConstants.CENTER for both alignment and text position.
        spacerLabel.setHorizontalAlignment(0);
        spacerLabel.setHorizontalTextPosition(0);
        spacerLabel.setEnabled(false);
      }
    }
    catch (java.lang.Exception e)
    {
      System.out.println(getClass().getName() + ".getSpacerLabel: " + System.getProperty("line.separator") +
          e.getMessage());
      handleException(e);
    }
    return spacerLabel;
  }
  private javax.swing.JLabel getBottomSrcLabel()
  {
    try
    {
      if (null == bottomSrcLabel)
      {
        bottomSrcLabel = new javax.swing.JLabel();
        // Style 1 is Font.BOLD.
        bottomSrcLabel.setFont(new java.awt.Font("Dialog", 1, 12));
        bottomSrcLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        bottomSrcLabel.setMinimumSize(new java.awt.Dimension(78, 17));
        bottomSrcLabel.setPreferredSize(new java.awt.Dimension(78, 17));
        bottomSrcLabel.setHorizontalAlignment(0);
        bottomSrcLabel.setHorizontalTextPosition(0);
        bottomSrcLabel.setText("Data Source");
        bottomSrcLabel.setEnabled(true);
      }
    }
    catch (java.lang.Exception e)
    {
      System.out.println(getClass().getName() + ".getBottomSrcLabel: " + System.getProperty("line.separator") +
          e.getMessage());
      handleException(e);
    }
    return bottomSrcLabel;
  }
  private javax.swing.JLabel getTopSrcLabel()
  {
    try
    {
      if (null == topSrcLabel)
      {
        topSrcLabel = new javax.swing.JLabel();
        topSrcLabel.setFont(new java.awt.Font("Dialog", 1, 12));
        topSrcLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        topSrcLabel.setMinimumSize(new java.awt.Dimension(78, 17));
        topSrcLabel.setPreferredSize(new java.awt.Dimension(78, 17));
        topSrcLabel.setHorizontalAlignment(0);
        topSrcLabel.setHorizontalTextPosition(0);
        topSrcLabel.setText("Clock Source");
        topSrcLabel.setEnabled(true);
      }
    }
    catch (java.lang.Exception e)
    {
      System.out.println(getClass().getName() + ".getTopSrcLabel: " + System.getProperty("line.separator") +
          e.getMessage());
      handleException(e);
    }
    return topSrcLabel;
  }
  /**
   * This method initializes topSourceSelectorComboBox
   *
   * @return ChRefSrcSelectorComboBox
   */
  protected ChRefSrcSelectorComboBox getTopSourceSelectorComboBox()
  {
    try
    {
      if (null == topSourceSelectorComboBox)
      {
        topSourceSelectorComboBox = new ChRefSrcSelectorComboBox();
        topSourceSelectorComboBox.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // These VGA sizes are repeated in mapToXGA. Change both together.
        topSourceSelectorComboBox.setMinimumSize(new java.awt.Dimension(94, 47));
        topSourceSelectorComboBox.setPreferredSize(new java.awt.Dimension(94, 47));
        topSourceSelectorComboBox.setEnabled(true);
      }
    }
    catch (Exception e)
    {
      System.out.println(getClass().getName() + ".getTopSourceSelectorComboBox: " +
          System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
    return topSourceSelectorComboBox;
  }

  /**
   * This method initializes bottomSourceSelectorComboBox
   *
   * @return ChRefSrcSelectorComboBox
   */
  protected ChRefSrcSelectorComboBox getBottomSourceSelectorComboBox()
  {
    try
    {
      if (null == bottomSourceSelectorComboBox)
      {
        bottomSourceSelectorComboBox = new ChRefSrcSelectorComboBox();
        bottomSourceSelectorComboBox.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        bottomSourceSelectorComboBox.setMinimumSize(new java.awt.Dimension(94, 47));
        bottomSourceSelectorComboBox.setPreferredSize(new java.awt.Dimension(94, 47));
        bottomSourceSelectorComboBox.setEnabled(true);
        // Only the bottom selector gets a default index, which keeps the two selectors from
        // starting on the same item. restoreLocalSettings later sets "Ch1" and "Ch2" by name.
        bottomSourceSelectorComboBox.getComboBox().setSelectedIndex(2);
      }
    }
    catch (java.lang.Exception e)
    {
      System.out.println(getClass().getName() + ".getBottomSourceSelectorComboBox: " +
          System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
    return(bottomSourceSelectorComboBox);
  }
/** Reacts to ItemStateChanged messages from the source selector lists. */
  public void itemStateChanged(java.awt.event.ItemEvent event)
  {
  // Both selections are read on every item event. A DESELECTED event changes nothing, so the
  // buttons reflect the pair left after the SELECTED event. A null selection throws inside the try
  // below and is only printed.
  String topsrc=(String)getTopSourceSelectorComboBox().getComboBox().getSelectedItem();
  String bottomsrc=(String)getBottomSourceSelectorComboBox().getComboBox().getSelectedItem();

  try
  {
    if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    {
      // Disable the navigation buttons while both sources are the same,
      // re-enable them otherwise.
    if(topsrc.equalsIgnoreCase(bottomsrc))
    {
          WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled(false);
          WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled(false);
          // The dialog is posted with invokeLater, so it opens after this listener returns and the
          // buttons are already disabled.
          SwingUtilities.invokeLater(new Runnable(){public void run() {JOptionPane.showMessageDialog(WizardMeasSourceChChPanel.this, "Both the sources are same ", "Repeated Source",JOptionPane.INFORMATION_MESSAGE);}});
          Thread.yield();
    }
    else
    {
    WizardMasterPanel.getInstance().getWizardOperationPanel().getBackButton().setEnabled(true);
    WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().setEnabled(true);
    }
    }
  }
  catch (java.lang.Exception e)
  {
    System.out.println(getClass().getName() + ".itemStateChanged: " + System.getProperty("line.separator") +
        e.getMessage());
    handleException(e);
  }

}
  /**
  * Returns the supplemental panel to traverse when the user presses the
  * Next button; null if not present.
  * @return WizardBackAndNextPanelInterface supplemental panel.
  */
  public WizardBackAndNextPanelInterface getNext()
  {
  return(nextPanel);
}
  /**
  * Returns the supplemental panel to traverse when the user presses the
  * Back button; null if not present.
  * @return WizardBackAndNextPanelInterface supplemental panel.
  */
  public WizardBackAndNextPanelInterface getBack()
  {
  return(backPanel);
}
  /**
  * Gets the selection state of this panel.
  * @return String, the selection state of this panel.
  * @see #setStepSelection
  */
  public String getStepSelection()
  {
  //Update the stepSelection string buffer first so that
  // it contains the latest state.
  updateSelectionAndModelState();
  // The buffer is rebuilt on each call, so the text always matches the current selections.
  return(stepSelection.toString());
}
  /**
  * Deletes our current step selection state.
  * @see #setStepSelection(String)
  */
  private void deleteStepSelection()
  {
  try
  {
    stepSelection.delete(0, stepSelection.length());
  }
  catch (Exception exception)
  {
    System.out.println(getClass().getName() + ".deleteStepSelection(): " + System.getProperty("line.separator") +
        exception.getMessage());
    handleException(exception);
  }
}
  /**
  * Sets the selection state of this panel.
  * @param String, the selection state of this panel.
  * @see #getStepSelection
  */
  private void setStepSelection(String state)
  {
  try
  {
    // Appends rather than replaces. Callers clear with deleteStepSelection first.
    stepSelection.append(state);
  }
  catch (Exception exception)
  {
    System.out.println(getClass().getName() + ".setStepSelection(): " + System.getProperty("line.separator") +
    exception.getMessage());
    handleException(exception);
  }
}
  /**
   * Sets the next panel of this panel to the specified panel.
  * @param the next panel of this panel.
  */
  public void setNext(WizardBackAndNextPanelInterface nextPanel)
  {
  try
  {
    this.nextPanel = nextPanel;
  }
  catch (Exception exception)
  {
    System.out.println(getClass().getName() + ".setNext(): " + System.getProperty("line.separator") +
        exception.getMessage());
    handleException(exception);
  }
}
  /**
   * Sets the back panel of this panel to the specified panel.
  * @param the back panel of this panel.
   */
  public void setBack(WizardBackAndNextPanelInterface backPanel)
  {
  try
  {
    this.backPanel = backPanel;
    //If the method is skew, go to the skew configuration
    //page else, go to Setup and hold configuration page.
    if(WizardMasterPanel.getInstance().getWizardMeasChChPanel().getSkewRadioButton().isSelected())
       this.setNext(WizardMasterPanel.getInstance().getWizardMeasConfigSkewPanel());
    else
      this.setNext(WizardMasterPanel.getInstance().getWizardMeasConfigSetupAndHoldPanel());

  }
  catch (Exception exception)
  {
  System.out.println(getClass().getName() + ".setBack(): " + System.getProperty("line.separator") +
        exception.getMessage());
    handleException(exception);
  }
  return;
}
  /**
  * Returns whether this panel calls for skipping next steps. Always return
  * false.
  * @return boolean, true if and only if parent clients need to skip next
  *         steps.
  */
  public boolean isSkipNextStepFlagSet()
  {
  // No code in this class sets either skip flag, so both getters always return false.
  return(skipNextStepFlag);
}
  /**
  * Returns whether this panel calls for skipping back steps. Always return
  * false.
  * @return boolean, true if and only if parent clients need to skip
  *          back steps.
  */
  public boolean isSkipBackStepFlagSet()
  {
  return(skipBackStepFlag);
}
  /** Restores local default settings when the back button is invoked. */
  public void restoreLocalSettings()
  {
  try
  {
    // Listeners are removed so that setting the defaults fires no item events: no duplicate-source
    // check, no dialog and no button change. Within this class the listener is only attached here,
    // so selections go unchecked until this method has run once.
    getTopSourceSelectorComboBox().getComboBox().removeItemListener(this);
    getBottomSourceSelectorComboBox().getComboBox().removeItemListener(this);

    getTopSourceSelectorComboBox().getComboBox().setSelectedItem("Ch1");
    getBottomSourceSelectorComboBox().getComboBox().setSelectedItem("Ch2");

    // Listeners are added back after the defaults are set. Remove-then-add keeps exactly one
    // registration per combo box, however often this is called.
    getTopSourceSelectorComboBox().getComboBox().addItemListener(this);
    getBottomSourceSelectorComboBox().getComboBox().addItemListener(this);

  }
  catch (Exception exception)
  {
    System.out.println(getClass().getName() + ".restoreLocalSettings(): " +
        System.getProperty("line.separator") + exception.getMessage());
    handleException(exception);
  }
  return;
}


  /** Updates the selection state string buffer and model state. */
  public void updateSelectionAndModelState()
  {
  try
  {
    //Update the selection string buffer.
    String topSource=(String)topSourceSelectorComboBox.getComboBox().getSelectedItem();
    String bottomSource=(String)bottomSourceSelectorComboBox.getComboBox().getSelectedItem();
    // setStepSelection appends, so the buffer is cleared first. Otherwise each call would grow the
    // text, e.g. "Ch1, Ch2Ch1, Ch2".
    deleteStepSelection();
    // The result is "top, bottom", e.g. "Ch1, Ch2".
    setStepSelection(topSource);
    setStepSelection(", "); //append the step delimeter
    setStepSelection(bottomSource);
    // Update the sources in the model.
    WizardModel.getInstance().setSource1Property(topSource);
    WizardModel.getInstance().setSource2Property(bottomSource);
    //Check the Ch and Ref waveforms and check it with the Source selected.
    WizardMasterPanel.getInstance().getWizardAutosetSourceScalesPanel().checkChChSrcForRefWfms();
  }
  catch (Exception exception)
  {
    System.out.println(getClass().getName() + ".updateSelectionState(): " +
                       System.getProperty("line.separator") +
                       exception.getMessage());
    handleException(exception);
  }
  return;
}
  /**
   * update labels.
   *
   * @param newCategory java.lang.String
   */
  public void updateSourceLabels(String newCategory)
  {
  try
  {
    // Setup and Hold get the same labels. An unknown category leaves the labels as they were. A
    // null category throws and is only printed.
    if(newCategory.equals("Setup"))
    {
    getTopSrcLabel().setText("Clock Source");
    getBottomSrcLabel().setText("Data Source");
  }
    else if(newCategory.equals("Hold"))
    {
    getTopSrcLabel().setText("Clock Source");
    getBottomSrcLabel().setText("Data Source");
  }
    else if(newCategory.equals("Skew"))
    {
    getTopSrcLabel().setText("From Source");
    getBottomSrcLabel().setText("To Source");
  }
    else
    {
    System.out.println(getClass().getName() + ".updateSourceLabels(): Error! Unknown selection, " +
        newCategory + ". Expecting Setup, Hold or Skew selection." + System.getProperty("line.separator"));
  }
  }
  catch (Exception exception)
  {
  System.out.println(getClass().getName() + ".updateCategorySelection(): " +
        System.getProperty("line.separator") +
      exception.getMessage());
    handleException(exception);
  }
  return;
}
  /**
  * Handles a caught Exception object.
  * @param Throwable, the Exception object to handle.
  */
  private void handleException(Throwable exception)
  {
  // Every exception in this panel ends here. It is printed and never rethrown, so callers go on
  // with whatever state was reached.
  exception.printStackTrace();
  return;
}
  /** Maps this panel and the components it contains to the XGA display size. */

  private void mapToXGA()
  {
    try
    {
      // Each call scales a VGA base size to XGA. The base numbers must match the sizes set in
      // jbInit and the getters.
      tek.util.swing.DisplaySizeMapper mapper = tek.util.swing.DisplaySizeMapper.getDisplaySizeMapper();

      // Panel
      mapper.mapPreferredSizeVGAToXGA(this, 200, 340);

      // Source labels
      mapper.mapMinimumSizeVGAToXGA(getBottomSrcLabel(), 200, 340);
      mapper.mapMinimumSizeVGAToXGA(getBottomSrcLabel(), 78, 17);
      mapper.mapPreferredSizeVGAToXGA(getBottomSrcLabel(), 78, 17);

      mapper.mapMinimumSizeVGAToXGA(getTopSrcLabel(), 78, 17);
      mapper.mapPreferredSizeVGAToXGA(getTopSrcLabel(), 78, 17);

      // Spacer label
      mapper.mapMinimumSizeVGAToXGA(getSpacerLabel(), 78, 17);
      mapper.mapPreferredSizeVGAToXGA(getSpacerLabel(), 78, 17);

      mapper.mapMinimumSizeVGAToXGA(getTopSourceSelectorComboBox(), 94, 47);
      mapper.mapPreferredSizeVGAToXGA(getTopSourceSelectorComboBox(), 94, 47);

      mapper.mapMinimumSizeVGAToXGA(getBottomSourceSelectorComboBox(), 94, 47);
      mapper.mapPreferredSizeVGAToXGA(getBottomSourceSelectorComboBox(), 94, 47);

    }
    catch (Exception exception)
    {
      System.out.println(getClass().getName() + ".mapToXGA: " +
        System.getProperty("line.separator") + exception.getMessage());
      handleException(exception);
    }
    return;
  }

}
