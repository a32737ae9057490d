/*
 * Emulates an oscilloscope behind the GpibBus driver calls. gpibSend passes each message through
 * execute, which routes each part to command or query, and leaves the reply in a byte buffer that
 * gpibReceive and the read methods drain. A CURVE command that announces a block makes the write
 * methods collect bytes until the announced count is reached; the bytes are then stored as a
 * record. Settings, records, variables and the event queue are shared by the program's thread and
 * the standard-input controller thread, so the entry points that change them lock the instance.
 * Unlike a real instrument, nothing is acquired: channel data come only from files.
 */
package tek.api.gpib;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the oscilloscope and its GPIB driver, a device that is not here. It is not a rebuilt
 * instrument: a plain GpibBus that plays the scope's side of the commands the program sends, so the
 * program's own code runs. Choose it with -Dtek.gpib.bus=tek.api.gpib.ScopeStandInBus.
 * <ul>
 * <li>Input: the system property scope.waveforms names a folder with ch1.csv .. ch4.csv, one
 * "time,volts" pair a line (other lines are skipped, times equally spaced). A channel without a file
 * is off. Every ACQUIRE:STATE RUN reads the files again.</li>
 * <li>Settings: commands store their argument under one key per setting (long and short forms, any
 * case, ';' compounds reusing the header path); queries read it back, or a default of the type the
 * program parses ("0" when nothing else is known). Record queries (WFMOUTPRE?, CURVE?, DATA:STOP?,
 * HORIZONTAL:*, CHn:SCALE?, SELECT:CHn?) default to values taken from the current record. CURVE?
 * sends signed 16-bit points, MSB first, with YMULT/YZERO chosen so the record spans +-30000 (YOFF
 * 0), or 4-byte floats in volts when WFMOUTPRE:BN_FMT is FP.</li>
 * <li>Written references (DATA:DESTINATION, WFMINPRE:*, CURVE #...) are kept and read like channels;
 * MEASUREMENT:IMMED:VALUE? computes MAXIMUM, MINIMUM, PK2PK, MEAN, HIGH, LOW, AMPLITUDE, RISE and
 * FALL from a record; CHn:DESKEW moves that channel's record earlier by its value (XZERO);
 * SAVE:WAVEFORM writes the record as time,volts text; SAVE:SETUP and RECALL:SETUP write and read
 * the settings as "KEY value" lines.</li>
 * <li>Remote controller: a daemon thread reads standard input (not with -Dscope.stdin=false), one
 * line at a time, as does {@link #controller(String)}. VARIABLE:VALUE "name","value" sets a scope
 * variable and queues event 472 for the program (the program's own VARIABLE:VALUE writes queue
 * nothing); VARIABLE:VALUE? "name" prints the value, quoted. Other commands act as sent to the scope,
 * and queries print their reply.</li>
 * <li>The option key is never granted: HWA:FEATURE? and HWA:STATUS? answer NONE, and say so on
 * System.out (the program's log).</li>
 * </ul>
 */
public class ScopeStandInBus extends GpibBus {

	/** Mnemonics with more than one spelling; the upper-case head is the shortest accepted form. */
	private static final String[] MNEMONICS = ("ACQuire ALLOcate APPLication AUTOSet COUPling CURSor CURVe DATa "
			+ "DELEte DESKew DESTination DISplay ENCdg FASTframe FUNCtion HBArs HEADer HORizontal IMMed LEVel MAIn "
			+ "MEASUrement OFFSet PERCent POSition PROBe RECOrdlength REFLevel RESOlution SAMPLERate SAMPLINGmode "
			+ "SCAle SELect SOUrce STATIstics STOPAfter TRIGger TYPe UNIts VALue VARiable VBArs VERBose VERTical "
			+ "WAVeform WFMInpre WFMOutpre ZOOm").split(" ");

	/** Defaults that "0" would not serve; CH# stands for CH1 .. CH4. */
	private static final String DEFAULTS = "VERBOSE 1\nACQUIRE:MODE SAMPLE\nACQUIRE:STOPAFTER RUNSTOP\n"
			+ "ACQUIRE:STATE 1\nACQUIRE:SAMPLINGMODE RT\nACQUIRE:NUMAVG 16\nACQUIRE:NUMENV 10\n"
			+ "APPLICATION:EXTAPP:STATE NOTRUNNING\nAPPLICATION:SCOPEAPP:WINDOW FULLSCREEN\n"
			+ "APPLICATION:GPKNOB:MODE COARSE\nAPPLICATION:GPKNOB2:MODE COARSE\nHORIZONTAL:POSITION 50\n"
			+ "HORIZONTAL:TRIGGER:POSITION 50\nHORIZONTAL:MODE AUTO\nTRIGGER:A:EDGE:SOURCE CH1\n"
			+ "TRIGGER:A:EDGE:COUPLING DC\nTRIGGER:A:EDGE:SLOPE RISE\nTRIGGER:A:LEVEL 0.0\nTRIGGER:A:MODE AUTO\n"
			+ "TRIGGER:A:TYPE EDGE\nCURSOR:FUNCTION VBARS\nCURSOR:SOURCE CH1\nCURSOR:VBARS:UNITS SECONDS\n"
			+ "CURSOR:HBARS:UNITS BASE\nCURSOR:PAIRED:UNITS BASE\nZOOM:HORIZONTAL:POSITION 50\n"
			+ "ZOOM:HORIZONTAL:SCALE 1\nZOOM:VERTICAL:SCALE 1\nZOOM:HORIZONTAL:LOCK ALL\n"
			+ "MEASUREMENT:IMMED:TYPE FREQUENCY\nMEASUREMENT:IMMED:SOURCE1 CH1\nMEASUREMENT:IMMED:SOURCE2 CH2\n"
			+ "MEASUREMENT:IMMED:DELAY:DIRECTION FORWARDS\nMEASUREMENT:IMMED:DELAY:EDGE1 RISE\n"
			+ "MEASUREMENT:IMMED:DELAY:EDGE2 RISE\nMEASUREMENT:REFLEVEL:METHOD PERCENT\n"
			+ "MEASUREMENT:REFLEVEL:PERCENT:HIGH 90\nMEASUREMENT:REFLEVEL:PERCENT:LOW 10\n"
			+ "MEASUREMENT:REFLEVEL:PERCENT:MID 50\nMEASUREMENT:REFLEVEL:PERCENT:MID2 50\n"
			+ "MEASUREMENT:REFLEVEL:ABSOLUTE:HIGH 1.0\nMEASUREMENT:REFLEVEL:ABSOLUTE:LOW 0.0\n"
			+ "MEASUREMENT:REFLEVEL:ABSOLUTE:MID 0.5\nMEASUREMENT:REFLEVEL:ABSOLUTE:MID2 0.5\n"
			+ "MEASUREMENT:GATING OFF\nMEASUREMENT:METHOD AUTO\nMEASUREMENT:STATISTICS:MODE OFF\n"
			+ "MEASUREMENT:STATISTICS:WEIGHTING 32\nCH#:COUPLING DC\nCH#:IMPEDANCE MEG\nCH#:BANDWIDTH FULL\n"
			+ "CH#:PROBE 1.0\nCH#:PROBE:UNITS \"V\"\nCH#:LABEL:NAME \"\"\nCH#:PROBEFUNC:EXTATTEN 1.0\n"
			+ "MATH#:DEFINE \"\"\nDATA:SOURCE CH1\nDATA:DESTINATION REF1\nDATA:START 1\nDATA:ENCDG RIBINARY\n"
			+ "DATA:WIDTH 2\nWFMOUTPRE:BN_FMT RI\nSAVE:WAVEFORM:FILEFORMAT INTERNAL\nDESE 255";

	private static final Map<String, String> DEFAULT_VALUES = new LinkedHashMap<String, String>();
	static {
		for (String line : DEFAULTS.split("\n")) {
			int blank = line.indexOf(' ');
			for (int n = 1; n <= (line.contains("#") ? 4 : 1); n++) {
				DEFAULT_VALUES.put(key(line.substring(0, blank).replace("#", "" + n)), line.substring(blank + 1));
			}
		}
	}

	private static final String NO_EVENTS = "0,\"No events to report - queue empty\"";
	private static final double INVALID = 9.91E37;
	private static final ThreadLocal<int[]> LAST = ThreadLocal.withInitial(() -> new int[2]); // ibsta, ibcnt
	private static volatile ScopeStandInBus latest;
	private static boolean controllerStarted;

	private final Map<String, String> settings = new LinkedHashMap<String, String>();
	private final Map<String, Map<String, String>> savedSetups = new HashMap<String, Map<String, String>>();
	private final Map<String, String> variables = new LinkedHashMap<String, String>();
	private final Deque<String> events = new ArrayDeque<String>();
	private final Map<String, Record> records = new HashMap<String, Record>();
	private byte[] output = new byte[0];
	private int outputPosition;
	private ByteArrayOutputStream curveIn;
	private int curveInBytes;
	private int acquisitions;

	/** One waveform record: volts at equal time steps from xzero. */
	private static final class Record {
		final double[] v;
		final double xincr, xzero;
		String xunit = "s", yunit = "V";
		double min, max;

		Record(double[] v, double xincr, double xzero) {
			this.v = v;
			this.xincr = xincr > 0 ? xincr : 1e-9;
			this.xzero = xzero;
			limits();
		}

		void limits() {
			min = v.length > 0 ? v[0] : 0;
			max = min;
			for (double x : v) {
				min = Math.min(min, x);
				max = Math.max(max, x);
			}
		}

		double ymult() {
			return max > min ? (max - min) / 60000 : 1e-5;
		}

		double yzero() {
			return (max + min) / 2;
		}
	}

	public ScopeStandInBus(int address) {
		setAddress(address);
		acquire();
		latest = this;
		startController();
	}

	/**
	 * Runs one line from a remote controller, as the standard-input thread does: returns the reply to
	 * its queries, or null.
	 */
	public synchronized String controller(String line) {
		return execute(line, true);
	}

	private static synchronized void startController() {
		if (controllerStarted || "false".equalsIgnoreCase(System.getProperty("scope.stdin"))) {
			return;
		}
		controllerStarted = true;
		// Replies go to the process's standard output even after the program sends System.out to its log.
		PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
		Thread thread = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line; (line = in.readLine()) != null;) {
					String reply = latest.controller(line);
					if (null != reply) {
						console.println(reply);
					}
				}
			} catch (IOException e) {
				System.err.println("scope stand-in controller: " + e);
			}
		}, "scope stand-in controller");
		thread.setDaemon(true);
		thread.start();
	}

	// ---------------------------------------------------------------- messages

	/** Runs a message of ';'-separated commands and queries; returns the replies joined by ';', or null. */
	private String execute(String message, boolean remote) {
		StringBuilder replies = new StringBuilder();
		List<String> path = new ArrayList<String>();
		boolean first = true;
		for (String part : split(message, ';')) {
			part = part.trim();
			if (part.isEmpty()) {
				continue;
			}
			int blank = 0;
			while (blank < part.length() && !Character.isWhitespace(part.charAt(blank))) {
				blank++;
			}
			String header = part.substring(0, blank);
			String args = part.substring(blank).trim();
			boolean query = header.endsWith("?");
			if (query) {
				header = header.substring(0, header.length() - 1);
			}
			String key;
			if (header.startsWith("*")) {
				key = header.toUpperCase(Locale.ROOT);
			} else {
				List<String> nodes = new ArrayList<String>();
				if (!first && !header.startsWith(":")) {
					nodes.addAll(path);
				}
				for (String node : header.split(":")) {
					if (!node.isEmpty()) {
						nodes.add(node(node));
					}
				}
				key = String.join(":", nodes);
				path = new ArrayList<String>(nodes.subList(0, Math.max(0, nodes.size() - 1)));
			}
			first = false;
			String reply = query ? query(key, args) : command(key, args, remote);
			if (null != reply) {
				replies.append(replies.length() > 0 ? ";" : "").append(reply);
			}
		}
		return replies.length() > 0 ? replies.toString() : null;
	}

	private String command(String key, String args, boolean remote) {
		String word = args.toUpperCase(Locale.ROOT);
		List<String> list = split(args, ',');
		switch (key) {
		case "*CLS":
			events.clear();
			break;
		case "*RST":
			settings.keySet().removeIf(ScopeStandInBus::isSetupKey);
			break;
		case "ACQUIRE:STATE":
			boolean run = word.equals("RUN") || word.equals("ON") || word.equals("1");
			if (run) {
				acquire();
			}
			boolean single = text("ACQUIRE:STOPAFTER", "").toUpperCase(Locale.ROOT).startsWith("SEQ");
			settings.put(key, run && !single ? "1" : "0");
			break;
		case "AUTOSET":
			// AUTOSET only drops the stored scale, offset, position and horizontal settings, so
			// they fall back to values taken from the record; unlike the scope, it analyses no
			// signal.
			settings.keySet().removeIf(k -> k.matches("CH\\d:(SCALE|OFFSET|POSITION)|HORIZONTAL:.*"));
			break;
		case "CURVE":
			int digits = args.length() > 1 && args.charAt(0) == '#' ? args.charAt(1) - '0' : 0;
			if (digits > 0 && args.length() >= 2 + digits) {
				curveIn = new ByteArrayOutputStream();
				curveInBytes = Integer.parseInt(args.substring(2, 2 + digits));
			}
			break;
		case "DATA:ENCDG":
			settings.put(key, args);
			settings.put(key("WFMOUTPRE:BN_FMT"), word.contains("FP") ? "FP" : "RI");
			break;
		case "DELETE:WAVEFORM":
			records.keySet().removeIf(ref -> ref.startsWith("REF") && (word.equals("ALL") || ref.equals(source(args))));
			break;
		case "VARIABLE":
			if (word.startsWith("RESETA")) {
				variables.clear();
			}
			break;
		case "VARIABLE:VALUE":
			String name = unquote(list.get(0));
			String value = list.size() > 1 ? unquote(list.get(1)) : "";
			String old = variables.put(name, value);
			if (remote) {
				events.add("472,\"Variable changed - " + name + "," + (null == old ? "" : old) + "," + value + "\"");
			}
			break;
		case "VARIABLE:REMOVE":
			variables.remove(unquote(args));
			break;
		case "FILESYSTEM:MKDIR":
			new File(unquote(args)).mkdirs();
			break;
		case "SAVE:WAVEFORM":
			if (list.size() > 1) {
				saveWaveform(record(list.get(0)), new File(unquote(list.get(1))));
			}
			break;
		case "RECALL:WAVEFORM":
			Record recalled = list.size() > 1 ? readCsv(new File(unquote(list.get(0)))) : null;
			if (null == recalled) {
				event(256, "File name not found");
			} else {
				records.put(source(list.get(1)), recalled);
			}
			break;
		case "SAVE:SETUP":
			saveSetup(args);
			break;
		case "RECALL:SETUP":
			recallSetup(args);
			break;
		default:
			if (!args.isEmpty()) {
				boolean flag = key.endsWith("STATE") || key.startsWith("SELECT:") || key.equals("HEADER")
						|| key.equals("VERBOSE");
				settings.put(key, flag && word.equals("ON") ? "1" : flag && word.equals("OFF") ? "0" : args);
			}
		}
		return null;
	}

	private String query(String key, String args) {
		switch (key) {
		// Reading *ESR? leaves the event queue as it is, so the same bits come back until the
		// events are read; IEEE 488.2 clears the event status register on this query.
		case "*ESR":
			int esr = 0;
			for (String event : events) {
				int hundreds = Integer.parseInt(event.substring(0, event.indexOf(','))) / 100;
				esr |= hundreds == 1 ? 32 : hundreds == 3 ? 8 : hundreds == 4 ? 64 : 16;
			}
			return "" + esr;
		case "*STB":
			return events.isEmpty() ? "0" : "32";
		// Answers 1 at once, since every command here has finished before the query is parsed; an
		// IEEE 488.2 instrument answers only when its pending operations complete.
		case "*OPC":
			return "1";
		case "*OPT":
			return "0";
		// A fixed identity string, not the model and firmware that a real instrument reports.
		case "*IDN":
			return "STANDIN,TDS0004,0,CF:91.1CT FV:v1.0.0";
		case "ID":
			return "STANDIN/TDS0004,CF:91.1CT,FV:v1.0.0";
		case "BUSY":
			return "0";
		case "HWA:FEATURE":
		case "HWA:STATUS":
			// Said in the program's log (System.out), so a refused start shows why it ended.
			System.out.println("Scope stand-in: " + key + "? " + args + ": NONE, the option key is not installed");
			return "NONE";
		case "EVQTY":
			return "" + events.size();
		case "EVMSG":
			return events.isEmpty() ? NO_EVENTS : events.poll();
		case "EVENT":
			return events.isEmpty() ? "0" : events.poll().split(",")[0];
		case "ALLEV":
			String all = events.isEmpty() ? NO_EVENTS : String.join(",", events);
			events.clear();
			return all;
		case "VARIABLE:VALUE":
			String value = variables.get(unquote(args));
			return "\"" + (null == value ? "" : value) + "\"";
		case "CURVE":
			return curve();
		case "WFMOUTPRE":
			return group(key, preamble(), false);
		case "SELECT":
			Map<String, String> select = new LinkedHashMap<String, String>();
			for (String name : "CH1 CH2 CH3 CH4 MATH1 MATH2 MATH3 MATH4 REF1 REF2 REF3 REF4 CONTROL".split(" ")) {
				select.put(name, value("SELECT:" + name));
			}
			return group(key, select, true);
		case "MEASUREMENT:IMMED:VALUE":
			return measure();
		case "MEASUREMENT:IMMED:UNITS":
			String type = text("MEASUREMENT:IMMED:TYPE", "").toUpperCase(Locale.ROOT);
			return type.startsWith("RIS") || type.startsWith("FALL") || type.startsWith("PER") ? "\"s\""
					: type.startsWith("FREQ") ? "\"Hz\"" : "\"V\"";
		case "DATE":
		case "TIME":
			// Date and time come from the host clock at each query; a DATE or TIME command is
			// stored but never read back here.
			return new SimpleDateFormat(key.equals("DATE") ? "\"yyyy-MM-dd\"" : "\"HH:mm:ss\"").format(new Date());
		case "FILESYSTEM:CWD":
			return "\"" + System.getProperty("user.dir") + "\"";
		}
		if (key.startsWith("ALLOCATE:WAVEFORM:")) {
			return "" + record(key.substring(key.lastIndexOf(':') + 1)).v.length;
		}
		String field = key.startsWith("WFMOUTPRE:") ? preamble().get(key.substring(10)) : null;
		String value = null != field ? field : value(key);
		if (null != value) {
			return headers() ? ":" + key + " " + value : value;
		}
		Map<String, String> children = new LinkedHashMap<String, String>();
		for (Map<String, String> map : Arrays.asList(DEFAULT_VALUES, settings)) {
			for (String child : map.keySet()) {
				if (child.startsWith(key + ":") && child.indexOf(':', key.length() + 1) < 0) {
					children.put(child.substring(key.length() + 1), value(child));
				}
			}
		}
		return children.isEmpty() ? "0" : group(key, children, false);
	}

	/** The setting's value: set by a command, else taken from the record, else the default table. */
	private String value(String key) {
		String set = settings.get(key);
		if (null != set) {
			return set;
		}
		Record primary = null;
		for (int n = 1; n <= 4 && null == primary; n++) {
			primary = records.get("CH" + n);
		}
		int length = null == primary ? 10000 : primary.v.length;
		double xincr = null == primary ? 1e-9 : primary.xincr;
		switch (key) {
		case "HORIZONTAL:RECORDLENGTH":
		case "HORIZONTAL:ACQLENGTH":
		case "HORIZONTAL:RESOLUTION":
			return "" + length;
		case "HORIZONTAL:MAIN:SCALE":
			return "" + length * xincr / 10;
		case "HORIZONTAL:ACQDURATION":
			return "" + length * xincr;
		case "HORIZONTAL:MAIN:SAMPLERATE":
			return "" + 1 / xincr;
		case "DATA:STOP":
			return "" + record(text("DATA:SOURCE", "")).v.length;
		case "ACQUIRE:NUMACQ":
			return "" + acquisitions;
		case "SELECT:CONTROL":
			for (int n = 1; n <= 4; n++) {
				if (value("SELECT:CH" + n).equals("1")) {
					return "CH" + n;
				}
			}
			return "CH1";
		}
		if (key.matches("SELECT:(CH|MATH|REF)\\d")) {
			return key.startsWith("SELECT:CH") && records.containsKey(key.substring(7)) ? "1" : "0";
		}
		if (key.matches("(CH|MATH|REF)\\d:SCALE")) {
			Record r = record(key.substring(0, key.indexOf(':')));
			return "" + (r.max > r.min ? (r.max - r.min) / 8 : 0.1);
		}
		return DEFAULT_VALUES.get(key);
	}

	/** Fields as "v1;v2", or with headers on ":KEY:F1 v1;F2 v2" (and a closing ';' if asked). */
	private String group(String key, Map<String, String> fields, boolean closingSemicolon) {
		StringBuilder reply = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			reply.append(reply.length() > 0 ? ";" : headers() ? ":" + key + ":" : "");
			reply.append(headers() ? field.getKey() + " " : "").append(field.getValue());
		}
		return reply + (headers() && closingSemicolon ? ";" : "");
	}

	private boolean headers() {
		return "1".equals(settings.get("HEADER"));
	}

	private String text(String path, String otherwise) {
		String value = value(key(path));
		return null == value ? otherwise : unquote(value);
	}

	private double number(String path, double otherwise) {
		try {
			return Double.parseDouble(text(path, ""));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private void event(int code, String text) {
		events.add(code + ",\"" + text + "\"");
	}

	private static boolean isSetupKey(String key) {
		return !key.startsWith("*") && !key.startsWith("APPLICATION:")
				&& !Arrays.asList("HEADER", "VERBOSE", "DESE").contains(key);
	}

	// ---------------------------------------------------------------- waveforms

	/** Takes the next record of every channel from the input files. */
	private void acquire() {
		String folder = System.getProperty("scope.waveforms");
		for (int n = 1; n <= 4; n++) {
			Record r = null == folder ? null : readCsv(new File(folder, "ch" + n + ".csv"));
			if (null == r) {
				records.remove("CH" + n);
			} else {
				records.put("CH" + n, r);
			}
		}
		acquisitions++;
	}

	private static Record readCsv(File file) {
		if (!file.isFile()) {
			return null;
		}
		double[] v = new double[4096];
		int n = 0;
		double t0 = 0, t1 = 0;
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			for (String line; (line = in.readLine()) != null;) {
				int comma = line.indexOf(',');
				double t, y;
				try {
					t = Double.parseDouble(line.substring(0, Math.max(0, comma)).trim());
					y = Double.parseDouble(line.substring(comma + 1).trim());
				} catch (NumberFormatException e) {
					continue;
				}
				if (n == v.length) {
					v = Arrays.copyOf(v, 2 * n);
				}
				t0 = 0 == n ? t : t0;
				t1 = t;
				v[n++] = y;
			}
		} catch (IOException e) {
			System.err.println("scope stand-in: " + file + ": " + e);
			return null;
		}
		return 0 == n ? null : new Record(Arrays.copyOf(v, n), n > 1 ? (t1 - t0) / (n - 1) : 1e-9, t0);
	}

	/** CH1 .. CH4, REF1 .. REF4, MATH1 .. MATH4 for a source name in any case. */
	private static String source(String name) {
		String s = unquote(name).toUpperCase(Locale.ROOT);
		return s.equals("MATH") ? "MATH1" : s;
	}

	private Record record(String name) {
		Record r = records.get(source(name));
		return null == r ? new Record(new double[0], 1e-9, 0) : r;
	}

	private int start() {
		return Math.max(1, (int) number("DATA:START", 1));
	}

	/** Points from DATA:START to DATA:STOP within the record. */
	private int points(Record r) {
		return Math.max(0, (int) Math.min(number("DATA:STOP", r.v.length), r.v.length) - start() + 1);
	}

	private Map<String, String> preamble() {
		String name = source(text("DATA:SOURCE", ""));
		Record r = record(name);
		boolean fp = text("WFMOUTPRE:BN_FMT", "").equalsIgnoreCase("FP");
		String label = name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT);
		String wfid = label + ", " + text(name + ":COUPLING", "DC") + " coupling, "
				+ engineering(number(name + ":SCALE", 0.1), "V/div", 2) + ", "
				+ engineering(number("HORIZONTAL:MAIN:SCALE", 1e-6), "s/div", 0) + ", " + r.v.length
				+ " points, Sample mode";
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("BYT_NR", fp ? "4" : "2");
		p.put("BIT_NR", fp ? "32" : "16");
		p.put("ENCDG", "BIN");
		p.put("BN_FMT", fp ? "FP" : "RI");
		p.put("BYT_OR", "MSB");
		p.put("WFID", "\"" + wfid + "\"");
		p.put("NR_PT", "" + points(r));
		p.put("PT_FMT", "Y");
		p.put("XUNIT", "\"" + r.xunit + "\"");
		p.put("XINCR", "" + r.xincr);
		// A channel's deskew (CHn:DESKEW) moves its record earlier by that time, as the scope does.
		p.put("XZERO", "" + (r.xzero + (start() - 1) * r.xincr - number(name + ":DESKEW", 0)));
		p.put("PT_OFF", "0");
		p.put("YUNIT", "\"" + r.yunit + "\"");
		p.put("YMULT", "" + (fp ? 1.0 : r.ymult()));
		p.put("YOFF", "0.0");
		p.put("YZERO", "" + (fp ? 0.0 : r.yzero()));
		return p;
	}

	/** "100.0mV/div": the prefixes from index lowest of p n u m (the program parses only some). */
	private static String engineering(double value, String unit, int lowest) {
		String[] prefix = { "p", "n", "u", "m", "" };
		int i = 4;
		while (i > lowest && Math.abs(value) < Math.pow(1000, i - 4)) {
			i--;
		}
		return String.format(Locale.ROOT, "%.3f%s%s", value / Math.pow(1000, i - 4), prefix[i], unit);
	}

	/** The block "#<digits><bytes>" with the points from DATA:START; the bus adds the closing newline. */
	private String curve() {
		Record r = record(text("DATA:SOURCE", ""));
		boolean fp = text("WFMOUTPRE:BN_FMT", "").equalsIgnoreCase("FP");
		int n = points(r), first = start() - 1;
		String bytes = "" + n * (fp ? 4 : 2);
		StringBuilder block = new StringBuilder(bytes.length() + 2 + n * (fp ? 4 : 2));
		block.append('#').append(bytes.length()).append(bytes);
		for (int i = 0; i < n; i++) {
			double v = r.v[first + i];
			int raw = fp ? Float.floatToIntBits((float) v) : clamp(Math.round((v - r.yzero()) / r.ymult()));
			for (int shift = fp ? 24 : 8; shift >= 0; shift -= 8) {
				block.append((char) ((raw >> shift) & 0xff));
			}
		}
		return block.toString();
	}

	/** Stores a CURVE block written to DATA:DESTINATION from DATA:START, scaled by WFMINPRE. */
	private void finishCurveWrite() {
		byte[] b = curveIn.toByteArray();
		curveIn = null;
		int width = number("WFMINPRE:BYT_NR", 2) == 1 ? 1 : 2;
		int n = b.length / width, first = start() - 1;
		String name = source(text("DATA:DESTINATION", ""));
		Record old = record(name);
		double xincr = number("WFMINPRE:XINCR", 1e-9);
		double xzero = number("WFMINPRE:XZERO", 0) - (number("WFMINPRE:PT_OFF", 0) + first) * xincr;
		int length = Math.max(old.v.length, first + Math.max(n, (int) number("WFMINPRE:NR_PT", n)));
		Record r = new Record(Arrays.copyOf(old.v, length), xincr, xzero);
		double ymult = number("WFMINPRE:YMULT", 1), yoff = number("WFMINPRE:YOFF", 0);
		double yzero = number("WFMINPRE:YZERO", 0);
		for (int i = 0; i < n; i++) {
			int raw = 1 == width ? b[i] : (short) ((b[2 * i] << 8) | (b[2 * i + 1] & 0xff));
			r.v[first + i] = (raw - yoff) * ymult + yzero;
		}
		r.xunit = text("WFMINPRE:XUNIT", "s");
		r.yunit = text("WFMINPRE:YUNIT", "V");
		r.limits();
		records.put(name, r);
	}

	private void saveWaveform(Record r, File file) {
		if (null != file.getAbsoluteFile().getParentFile() && !file.getAbsoluteFile().getParentFile().isDirectory()) {
			event(256, "File name not found");
			return;
		}
		try (PrintWriter out = new PrintWriter(file)) {
			for (int i = 0; i < r.v.length; i++) {
				out.println((r.xzero + i * r.xincr) + "," + r.v[i]);
			}
		} catch (IOException e) {
			event(257, "File write error");
		}
	}

	private void saveSetup(String args) {
		Map<String, String> setup = new LinkedHashMap<String, String>(settings);
		setup.keySet().removeIf(k -> !isSetupKey(k));
		if (!args.startsWith("\"")) {
			savedSetups.put(args.trim(), setup);
			return;
		}
		File file = new File(unquote(args));
		try (PrintWriter out = new PrintWriter(file)) {
			for (Map.Entry<String, String> e : setup.entrySet()) {
				out.println(e.getKey() + " " + e.getValue());
			}
		} catch (IOException e) {
			event(256, "File name not found");
		}
	}

	private void recallSetup(String args) {
		Map<String, String> setup = new LinkedHashMap<String, String>();
		if (args.startsWith("\"")) {
			try (BufferedReader in = new BufferedReader(new FileReader(unquote(args)))) {
				for (String line; (line = in.readLine()) != null;) {
					int blank = line.indexOf(' ');
					if (blank > 0) {
						setup.put(key(line.substring(0, blank)), line.substring(blank + 1));
					}
				}
			} catch (IOException e) {
				event(256, "File name not found");
				return;
			}
		} else if (savedSetups.containsKey(args.trim())) {
			setup = savedSetups.get(args.trim());
		} else if (!args.trim().toUpperCase(Locale.ROOT).startsWith("FAC")) {
			return;
		}
		settings.keySet().removeIf(ScopeStandInBus::isSetupKey);
		settings.putAll(setup);
	}

	// ---------------------------------------------------------------- measurements

	/** MEASUREMENT:IMMED:VALUE? for TYPE on SOURCE1; a measurement that fails queues its error. */
	private String measure() {
		String type = text("MEASUREMENT:IMMED:TYPE", "").toUpperCase(Locale.ROOT);
		Record r = record(text("MEASUREMENT:IMMED:SOURCE1", ""));
		if (0 == r.v.length) {
			event(2225, "Measurement error, No waveform to measure");
			return "" + INVALID;
		}
		double[] lowHigh = lowHigh(r), refs;
		double low = lowHigh[0], high = lowHigh[1];
		if (text("MEASUREMENT:REFLEVEL:METHOD", "").toUpperCase(Locale.ROOT).startsWith("ABS")) {
			refs = new double[] { number("MEASUREMENT:REFLEVEL:ABSOLUTE:LOW", 0),
					number("MEASUREMENT:REFLEVEL:ABSOLUTE:HIGH", 1) };
		} else {
			refs = new double[] { low + (high - low) * number("MEASUREMENT:REFLEVEL:PERCENT:LOW", 10) / 100,
					low + (high - low) * number("MEASUREMENT:REFLEVEL:PERCENT:HIGH", 90) / 100 };
		}
		double value;
		if (type.startsWith("MAX")) {
			value = r.max;
		} else if (type.startsWith("MINI")) {
			value = r.min;
		} else if (type.startsWith("PK2")) {
			value = r.max - r.min;
		} else if (type.startsWith("HIGH")) {
			value = high;
		} else if (type.startsWith("LOW")) {
			value = low;
		} else if (type.startsWith("AMP")) {
			value = high - low;
		} else if (type.startsWith("MEAN")) {
			value = Arrays.stream(r.v).average().orElse(0);
		} else if (type.startsWith("RIS")) {
			value = transition(r.v, r.xincr, refs[0], refs[1], 1);
		} else if (type.startsWith("FALL")) {
			value = transition(r.v, r.xincr, refs[1], refs[0], -1);
		} else {
			// Any type not handled above, the default FREQUENCY included, queues this error,
			// whereas the scope measures such types.
			event(2200, "Measurement error, Measurement system error");
			return "" + INVALID;
		}
		if (Double.isNaN(value)) {
			event(2220, "Measurement error, No valid edge - No arm cross");
			return "" + INVALID;
		}
		return "" + value;
	}

	/** LOW and HIGH: the mean of the fullest histogram bin in the lower and in the upper half. */
	private static double[] lowHigh(Record r) {
		int bins = 256;
		int[] count = new int[bins];
		double[] sum = new double[bins];
		double span = r.max - r.min;
		if (span <= 0) {
			return new double[] { r.min, r.max };
		}
		for (double v : r.v) {
			int bin = Math.min(bins - 1, (int) ((v - r.min) / span * bins));
			count[bin]++;
			sum[bin] += v;
		}
		int low = 0, high = bins - 1;
		for (int i = 0; i < bins / 2; i++) {
			low = count[i] > count[low] ? i : low;
			high = count[bins - 1 - i] > count[high] ? bins - 1 - i : high;
		}
		return new double[] { sum[low] / count[low], sum[high] / count[high] };
	}

	/**
	 * Time of the first edge from level "from" to level "to" (sign 1 rising, -1 falling), both
	 * crossings interpolated; NaN if there is none.
	 */
	private static double transition(double[] v, double xincr, double from, double to, int sign) {
		double armedAt = Double.NaN;
		for (int i = 1; i < v.length; i++) {
			double a = sign * v[i - 1], b = sign * v[i];
			if (a < sign * from && b >= sign * from) {
				armedAt = i - 1 + (sign * from - a) / (b - a);
			} else if (b < sign * from) {
				armedAt = Double.NaN;
			}
			if (!Double.isNaN(armedAt) && a < sign * to && b >= sign * to) {
				return (i - 1 + (sign * to - a) / (b - a) - armedAt) * xincr;
			}
		}
		return Double.NaN;
	}

	// ---------------------------------------------------------------- text helpers

	/** Splits at sep outside double quotes. */
	private static List<String> split(String s, char sep) {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int from = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ('"' == c) {
				quoted = !quoted;
			} else if (sep == c && !quoted) {
				parts.add(s.substring(from, i));
				from = i + 1;
			}
		}
		parts.add(s.substring(from));
		return parts;
	}

	private static String unquote(String s) {
		s = s.trim();
		return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	/** One canonical key for a header path: each node in its long form, upper case. */
	private static String key(String path) {
		StringBuilder key = new StringBuilder();
		for (String node : path.split(":")) {
			if (!node.isEmpty()) {
				key.append(key.length() > 0 ? ":" : "").append(node(node));
			}
		}
		return key.toString();
	}

	private static String node(String node) {
		String up = node.trim().toUpperCase(Locale.ROOT);
		int end = up.length();
		while (end > 0 && Character.isDigit(up.charAt(end - 1))) {
			end--;
		}
		String letters = up.substring(0, end);
		for (String mnemonic : MNEMONICS) {
			int shortest = 0;
			while (shortest < mnemonic.length() && Character.isUpperCase(mnemonic.charAt(shortest))) {
				shortest++;
			}
			String full = mnemonic.toUpperCase(Locale.ROOT);
			if (letters.length() >= shortest && full.startsWith(letters)) {
				return full + up.substring(end);
			}
		}
		return up;
	}

	private static int clamp(long raw) {
		return (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, raw));
	}

	// ---------------------------------------------------------------- GPIB primitives

	/** Sets ibsta and ibcnt of the calling thread's last call. */
	private static int done(int status, int count) {
		LAST.get()[0] = status;
		LAST.get()[1] = count;
		return count;
	}

	/**
	 * An unread reply is silently replaced by the next one, whereas an IEEE 488.2 device reports
	 * the interrupted query as an error.
	 */
	protected synchronized int gpibSend(int main, int sub, String command, int eot, int t) {
		curveIn = null;
		String reply = execute(command, false);
		output = null == reply ? new byte[0] : (reply + "\n").getBytes(StandardCharsets.ISO_8859_1);
		outputPosition = 0;
		return done(END, command.length());
	}

	protected synchronized String gpibReceive(int main, int sub, int eot, int t) {
		if (outputPosition >= output.length) {
			done(TIMO, 0);
			return "";
		}
		String reply = new String(output, outputPosition, output.length - outputPosition,
				StandardCharsets.ISO_8859_1);
		outputPosition = output.length;
		done(END, reply.length());
		return reply;
	}

	/** Reads count values of width bytes (1, 2 signed MSB first, 4 float) into buffer as (value + offset) * scale. */
	private synchronized int read(Object buffer, int count, int width, double scale, double offset) {
		if (outputPosition >= output.length) {
			return done(TIMO, 0);
		}
		int n = Math.min(count, java.lang.reflect.Array.getLength(buffer));
		int i = 0;
		for (; i < n && outputPosition + width <= output.length; i++) {
			int raw = 0;
			for (int k = 0; k < width; k++) {
				raw = (raw << 8) | (output[outputPosition++] & 0xff);
			}
			double value = 4 == width ? Float.intBitsToFloat(raw) : 2 == width ? (short) raw : (byte) raw;
			value = (value + offset) * scale;
			if (buffer instanceof byte[]) {
				((byte[]) buffer)[i] = (byte) value;
			} else if (buffer instanceof short[]) {
				((short[]) buffer)[i] = (short) clamp(Math.round(value));
			} else if (buffer instanceof int[]) {
				((int[]) buffer)[i] = (int) Math.round(value);
			} else if (buffer instanceof float[]) {
				((float[]) buffer)[i] = (float) value;
			} else {
				((double[]) buffer)[i] = value;
			}
		}
		return done(outputPosition >= output.length ? END : 0, i);
	}

	/** Writes count values as width-byte integers into the CURVE block being received. */
	private synchronized int write(Object buffer, int count, int width) {
		int n = Math.min(count, java.lang.reflect.Array.getLength(buffer));
		for (int i = 0; i < n && null != curveIn; i++) {
			long raw = Math.round(((Number) java.lang.reflect.Array.get(buffer, i)).doubleValue());
			if (2 == width) {
				raw = clamp(raw);
				curveIn.write((int) raw >> 8);
			}
			curveIn.write((int) raw);
			if (curveIn.size() >= curveInBytes) {
				finishCurveWrite();
			}
		}
		return done(END, n);
	}

	protected int gpibReadBytes(int main, int sub, byte[] b, int n, int eot, int t) { return read(b, n, 1, 1, 0); }
	protected int gpibReadDataBytes1(int addr, byte[] b, int n, int eot, int t) { return read(b, n, 1, 1, 0); }
	protected int gpibReadDataBytes2(int addr, short[] b, int n, int eot, int t) { return read(b, n, 1, 1, 0); }
	protected int gpibReadDataBytes3(int addr, int[] b, int n, int eot, int t) { return read(b, n, 1, 1, 0); }
	protected int gpibReadDataBytes4(int addr, float[] b, int n, int eot, int t) { return read(b, n, 1, 1, 0); }
	protected int gpibReadDataBytes5(int addr, double[] b, int n, int eot, int t) { return read(b, n, 1, 1, 0); }
	protected int gpibReadDataShorts1(int addr, short[] b, int n, int eot, int t) { return read(b, n, 2, 1, 0); }
	protected int gpibReadDataShorts2(int addr, int[] b, int n, int eot, int t) { return read(b, n, 2, 1, 0); }
	protected int gpibReadDataShorts3(int addr, float[] b, int n, int eot, int t) { return read(b, n, 2, 1, 0); }
	protected int gpibReadDataShorts4(int addr, double[] b, int n, int eot, int t) { return read(b, n, 2, 1, 0); }

	// GpibBus.readDataDoubles(buffer, n, a, c) hands a on as "offset" and c as "scale"; the program
	// passes a = 1 / multiplier and c = offset, so each float volt v is stored as (v + c) * a.
	protected int gpibReadDataDoubles1(int main, short[] b, int n, double a, double c, int eot, int t) {
		return read(b, n, 4, a, c);
	}

	protected int gpibReadDataDoubles2(int main, int[] b, int n, double a, double c, int eot, int t) {
		return read(b, n, 4, a, c);
	}

	protected int gpibReadDataDoubles3(int main, float[] b, int n, double a, double c, int eot, int t) {
		return read(b, n, 4, a, c);
	}

	protected int gpibReadDataDoubles4(int main, double[] b, int n, double a, double c, int eot, int t) {
		return read(b, n, 4, a, c);
	}

	protected int gpibWriteBytes(int main, int sub, byte[] b, int n, int eot, int t) { return write(b, n, 1); }
	protected int gpibWriteDataBytes1(int addr, byte[] b, int n, int eot, int t) { return write(b, n, 1); }
	protected int gpibWriteDataBytes2(int addr, short[] b, int n, int eot, int t) { return write(b, n, 1); }
	protected int gpibWriteDataBytes3(int addr, int[] b, int n, int eot, int t) { return write(b, n, 1); }
	protected int gpibWriteDataBytes4(int addr, float[] b, int n, int eot, int t) { return write(b, n, 1); }
	protected int gpibWriteDataBytes5(int addr, double[] b, int n, int eot, int t) { return write(b, n, 1); }
	protected int gpibWriteDataShorts1(int addr, byte[] b, int n, int eot, int t) { return write(b, n, 2); }
	protected int gpibWriteDataShorts2(int addr, short[] b, int n, int eot, int t) { return write(b, n, 2); }
	protected int gpibWriteDataShorts3(int addr, int[] b, int n, int eot, int t) { return write(b, n, 2); }
	protected int gpibWriteDataShorts4(int addr, float[] b, int n, int eot, int t) { return write(b, n, 2); }
	protected int gpibWriteDataShorts5(int addr, double[] b, int n, int eot, int t) { return write(b, n, 2); }
	/**
	 * Puts no command bytes on any bus; it only reports the whole buffer as sent.
	 */
	protected int gpibWriteCommandBytes(byte[] b, int main, int t) { return done(0, b.length); }
	protected int gpibStatus() { return LAST.get()[0]; }
	protected int gpibCount() { return LAST.get()[1]; }
	protected int gpibError() { return EDVR; } // ERR is never set
	public int gpibAddressGet() { return getAddress(); }


	protected synchronized void gpibDevClear(int main, int sub, int t) {
		output = new byte[0];
		curveIn = null;
		done(0, 0);
	}

	protected synchronized int gpibDeviceStatus(int main, int sub, int t) {
		done(0, 0);
		return events.isEmpty() ? 0 : 32;
	}

	/**
	 * A device trigger reads the input files again at once instead of arming an acquisition.
	 */
	protected synchronized void gpibTrigger(int main, int sub, int t) {
		acquire();
		done(0, 0);
	}

	protected synchronized boolean gpibTestSRQ(int main, int t) { return !events.isEmpty(); }
	/**
	 * Returns at once with the current state instead of blocking until a service request or the
	 * timeout, as a GPIB wait for SRQ does.
	 */
	protected boolean gpibWaitSRQ(int main, int t) { return gpibTestSRQ(main, t); }
	// Only on VxWorks: the queued events, as ALLEV? gives them.
	public synchronized String gpibVariableEventsGet(int main, int sub, int eot, int t) {
		return query("ALLEV", "");
	}

	public String gpibUserEventsGet(int main, int sub, int eot, int t) { return gpibVariableEventsGet(main, sub, eot, t); }
	protected void gpibReceiveSetup(int main, int sub, int t) { done(0, 0); } // the CURVE? block is waiting already
	protected void gpibSendSetup(int main, int sub, int t) { done(0, 0); }
	protected void gpibLock(int main, int sub, int t) { }
	protected void gpibUnlock(int main, int sub, int t) { }
	protected void gpibOffline(int main, int t) { done(0, 0); }
	protected void gpibSendIFC(int main, int t) { done(0, 0); }
	protected void gpibSendLLO(int main, int t) { done(0, 0); }
	protected void gpibSetRWLS(int main, int sub, int t) { done(0, 0); }
	protected void gpibEnableLocal(int main, int sub, int t) { done(0, 0); }
	protected void gpibEnableRemote(int main, int sub, int t) { done(0, 0); }
	protected boolean gpibIsVisaCallMonitorOn() { return false; }
	protected boolean gpibIsVisaCallMonitorOutputOn() { return false; }
	protected void gpibSetVisaCallMonitorOutputOn(boolean on) { }
	protected boolean gpibWriteToVisaCallMonitorOutput(String str) { return false; }
}
