/*
 * Draws a vertical bar gauge for a value clamped to 0..100. jbInit places an empty inner panel
 * that fills this panel's grid cell. paint lets Swing paint normally, then draws over that inner
 * panel's bounds: a gray unfilled top, a bottom filled in the fill colour in proportion to the
 * value, nine tick lines and an outline. setValue requests no repaint, so a new value appears only
 * on the next paint.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * This is a generalized panel to represent relative values.
 * It displays a bar chart showing a value range of 0 to 100%.
 * 
 * Usage:
 *    ConfidenceIndicatorPanel ind = new ConfidenceIndicatorPanel();
 *    ind.setValue( 70 );
 */	
public class ConfidenceIndicatorPanel extends JPanel {
		
	public final static int MAX_VALUE = 100;
	/**
	 * Float(100).intValue() gives the int 100, widened to 100.0f, so the division in paint is done
	 * in float rather than integer arithmetic.
	 */
	public final static float MAX_VALUE_F = new Float( MAX_VALUE ).intValue();
	public final static int MIN_VALUE = 0;
	public final static int GRADUATION_FACTOR = 10;
	public final static int INITIAL_VALUE = MAX_VALUE/2;

	/**
	 * Starts at INITIAL_VALUE, 50, so an untouched gauge shows half full.
	 */
	private int value = INITIAL_VALUE;
	private Color fillColor = Color.YELLOW;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel indicatorPanel = new JPanel();
	private Color outlineColor = PhoenixLookAndFeel.PHX_LIGHT_BLUE;

	/**
	 * This is the default constructor for ConfidenceIndicatorPanel
	 */
	public ConfidenceIndicatorPanel() {
		super();
		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setValue( int newValue ) {
		// Out-of-range input is clamped rather than rejected; for example 120 is stored as 100 and
		// -5 as 0.
		if ( MIN_VALUE > newValue ) newValue = MIN_VALUE; 
		else if ( MAX_VALUE < newValue ) newValue = MAX_VALUE;
		
		this.value = newValue;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @param newFillColor The fillColor to set.
	 */
	public void setFillColor( Color newFillColor ) {
		this.fillColor = newFillColor;
		
		validate();
	}

	/**
	 * @return Returns the fillColor.
	 */
	public Color getFillColor() {
		return fillColor;
	}

	/** 
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint( Graphics g ) {

		super.paint( g );
		
		Rectangle indicatorBounds = indicatorPanel.getBounds();
		int indicatorWidth = indicatorBounds.width;
		int indicatorHeight = indicatorBounds.height;
		
		// Shifts the origin to the inner panel's corner so all coordinates below are relative to
		// it; the shift is undone at the end of paint.
		g.translate( indicatorBounds.x, indicatorBounds.y );
		
		// The unfilled fraction is measured from the top because y grows downward. For value 70 it
		// is 30 / 100 = 0.3; with a height of 200 the boundary is at y = 60, so gray covers 0–60
		// and the fill covers 60–200.
		float inversePercentage = (float)( ConfidenceIndicatorPanel.MAX_VALUE - value ) / ConfidenceIndicatorPanel.MAX_VALUE_F;
		
		// **** Draw full indicator *****
		int pointsX[] = { 0, indicatorWidth, indicatorWidth, 0 };
		// pointsY1 spans from the boundary down to the bottom edge (the filled part); pointsY3
		// spans from the boundary up to the top (the gray part).
		int pointsY1[] = { new Float(indicatorHeight * ( inversePercentage )).intValue(), new Float(indicatorHeight * ( inversePercentage )).intValue(), indicatorHeight, indicatorHeight };
		int pointsY3[] = { new Float(indicatorHeight * ( inversePercentage )).intValue(), new Float(indicatorHeight * ( inversePercentage )).intValue(), 0, 0 };
		Polygon baseIndicator = new Polygon( pointsX, pointsY3, pointsX.length );
		g.setColor( Color.LIGHT_GRAY );
		g.fillPolygon( baseIndicator );
		
		// **** Draw selected area of indicator ****
		Polygon selectedIndicator = new Polygon( pointsX, pointsY1, pointsX.length );
		g.setColor( getFillColor() );
		g.fillPolygon( selectedIndicator );

		// **** Draw graticules ****
		g.setColor( getBackground() );
		// With a height of 200, each step is 20, so 2-pixel lines in the background colour cut
		// across both fills at y = 20, 40, … 180.
		double graticuleHeight = indicatorHeight / (double)GRADUATION_FACTOR;
		for ( int i=1; i < GRADUATION_FACTOR; i++ ) {
			g.fillRect( 0, (int)Math.round( i * ( graticuleHeight ) ), indicatorWidth, 2 );
		}

		// **** Draw outline ****
		int shapePointsX[] = { 0, indicatorWidth-1, indicatorWidth-1, 0 };
		// The outline uses width-1 and height-1 because drawPolygon strokes one pixel to the right
		// of and below its coordinates; full sizes would fall outside the inner panel.
		int shapePointsY[] = { 0, 0, indicatorHeight-1, indicatorHeight-1 };
		Polygon outline = new Polygon( shapePointsX, shapePointsY, shapePointsX.length );
		g.setColor( outlineColor );
		g.drawPolygon( outline );

		// Restores the original origin so the Graphics leaves paint as it arrived.
		g.translate( -indicatorBounds.x , -indicatorBounds.y );

	}

	/**
	 * Placeholder for testing.
	 * 
	 * @param args
	 */
	public static void main( String[] args ) {

		try {
			UIManager.setLookAndFeel( new PhoenixLookAndFeel() );

			// **** Test ConfidenceIndicatorPanel ***
			ConfidenceIndicatorPanel test0 = new ConfidenceIndicatorPanel();
			test0.setValue( 70 );
			
			ConfidenceIndicatorPanel test1 = new ConfidenceIndicatorPanel();
			test1.setValue( 100 );
			test1.setFillColor( Color.GREEN ); 
			
			ConfidenceIndicatorPanel test2 = new ConfidenceIndicatorPanel();
			test2.setValue( 30 );
			test2.setFillColor( Color.ORANGE );
			
			ConfidenceIndicatorPanel test3 = new ConfidenceIndicatorPanel();
			test3.setValue( 0 );
			test3.setFillColor( Color.RED );

			JPanel displayPanel = new JPanel();
			displayPanel.add( test0 );
			displayPanel.add( test1 );
			displayPanel.add( test2 );
			displayPanel.add( test3 );

			JFrame frame = new JFrame();			
			frame.getContentPane().add( displayPanel );
			
			frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
			frame.show();
			frame.pack();
			
		} catch ( HeadlessException e ) {
			e.printStackTrace();
		} catch ( UnsupportedLookAndFeelException e ) {
			e.printStackTrace();
		};
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void jbInit() throws Exception {
	
		// The 20×200 preferred size sets the gauge's natural shape; the BOTH fill with 1.0 weights
		// then stretches it to the panel's actual size.
		indicatorPanel.setPreferredSize( new Dimension( 20, 200 ) );
		indicatorPanel.setName( "indicatorPanel" );
				
		this.setLayout(gridBagLayout1);
		this.add(indicatorPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
	}

}
