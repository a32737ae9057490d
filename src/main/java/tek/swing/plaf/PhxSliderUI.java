/*
 * Paints a slider thumb as a bevelled rectangle when ticks are off, otherwise as a five-sided
 * pointer. Horizontal pointers face down; vertical ones face right or left by component
 * orientation. installUI reads the highlight and shadow colours per instance before the superclass
 * install. It reads the static thumbColor afterwards, so every instance shares it. Enabled thumbs
 * are filled with the slider background, disabled ones with thumbColor.
 */
package tek.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

public class PhxSliderUI extends BasicSliderUI {

	private Color shadowColor = Color.DARK_GRAY;
	private Color highlightColor = Color.LIGHT_GRAY;
	protected static Color thumbColor = Color.BLUE;

	  public PhxSliderUI() {
	    // No slider is passed here; the slider field is set when installUI is called on the
	    // component.
	    super(null);
	  }

	  public static ComponentUI createUI(JComponent c) {
	    return new PhxSliderUI();
	  }

	  public void installUI(JComponent c) {
	    highlightColor = UIManager.getColor("Slider.highlight");
	    shadowColor = UIManager.getColor("Slider.shadow");
	    super.installUI(c);
	    // thumbColor is static, so each install replaces it for all existing instances of this UI.
	    thumbColor = UIManager.getColor("Slider.thumb");
	  }

	public void paintThumb(Graphics g){ 
		Rectangle knobBounds = thumbRect;
		int w = knobBounds.width;
		int h = knobBounds.height;

		// Translating to the thumb origin lets all shapes use coordinates from 0,0; the final
		// translate restores the Graphics for the rest of the slider.
		g.translate(knobBounds.x, knobBounds.y);
		if(slider.isEnabled()){
			g.setColor(slider.getBackground());
		}else{
	        g.setColor(thumbColor);
		}
		//No ticks
		if( !slider.getPaintTicks() ){
			g.fillRect(0, 0, w, h);

			g.setColor(Color.black);
			g.drawLine(0, h-1, w-1, h-1);
			g.drawLine(w-1, 0, w-1, h-1);

			g.setColor(highlightColor);
			g.drawLine(0, 0, 0, h-2);
			g.drawLine(1, 0, w-2, 0);

			g.setColor(shadowColor);
			g.drawLine(1, h-2, w-2, h-2);
			g.drawLine(w-2, 1, w-2, h-3);
		}else if(slider.getOrientation() == JSlider.HORIZONTAL){ 
			// The point is half the width deep. For w=11 and h=20, cut is 5: the body covers y
			// 1..14 and the triangle (1,15),(4,19),(9,14) forms the tip at the bottom.
			int cut = w/2;
			g.fillRect(1, 1, w-3, h-1-cut);  

			Polygon poly = new Polygon();
			poly.addPoint(1, h-cut);
			poly.addPoint(cut-1, h-1);
			poly.addPoint(w-2, h-1-cut);
			g.fillPolygon(poly);

			g.setColor(highlightColor);
			g.drawLine(0, 0, w-2, 0);
			g.drawLine(0, 1, 0, h-1-cut);
			g.drawLine(0, h-cut, cut-1, h-1);

			g.setColor(Color.black);
			g.drawLine(w-1, 0, w-1, h-2-cut);
			g.drawLine(w-1, h-1-cut, w-1-cut, h-1);

			g.setColor(shadowColor);
			g.drawLine(w-2, 1, w-2, h-2-cut);
			g.drawLine(w-2, h-1-cut, w-1-cut, h-2);
		}else{  // left or right by choice
			// The same shape rotated: for w=20 and h=11, cut is 5, and the triangle
			// (14,0),(19,5),(14,9) points right.
			int cut = h/2;
			if( isLeftToRight(slider)){
				g.fillRect(1, 1, w-1-cut, h-3); 

				Polygon poly = new Polygon();
				poly.addPoint(w-cut-1, 0);
				poly.addPoint(w-1, cut);
				poly.addPoint(w-1-cut, h-2);
				g.fillPolygon(poly);

				g.setColor(highlightColor);
				g.drawLine(0, 0, 0, h-2); 
				g.drawLine(1, 0, w-1-cut, 0);
				g.drawLine(w-cut-1, 0, w-1, cut);

				g.setColor(Color.black);
				g.drawLine(0, h-1, w-2-cut, h-1);
				g.drawLine(w-1-cut, h-1, w-1, h-1-cut);

				g.setColor(shadowColor);
				g.drawLine(1, h-2, w-2-cut, h-2);
				g.drawLine(w-1-cut, h-2, w-2, h-cut-1);
			}else{
				// In right-to-left orientation the triangle (cut,0),(0,cut),(cut,h-2) makes the
				// point face left.
				g.fillRect(5, 1, w-1-cut, h-3); 

				Polygon poly = new Polygon();
				poly.addPoint(cut, 0);
				poly.addPoint(0, cut);
				poly.addPoint(cut, h-2);
				g.fillPolygon(poly);

				g.setColor(highlightColor);
				g.drawLine(cut-1, 0, w-2, 0);
				g.drawLine(0, cut, cut, 0);

				g.setColor(Color.black);
				g.drawLine(0, h-1-cut, cut, h-1);
				g.drawLine(cut, h-1, w-1, h-1);

				g.setColor(shadowColor);
				g.drawLine(cut, h-2, w-2, h-2);
				g.drawLine(w-1, 1, w-1, h-2);
			}
		}
		g.translate(-knobBounds.x, -knobBounds.y);
	}

	static boolean isLeftToRight( Component c ) {
		return c.getComponentOrientation().isLeftToRight();
	}


}
