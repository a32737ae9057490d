/*
 * Swing panel that shows and edits the axis settings of the current spectrum plot: a Log/Linear
 * choice and a "Baseline" numeric input for the vertical scale, a Log/Linear choice for the
 * horizontal scale, and a mode combo box. User actions reach updateMode, updateHorzLogLin and
 * updateVertLogLin, which look up the current axis plot each time and write into its SpectrumPlot
 * only when the plot type is "Spectrum". Going the other way, property changes from the baseline
 * input's model and from the spectrum instance pass through propertyChange onto the event thread,
 * where processPropertyEvent mirrors them into the controls. setup() copies the whole plot state
 * into the controls at once. Only the no-argument constructor builds the children, running jbInit
 * before initialize.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Constants;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.plots.SpectrumPlot;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * All children use absolute positions in 275x145 VGA coordinates, and their getters create them
 * lazily on first call.
 */
public class STAxisPanel extends JPanel implements PropertyChangeListener  {
	
    private TekLabelledPanelNoSpace modePanel = null;
    private JComboBox modeComboBox = new JComboBox();
    private TekLabelledPanel horizontalPanel = null;
    /**
     * Horizontal-scale "Linear" button; it shares horizontalGroup with logButton, and choosing it
     * sets the plot's horizontal scalar to "Linear".
     */
    private TekToggleButton linearButton = null;
    /**
     * Each group makes its Log and Linear buttons mutually exclusive, so selecting one deselects
     * the other.
     */
    private ButtonGroup horizontalGroup = new ButtonGroup();
    private ButtonGroup verticalGroup = new ButtonGroup();
    /**
     * Vertical-scale counterpart of linearButton, grouped in verticalGroup with logButton1.
     */
    private TekToggleButton linearButton1 = null;
    private TekLabelledPanel verticalPanel = null;
    private TekToggleButton logButton = null;
    private TekToggleButton logButton1 = null;
    /**
     * Baseline dB input for the vertical axis; the code enables it only while the vertical scale
     * is "Log".
     */
    private TekLabelledNumericInput dbValueVertical = null;

	private class VertLogLinListener implements ActionListener {
		public void actionPerformed( ActionEvent event ) {
			updateVertLogLin( event );
		}
	}

	private class HorzLogLinListener implements ActionListener {
		public void actionPerformed( ActionEvent event ) {
			updateHorzLogLin( event );
		}
	}
		
	private class ModeItemListener implements ItemListener {
		public void itemStateChanged( ItemEvent event ) {
			// A combo box reports the deselected old item as well as the selected new one, so
			// filtering on SELECTED runs updateMode once per change, with the new item.
			if ( ItemEvent.SELECTED == event.getStateChange() ) {
				updateMode( event );
			}
		}
	}
	
	public STAxisPanel() {
		// jbInit must come first because it adds the panels that create the buttons initialize
		// then groups and wires.
		jbInit();
		initialize();
	}

	/**
	 * This and the next two constructors skip jbInit and initialize, leaving the panel empty and
	 * the buttons ungrouped and without listeners.
	 */
	public STAxisPanel( LayoutManager layout ) {
		super( layout );
	}

	public STAxisPanel( LayoutManager layout, boolean isDoubleBuffered ) {
		super( layout, isDoubleBuffered );
	}

	public STAxisPanel( boolean isDoubleBuffered ) {
		super( isDoubleBuffered );
	}

	/**
	 * Lazily builds the horizontal panel; if a step throws, the exception is only printed, and the
	 * caller may get a panel that lacks some buttons.
	 */
	private TekLabelledPanel getHorizontalPanel() {
		if ( horizontalPanel == null ) {
			try {
				horizontalPanel = new TekLabelledPanel();
				horizontalPanel.setName( "HorizontalPanel" );
				horizontalPanel.setLayout( null );
				horizontalPanel.setBounds( 139, 1, 130, 65 );
				horizontalPanel.setTitle( "Horizontal Scale" );
				// Under the null layout the name passed as a constraint has no effect on
				// placement; setBounds alone positions each button.
				horizontalPanel.add( getLogButton(), getLogButton().getName() );
				horizontalPanel.add( getLinearButton(), getLinearButton().getName() );
			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		
		return horizontalPanel;
	}
	
	private TekToggleButton getLinearButton() {
		if ( linearButton == null ) {
			try {
				linearButton = new TekToggleButton();
				linearButton.setName( "LinearButton" );
				linearButton.setText( "Linear" );
				linearButton.setBounds( 70, 24, 47, 30 );
			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		
		return linearButton;
	}
	
	private TekToggleButton getLinearButton1() {
		if ( linearButton1 == null ) {
			try {
				linearButton1 = new TekToggleButton();
				linearButton1.setName( "LinearButton1" );
				linearButton1.setText( "Linear" );
				linearButton1.setBounds( 70, 24, 47, 30 );
			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}

		return linearButton1;
	}
	
	private TekToggleButton getLogButton() {
		if ( logButton == null ) {
			try {
				logButton = new TekToggleButton();
				logButton.setName( "LogButton" );
				logButton.setText( "Log" );
				logButton.setBounds( 14, 24, 47, 30 );
			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}

		return logButton;
	}
	
	private TekToggleButton getLogButton1() {
		if ( logButton1 == null ) {
			try {
				logButton1 = new TekToggleButton();
				logButton1.setName( "LogButton1" );
				logButton1.setText( "Log" );
				logButton1.setBounds( 14, 24, 47, 30 );
			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		
		return logButton1;
	}

	private TekLabelledPanel getVerticalPanel() {
		if ( verticalPanel == null ) {
			try {
				verticalPanel = new TekLabelledPanel();
				verticalPanel.setName( "VerticalPanel" );
				verticalPanel.setLayout( null );
				verticalPanel.setBounds( 4, 1, 130, 134 );
				verticalPanel.setTitle( "Vertical Scale" );
				// verticalPanel is already assigned here, so getVerticalPanel() returns the field
				// without re-entering this block.
				getVerticalPanel().add( getLogButton1(), getLogButton1().getName() );
				getVerticalPanel().add( getLinearButton1(), getLinearButton1().getName() );
				// Creating the baseline input also registers this panel with the current plot, so
				// the application's plot selection must be reachable when the vertical panel is
				// built.
				getVerticalPanel().add( getdbValueVertical(), getdbValueVertical().getName() );
			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		
		return verticalPanel;
	}

	/**
	 * Failures are printed to standard output and otherwise swallowed, so callers continue with
	 * whatever was built.
	 */
	private void handleException( Throwable ex ) {
		ex.printStackTrace( System.out );
	}
	
	private void initialize() {
		try {
			horizontalGroup.add( getLogButton() );
			horizontalGroup.add( getLinearButton() );
			verticalGroup.add( getLogButton1() );
			verticalGroup.add( getLinearButton1() );
			// Both axes start on Linear; setSelected fires no ActionEvent, so the plot is not
			// changed here.
			getLinearButton().setSelected( true );
			getLinearButton1().setSelected( true );
			// One listener serves both buttons of an axis; the handler tells them apart by
			// comparing the event source.
			VertLogLinListener vertListener = new VertLogLinListener();
			getLogButton1().addActionListener( vertListener );
			getLinearButton1().addActionListener( vertListener );
			HorzLogLinListener horzListener = new HorzLogLinListener();
			getLogButton().addActionListener( horzListener );
			getLinearButton().addActionListener( horzListener );
			// On an XVGA display every bound set in the getters is rescaled from its VGA value.
			if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
				mapToXGA();
			}
		} catch ( Throwable exception ) {
			handleException( exception );
		}
	}
	
	private void jbInit() {
		try {
			setName( "SpectrumAxisPanel" );
			setLayout( null );
			// Size, preferred, minimum and maximum are all 275x145, so an enclosing layout cannot
			// stretch or shrink the absolutely placed children.
			setSize( new Dimension( 275, 145 ) );
			setPreferredSize( new java.awt.Dimension( 275, 145 ) );
			setMinimumSize( new java.awt.Dimension( 275, 145 ) );
			setMaximumSize( new java.awt.Dimension( 275, 145 ) );

			modeComboBox.setBounds( new Rectangle( 15, 27, 102, 21 ) );
			// The items come from Constants.SPECTRUM_MODES and are cast to String in updateMode
			// and synchronizeMode.
			modeComboBox.setModel(
				new DefaultComboBoxModel( Constants.SPECTRUM_MODES ) );
			ModeItemListener modeItemListener = new ModeItemListener();
			modeComboBox.addItemListener( modeItemListener );
			modeComboBox.setSelectedIndex( 0 );

			add( getHorizontalPanel(), getHorizontalPanel().getName() );
			add( getVerticalPanel(), getVerticalPanel().getName() );
			// The mode panel is the one that contains modeComboBox.
			add( getModePanel(), null );
		} catch ( java.lang.Exception exception ) {
			handleException( exception );
		}
	}
	
	/**
	 * Standalone preview that shows the panel in a frame under the Phoenix look and feel.
	 */
	public static void main( String[] args ) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel( new PhoenixLookAndFeel()
		 );
			JFrame frame = new javax.swing.JFrame();
			STAxisPanel aSTAxisPanel = new STAxisPanel();
			frame.getContentPane().add( aSTAxisPanel );
			frame.setDefaultCloseOperation( javax.swing.JFrame.EXIT_ON_CLOSE );
			frame.setVisible( true );
			frame.pack();
		} catch ( Throwable exception ) {
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel" );
			exception.printStackTrace( System.out );
		}
	}
	
	/**
	 * Handles the event on the Swing event thread, posting it there
	 * when called from another thread.
	 */
	public void propertyChange( final PropertyChangeEvent thisEvent ) {

		try {

			// A null event is ignored.
			if ( null == thisEvent ) return;

			if ( SwingUtilities.isEventDispatchThread() ) {
				
				// Already on the event thread, the event is handled synchronously before this
				// method returns.
				this.processPropertyEvent( thisEvent );
				
			} else {

				// From any other thread the event is queued for the event thread; the parameter is
				// final so the Runnable can capture it.
				SwingUtilities.invokeLater( 
					new Runnable() {

						public void run() {
							processPropertyEvent( thisEvent );
						}

					}	
				);
				
				// Yielding only gives the event thread a chance to run; it does not wait for the
				// queued handling to finish.
				Thread.yield();
				
			}

		} catch ( Throwable thisThrowable ) {

			System.out.println( getClass().getName() + ".propertyChange:" );
			handleException( thisThrowable );

		}
		
    }

	/**
	 * Copies the current spectrum plot's vertical scale, baseline value, horizontal scale and mode
	 * into the controls; any NullPointerException in the lookup or update is caught and ignored,
	 * which also skips validate and repaint.
	 */
	public void setup() {
		try {
			PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();

			synchronized ( plotData ) {
				if ( plotData != null ) {
					if ( plotData.getPlotType().equals( "Spectrum" ) ) {
						SpectrumPlot spectrumPlot = (SpectrumPlot)plotData.getPlotAlgorithm();
						// On "Log" the baseline input is enabled and loaded with the plot's dB
						// value; otherwise it still receives the stored value but is disabled.
						if ( spectrumPlot.getVerticalScalar().equals( "Log" ) ) {
							getLogButton1().setSelected( true );
							getdbValueVertical().setEnabled( true );
							getdbValueVertical().getModel().setValue( spectrumPlot.getVerticalDBValue() );
						} else {
							getLinearButton1().setSelected( true );
							getdbValueVertical().getModel().setValue( spectrumPlot.getVerticalDBValue() );
							getdbValueVertical().setEnabled( false );
						}
						// The plot's horizontal "dB" state corresponds to the button labelled
						// "Log".
						if ( spectrumPlot.getHorizontalScalar().equals( "dB" ) ) {
							getLogButton().setSelected( true );
						} else {
							getLinearButton().setSelected( true );
						}
						// If this changes the combo box selection, the ItemListener fires and
						// updateMode writes the matched item's text back to the plot as its mode.
						synchronizeMode( spectrumPlot.getSpectrumInstance().getMode() );
					}
				}
			}
			validate();
			repaint();
		} catch ( java.lang.NullPointerException exception ) {
		}
    }
   	
	/**
	 * Writes the newly selected mode string into the current spectrum plot; a null plot or a
	 * non-spectrum plot leaves nothing changed.
	 */
	public void updateMode( java.awt.event.ItemEvent event ) {
    	try {
            PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
    		if ( plotData != null ) {
    			synchronized ( plotData ) {
    				if ( plotData.getPlotType().equals( "Spectrum" ) ) {
    					SpectrumPlot spectrumPlot = (SpectrumPlot)plotData.getPlotAlgorithm();
    					spectrumPlot.setMode( ( String ) event.getItem() );
    				}
				}
    		}
    	} catch (Exception e) {e.printStackTrace();}
    }
	
	/**
	 * Maps the clicked button to the plot's horizontal scalar by identity of the event source: the
	 * Log button sets "dB" and the Linear button sets "Linear"; any other source changes nothing.
	 */
	public void updateHorzLogLin( java.awt.event.ActionEvent event ) {
    	try {
            PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
    		if ( plotData != null ) {
    			synchronized ( plotData ) {
    				if ( plotData.getPlotType().equals( "Spectrum" ) ) {
    					SpectrumPlot spectrumPlot = (SpectrumPlot)plotData.getPlotAlgorithm();
    					if ( event.getSource() == getLogButton() ) {
    						getLogButton().setSelected( true );
    						spectrumPlot.setHorizontalScalar( "dB" );
    					} else if ( event.getSource() == getLinearButton() ) {
                            getLinearButton().setSelected( true );
                            spectrumPlot.setHorizontalScalar( "Linear" );
    					}
    				}
    			}
    		}
    	} catch (Exception e) {e.printStackTrace();}
    }
	
	/**
	 * Sets the plot's vertical scalar from the clicked button; "Log" enables the baseline input
	 * and loads it from the plot, while "Linear" only disables the input and keeps its value.
	 */
	public void updateVertLogLin( java.awt.event.ActionEvent event ) {
    	try {
            PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
    		if ( plotData != null ) {
    			synchronized ( plotData ) {
    				if ( plotData != null ) {
    					if ( plotData.getPlotType().equals( "Spectrum" ) ) {
    						SpectrumPlot spectrumPlot = (SpectrumPlot)plotData.getPlotAlgorithm();
    						if ( event.getSource() == getLogButton1() ) {
    							getLogButton1().setSelected( true );
    							spectrumPlot.setVerticalScalar( "Log" );
    							getdbValueVertical().setEnabled( true );
    							getdbValueVertical().getModel().setValue( spectrumPlot.getVerticalDBValue() );
    						} else if ( event.getSource() == getLinearButton1() ) {
    							getLinearButton1().setSelected( true );
    							spectrumPlot.setVerticalScalar( "Linear" );
    							getdbValueVertical().setEnabled( false );
    						}
    					}
    				}
			    }
    		}
    	} catch (Exception e) {e.printStackTrace();}

    }

	/**
	 * Builds the baseline input on first call, with a range from -20.0 to +15.0, resolution 0.5
	 * and a starting value of -12.0, before any plot value replaces it.
	 */
	private TekLabelledNumericInput getdbValueVertical() {
		if ( dbValueVertical == null ) {
			try {
				dbValueVertical = new TekLabelledNumericInput();
				dbValueVertical.setName( "dbValueVertical" );
				dbValueVertical.setBounds( 14, 77, 105, 47 );
				dbValueVertical.setTitle( "Baseline" );
				dbValueVertical.setDesiredMPKnob( 1 );
				KnobControllerModel model = new KnobControllerModel();
				model.setUnits( "" );
				model.setMinimumValue( -20.0 );
				model.setResolution( 0.5 );
				model.setMaximumValue( +15.0 );
				model.setValue( -12.0 );
				dbValueVertical.setModel( model );
				// Listening to the model lets knob changes reach the plot through the "value"
				// branch of processPropertyEvent.
				dbValueVertical.getModel().addPropertyChangeListener( this );
                // This registration with the spectrum instance happens only once, when the field
                // is first created, and targets whichever plot is current at that moment.
                PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
    			if ( plotData != null ) {
    				if ( plotData.getPlotType().equals( "Spectrum" ) ) {
    					( ( SpectrumPlot ) plotData.getPlotAlgorithm() ).getSpectrumInstance()
							.addPropertyChangeListener( this );
    				}
    			} else {
					System.out.println( getClass().getName() + ".getdbValueVertical: null PlotData" );
				}
			} catch ( java.lang.Exception exception ) {
			    handleException( exception );
			}
			
		}
		
		return dbValueVertical;
	
	}
	
	/**
	 * Dispatches on the property name: the two scale states and the mode come from the plot and
	 * update the controls, "value" comes from the baseline model and updates the plot, and
	 * "dbValue" updates the baseline input.
	 */
	private void processPropertyEvent( PropertyChangeEvent propertyEvent ) {

		try {

			if ( propertyEvent.getPropertyName().equals( "spectrumVertScaleState" ) ) {

				if ( ( ( String ) propertyEvent.getNewValue() ).equals( "Log" ) ) {

					getLogButton1().setSelected( true );
					getdbValueVertical().setEnabled( true );
					PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
					if ( plotData != null ) {
						if ( plotData.getPlotType().equals( "Spectrum" ) ) {
							SpectrumPlot spectrumPlot = (SpectrumPlot)plotData.getPlotAlgorithm();
							getdbValueVertical().getModel().setValue( spectrumPlot.getVerticalDBValue() );
						} 
					}

				} else {

					getLinearButton1().setSelected( true );
					getdbValueVertical().setEnabled( false );

				}

			} else if ( propertyEvent.getPropertyName().equals( "value" ) ) {

				// The source check makes sure only the baseline model's own "value" events are
				// written into the plot.
				if ( propertyEvent.getSource() == getdbValueVertical().getModel() ) {
    				PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
    				if ( plotData != null ) {
    					if ( plotData.getPlotType().equals( "Spectrum" ) ) {
    						SpectrumPlot spectrumPlot = (SpectrumPlot)plotData.getPlotAlgorithm();
    						spectrumPlot.setVerticalDBValue( ( ( Double )propertyEvent.getNewValue() ).doubleValue() );
    					} 
    				}
                }


			} else if ( propertyEvent.getPropertyName().equals( "dbValue" ) ) {

				double value = ( ( Double )propertyEvent.getNewValue() ).doubleValue();
				// detach while updating so the new value is not sent back to the plot
				getdbValueVertical().getModel().removePropertyChangeListener( this );
				getdbValueVertical().getModel().setValue( value );
				getdbValueVertical().getModel().addPropertyChangeListener( this );
				// Returning here skips validate and repaint, since only the input's value changed.
				return;

			} else if ( propertyEvent.getPropertyName().equals( "spectrumHorzScaleState" ) ) {

				if ( ( ( String ) propertyEvent.getNewValue() ).equals( "dB" ) ) {

					getLogButton().setSelected( true );

				} else {

					getLinearButton().setSelected( true );

				}

			} else if ( propertyEvent.getPropertyName().equals( "spectrumModeState" ) ) {

				PlotData plotData = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
				if ( plotData != null ) {
					if ( plotData.getPlotType().equals( "Spectrum" ) ) {
						SpectrumPlot spectrumPlot = 
							( SpectrumPlot )plotData.getPlotAlgorithm();
						String mode = spectrumPlot.getSpectrumInstance().getMode();
						// Comparing case-insensitively first avoids re-selecting an equal item,
						// which would fire updateMode and write the mode back to the plot.
						if ( !( ( String ) modeComboBox.getSelectedItem() ).equalsIgnoreCase( mode ) ) {
							synchronizeMode( mode );
						}
					}
				}

			}

			validate();
			repaint();

		} catch ( java.lang.NullPointerException exception ) {
			
			System.out.println( getClass().getName() + ".processPropertyEvent: " );
			exception.printStackTrace();
			
		}
	}

	/**
	 * Passes the same VGA bounds that the getters and jbInit set; a bound changed there must be
	 * changed here too, or XVGA displays will place that component differently.
	 */
	private void mapToXGA() {
		
		try {

			DisplaySizeMapper displaySizeMapper = 
				DisplaySizeMapper.getDisplaySizeMapper();

			displaySizeMapper.mapSizeVGAToXGA( this, 275, 145 );
			displaySizeMapper.mapBoundsVGAToXGA( getdbValueVertical(), 14, 77, 105, 47 );
			displaySizeMapper.mapBoundsVGAToXGA( getHorizontalPanel(), 139, 1, 130, 65 );
			displaySizeMapper.mappBoundsVGAToXGA( getLinearButton(), 70, 24, 47, 30 );
			displaySizeMapper.mappBoundsVGAToXGA( getLinearButton1(), 70, 24, 47, 30 );
			displaySizeMapper.mappBoundsVGAToXGA( getLogButton(), 14, 24, 47, 30 );
			displaySizeMapper.mappBoundsVGAToXGA( getLogButton1(), 14, 24, 47, 30 );
			displaySizeMapper.mapBoundsVGAToXGA( getVerticalPanel(), 4, 1, 130, 134 );
			displaySizeMapper.mapBoundsVGAToXGA( getModePanel(), 139, 70, 130, 65 );
			displaySizeMapper.mapBoundsVGAToXGA( this.modeComboBox, 15, 27, 102, 21 );

		} catch (Exception exception) {

			System.out.println( getClass().getName() + ".mapToXGA:" );
			handleException( exception );

		}

	}   	    	    	    	    	    	

	/**
	 * Lazily builds the mode panel without the try/catch used by the other getters, so a failure
	 * here propagates to the caller.
	 */
	private TekLabelledPanelNoSpace getModePanel() {

		if ( null == modePanel ) {

			modePanel = new TekLabelledPanelNoSpace();
			modePanel.setTitle( "Mode" );
			modePanel.setBounds( new Rectangle( 139, 70, 130, 65 ) );
			modePanel.setLayout( null );
			modePanel.add( modeComboBox, null );

		}

		return modePanel;

	}

	/**
	 * Selects the first combo box item equal to mode, ignoring case; with no match the selection
	 * stays as it was, and a null mode throws NullPointerException.
	 */
	private void synchronizeMode( String mode ) {

		if ( null != modeComboBox ) {

			int itemCount = modeComboBox.getItemCount();
			for ( int i = 0; i < itemCount; ++i ) {
				if ( mode.equalsIgnoreCase( ( String )modeComboBox.getItemAt( i ) ) ) {
					// Changing the selection fires the ItemListener, so updateMode then stores the
					// item's own spelling in the plot; for example, a mode that matches an item
					// apart from letter case is stored back with the item's capitalization.
					modeComboBox.setSelectedIndex( i );
					break;
				}
			}

		}

	}

}
