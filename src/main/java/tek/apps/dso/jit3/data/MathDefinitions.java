/*
 * Keeps the definition strings of the math waveforms Math1 to Math4 and moves them between this
 * table, the scope's vertical system and saved settings. Setting a definition stores it and fires
 * a mathDefinition event naming the channel. If the source input module counts the waveform as in
 * use, it also pushes the definition to the scope and turns the waveform on. The table can be
 * taken over from the scope, compared with it, and written to or read from a settings stream as a
 * five-line section. SCOPE_USER marks a waveform whose expression is left to the scope, and such
 * an entry is never pushed or compared.
 */
package tek.apps.dso.jit3.data;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.PropertySupport;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

// Holds the definition strings of the four math waveforms.

public class MathDefinitions implements PropertySupport, SaveRecallObject {

	/**
	 * container of defs for 4 math waveforms
	 */
	private final Hashtable mathDefs = new Hashtable(4);

	// bound property support
	private transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	// some definition string constants
	public final static String	CH1_CH3 =	"Ch1-Ch3";
	/**
	 * These four constants are the only definitions setMathToScopeDefinition recognises. They
	 * contain no spaces, so they match scope strings once the spaces are stripped.
	 */
	public final static String	CH2_CH4 =	"Ch2-Ch4";
	public final static String	REF1_REF2 =	"Ref1-Ref2";
	public final static String	REF3_REF4 =	"Ref3-Ref4";
	public final static String	SCOPE_USER =	"Scope User";
	public final static String	NON_MATH_SOURCE = "";				

	/**
	 * constructor
	 */
	public MathDefinitions() {
		super();
		initialize();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {

		try {

			if(propertyChange != null) {
				propertyChange.addPropertyChangeListener(listener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void firePropertyChange(String name, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange(name, oldValue, newValue);
	}

	public String getMathDefinition(String mathChan) {

		String retval = "";
		try {
			retval = (String) mathDefs.get(mathChan);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return retval;
	}

	// every math waveform starts out with the scope's own definition
	protected void initialize() {

		try {
			mathDefs.put("Math1", MathDefinitions.SCOPE_USER);
			mathDefs.put("Math2", MathDefinitions.SCOPE_USER);
			mathDefs.put("Math3", MathDefinitions.SCOPE_USER);
			mathDefs.put("Math4", MathDefinitions.SCOPE_USER);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}

	/**
	 * mathChan is a full name such as Math2, which getUIMathStringFor turns into M2 for the use
	 * count. A null definition makes put throw after the remove, which leaves the channel with no
	 * entry and fires no event. The event's new value is the channel name, not the definition.
	 */
	public void setMathDefinition(String mathChan, String mathDefn) {

		try {
			mathDefs.remove(mathChan);
			mathDefs.put(mathChan, mathDefn);

			// set the definition and turn the math on if it is in use as a source
			if (0 < JIT3App.getApplication().getSourceInput().getUseCount(getUIMathStringFor(mathChan))) {

				setMathToDefinitionAndTurnOn(mathChan);
			}

			firePropertyChange("mathDefinition", null, mathChan);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops only the space character and keeps tabs and other whitespace, so "Ch1 - Ch3" becomes
	 * "Ch1-Ch3".
	 */
	protected String removeSpacesFromString(String src) {

		StringBuffer dest = new StringBuffer("");
		try {
			char src_chars[] = src.toCharArray();

			for (int i = 0; i < src_chars.length; i++) {

				if (src_chars[i] != ' ')
					dest.append(src_chars[i]);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return dest.toString();
	}

	/**
	 * Maps the short names M1 to M4 to the full names used as table keys and by the scope proxies.
	 * Any other input gives an empty string.
	 */
	public String getFullMathStringFor(String sMathNum) {

		String retval = "";
		if (sMathNum.equals("M1")) {
			retval = "Math1";
		} else if (sMathNum.equals("M2")) {
			retval = "Math2";
		} else if (sMathNum.equals("M3")) {
			retval = "Math3";
		} else if (sMathNum.equals("M4")) {
			retval = "Math4";
		}

		return retval;
	}

	protected String getUIMathStringFor(String sMathNum) {

		String retval = "";
		if (sMathNum.equals("Math1")) {
			retval = "M1";
		} else if (sMathNum.equals("Math2")) {
			retval = "M2";
		} else if (sMathNum.equals("Math3")) {
			retval = "M3";
		} else if (sMathNum.equals("Math4")) {
			retval = "M4";
		}

		return retval;
	}

	/**
	 * A null definition, meaning the channel is not in the table, does nothing. A SCOPE_USER
	 * definition is not sent to the scope, but the waveform is still turned on.
	 */
	public void setMathToDefinitionAndTurnOn(String mathChan) {

		String definition = getMathDefinition(mathChan);

		try {

			VerticalSystemInterface verticalSystem = 
				ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

			if (null != definition) {

				// dont set if is default
				if (!definition.equals(MathDefinitions.SCOPE_USER)) {
					verticalSystem.setDefinitionForMath(mathChan, definition);
				}

				WaveformAccessInterface source = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();

				try {

					source.turnOnSource(mathChan);

				} catch (SourceInvalidException sie) {

					// The scope's refusal to turn the source on is reported as an empty definition
					// string. Off the Swing event thread the box goes through the worker and the
					// caller yields. On the event thread the box is built directly. Nothing is
					// shown while messages are disabled.
					if (!JIT3App.getApplication().isMessagedDisabled()) {
						if (!SwingUtilities.isEventDispatchThread()) {
							new JIT2MsgBoxWorker("The definition string of " + mathChan + " is empty. " + "It cannot be turned On.", "Math Definition Error").start();
							Thread.yield();
						} else {
							new JIT2MsgBox("The definition string of " + mathChan + " is empty. " + "It cannot be turned On.", "Math Definition Error");
						}
					}
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void turnOffMath(String mathChan) {
		if (null != getMathDefinition(mathChan))  {
			try {

				WaveformAccessInterface source = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
				source.turnOffSource(mathChan);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	// check to see if definition string of math channel has been altered
	public boolean isMathDefinitionCorrect(String mathChan) {

		// Returns true, and fires mathDefinitionChanged, when the stored definition differs from
		// the scope's. The comparison ignores case, and it ignores spaces in the scope string.
		// Stored Ch1-Ch3 and scope "CH1 - CH3" count as equal. A match, a SCOPE_USER entry, an
		// empty name or any failure returns false.
		boolean retVal = false;

		if (!mathChan.equals("")) {

			try {

				VerticalSystemInterface verticalSystem = 
					ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

				// Scope User definitions are never checked
				if (!getMathDefinition(mathChan).equals(MathDefinitions.SCOPE_USER)) {

					// return true if the definition differs from the one on the scope
					if (!getMathDefinition(mathChan).equalsIgnoreCase(removeSpacesFromString(verticalSystem.getDefinitionForMath(mathChan)))) {

						retVal = true;
						firePropertyChange("mathDefinitionChanged", null, mathChan);
					}
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return retVal;
	}

	/**
	 * The same string is used for the scope query and as the table key. The first constant that
	 * matches wins. Anything else, or any failure, falls back to SCOPE_USER, which also goes
	 * through setMathDefinition and so may turn the waveform on.
	 */
	public void setMathToScopeDefinition(String aMathUINum) {

		// take over a recognizable scope definition, otherwise use SCOPE_USER
		try {

			VerticalSystemInterface verticalSystem = 
				ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();
			
			//check to see if they are equal disregarding case and spaces
			if (MathDefinitions.CH1_CH3.equalsIgnoreCase(removeSpacesFromString(verticalSystem.getDefinitionForMath(aMathUINum)))) {
				setMathDefinition(aMathUINum, MathDefinitions.CH1_CH3);
			}
			else if (MathDefinitions.CH2_CH4.equalsIgnoreCase(removeSpacesFromString(verticalSystem.getDefinitionForMath(aMathUINum)))) {
				setMathDefinition(aMathUINum, MathDefinitions.CH2_CH4);
			}
			else if (MathDefinitions.REF1_REF2.equalsIgnoreCase(removeSpacesFromString(verticalSystem.getDefinitionForMath(aMathUINum)))) {	
				setMathDefinition(aMathUINum, MathDefinitions.REF1_REF2);
			}
			else if (MathDefinitions.REF3_REF4.equalsIgnoreCase(removeSpacesFromString(verticalSystem.getDefinitionForMath(aMathUINum)))) {	
				setMathDefinition(aMathUINum, MathDefinitions.REF3_REF4);
			}
			else {
				setMathDefinition(aMathUINum, MathDefinitions.SCOPE_USER);
			};
		} catch(Throwable ex) {
			ex.printStackTrace();
			setMathDefinition(aMathUINum, MathDefinitions.SCOPE_USER);
		}
	}

	/**
	 * @return the default settings of the math definitions
	 */
	public String defaultSettingString() {

		// Uses the same layout as saveToStream, with every channel set to SCOPE_USER.
		StringBuffer sb = new StringBuffer();
		sb.append("[Math Defs Module]").append("\r\n");
		sb.append("Math1=").append(MathDefinitions.SCOPE_USER).append("\r\n");
		sb.append("Math2=").append(MathDefinitions.SCOPE_USER).append("\r\n");
		sb.append("Math3=").append(MathDefinitions.SCOPE_USER).append("\r\n");
		sb.append("Math4=").append(MathDefinitions.SCOPE_USER).append("\r\n");

		return sb.toString();
	}

	/**
	 * recalls the math definitions from a saved setting, if the reader is
	 * positioned at the math definitions section; otherwise the reader is reset.
	 */
	public void recallFromReader(BufferedReader rdr)
	{
		String line = "";
		int sep = 0;

		try {
			// The mark lets the reader be put back when the next line is not this section's
			// header, so another module can read that line. Only the one header line is read
			// before the reset.
			rdr.mark(500);
		} catch (IOException e) {
			System.err.println("Failed to mark Reader in recallFromReader::JIT3Measurements  \n");
			return;
		}

		try {
			line = rdr.readLine();
		} catch (IOException e) {
			line = "";
		}

		if (null == line) line = "";

		// Any line containing the header text is accepted, and the end of the stream counts as a
		// mismatch.
		if (-1 == line.indexOf("Math Defs Module")) {

			try {
				rdr.reset();
			} catch (IOException e) {
				System.out.println("recallFromReader::RBSMeasurements  failed to reset Reader \n");
			}

			return;

		} else {

			// The values are read in the fixed order Math1 to Math4, so a saved section must keep
			// that order. Each value goes through setMathDefinition and can turn a waveform on.
			setMathDefinition("Math1", SaveRecallDispatcher.getDispatcher().getStringFromReader(rdr));
			setMathDefinition("Math2", SaveRecallDispatcher.getDispatcher().getStringFromReader(rdr));
			setMathDefinition("Math3", SaveRecallDispatcher.getDispatcher().getStringFromReader(rdr));
			setMathDefinition("Math4", SaveRecallDispatcher.getDispatcher().getStringFromReader(rdr));
			return;
		}
	}

	/**
	 * @param dOutSt stream to output our = lines to
	 */

	public void saveToStream(DataOutputStream dOutSt)
	{
		// A channel with no entry is written as the text null, and writeBytes keeps only the low
		// byte of each character.
		StringBuffer aLine = new StringBuffer();
		aLine.append("[Math Defs Module]").append("\r\n");
		aLine.append("Math1=").append(mathDefs.get("Math1")).append("\r\n");
		aLine.append("Math2=").append(mathDefs.get("Math2")).append("\r\n");
		aLine.append("Math3=").append(mathDefs.get("Math3")).append("\r\n");
		aLine.append("Math4=").append(mathDefs.get("Math4")).append("\r\n");
		try {
			dOutSt.writeBytes(aLine.toString());
		} catch (IOException ioe) {
			System.out.println(getClass().getName() + ".saveToStream: " + ioe.getMessage());
		}
	}

	// a math definition is live if it uses a channel, directly or through
	// another math waveform
	public boolean isMathDefinitionLive(String definition) {
		// The argument is a math waveform name whose expression is fetched from the scope. Any
		// "ch" in that expression, in any case, makes the waveform live at once.
		boolean isLive = false;
		try {

			VerticalSystemInterface verticalSystem = 
				ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

			String sDefnString = verticalSystem.getDefinitionForMath(definition);

			String sChan = "";

			if (-1 != sDefnString.toLowerCase().indexOf("ch")) {
				return true;
			}

			// check for nested math definition
			int mathInd = sDefnString.toLowerCase().indexOf("math");

			// Each pass takes the five characters at the match as a nested name, cuts it out
			// together with the character after it and, unless it is at the start, the one before
			// it, and then recurses on it. For example, "Math2+Ref1" leaves "Ref1" and checks
			// Math2.
			while(-1 != mathInd) {

				sChan = sDefnString.substring(mathInd, mathInd+5);
				if (0 < mathInd) {

					sDefnString = sDefnString.substring(0, mathInd-1) + sDefnString.substring(Math.min(mathInd+6, sDefnString.length()));

				// otherwise must be at the beginning
				} else {
					sDefnString = sDefnString.substring(Math.min(mathInd+6, sDefnString.length()));
				}

				// check further...
				mathInd = sDefnString.toLowerCase().indexOf("math");

				// recurse into the nested math definition
				if (isMathDefinitionLive(sChan)) {
					return true;
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return isLive;
	}
}
