/*
 * Defines a Swing look and feel built on the Windows one. It keeps the inherited defaults, swaps
 * in this package's UI classes for tabbed panes, combo boxes and sliders, and overrides colors and
 * fonts. The color constants are public so UI classes such as PhoenixComboBoxUI can use them
 * directly for borders. Fonts come from one of two sets, chosen on each call of
 * initComponentDefaults by the display type ScopeInfo reports.
 */
package tek.swing.plaf;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import tek.swing.support.DisplayCharacteristics;
import tek.swing.support.ScopeInfo;

//* Extends the Windows L&F with the Phoenix
//* combo box, tabbed pane and slider UIs.
//*
//* Also defines the colors of the defaults.
//****************************************************

public class PhoenixLookAndFeel extends WindowsLookAndFeel {

	/**
	 * ColorUIResource marks these as look-and-feel values, which Swing replaces when the look and
	 * feel changes, unlike colors an application sets itself.
	 */
	public static final ColorUIResource PHX_BLACK = new ColorUIResource(0,0,0);
	public static final ColorUIResource PHX_DARK_GRAY = new ColorUIResource(154, 154, 154);//0x9a9a9a
	public static final ColorUIResource PHX_MED_GRAY = new ColorUIResource(192, 192, 192);//0xc0c0c0
	public static final ColorUIResource PHX_LIGHT_GRAY = new ColorUIResource(226, 226, 226);//0xe2e2e2
	public static final ColorUIResource PHX_WHITE = new ColorUIResource(255, 255, 255);//0xffffff
	public static final ColorUIResource PHX_NAVY_BLUE = new ColorUIResource(17, 34, 51); //0x112233
	public static final ColorUIResource PHX_DARK_BLUE = new ColorUIResource(39, 78, 117);//0x274e75
	public static final ColorUIResource PHX_MED_BLUE = new ColorUIResource(54, 108, 161);//0x366ca1
	public static final ColorUIResource PHX_LIGHT_BLUE = new ColorUIResource(125, 162, 197); //0x7da2c5
	public static final ColorUIResource PHX_GRAT_TAN = new ColorUIResource(157, 148, 119);// 0x9d9477
	public static final ColorUIResource PHX_BRIGHT_GREEN = new ColorUIResource(85, 255, 24);//0x55ff18
	public static final ColorUIResource PHX_DARK_GREEN = new ColorUIResource(33, 138, 62);// 0x218a3e
	public static final ColorUIResource PHX_ICON_RED = new ColorUIResource(255, 0, 8); // 0xff0008
	public static final ColorUIResource PHX_KEYPAD_DARK_BLUE = new ColorUIResource(128, 165, 198); // 80a5c6
	public static final ColorUIResource PHX_KEYPAD_LIGHT_BLUE = new ColorUIResource(173, 198, 222); // adc6de


  public String getDescription() {
    return "Phoenix DSO Platform Look and Feel";
  }
  public String getID() {
    return "Phoenix";
  }
  public String getName() {
    return "Phoenix";
  }

  protected void initClassDefaults(UIDefaults table)
	{
	// The parent's table is filled first, so the entries below replace only the three UI mappings.
	super.initClassDefaults(table);

	String lnfpph = "tek.swing.plaf.";
	String metalLafPph = "javax.swing.plaf.metal.";

	String phxComboUIName = lnfpph + "PhoenixComboBoxUI";
	String phxTabUIName = lnfpph + "PhoenixTabbedPaneUI";
	String phxSliderUIName = lnfpph + "PhxSliderUI";

	Class phxComboUIClass;
	Class phxTabUIClass;
	Class phxSliderUIClass;

	try
	    {
	    // Class.forName loads and initializes each class. If any one fails, the rest are skipped
	    // and putDefaults is never reached, so all three components keep the inherited Windows
	    // UIs.
	    phxComboUIClass = Class.forName(phxComboUIName);
	    phxTabUIClass = Class.forName(phxTabUIName);
	    phxSliderUIClass = Class.forName(phxSliderUIName);

	    // Entries come in pairs of key and value. Each component adds two pairs, for example
	    // "ComboBoxUI" to "tek.swing.plaf.PhoenixComboBoxUI", then that name to its Class.
	    // UIDefaults.getUIClass looks up the name and uses the Class stored under it instead of
	    // loading again.
	    Object[] uiDefaults = { "TabbedPaneUI", 
			       phxTabUIName, 
			       phxTabUIName, 
			       phxTabUIClass, 
			       "ComboBoxUI", 
			       phxComboUIName, 
			       phxComboUIName, 
			       phxComboUIClass,
			       "SliderUI",
					phxSliderUIName,
					phxSliderUIName,
					phxSliderUIClass};
    	    table.putDefaults( uiDefaults ); 
	    }
	    catch( ClassNotFoundException e )
		{
		// The error is only printed. The look and feel still installs, with the parent's UIs for
		// these components.
		System.err.println( phxComboUIName + " or " +
				    phxTabUIName + 
				    " not found.  Check classpath" );
		e.printStackTrace();
		}
	    catch( ExceptionInInitializerError e )
		{
		// Reached when a static initializer of one of the classes throws during forName.
		System.err.println( phxComboUIName + " or " +
				    phxTabUIName + 
				    " not initialized" );
		e.printStackTrace();
		}

	}


  protected void initComponentDefaults( UIDefaults d) {
	// As in initClassDefaults, the parent's values go in first and the list below overrides them.
	super.initComponentDefaults( d );

	FontUIResource c_baseFont;
	FontUIResource c_baseFontMenu;
	FontUIResource c_labeledPaneFont;
	
	// The font set is fixed each time the defaults are built. After a display change, it applies
	// only once the look and feel is installed again.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {	
		c_baseFont = DisplayCharacteristics.getBaseFontXga();
		c_baseFontMenu = DisplayCharacteristics.getBaseFontMenuXga();
		c_labeledPaneFont = DisplayCharacteristics.getlabeledPaneFontXga();
		} else {
		c_baseFont = DisplayCharacteristics.getBaseFontVga();
		c_baseFontMenu = DisplayCharacteristics.getBaseFontMenuVga();
		c_labeledPaneFont = DisplayCharacteristics.getlabeledPaneFontVga();
	}
	
		// Key and value alternate. The ComboBox selection pair MED_BLUE and WHITE is what a closed
		// PhoenixComboBoxUI shows, and the disabled pair DARK_BLUE and MED_GRAY is used when the
		// box is disabled. "LabelledPanel.font" is not a standard Swing key, so only code that
		// asks for it by this name reads it.
		d.putDefaults(new Object[]{
						"Button.font", c_baseFont,
						"CheckBox.foreground", PHX_WHITE,
						"CheckBox.font", c_baseFont,
						"ComboBox.background", PHX_WHITE,
						"ComboBox.foreground", PHX_BLACK,
						"ComboBox.selectionBackground", PHX_MED_BLUE,
						"ComboBox.selectionForeground", PHX_WHITE,
						"ComboBox.disabledBackground", PHX_DARK_BLUE,
						"ComboBox.disabledForeground", PHX_MED_GRAY,
						"ComboBox.disabledIcon", PHX_MED_GRAY,
						"ComboBox.font", c_baseFont,
						"Label.foreground", PHX_LIGHT_GRAY,
						"Label.font", c_baseFont,
						"List.background", PHX_MED_BLUE,
						"List.foreground", PHX_WHITE,
						"List.selectionBackground", PHX_WHITE,
						"List.selectionForeground", PHX_BLACK,
						"List.font", c_baseFont,
						"OptionPane.background", PHX_DARK_BLUE,
						"OptionPane.messageForeground", PHX_WHITE,
						"OptionPane.font", c_baseFont,
						"Panel.background", PHX_DARK_BLUE,
						"RadioButton.font", c_baseFont,
						"RadioButton.foreground", PHX_WHITE,
						"ScrollBar.background", PHX_WHITE,
						"ScrollBar.foreground", PHX_LIGHT_BLUE,
						"ScrollBar.thumb", PHX_LIGHT_BLUE,
						"ScrollPane.background", PHX_WHITE,
						"Slider.background", PHX_MED_BLUE,
						"Slider.thumb", PHX_MED_BLUE,
						"Table.selectionBackground", PHX_WHITE,
						"Table.selectionForeground", PHX_BLACK,
						"Table.background", PHX_MED_BLUE,
						"Table.foreground", PHX_WHITE,
						"Table.gridColor", PHX_BLACK,
						"Table.font", c_baseFont,
						"TableHeader.font", c_baseFont,
						"TableHeader.background", PHX_DARK_BLUE,
						"TableHeader.foreground", PHX_WHITE,
						"TabbedPane.background", PHX_MED_BLUE,
						"TabbedPane.foreground", PHX_WHITE,
						"TabbedPane.highlight", PHX_LIGHT_BLUE,
						"TabbedPane.light", PHX_DARK_BLUE,
						"TabbedPane.selectHighlight", PHX_LIGHT_BLUE,
						"TabbedPane.selected", PHX_DARK_BLUE,
						"TabbedPane.shadow", PHX_MED_BLUE,
						"TabbedPane.darkShadow", PHX_MED_BLUE, 
						"TabbedPane.font", c_baseFont,
						"TabbedPane.tabAreaBackground", PHX_DARK_BLUE,
						"TabbedPane.focus", PHX_DARK_BLUE,
						"TextField.font", c_baseFont,
						"ToggleButton.font", c_baseFont,
						"TextArea.font", c_baseFont,
						"Menu.font", c_baseFontMenu,
						"MenuItem.font", c_baseFontMenu,
						"LabelledPanel.font", c_labeledPaneFont,
			
					});
	
  }

}
