package tek.tds.proxies;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.FileSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Implementation of the FileSystem proxy.
 */
public class FileSystemProxy extends AbstractGpibProxy implements FileSystemInterface {


	/**
	 * Creates a proxy connected to the given device.
	 * 
	 * @param device an API GPIB device.
	 */
	public FileSystemProxy(GpibDevice device) {
		setDevice(device);
	}


	/**
	 * Throws exceptions for any errors found. Called from the methods that may produce an error. 
	 * 
	 */
	public void checkErrors() throws FileNotFoundException, IOException {
		// Drains the event queue one error at a time. Code 256 becomes FileNotFoundException, any
		// other code from 250 through 259 becomes IOException, and every other code is only
		// logged. Throwing ends the loop, so errors queued behind the thrown one stay unread until
		// the next call.
		int errorCode = 0;
		while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()) {
			errorCode = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
			System.err.println(getClass().getName() + ".checkErrors: error code = " + errorCode);
			if(256 == errorCode) {
				throw new FileNotFoundException();
			} else if (errorCode >= 250 && errorCode < 260) {
				throw new IOException();
			}
		}
	}


	/**
	 * Copies one file to another.
	 * The source and destination are strings of the form, for example,
	 * "\hd0\foo" or "clipboard".
	 */
	public void copy(String source, String destination) throws FileNotFoundException, IOException {
		// The error queue is read right after the send, so a caller sees an exception only for the
		// codes checkErrors maps.
		StringBuffer buffer = new StringBuffer(":FILESYSTEM:COPY ");
		buffer.append("\"").append(source).append("\", ");
		buffer.append("\"").append(destination).append("\"");
		getDevice().send(buffer.toString());
		try {
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}


	/**
	 * Computes and returns a CRC16 for the given file.
	 * 
	 * @param filePath the complete path, e.g. "hd0:\startup.bat\".
	 * @return the CRC as a short.
	 */
	public short crc16(String filePath) {
		// The whole file is fetched through read(), with the same waits. A missing file returns 0,
		// the same value an empty file gives.
		byte shiftedValue = 0;
		byte feedbackValue = 0;
		int intValue = 0;
		short crc16 = 0;
		ByteArrayInputStream	bais = null;
		try {
			bais = read(filePath);
		} catch(FileNotFoundException e) {
			System.err.println("File not found exception");
			return 0;
		}
		while(-1 != (intValue = bais.read())) {
			// i runs 1, 2, 4, ... 64, -128, and shifting -128 left gives 0 as a byte, so each byte
			// is fed in exactly eight bits, lowest first.
			for(byte i = 1; i != 0; i <<= 1) {
				// The low bit must be taken before the shift drops it. It decides whether 0xA001
				// is folded in after the data bit enters at bit 15.
				feedbackValue = (byte)(crc16 & 0x01);
				crc16 >>= 1;
				shiftedValue = (byte)intValue;
				crc16 |= ((shiftedValue & i) != 0) ? 0x8000 : 0;
				if(feedbackValue != 0) {
					crc16 ^= 0xA001;
				}
			}
		}
		return crc16;
	}


	/**
	 * Deletes the given file or directory.
	 * 
	 * @param filePath the complete path, e.g. "hd0:\startup.bat\".
	 */
	public void delete(String filePath) throws FileNotFoundException, IOException {
		StringBuffer buffer = new StringBuffer(":FILESYSTEM:DELETE ");
		buffer.append("\"").append(filePath).append("\"");
		getDevice().send(buffer.toString());
		try {
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}


	public void format(String devicePath) throws FileNotFoundException, IOException {
	}


	/**
	 * Gets the current working directory.
	 */
	public String getCwd() {
		// Drops the first and last characters, the quotes around the reply, so "hd0:/foo" in
		// quotes gives hd0:/foo. A reply shorter than two characters throws.
		String result = getDevice().getReplyForQuery("FILESYSTEM:CWD?");
		return result.substring(1, result.length() - 1);
	}


	/**
	 * Gets the "Delete Warning" state. Always reports "OFF".
	 * 
	 * @return "OFF".
	 */
	public String getDelwarnState() {
		return "OFF";
	}


	/**
	 * Gets a directory listing. Always returns an empty listing.
	 */
	public Vector getDir() {
		Vector result = new Vector();
		return result;
	}


	/**
	 * Returns the bytes of free space remaining on the system disk. Always reports 0.
	 * 
	 * @return the amount of free space in bytes.
	 */
	public int getFreespace() {
		return new Integer("0").intValue();
	}


	/**
	 * Gets the "Overwrite Warning" state. Always reports "ON".
	 * 
	 * @return "ON".
	 */
	public String getOverwriteState() {
		return "ON";
	}


	/**
	 * Verifies the integrity of a file. The verify process computes a CRC16
	 * for all the bytes in the file and compares it with the given code.
	 * 
	 * @param filePath the path to the file, e.g. "hd0:/startup.bat".
	 * @param crCode the expected crc code.
	 * @return true if the CRC computed equals the CRC given.
	 */
	public final boolean isAppCRCValid(String filePath, short crCode) {
		// Same bit loop as crc16, so both give equal values for the same bytes, and a change to
		// one must go to the other. A missing file gives false rather than 0.
		byte shiftedValue = 0;
		byte feedbackValue = 0;
		int intValue = 0;
		short crc16 = 0;
		ByteArrayInputStream	bais = null;
		try {
			bais = read(filePath);
		} catch(FileNotFoundException e) {
			System.err.println("File not found exception");
			return false;
		}
		while(-1 != (intValue = bais.read())) {
			for(byte i = 1; i != 0; i <<= 1) {
				feedbackValue = (byte) (crc16 & 0x01);
				crc16 >>= 1;
				shiftedValue = (byte) intValue;
				crc16 |= ((shiftedValue & i) != 0) ? 0x8000 : 0;
				if(0 != feedbackValue) {
					crc16 ^= 0xA001;
				}
			}
		}
		if(crc16 != crCode) {
			System.err.println("crc=" + crc16);
			return false;
		}
		return true;
	}


	/**
	 * Creates a directory at this path.
	 * 
	 * @param path the directory path.
	 */
	public void mkdir(String path) throws FileNotFoundException, IOException {
		StringBuffer buffer = new StringBuffer(":FILESYSTEM:MKDIR ");
		buffer.append("\"").append(path).append("\"");
		getDevice().send(buffer.toString());
		try {
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}


	/**
	 * Sends a FILESYSTEM:PRINT command for the given file.
	 * 
	 * @param filePath the absolute path, e.g. "hd0:/font-helvetica-medium-o-normal-12-0.bdf".
	 * @param s the argument appended after the file path.
	 */
	public void print(String filePath, String s) throws FileNotFoundException, IOException {
		StringBuffer buffer = new StringBuffer("FILESYSTEM:PRINT ");
		buffer.append("\"").append(filePath).append("\",").append(s);
		getDevice().send(buffer.toString());
		try {
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}


	/**
	 * Reads a file from the instrument.
	 * 
	 * @param filePath the complete path, e.g. "hd0:\startup.bat\".
	 */
	public ByteArrayInputStream	read(String filePath) throws FileNotFoundException {
		// The whole file is buffered in memory before the stream is returned.
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int		bytesRead = 0;
		int		waitTime = 1000;
		int		defaultTimeout = 0;
		// The device timeout is changed for the chunk reads and put back on both the normal exit
		// and the timeout exit.
		synchronized(getDevice()) {
			defaultTimeout = getDevice().getTimeout();
			getDevice().setTimeout(GpibBus.T3s);
			getDevice().send(":FILESYSTEM:READF " + "\"" + filePath + "\"");
			// paths outside hd0: need a longer wait before reading
			if(-1 == filePath.toUpperCase().indexOf("HD0:")) {
				waitTime = 3000;
			}
			try {
				// An interrupt during the wait is swallowed and reading starts early.
				Thread.sleep(waitTime);
			} catch(InterruptedException ierx) {}
			for(;;) {
				try {
					// A timeout on any chunk is reported as FileNotFoundException, and the bytes
					// already read are dropped.
					bytesRead = getDevice().readBytes(buf, buf.length);
				} catch(GpibTimeoutException exc) {
					getDevice().setTimeout(defaultTimeout);
					throw new FileNotFoundException();
				}
				// A chunk may be shorter than the 1024-byte buffer, so only bytesRead bytes are
				// kept.
				baos.write(buf, 0, bytesRead);
				// Reading stops only once the bus status has a bit of 0xA000 set.
				if((getDevice().getGpibBus().ibsta() & 0xA000) != 0) {
					break;
				}
			}
			getDevice().setTimeout(defaultTimeout);
		}
		return new ByteArrayInputStream(baos.toByteArray());
	}


	/**
	 * Renames the file.
	 * 
	 * @param oldName the old name of the file.
	 * @param newName the new name of the file.
	 */
	public void rename(String oldName, String newName) throws FileNotFoundException, IOException {
		StringBuffer buffer = new StringBuffer("FILESYSTEM:RENAME ");
		buffer.append("\"").append(oldName).append("\",");
		buffer.append("\"").append(newName).append("\"");
		getDevice().send(buffer.toString());
		try {
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}


	/**
	 * Removes an empty directory.
	 * 
	 * @param path the directory path.
	 */
	public void rmdir(String path) throws FileNotFoundException, IOException {
		StringBuffer buffer = new StringBuffer(":FILESYSTEM:RMDIR ");
		buffer.append("\"").append(path).append("\"");
		getDevice().send(buffer.toString());
		try {
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}


	/**
	 * Sets the current working directory. Does nothing.
	 */
	public void setCwd(String path) {
	}


	/**
	 * Sets the "Delete Warning" state. Does nothing.
	 * 
	 * @param flag "ON" or "OFF".
	 */
	public void setDelwarnState(String flag) {
	}


	/**
	 * Sets the "Overwrite Warning" state. Does nothing.
	 * 
	 * @param flag "ON" or "OFF".
	 */
	public void setOverwriteState(String flag) {
	}


	/**
	 * Implements verification software for the Proxy commands in this class.
	 */
	public void verifyProxyCommands() {
		System.out.println("Begin FileSystemProxy verification");
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		setCwd("hd0:");
		if(getCwd().equals("hd0:")) {
			System.out.println("cwd");
		} else {
			System.out.println("cwd **FAILS");
		}

		System.out.println("mkdir");
		try {
			// The directory is created before the copy and removed last, after its file is
			// deleted, because rmdir takes only an empty directory.
			mkdir("hd0:/foo");
		} catch(Exception exception) {
			System.out.println("***Fail throws exception " + exception);
		}

		System.out.println("copy");
		try {
			copy("hd0:/startup.bat", "hd0:/foo");
		} catch(Exception exception) {
			System.out.println("***Fail throws exception " + exception);
		}
		// The source CRC is computed fresh and compared with the copy's.
		if(!isAppCRCValid("hd0:/foo/startup.bat", crc16("hd0:/startup.bat"))) {
			System.out.println("verify file ***FAIL");
		} else {
			System.out.println("verify file");
		}

		setCwd("hd0:/foo");
		try {
			// getDir returns an empty Vector, so elementAt(0) throws and the catch prints the
			// failure.
			if(((String)getDir().elementAt(0)).equals("STARTUP.BAT")) {
				System.out.println("dir");
			} else {
				System.out.println("dir **FAILS");
			}
		} catch(Exception exception) {
			System.out.println("***Fail throws exception " + exception);
		}

		System.out.println("rename");
		try {
			rename("startup.bat", "bar");
		} catch(Exception exception) {
			System.out.println("***Fail throws exception " + exception);
		}
		if(!isAppCRCValid("hd0:/foo/bar", crc16("hd0:/startup.bat"))) {
			System.out.println("verify file ***FAIL");
		} else {
			System.out.println("verify file");
		}

		System.out.println("delete");
		try {
			delete("hd0:/foo/bar");
		} catch(Exception exception) {
			System.out.println("***FAIL throws exception " + exception);
		}

		setCwd("hd0:");
		System.out.println("rmdir");
		try {
			rmdir("hd0:/foo");
		} catch(Exception exception) {
			System.out.println("***FAIL throws exception " + exception);
		}

		System.out.println("Freespace = " + getFreespace() + " bytes");

		setDelwarnState("ON");
		printStringComparisonResultFor("DelwarnState", "1", getDelwarnState());
		setDelwarnState("OFF");
		printStringComparisonResultFor("DelwarnState", "0", getDelwarnState());

		setOverwriteState("ON");
		printStringComparisonResultFor("OverwriteState", "1", getOverwriteState());
		setOverwriteState("OFF");
		printStringComparisonResultFor("OverwriteState", "0", getOverwriteState());

		System.out.println("FileSystemProxy verification complete\n");
	}


	/**
	 * Writes a file to the instrument.
	 * 
	 * @param filePath the complete path, e.g. "hd0:\startup.bat\".
	 */
	public void write(String filePath, ByteArrayOutputStream baos) throws FileNotFoundException, IOException {
		synchronized(getDevice()) {
			// The lock is held from the header through the data so no other command can fall
			// between them.
			getDevice().lock();
			try {
				// With EOT mode 0 the header goes out without an end marker, so the header and the
				// data bytes after "#0" form one message.
				getDevice().setEotMode(0);
				getDevice().sendNoLock("FILESYSTEM:WRITEFILE \"" + filePath + "\", " + "#0");
				getDevice().setEotMode(1);
				// The data goes straight to the bus under its own EOT mode, and then the bus and
				// device are both set back to mode 1.
				getDevice().getGpibBus().setEotMode(2);
				getDevice().getGpibBus().writeDataBytes(baos.toByteArray(), baos.size());
			} finally {
				getDevice().getGpibBus().setEotMode(1);
				getDevice().setEotMode(1);
				getDevice().unlock();
			}
		}
		try {
			// Errors are checked only after the device is unlocked.
			checkErrors();
		} catch(FileNotFoundException filex) {
			throw filex;
		} catch(IOException ioex) {
			throw ioex;
		}
	}
}
