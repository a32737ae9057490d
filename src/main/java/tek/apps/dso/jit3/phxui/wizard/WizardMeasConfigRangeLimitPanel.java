/*
 * Shows a titled wizard step with two numeric inputs for the minimum and maximum of the
 * measurement range, each backed by a knob model in seconds that is limited to -0.5 to 0.5 s.
 * updateSelectionAndModelState, which getStepSelection also runs, rebuilds a summary string from
 * the text shown in both inputs and copies their numeric model values into the shared WizardModel.
 * restoreLocalSettings puts both inputs back to their defaults of 0 s and 10 ns but does not write
 * to WizardModel; the defaults reach the model only on the next summary refresh. Inputs are built
 * lazily and cached by their getters, so every method works on the same two components.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class lets the user enter the measurement range limits. 
 */
public class WizardMeasConfigRangeLimitPanel extends TekLabelledPanelNoSpace{
    
	private GridBagLayout thisGridBagLayout = new GridBagLayout();

    private TekLabelledNumericInput minValueTekLabelledNumericInput = null;
    private TekLabelledNumericInput maxValueTekLabelledNumericInput = null;
    
    /**
     * Holds the range summary; it is cleared before each rebuild so old text never accumulates.
     */
    private StringBuffer stepSelection = new StringBuffer();
    

	/**
	 * Constructor WizardMeasConfigRangeLimitPanel
	 */
	public WizardMeasConfigRangeLimitPanel() {
		// Failures in jbInit are printed rather than thrown, so construction always yields a
		// panel, possibly partly built.
		super();
        
		try{	 
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Standalone preview that shows the panel alone in a frame under the Phoenix look and feel.
     */
    public static void main(String[] args) {
        try{
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            WizardMeasConfigRangeLimitPanel panel = new WizardMeasConfigRangeLimitPanel();
            
            panel.setSize(new Dimension(170,160));
            frame.setContentPane(panel);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
              
            frame.pack();
            frame.show();
        }catch(Throwable e){
            e.printStackTrace(System.out);
        }
    }
    
 
    /**
     * Sets the base size and title and places the min input above the max input; errors are
     * printed and swallowed.
     */
    private void jbInit() throws Exception{
        try{
	        this.setLayout(thisGridBagLayout);
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            this.setMinimumSize(new Dimension(170, 160));
            this.setPreferredSize(new Dimension(170, 160));
            this.setTitle("Range Limits");
            this.setEnabled(true);
            
                
            this.add(
                getMinValueTekLabelledNumericInput(), 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(4, 1, 1, 1), 0, 0));
                
            // Uses gridy 2 while min uses 0; GridBagLayout gives the empty row 1 no height, so the
            // two inputs stack directly, each with a 4-pixel top inset.
            this.add(
                getMaxValueTekLabelledNumericInput(), 
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(4, 1, 1, 1), 0, 0));
            
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".jbInit(): " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }

    /**
     * Lazily builds the max input and its knob model; later calls return the cached instance.
     */
    private TekLabelledNumericInput getMaxValueTekLabelledNumericInput(){
        try{
	        if(null == maxValueTekLabelledNumericInput){
                maxValueTekLabelledNumericInput = new TekLabelledNumericInput();
		        maxValueTekLabelledNumericInput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                maxValueTekLabelledNumericInput.setMinimumSize(new Dimension(140, 58));
                maxValueTekLabelledNumericInput.setPreferredSize(new Dimension(140, 58));
                maxValueTekLabelledNumericInput.setRequestFocusEnabled(false);
				maxValueTekLabelledNumericInput.setTitle("Max. Value");
                maxValueTekLabelledNumericInput.setEnabled(true);
                maxValueTekLabelledNumericInput.setDesiredMPKnob(1);
                
                KnobControllerModel maxValueTekLabelledNumericInputModel = 
                    new KnobControllerModel();
                
                maxValueTekLabelledNumericInputModel.setUnits("s");
                // Values step in units of 1e-11 s, within the -0.5 to 0.5 s bounds set below.
                maxValueTekLabelledNumericInputModel.setResolution(0.00000000001);
                maxValueTekLabelledNumericInputModel.setMinimumValue(-0.500000000000);
                maxValueTekLabelledNumericInputModel.setMaximumValue(0.500000000000);                  
                // The default of 0.00000001 s is 10 ns; restoreLocalSettings must use the same
                // number to keep defaults consistent.
                maxValueTekLabelledNumericInputModel.setValue(.00000001000000);
                maxValueTekLabelledNumericInput.setModel(maxValueTekLabelledNumericInputModel);                
	        }
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".getMaxValueTekLabelledNumericInput: " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
        return maxValueTekLabelledNumericInput;
	}

    /**
     * Lazily builds the min input with the same range, resolution and units as the max input.
     */
    private TekLabelledNumericInput getMinValueTekLabelledNumericInput(){
        try{
	        if(null == minValueTekLabelledNumericInput){
                minValueTekLabelledNumericInput = new TekLabelledNumericInput();
		        minValueTekLabelledNumericInput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                minValueTekLabelledNumericInput.setMinimumSize(new Dimension(140, 58));
                minValueTekLabelledNumericInput.setPreferredSize(new Dimension(140, 58));
                minValueTekLabelledNumericInput.setRequestFocusEnabled(false);
				minValueTekLabelledNumericInput.setTitle("Min. Value");
                minValueTekLabelledNumericInput.setEnabled(true);
                minValueTekLabelledNumericInput.setDesiredMPKnob(1);
                
                
                KnobControllerModel minValueTekLabelledNumericInputModel =
                    new KnobControllerModel();
                
                minValueTekLabelledNumericInputModel.setUnits("s");
                minValueTekLabelledNumericInputModel.setResolution(0.00000000001);
                minValueTekLabelledNumericInputModel.setMinimumValue(-.5);
                minValueTekLabelledNumericInputModel.setMaximumValue(.5);
                
                // The default minimum of 0 s matches the value restoreLocalSettings restores.
                minValueTekLabelledNumericInputModel.setValue(0.0);
                  
                minValueTekLabelledNumericInput.setModel(minValueTekLabelledNumericInputModel);
		        
            }
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".getMinValueTekLabelledNumericInput: " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
        return minValueTekLabelledNumericInput;
	}
    
     /**
     * Method updates the Step Selection and Model settings, if needed 
     */
    public void updateSelectionAndModelState(){
        // Produces text of the form "Min:<min text>, Max:<max text>" from what the input fields
        // display, while the model receives the knobs' numeric values.
        try{
            // Clear it
            this.deleteStepSelection();
            
            //Selection and update model
            this.setStepSelection("Min:");
            this.setStepSelection(getMinValueTekLabelledNumericInput().getTextField().getText());
            this.setStepSelection(", ");//Delimiter
            this.setStepSelection("Max:");
            this.setStepSelection(getMaxValueTekLabelledNumericInput().getTextField().getText());
            
            // Reads values from the knob models rather than parsing the field text, so the model
            // gets full double precision.
            double minMeasRangeValue = getMinValueTekLabelledNumericInput().getModel().getValue();
            double maxMeasRangeValue = getMaxValueTekLabelledNumericInput().getModel().getValue();
            
            WizardModel.getInstance().setMinMeasRangeProperty(minMeasRangeValue);
            WizardModel.getInstance().setMaxMeasRangeProperty(maxMeasRangeValue);
   
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".updateSelectionAndModelState(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }

     /**
      * Empties the buffer in place so the same StringBuffer object is reused.
      */
     private void deleteStepSelection(){
        try{
            stepSelection.delete(0, stepSelection.length());
        }catch(Exception e){
            System.out.println(this.getClass().getName() + 
                ".deleteStepSelection(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }
     
     /**
      * Clears the buffer and resets both knob values; the buffer stays empty until the next
      * updateSelectionAndModelState or getStepSelection call.
      */
     public void restoreLocalSettings(){
         try{
            // Clear the string buffer
            this.deleteStepSelection();

            // Restore defaults
            this.getMaxValueTekLabelledNumericInput().getModel().setValue(.00000001000000);
            this.getMinValueTekLabelledNumericInput().getModel().setValue(0.0);
            
         }catch(Exception e){
            System.out.println(this.getClass().getName() + 
                 ".restoreLocalSettings(): " + 
                 System.getProperty("line.separator") + 
                 e.getMessage());
            handleException(e);
        }
     }
     
     /**
      * Method returns the users Selection(s)
      * @return String
      */
     public String getStepSelection(){
        // Rebuilds the summary and pushes both limits to WizardModel before returning it, so every
        // call also updates the model.
        this.updateSelectionAndModelState();//Start fresh 
        return stepSelection.toString();
     }
     
     
     /**
      * Appends without clearing; updateSelectionAndModelState clears first and then appends five
      * pieces in order.
      */
     private void setStepSelection(String prompt){
        try{
            stepSelection.append(prompt);  
        }catch(Exception e){
            System.out.println(
                    this.getClass().getName() + 
                    ".setStepSelection(): " + 
                    System.getProperty("line.separator") + 
                    e.getMessage());
            handleException(e);
        }
     }
     
    /**
     * Every error path in this class ends here and only prints the stack trace, so no exception
     * propagates to callers.
     */
    private void handleException(Throwable ex) {
        ex.printStackTrace();
    }
    
    /**
      * Method provides mapping this Class from VGA to XGA coordinates.
      */
     private void mapToXGA(){
	try{
            DisplaySizeMapper mapper = 
            DisplaySizeMapper.getDisplaySizeMapper();
        
            mapper.mapMinimumSizeVGAToXGA(this, 170, 160);
            mapper.mapPreferredSizeVGAToXGA(this, 170, 160);

            mapper.mapMinimumSizeVGAToXGA(this.getMinValueTekLabelledNumericInput(), 140, 58);
            mapper.mapPreferredSizeVGAToXGA(this.getMinValueTekLabelledNumericInput(), 140, 58);
            mapper.mapMinimumSizeVGAToXGA(this.getMaxValueTekLabelledNumericInput(), 140, 58);
            mapper.mapPreferredSizeVGAToXGA(this.getMaxValueTekLabelledNumericInput(), 140, 58);

        }catch(Exception e){
            System.out.println(this.getClass().getName() + 
                ".mapToXGA(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            this.handleException(e);
        }
     }
}
