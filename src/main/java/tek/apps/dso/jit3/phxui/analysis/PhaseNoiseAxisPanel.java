/*
 * A Swing panel with three knob-driven numeric inputs (a baseline, plus lower and upper
 * integration limits in Hz) and a read-only integrated RMS noise field, kept in step with the
 * PhaseNoisePlot of the current axis plot. setup() copies the plot's values into the inputs and
 * then subscribes this panel to the plot. After that, edits to the input models and property
 * events from the plot both arrive at propertyChange, which moves them onto the event dispatch
 * thread and hands them to processPropertyEvent. "value" events write the edited number into the
 * plot, while plot events update the inputs or refresh the noise text.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.plots.PhaseNoisePlot;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekReadOnlyTextField;
import tek.util.NumberToScientificFormatter;

public class PhaseNoiseAxisPanel extends JPanel implements PropertyChangeListener {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel mainPanel = new JPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private TekLabelledPanelNoSpace verticalPanel = new TekLabelledPanelNoSpace();
	private TekLabelledPanelNoSpace noisePanel = new TekLabelledPanelNoSpace();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * Each input is created lazily by its getter. jbInit calls each getter to place the input, and
	 * event handling calls them again so event sources can be compared against the same model
	 * instances.
	 */
	private TekLabelledNumericInput baselineInput = null;
	private TekLabelledNumericInput lowerInput = null;
	private TekLabelledNumericInput upperInput = null;
	/**
	 * Shows "0.0ps" until setup or a "phaseNoiseIntegration" event replaces it with the plot's
	 * formatted integration value.
	 */
	private TekReadOnlyTextField noiseValueLabel = new TekReadOnlyTextField();
	private JLabel noiseJLabel = new JLabel();
	
	/**
	 * main
	 */
	public static void main(String[] argrs)
	{
		try
		{
			// The look and feel is installed before the panel is constructed so its components are
			// created under it.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			PhaseNoiseAxisPanel physicsPanel  = new PhaseNoiseAxisPanel();
			JFrame frame = new JFrame();
			frame.getContentPane().add(physicsPanel);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.show();
			frame.pack();
		}
		catch( UnsupportedLookAndFeelException ulafEx )
		{
			ulafEx.printStackTrace();
		}
		catch( HeadlessException haEx )
		{
			haEx.printStackTrace();
		}
	}
	
	/**
	 * PhaseNoiseAxisPanel constructor.
	 */
	public PhaseNoiseAxisPanel() {
		super();
		try {
			// Any exception from jbInit is only printed, so the constructor still returns,
			// possibly with a partly built layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.setSize(new Dimension(280, 155));
		this.setLayout(gridBagLayout1);
		this.setMinimumSize(new Dimension(275, 145));
		this.setPreferredSize(new Dimension(275, 145));
		mainPanel.setLayout(gridBagLayout2);
		verticalPanel.setTitle("Vertical Position");
		verticalPanel.setLayout(gridBagLayout3);
		noisePanel.setTitle("Integrated Noise");
		noisePanel.setLayout(gridBagLayout4);
		// Maximum, minimum and preferred sizes are all set to the same value so GridBagLayout
		// keeps the field fixed: 120x24 on an XVGA display, 73x18 otherwise.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			this.noiseValueLabel.setMaximumSize(new Dimension(120, 24));
			this.noiseValueLabel.setMinimumSize(new Dimension(120, 24));
			this.noiseValueLabel.setPreferredSize(new Dimension(120, 24));
			
		}
		else
		{
			this.noiseValueLabel.setMaximumSize(new Dimension(73, 18));
			this.noiseValueLabel.setMinimumSize(new Dimension(73, 18));
			this.noiseValueLabel.setPreferredSize(new Dimension(73, 18));
		}
		noiseValueLabel.setText("0.0ps");
		noiseValueLabel.setName("noiseValueLabel");
		noiseJLabel.setText("RMS");
		// mainPanel fills this panel. The vertical panel sits in column 0 with no vertical weight,
		// and the noise panel spans two rows in column 1 and takes all extra height. Inside the
		// noise panel, the limits stack on rows 0 and 1 across both columns, and row 2 pairs the
		// right-aligned value field with its "RMS" label.
		this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
										 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(verticalPanel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
										 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
		verticalPanel.add(getBaselineInput(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
										 ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(noisePanel, new GridBagConstraints(1, 0, 1, 2, 0.5, 1.0
										 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		noisePanel.add(getLowerInput(), new GridBagConstraints(0, 0, 2, 1, 0.0, 0.2
										 ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		noisePanel.add(getUpperInput(), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.2
										 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		noisePanel.add(noiseValueLabel, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.1
										 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 8, 1, 0), 0, 0));
		noisePanel.add(noiseJLabel, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.0
										 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
	}
	
	private TekLabelledNumericInput getLowerInput()
	{
		if( null == lowerInput)
		{
			lowerInput = new TekLabelledNumericInput();
			lowerInput.setTitle("Lower Limit");
			lowerInput.setName("lowerInput");
			lowerInput.setDesiredMPKnob(1);
			KnobControllerModel model= new KnobControllerModel();
			model.setUnits( "Hz" );
			model.setResolution( 1.0 );
			model.setMinimumValue( 0.0 );
			// The range runs from 0 to 10e9 Hz (1.0e10) in steps of 1.0 and starts at 0.
			model.setMaximumValue( 10e9 );
			model.setValue( 0.0 );
			lowerInput.setModel( model );
			// The listener is attached to the model, not the component, which is why
			// processPropertyEvent identifies the edited input by comparing event.getSource() with
			// each getter's getModel().
			lowerInput.getModel().addPropertyChangeListener( this );
		}
		
		return lowerInput;
	}
	
	private TekLabelledNumericInput  getUpperInput()
	{
		if( null == upperInput)
		{
			upperInput = new TekLabelledNumericInput();
			upperInput.setTitle("Upper Limit");
			upperInput.setName("upperInput");
			upperInput.setDesiredMPKnob(1);
			KnobControllerModel model= new KnobControllerModel();
			model.setUnits( "Hz" );
			model.setResolution( 1.0 );
			model.setMinimumValue( 0.0 );
			model.setMaximumValue( 10e9 );
			model.setValue( 0.0 );
			upperInput.setModel( model );
			upperInput.getModel().addPropertyChangeListener( this );
		}
		
		return upperInput;
	}
	
	private TekLabelledNumericInput getBaselineInput()
	{
		if( null == baselineInput)
		{
			baselineInput = new TekLabelledNumericInput();
			baselineInput.setTitle("Baseline");
			baselineInput.setName("baselineInput");
			baselineInput.setDesiredMPKnob(1);
			KnobControllerModel model= new KnobControllerModel();
			model.setUnits( "" );
			model.setResolution( 1.0 );
			// The baseline has no unit string, is limited to -200..0 and starts at -170.
			model.setMinimumValue( -200.0 );
			model.setMaximumValue( 0.0 );
			model.setValue( -170.0 );
			baselineInput.setModel( model );
			baselineInput.getModel().addPropertyChangeListener( this );
		}
		
		return baselineInput;
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		final PropertyChangeEvent thisEvt = event;
		try
		{
			// Null events are ignored.
			if(null != event)
			{
				// Events already on the dispatch thread are handled at once; others are queued
				// with invokeLater, which needs the final copy thisEvt for the anonymous Runnable.
				// Thread.yield is only a scheduling hint and does not wait for the queued work to
				// run.
				if( SwingUtilities.isEventDispatchThread() )
				{
					processPropertyEvent( thisEvt );
				}
				else
				{
					SwingUtilities.invokeLater(
						new Runnable()
						{
							public void run()
							{
								processPropertyEvent( thisEvt );
							}
						}
					);
					Thread.yield();
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	private void processPropertyEvent( PropertyChangeEvent event )
	{
		try
		{
			String propertyName = event.getPropertyName();
			// "value" is fired by the knob models. The new value is cast to Double, and a failed
			// cast or a null plot algorithm is caught below and printed. Edits reach the plot only
			// while the current axis plot's type is "Phase Noise".
			if( propertyName.equals( "value" ))
			{
				PlotData currentAxisPlot = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
				PhaseNoisePlot plotAlgorithm = null;
				if( currentAxisPlot != null )
					if(currentAxisPlot.getPlotType().equals("Phase Noise"))
					{
						plotAlgorithm = (PhaseNoisePlot) currentAxisPlot.getPlotAlgorithm();
						// Send shared changes
						if(event.getSource() == getBaselineInput().getModel())
							plotAlgorithm.setBaselineValue((Double)event.getNewValue());
						else if(event.getSource() == getLowerInput().getModel())
							plotAlgorithm.setLowerLimitValue((Double)event.getNewValue());
						else if(event.getSource() == getUpperInput().getModel())
							plotAlgorithm.setUpperLimitValue((Double)event.getNewValue());
					}
			}
			else if( propertyName.equals( "phaseNoiseIntegration" ))
			{
				// The number shown is read from the plot with getPNIntegration, not taken from the
				// event, then formatted in scientific notation with an "s" suffix appended.
				PlotData currentAxisPlot = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
				PhaseNoisePlot plotAlgorithm = null;
				if( currentAxisPlot != null )
					if(currentAxisPlot.getPlotType().equals("Phase Noise"))
					{
						plotAlgorithm = (PhaseNoisePlot) currentAxisPlot.getPlotAlgorithm();
						double dIntegrationValue =plotAlgorithm.getPNIntegration() ;
						NumberToScientificFormatter formatter = new NumberToScientificFormatter();
						String rmsValueString = formatter.stringForValue(dIntegrationValue);
						noiseValueLabel.setText(rmsValueString+"s");
					}
			}
			else if( propertyName.equals( "baseline" ))
			{
				PlotData currentAxisPlot = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
				PhaseNoisePlot plotAlgorithm = null;
				if( currentAxisPlot != null && currentAxisPlot.getPlotType().equals("Phase Noise"))
				{
					plotAlgorithm = (PhaseNoisePlot) currentAxisPlot.getPlotAlgorithm();
					// Setting the model value fires a "value" event that calls setBaselineValue on
					// the plot. Detaching this panel first means any "baseline" event the plot
					// fires in response does not re-enter this method. The panel is re-attached
					// right after.
					plotAlgorithm.removePropertyChangeListener( this );
					getBaselineInput().getModel().setValue((Double)event.getNewValue());
					plotAlgorithm.addPropertyChangeListener( this );
				}
				else
					getBaselineInput().getModel().setValue((Double)event.getNewValue());
			}
			else if( propertyName.equals( "lowIntergrationFreqLimit" ))
			{
				// Unlike the baseline, the limit inputs are updated without detaching from the
				// plot.
				getLowerInput().getModel().setValue((Double)event.getNewValue());
			}
			else if( propertyName.equals( "upperIntergrationFreqLimit" ))
			{
				getUpperInput().getModel().setValue((Double) event.getNewValue());
			}
			// Runs after every handled event, including property names that match no branch.
			validate();
			repaint();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	*Sets-up the initial UI from the current phase noise plot's values
	*/
	public void setup()
	{
		try
		{
			// Besides filling the inputs from the plot, setup is what subscribes the panel to plot
			// events, so the inputs do not follow the plot until it has been called.
			PlotData currentAxisPlot = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
			synchronized(currentAxisPlot)
			{
				PhaseNoisePlot plotAlgorithm = null;
				if( currentAxisPlot != null )
					if(currentAxisPlot.getPlotType().equals("Phase Noise"))
					{
						plotAlgorithm = (PhaseNoisePlot) currentAxisPlot.getPlotAlgorithm();
						if( currentAxisPlot != null)
						{
							if(currentAxisPlot.getPlotType().equals("Phase Noise"))
							{
								// Each setValue fires a "value" event that writes the same number
								// back to the plot. This happens before the panel subscribes to
								// the plot, so those writes do not echo back here.
								getBaselineInput().getModel().setValue(plotAlgorithm.getBaselineValue());
								getLowerInput().getModel().setValue(plotAlgorithm.getLowerLimitValue());
								getUpperInput().getModel().setValue(plotAlgorithm.getUpperLimitValue());
								double dIntegrationValue =plotAlgorithm.getPNIntegration() ;
								NumberToScientificFormatter formatter = new NumberToScientificFormatter();
								String rmsValueString = formatter.stringForValue(dIntegrationValue);
								noiseValueLabel.setText(rmsValueString+"s");
								// Registered last, so from here on the plot's "baseline", limit
								// and integration events update this panel.
								plotAlgorithm.addPropertyChangeListener( this );
							}
						}
					}
			}
			validate();
			repaint();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
}
