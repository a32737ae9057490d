/*
 * Dialog for choosing one of four reference slots and exporting the current plot's data into it.
 * On OK, it asks the vertical system proxy whether the chosen reference is already in selected
 * state. If so, it asks before overwriting. It then calls the plot's exportToRef on a SwingWorker,
 * with a wait cursor on the master panel, and disposes the dialog at once. The plot must be
 * supplied through the constructor or setPlot before OK is pressed, because exportDataToRef
 * dereferences it. On XVGA displays the VGA baseline sizes are rescaled.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.plots.Plot;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.SwingWorker;

public class ExportDataRefSelectDialog
    extends JDialog
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private TekLabelledComboBox refLabelledComboBox = new TekLabelledComboBox();
    private TekPushButton okPushButton = new TekPushButton();
    private TekPushButton cancelPushButton = new TekPushButton();

    /**
     * The combo model is built from this array, and OK indexes the array with the combo's selected
     * index, so combo position i always maps to REF_NAME_ARRAY[i].
     */
    private static final String[] REF_NAME_ARRAY = {"Ref1", "Ref2", "Ref3", "Ref4"};

    private Plot plot = null;

    /**
     * Leaves plot null; main uses this form.
     */
    public ExportDataRefSelectDialog()
        throws HeadlessException
    {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ExportDataRefSelectDialog(Plot srcPlot)
        throws HeadlessException
    {
        try {
            // The plot is stored before the components are built, though jbInit itself does not
            // read it.
            setPlot(srcPlot);
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the dialog on its own under the Phoenix look and feel, with no plot set, and disposes
     * it when closed.
     */
    public static void main(String[] args)
        throws HeadlessException
    {
        try {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            final ExportDataRefSelectDialog refSelectDialog = new ExportDataRefSelectDialog();
            refSelectDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            refSelectDialog.show();

        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        } catch (HeadlessException e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        setTitle("Export to Reference");
        getContentPane().setLayout(gridBagLayout1);
        // 320x240 is the VGA baseline that mapToXGA later rescales with the same numbers.
        setSize(new Dimension(320, 240));

        // Reference Label Combo Box setup
        refLabelledComboBox.setTitle("Reference");
        refLabelledComboBox.setName("refLabelledComboBox");
        refLabelledComboBox.getComboBox().setModel(new DefaultComboBoxModel<>(REF_NAME_ARRAY));

        // Setup the OK Push button
        okPushButton.setText("OK");
        okPushButton.setName("okPushButton");
        okPushButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okPushButton_actionPerformed(e);
            }
        });

        // Setup the Cancel push button
        cancelPushButton.setText("Cancel");
        cancelPushButton.setName("cancelPushButton");
        cancelPushButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelPushButton_actionPerformed(e);
            }
        });

        // Row 0 holds the combo spanning both columns; row 1 holds OK and Cancel side by side,
        // each with 4-pixel insets.
        getContentPane().add(refLabelledComboBox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        getContentPane().add(okPushButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        getContentPane().add(cancelPushButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

        // Runs last, so the mapper resizes components that are already configured and added.
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) mapToXGA();
    }

    private void okPushButton_actionPerformed(ActionEvent e)
    {
        final String finalSelectedRefName;
        // Is the reference selected?
        final VerticalSystemInterface vsi_proxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();
        // With the four names loaded, selected index 2 gives "Ref3".
        finalSelectedRefName = REF_NAME_ARRAY[refLabelledComboBox.getComboBox().getSelectedIndex()];
        boolean exportdata = true;
        // Only the string "1" triggers the overwrite prompt; any other answer, including null,
        // exports without asking.
        if ("1".equals(vsi_proxy.getSelectedStateForWaveform(finalSelectedRefName)))
        {
            exportdata = false;

            // Cancelling or closing the prompt leaves exportdata false, so nothing is exported and
            // the dialog stays open.
            if (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(this
                , "Do you want to overwrite " + finalSelectedRefName + "?"
                , "Save to Ref", JOptionPane.OK_CANCEL_OPTION))
                exportdata = true;
        }

        if (exportdata)
        {
            // The export runs in construct, off the event thread, after the wait cursor is set;
            // finished restores the default cursor.
            new SwingWorker() {

                public Object construct()
                {
                    Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    exportDataToRef(finalSelectedRefName);
                    return new Boolean(true);
                }

                public void finished()
                {
                    Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
                }
            }.start();
            // Disposes without waiting for the worker; the worker still holds the dialog and the
            // captured reference name.
            dispose();
        }
    }

    private void cancelPushButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * Package-private and final; the worker in okPushButton_actionPerformed calls it with the
     * chosen name.
     */
    final void exportDataToRef(String refName)
    {
        getPlot().exportToRef(refName);
    }

    public Plot getPlot()
    {
        return plot;
    }

    public void setPlot(Plot srcPlot)
    {
        this.plot = srcPlot;
    }

    /**
     * The dialog size repeats the 320x240 from jbInit. Each component gets equal preferred,
     * minimum and maximum sizes, which fixes its mapped size.
     */
    private void mapToXGA()
    {
        DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
        mapper.mapSizeVGAToXGA(this, 320, 240);

        mapper.mapPreferredSizeVGAToXGA(okPushButton,       47, 30);
        mapper.mapMinimumSizeVGAToXGA(okPushButton,         47, 30);
        mapper.mapMaximumSizeVGAToXGA(okPushButton,         47, 30);

        mapper.mapPreferredSizeVGAToXGA(cancelPushButton,   47, 30);
        mapper.mapMinimumSizeVGAToXGA(cancelPushButton,     47, 30);
        mapper.mapMaximumSizeVGAToXGA(cancelPushButton,     47, 30);

        mapper.mapPreferredSizeVGAToXGA(refLabelledComboBox, 94, 47);
        mapper.mapMinimumSizeVGAToXGA(refLabelledComboBox,   94, 47);
        mapper.mapMaximumSizeVGAToXGA(refLabelledComboBox,   94, 47);
    }

}
