package tek.apps.dso.jit3.swing.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that shows directories and the files whose extension
 * matches a single extension. Case is ignored.
 *
 * Example - create a filter that shows only jpg image files:
 *
 *     JFileChooser chooser = new JFileChooser();
 *     TekFileFilter filter = new TekFileFilter("jpg");
 *     chooser.addChoosableFileFilter(filter);
 *     chooser.showOpenDialog(this);
 */
public class TekFileFilter extends FileFilter
{
  protected String description = null;
  protected String fullDescription = null;
  protected boolean useExtensionsInDescription = true;
  protected String extension = null;


  public TekFileFilter ()
  {
  }


  public TekFileFilter(String extension)
  {
    this(extension,null);
  }


  public TekFileFilter(String extension, String description)
  {
    this();
    if(extension!=null)
      setExtension(extension);
    if(description!=null)
      setDescription(description);
  }


  /**
   * Return true if this file should be shown in the directory pane,
   * false if it shouldn't.
   */
  public boolean accept(File file)
  {
    // A null file is never shown.
    if(file != null)
      {
      // Directories always pass so the user can still navigate, whatever the extension.
      if(file.isDirectory())
        return true;
      // Both sides are lower case (getFileExtension and setExtension lower them), so "Photo.JPG"
      // matches a filter of "jpg". With no extension set, only directories pass.
      String extension = getFileExtension(file);
      if(extension != null && extension.equals(getExtension()))
          return true;
      }
    return false;
  }

  /**
   * Return the human readable description of this filter, optionally
   * followed by the extension.
   */
  public String getDescription()
  {
    try
      {
      // The built text is cached here. Every setter clears the cache so it is rebuilt on the next
      // call.
      if(fullDescription == null)
        {
        if(description == null || isExtensionListInDescription())
          {
            // Examples: description "JPG Images" with extension "jpg" gives "JPG Images (.jpg)".
            // With no description it gives "(.jpg)". With the list turned off it gives "JPG
            // Images".
            fullDescription = description==null?"(":description + " (";
            // build the description from the extension
            if(getExtension()!=null)
              fullDescription = fullDescription + "." + getExtension();
            fullDescription = fullDescription + ")";
          }
        else
          fullDescription = description;
        }
      }
    catch (Throwable t)
      {
        System.out.println("" + getClass().getName() + ".getDescription: " + t.getMessage());
        t.printStackTrace();
      }
      return fullDescription;
    }


    /*
     * Whether the extension should be included in the description.
     */
    public boolean isExtensionListInDescription ()
    {
      return useExtensionsInDescription;
    }


    /**
     * Sets the human readable description of this filter. For
     * example: filter.setDescription("JPG Images");
     */
    public void setDescription (String description)
    {
      this.description = description;
      fullDescription = null;
    }


    /**
     * Determines whether the extension (using a format: (.jpg))
     * should be appended to the description.
     *
     * @see #setDescription
     * @see #getDescription
     */
    public void setExtensionListInDescription (boolean useExtensionsInDescription)
    {
      this.useExtensionsInDescription = useExtensionsInDescription;
      fullDescription = null;
    }


    public String getExtension()
    {
      return extension;
    }

    /**
     * Return the extension portion of the file's name, in lower case.
     *
     * @see #accept
     */
    public String getFileExtension(File f)
    {
      try
        {
        if(f != null)
          {
          String filename = f.getName();
          int i = filename.lastIndexOf('.');
          // i > 0 rejects names that only start with a dot (".jpg" has no extension). The upper
          // bound rejects a trailing dot ("a." gives null).
          if(i>0 && i<filename.length()-1)
            return filename.substring(i+1).toLowerCase();
          }
        }
      catch (Throwable t)
        {
          System.out.println("" + getClass().getName() + ".getFileExtension: " + t.getMessage());
          t.printStackTrace();
        }
      return null;
    }

    /*
     * Set the filetype extension to filter against, stored in lower case.
     */
    public void setExtension (String ext)
    {
      try
        {
        // A null ext throws here and is only logged, so the old extension and cached description
        // stay. The two-argument constructor skips null for this reason.
        this.extension = ext.toLowerCase();
        fullDescription = null;
        }
      catch (Throwable t)
        {
        System.out.println("" + getClass().getName() + ".setExtension: " + t.getMessage());
        t.printStackTrace();
        }
    }

}
