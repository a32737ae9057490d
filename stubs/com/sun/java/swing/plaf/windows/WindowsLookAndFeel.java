package com.sun.java.swing.plaf.windows;

import javax.swing.UIDefaults;
import javax.swing.plaf.basic.BasicLookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which only a Windows JDK holds. It is the plain look
 * and feel of javax.swing.plaf.basic, with the members the Phoenix look and feel builds on; the
 * Phoenix UIs, colours and fonts are put on top of its defaults. The basic file chooser draws
 * nothing, so the file chooser comes from the Metal look and feel, as Windows has its own.
 */
public class WindowsLookAndFeel extends BasicLookAndFeel {
	public String getName() {
		return "Windows";
	}

	public String getID() {
		return "Windows";
	}

	public String getDescription() {
		return "Basic look and feel standing in for the Windows look and feel";
	}

	public boolean isNativeLookAndFeel() {
		return false;
	}

	public boolean isSupportedLookAndFeel() {
		return true;
	}

	public UIDefaults getDefaults() {
		UIDefaults defaults = super.getDefaults();
		UIDefaults metal = new MetalLookAndFeel().getDefaults();
		for (Object key : metal.keySet().toArray()) {
			if (key instanceof String && (((String) key).startsWith("FileChooser") || ((String) key).startsWith("FileView"))) {
				defaults.put(key, metal.get(key));
			}
		}
		defaults.put("FileChooserUI", "javax.swing.plaf.metal.MetalFileChooserUI");
		return defaults;
	}
}
