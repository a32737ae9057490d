/*
 * Writes one measurement array to a file whose format is picked from the file name's extension:
 * txt and csv share one semicolon-commented text layout, and mat is written through MatlabExporter
 * calls. Each public exportDataArray parses the extension, opens and truncates the file, and
 * passes the open RandomAccessFile to a matching private writer. A finally block closes the file
 * on every path that opened it. One pair of writers takes a uniform x axis given as start and
 * step; the other takes explicit x values paired with y.
 */
package tek.apps.dso.jit3.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import tek.apps.dso.jit3.JIT3App;

/**
 * Results export utility methods
 * 
 */
public class ResultExporter
{

    /**
     * Host line separator, so line endings in text exports follow the operating system the export
     * runs on.
     */
    private static final String RETURN = System.getProperty ("line.separator");
    private ResultExporter () {
    }
    
    /**
     * Returns true only when the file was opened and written through; a null inFilespec, an
     * unsupported extension or any failure while opening or writing gives false. Samples are
     * treated as evenly spaced from xstart by xstep, and only the first length entries of ydata
     * are used.
     */
    public static boolean exportDataArray (String inFilespec, double xstart, double xstep, int length, 
                    double[] ydata, String datatype) {
        boolean okay = true;
        RandomAccessFile fout = null;
        try {
            RandomAccessFile rfile = null;
            int xidx = inFilespec.lastIndexOf ('.');
            String extnx = null;
            String outFilespec = inFilespec;
            // xidx > 0 ignores a leading dot and the second test a trailing one. Examples:
            // "Run.CSV" gives xidx 3 and extension "csv"; "data" gives xidx -1 and becomes
            // "data.txt"; "results." fails the second test and becomes "results..txt".
            if (xidx > 0 && ((xidx < inFilespec.length () - 1))) {
                extnx = inFilespec.substring (xidx+1).toLowerCase ();
            } else {
                // no usable extension: default to text
                extnx = "txt";
                outFilespec = new StringBuffer(inFilespec).append(".").append(extnx).toString();
            }
            // Mode "rw" creates the file if it is absent and keeps an existing file's bytes, so it
            // is cut to nothing to be overwritten. The file is opened only after the extension is
            // checked, so an unsupported extension leaves no file behind.
            if (!extnx.equals ("txt") && !extnx.equals ("csv") && !extnx.equals ("mat")) {
                System.out.println ("ResultExporter.exportDataArray: Sorry, can't handle extension (" + extnx + ")");
                return false;
            }
            fout = new RandomAccessFile (outFilespec, "rw"); // NOTE: actually opens for READ too
            fout.setLength (0);
            if (extnx.equals ("txt")) {
                // The helpers log their own errors and rethrow them, so okay also reflects
                // write failures.
                exportDataArrayToText (fout, xstart, xstep, length, ydata, datatype); 
            } else  if (extnx.equals ("csv")) {
                exportDataArrayToText (fout, xstart, xstep, length, ydata, datatype); 
            } else  if (extnx.equals ("mat")) {
                exportDataArrayToMatlab (fout, xstart, xstep, length, ydata, datatype); 
            } else {
                System.out.println ("ResultExporter.exportDataArray: Sorry, can't handle extension (" + extnx + ")");
                okay = false;
            }
        }
        catch (Throwable e) {
            System.out.println ("ResultExporter.exportDataArray: " + e.getMessage ());
            e.printStackTrace();
            okay = false;
        } finally {
            // A failure to close is only printed and okay is left unchanged, so the method can
            // still return true.
            try {
                if (null != fout) {
                    fout.close ();
                }
            } catch ( IOException iox ) {
                iox.printStackTrace ();
            }
        }
        return okay;
    }

    /**
     * Writes a commented header with datatype, date, version, scope ID, x start, x step and
     * length, one value per line, then one y value per line and a closing comment. writeBytes
     * keeps only the low byte of each char, so non-ASCII text in datatype is not preserved. For
     * example, xstart 0.0 and xstep 1.0E-9 are written as "0.0" and "1.0E-9".
     */
    private static void exportDataArrayToText (RandomAccessFile fout, double xstart, double xstep, int length, 
                double[] ydata, String datatype) {
        try {
            int idx = 0;
            fout.writeBytes (new StringBuffer ().append ("; Measurement Data for ").append (datatype).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; ").append (new Date ().toString ()).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; TDSJIT Version = ").append (JIT3App.getVersion ()).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; Scope Model/Firmware = ").append (JIT3App.getScopeID ()).append (RETURN).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; X coordinate of first data point").append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append (Double.toString (xstart)).append (RETURN).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; X increment between data points").append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append (Double.toString (xstep)).append (RETURN).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; Data array (length = ").append (Integer.toString (length)).append (")").append (RETURN).toString ());
            // The loop is bounded by length, not ydata.length. A larger length throws partway,
            // after the header and earlier values are already in the file. Zero or a negative
            // length leaves the header with no data lines.
            for ( idx = 0; idx < length; idx++ ) {
                fout.writeBytes (new StringBuffer ().append (Double.toString (ydata[idx])).append (RETURN).toString ());
            }
            fout.writeBytes (new StringBuffer ().append ("; End of data array").append (RETURN).toString ());
        }
        catch (Throwable e) {
            System.out.println ("ResultExporter.exportDataArrayToText: " + e.getMessage ());
            e.printStackTrace();
            throw new RuntimeException (e);
        }
    }
    /**
     * MatlabExporter.writeHeader is called before any variable, then the variables are written in
     * a fixed order: three strings, x start and step as scalars, and ydata as a matrix with length
     * passed along.
     */
    private static void exportDataArrayToMatlab (RandomAccessFile fout, double xstart, double xstep, int length, 
                double[] ydata, String datatype) {
        try {
            MatlabExporter.writeHeader (fout);
            MatlabExporter.writeString (fout, "TDS_datatype", datatype);
            MatlabExporter.writeString (fout, "TDS_JIT3_version", JIT3App.getVersion ());
            MatlabExporter.writeString (fout, "TDS_scope_ID", JIT3App.getScopeID ());
            MatlabExporter.writeScalar (fout, "TDS_x_start", xstart);
            MatlabExporter.writeScalar (fout, "TDS_x_step", xstep);
            MatlabExporter.writeMatrix (fout, "TDS_y_data", length, ydata);
        }
        catch (Throwable e) {
            System.out.println ("ResultExporter.exportDataArrayToText: " + e.getMessage ());
            e.printStackTrace();
            throw new RuntimeException (e);
        }
    }
    /**
     * Unlike the other overload, this one adds no default extension. Without a usable extension,
     * false is returned before the file is opened.
     */
    public static boolean exportDataArray (String inFilespec, int length, double[] xdata, 
                    double[] ydata, String datatype) {
        boolean okay = true;
        RandomAccessFile fout = null;
        try {
            String extnx = null;
            int xidx = inFilespec.lastIndexOf ('.');
            if (xidx > 0 && ((xidx < inFilespec.length () - 1))) {
                extnx = inFilespec.substring (xidx+1).toLowerCase ();
            }
            // With no usable extension, extnx stays null. The constant-first equals calls then
            // return false instead of throwing, so "scan" prints "(null)" and the method returns
            // false.
            if (!"txt".equals (extnx) && !"csv".equals (extnx) && !"mat".equals (extnx)) {
                System.out.println ("exportDataArray: Sorry, can't handle extension (" + extnx + ")");
                return false;
            }
            // The file is opened under the name exactly as given, and an existing one overwritten.
            fout = new RandomAccessFile (inFilespec, "rw"); // NOTE: actually opens for READ too
            fout.setLength (0);
            if (extnx.equals ("txt")) {
                exportDataArrayToText (fout, length, xdata, ydata, datatype); 
            } else  if (extnx.equals ("csv")) {
                exportDataArrayToText (fout, length, xdata, ydata, datatype); 
            } else  if (extnx.equals ("mat")) {
                exportDataArrayToMatlab (fout, length, xdata, ydata, datatype); 
            } else {
                System.out.println ("exportDataArray: Sorry, can't handle extension (" + extnx + ")");
                okay = false;
            }
        }
        catch (Throwable e) {
            System.out.println ("ResultExporter.exportDataArray: " + e.getMessage ());
            e.printStackTrace();
            okay = false;
        } finally {
            try {
                if (null != fout) {
                    fout.close ();
                }
            } catch ( IOException iox ) {
                iox.printStackTrace ();
            }
        }
        return okay;
    }

    /**
     * Writes the same variable sequence as the start/step writer, except that the x axis is stored
     * as its own matrix TDS_x_data instead of two scalars.
     */
    private static void exportDataArrayToMatlab (RandomAccessFile fout, int length, double[] xdata,
                double[] ydata, String datatype) {
        try {
            MatlabExporter.writeHeader (fout);
            MatlabExporter.writeString (fout, "TDS_datatype", datatype);
            MatlabExporter.writeString (fout, "TDS_JIT3_version", JIT3App.getVersion ());
            MatlabExporter.writeString (fout, "TDS_scope_ID", JIT3App.getScopeID ());
            MatlabExporter.writeMatrix (fout, "TDS_x_data", length, xdata);
            MatlabExporter.writeMatrix (fout, "TDS_y_data", length, ydata);
        }
        catch (Throwable e) {
            System.out.println ("ResultExporter.exportDataArrayToText: " + e.getMessage ());
            e.printStackTrace();
            throw new RuntimeException (e);
        }
    }
    /**
     * Writes the same header lines minus x start and step, then a "; <x-val>, <y-val>" legend and
     * one "x,y" line per sample. Both arrays are indexed up to length, so each must hold at least
     * that many values for the export to finish.
     */
    private static void exportDataArrayToText (RandomAccessFile fout, int length, 
                double[] xdata, double[] ydata, String datatype) {
        try {
            int idx = 0;
            fout.writeBytes (new StringBuffer ().append ("; Measurement Data for ").append (datatype).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; ").append (new Date ().toString ()).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; TDSJIT Version = ").append (JIT3App.getVersion ()).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; Scope Model/Firmware = ").append (JIT3App.getScopeID ()).append (RETURN).append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; Data array (length = ").append (Integer.toString (length)).append (")").append (RETURN).toString ());
            fout.writeBytes (new StringBuffer ().append ("; <x-val>, <y-val>").append (RETURN).toString ());
            String sep = null;
            for ( idx = 0; idx < length; idx++ ) {
                // Example: x 0.5 and y 2.0E-12 give the line "0.5,2.0E-12".
                StringBuffer datum = new StringBuffer (Double.toString (xdata[idx]));
                datum.append (",").append (Double.toString (ydata[idx])).append (RETURN);
                fout.writeBytes (datum.toString ());
            }
            fout.writeBytes (new StringBuffer ().append ("; End of data array").append (RETURN).toString ());
        } catch (Throwable e) {
            System.out.println ("ResultExporter.exportDataArrayToText: " + e.getMessage ());
            e.printStackTrace();
            throw new RuntimeException (e);
        }
    }
}
