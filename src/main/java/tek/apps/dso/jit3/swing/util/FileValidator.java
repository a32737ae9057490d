package tek.apps.dso.jit3.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;

/**
 * This class provides the Validation to the open and save operations.
 */
public class FileValidator implements tek.apps.dso.jit3.swing.util.ValidatorInterface {

     //ex. "ini"
     private String filterString = null;

     /** File filter for the JFileChooser */
     private TekFileFilter filter = null;

     /** File selected by the user */
     private File selectedFile = null;

     /**
      * This file is the correct file object which is having proper extension.
      */
     private File correctFile = null;

     /** selected file name as String */
     private String selectedFileName = null;

     /**
      * Index returned when extension not found
      */
     private final int INDEX_NOT_AVAILABLE = -1;

     /**
      * Standard seperator between name and extension
      */
     private final char EXTENSION_SEPERATOR = '.';

     /**
      * DIRECTORY is used to indicate that Directory is present
      */
     public final static byte DIRECTORY = 10;

     /**
      * FILE is used to indicate that file is present
      */
     public final static byte FILE = 20;

     /**
      * SAVE_RECALL_MODE is used to indicate that this mode is for
      * Save/Recall
      */
     public final static byte SAVE_RECALL_MODE = 30;

     /**
      * To indicate that it is open mode
      */
     public final static boolean OPEN_MODE = true;

     /**
      * To indicate that it is Save mode
      */
     public final static boolean SAVE_MODE = false;

     /**
      * For delete operation this is set as true
      */
     private boolean deleteMode;

     /**
      * Constructor
      */
     public FileValidator(String ext, String desc){
          // The extension is kept without its dot, for example "ini"; addExtension supplies the
          // separator itself.
          filter = new TekFileFilter(ext, desc);
          filterString = ext;
     }

     /**
      * This method add extension to non extension file
      */
     private void addExtension(){
          // Rebuilds from selectedFile each time, so a second call gives the same name instead of
          // stacking extensions. For "/x/setup" and "ini" this gives "/x/setup.ini". Only
          // correctFile changes.
          try{
               StringBuffer fileBuffer = new StringBuffer();
               fileBuffer.append(selectedFile.getAbsolutePath());
               fileBuffer.append(EXTENSION_SEPERATOR);
               fileBuffer.append(filterString);

               correctFile = new File(fileBuffer.toString());
          }
          catch(Throwable th){
               System.out.println(this.getClass().getName()+".addExtension: "+th.getMessage());
               th.printStackTrace();
          }
     }// addExtension()

     /**
      * This method returns extension portion of given file name
      */
     private String getExtension()
	 {
          try
		  {
               // Only the last part of the path is looked at. The returned text starts after its
               // last dot, so "a.b.ini" gives "ini" and "a.ini" gives "ini".
               String name = new File(selectedFileName).getName();
               int intExt = name.lastIndexOf(EXTENSION_SEPERATOR);
               if(intExt == INDEX_NOT_AVAILABLE)
			   {
                    return "";
               }
               // A name ending in a dot, such as "setup.", gives "" and counts as having no
               // extension.
               return name.substring(intExt+1);
          }
          catch(Throwable th)
		  {
               System.out.println(this.getClass().getName()+".getExtension: "+th.getMessage());
               th.printStackTrace();
               return "";
          }
     }// getExtension()

     /**
      * This method sets the default name "setup" into the first file name
      * text field found in the given container
      */
     private void getJTextField(Container con)
	 {
        // Only JPanel children are searched, depth first; other container types are skipped.
        Component[] elements = con.getComponents();
        for (int i = 0; i < elements.length; i++)
		{
            if (elements[i] instanceof JTextField)
			{
                ((JTextField)elements[i]).setText("setup");
                // This return ends only the current level. After a nested call the outer loop
                // carries on, so a later text field at an outer level is also set.
                return ; //exit from method
            }
            else if (elements[i] instanceof JPanel)
			{
                 getJTextField((Container) elements[i] );
            }
        } //end of for loop
	}// getJTextField(Container)

	/**
	 * This method is used to get the validated file name. Add the extension
	 * if not entered by the user
	 *
	 * @return File instance correctFile
	 **/
	public File getValidatedEntry()
	{
		// Null until a validate call runs. After one it is either the chosen file or the chosen
		// file with the extension appended.
		return correctFile;
	}

     /**
      * This method returns whether the operation is delete or not
      */
     public boolean isDeleteMode(){
          return deleteMode;
     }

     /**
	 * This method checks wether the directory is present in the selected Path
	 *
	 * @return true if directory exists
	 */
     private boolean isDirectoryPresent()
	 {
          if(false != isPresent(DIRECTORY))
		  {
               return true;
          }

          // The warning appears only on the event dispatch thread; elsewhere the method quietly
          // returns false.
          if(SwingUtilities.isEventDispatchThread())
		  {
               JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "Directory does not exist");
          }
          return false;
     }// isDirectoryPresent()

     /**
      * This method checks wether the extension is available or not
      */
     private boolean isExtensionAvailable(){
          if(getExtension().equals("")){
               return false;
          }
          return true;
     }// isExtensionAvaialble()

     /**
      * This method checks wether the file or directory is present in the
      * file system or not
	 *
	 * @param condition {@link #DIRECTORY} or {@link #FILE}
	 * @return true if the required condition is satisfied
      */
     private boolean isPresent(byte condition)
	 {
          try
		  {
               // A bare name has no parent, so getParent returns null and new File(null) throws.
               // The catch below turns that into false.
               if(condition ==  DIRECTORY)
                    return(   (new File(selectedFile.getParent()) ).isDirectory()   );

               else if(condition ==  FILE)
                    return correctFile.exists();

               else
                    return false;
          }
          catch(Throwable th)
		  {
               System.out.println(this.getClass().getName()+".isPresent: "+th.getMessage());
               th.printStackTrace();
               return false;
          }
     }//isPresent()

     /**
	 * This method checks wether the extension is in right format
	 *
	 * @return true if the file ext matches the filter criteria
	 */
     private    boolean isValidExtension(){
          // An exact, case-sensitive match, so "INI" does not match a filter of "ini".
          return getExtension().equals(filterString);
     }// isValidExtension()

     /**
	 * This method is used to check for valid file characters by trying to
	 * create (and then delete) the file if it does not exist yet.
	 *
	 * @param fileName is an instance of String
	 * @return boolean
	 */
     private boolean isValidFileName(String fileName){
          // This has a side effect: a missing file is briefly created on disk to probe the name,
          // then deleted. An existing file is never touched.
          try{

               File f = new File(fileName);

               if(!f.exists()){
                    FileOutputStream FO = new FileOutputStream(fileName);
                    FO.close();
                    f = new File(fileName);
                    f.delete();

               }
          }
          catch(FileNotFoundException fnfE){
               if(SwingUtilities.isEventDispatchThread())
               JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "Invalid Character in the File/Directory Entry");
               else
               System.out.println(this.getClass().getName()+".isValidFileName: Invalid Character in the File/Directory Entry");
               return false;
          }
          catch(IOException ioe){
               if(SwingUtilities.isEventDispatchThread())
               JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "Invalid Character in the File/Directory Entry");
               else
               System.out.println(this.getClass().getName()+".isValidFileName: Invalid Character in the File/Directory Entry");
               return false;
          }

          return true;
     }

     /**
      * This method sets delete mode in the Validator
      */
     public void setDeleteMode(boolean del){
          deleteMode = del;
     }

     /**
      * This method set the filter details. Constructor is
      * used to pass the filter details
      */
     public void setFilterDetails(String ext, String filterDesc){
          filterString = ext;
          filter = new TekFileFilter(ext, filterDesc);          
     }


     /**
      * This method handles file name validation. This method checks
      * validity of file name and extension. This method also checks
      * for the existence of the file.
      *
      * @param fileName is the String instance
      * @return boolean
      */
     public boolean validate(String fileName,
                             boolean checkIsPresent){

          // The order matters. selectedFile has to be set before the directory check, and the
          // extension check runs last.
          boolean result = false;
          selectedFile = new File(fileName); //Get selected file
          correctFile = selectedFile;
          selectedFileName = fileName;

          if( false == isDirectoryPresent() )
               return false;

          // The probe uses the full path given by the caller.
          if( false == isValidFileName(selectedFileName) )
               return false;

          // Without a typed extension the filter's extension is added. A typed extension is checked
          // against the filter. In both cases checkIsPresent requires the file to exist.
          if(false == isExtensionAvailable()){ //Extension handling
               addExtension();

               if(checkIsPresent) {
                    if( true == isPresent(FILE) ) {
                         return true;
                    }
                    else {
                         return false;
                    }
               }

               return true;
          }

          if( true == isValidExtension() ) {
               return (false == checkIsPresent) || isPresent(FILE);
          }

          // A typed extension that differs from the filter gives false.
          return result;
     }

     /**
      *
      * @param jfc is an instance of JFileChooser
      * @param whichProcess will be true if open operation
      * and false if Save operation
      * @return boolean
      */
     public boolean validate(JFileChooser jfc, boolean whichProcess) {

          jfc.setFileFilter(filter);
          // The dialog repeats while it returns 0, which is APPROVE_OPTION. Cancel or close ends
          // the loop with false.
          jfc.cancelSelection();    //Clear whatever options was considered

          try{
		  	while (0 ==  jfc.showDialog(
			tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
			null))
			{
                selectedFile = jfc.getSelectedFile();
                correctFile = selectedFile;
                // A null selection throws here and is caught below as a false result.
                selectedFileName = selectedFile.getName();

                // Delete mode skips the length and name checks. It only requires the extended file
                // to exist.
                if(isDeleteMode()){
                     if(!isExtensionAvailable())
                          addExtension();

                     if(!isPresent(FILE)){
						if(SwingUtilities.isEventDispatchThread())
                         	JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "File does not exist");
						else
                         	System.out.println(this.getClass().getName()+".validate: File does not exist");
                         jfc.setSelectedFile(null);
                         continue;
                    }
                    return true;
                }//delete mode

                // Accepted lengths run from 1 to 40 characters. 41 or more is rejected.
                int intLengthCorrection = selectedFileName.length();
                if(0 == intLengthCorrection ) {
                    if(SwingUtilities.isEventDispatchThread())
				    JOptionPane.showMessageDialog(
				    tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
				    "Invalid filename");
                else
                    System.out.println(this.getClass().getName()+".validate: Invalid filename");
                    jfc.setSelectedFile(null);
                    continue;
                }
                else if( 0 < intLengthCorrection && intLengthCorrection < 41) {
                    // The full path is passed here, so the probe file is made in the chosen
                    // directory.
                    if( false ==isValidFileName(selectedFile.getPath())){
                         jfc.setSelectedFile(null);
                         continue;
                    }

                    // There is no continue here, so the loop reopens the dialog with the selection
                    // cleared.
                    if(selectedFile == null ||  false == isDirectoryPresent() ){
                         jfc.setSelectedFile(null);
                    }
                    else {
                         String fileName = selectedFile.getAbsolutePath();
                         // The lowercased path is compared with filterString with its dot in front.
                         if(fileName.toLowerCase().endsWith(EXTENSION_SEPERATOR + filterString)){
                              return true;
                         }
                         else{
                              addExtension();
                              return true;
                         }
                    }
                }
                else {
                    if(SwingUtilities.isEventDispatchThread())
				    JOptionPane.showMessageDialog
				    (tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
				    "Restrict the filename to 40 characters" );
                else
                    System.out.println(this.getClass().getName()+".validate: Restrict the filename to 40 characters");
                    jfc.setSelectedFile(null);
                }//else
            }
            return false;
          }
          catch(NullPointerException ne){
              return false;
          }
          catch(Exception e){
               return false;
          }
     }//validate

    /**
     * This method handles Save/Recall
      *
	 * @param jfc is instance of JFileChooser
	 * @param whichProcess is Boolean
	 * @param inProgress is for Save/Recall - FileValidator.SAVE_RECALL_MODE
	 * @return boolean
      */
    public boolean validate(JFileChooser jfc, boolean whichProcess, byte inProgress) {
        boolean result = false;

        // Any other value returns false at once, without showing the dialog.
        if(inProgress != SAVE_RECALL_MODE) { //error
            return result;
        }

        jfc.setFileFilter(filter);

		// Save mode prefills the name field with "setup"; open mode starts with no selection.
		if (!whichProcess)
        {
            getJTextField(jfc);
        } else {
            jfc.setSelectedFile(null);
        }

     try {
		jfc.cancelSelection();    //Clear whatever options was considered

		while (0 ==  jfc.showDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), null))
		{
			selectedFile = jfc.getSelectedFile();
			correctFile = selectedFile;
			selectedFileName = selectedFile.getName();

            // The length and name checks apply only to save. Open relies on the chooser's
            // existing-file selection.
            if ( whichProcess == false ) {

					int intLengthCorrection = selectedFileName.length();
					if(0 == intLengthCorrection ) {
						if(SwingUtilities.isEventDispatchThread())
                        JOptionPane.showMessageDialog(
                        tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
                        "Invalid filename");
                    else
                        System.out.println(this.getClass().getName()+".validate: Invalid filename");
                        // The failed name is replaced with the "setup" default before the dialog
                        // reopens.
                        jfc.setSelectedFile(new File("setup"));
                        continue;
                    }

                    else if( 0 < intLengthCorrection && intLengthCorrection < 41){
						if( false ==isValidFileName(selectedFile.getPath()))
						{
							jfc.setCurrentDirectory(new File(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX));
							jfc.setSelectedFile(new File("setup"));
							continue;
						}

					}
					else {
						if(SwingUtilities.isEventDispatchThread())
                        JOptionPane.showMessageDialog
                        (tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
                        "Restrict the filename to 40 characters" );
                    else
                        System.out.println(this.getClass().getName()+".validate: Restrict the filename to 40 characters");
                        jfc.setSelectedFile(new File("setup"));
                        continue;
                    }
            }

        // A name that is only the extension, such as ".ini", has no base name, so it is rejected
        // in both modes.
        if (selectedFileName.equals(".ini")) {
				 if(SwingUtilities.isEventDispatchThread())
				     JOptionPane.showMessageDialog
                    (tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "Invalid filename");
				 else
                 System.out.println(this.getClass().getName()+".validate: Invalid filename");
                 jfc.setSelectedFile(new File("setup"));
				 continue;
		}
				 

         String fileName = selectedFile.getAbsolutePath();
         // ".ini" is fixed here, but addExtension appends filterString. The result ends in ".ini"
         // only when the filter is "ini".
         if(fileName.toLowerCase().endsWith(".ini")){
         }
         else{
              addExtension();
         }

         // Save retries with "setup" in the default setup directory. Open falls through with the
         // selection cleared, and the loop reopens the dialog.
         if(selectedFile == null ||  false == isDirectoryPresent() ) {
              jfc.setCurrentDirectory(new File(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX)); 
              
              if(whichProcess == false){
					jfc.setSelectedFile(new File("setup"));
					continue;
			  }
               jfc.setSelectedFile(null);             
		}

         else{
                // correctFile already carries the extension at this point, so existence is checked
                // on the final name.
                if(  true == isPresent(FILE)){
                       if(false == whichProcess){

							// Without a dialog the existing file is not overwritten
							int nWhichCase = JOptionPane.NO_OPTION;	                                    
													
                           if (SwingUtilities.isEventDispatchThread())

								
								nWhichCase = JOptionPane.showConfirmDialog
								(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), 
								"File already exists.\nDo you want to overwrite the file?");												
							else 
							System.out.println(this.getClass().getName()+".validate: not overwriting file");
							
			
							// 0 is YES_OPTION, 1 is NO_OPTION and 2 is CANCEL_OPTION.
							if (nWhichCase == 0)
							{			                                	
								return true;
							}
							else if (nWhichCase == 1)
							{																		
								
								JOptionPane.showMessageDialog
								(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "File not saved" );

								return false;
							}	
							else if (nWhichCase == 2 || nWhichCase == JOptionPane.CLOSED_OPTION)
								return false;
                       }

                          // Reached in open mode.
                          return true;
                }

                try{
                        // Open needs an existing file. Off the event dispatch thread the loop
                        // reopens without resetting the directory.
                        if(whichProcess){
                            if(SwingUtilities.isEventDispatchThread() ){
                                JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "File does not exist");
                                jfc.setCurrentDirectory(new File(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX));
                                jfc.setSelectedFile(null);
                            }
                            else
                                System.out.println(this.getClass().getName()+".validate: File does not exist");

                            continue;
                        }

                         // Save of a new file. addExtension rebuilds from selectedFile, so running
                         // it again gives the same correctFile.
                         String file = selectedFile.getAbsolutePath();
                         if(file.toLowerCase().endsWith(".ini")){
                              return true;
                         }
                         else{
                              addExtension();
                              return true;
                         }

                }
                catch(Exception e) {
					 if(SwingUtilities.isEventDispatchThread())
                         JOptionPane.showMessageDialog
                         (tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "Invalid Character in the File/Directory Entry" );
                      else
                          System.out.println(this.getClass().getName()+".validate: Invalid Character in the File/Directory Entry");
                      // After a failure, save retries with the default name and open clears the
                      // selection.
                      jfc.setCurrentDirectory(new File(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX));
					  if(whichProcess == false)
					  jfc.setSelectedFile(new File("setup"));
					  else
					  jfc.setSelectedFile(null);
                }
             }// else
        }//while
    }
    catch(NullPointerException ne){
        // A null selection, for example from getSelectedFile, ends the dialog with a message and
        // false.
        if(SwingUtilities.isEventDispatchThread())
        JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "Invalid filename");
        else
        System.out.println(this.getClass().getName()+".validate: Invalid filename");

    }
    return false;

}


	 /**
	 *
	 * @param jfc is an instance of JFileChooser
	 * @param whichProcess will be true if open operation
	 * and false if Save operation
	 * @param pathName is String instance with destination path
	 * @return boolean
	 */
     public boolean validate(JFileChooser jfc, boolean whichProcess, String pathName) {
          // This behaves like validate(JFileChooser, boolean), except that failed entries reset
          // the chooser to pathName.
          jfc.setFileFilter(filter);
          jfc.cancelSelection();    //Clear whatever options was considered

          try{
		  	while (0 ==  jfc.showDialog(
			tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
			null))
			{
                selectedFile = jfc.getSelectedFile();
                correctFile = selectedFile;
                selectedFileName = selectedFile.getName();

                if(isDeleteMode()){
                     if(!isExtensionAvailable()){
                          addExtension();
                     }
                     if(!isPresent(FILE)){
						if(SwingUtilities.isEventDispatchThread())
                         	JOptionPane.showMessageDialog(tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(), "File does not exist");
						else
                         	System.out.println(this.getClass().getName()+".validate: File does not exist");
                         // pathName is the directory the chooser returns to after each rejected
                         // entry.
                         jfc.setCurrentDirectory(new File(pathName));
                         jfc.setSelectedFile(null);
                         continue;
                    }
                    return true;
                }//delete mode

               int intLengthCorrection = selectedFileName.length();
               if(0 == intLengthCorrection ) {
                    if(SwingUtilities.isEventDispatchThread())
				    JOptionPane.showMessageDialog(
				    tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
				    "Invalid filename");
                    else
                    System.out.println(this.getClass().getName()+".validate: Invalid filename");
                    jfc.setSelectedFile(null);
                    continue;
                }
               else if( 0 < intLengthCorrection && intLengthCorrection < 41) {
                    if( false ==isValidFileName(selectedFile.getPath()))
                    {
                         jfc.setCurrentDirectory(new File(pathName));
                         jfc.setSelectedFile(null);
                         continue;
                    }

                    if(selectedFile == null ||  false == isDirectoryPresent() )
                    {
                         jfc.setCurrentDirectory(new File(pathName));
                         jfc.setSelectedFile(null);
                    }
                    else {
                         String fileName = selectedFile.getAbsolutePath();
                         // ".csv" is fixed here, while addExtension appends filterString.
                         if(fileName.toLowerCase().endsWith(".csv")){
                              return true;
                         }
                         else{
                              addExtension();
                              return true;
                         }
                    }
                }
                else {
                    if(SwingUtilities.isEventDispatchThread())
				    JOptionPane.showMessageDialog
				    (tek.apps.dso.jit3.phxui.master.Jit3MasterPanel.getJit3MasterPanel(),
				    "Restrict the filename to 40 characters" );
					else
                    System.out.println(this.getClass().getName()+".validate: Restrict the filename to 40 characters");
                    jfc.setSelectedFile(null);
                }//else
            }
            return false;
          }
          catch(NullPointerException ne){
               return false;
          }
          catch(Exception e){
               return false;
          }
     }//validate

}
