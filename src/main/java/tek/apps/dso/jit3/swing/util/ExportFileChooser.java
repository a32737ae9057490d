/*
 * Base for save dialogs that export to a fixed set of formats, each a TekFileFilter kept in
 * formatList under its extension. A subclass fills formatList through defineFormat, sets
 * defaultFilter and defaultDirectory, then calls reset before anything reads them. showDialog
 * preloads a timestamp name. Once a subclass registers this class's propertyChange as a listener,
 * it tracks the typed name and the chosen filter, and validateFilename keeps exportFilename ending
 * in a known extension. Callers read getExportFilename and getExportFormat after the dialog
 * closes.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public abstract class ExportFileChooser extends JFileChooser implements
        PropertyChangeListener
{
    protected static final char EXTENSION_SEPARATOR = '.';

    protected static final int INDEX_NOT_FOUND = -1;

    protected Map formatList;

    protected String defaultDirectory;

    protected TekFileFilter defaultFilter;

    protected TekFileFilter currentFilter;

    protected StringBuffer latestDirectory;

    /**
     * Last non-directory name seen; it is put back as the selection when a directory is picked or
     * the filter changes.
     */
    protected String selectedFilename = "noName";

    /**
     * Null until validateFilename first runs; until then getExportFilename returns an empty
     * string.
     */
    protected StringBuffer exportFilename;

    protected ExportFileChooser()
    {
        super();
    }

    protected ExportFileChooser(File file)
    {
        super(file);
    }

    protected ExportFileChooser(File file, FileSystemView fsv)
    {
        super(file, fsv);
    }

    protected ExportFileChooser(String path)
    {
        super(path);
    }

    protected ExportFileChooser(String path, FileSystemView fsv)
    {
        super(path, fsv);
    }

    protected ExportFileChooser(FileSystemView fsv)
    {
        super(fsv);
    }

    public void createUniqueFilename()
    {
        try
        {

            // The pattern gives two-digit year, month and day, an underscore, then 24-hour time to
            // the second, so two calls within the same second give the same name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");

            Date dt = new Date();

            selectedFilename = sdf.format(dt);

        }
        catch (Throwable t)
        {
            System.out.println("ExportFileChooser.createUniqueFilename: " + t.getMessage());
            t.printStackTrace();
        }
    }

    protected void defineFormat(String extension, String description)
    {
        try
        {
            TekFileFilter filter = new TekFileFilter(extension, description);
            // formatList must already exist; if anything here throws, the catch prints it and the
            // format is not added.
            formatList.put(extension, filter);
            addChoosableFileFilter(filter);
        }
        catch (Throwable t)
        {
            System.out.println(this.getClass().getName() + ".defineFormat: " + t.getMessage());
            t.printStackTrace();
        }

    }

    public String getExportFilename()
    {
        if (null != exportFilename)
        {
            return exportFilename.toString();
        }
        return "";
    }

    /**
     * This is the filter's extension, which can differ from the one kept in the export filename
     * when the user typed another known extension.
     */
    public String getExportFormat()
    {
        if (null != currentFilter)
        {
            return currentFilter.getExtension();
        }
        return "";
    }

    protected TekFileFilter getFilterForExtension(String extension)
    {
        try
        {
            // Returns null for an extension that defineFormat never stored.
            return (TekFileFilter) formatList.get(extension);
        }
        catch (Throwable t)
        {
            System.out.println(this.getClass().getName() + ".getFilterForExtension: " + t.getMessage());
            t.printStackTrace();
        }
        return null;
    }

    protected void initialize()
    {

        System.out.println(this.getClass().getName() + ".initialize: Not implemented!");
    }

    /*
     * This method gets called when a bound property is changed.
     * @param pce A PropertyChangeEvent object describing the event source and
     * the property that has changed.
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
        try
        {
            String propertyName = pce.getPropertyName();
            // file selection has changed -- update our Filename
            if (propertyName.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) && null != pce.getNewValue())
            {
                String newFilename = pce.getNewValue().toString();
                // a directory is not a usable filename, so restore the current one
                if (false == (new File(newFilename).isDirectory()))
                {
                    selectedFilename = newFilename;
                    validateFilename();
                }
                else
                {
                    // Putting back the previous name fires another selection change, this time
                    // with a non-directory, so that name is validated again.
                    setSelectedFile(new File(selectedFilename));
                }

            }
            // filter changed-- indicate to the user
            else if (propertyName.equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
            {
                // The cast assumes only TekFileFilter instances are offered; any other filter
                // makes it throw, and the catch below only prints it.
                currentFilter = (TekFileFilter) getFileFilter();
                setSelectedFile(new File(selectedFilename));
            }
        }
        catch (Throwable t)
        {
            System.out.println(this.getClass().getName() + ".propertyChange:");
            t.printStackTrace();
        }

    }

    public void reset()
    {
        // defaultDirectory must be set first, because a StringBuffer built from a null string
        // throws.
        latestDirectory = new StringBuffer(defaultDirectory);
        currentFilter = defaultFilter;
        setFileFilter(defaultFilter);
        setCurrentDirectory(new File(defaultDirectory));
    }

    protected void setFormat(String format)
    {
        setFileFilter((FileFilter) formatList.get(format));
    }

    public int showDialog(Component parent, String approveButtonText)
    {
        // Stays ERROR_OPTION if anything before or during the dialog throws, since the catch is
        // empty.
        int result = JFileChooser.ERROR_OPTION;
        try
        {
            // Each opening starts from a fresh timestamp name and replaces whatever the user typed
            // last time.
            createUniqueFilename();
            setSelectedFile(new File(selectedFilename));
            result = super.showDialog(parent, approveButtonText);
        }
        catch (Exception e)
        {

        }
        return result;
    }

    protected void validateFilename()
    {
        try
        {
            String extension = "";

            exportFilename = new StringBuffer(selectedFilename);

            int extensionIndex = selectedFilename.lastIndexOf(EXTENSION_SEPARATOR);

            // check to make sure path separator is not the problem, e.g. /tmp/foo.bar/fubar
            int pathSeparatorIndex = selectedFilename.lastIndexOf(File.separator);

            // need to tack on an extension
            if (INDEX_NOT_FOUND == extensionIndex || pathSeparatorIndex > extensionIndex)
            {
                // Example: on a system whose separator is /, /tmp/foo.bar/fubar has its last dot
                // before its last separator, so with the txt filter it becomes
                // /tmp/foo.bar/fubar.txt.
                exportFilename.append(EXTENSION_SEPARATOR);
                exportFilename.append(currentFilter.getExtension());
            }
            // User gave us their own extension -- make sure it's one of ours
            else
            {
                extension = selectedFilename.substring(extensionIndex
                        + 1);

                // The lookup is exact and case-sensitive: with txt current, plot.csv is kept,
                // while plot.CSV and plot.doc become plot.CSV.txt and plot.doc.txt.
                if (!formatList.containsKey(extension))
                {
                    // user-entered extension is incorrect, so append the correct extension
                    exportFilename.append(EXTENSION_SEPARATOR);
                    exportFilename.append(currentFilter.getExtension());
                }
            }
        }
        catch (Throwable t)
        {
            System.out.println(this.getClass().getName() + ".validateFilename: " + t.getMessage());
            t.printStackTrace();
        }
    }

}
