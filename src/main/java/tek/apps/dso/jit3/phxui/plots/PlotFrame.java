/*
 * Shows one plot in its own window, with a tools bar on top, a cursor value panel on the right and
 * the plot area in the center. The frame paints the axis annotations itself over those child
 * panels. Property events from the tools panel are run on the Swing event thread. Location, zoom
 * reset, update and min/max snapping are handled here, while cursor, zoom and sync events go
 * straight to the plot area and cursor panels. Window events pause or resume plot updates and ask
 * before a closed plot is deleted.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.plots.PositionModel;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.ScopeInfo;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class PlotFrame extends JFrame implements java.beans.PropertyChangeListener
{
	private java.beans.PropertyChangeSupport pcs = new java.beans.PropertyChangeSupport(this);

	// set in getPlotFrameCoordinates()
	private Rectangle frameRectangle = null;

	/**
	 * Child panels are built lazily by their getters, so every access should go through the getter
	 * rather than the field.
	 */
	private JPanel ivjJFrameContentPane = null;
	private ToolsPanel ivjToolsPanel = null;
	private CursorValuePanel ivjCursorValuePanel = null;
	private PlotAreaPanel ivjPlotAreaPanel = null;

	/**
	 * One formatter serves every annotation string; drawAnnotations changes its digit count for
	 * the vertical labels and then restores it.
	 */
	private NumberToScientificFormatter nsf = new NumberToScientificFormatter();

	// plot is visible or minimized:
	private boolean isPlotUpdate = true;

	boolean isPlotsEmty = false;

	/**
	 * Multiplying a natural log by this factor gives the base-10 log, because ln(x)/ln(10) equals
	 * log10(x).
	 */
	private static final double lnToLog10 = 1.0 / Math.log(10.0);

	/**
	 * Ties window state to plot updating: iconifying pauses redraws, restoring resumes them, and
	 * closing asks whether to delete the plot.
	 */
	private static class WAdaptor extends java.awt.event.WindowAdapter
	{
		private final PlotFrame plotFrame;

		private WAdaptor(PlotFrame plotFrm)
		{
			super();
			plotFrame = plotFrm;
		}

		public void windowIconified(java.awt.event.WindowEvent evt)
		{
			plotFrame.setPlotUpdate(false);
		}

		public void windowDeiconified(java.awt.event.WindowEvent evt)
		{
			plotFrame.setPlotUpdate(true);
		}

		/**
		 * asks the user whether the plot should be deleted after its window was closed
		 */
		public void windowClosed(java.awt.event.WindowEvent evt)
		{
			/*
			 * get the Plots Select interface which allows the user to turn on/off the plots also
			 * through the plotselection window.
			 */
			plotFrame.setVisible(true);
			// confirmation dialog before changing the plot active/inactive status
			int result = JOptionPane.showConfirmDialog(plotFrame, "Closing a plot window will delete the plot.\nDo you wish to continue?", "Confirm Plot Delete", JOptionPane.YES_NO_OPTION);
			// On YES the plot is turned off through the plots select interface, keyed by the plot
			// type and the measurement and input of the frame's current plot data.
			if (JOptionPane.YES_OPTION == result)
			{
				JIT3App.getApplication().getPlotsSelectInterface().deactivatePlot(plotFrame.getPlotData().getPlotType(), plotFrame.getPlotData().getMeasurementAndInput());
			}
			else if (JOptionPane.NO_OPTION == result)
			{
				plotFrame.setVisible(true);
			}
			else if (JOptionPane.CANCEL_OPTION == result)
			{
				plotFrame.setVisible(true);
			}

		}

		/**
		 * Only hides the frame; the frame's DISPOSE_ON_CLOSE setting then leads to windowClosed,
		 * where the frame is shown again and the user is asked.
		 */
		public void windowClosing(java.awt.event.WindowEvent evt)
		{
			plotFrame.setVisible(false);
		}
	}

	private String javaPlotName = null;
	/**
	 * Holds "Top" or "Bottom", set by setPlotLocation and read by isTop.
	 */
	private String plotPosition = "Top";
	private boolean isPlotClosed = false;

	private JPanel plotPanel = null;
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * jbInit must run before initialize, because it builds the child panels that initialize then
	 * registers as property listeners.
	 */
	public PlotFrame()
	{
		super();
		jbInit();
		initialize();
	}

	public PlotFrame(String javaPlotName)
	{
		super();
		this.javaPlotName = javaPlotName;
		jbInit();
		initialize();
	}

	/**
	 * Dispatches by property name; names not handled here fall through with no action, and any
	 * exception is printed and swallowed.
	 */
	private void processPropertyEvent(java.beans.PropertyChangeEvent evt)
	{
		try
		{
			if (null != evt)
			{
				java.beans.PropertyChangeEvent event = evt;
				String name = event.getPropertyName();

				// this action is fired by plotLocationButton in ToolsPanel
				if (name.equals("LOCATION"))
				{
					// The new value is cast to String, so a LOCATION event is expected to carry
					// "TOP" or "BOTTOM"; any other string leaves the bounds unchanged but still
					// shows the frame.
					if (((String) event.getNewValue()).equals("TOP"))
					{
						setPlotLocation(0);
					}
					else if (((String) event.getNewValue()).equals("BOTTOM"))
					{
						setPlotLocation(1);
					}
					// set the plot window visible always
					setVisible(true);
				}
				else if (name.equals("ZOOM_RESET"))
				{
					// Zoom reset needs both data in the plot area and a PlotData; the algorithm is
					// locked only while the view is set back to full.
					if (!getPlotAreaPanel().isDataNull() && null != getPlotData())
					{
						synchronized (getPlotData().getPlotAlgorithm())
						{
							getPlotData().getPlotAlgorithm().setToFullView();
						}
						// repaint outside the sync on plotAlgorithm
						repaint();
						getPlotAreaPanel().resetAndRepaint();
					}
				}
				else if (name.equals("UPDATE"))
				{
					if (((String) event.getNewValue()).equals("On"))
					{
						setPlotUpdate(true);
					}
					else if (((String) event.getNewValue()).equals("Off"))
					{
						setPlotUpdate(false);
					}
				}
				else if (name.equals("CURSORS_MINMAX"))
				{
					getPlotAreaPanel().snapToMinMax();
					getPlotAreaPanel().repaint();
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(e);
		}
	};

	/**
	 * The flag works in reverse for the plot area: true disables the tools controls through
	 * ToolsPanel and disables the plot area.
	 */
	void disableAllPlotControllers(boolean isEnable)
	{
		getToolsPanel().disableAllPlotControllers(isEnable);
		getPlotAreaPanel().setEnabled(!isEnable);
	}

	/**
	 * Paints the x-axis values and label below the plot area, then rotates the graphics to paint
	 * the y-axis values and label along the left side. All of it comes from PlotDiagramData under
	 * a lock on PlotData.
	 */
	private void drawAnnotations(Graphics2D g2)
	{
		try
		{
			// set annotation color:
			g2.setColor(PlotsConstants.ANNOTATION_COLOR);
			// lock plotdata so it doesn't get cannibalized while I'm building the annotations:
			PlotData plotData = getPlotData();
			// if this happens, don't freak! It is possible:
			if (null == plotData)
			{
				return;
			}
			// Holding this lock keeps the diagram data steady while the strings are built, and the
			// vMinAnno and vMaxAnno fields are written below.
			synchronized (plotData)
			{
				// now get the diagram data:
				PlotDiagramData plotDiagramData = plotData.getPlotAlgorithm().getPlotDiagramData();
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					g2.setFont(new Font("Dialog", Font.PLAIN, 14));
				}
				else
				{
					g2.setFont(new Font("Dialog", Font.PLAIN, 10));
				}
				FontMetrics fm = g2.getFontMetrics();
				Insets insets = this.getInsets();
				// The plot area's grid-bag insets are read back so the text lines up with where
				// the plot area actually sits inside the plot panel.
				Insets contentPaneInsets = ((GridBagLayout) getPlotPanel().getLayout()).getConstraints(getPlotAreaPanel()).insets;
				int verticalAnnotPos = fm.getAscent();
				// The baseline sits just under the plot area: tools height plus plot area height
				// plus the frame's top inset and the plot area's top inset, plus one font ascent.
				int verticalDiagramPos = getToolsPanel().getSize().height + getPlotAreaPanel().getSize().height + insets.top + contentPaneInsets.top + verticalAnnotPos;
				String horizonalAxisLabel = plotDiagramData.xUnitLabel + " (" + plotDiagramData.xUnit + ")";
				double xAnnotMinAtFirstTick, xAnnotMinAtLastTick, xAnnotAtStepsPerDiv;
				if (plotDiagramData.horizontalIsLinear)
				{
					// now apply the zoomspan to the annotations:
					double range = plotDiagramData.hMaxFull - plotDiagramData.hMinFull;
					// Zoom maps onto the full range: with hMinFull 0, hMaxFull 100, xAbsFraction
					// 0.25 and xMultFactor 2, the first tick is 25, the last is 75, and the label
					// gets "5/div" from (75-25)/10.
					xAnnotMinAtFirstTick = plotDiagramData.hMinFull + range * plotDiagramData.xAbsFraction;
					xAnnotMinAtLastTick = xAnnotMinAtFirstTick + range / plotDiagramData.xMultFactor;
					xAnnotAtStepsPerDiv = (xAnnotMinAtLastTick - xAnnotMinAtFirstTick) / 10.0;
					String stringStepsPerDiv = nsf.stringForValue(xAnnotAtStepsPerDiv);
					horizonalAxisLabel = horizonalAxisLabel + "   " + stringStepsPerDiv + "/div";
				}
				// logarithmic case:
				else
				{
					// Log axes apply the same fraction and zoom arithmetic to base-10 exponents.
					// For example, 10 to 10000 gives exponents 1 to 4 and a range of 3, so
					// xAbsFraction 0 and xMultFactor 1 yield 10 and 10000. No per-division text is
					// added in this case.
					double hMaxFull = lnToLog10 * Math.log(plotDiagramData.hMaxFull);
					double hMinFull = lnToLog10 * Math.log(plotDiagramData.hMinFull);
					double range = hMaxFull - hMinFull;
					xAnnotMinAtFirstTick = Math.pow(10.0, hMinFull + range * plotDiagramData.xAbsFraction);
					xAnnotMinAtLastTick = Math.pow(10.0, hMinFull + range * (plotDiagramData.xAbsFraction + 1.0 / plotDiagramData.xMultFactor));
				}
				String strMinX_FirstTick = nsf.stringForValue(xAnnotMinAtFirstTick);
				String strMinX_LastTick = nsf.stringForValue(xAnnotMinAtLastTick);

				int xLeftValueStringWidth = fm.stringWidth(strMinX_FirstTick);
				int xRightValueStringWidth = fm.stringWidth(strMinX_LastTick);
				int horizonalAxisLabelStringWidth = fm.stringWidth(horizonalAxisLabel);

				int x1 = 35;
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					x1 = insets.left + contentPaneInsets.left;
				}
				// Right-aligns the last-tick value so its string ends at the right edge of the
				// drawable width.
				int x2 = x1 + plotDiagramData.drawableWidth - xRightValueStringWidth;

				g2.drawString(strMinX_FirstTick, x1, verticalDiagramPos);
				g2.drawString(strMinX_LastTick, x2, verticalDiagramPos);

				// The label is centered only if both value strings, the label and a 60-pixel
				// margin fit in drawableWidth; otherwise it is tried again without the
				// per-division text, and if that still does not fit no label is drawn.
				if (xLeftValueStringWidth + xRightValueStringWidth + horizonalAxisLabelStringWidth + 60 < plotDiagramData.drawableWidth)
				{
					g2.drawString(horizonalAxisLabel, x1 + (plotDiagramData.drawableWidth - horizonalAxisLabelStringWidth) / 2, verticalDiagramPos);
				}
				else
				{
					// not enough room: try the label without the steps per division
					horizonalAxisLabel = plotDiagramData.xUnitLabel + " (" + plotDiagramData.xUnit + ")";
					horizonalAxisLabelStringWidth = fm.stringWidth(horizonalAxisLabel);
					if (xLeftValueStringWidth + xRightValueStringWidth + horizonalAxisLabelStringWidth + 60 < plotDiagramData.drawableWidth)
					{
						g2.drawString(horizonalAxisLabel, x1 + (plotDiagramData.drawableWidth - horizonalAxisLabelStringWidth) / 2, verticalDiagramPos);
					}
				}

				AffineTransform at;
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					// A 270-degree rotation about the pivot makes the drawing x axis point up the
					// screen. Larger x values in the drawString calls below therefore land higher
					// on the frame.
					at = AffineTransform.getRotateInstance(Math.toRadians(270), 65, 305);
				}
				else
				{
					at = AffineTransform.getRotateInstance(Math.toRadians(270), 5, 250);
				}
				g2.setTransform(at);

				double range = plotDiagramData.vMaxFull - plotDiagramData.vMinFull;

				// The vertical annotation bounds are stored back into the shared diagram data,
				// using the same fraction and zoom arithmetic as the linear x axis.
				plotDiagramData.vMinAnno = plotDiagramData.vMinFull + range * plotDiagramData.yAbsFraction;
				plotDiagramData.vMaxAnno = plotDiagramData.vMinAnno + range / plotDiagramData.yMultFactor;

				String minY = "";
				String maxY = "";

				// Vertical values are formatted with 5 digits, and the previous digit count is put
				// back so later x annotations are not affected.
				int numberOfDigitsNow = nsf.getNumberOfDigits();
				nsf.setNumberOfDigits(5);
				minY = nsf.stringForValue(plotDiagramData.vMinAnno);
				maxY = nsf.stringForValue(plotDiagramData.vMaxAnno);
				nsf.setNumberOfDigits(numberOfDigitsNow);

				int lengthOfMinYString = fm.stringWidth(minY);
				int lengthOfMaxYString = fm.stringWidth(maxY);

				String verticalAxisLabel = plotDiagramData.yUnitLabel;
				// The unit in parentheses is added only when yUnit is non-empty.
				if (!plotDiagramData.yUnit.equals(""))
				{
					verticalAxisLabel = verticalAxisLabel + " (" + plotDiagramData.yUnit + ")";
				}
				int stringLengthYAxis = fm.stringWidth(verticalAxisLabel);

				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					// In rotated space minY sits drawableHeight below the top reference, so it is
					// lower on screen, and maxY ends 5 pixels before that reference. The axis
					// label is centered between them only if it is shorter than drawableHeight.
					g2.drawString(minY, (int) (296.0 - contentPaneInsets.top - plotDiagramData.drawableHeight), 286);
					g2.drawString(maxY, (int) (296.0 - contentPaneInsets.top - lengthOfMaxYString - 5.0), 286);
					if (stringLengthYAxis < plotDiagramData.drawableHeight)
					{
						g2.drawString(verticalAxisLabel, (int) (296.0 - contentPaneInsets.top - (plotDiagramData.drawableHeight + stringLengthYAxis) / 2), 262);
					}

				}
				else
				{
					// The same layout uses fixed offsets for the other display: minY begins
					// drawableHeight before 180, and maxY is right-aligned to end at 190.
					g2.drawString(minY, 180 - plotDiagramData.drawableHeight, 274);
					g2.drawString(maxY, 190 - lengthOfMaxYString, 274);
					if (stringLengthYAxis < plotDiagramData.drawableHeight)
					{
						g2.drawString(verticalAxisLabel, 190 - (plotDiagramData.drawableHeight + stringLengthYAxis) / 2, 260);
					}

				}
				// Sets the identity transform so anything painted after this is no longer rotated.
				g2.setTransform(new AffineTransform());
			}
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
	}

	/**
	 * Return the CursorValuePanel property value.
	 */
	private CursorValuePanel getCursorValuePanel()
	{
		if (ivjCursorValuePanel == null)
		{
			try
			{
				ivjCursorValuePanel = new CursorValuePanel();
				ivjCursorValuePanel.setName("CursorValuePanel");
				ivjCursorValuePanel.setPreferredSize(new Dimension(100, 200));
				ivjCursorValuePanel.setMinimumSize(new Dimension(100, 200));
				DisplaySizeMapper displayMapper;
				// Map the Vga Screen to XGA
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					displayMapper = DisplaySizeMapper.getDisplaySizeMapper();
					// The nested getCursorValuePanel() calls return the field assigned above,
					// because it is already non-null.
					displayMapper.mappSizeVGAToXGA(getCursorValuePanel(), 100, 180);
					displayMapper.mapPreferredSizeVGAToXGA(getCursorValuePanel(), 100, 180);
					displayMapper.mapMinimumSizeVGAToXGA(getCursorValuePanel(), 100, 180);
				}
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCursorValuePanel;
	}

	/**
	 * Return the JFrameContentPane property value.
	 */
	private JPanel getJFrameContentPane()
	{
		if (ivjJFrameContentPane == null)
		{
			try
			{
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(borderLayout1);
				ivjJFrameContentPane.setBackground(new Color(39, 78, 117));
				ivjJFrameContentPane.setBounds(new Rectangle(0, 0, 0, 0));
				ivjJFrameContentPane.setMinimumSize(new Dimension(0, 0));
				// The order of these adds creates the ToolsPanel before the plot panel, whose
				// inset arithmetic reads the tools panel's height.
				this.getJFrameContentPane().add(getToolsPanel(), BorderLayout.NORTH);
				this.getJFrameContentPane().add(getCursorValuePanel(), BorderLayout.EAST);
				this.getJFrameContentPane().add(getPlotPanel(), BorderLayout.CENTER);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the PlotAreaPanel property value.
	 */
	public PlotAreaPanel getPlotAreaPanel()
	{
		if (ivjPlotAreaPanel == null)
		{
			try
			{
				// The plot area receives this frame, and PlotData is reached through it;
				// getPlotData depends on this panel.
				ivjPlotAreaPanel = new PlotAreaPanel(this);
				ivjPlotAreaPanel.setName("PlotAreaPanel");
				ivjPlotAreaPanel.setLayout(null);
				ivjPlotAreaPanel.setBackground(new java.awt.Color(0, 0, 0));
				ivjPlotAreaPanel.setPreferredSize(new Dimension(PlotsConstants.DRAWABLE_WIDTH, PlotsConstants.DRAWABLE_HEIGHT));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPlotAreaPanel;
	}

	/**
	 * Return the PlotPanel property value.
	 */
	private JPanel getPlotPanel()
	{
		if (null == plotPanel)
		{
			plotPanel = new JPanel();
			plotPanel.setLayout(gridBagLayout1);
			plotPanel.setName("PFPlotPanel");
			try
			{
				// gridbagconstraint for plotAreaPanel:
				int panelBottom = 243 - getToolsPanel().getSize().height - PlotsConstants.DRAWABLE_HEIGHT - 28;
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
					panelBottom = 22;
				Insets panelInsets = new Insets(1, 30, panelBottom, 2);

				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					panelInsets = new Insets(4, 48, panelBottom, 2);
				}
				// The plot area fills its grid cell in both directions (weights 1.0, BOTH), so its
				// size follows the frame while the insets stay fixed.
				plotPanel.add(getPlotAreaPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, panelInsets, 0, 0));

			}
			catch (Exception e)
			{
				handleException(e);
			}
		}
		return plotPanel;
	}

	/**
	 * getter for the plotdata in case other classes need it
	 */
	public PlotData getPlotData()
	{
		// May be null before setPlotData has been called, which is why callers in this class check
		// for null.
		return getPlotAreaPanel().getPlotData();
	}

	/**
	 * call the private method in order to make the cursorValuePanel public
	 * @return CursorValuePanel
	 */
	public CursorValuePanel getPublicCursorValuePanel()
	{
		return getCursorValuePanel();
	}

	/**
	 * Return the ToolsPanel property value.
	 */
	public ToolsPanel getToolsPanel()
	{
		if (ivjToolsPanel == null)
		{
			try
			{
				ivjToolsPanel = new ToolsPanel();
				ivjToolsPanel.setName("ToolsPanel");
				ivjToolsPanel.setBackground(new Color(39, 78, 117));
				ivjToolsPanel.setMinimumSize(new Dimension(640, 40));
				ivjToolsPanel.setPreferredSize(new Dimension(640, 40));
				try
				{
					// Hands the frame to the ToolsPanel; the nested getter returns the field
					// already assigned above.
					getToolsPanel().setPlotFrame(this);
				}
				catch (Exception e)
				{
					handleException(e);
				}

				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					DisplaySizeMapper displayMapper = DisplaySizeMapper.getDisplaySizeMapper();
					displayMapper.mapPreferredSizeVGAToXGA(getToolsPanel(), 640, 40);
				}
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjToolsPanel;
	}

	private void handleException(java.lang.Throwable t)
	{
		// Every caught exception in this class is printed to standard out and otherwise ignored.
		t.printStackTrace(System.out);
	}

	private void jbInit()
	{
		try
		{
			// On focus gain the tools panel refreshes its cursor knobs; on focus loss the cursors
			// are deactivated only when an application bridge proxy is registered.
			addWindowFocusListener(new WindowFocusListener()
			{
				public void windowGainedFocus(WindowEvent e)
				{
					try
					{
						getToolsPanel().refreshCursorKnobs();
					}
					catch (Exception exc)
					{
						exc.printStackTrace();
					}
				}

				public void windowLostFocus(WindowEvent e)
				{
					try
					{
						if (ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy() != null)
							getCursorValuePanel().deactivateCursors();
					}
					catch (Exception exc)
					{
						exc.printStackTrace();
					}
				}
			});

			setName("PlotFrame");
			// Disposing on close is what fires windowClosed in WAdaptor, where the delete
			// confirmation runs.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				setBounds(new java.awt.Rectangle(0, 0, 1024, 460));
			}
			else
			{
				setBounds(new java.awt.Rectangle(0, 0, 640, 243));
			}
			// Building the content pane here creates all child panels in one pass.
			getContentPane().add(getJFrameContentPane(), null);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Registers listeners on the ToolsPanel per property name. This frame handles UPDATE,
	 * LOCATION, ZOOM, ZOOM_RESET and CURSORS_MINMAX, while the cursor and plot area panels receive
	 * the cursor, zoom step and sync events directly.
	 */
	private void initialize()
	{
		// adapter to listen for window events:
		addWindowListener(new WAdaptor(this));

		// default title until plot data is set:
		setTitle("Plot: Histogram(Ch1)");
		// plot update button:
		getToolsPanel().addPropertyChangeListener("UPDATE", this);
		// plot location button:
		getToolsPanel().addPropertyChangeListener("LOCATION", this);
		// zoom:
		getToolsPanel().addPropertyChangeListener("ZOOM", this);
		// listen to ToolsPanel for firing change from vertical to horizontal cursors:
		getToolsPanel().addPropertyChangeListener("CURSORS", this.getCursorValuePanel());
		// Both panels listen to CURSORS, so a switch between vertical and horizontal cursors
		// reaches the value display and the drawing alike.
		getToolsPanel().addPropertyChangeListener("CURSORS", this.getPlotAreaPanel());
		// listen to cursors or zoom:
		getToolsPanel().addPropertyChangeListener("CURSORS_OR_ZOOM", this.getCursorValuePanel());
		getToolsPanel().addPropertyChangeListener("CURSORS_OR_ZOOM", this.getPlotAreaPanel());
		// listen to reset button in Zoom panel or the plot label context menu:
		getToolsPanel().addPropertyChangeListener("ZOOM_RESET", this);
		// listen to plus button in Zoom panel for unzoom:
		getToolsPanel().addPropertyChangeListener("ZOOM_PLUS", this.getPlotAreaPanel());
		// listen to minus button in Zoom panel for zoom:
		getToolsPanel().addPropertyChangeListener("ZOOM_MINUS", this.getPlotAreaPanel());
		// listen to copy tools sync cursors button in copy mode;
		// if copymode is set, the selected plotframe's cursors will be set equal to current plot's cursors
		getToolsPanel().addPropertyChangeListener("SYNC_CURSORS", this.getPlotAreaPanel());
		// listen to copy tools sync zoom button in copy mode;
		getToolsPanel().addPropertyChangeListener("SYNC_ZOOM", this.getPlotAreaPanel());
		// listen for snapping the cursors to min/max;
		getToolsPanel().addPropertyChangeListener("CURSORS_MINMAX", this);
	}

	public boolean isPlotClosed()
	{
		return isPlotClosed;
	}

	boolean isPlotUpdate()
	{
		return isPlotUpdate;
	}

	boolean isTop()
	{
		// Returns true only while plotPosition is "Top", the value set for position 0 by
		// setPlotLocation.
		if (plotPosition.equals("Top"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Starts the application.
	 *
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		(new PlotFrame()).show();
	}

	public void setMinimized()
	{
		// Iconifying also stops plot updates and records the "Minimized" position for javaPlotName
		// in the shared PositionModel.
		setState(java.awt.Frame.ICONIFIED);
		setPlotUpdate(false);
		isPlotClosed = false;

		PositionModel.getPositionModel().setPosition(javaPlotName, "Minimized");
	}

	/**
	 * override paint to draw annotations
	 */
	public void paint(Graphics g)
	{
		// The plot panel is validated first so the child sizes used by drawAnnotations are
		// current. Annotations are drawn after super.paint so they appear on top of the children.
		getPlotPanel().validate();
		super.paint(g);
		drawAnnotations((Graphics2D) g);
	}

	public void propertyChange(final java.beans.PropertyChangeEvent evt)
	{
		try
		{
			if (null != evt)
			{
				final java.beans.PropertyChangeEvent thisEvt = evt;
				// Events raised on the event thread are handled at once; events from any other
				// thread are queued with invokeLater so all Swing work stays on that thread.
				if (SwingUtilities.isEventDispatchThread())
				{
					processPropertyEvent(thisEvt);
				}
				else
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							processPropertyEvent(thisEvt);
						}
					});
					// let's take a break and handle repaint() in EDT
					Thread.yield();
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(e);
		}
	}

	void setFirstTimeData(boolean isFirstTimeDataset)
	{
		// The plot area's first-time flag is always set to true, whatever value is passed.
		getPlotAreaPanel().isFirstTimeDataset = true;
	}

	/**
	 * Set the PlotData property value.
	 */
	public void setPlotData(PlotData plotData)
	{
		try
		{
			// The plot area is given the data even when it is null; only the title and sync button
			// updates are skipped for null.
			getPlotAreaPanel().setPlotData(plotData);

			// don't set anything else if plotData is null!
			if (plotData == null)
			{
				return;
			}
			// The title is read under a lock on the diagram data, the same object drawAnnotations
			// reads.
			PlotDiagramData plotDiag = plotData.getPlotAlgorithm().getPlotDiagramData();
			synchronized (plotDiag)
			{
				setTitle(plotDiag.plotTitle);
			}

			getToolsPanel().setSyncButtonState();

		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".setPlotData:");
			handleException(e);
		}
	};

	public void setPlotLocation(int plotPosition)
	{
		// Position 0 means top and any other value means bottom; each display type has its own
		// fixed bounds, and the frame is de-iconified in every case.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			if (plotPosition == 0)
			{
				setBounds(new Rectangle(0, 0, 1024, 460));
				this.plotPosition = "Top";
			}
			// bottom location
			else
			{
				setBounds(new Rectangle(0, 461, 1024, 310));
				this.plotPosition = "Bottom";
			}
		}
		// only Vga displays:
		else
		{
			if (plotPosition == 0)
			{
				setBounds(new Rectangle(0, 0, 640, 243));
				this.plotPosition = "Top";
			}
			// bottom location
			else
			{
				setBounds(new Rectangle(0, 240, 640, 243));
				this.plotPosition = "Bottom";
			}
		}
		setState(java.awt.Frame.NORMAL); // Restores this Frame from an iconified state to its original state.
	}

	/**
	 * triggered by plot selection in plot panel or by plot update button
	 */
	void setPlotUpdate(boolean plotUpdate)
	{
		// Turning updates back on redraws only if the model set new data while updates were off;
		// the background image is marked changed so it is rebuilt.
		isPlotUpdate = plotUpdate;
		// repaint if plot has changed since last set update false
		if (isPlotUpdate && getPlotAreaPanel().isnewDataSetByModel())
		{
			getPlotAreaPanel().setBackgroundImageChanged(true);
			getPlotAreaPanel().repaint();
		}
	}

	/**
	 * gets position and size of the area below the ToolsPanel, relative to the frame
	 */
	public Rectangle getPlotFrameCoordinates()
	{
		try
		{
			// The area starts 2 pixels above the tools panel's bottom edge. With a 40-pixel tools
			// panel, insets of 30 top and 4 left and bottom, and a 640x243 frame, the result is
			// (4, 68, 632, 171).
			int y = getToolsPanel().getSize().height - 2;
			frameRectangle = new Rectangle(getInsets().left, y + getInsets().top, getSize().width - 2 * getInsets().left, getSize().height - y - getInsets().top - getInsets().bottom);

		}

		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".getPlotFrameCoordinates(): " + System.getProperty("line.separator") + e.getMessage());
			handleException(e);
		}
		// If the computation throws, the rectangle from the previous call is returned, or null if
		// it has never succeeded.
		return frameRectangle;
	}

	/**
	 * Overrides the component method, so listeners added to the frame go to the propertyChange
	 * support object below, which is created on demand if it is null.
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
		try
		{
			java.beans.PropertyChangeSupport changeSupport = getPropertyChange();
			if (changeSupport != null)
			{
				changeSupport.addPropertyChangeListener(listener);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The support object that receives listeners added through addPropertyChangeListener.
	 */
	protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);

	/**
	 * Get the propertyChange object. Creates this object if it does not exist.
	 *
	 * @return java.beans.PropertyChangeSupport a PropertyChange object
	 */
	protected java.beans.PropertyChangeSupport getPropertyChange()
	{
		if (propertyChange == null)
		{
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}
};
