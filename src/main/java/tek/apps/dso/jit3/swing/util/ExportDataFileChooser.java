/*
 * Provides one lazily created save dialog for exporting plot data as CSV, MATLAB or ASCII text
 * files. initialize fills the inherited format map, removes the accept-all filter so only these
 * three formats are offered, picks txt and the default plot-data directory, and applies them
 * through reset. It registers itself as listener only afterwards, so the filter change made by
 * reset is not handled, and reset sets currentFilter itself.
 */
package tek.apps.dso.jit3.swing.util;

import java.util.HashMap;

import javax.swing.JFileChooser;

import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;

public class ExportDataFileChooser extends ExportFileChooser
{

    private static ExportDataFileChooser instance;

    private static final String DATA_FILE_CHOOSER = "dataFileChooser";

    private ExportDataFileChooser()
    {
        super();
        initialize();
    }

    public static ExportDataFileChooser getInstance()
    {
        if (null == instance)
        {
            instance = new ExportDataFileChooser();
        }
        return instance;
    }

    protected void initialize()
    {
        formatList = new HashMap(3);
        defineFormat("csv", " Comma-Separated Values");
        defineFormat("mat", " MATLAB");
        defineFormat("txt", " Ascii Text");

        // disable the AcceptAll chooser
        removeChoosableFileFilter(getAcceptAllFileFilter());
        defaultFilter = getFilterForExtension("txt");
        defaultDirectory = Jit3DefaultValues.DEFAULT_PLOT_DATA_DIRECTORY_PHX;
        reset();
        setDialogType(JFileChooser.SAVE_DIALOG);
        setName(DATA_FILE_CHOOSER);

        addPropertyChangeListener(this);
    }

}
