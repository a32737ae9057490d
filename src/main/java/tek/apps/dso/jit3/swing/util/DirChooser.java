package tek.apps.dso.jit3.swing.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

//Is a dialog that file chooser helps us to choose a file.
class DirChooser extends JFileChooser implements PropertyChangeListener
{
    private TextField tf;
    private Label l1;
    private Panel p1, p2;
    public final static byte OPENORSAVE = 10;
    public final static byte CANCEL = 20;
    /**
     * Static, so one flag is shared by every DirChooser; the constructor and every property change
     * reset it to CANCEL, and showDialog sets it from the button that closed the dialog.
     */
    public static byte buttonClicked = CANCEL;

    public DirChooser()
    {
        initialize();
        buttonClicked = CANCEL;
    }

    public int showDialog(Component parent, String approveButtonText)
    {
        int option = super.showDialog(parent, approveButtonText);
        buttonClicked = (option == APPROVE_OPTION) ? OPENORSAVE : CANCEL;
        return option;
    }

    public void initialize()
    {
        p1 = new Panel(new GridLayout(1, 1));
        p2 = new Panel(new GridLayout(1, 1));

        l1 = new Label("Absolute Directory Path ", Label.LEFT);
        p1.add(l1);

        tf = new TextField(15);
        tf.setEnabled(false);
        // The field is read-only and shows the chooser's current directory; propertyChange keeps
        // it in step.
        tf.setText(getCurrentDirectory().getAbsolutePath());
        p2.add(tf);
        add(p1, BorderLayout.SOUTH);
        p1.add(p2);
        addPropertyChangeListener(this);
    }

    /**
     * This method gets called when a bound property is changed.
     * 
     * @param evt
     *            A PropertyChangeEvent object describing the event source and
     *            the property that has changed.
     */
    public void propertyChange(final PropertyChangeEvent evt)
    {
        
        if(!SwingUtilities.isEventDispatchThread())
        {
            System.out.println(this.getClass().getName()+".propertyChange called from thread \n\t" + Thread.currentThread().getName()+", please FIX me!");
        }
          
        
        
      // Reset before the checks so the flag reflects only the latest event; only a selected-file
      // change raises it to OPENORSAVE.
      buttonClicked = CANCEL;
        if (evt.getPropertyName().equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY))
        {
            // The path is cut just before its first "..", and then taken to its parent, so
            // "C:\data\sub\.." becomes "C:\data".
            // Moving there fires this handler again, and the else branch then runs.
            if (this.getCurrentDirectory().getAbsolutePath().endsWith(".."))
            {
                String temp = this.getCurrentDirectory().getAbsolutePath().substring(0, this.getCurrentDirectory().getAbsolutePath().indexOf(".."));
                if (new File(temp).getParent() != null)
                    temp = new File(temp).getParent();
                tf.setText(temp);
                this.setCurrentDirectory(new File(temp));
            }
            else
                tf.setText(this.getCurrentDirectory().toString());
        }
        else if (evt.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
        {
            buttonClicked = OPENORSAVE;
        }

    }

}
