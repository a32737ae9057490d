/*
 * Drives the instrument's application menu by sending APPMenu and menu commands. Constructing a
 * proxy clears the menu labels once.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.MenuSystemInterface;

public class MenuSystemProxy extends AbstractGpibProxy implements MenuSystemInterface {
	public MenuSystemProxy(GpibDevice device) {
		setDevice(device);
		initialize();
	}

	public void activateApplicationMenu() {
		getDevice().send("APPMENU ACTIVATE");
	}

	public void clearMenu() {
		getDevice().send("CLEARMENU");
	}

	protected void initialize() {
		getDevice().send(":APPMenu:LABel CLEAR");
	}

	/**
	 * Index 2 with label Run sends APPMenu:LABel:RIGHT2 Run; the label is sent unquoted.
	 */
	public void setAppMenuItemLabel(int index, String label) {
		getDevice().send("APPMenu:LABel:RIGHT" + index + " " + label);
	}

	public void setAppMenuLabel(int index, String label) {
		String command = "APPMenu:Label:BOTTOM" + index + " " + label;
		getDevice().send(command);
	}

	public void setAppMenuTitle(String title) {
		getDevice().send("APPMenu:TITLe " + title);
	}
}
