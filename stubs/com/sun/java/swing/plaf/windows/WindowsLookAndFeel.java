package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which only a Windows JDK holds. It is the plain look
 * and feel of javax.swing.plaf.basic, with the members the Phoenix look and feel builds on; the
 * Phoenix UIs, colours and fonts are put on top of its defaults.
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
}
