package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.HardcopySystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Implementation of the HardcopySystem proxy.
 */
public class HardcopySystemProxy extends AbstractGpibProxy implements HardcopySystemInterface {


	/**
	 * Creates a proxy connected to the given device.
	 * 
	 * @param device an API GPIB device.
	 */
	public HardcopySystemProxy(GpibDevice device) {
		setDevice(device);
	}


	/**
	 * Gets the filename used for file based hardcopy generation.
	 */
	public String getFilename() {
		String retVal = getDevice().getReplyForQuery("HARDCOPY:FILENAME?");
		// Drops the first and last characters, the quotes around the reply. A reply shorter than
		// two characters throws.
		return retVal.substring(1, retVal.length() - 1);
	}


	/**
	 * Gets the file format used for file output in a file based print operation.
	 */
	public String getFormat() {
		return getDevice().getReplyForQuery("HARDCOPY:FORMAT?");
	}


	/**
	 * Gets the layout value.
	 */
	public String getLayout() {
		return getDevice().getReplyForQuery("HARDCOPY:LAYOUT?");
	}


	/**
	 * Gets the palette value.
	 */
	public String getPalette() {
		return getDevice().getReplyForQuery("HARDCOPY:PALETTE?");
	}


	/**
	 * Gets the hardcopy port used for the generation of all future hardcopies.
	 */
	public String getPort() {
		return getDevice().getReplyForQuery("HARDCOPY:PORT?");
	}


	/**
	 * Sets the filename used for file based hardcopy generation.
	 * 
	 * @param path the absolute path, e.g. "hd0:/foo".
	 */
	public void setFilename(String path) {
		// Only the path is quoted. The other setters send their value bare, so it must be a single
		// keyword such as "BMP".
		getDevice().send("HARDCOPY:FILENAME \"" + path + "\"");
	}


	/**
	 * Sets the file format used for file output in a file based print operation.
	 * 
	 * @param format "BMP", "PCX".
	 */
	public void setFormat(String format) {
		getDevice().send("HARDCOPY:FORMAT " + format);
	}


	/**
	 * Sets the layout value.
	 * 
	 * @param layout "LANDSCAPE", "PORTRAIT".
	 */
	public void setLayout(String layout) {
		getDevice().send("HARDCOPY:LAYOUT " + layout);
	}


	/**
	 * Sets the palette value.
	 * 
	 * @param palette "CURRENT", "HARDCOPY".
	 */
	public void setPalette(String palette) {
		getDevice().send("HARDCOPY:PALETTE " + palette);
	}


	/**
	 * Sets the hardcopy port used for this hardcopy operation.
	 * 
	 * @param portId "GPIB", "FILE".
	 */
	public void setPort(String portId) {
		getDevice().send("HARDCOPY:PORT " + portId);
	}


	/**
	 * Instructs the scope to send a hardcopy image.
	 */
	public void setState(String state) {
		getDevice().send("HARDCOPY " + state);
	}


	/**
	 * Implements verification software for the proxy commands in this class.
	 */
	public void verifyProxyCommands() {
		System.out.println("Begin HardcopySystemProxy verification");
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		setFormat("PCX");
		printStringComparisonResultFor("Format", "PCX", getFormat());
		// BMP is set last so the filename read back below carries the .BMP extension.
		setFormat("BMP");
		printStringComparisonResultFor("Format", "BMP", getFormat());
		setFilename("hd0:/fooooooo");
		// The expected reply is upper-cased and ends in the extension of the current format.
		printStringComparisonResultFor("Filename", "hd0:/FOOOOOOO.BMP", getFilename());
		setLayout("LANDSCAPE");
		// The expected values are abbreviated keywords, not the names passed to the setters.
		printStringComparisonResultFor("Layout", "LAN", getLayout());
		setLayout("PORTRAIT");
		printStringComparisonResultFor("Layout", "PORTR", getLayout());
		setPalette("HARDCOPY");
		printStringComparisonResultFor("Palette", "HARDC", getPalette());
		setPalette("CURRENT");
		printStringComparisonResultFor("Palette", "CURR", getPalette());
		setPort("GPIB");
		printStringComparisonResultFor("Port", "GPI", getPort());
		setPort("FILE");
		printStringComparisonResultFor("Port", "FILE", getPort());

		System.out.println("HardcopySystemProxy verification complete\n");
	}
}
