/*
 * Provides one lazily created save dialog for exporting plot figures as BMP, JPEG or PNG images.
 * initialize fills the inherited format map, removes the accept-all filter so only these three
 * formats are offered, picks png and the default figure directory, and applies them through reset.
 * It registers itself as listener only afterwards, so the filter change made by reset is not
 * handled, and reset sets currentFilter itself.
 */
package tek.apps.dso.jit3.swing.util;

import java.util.HashMap;

import javax.swing.JFileChooser;

import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;

public class ExportFigFileChooser extends ExportFileChooser
{

    private static ExportFigFileChooser instance;

    private static final String FIG_FILE_CHOOSER = "figFileChooser";

    private ExportFigFileChooser()
    {
        super();
        initialize();
    }

    public static ExportFigFileChooser getInstance()
    {
        if (null == instance)
        {
            instance = new ExportFigFileChooser();
        }
        return instance;
    }

    protected void initialize()
    {
        formatList = new HashMap(3);
        defineFormat("bmp", " Windows Bitmap");
        defineFormat("jpg", " JPEG File Interchange Format");
        defineFormat("png", " Portable Network Graphics");

        // disable the AcceptAll chooser
        removeChoosableFileFilter(getAcceptAllFileFilter());

        defaultFilter = getFilterForExtension("png");
        defaultDirectory = Jit3DefaultValues.DEFAULT_PLOT_FIGS_DIRECTORY_PHX;
        reset();
        setDialogType(JFileChooser.SAVE_DIALOG);
        setName(FIG_FILE_CHOOSER);
        addPropertyChangeListener(this);
    }

}
