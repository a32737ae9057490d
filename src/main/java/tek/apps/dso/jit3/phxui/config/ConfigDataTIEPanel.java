/*
 * Builds the Swing panel that picks how the reference clock frequency of the current TIE
 * measurement is set: computed from the first acquisition, computed on every acquisition, or a
 * custom value in Hz. The toggle buttons write a method string straight to the current
 * measurement, and setup() reads the method and value back, selects the matching button and
 * enables the value input only for the custom method. Changes from the value input's model, the
 * measurement's FilterArb and the advanced guidance dialog all arrive at propertyChange, which
 * hands them to processPropertyChange on the event dispatch thread. That method updates the
 * measurement or the controls and rebuilds a text summary of frequency, filter and source settings
 * into column 2 of the measurement's row in the shared active measurement table. Child components
 * are created lazily by their getters, and the no-argument constructor needs jbInit to add them
 * before initialize wires listeners and groups the buttons.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.interfaces.DataTIEParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.AdvancedGuidanceDialog;
import tek.apps.dso.jit3.swing.util.JIT3BluePushButton;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class ConfigDataTIEPanel extends JPanel implements PropertyChangeListener
{
    private TekToggleButton ivjAutoEveryButton = null;
    private TekToggleButton ivjAutoFirstButton = null;
    private TekLabelledPanel ivjMethodPanel = null;
    /**
     * Holds the three frequency-method buttons so that selecting one, by click or by
     * setSelected(true), clears the other two.
     */
    private ButtonGroup radioGroup2 = new ButtonGroup();
    private JPanel ivjHorzLine11 = null;
    private TekToggleButton ivjUserButton = null;
    private IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private TekLabelledNumericInput ivjUserInput = null;
    /**
     * Static, so every instance of this panel shares one table model, fetched once by
     * getTableModel.
     */
    private static ActiveMeasTableModel mTableModel = null;
    private JIT3BluePushButton advancedPushButton = new JIT3BluePushButton();
    
    /**
     * Set by setup(), so processPropertyChange and any listener callback it serves rely on setup
     * having run first. Its FilterArb is the one this panel is registered on.
     */
    private JIT3Algorithm currentAlgorithm = null;

	/**
	 * Routes each button's action to its connEtoC wrapper by comparing the event source by
	 * identity with the lazily created buttons.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener
	{

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            if (e.getSource() == ConfigDataTIEPanel.this.getAutoEveryButton()) 
                connEtoC1(e);
            if (e.getSource() == ConfigDataTIEPanel.this.getAutoFirstButton()) 
                connEtoC2(e);
            if (e.getSource() == ConfigDataTIEPanel.this.getUserButton()) 
                connEtoC3(e);
        }
    }
    
    public ConfigDataTIEPanel()
     {
        super();
        jbInit();
        initialize();
    }

    /**
     * Unlike the no-argument constructor, this and the next two constructors build no child
     * components and register no listeners.
     */
    public ConfigDataTIEPanel(LayoutManager layout)
    {
        super(layout);
    }

    public ConfigDataTIEPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    public ConfigDataTIEPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    /**
     * The string written here must match exactly the ones compared in setup and
     * processPropertyChange, or no button is reselected. A current measurement that is not
     * DataTIEParametersInterface throws a ClassCastException, which is printed and otherwise
     * ignored.
     */
    private void autoEveryButton_ActionPerformed(ActionEvent event)
    {
        try
        {
            ((DataTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement()).setFreqMethod("Autocalc Every Acq");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void autoFirstButton_ActionPerformed(ActionEvent event)
    {
    	try
        {
            ((DataTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement()).setFreqMethod("Autocalc First Acq");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each connEtoC wrapper catches any Throwable from its handler and prints it, so a failing
     * handler never propagates into the Swing event dispatch.
     */
    private void connEtoC1(ActionEvent e)
    {
	    try
	    {
            autoEveryButton_ActionPerformed(e);
        }
        catch(Throwable ivjExc)
        {
        	handleException(ivjExc);
        }
    }

    private void connEtoC2(ActionEvent e)
    {
	    try
	    {
            autoFirstButton_ActionPerformed(e);
        }
        catch(Throwable ivjExc)
        {
        	handleException(ivjExc);
        }
    }

    private void connEtoC3(ActionEvent e)
    {
	    try
	    {
            userButton_ActionPerformed(e);
        }
        catch(Throwable ivjExc)
        {
        	handleException(ivjExc);
        }
    }

    private TekToggleButton getAutoEveryButton()
    {
        if(ivjAutoEveryButton == null)
        {
            try
            {
                ivjAutoEveryButton = new TekToggleButton();
                ivjAutoEveryButton.setName("AutoEveryButton");
                ivjAutoEveryButton.setText("Autocalc");
                ivjAutoEveryButton.setBounds(12, 71, 64, 30);
                // The two-argument setText call runs after the single-string one, so it decides
                // the final label.
                ivjAutoEveryButton.setText("Autocalc"," Every Acq");
            }
            catch (Throwable ivjExc)
            {
    	        handleException(ivjExc);
            }
        }
        return ivjAutoEveryButton;
    }

    private TekToggleButton getAutoFirstButton()
    {
        if(ivjAutoFirstButton == null)
        {
            try
            {
                ivjAutoFirstButton = new TekToggleButton();
                ivjAutoFirstButton.setName("AutoFirstButton");
                ivjAutoFirstButton.setText("Autocalc 1st Acq");
                ivjAutoFirstButton.setBounds(12, 24, 64, 30);
                ivjAutoFirstButton.setText("Autocalc", "1st Acq");
            }
            catch (Throwable ivjExc)
            {
    	        handleException(ivjExc);
            }
        }
        return ivjAutoFirstButton;
    }

    private javax.swing.JPanel getHorzLine11()
    {
        if(ivjHorzLine11 == null)
        {
            try
            {
                ivjHorzLine11 = new javax.swing.JPanel();
                ivjHorzLine11.setName("HorzLine11");
                ivjHorzLine11.setBorder(new javax.swing.border.EtchedBorder());
		    ivjHorzLine11.setLayout(null);
                ivjHorzLine11.setBackground(java.awt.Color.white);
                ivjHorzLine11.setBounds(77, 129, 32, 1);
            }
            catch (Throwable ivjExc)
            {
    	        handleException(ivjExc);
            }
        }
        return ivjHorzLine11;
    }

    private TekLabelledPanel getMethodPanel()
    {
        if(ivjMethodPanel == null)
        {
            try
            {
                ivjMethodPanel = new TekLabelledPanel();
                ivjMethodPanel.setName("MethodPanel");
		    ivjMethodPanel.setLayout(null);
                // The field is assigned before the add calls, so the nested getMethodPanel() calls
                // return this same instance instead of recursing into the null branch.
                ivjMethodPanel.setBounds(7, -2, 217, 156);
                ivjMethodPanel.setTitle("Ref Clock Frequency " );
                getMethodPanel().add(getUserButton(), getUserButton().getName());
                getMethodPanel().add(getAutoFirstButton(), getAutoFirstButton().getName());
                getMethodPanel().add(getAutoEveryButton(), getAutoEveryButton().getName());
                getMethodPanel().add(getHorzLine11(), getHorzLine11().getName());
                getMethodPanel().add(getUserInput(), getUserInput().getName());
            }
	        catch (Throwable ivjExc)
            {
    	        handleException(ivjExc);
            }
        }
        return ivjMethodPanel;
    }
    
    private ActiveMeasTableModel getTableModel()
    {
        if(mTableModel == null )
        {
            try
            {
                // Any failure is printed and leaves mTableModel null, so the next call tries
                // again.
                mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
            }
	        catch (Throwable ivjExc)
            {
    	        handleException(ivjExc);
            }
        }
        return mTableModel;
    }

    private TekToggleButton getUserButton()
    {
        if(ivjUserButton == null)
        {
            try
            {
                ivjUserButton = new TekToggleButton();
                ivjUserButton.setName("UserButton");
                ivjUserButton.setText("Custom");
                ivjUserButton.setBounds(12, 114, 64, 30);
            }
	        catch (Throwable ivjExc)
            {
    	        handleException(ivjExc);
            }
        }
        return ivjUserButton;
    }

    private void handleException(Throwable exception)
    { 
        // Prints the stack trace to System.out; callers carry on after a failure, leaving any
        // half-built component in place.
        exception.printStackTrace(System.out);
    }

    private void initConnections() throws Exception
    {
        getAutoEveryButton().addActionListener(ivjEventHandler);
        getAutoFirstButton().addActionListener(ivjEventHandler);
        getUserButton().addActionListener(ivjEventHandler);
        // Registers on the singleton dialog, so its property changes reach this panel's
        // propertyChange just as FilterArb and input-model changes do.
        AdvancedGuidanceDialog.getInstance().addPropertyChangeListener(this);
    }

    private void jbInit()
    {
	    try
        {
            setName("ConfigDataTIEPanel");
            setAutoscrolls(false);
	        // Null layout: every child is placed only by its absolute setBounds, within a fixed
	        // 335 by 158 area.
	        setLayout(null);
            setSize(new Dimension(335, 158));
            setPreferredSize(new Dimension(335, 158));
            add(getMethodPanel(), getMethodPanel().getName());
            
            advancedPushButton.setBounds(new Rectangle(266, 126, 64, 25));
            advancedPushButton.setText("Advanced");
            advancedPushButton.setName("ConfigDataTIEAdvancedButton");
            advancedPushButton.addActionListener(new java.awt.event.ActionListener() {
    		    public void actionPerformed(java.awt.event.ActionEvent e) {
	    	        advancedPushButton_actionPerformed(e);
   		     }
   		 });
            this.add(advancedPushButton , null);
            
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Runs after jbInit, so the getters return the components already added; the XGA remapping
     * then overrides the VGA bounds they were given.
     */
    private void initialize()
    {
        try 
        {
        	initConnections();
            
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                mapToXGA();            
            }
            radioGroup2.add(getAutoEveryButton());
            radioGroup2.add(getAutoFirstButton());
            radioGroup2.add(getUserButton());

        }
	    catch (Throwable ivjExc)
        {
    	    handleException(ivjExc);
        }
    }
    
    /**
     * Shows the panel alone in a 500 by 250 frame with the Phoenix look and feel, exiting the
     * process when the window closes.
     */
    public static void main(String[] args)
    {
	    try
        {
    	    UIManager.getLookAndFeel();
    	    UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new javax.swing.JFrame();
            ConfigDataTIEPanel aConfigDataTIEPanel;
            aConfigDataTIEPanel = new ConfigDataTIEPanel();
            frame.setContentPane(aConfigDataTIEPanel);
            frame.setSize(500, 250);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.setVisible(true);
        }
	    catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    
    public void propertyChange(final PropertyChangeEvent pce)
    {
        try
        {
            // Null events are dropped without any work.
            if (null != pce)
            {
                if (SwingUtilities.isEventDispatchThread())
                {
                    processPropertyChange(pce);
                }
                else
                {
                    // Events from other threads are queued to the event dispatch thread, because
                    // processPropertyChange changes Swing components and the table model.
                    // Thread.yield afterwards only gives other threads a chance to run; it does
                    // not wait for the queued task.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            processPropertyChange(pce);
                        }
                    });
                    Thread.yield();
                }
            }
        }
        catch (Exception e)
        {
            System.out.println(this.getClass().getName() + ".propertyChange:");
            handleException(e);
        }
    }
    
    /**
     * This method is public so it can be called from anywhere within this package
     * and from outside to trigger this panel to setup itself on the config dialog.
     */
    public void setup()
    {
        try
        {
            //not expecting property change so remove for a moment
            Object x = null;
            // Detaching from the previous algorithm's FilterArb first keeps the panel registered
            // on at most one FilterArb at a time.
            if (null != currentAlgorithm)
            {
                currentAlgorithm.getFilterArb().removePropertyChangeListener(this);
            }
            currentAlgorithm = JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

            currentAlgorithm.getFilterArb().addPropertyChangeListener(this);

            // The cast happens after the listener is registered, so a measurement that is not a
            // TIE-parameters type is still listened to even though the ClassCastException below is
            // ignored.
            DataTIEParametersInterface dataAlgo = (DataTIEParametersInterface)currentAlgorithm;
            // A method string matching none of the three values leaves the button selection and
            // input enablement unchanged.
            if (dataAlgo.getFreqMethod().equals("Autocalc First Acq"))
            {
                this.getAutoFirstButton().setSelected(true);
                this.getUserInput().setEnabled(false);
            }
            else if (dataAlgo.getFreqMethod().equals("Autocalc Every Acq"))
            {
                this.getAutoEveryButton().setSelected(true);
                this.getUserInput().setEnabled(false);
            }
            else if (dataAlgo.getFreqMethod().equals("User Specified"))
            {
                this.getUserButton().setSelected(true);
                this.getUserInput().setEnabled(true);
            }
            
            // Loads the stored custom frequency even when an autocalc method is selected, so the
            // disabled input still shows the last custom value.
            this.getUserInput().getModel().setValue(dataAlgo.getUserFreq());
            
        }
        catch (ClassCastException cce)
        {
             //ignored
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private void userButton_ActionPerformed(ActionEvent event)
    {
        try
        {
            ((DataTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement()).setFreqMethod("User Specified");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Finds the active table row whose measurement ID plus source text equals the algorithm's key,
     * returning the first match or -1. Only the first getCurrentMeasCount rows are checked.
     */
    private int getMeasRow(JIT3Algorithm algo)
    {
        String key = JIT3Measurement.getKey(algo);
        String meas = "";
        String source = "";
        int row = -1;

        for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++)
        {
            meas = KeyConverter.getIDForMeasString((String)getTableModel().getValueAt(i,0));
            source = (String)getTableModel().getValueAt(i,1);

            // Commas are delimiters and not returned, so a two-part source such as "A,B" becomes
            // "AB". A source with one token, or with three or more such as "A,B,C", keeps only its
            // first token, "A".
            StringTokenizer tok = new StringTokenizer(source, ",", false);
            if (tok.countTokens() == 2)
            {
                String token1 = tok.nextToken();
                String token2 = tok.nextToken();
                source = token1 + token2;
            }
            else
            {
                source = tok.nextToken();
            }
            // For example, measurement ID "M" with source "A,B" matches only when the key is
            // "MAB".
            if ((meas + source).equals(key))
            {
                row = i;
                break;
            }
        }
        return row;
    }

    private TekLabelledNumericInput getUserInput()
    {
        if(ivjUserInput == null)
        {
            try
            {
                ivjUserInput = new TekLabelledNumericInput();
                ivjUserInput.setName("UserInput");
                ivjUserInput.setBounds(109, 102, 101, 46);
                ivjUserInput.setTitle("Value");
                // The numeric model accepts 1 Hz up to 5,000,000,000 Hz in steps of 1 Hz and
                // starts at 100,000,000 Hz.
                ivjUserInput.setDesiredMPKnob(1);
                
                KnobControllerModel model = new KnobControllerModel();
                model.setUnits("Hz");
                model.setResolution(1);
                model.setMinimumValue(1);
                model.setMaximumValue(5000000000D);
                model.setValue(100000000);
                
                ivjUserInput.setModel(model);
                // The panel listens to the model, so each value change is written back to the
                // measurement by processPropertyChange through setUserFreq.
                ivjUserInput.getModel().addPropertyChangeListener(this);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjUserInput;
    }

    /** this method scales VGA screens capabilities to XGA.
     * it is called when running on an XGA display
     */
    private void mapToXGA()
    {
        try
        {
            // Passes each component's VGA size or bounds to the shared mapper, which applies the
            // XGA-scaled result to that component.
            DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
            mapper.mapSizeVGAToXGA(this,335,158);
            mapper.mapPreferredSizeVGAToXGA(this,335,158);
            mapper.mapBoundsVGAToXGA(this.getAutoEveryButton(),12,69,64,30);
            mapper.mapBoundsVGAToXGA(this.getAutoFirstButton(),12,24,64,30);
            mapper.mapBoundsVGAToXGA(this.getHorzLine11(),77,129,32,1);
            mapper.mapBoundsVGAToXGA(this.getMethodPanel(),7,-2,217,156);
            mapper.mapBoundsVGAToXGA(this.getUserButton(),12,114,64,30);
            mapper.mapBoundsVGAToXGA(this.getUserInput(),109,102,101,46);
            mapper.mapBoundsVGAToXGA(this.advancedPushButton, 264, 128, 64, 25);
        }
        catch (Exception e)
        {
            System.out.println(this.getClass().getName() + ".mapToXGA:");
            handleException(e);
        }
    }
    
    private void processPropertyChange(PropertyChangeEvent pce)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            System.out.println(     this.getClass().getName() + 
                                    ".propertyChange called from thread \n\t" +
                                    Thread.currentThread().getName() +
                                    ", please FIX me!");
        }
        String colval = "";

        // These casts assume the current algorithm implements both the TIE-parameters and
        // data-measurement interfaces; a failure here is caught by propertyChange only when this
        // runs directly rather than through invokeLater.
        DataTIEParametersInterface algo = (DataTIEParametersInterface)currentAlgorithm;
        FilterArb arb = currentAlgorithm.getFilterArb();
        SourceInputData aDMint = ((DataMeasurementInterface)currentAlgorithm).getSourceData();
        NumberToScientificFormatter fmt  = new NumberToScientificFormatter();
        
        // Only a "value" change from this panel's own input model is taken as a user edit, so
        // same-named events from the FilterArb or the dialog are not written back as a frequency.
        if (pce.getPropertyName().equals("value") && pce.getSource() == getUserInput().getModel())
        {
            algo.setUserFreq(((Double)pce.getNewValue()).doubleValue());
       	
        }
        // Reflects an incoming frequency in the input. The new value must be a Double, or the cast
        // throws.
        if (pce.getPropertyName().equals("cTIEFreq"))
        {
            double myDouble = ((Double)pce.getNewValue()).doubleValue();
            getUserInput().getModel().setValue(myDouble); 
        }
        // Mirrors a method change into the buttons, with the same rules as setup(): only the
        // custom method enables the value input.
        if (pce.getPropertyName().equals("cTIEFreqMethod"))
        {
            if (pce.getNewValue().equals("Autocalc First Acq"))
            {
                this.getAutoFirstButton().setSelected(true);
                this.getUserInput().setEnabled(false);
            }
            else if (pce.getNewValue().equals("Autocalc Every Acq"))
            {
                this.getAutoEveryButton().setSelected(true);
                this.getUserInput().setEnabled(false);
            }
            else if (pce.getNewValue().equals("User Specified"))
            {
                this.getUserButton().setSelected(true);
                this.getUserInput().setEnabled(true);
            }
        }
        // The summary is rebuilt after every handled event, whatever its name. It is written only
        // to rows 0 to 5; a row of -1 (no match) or 6 and above leaves the table unchanged.
        int measRow = getMeasRow(currentAlgorithm);
        if (measRow > -1 && measRow <6)
        {
            StringBuffer strbuf = new StringBuffer();
            // For a custom method the text reads "Frequency Method : User Specified , Value : "
            // followed by the formatted frequency and "Hz"; otherwise only the method name is
            // shown.
            if (algo.getFreqMethod().equals("User Specified"))
            {
                strbuf.append("Frequency Method : "+algo.getFreqMethod()+" , Value : "+fmt.stringForValue(algo.getUserFreq())+"Hz");
            }
            else
            {
                strbuf.append("Frequency Method : "+algo.getFreqMethod());
            }
            // Filter details appear only when the filter is on, and each stage only when its order
            // is nonzero; the settling time is added whenever the filter is on.
            if (arb.isFilterOn())
            {
                if (arb.getLowpassOrder() != 0)
                {
                    strbuf.append(", Lowpass order : "+arb.getLowpassOrder());
                    strbuf.append(", Lowpass break frequency : "+fmt.stringForValue(arb.getLowpassCutoffFrequency())+"Hz");
                }
                if (arb.getHighpassOrder() != 0)
                {
                    strbuf.append(", Highpass order : "+arb.getHighpassOrder());
                    strbuf.append(", Highpass break frequency : "+fmt.stringForValue(arb.getHighpassCutoffFrequency())+"Hz");
                }
                strbuf.append(", Settling time : "+fmt.stringForValue(arb.getTransientPeriod())+"s");
            }

            if (aDMint.isUseNominalPeriod())
            {
                // The bit rate is the inverse of the nominal period; for example, a period of
                // 4e-10 s gives 2.5e9 b/s.
                strbuf.append(", Nominal bit rate : "+fmt.stringForValue((1.0d/aDMint.getNominalPeriod()))+"b/s");
            }
            if (aDMint.isUsePattern())
            {
                strbuf.append(", Known data pattern : "+aDMint.getPatternFilename());
            }                

            colval = strbuf.toString();
            // Column 2 of the matched row holds the summary text.
            getTableModel().setValueAt(colval, measRow, 2);
        }
        
        // Lays out and repaints the panel after any button or input change made above.
        validate();
        repaint();
    }
    
    //opens the advanced guidance dialog
    private void advancedPushButton_actionPerformed(ActionEvent e)
    {
        AdvancedGuidanceDialog dlg = null;
        // The dialog is a singleton, and updateState runs before show so it opens with current
        // settings.
        dlg = AdvancedGuidanceDialog.getInstance();
        dlg.updateState();
        dlg.show();
    }
}
