/*
 * Checks a directory path, given as text or picked in a chooser dialog, and records the outcome in
 * three fields: a status code, the last path segment still to be created, and the File returned by
 * getValidatedEntry. Status changes go through setAllDetails, except the chooser's empty-selection
 * branch, which sets the same fields one by one. identifyDirName splits the path on backslashes
 * and a drive colon, and isValidDirName rejects nine reserved characters. Messages are shown in a
 * dialog only when called on the event dispatch thread. The chooser methods reopen the dialog
 * until the choice is accepted or the user cancels.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;

class DirValidator implements ValidatorInterface
{

    //the name of the dir that is to be created
    private String dirToBeCreated = null;

    //contants for dir status
    private final byte DIRECTORY_EXIST = 1;

    /**
     * The only status the chooser methods accept for a named entry: the parent exists and the last
     * segment is a legal name that can still be created.
     */
    private final byte DIRECTORY_NONEXIST = 0;

    private final byte DIRECTORY_INVALID_CHARS = -1;

    /**
     * Set when the path has more than one backslash and the part before the last one is not an
     * existing directory.
     */
    private final byte DIRECTORY_PATH_NOT_EXIST = 11;

    /**
     * Set only by the chooser methods in dialog mode, where any named entry is refused.
     */
    private final byte DIRECTORY_CANNOT_BE_CREATED = 22;

    /**
     * Set when a path with a single backslash has more than one character before its colon.
     */
    private final byte DRIVELETTER_INVALID = 33;

    //for dir status
    private byte dirStatus = DIRECTORY_EXIST;

    //holds an instance to a custom file filter
    private TekFileFilter tff = null;

    /**
     * True from the no-argument constructor; then the chooser methods refuse every selected file,
     * so only an empty selection or a cancel ends the loop.
     */
    private boolean dialogMode;

    //this file gets retured to the caller application
    private File validatedEntry = null;
    
    DirValidator()
    {
        this(true);
        
    }
    DirValidator(boolean dialogMode)
    {
        super();
        this.dialogMode = dialogMode;
    }
    //checks to see the existance of a directory
    private boolean dirExistingStatus(File f, boolean isDeleteMode)
    {
        // An existing directory passes at once and becomes the validated entry; an existing plain
        // file fails and leaves the previous status and entry in place.
        if (f != null)
        {
            if (f.isDirectory())
            {
                setAllDetails(DIRECTORY_EXIST, null, f);
                return true;
            }
            else if (f.isFile())
            {
                if(SwingUtilities.isEventDispatchThread())
                { 
                    JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Not a File");
                }
                return false;
            }

            // A path that names nothing yet passes only outside delete mode, and only if
            // identifyDirName finds its last segment can be created; in delete mode it fails.
            if (!isDeleteMode)
            {
                //is this possible to have a partial path
                //ie is not a directory or is not a file
                identifyDirName(f.getAbsolutePath());
                
                if (getDirStatus() != DIRECTORY_NONEXIST)
                {
                    return false;
                }
                return true;
            }
            return false;
        }
        // Reached only for a null File; off the event dispatch thread no dialog is opened and the
        // call just returns false.
        if(SwingUtilities.isEventDispatchThread())
        {
            JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Invalid Entry");
        }
        
        return false;
    }

    //only private methods can access
    private byte getDirStatus()
    {

        return dirStatus;
    }

    /**
     * Created lazily with an empty extension; if setFilterDetails ran first, its filter is kept
     * instead.
     */
    private TekFileFilter getFilter()
    {
        //creates a custom file filter which accepts dirs only
        if (tff == null)
            tff = new TekFileFilter("", "Directories Only");
        return tff;
    }

    /**
     * Holds the path on success, null after failures that went through setAllDetails, and the
     * older value when an existing plain file was rejected.
     */
    public File getValidatedEntry()
    {
        return validatedEntry;
    }

    private void identifyDirName(String f)
    {
        // Only backslash counts as a separator; a path with none, such as one written with forward
        // slashes, ends as DIRECTORY_INVALID_CHARS with nulls.
        String dirPath = f;

        File dirToChk = null;

        int lastSlashIndex = -1;
        int firstSlashIndex = -1;
        lastSlashIndex = dirPath.lastIndexOf("\\");
        firstSlashIndex = dirPath.indexOf("\\");

        if (lastSlashIndex != -1)
        {

            // Example: for C:\data\new, lastSlashIndex is 7 and firstSlashIndex 2, so prevDirPath
            // is C:\data and, if it exists, new is the name to create.
            String prevDirPath = dirPath.substring(0, lastSlashIndex);

            // More than one backslash: the immediate parent must already exist, as only the last
            // segment is recorded for creation.
            if (firstSlashIndex != lastSlashIndex)
            {
                //chances to have a missing path along the way
                dirToChk = (new File(prevDirPath));

                if (dirToChk.isDirectory())
                {
                    String dirToCreate = dirPath.substring(lastSlashIndex + 1);

                    if (isValidDirName(dirToCreate))
                    {
                        // Records the segment name for creation and the full path as the validated
                        // entry.
                        setAllDetails(DIRECTORY_NONEXIST, dirToCreate, new File(f));
                    }
                    else
                    {
                        if(SwingUtilities.isEventDispatchThread())
                        {
                            JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Can't contain any of these chars:" + "/\\:*?\"<>|");
                        }
                        setAllDetails(DIRECTORY_INVALID_CHARS, null, null);

                    }

                }
                else
                {
                    String msg = "Path Does Not Exist " + f.substring(0, lastSlashIndex);
                    if(SwingUtilities.isEventDispatchThread())
                    {
                        JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), msg);

                    }
                    setAllDetails(DIRECTORY_PATH_NOT_EXIST, null, null);
                }
            }
            else
            {
                // Exactly one backslash, as in C:\new: firstSlashIndex is reused for the colon,
                // and the text before it is taken as the drive.
                firstSlashIndex = dirPath.indexOf(":");
                String driveLetter = null;
                if (firstSlashIndex != -1)
                {
                    driveLetter = dirPath.substring(0, firstSlashIndex);

                }

                if (driveLetter.length() > 1)
                {
                    if(SwingUtilities.isEventDispatchThread())
                    {
                        JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), " Drive letter is not valid");
                    }

                    setAllDetails(DRIVELETTER_INVALID, null, null);
                }
                else
                {
                    // For C:\new, lastSlashIndex is 2, so new is the candidate name.
                    String dirToCreate = dirPath.substring(lastSlashIndex + 1);

                    if (isValidDirName(dirToCreate))
                    {
                        setAllDetails(DIRECTORY_NONEXIST, dirToCreate, new File(f));
                    }
                    else
                    {
                        if(SwingUtilities.isEventDispatchThread())
                       {
                        JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Can't contain any of these chars:" + "/\\:*?\"<>|");
                        }
                        setAllDetails(DIRECTORY_INVALID_CHARS, null, null);

                    }

                }

            }

        }
        else
        {
            setAllDetails(DIRECTORY_INVALID_CHARS, null, null);

        }
        return;
    }

    private boolean isValidDirName(String s)
    {
        boolean result = true;

        // The scan stops at the first reserved character found in s; an empty s passes.
        final String invalidChars = "/\\:*?\"<>|";

        for (int k = 0; k < invalidChars.length(); k++)
        {
            if (s.indexOf(invalidChars.charAt(k)) != -1)
            {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Sets all three results in one step so they stay consistent; failures pass null for both the
     * name and the entry.
     */
    private void setAllDetails(byte stat, String dirToCreate, File f)
    {
        setDirStatus(stat);
        setDirToBeCreated(dirToCreate);
        setValidatedEntry(f);
    }

    private void setDirStatus(byte stat)
    {
        this.dirStatus = stat;
    }

    private void setDirToBeCreated(String dirToCreate)
    {
        this.dirToBeCreated = dirToCreate;
    }

    /**
     * Creates the shared filter with a "." extension only when none exists yet; once getFilter or
     * this call has made one, later calls change nothing.
     */
    public void setFilterDetails(String ext, String desc)
    {
        if (null == tff)
        {
            tff = new TekFileFilter(".", "Directories Only");
        }
    }

    private void setValidatedEntry(File f)
    {
        validatedEntry = f;
    }

    public  boolean validate(String dirName, boolean isDeleteMode)
    {
        // A relative dirName is resolved by File against the working directory, both for the
        // existence checks and for the absolute path parsed later.
        File f = new File(dirName);

        return dirExistingStatus(f, isDeleteMode);
    }

    public boolean validate(JFileChooser jfc, boolean isDeleteMode)
    {
        boolean result = false;
        String filePath = null;
        try
        {
            // jfc must be a DirChooser, because the loop casts it to read the flag that
            // DirChooser.showDialog sets from the closing button.
            jfc.setFileFilter(getFilter());
            jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
            jfc.setApproveButtonText("Choose A Directory");
            // Each pass shows the dialog; cancel ends with false, an empty selection accepts the
            // current directory, and a named entry either passes as a new directory or shows the
            // dialog again.
            while (true)
            {
                jfc.showDialog(Jit3MasterPanel.getJit3MasterPanel(), "Choose A Directory");

                // buttonClicked is static, so this reads the flag left by the most recent
                // DirChooser.showDialog.
                if (!(((DirChooser) jfc).buttonClicked == DirChooser.CANCEL))
                {
                    File f = jfc.getSelectedFile();
                    if (f != null)
                    {
                        if (dialogMode)
                        {
                            if(SwingUtilities.isEventDispatchThread())
                            {
                            JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Can't create a directory in OPEN mode");
                            }
                            setAllDetails(DIRECTORY_CANNOT_BE_CREATED, null, null);
                            continue;
                        }
                        filePath = jfc.getSelectedFile().getAbsolutePath();

                        // The last path element is checked for reserved characters before the full
                        // path is parsed.
                        if (isValidDirName(jfc.getSelectedFile().getName()))
                        {
                            identifyDirName(filePath);

                            // Any status other than DIRECTORY_NONEXIST reopens the
                            // chooser.
                            if (getDirStatus() == DIRECTORY_NONEXIST)
                            {
                             
                                result = true;
                                break;
                            }
                        }
                        else
                        {
                            if(SwingUtilities.isEventDispatchThread())
                            {
                                JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Not a valid dir name");
                            }
                            continue;

                        }

                    }
                    else
                    {
                        // Nothing selected: the directory being browsed is accepted as existing.
                        setDirToBeCreated(null);
                        setDirStatus(DIRECTORY_EXIST);
                        setValidatedEntry(jfc.getCurrentDirectory());
                        result = true;
                        break;
                    }

                }
                else
                    break;

            }

        }
        catch (HeadlessException e)
        {
            // Without a display the dialog cannot open, so the method returns false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always false here; delete mode reaches dirExistingStatus only through the isDeleteMode
     * argument of validate(String, boolean).
     */
    public boolean isDeleteMode()
    {
        return false;
    }
    /**
     * This method does nothing in this default implementation.
     */
    public void setDeleteMode(boolean delete)
    {
        
    }

    /**
     * Same loop as the two-argument chooser method, except that off the event dispatch thread its
     * messages go to standard output.
     */
    public boolean validate(JFileChooser jfc, boolean isDeleteMode, String extension)
    {
        boolean result = false;
        String filePath = null;
        try
        {
            jfc.setFileFilter(getFilter());
            jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
            jfc.setApproveButtonText("Choose A Directory");
            while (true)
            {
                jfc.showDialog(Jit3MasterPanel.getJit3MasterPanel(), "Choose A Directory");

                if (!(((DirChooser) jfc).buttonClicked == DirChooser.CANCEL))
                {
                    File f = jfc.getSelectedFile();
                    if (f != null)
                    {
                        if (dialogMode)
                        {
                            if(SwingUtilities.isEventDispatchThread())
                            {
                            JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Can't create a directory in OPEN mode");
                            }
                            else
                            {
                                System.out.println(this.getClass().getName()+".validate: Can't create a directory in OPEN mode");
                            }
                            setAllDetails(DIRECTORY_CANNOT_BE_CREATED, null, null);
                            continue;
                        }
                        filePath = jfc.getSelectedFile().getAbsolutePath();

                        if (isValidDirName(jfc.getSelectedFile().getName()))
                        {
                            identifyDirName(filePath);

                            if (getDirStatus() == DIRECTORY_NONEXIST)
                            {
                                result = true;
                                break;
                            }
                        }
                        else
                        {
                            if(SwingUtilities.isEventDispatchThread())
                            {
                                JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Not a valid dir name");
                            }
                            else
                            {
                                System.out.println(this.getClass().getName()+".validate: Not a valid dir name");
                            }
                            continue;

                        }

                    }
                    else
                    {
                        setDirToBeCreated(null);
                        setDirStatus(DIRECTORY_EXIST);
                        setValidatedEntry(jfc.getCurrentDirectory());
                        result = true;
                        break;
                    }

                }
                else
                    break;

            }

        }
        catch (HeadlessException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
