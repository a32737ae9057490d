package tek.tds.proxies;

import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WfmpreSystemInterface;

/**
 * Proxy for the waveform output preamble and the DATA settings, reached through the GpibDevice
 * given to the constructor. Each overload taking a source switches DATA:SOURCE only when it
 * differs, ignoring case, queries, then switches back, so the caller sees the selected source
 * unchanged.
 */
public class WfmpreSystemProxy extends AbstractGpibProxy
		implements WfmpreSystemInterface {
	/**
	 * The required constructor that requires a gpibDevice instance.
	 */
	// ___________________________________________________________________
	public WfmpreSystemProxy(GpibDevice dev) {
		setDevice(dev);
	}

	// ___________________________________________________________________

	/**
	 * public int getAvailableRecLength(String source)
	 * 
	 * returns the available record length for the specified source
	 */
	public int getAvailableRecLength(String Source) {
		// save current data range
		int DataStart = getDataStart();
		int DataStop = getDataStop();

		// preset data range to cover the whole record of the source
		int RecordLength = getRecordLength(Source);
		// Widen the data range to the whole record before querying NR_PT, because NR_PT counts
		// only the points between DATA:START and DATA:STOP. The saved range is put back
		// afterwards.
		setDataStart(1);
		setDataStop(RecordLength);

		// read NR_PT for the source
		int retval = getNr_pt(Source);

		// restore data range
		setDataStart(DataStart);
		setDataStop(DataStop);

		return (retval);
	}

	public int getBit_nr() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:BIT_NR?");
		rsp = removeGroupFieldHeader(rsp);
		return (new Integer(rsp).intValue());
	}

	public int getBit_nr(String source) {
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:BIT_NR?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);
		return (new Integer(rsp).intValue());
	}

	// ___________________________________________________________________

	/**
	 * Issues the WFMOUTPRE:BN_FMT? query and returns the response string.
	 */
	public String getBn_Fmt() {
		String retval;

		retval = getDevice().getReplyForQuery("WFMOUTPRE:BN_FMT?");
		retval = removeGroupFieldHeader(retval);
		return retval;
	}

	public String getBn_Fmt(String source) {
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String retval = getDevice().getReplyForQuery("WFMOUTPRE:BN_FMT?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);
		return retval;
	}

	// ___________________________________________________________________

	/**
	 * Issues the WFMOUTPRE:BYTE_NR? query and returns its result as an integer.
	 */
	public int getByte_nr() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:BYTE_NR?");
		rsp = removeGroupFieldHeader(rsp);
		return (new Integer(rsp).intValue());
	}

	public int getByte_nr(String source) {
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource))
			setSource(source);

		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:BYTE_NR?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		return (new Integer(rsp).intValue());
	}

	// ___________________________________________________________________

	public String getData() {
		String rsp = getDevice().getReplyForQuery("DATA?");
		return removeGroupHeader(rsp);
	}

	// ___________________________________________________________________
	/**
	 * Issues the DATA:START? query and returns the result as a integer.
	 */
	public int getDataStart() {
		String rsp = getDevice().getReplyForQuery("DATA:START?");
		try {
			// Parsing as a double first accepts replies such as "1.0E0" as well as "5". intValue
			// then truncates toward zero.
			return (Double.valueOf(rsp).intValue());
		} catch (NumberFormatException nfex) {
			if (null == rsp)
				System.out.println("null responce from DATA:START? query\n");
			else
				System.out
						.println("DATA:START? query yielded non-numeric "
								+ "responce: " + rsp + "\n");
			// The failure is logged and then rethrown, so callers still see the
			// NumberFormatException.
			throw nfex;
		}
	}

	// ___________________________________________________________________
	/**
	 * Issues the DATA:STOP? query and returns the result as a integer.
	 */
	public int getDataStop() {
		return (getIntReplyForQuery("DATA:STOP?"));
	}

	// ___________________________________________________________________

	/**
	 * Issues the DATA:DESTINATION? query and returns the result as a String.
	 */
	public String getDestination() {
		return (getDevice().getReplyForQuery("DATA:DESTINATION?"));
	}

	// ___________________________________________________________________
	/**
	 * Issues the WFMOUTPRE:ENCDG? query and returns the result as a String.
	 */
	public String getEncdg() {
		return (getDevice().getReplyForQuery("WFMOUTPRE:ENCDG?"));
	}

	/**
	 * Issues the WFMOUTPRE:ENCDG? query and returns the result as a String.
	 */
	public String getEncdg(String source) {
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ENCDG?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);
		return rsp;
	}

	// ___________________________________________________________________

	/**
	 * Issues the WFMOUTPRE:NR_PT? query and returns the result as an integer.
	 */
	public int getNr_pt() {
		return (getIntReplyForQuery("WFMOUTPRE:NR_PT?"));
	}

	public int getNr_pt(String source) {
		int retval;
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getNr_pt();
			setSource(currSource);
		} else
			retval = getNr_pt();

		return retval;
	}

	// ___________________________________________________________________
	/**
	 * Issues the WFMOUTPRE:PT_FMT? query and returns the result as a String.
	 */
	public String getPt_fmt() {
		return (getDevice().getReplyForQuery("WFMOUTPRE:PT_FMT?"));
	}

	// ___________________________________________________________________
	/**
	 * Issues the WFMOUTPRE:PT_FMT? query and returns the result as a String.
	 */
	public String getPt_fmt(String source) {
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:PT_FMT?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);
		return rsp;
	}

	// ___________________________________________________________________
	/**
	 * Issues the WFMOUTPRE:PT_OFF? query and returns the result as a integer.
	 */
	public int getPt_off() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:PT_OFF?");
		// indexOf returns -1 when there is no space, so the offset becomes 0 and the whole reply
		// is parsed. With a header, as in "PT_OFF 3", only the text after the first space ("3") is
		// parsed.
		int valuePosition = rsp.indexOf(' ') + 1;
		return (new Integer(rsp.substring(valuePosition)).intValue());
	}

	public int getPt_off(String source) {
		int retval;
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getPt_off();
			setSource(currSource);
		} else
			retval = getPt_off();

		return retval;
	}

	// ___________________________________________________________________

	public int getRecordLength() {
		// Scans the comma-separated WFID fields for the first one containing " points" and parses
		// the number in front of it. For example, the token "10000 points" gives 10000. If no
		// field matches, 500 is returned. pos > 0 also needs at least one character before "
		// points".
		String wfid = getWfmId();
		String token = null;
		int pos = 0;
		int retval = 500;

		// Collapsing ", " to "," keeps a leading space off each token. new Integer(" 10000") would
		// throw NumberFormatException.
		wfid = wfid.replaceAll(", ", ",");
		StringTokenizer st = new StringTokenizer(wfid, ",");
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			pos = token.indexOf(" points");
			if (pos > 0)
				break;
		}
		if (pos > 0)
			retval = new Integer(token.substring(0, pos)).intValue();

		return retval;
	}

	public int getRecordLength(String source) {
		int retval;
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getRecordLength();
			setSource(currSource);
		} else
			retval = getRecordLength();

		return retval;
	}

	// ___________________________________________________________________
	public String getSource() {
		return (getDevice().getReplyForQuery("DATA:SOURCE?"));
	}

	// ___________________________________________________________________

	/**
	 * Access method for the WfmID property. (Issues the WFMOUTPRE:WFID? query
	 * and returns the response string.
	 */
	public String getWfmId() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:WFID?");
		rsp = removeGroupFieldHeader(rsp);
		// drop the leading character and the two trailing characters
		return (rsp.substring(1, rsp.length() - 2));
	}

	public String getWfmId(String source) {
		String retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getWfmId();
			setSource(currSource);
		} else
			retval = getWfmId();

		return retval;
	}

	// ___________________________________________________________________

	public String getWfmOutPre() {
		return (getDevice().getReplyForQuery("WFMOUTPRE?"));
	}

	public String getWfmOutPre(String source) {
		String retval;
		String currSource = getSource();
		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getWfmOutPre();
			setSource(currSource);
		} else
			retval = getWfmOutPre();

		return retval;
	}

	// ___________________________________________________________________

	public int getXDivision() {
		return (computeXDivision());
	}

	public int getXDivision(String source) {
		int retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = computeXDivision();
			setSource(currSource);
		} else
			retval = computeXDivision();

		return retval;
	}

	// ___________________________________________________________________

	/*
	 * Retrieves the x-scale factor and xUnit value, then parses the wfmid
	 * string for the xUnit units/div spec.
	 */
	public int computeXDivision() {
		String wfmid = getWfmId();
		String xUnit = getXunit();
		double xincr = getXincr();

		// locate the units/division string
		int iUD = wfmid.indexOf(xUnit + "/div");
		// determine the start of the scale string (start looking from the back
		// of the
		// substring that we know has the scale)
		String lod = wfmid.substring(0, iUD);
		// determine the starting position of the scale string
		int iL = lod.lastIndexOf(" ");
		// grab the scale substring
		String nlod = lod.substring(iL, iUD);
		// compute the value of the input scale (handling SI suffix factors)
		double lodValue = 1.;
		// nlod starts at the space before the scale, for example " 4.000u". Double ignores the
		// surrounding whitespace, and the last character, unless it is a digit, is taken as the SI
		// suffix.
		double scaleValue = (new Double(Character.isDigit(nlod.charAt(nlod.length() - 1)) ? nlod
				: nlod.substring(0, nlod.length() - 1))).doubleValue();
		double factor = 1.;
		// Case matters for 'M' (1e6) versus 'm' (1e-3); T, G and K are accepted in either case.
		// Worked example: " 4.000u" gives 4.0 * 1e-6 = 4e-6 s/div. With xincr 4e-10 and a record
		// length of 100000, the result is round(4e-5 / 4e-6) = 10 divisions.
		switch (nlod.charAt(nlod.length() - 1)) {
		case 'T':
		case 't':
			factor = 1.E12;
			break;
		case 'G':
		case 'g':
			factor = 1.E9;
			break;
		case 'M':
			factor = 1.E6;
			break;
		case 'K':
		case 'k':
			factor = 1.E3;
			break;
		case 'm':
			factor = 1.E-3;
			break;
		case 'u':
			factor = 1.E-6;
			break;
		case 'n':
			factor = 1.E-9;
			break;
		case 'p':
			factor = 1.E-12;
			break;
		case 'f':
			factor = 1.E-15;
			break;
		default:
			factor = 1.;
			scaleValue = (new Double(Character.isDigit(nlod.charAt(nlod.length() - 1)) ? nlod
					: nlod.substring(0, nlod.length() - 1))).doubleValue();
			break;
		}
		lodValue = scaleValue * factor;
		// fetch the record length
		int rLen = getRecordLength();
		// compute and return the horizontal scale value
		return ((int) Math.round(1.0 * xincr * rLen / lodValue));
	}

	// ___________________________________________________________________
	public double getXincr() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:XINCR?");
		// The reply must be a bare number. Any header text makes parseDouble throw
		// NumberFormatException.
		return (Double.parseDouble(rsp));
	}

	public double getXincr(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:XINCR?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);
		retval = Double.parseDouble(rsp);

		return retval;

	}

	// ___________________________________________________________________
	/**
	 * returns the horizontal units of the waveform without the enclosing
	 * quotes
	 */
	public String getXunit() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:XUNIT?");
		rsp = removeGroupFieldHeader(rsp);
		// Strips the enclosing quotes, so the reply needs at least two characters after the header
		// is removed.
		String temp = rsp.substring(1, rsp.length() - 1);
		return temp;
	}

	public String getXunit(String source) {
		String retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getXunit();
			setSource(currSource);
		} else
			retval = getXunit();

		return retval;
	}

	// ___________________________________________________________________
	public double getXzero() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:XZERO?");
		return (new Double(rsp).doubleValue());
	}

	public double getXzero(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);

		retval = getXzero();
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		return retval;
	}

	// ___________________________________________________________________
	public double getYmult() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YMULT?");
		double val = new Double(rsp);
		// The sign of YMULT is dropped, so the value returned is never negative.
		return (Math.abs(val));
	}

	public double getYmult(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YMULT?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		double val = new Double(rsp);
		retval = Math.abs(val);

		return retval;
	}

	// ___________________________________________________________________
	public double getYoff() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YOFF?");
		return (new Double(rsp).doubleValue());
	}

	public double getYoff(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);

		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YOFF?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		retval = new Double(rsp).doubleValue();
		return retval;
	}

	// ___________________________________________________________________
	public String getYunit() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YUNIT?");
		rsp = removeGroupFieldHeader(rsp);
		return (rsp.substring(1, rsp.length() - 1));
	}

	public String getYunit(String source) {
		String retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getYunit();
			setSource(currSource);
		} else
			retval = getYunit();

		return retval;
	}

	// ___________________________________________________________________
	public double getYzero() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YZERO?");
		return (new Double(rsp).doubleValue());
	}

	public double getYzero(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:YZERO?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		retval = new Double(rsp).doubleValue();
		return retval;
	}

	// ___________________________________________________________________
	public double getZmult() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZMULT?");
		return (new Double(rsp).doubleValue());
	}

	public double getZmult(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZMULT?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		retval = new Double(rsp).doubleValue();
		return retval;
	}

	// ___________________________________________________________________
	public double getZoff() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZOFF?");
		return (new Double(rsp).doubleValue());
	}

	public double getZoff(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZOFF?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		retval = new Double(rsp).doubleValue();
		return retval;
	}

	// ___________________________________________________________________
	public String getZunit() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZUNIT?");
		rsp = removeGroupFieldHeader(rsp);
		return (rsp.substring(1, rsp.length() - 1));
	}

	public String getZunit(String source) {
		String retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource)) {
			setSource(source);
			retval = getZunit();
			setSource(currSource);
		} else
			retval = getZunit();

		return retval;
	}

	// ___________________________________________________________________
	public double getZzero() {
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZZERO?");
		return (new Double(rsp).doubleValue());
	}

	public double getZzero(String source) {
		double retval;
		String currSource = getSource();

		if (!source.equalsIgnoreCase(currSource))
			setSource(source);
		String rsp = getDevice().getReplyForQuery("WFMOUTPRE:ZZERO?");
		if (!source.equalsIgnoreCase(currSource))
			setSource(currSource);

		retval = new Double(rsp).doubleValue();
		return retval;
	}

	// ___________________________________________________________________

	/**
	 * Sets the Data property. (Issues the DATA command).
	 */
	public void setData(String startStopString) {
		getDevice().send("DATA " + startStopString);
	}

	// ___________________________________________________________________
	public void setDataframeStart(int start) {
		// A frame start of zero or less is sent as 1 rather than passed through.
		if (start > 0)
			getDevice().send("DATA:FRAMESTART " + start);
		else
			getDevice().send("DATA:FRAMESTART 1");
	}

	// ___________________________________________________________________
	public void setDataframeStop(int stop) {
		if (stop > 0)
			getDevice().send("DATA:FRAMESTOP " + stop);
		else
			getDevice().send("DATA:FRAMESTOP 1");
	}

	// ___________________________________________________________________
	public void setDataStart(int start) {
		// A start of zero or less is sent as 1. setDataStop has no such lower bound and sends its
		// value unchanged.
		if (start > 0)
			getDevice().send("DATA:START " + start);
		else
			getDevice().send("DATA:START 1");
	}

	// ___________________________________________________________________
	public void setDataStop(int stop) {
		getDevice().send("DATA:STOP " + stop);
	}

	// ___________________________________________________________________
	public void setDestination(String arg) {
		getDevice().send("DATA:DESTINATION " + arg);
	}

	// ___________________________________________________________________
	public void setEncdg(String arg) {
		getDevice().send("DATA:Encdg " + arg);
	}

	// ___________________________________________________________________

	/**
	 * Sets the Source property.
	 * 
	 * @param chanRefMath
	 *            string representing the channel to retrieve waveform data from
	 *            i.e. ch1, ch2, ch3, ch4, ref1...
	 */

	public void setSource(String chanRefMath) {

		getDevice().send("DATA:SOURCE " + chanRefMath);
	}

	// ___________________________________________________________________
	public void setWidth(int width) {
		getDevice().send("DATA:WIDTH " + width);
	}

	// ___________________________________________________________________

	// writable WFMOUTPRE field values
	int wopBYT_NR = 0;
	int wopBIT_NR = 0;
	String wopENCDG = null;
	String wopBN_FMT = null;
	String wopBYT_OR = null;

	// read only WFMOUTPRE field values
	String wopWFID = null;
	int wopNR_PT = 0;
	String wopPT_FMT = null;
	String wopXUNIT = null;
	double wopXINCR = 0.0;
	double wopXZERO = 0.0;
	int wopPT_OFF = 0;
	String wopYUNIT = null;
	double wopYMULT = 0.0;
	double wopYOFF = 0.0;
	double wopYZERO = 0.0;
	int wopNR_FR = 0;

	/**
	 * returns the number of bytes per binary data point
	 */
	public int getWopBYT_NR() {
		// The getWop* accessors return only cached fields and issue no query. They hold their
		// initial values until updateWfmOutPre or setWfmOutPreWfmFormat has run.
		return wopBYT_NR;
	}

	/**
	 * returns the number of bits per binary data point
	 */
	public int getWopBIT_NR() {
		return wopBIT_NR;
	}

	/**
	 * returns the data encoding format: "BIN", or "ASC" (String)
	 */
	public String getWopENCDG() {
		return wopENCDG;
	}

	/**
	 * returns the data type format: "RI", "RP", or "FP" (String)
	 */
	public String getWopBN_FMT() {
		return wopBN_FMT;
	}

	/**
	 * returns the order of bytes in a word: "MSB", or "LSB"
	 */
	public String getWopBYT_OR() {
		return wopBYT_OR;
	}

	/**
	 * retrieve the wfid string (waveform description) queries: WFMOUTPRE:WFID?
	 */
	public String getWopWFID() {
		return wopWFID;
	}

	/**
	 * returns the number of data points transferred in current transmission.
	 * (read only, but set by DATA:START and DATA:STOP values) queries:
	 * WFMOUTPRE:NR_PT?
	 */
	public int getWopNR_PT() {
		return wopNR_PT;
	}

	/**
	 * returns the point format: "Y", or "ENV". (read only) queries:
	 * WFMOUTPRE:PT_FMT?
	 */
	public String getWopPT_FMT() {
		return wopPT_FMT;
	}

	/**
	 * returns the horizontal units: "V", or "s". (read only) queries:
	 * WFMOUTPRE:XUNIT?
	 */
	public String getWopXUNIT() {
		return wopXUNIT;
	}

	/**
	 * returns the horizontal sampling interval. (read only) queries:
	 * WFMOUTPRE:XINCR?
	 */
	public double getWopXINCR() {
		return wopXINCR;
	}

	/**
	 * returns the horizontal offset of the first sample in the waveform.
	 * (read only) queries: WFMOUTPRE:XZERO?
	 */
	public double getWopXZERO() {
		return wopXZERO;
	}

	/**
	 * returns the first internal data point. Nominally zero, but may be set by
	 * user via a DATA:START command. (read only) queries: WFMOUTPRE:PT_OFF?
	 */
	public int getWopPT_OFF() {
		return wopPT_OFF;
	}

	/**
	 * returns the vertical units (read only) queries: WFMOUTPRE:YUNIT?
	 */
	public String getWopYUNIT() {
		return wopYUNIT;
	}

	/**
	 * returns the vertical scale factor (read only) queries: WFMOUTPRE:YMULT?
	 */
	public double getWopYMULT() {
		return wopYMULT;
	}

	/**
	 * returns the vertical offset, same units as YUNIT (read only) queries:
	 * WFMOUTPRE:YOFF?
	 */
	public double getWopYOFF() {
		return wopYOFF;
	}

	/**
	 * returns the vertical offset, same units as YUNIT (read only) queries:
	 * WFMOUTPRE:YZERO?
	 */
	public double getWopYZERO() {
		return wopYZERO;
	}

	/**
	 * returns the number of frames in the waveform. (read only) queries:
	 * WFMOUTPRE:NR_FR?
	 */
	public int getWopNR_FR() {
		return wopNR_FR;
	}

	// parsed WFID values
	String wopWfidDataSource = null;
	String wopWfidVertCoupling = null;
	double wopWfidVertScale = 0.0;
	double wopWfidHorizScale = 0.0;
	int wopWfidHorizRecLength = 0;
	String wopWfidAcqMode = null;

	/**
	 * returns the string containing the wfid data source sub-field
	 */
	public String getWopWfidDataSource() {
		return wopWfidDataSource;
	}

	/**
	 * returns the string containing the wfid vertical coupling sub-field
	 */
	public String getWopWfidVertCoupling() {
		return wopWfidVertCoupling;
	}

	/**
	 * returns the wfid vertical scale in base units
	 */
	public double getWopWfidVertScale() {
		return wopWfidVertScale;
	}

	/**
	 * returns the wfid horizontal scale in base units
	 */
	public double getWopWfidHorizScale() {
		return wopWfidHorizScale;
	}

	/**
	 * returns the wfid horizontal record length
	 */
	public int getWopWfidHorizRecLength() {
		return wopWfidHorizRecLength;
	}

	/**
	 * returns the wfid acquisition mode sub-field
	 */
	public String getWopWfidAcqMode() {
		return wopWfidAcqMode;
	}

	/**
	 * updates the WFMOutPre fields by querying WFMOutPre? and parsing the
	 * returned values into the individual fields. It also parses the WFID
	 * string into its sub-fields as well.
	 */
	public void updateWfmOutPre() {
		String rsp = null;
		String tokenVal = null;
		StringTokenizer tokenizer = null;
		int tokenIndex;
		int tokenCount;

		rsp = getDevice().getReplyForQuery("WFMOUTPRE?");
		rsp = removeGroupHeader(rsp);

		{
			// Fields are mapped by position, 0 to 16, in the order of the case labels below. Extra
			// fields are ignored, and missing trailing fields keep their earlier values.
			tokenizer = new StringTokenizer(rsp, ";");
			tokenCount = tokenizer.countTokens();
		}
		for (tokenIndex = 0; tokenIndex < tokenCount; tokenIndex++) {
			tokenVal = tokenizer.nextToken();

			tokenVal = removeFieldHeader(tokenVal);
			switch (tokenIndex) {
			case 0: // BYT_NR
				wopBYT_NR = (new Integer(tokenVal)).intValue();
				break;
			case 1: // BIT_NR
				wopBIT_NR = (new Integer(tokenVal)).intValue();
				break;
			case 2: // ENCDG
				wopENCDG = tokenVal;
				break;
			case 3: // BN_FMT
				wopBN_FMT = tokenVal;
				break;
			case 4: // BYT_OR
				wopBYT_OR = tokenVal;
				break;
			case 5:
				// The WFID field arrives quoted; the first and last characters are dropped.
				wopWFID = tokenVal.substring(1, tokenVal.length() - 1);
				break;
			case 6: // NR_PT
				wopNR_PT = (new Integer(tokenVal)).intValue();
				break;
			case 7: // PT_FMT
				wopPT_FMT = tokenVal;
				break;
			case 8: // XUNIT
				wopXUNIT = tokenVal.substring(1, tokenVal.length() - 1);
				break;
			case 9: // XINCR
				wopXINCR = (new Double(tokenVal)).doubleValue();
				break;
			case 10: // XZERO
				wopXZERO = (new Double(tokenVal)).doubleValue();
				break;
			case 11: // PT_OFF
				wopPT_OFF = (new Integer(tokenVal)).intValue();
				break;
			case 12:// YUNIT
				wopYUNIT = tokenVal.substring(1, tokenVal.length() - 1);
				break;
			case 13: // YMULT
				wopYMULT = (new Double(tokenVal)).doubleValue();
				break;
			case 14: // YOFF
				wopYOFF = (new Double(tokenVal)).doubleValue();
				break;
			case 15: // YZERO
				wopYZERO = (new Double(tokenVal)).doubleValue();
				break;
			case 16: // NR_FR
				wopNR_FR = (new Integer(tokenVal)).intValue();
				break;
			}
		}

		// now parse the WFID sub-fields
		double factor = 1.0;
		int i = 0;
		int wfidDelimiterPos = 32; // a whitespace character
		double wfidValue = 1.0;
		// If the preamble never supplied a sixth field, wopWFID is still null here and replaceAll
		// throws NullPointerException.
		StringTokenizer wfidSubFieldTokenizer = new StringTokenizer(wopWFID
				.replaceAll(", ", ","), ",");
		tokenCount = wfidSubFieldTokenizer.countTokens();
		for (tokenIndex = 0; tokenIndex < tokenCount; tokenIndex++) {

			tokenVal = wfidSubFieldTokenizer.nextToken();

			switch (tokenIndex) {
			case 0: // data source
				wopWfidDataSource = tokenVal;
				break;
			case 1: // vertical coupling
				int wfidDelimPos = tokenVal.indexOf(' ');
				if (wfidDelimPos > 0)
					wopWfidVertCoupling = tokenVal.substring(0, wfidDelimPos);
				else
					wopWfidVertCoupling = "?";
				break;
			case 2: // vertical scale
				// find SI unit suffix
				for (i = 0; i < tokenVal.length(); i++) {
					// Digits, '.', '-' and '+' all sort below '9', so the first character above
					// '9' marks the start of the unit suffix. For example, "100.0mV/div" stops at
					// index 5 ('m') and gives 100.0 * 1e-3 = 0.1.
					if (tokenVal.charAt(i) > '9')
						break;
				}
				// With no suffix (i reaches the end) or no leading number (i == 0), the scale is
				// stored as 0.0 instead of being parsed.
				if (i == tokenVal.length() || i == 0) {
					wopWfidVertScale = 0.0;
				} else {
					char chI = tokenVal.charAt(i);
					if (chI == 'k')
						factor = 1.E3;
					else if (chI == 'm')
						factor = 1.E-3;
					else if (chI == 'u')
						factor = 1.E-6;
					else
						factor = 1.0;
					wopWfidVertScale = (new Double(tokenVal.substring(0, i)))
							.doubleValue()
							* factor;
				}
				break;
			case 3: // horizontalscale
				// find SI unit suffix
				for (i = 0; i < tokenVal.length(); i++) {
					if (tokenVal.charAt(i) > '9')
						break;
				}
				// Same suffix scan as the vertical scale, but with the time prefixes m, u, n and
				// p. For example, "4.000us/div" gives 4.0 * 1e-6.
				if (i == tokenVal.length() || i == 0) {
					wopWfidHorizScale = 0.0;
				} else {
					char chI = tokenVal.charAt(i);
					if (chI == 'm')
						factor = 1.E-3;
					else if (chI == 'u')
						factor = 1.E-6;
					else if (chI == 'n')
						factor = 1.E-9;
					else if (chI == 'p')
						factor = 1.E-12;
					else
						factor = 1.0;
					String s = tokenVal.substring(0, i);
					wopWfidHorizScale = (new Double(s)).doubleValue() * factor;
				}
				break;
			case 4: // record length
				wfidDelimPos = tokenVal.indexOf(' ');
				// A token with no space, or one that starts with a space, leaves the record length
				// at 0.
				if (wfidDelimPos <= 0)
					wopWfidHorizRecLength = 0;
				else
					wopWfidHorizRecLength = (new Integer(tokenVal.substring(0,
							wfidDelimPos))).intValue();
				break;
			case 5: // horizontal acq mode
				wfidDelimPos = tokenVal.indexOf(' ');
				// Without a space, the whole token is kept as the acquisition mode.
				if (wfidDelimPos <= 0)
					wopWfidAcqMode = tokenVal;
				else
					wopWfidAcqMode = tokenVal.substring(0, wfidDelimPos);
				break;
			}
		}
	}

	/**
	 * given a string containing the ';' separated wfmOutPre command fields,
	 * parse the string locally.
	 * 
	 * @param fmtString
	 *            string containing the WfmPre fields
	 */
	public void setWfmOutPreWfmFormat(String fmtString) throws Exception {

		String fmt0 = null;
		String fmt1 = null;
		int spPos;
		StringTokenizer tokenizer;
		int tokenIndex;
		int tokenCount;

		// Each ';'-separated field must be "NAME value". A field without a space makes
		// substring(0, -1) throw StringIndexOutOfBoundsException.
		tokenizer = new StringTokenizer(fmtString, ";");
		tokenCount = tokenizer.countTokens();
		boolean valueWasBad = false;
		for (tokenIndex = 0; tokenIndex < tokenCount; tokenIndex++) {
			fmtString = tokenizer.nextToken();
			spPos = fmtString.indexOf(' ');
			fmt0 = fmtString.substring(0, spPos);
			fmt1 = fmtString.substring(spPos + 1);
			// Stays true only when a case below breaks out on a bad value. Fields handled before
			// that one have already been stored.
			valueWasBad = true;

			if (fmt0.equalsIgnoreCase("BYT_NR")) {
				int val = (new Integer(fmt1)).intValue();
				if (val == 1 || val == 2 || val == 4 || val == 8) {
					wopBYT_NR = val;
					// BYT_NR and BIT_NR are kept consistent: 2 bytes sets 16 bits, and 16 bits
					// sets 2 bytes.
					wopBIT_NR = 8 * wopBYT_NR;
				} else
					break;

			} else if (fmt0.equalsIgnoreCase("BIT_NR")) {
				int val = (new Integer(fmt1)).intValue();
				if (val == 8 || val == 16 || val == 32 || val == 64) {
					wopBIT_NR = val;
					wopBYT_NR = wopBIT_NR / 8;
				} else
					break;

			} else if (fmt0.equalsIgnoreCase("ENCDG")) {
				if (fmt1.equalsIgnoreCase("BIN")
						|| fmt1.equalsIgnoreCase("ASC")) {
					wopENCDG = fmt1;
				} else
					break;

			} else if (fmt0.equalsIgnoreCase("BN_FMT")) {
				if (fmt1.equalsIgnoreCase("RI")
						|| fmt1.equalsIgnoreCase("RP")
						|| fmt1.equalsIgnoreCase("FP")) {
					wopBN_FMT = fmt1;
				} else
					break;

			} else if (fmt0.equalsIgnoreCase("BYT_OR")) {
				if (fmt1.equalsIgnoreCase("MSB") || fmt1.equalsIgnoreCase("LSB")) {
					wopBYT_OR = fmt1;
				} else
					break;

			} else {
				// An unknown field name aborts at once with its own message, before any value
				// check for it.
				throw (new Exception("Unrecognized WfmOutPre Field: " + fmt0));
			}

			valueWasBad = false;
		}
		// fmt0 and fmt1 still hold the field that broke the loop, so the message names the
		// rejected pair.
		if (valueWasBad)
			throw (new Exception("Unrecognized value for WfmOutPre Field "
					+ fmt0 + ": " + fmt1));

		// floating point data uses 4 bytes, integer data at most 2
		if (wopBN_FMT.equalsIgnoreCase("FP")) {
			// wopBN_FMT must have been set, by this call or an earlier one, or this line throws
			// NullPointerException. Worked example: "BN_FMT RI;BYT_NR 4" ends with BYT_NR 2.
			wopBYT_NR = 4;
		} else if (wopBYT_NR == 4) {
			wopBYT_NR = 2;
		}

		// now send it
		final int initialLength = 50;
		final String wfm = "WFMOUTPRE:";
		// All four settings go in one message under a single WFMOUTPRE: header, separated by ';'.
		// BIT_NR is not sent.
		final StringBuffer buf = (new StringBuffer(initialLength)).append(wfm)
				.append("BYT_NR ").append(wopBYT_NR).append(";").append("ENCDG ").append(wopENCDG).append(";")
				.append("BN_FMT ").append(wopBN_FMT).append(";")
				.append("BYT_OR ").append(wopBYT_OR);
		getDevice().send(buf.toString());
	}

	/**
	 * Exercises the commands implemented by this proxy object.
	 */
	public void verifyProxyCommands() {
		// Runs against the live instrument and leaves width, destination, encoding and data start
		// changed.
		System.out.println("Begin WfmPreSystemProxy verification");

		// Turns verbose output off on the scope system proxy for the run; it is not turned back on
		// here.
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(
				false);

		try {
			setWidth(1);
			System.out.println("\tsetWidth() succeded");
		} catch (Exception exc) {
			System.out.println("\tsetWidth() failed: " + exc);
		}
		try {
			// Sends back the DATA reply just read, so the setting ends where it started when the
			// instrument accepts its own reply.
			setData(getData());
			System.out.println("\tsetData() succeded");
		} catch (Exception exc) {
			System.out.println("\tsetData() failed: " + exc);
		}
		setDestination("REF1");
		printStringComparisonResultFor("CurrentFunction", "set/get Destination", getDestination());

		setEncdg("ASCII");
		String currEncdg = getEncdg();
		printStringComparisonResultFor("CurrentFunction", "set/get Encdg", currEncdg);
		setDataStart(5);
		double dStart = getDataStart();

		System.out.println("WfmPreSystemProxy verification complete\n");
	}
}
