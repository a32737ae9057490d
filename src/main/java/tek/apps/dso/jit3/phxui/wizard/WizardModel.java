package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkDataParametersInterface;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.SkewParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.algo.TIEAndDataMeasurement;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.util.swing.SwingWorker;

/**
 * The model for the JIT3 measurement wizard.
 */
public class WizardModel {

   /**
    * A single model is shared by all wizard panels. Its values persist from one wizard run to the
    * next until they are overwritten.
    */
   private static WizardModel instance = null;

   // Wizard category panel properties
   private String category = null;

   // Wizard measurement panel properties
   private String measurementName = null;

   // Wizard input panel properties
   private String source1 = null;
   private String source2 = null;

   // Wizard ch ch properties
   private String edge1 = null;
   private String edge2 = null;

   // Wizard measurement range panel properties
   private double minMeasRange = 0.0;
   /**
    * The default general range runs from 0 to 1.0e-8. Skew and setup/hold measurements both take
    * their limits from this pair.
    */
   private double maxMeasRange = 1.0e-8;

   /**
    * The skew range defaults to a symmetric window around zero, while the general range starts at
    * zero. Skew setup below reads the general range, not this one.
    */
   private double minSkewMeasRange = -1.0e-8;
   private double maxSkewMeasRange = 1.0e-8;

   // Wizard RJDJ panel properties
   private boolean rjDj = false;
   private String dataPattern = null;
   private int patternLength = 2;

   // Wizard start auto set panel properties
   private String autosetSourceScales = null;
   private String autosetSourceRefLevel = null;

   // Wizard plot selection panel properties
   private boolean timeTrend = false;
   private boolean spectrum = false;
   private boolean histogram = false;

   // Various class variables
   private String plotType;

   private String measAndSrcInput;

   /**
    * The singleton constructor
    */
   private WizardModel() {
      super();
      // Initialization errors are only printed, so getInstance always returns a model, possibly
      // with defaults unset.
      try {
         jbInit();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * protect class from multiple instancing
    *
    * @return WizardModel object
    */
   public static synchronized WizardModel getInstance() {
      // Synchronized, so concurrent first calls still create only one model.
      if (null == instance) {
         instance = new WizardModel();
      }
      return instance;
   }

   /**
    * Initialize the model properties.
    */
   private void jbInit() throws Exception {
      try {
         initializeWizardModelProperties();
      } catch (Exception ex) {
         System.out.println(this.getClass().getName() + ".jbInit(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * Sends the field defaults through the setters. Because the source setters ignore null, source1
    * and source2 are still null after this runs.
    */
   private void initializeWizardModelProperties() {

      // Wizard category panel properties
      setCategoryProperty(category);

      // Wizard measurement panel properties
      setMeasurementNameProperty(measurementName);

      // Wizard input panel properties
      setSource1Property(source1);
      setSource2Property(source2);

      // Wizard ChCh propoerties
      setEdge1Property(edge1);
      setEdge2Property(edge2);

      // Wizard measurement range panel properties
      setMinMeasRangeProperty(minMeasRange);
      setMaxMeasRangeProperty(maxMeasRange);

      setMinSkewMeasRangeProperty(minSkewMeasRange);
      setMaxSkewMeasRangeProperty(maxSkewMeasRange);

      // Wizard RJDJ panel properties
      setRjDjProperty(rjDj);
      setDataPatternProperty(dataPattern);
      setPatternLengthProperty(patternLength);

      // Wizard start auto set panel properties
      setAutosetSourceScalesProperty(autosetSourceScales);
      setAutosetSourceRefLevelProperty(autosetSourceRefLevel);

      //Wizard plot selection panel properties
      setTimeTrendProperty(timeTrend);
      setSpectrumProperty(spectrum);
      setHistogramProperty(histogram);

   }

   /**
    * Takes the model elements and pushes them into the JIT3 core model.
    *
    */
   public void updateJitterModelAndSequence() {
      // Order matters: the measurement is made current first, because the make*Meas helpers cast
      // whatever is current. Plots come next, then the worker starts, then the dialog closes. The
      // helpers catch their own exceptions, so a failed helper does not stop the later steps. An
      // exception thrown directly in this block skips everything after it, including dismissing
      // the wizard.
      try {

         String jit3MeasurementName = getMeasurementNameProperty();
         String jit3SelectedSource1 = convertWizSource(getSource1Property());
         String jit3SelectedSource2 =
            usesSource2() ? convertWizSource(getSource2Property()) : null;

         // Set meas to currentMeas within dialog
         if (("CP" == jit3MeasurementName)
            || ("DP" == jit3MeasurementName)) {
            setupJIt3MeasAndSrcModels(
               jit3MeasurementName,
               jit3SelectedSource1,
               jit3SelectedSource2);
         } else if ("DTIE" == jit3MeasurementName) {
            setupJIt3MeasAndSrcModels(
               jit3MeasurementName,
               jit3SelectedSource1,
               jit3SelectedSource2);
            makeDataTieMeas();
         } else if ("TIE" == jit3MeasurementName) {
            setupJIt3MeasAndSrcModels(
               jit3MeasurementName,
               jit3SelectedSource1,
               jit3SelectedSource2);
            // Must run after setupJIt3MeasAndSrcModels so that the cast inside sees the TIE
            // measurement.
            makeClockTieMeas();
         } else if (("SU" == jit3MeasurementName)
            || ("HOLD" == jit3MeasurementName)) {
            setupJIt3MeasAndSrcModels(
               jit3MeasurementName,
               jit3SelectedSource1,
               jit3SelectedSource2);
            makeSetupAndHoldMeas();
         } else if ("SKEW" == jit3MeasurementName) {
            setupJIt3MeasAndSrcModels(
               jit3MeasurementName,
               jit3SelectedSource1,
               jit3SelectedSource2);
            makeSkewMeas();
         } else { System.out.println(this.getClass().getName()
            + ".updateJit3ModelAndSequence(): "
            + "Error: Unknown measurement"
            + System.getProperty("line.separator"));
         }

         // display plots
         if ((isHistogramProperty() == true)
            || (isTimeTrendProperty() == true)
            || (isSpectrumProperty() == true)) {

            //turn off all currently enabled plots!
            JIT3App.getApplication().getPlotsSelectInterface().deactivateAllPlot();

            // turn on selected plots
            diplaySelectedPlots();
         }

         // Run autosets and the sequencer in a worker thread
         startWizardThread().start();
         // Gives the worker thread a chance to begin before the dialog is dismissed. Yielding does
         // not guarantee that it has started.
         Thread.yield();

         // Dismiss Dialog
         WizardMasterDialog.getInstance().exitWizard();

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".updateJitterModelAndSequence(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private void setupJIt3MeasAndSrcModels(
      String jit3MeasurementName,
      String jit3SelectedSource1,
      String jit3SelectedSource2) {
      try {

         // Set meas & src
         JIT3App
            .getApplication()
            .getMeasurementSelector()
            .clearAllSelectedMeasurements();
         JIT3App.getApplication().getMeasurement().selectMeasurementNamed(
            jit3MeasurementName,
            jit3SelectedSource1,
            jit3SelectedSource2);
         JIT3App.getApplication().getMeasurement().setCurrentMeasurement(
            jit3MeasurementName,
            jit3SelectedSource1,
            jit3SelectedSource2);

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setupJIt3MeasAndSrcModels(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private void makeDataTieMeas() {
      try {

         // The cast assumes the current measurement was just set up as a TIEAndDataMeasurement. If
         // it is not, the ClassCastException is logged and no RJDJ parameters change.
         RJDJInterface rjDjParmsInterface =
            ((TIEAndDataMeasurement) (JIT3App
               .getApplication()
               .getMeasurement()
               .getCurrentMeasurement()))
               .getFieldRjDjInterface();

         // Set RJDJParameters
         if (isRjDjProperty() == true) {

            rjDjParmsInterface.setAnalysisMode(true);

            // Only the exact value "Arbitrary" selects the arbitrary-pattern method. Any other
            // value, including null, uses spectrum analysis with the stored pattern length, which
            // starts at 2.
            if ("Arbitrary".equals(
               getDataPatternProperty())) {
               rjDjParmsInterface.setAnalysisMethod(
                  "arbitraryPattern");
            } else {
               rjDjParmsInterface.setAnalysisMethod(
                  "spectrumAnalysis");
               int patternLength = getPatternLengthProperty();
               rjDjParmsInterface.setPatternLength(patternLength);
            }

         } else {
            rjDjParmsInterface.setAnalysisMode(false);
         }

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".makeDataTieMeas(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private void makeSkewMeas() {
      try {
         // The current measurement must implement SkewParametersInterface. Otherwise the cast
         // fails, the exception is logged and the edges and range stay as they were.
         SkewParametersInterface skewParmDialog =
            ((SkewParametersInterface) (JIT3App
               .getApplication()
               .getMeasurement()
               .getCurrentMeasurement()));
         skewParmDialog.setFromEdge(getEdge1Property());
         skewParmDialog.setToEdge(getEdge2Property());
         // Uses the general measurement range, not the skew range
         skewParmDialog.setUpperRange(getMaxMeasRangeProperty());
         skewParmDialog.setLowerRange(getMinMeasRangeProperty());

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".makeSkewMeas(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private void makeSetupAndHoldMeas() {
      try {
         // The current measurement must implement ClkDataParametersInterface. Edge1 is used as the
         // clock edge and edge2 as the data edge.
         ClkDataParametersInterface clkDataParmDialog =
            ((ClkDataParametersInterface) (JIT3App
               .getApplication()
               .getMeasurement()
               .getCurrentMeasurement()));

         clkDataParmDialog.setClockEdge(getEdge1Property());
         clkDataParmDialog.setDataEdge(getEdge2Property());
         clkDataParmDialog.setUpperRange(getMaxMeasRangeProperty());
         clkDataParmDialog.setLowerRange(getMinMeasRangeProperty());

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".makeSetupAndHoldMeas(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private void makeClockTieMeas() {
      try {

         RJDJInterface rjDjParmsInterface =
            ((TIEAndDataMeasurement) (JIT3App
               .getApplication()
               .getMeasurement()
               .getCurrentMeasurement()))
               .getFieldRjDjInterface();

         // Clock TIE always uses the spectrum analysis method
         if (isRjDjProperty() == true) {

            // The data-pattern choice and pattern length are not applied for clock TIE.
            rjDjParmsInterface.setAnalysisMode(true);
            rjDjParmsInterface.setAnalysisMethod(
               "spectrumAnalysis");
         } else {
            rjDjParmsInterface.setAnalysisMode(false);
         }
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".makeClockTieMeas(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private void diplaySelectedPlots() {
      try {

         JIT3Algorithm currentMeas =
            JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

         // The plot key depends on which category radio button is selected. If none of the three
         // is selected, measAndSrcInput keeps the value from the previous run, or null on the
         // first run.
         if (WizardMasterPanel
            .getInstance()
            .getWizardMeasCategoryPanel()
            .getDataJRadioButton()
            .isSelected()
            || WizardMasterPanel
               .getInstance()
               .getWizardMeasCategoryPanel()
               .getClockJRadioButton()
               .isSelected()) {
            // Single-source key: the measurement name followed by the short source name. For
            // example, if getName() returns "TIE" and source1 is "Ref2", the key is "TIER2".
            measAndSrcInput =
               currentMeas.getName()
                  + convertWizSource(getSource1Property());

         } else if (
            WizardMasterPanel
               .getInstance()
               .getWizardMeasCategoryPanel()
               .getChChJRadioButton()
               .isSelected()) {
            // Two-source key: the name followed by both short source names. For example, "SKEW"
            // with Ch1 and Math3 gives "SKEWCh1M3".
            measAndSrcInput =
               currentMeas.getName()
                  + convertWizSource(getSource1Property())
                  + convertWizSource(getSource2Property());
         }

         // Histogram
         if (isHistogramProperty() == true) {
            // plotType is overwritten on each activation, so after this method it holds the last
            // type turned on.
            plotType = "Histogram";
            JIT3App
               .getApplication()
               .getPlotsSelectInterface()
               .activatePlot(plotType, measAndSrcInput);
         }
         // Spectrum
         if (isSpectrumProperty() == true) {
            plotType = "Spectrum";
            JIT3App
               .getApplication()
               .getPlotsSelectInterface()
               .activatePlot(plotType, measAndSrcInput);
         }
         // Time Trend
         if (isTimeTrendProperty() == true) {
            plotType = "Time Trend";
            JIT3App
               .getApplication()
               .getPlotsSelectInterface()
               .activatePlot(plotType, measAndSrcInput);
         }

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".diplaySelectedPlots(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   private SwingWorker startWizardThread() {

      // Returns a worker that runs the wizard in the background
      return new SwingWorker() {

         // Set to false if the scale autoset fails
         boolean soFarSoGood = true;

         // If the scale autoset is requested and reports failure, nothing else runs: menus stay
         // enabled, ref levels are untouched and the sequencer is not started. Only the exact
         // string "Yes" turns on the autoset; null or "yes" skip it.
         public Object construct() {

            // Turn on the blinking message bnox
            StatusPanel.getStatusBar().startStatusBlink(" Wizard Running");

            // Autoset the scales if requested
            if ("Yes".equals(
               getAutosetSourceScalesProperty())) {
               // autosetScopeVertHorizAll's boolean result decides whether the run continues.
               soFarSoGood =
                  JIT3App
                     .getApplication()
                     .getSourceInput()
                     .autosetScopeVertHorizAll(true, true, true);
            }

            // Start the sequencer
            if (soFarSoGood == true) {

               // Disable Main Panel Menus
               Jit3MasterPanel.getJit3MasterPanel().disableMenus();
               Jit3MasterPanel.getJit3MasterPanel().setDisableMenusFlag(true);

               // Autoset the ref lecvels if requested
               handleRefLevelAutosets();

               // single seq run
               JIT3App
                  .getApplication()
                  .getSequencer()
                  .setSequencingMode("Single");

               // Start seq
               JIT3App.getApplication().getSequencer().startSequencing();
            }
            return null;
         }

         // The cursor and the status blink are reset on both success and failure. The failure
         // message appears only when the scale autoset returned false.
         public void finished() {
            if (soFarSoGood == false) {
               popUpMsg(
                  "Wizard",
                  "Run process did not complete.  Autoset failed.");
            }

            // reset cursor to default
            Jit3MasterPanel.getJit3MasterPanel().setCursor(
               Cursor.getDefaultCursor());

            // Turn off Status  Panel Blinker
            StatusPanel.getStatusBar().stopStatusBlink();
         }

      };
   }

   // Package scope so the wizard worker can call it
   final void handleRefLevelAutosets() {

      try {

         // With "Yes", every source's ref levels are autoset first, and then autoset is flagged on
         // for the wizard sources. Any other value, including null, only turns the flag off for
         // those sources.
         if ("Yes".equals(
            getAutosetSourceRefLevelProperty())) {
            // autoset all, then enable for the selected sources
            JIT3App.getApplication().getSourceInput().refLevelAutosetAll();
            JIT3App.getApplication().getSourceInput().setRefLevelAutoset(
               convertWizSource(getSource1Property()),
               true);
            // Source2 is null only if it was never set, because setSource2Property ignores null.
            // After any two-source run it keeps its old value, so it is only switched here for a
            // two-source measurement.
            if (null != getSource2Property() && usesSource2()) {
               JIT3App.getApplication().getSourceInput().setRefLevelAutoset(
                  convertWizSource(getSource2Property()),
                  true);
            }
         } else {
            // unset both sources
            JIT3App.getApplication().getSourceInput().setRefLevelAutoset(
               convertWizSource(getSource1Property()),
               false);
            if (null != getSource2Property() && usesSource2()) {
               JIT3App.getApplication().getSourceInput().setRefLevelAutoset(
                  convertWizSource(getSource2Property()),
                  false);
            }
         }
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".handleSourceAndRefLevelAutosets(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }

   }

   /**
    * read only ; Wizard control panel autoset source property
    */
   protected String getAutosetSourceScalesProperty() {
      return autosetSourceScales;
   }

   /**
    * read only ; Wizard control panel ref level property
    */
   protected String getAutosetSourceRefLevelProperty() {
      return autosetSourceRefLevel;
   }

   /**
    * read only ; Wizard control panel categroy property
    */
   protected String getCategoryProperty() {
      return category;
   }

   /**
    * read only ; Wizard control panel dataPattern property
    */
   protected String getDataPatternProperty() {
      return dataPattern;
   }

   /**
    * read only ; Wizard control panel edge1 property
    */
   protected String getEdge1Property() {
      return edge1;
   }

   /**
    * read only ; Wizard control panel edge2 property
    */
   protected String getEdge2Property() {
      return edge2;
   }

   /**
    * read only ; Wizard control panel histogram property
    */
   protected boolean isHistogramProperty() {
      return histogram;
   }

   /**
    * read only ; Wizard control panel skewMinMeasRange property
    */
   protected double getMinSkewMeasRangeProperty() {
      return minSkewMeasRange;
   }

   /**
    * read only ; Wizard control panel skewMaxMeasRange property
    */
   protected double getMaxSkewMeasRangeProperty() {
      return maxSkewMeasRange;
   }

   /**
    * read only ; Wizard control panel minMeasRange property
    */
   protected double getMinMeasRangeProperty() {
      return minMeasRange;
   }

   /**
    * read only ; Wizard control panel maxMeasRange property
    */
   protected double getMaxMeasRangeProperty() {
      return maxMeasRange;
   }

   /**
    * read only ; Wizard control panel measurementName property
    */
   protected String getMeasurementNameProperty() {
      return measurementName;
   }

   /**
    * read only ; Wizard control panel rjDj property
    */
   protected boolean isRjDjProperty() {
      return rjDj;
   }

   /**
    * read only ; Wizard control panel source1 property
    */
   protected String getSource1Property() {
      return source1;
   }

   /**
    * read only ; Wizard control panel source2 property
    */
   protected String getSource2Property() {
      return source2;
   }
   /**
    * read only ; Wizard control panel patternLength property
    */
   protected int getPatternLengthProperty() {
      return patternLength;
   }
   /**
    * read only ; Wizard control panel timeTrend property
    */
   protected boolean isTimeTrendProperty() {
      return timeTrend;
   }
   /**
    * read only ; Wizard control panel spectrum property
    */
   protected boolean isSpectrumProperty() {
      return spectrum;
   }

   /**
    * read/write ; Wizard control panel category property
    */
   protected void setCategoryProperty(String aCategory) {
      try {
         category = aCategory;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setCategoryProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel source1 property
    */
   protected void setSource1Property(String aSource1) {
      try {
         // A null argument is ignored, so once a source is set it can never be cleared back to
         // null through this setter. A source2 chosen in an earlier Ch-Ch run therefore stays in
         // the model for later single-source runs.
         if (null != aSource1) {
            source1 = aSource1;
         }

      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setSource1Property(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel source2 property
    */
   protected void setSource2Property(String aSource2) {
      try {
         if (null != aSource2) {
            source2 = aSource2;
         }
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setSource2Property(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel edge1 property
    */
   protected void setEdge1Property(String aEdge1) {
      try {
         edge1 = aEdge1;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setEdge1Property(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel edge2 property
    */
   protected void setEdge2Property(String aEdge2) {
      try {
         edge2 = aEdge2;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setEdge2Property(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel minSkewMeasRange property
    */
   protected void setMinSkewMeasRangeProperty(double aMinSkewMeasRange) {
      try {
         minSkewMeasRange = aMinSkewMeasRange;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setMinSkewMeasRangeProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel maxSkewMeasRange property
    */
   protected void setMaxSkewMeasRangeProperty(double aMaxSkewMeasRange) {
      try {
         maxSkewMeasRange = aMaxSkewMeasRange;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setMaxMSkewMeasRangeProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel minMeasRange property
    */
   protected void setMinMeasRangeProperty(double aMinMeasRange) {
      try {
         minMeasRange = aMinMeasRange;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setMinMeasRangeProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel maxMeasRange property
    */
   protected void setMaxMeasRangeProperty(double aMaxMeasRange) {
      try {
         maxMeasRange = aMaxMeasRange;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setMaxMeasRangeProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel measurementName property
    */
   protected void setMeasurementNameProperty(String aOutputList) {
      try {
         measurementName = aOutputList;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setMeasurementNameProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel rjDj property
    */
   protected void setRjDjProperty(boolean aRjDj) {
      try {
         rjDj = aRjDj;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setRjDjProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel dataPattern property
    */
   protected void setDataPatternProperty(String aDataPattern) {
      try {
         dataPattern = aDataPattern;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setDataPatternProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel patternLength property
    */
   protected void setPatternLengthProperty(int aPatterLength) {
      try {
         patternLength = aPatterLength;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setPatternLengthProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }
   /**
    * read/write ; Wizard control panel autoset sources property
    */
   protected void setAutosetSourceScalesProperty(String anAutosetSource) {
      try {
         autosetSourceScales = anAutosetSource;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setAutosetSourceScalesProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel autoset ref level property
    */
   protected void setAutosetSourceRefLevelProperty(
      String anAutosetSourceRefLevel) {
      try {
         autosetSourceRefLevel = anAutosetSourceRefLevel;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setAutosetSourceRefLevelProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel histogram property
    */
   protected void setHistogramProperty(boolean aHistogram) {
      try {
         histogram = aHistogram;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setHistogramProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel time trend property
    */
   protected void setTimeTrendProperty(boolean aTimeTrend) {
      try {
         timeTrend = aTimeTrend;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setTimeTrendProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /**
    * read/write ; Wizard control panel spectrum property
    */
   protected void setSpectrumProperty(boolean aSpectrum) {
      try {
         spectrum = aSpectrum;
      } catch (Exception ex) {
         System.out.println(this.getClass().getName()
            + ".setSpectrumProperty(): "
            + System.getProperty("line.separator") + ex.getMessage());
         handleException(ex);
      }
   }

   /** True when the selected measurement takes a second source. */
   private boolean usesSource2() {
      String name = getMeasurementNameProperty();
      return "SU".equals(name) || "HOLD".equals(name) || "SKEW".equals(name);
   }

   /**
    * Maps wizard source labels to the short names used by the core. Ch1 to Ch4 pass through
    * unchanged, RefN becomes RN and MathN becomes MN, so "Math2" gives "M2". Null input returns
    * null without a message. An unknown label is logged and also returns null.
    */
   private String convertWizSource(String source) {
      String converted = null;

      if (null != source) {
         try {
            if (source.equals("Ch1")) {
               converted = "Ch1";
            } else if (source.equals("Ch2")) {
               converted = "Ch2";
            } else if (source.equals("Ch3")) {
               converted = "Ch3";
            } else if (source.equals("Ch4")) {
               converted = "Ch4";
            } else if (source.equals("Ref1")) {
               converted = "R1";
            } else if (source.equals("Ref2")) {
               converted = "R2";
            } else if (source.equals("Ref3")) {
               converted = "R3";
            } else if (source.equals("Ref4")) {
               converted = "R4";
            } else if (source.equals("Math1")) {
               converted = "M1";
            } else if (source.equals("Math2")) {
               converted = "M2";
            } else if (source.equals("Math3")) {
               converted = "M3";
            } else if (source.equals("Math4")) {
               converted = "M4";
            } else {
               System.out.println(
                  this.getClass().getName()
                     + ".convertWizSource(): Error! "
                     + source
                     + ", is an unknown source."
                     + System.getProperty("line.separator"));
            }
         } catch (Exception ex) {
            System.out.println(this.getClass().getName()
            + ".convertWizSource(): "
            + System.getProperty("line.separator"));
            handleException(ex);
         }
      }
      return converted;
   }

   /**
    * Method provided for debuggin purposes to print out model properties.
    */
   public void outputModelProperties() {
      System.out.println("*** FOR *** DEBUGING *** ONLY ***");
      System.out.println("\t Category (Data/Clock/Ch-Ch) = " +
         getCategoryProperty());
      System.out.println("\t Measurement (CP/DP/DTIE/TIE/Setup/Hold/Skew) = " +
         getMeasurementNameProperty());
      System.out.println("\t Source1 (Ch1-4/Ref1-4/Math1-4) = " +
         getSource1Property());
      System.out.println("\t Source2 (Ch1-4/Ref1-4/Math1-4) = " +
         getSource2Property());
      System.out.println("\t Ch Ch Edge1 (Rise/Fall/Both) = " +
         getEdge1Property());
      System.out.println("\t Ch Ch Edge2 (Rise/Fall/Both/Same/Opposite) = " +
         getEdge2Property());
      System.out.println("\t Min Range Value(?) = " + minMeasRange);
      System.out.println("\t Max Range Value(?) = " + maxMeasRange);
      System.out.println("\t Min Skew Range Value(?) = " + minSkewMeasRange);
      System.out.println("\t Max Skew Range Value(?) = " + maxSkewMeasRange);
      System.out.println("\t\t RjDj (true/false) = " + rjDj);
      System.out.println("\t\t Data Pattern (Arbitrary/Repeating )= " +
         dataPattern);
      System.out.println("\t\t Pattern Length (2-100,40 default) = " +
         patternLength);
      System.out.println("Autoset Source Scales (yes/no) = " +
         autosetSourceScales);
      System.out.println("Autoset Source Ref Level (yes/no) = " +
         autosetSourceRefLevel);
      System.out.println("Time Trend (true/false) = " + timeTrend);
      System.out.println("Spectrum (true/false) = " + spectrum);
      System.out.println("Histogram (true/false) = " + histogram);
      System.out.println("*** END *** DEBUGING *** ONLY ***");
   }

   /**
    * Handles all exceptions by dumping to stderr
    *
    * @param t the exception
    */
   private void handleException(Throwable t) {
      // All handled exceptions end up here: they are printed and never rethrown, so callers carry
      // on.
      t.printStackTrace();
   }

   /** Shows a message box, from a worker thread when not on the event thread. */
   final void popUpMsg(String title, String message) {

      // Off the event thread, the box is shown by a JIT2MsgBoxWorker so the caller does not block.
      // On the event thread it is constructed directly.
      try {
         // check to see if we are running in a background thread.
         if (SwingUtilities.isEventDispatchThread() == false) {
            // Bring up the dialog in its own thread since blocks event thread.
            new JIT2MsgBoxWorker(message, title).start();
            Thread.yield();
         } else {
            new JIT2MsgBox(message, title);
         }

      } catch (Exception ex) {
         // If the message box cannot be shown, the title and text still reach stderr.
         System.err.println(ex.getMessage());
         System.err.println(title);
         System.err.println(message);
      }

   }

}
