/*
 * Converts an older-layout settings file, recognised by a second line ending in "TDSJIT2", into
 * the newer layout and stores the result with a checksum at a temporary path. convertFile copies
 * the file there, calls getData to build the new text and rewrites the copy with that text plus a
 * "Checksum=" line computed by getChecksum. getData opens one BufferedReader into the field
 * aReader and marks the start of the file. Each module builder then calls locateModule, which
 * rewinds to that mark and scans forward for a label, so builders may read sections in any order.
 * getFirstSecondAndQualifierSource must run first, because it sets the mark and the source fields
 * the others use. getMeasurementModule must run before getInputModule and the logging builders,
 * because it updates the use counts they write. isChecksumOK later checks stored text against its
 * trailing checksum.
 */
package tek.apps.dso.jit3.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.zip.Adler32;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.util.SaveRecallDispatcher;

/**
 * Responsible for the conversion of the TDSJit2 xxx.ini file into a TDSJit3 xxx.ini file
 * as well as the storage of the corresponding checksum.  
 *  
 **/
 public class ConvertRecallJit2toJit3 {

  /**
   * Written as the "Use Count" of the second source's input block, and added to
   * firstSourceUseCount to size the per-measurement logging lists; starts at 0.
   */
  private int    secondSourceUseCount = 0;
  /**
   * The third value read after the qualifier source in the "Qualifier Input Module" section;
   * getInputModule and getQualifierModule compare it with "On" and "Off".
   */
  private String qualifierState;
  private String qualifierSource;
  /**
   * The reader shared by every module builder; getData opens it, and all positioning goes through
   * its mark and reset.
   */
  private BufferedReader aReader;
  /**
   * Incremented by getSingleMeaurement for each clock-type or single-edge measurement; the count
   * persists in the instance and feeds the input block's use count and the logging lists.
   */
  private int firstSourceUseCount = 0;
  private String secondSource;
  private String firstSource;
  /**
   * Read-ahead limit for the mark on aReader; getData raises it to the file length plus one so
   * that reset still works after the whole file has been read.
   */
  private int markLimit = 500;

 
  
  /**
   * Convert constants to first, secondasd qualifier waveform into
   * new Jit3 naming convention
   *
   * @param constants from the Jit2 xxx.ini file 
   *
   * @return new string constants which are valid for TDSJitter 3
   *          such as Ch1 .. R1 .. M1 .. etc..
   **/
   public String convertConstants(String constants)
  {
      // Maps the old source names to the new ones, for example "Ref1" to "R1" and "Math3" to "M3",
      // while channel names pass through unchanged. Matching is exact and case-sensitive, so any
      // other text returns null, and a null argument throws NullPointerException. A null source
      // never equals an entry of the fixed title list in getInputModule.
      if (constants.equals("Ch1")) 
          return "Ch1";
       else if (constants.equals("Ch2")) 
           return "Ch2";
       else if (constants.equals("Ch3")) 
           return "Ch3";
       else if (constants.equals("Ch4")) 
           return "Ch4";
       else if (constants.equals("Ref1")) 
           return "R1";
       else if (constants.equals("Ref2")) 
           return "R2";
       else if (constants.equals("Ref3")) 
           return "R3";
       else if (constants.equals("Ref4")) 
           return "R4";
       else if (constants.equals("Math1")) 
           return "M1";
       else if (constants.equals("Math2")) 
           return "M2";
       else if (constants.equals("Math3")) 
           return "M3";
       else if (constants.equals("Math4")) 
           return "M4";
       else
           return null;
    }
  
  /**
   * Converts a TDSJIT xxx.ini file into a TDSJIT3 xxx.ini
   *
   * @param aDir directory to check
   * @param aFile file to check
   * 
   **/
   public void convertFile(String aDir, String aFile) throws IOException,
                                                             java.io.FileNotFoundException
          {
              // IOExceptions from any step are rethrown to the caller; any other exception, such
              // as a NullPointerException, is only printed and the method returns normally.
              try
              {
              // Ensures the path joins cleanly, so a directory given with or without a trailing
              // separator yields the same file name.
              if (!aDir.endsWith(java.io.File.separator))
                 aDir = aDir + java.io.File.separator;
              // This local reader shadows the field aReader, which getData uses later.
              java.io.FileReader aReader = null;
              String fileName = aDir + aFile;
              String lineRead="";
              
              try {
              // Read the first two lines to determine if this is a Jit2 setup file.
              aReader = new java.io.FileReader(fileName);
              java.io.BufferedReader iniReader= new java.io.BufferedReader(aReader);
              // Only the second line is kept: the first is read and discarded. If the file has
              // fewer than two lines, lineRead is null and the endsWith test below throws
              // NullPointerException, which the outer catch prints rather than rethrows.
              lineRead=iniReader.readLine();
              lineRead=iniReader.readLine();
              iniReader.close();
              aReader.close();
              } catch (IOException io) {
                  System.out.println("read file error");
                  throw io;
              }
              // Only a file whose second line ends with "TDSJIT2" is converted. In the code here
              // the source file is only read; the converted text goes to the temporary path.
              if (lineRead.endsWith("TDSJIT2")) {
                  // Records on the shared dispatcher that the recalled file was in the old layout,
                  // before the conversion runs.
                  JIT3App.getApplication().getSaveRecallDispatcher().setIsJit2SetupFile(true);
                  
                  try {
                      // Removes any earlier temporary file so the copy below starts from an empty
                      // file.
                      File fTemp = new File(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE); 
                      if (fTemp.exists())
                          fTemp.delete();
                      // Copy the passed file to a temporary name 
                      try {
                          java.io.FileInputStream in=new java.io.FileInputStream(fileName);
                          java.io.FileOutputStream out = new java.io.FileOutputStream(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE);
                          // Copies in 1024-byte chunks until read returns -1; each write passes
                          // len, so a short final chunk is written without stale buffer bytes.
                          byte buf[]=new byte[1024];
                          int len;
                          while((len=in.read(buf))!=-1){
                            out.write(buf,0,len);
                          }
                          in.close();
                          out.close();
                      } catch(IOException io){
                          System.out.println("copy file error");
                          throw io;
                      }
                      //Convert the file
                      String aNewData=getData(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE);
                      
                      // The temporary copy is deleted and recreated so that it holds only the
                      // converted text.
                      File aFile1 = new File(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE);
                      aFile1.delete();
                      java.io.FileOutputStream fileWriter = new java.io.FileOutputStream(aFile1);
                      // writeBytes writes only the low eight bits of each char, which matches the
                      // text exactly for characters up to 255.
                      java.io.DataOutputStream stringWriter = new java.io.DataOutputStream(fileWriter);
                      stringWriter.writeBytes(aNewData);
                      // The checksum covers exactly the converted text that precedes "Checksum=",
                      // which is the split isChecksumOK relies on. No line break follows the
                      // number.
                      stringWriter.writeBytes("Checksum=" + Long.toString(getChecksum(aNewData)));
                      stringWriter.close();
                      fileWriter.close();
                 } catch (IOException io) {
                     System.out.println("unable to write converted file");
                     throw io;
                 }
              } 
              else { // not Jit2 ini
                   // For a file in the new layout only the dispatcher flag is cleared, and the
                   // file is not touched.
                   try {
                       JIT3App.getApplication().getSaveRecallDispatcher().setIsJit2SetupFile(false);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
              }
          } catch (IOException e) {
              throw e;
          } catch (Exception e) {
              e.printStackTrace();
          }
          }
  
 
  
  /**
   * Return a checksum.
   *
   * @param aMessage to sum
   *
   * @return long the check sum
   **/
   protected long getChecksum(String aMessage)
  {
      // Computes Adler-32 over the string encoded in the platform default charset. A fresh
      // accumulator is used on each call, so results do not depend on earlier calls; for an empty
      // string the result is 1.
      Adler32 accum = new Adler32();
      accum.reset();
      accum.update(aMessage.getBytes());
      return accum.getValue();
  }

  
  /**
   * Get s string of all parameters found in xxx.ini
   * file.
   * 
   * @param configFile xxx.ini file to be parsed
   * @return all configuration parmaeters delimited by new line char
   **/
   protected String getData(String configFile) throws java.io.FileNotFoundException, IOException
   {
        // Builds the whole converted file from the old one. Any Throwable discards the partial
        // text and returns an empty string.
        java.io.FileReader fileReader = null; 
        String data = "";
        try {
             fileReader = new java.io.FileReader(configFile);
             // The limit is in characters and the file length is in bytes. Since a file never
             // decodes to more characters than it has bytes, the plus-one limit keeps the
             // start-of-file mark valid through a full read.
             markLimit = (int) new File(configFile).length() + 1;
             aReader=new java.io.BufferedReader(fileReader);
              //get first and second input source from passed file
              getFirstSecondAndQualifierSource();
  
              // measurements are parsed first so that the use counts are known for the input module
              String measurementModule = getMeasurementModule();
              // Output order differs from parse order. The input block is prepended after the
              // measurements are parsed, giving: application and input, qualifier, other input,
              // math defs, measurements, plots, result logger, measurement logger, min/max,
              // sequencer.
              data = getQualifierModule() + getOtherInputModule() + getMathDefsModule();
              data += measurementModule;
              data = getInputModule() + data;
              data += getPlotModule(); 
              data += getResultLogModule();  
              data += getMeasLogModule(); 
              data += getMinMaxWfmModule();
              data += getSequencerModule();
              aReader.close();
              fileReader.close();
        }
        catch (Throwable e)
        {
              System.out.println(this.getClass().getName() + ".getData:");
              e.printStackTrace();
              return "";
        }
            return data;
      }
  
   
  /**
   * See if the checksum appended to the end of the
   * file contents matches the contents.
   * 
   * @param aFile contents of the xxx.ini file
   * @return true if the stored checksum matches the contents
   **/
   public boolean isChecksumOK(String aFile) throws java.io.FileNotFoundException, IOException
   {
        // Expects text ending in "Checksum=<digits>" followed by exactly two characters, such as
        // "\r\n". For "A=1\r\nChecksum=123\r\n", the stored value is "123" and the summed contents
        // are "A=1\r\n". Only the first "Checksum=" occurrence is used.
        boolean checksumOK=false;
        try {
            String data = aFile;
            // If "Checksum=" is absent, indexOf gives -1, and the substring for the contents
            // throws below. The exception is caught, so the method returns false.
            int start=data.indexOf("Checksum=")+"Checksum=".length();
            int stop=data.length()-2;
            String checksum=data.substring(start, stop);
            start=0;
            stop=data.indexOf("Checksum=");
            String contents=data.substring(start, stop);
            // A non-numeric stored value makes parseLong throw, which is caught and also yields
            // false.
            long Ccheck=Long.parseLong(checksum);
            long Ccontents=getChecksum(contents);
            if (Ccheck==Ccontents)
                checksumOK=true;
            else 
                checksumOK=false;
        }
        catch (Throwable e)
        {
              System.out.println(this.getClass().getName() + ".isChecksumOK:");
              e.printStackTrace();
        }
        return checksumOK;
  }
  
  /**
   * Strips the first source (e.g "Ch1"), second source (e.g. "Ch2")
   * and qualifier source(e.g "Ch3", sets it to off) 
   * from the [Primary Input Module]
   **/
   protected void getFirstSecondAndQualifierSource() 
  {
       // Reads sequentially from the mark without resetting between the three searches. The
       // primary, secondary and qualifier sections must therefore appear in that order in the
       // file. If a label is missing, readLine returns null and indexOf throws; the catch leaves
       // the fields set so far and the rest unset.
       int i = 0;
      
       int lastBraceIndex=-1;
       String aLine="";
       try {
            // Called before any other read, so this marks the start of the file; every later
            // locateModule rewinds here.
            aReader.mark(markLimit);
              /* Find first input */
            while ((-1==lastBraceIndex) && (null!=aLine))
            {
                aLine=aReader.readLine();
                lastBraceIndex = aLine.indexOf("Primary Input Module");
            }
            // The value that follows the section label is taken as the source and converted to the
            // new naming, for example "Ref2" becomes "R2".
            firstSource=convertConstants(SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader));
            
            /* Find second input */
            aLine="";
            lastBraceIndex=-1;
            while ((-1==lastBraceIndex) && (null!=aLine))
            {
                 aLine=aReader.readLine();
                  lastBraceIndex = aLine.indexOf("Secondary Input Module");
            }
            
            secondSource=convertConstants(SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader));
            
            /* Find qualifier input */
            aLine="";
            lastBraceIndex=-1;
            while ((-1==lastBraceIndex) && (null!=aLine))
            {
                aLine=aReader.readLine();
                lastBraceIndex = aLine.indexOf("Qualifier Input Module");
            }
            qualifierSource=convertConstants(SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader));
            
            // After the qualifier source, two values are skipped, and the third is kept as the
            // qualifier state.
            SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
            SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
            qualifierState = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
        }
        catch (java.io.IOException ioException)
        {
            System.out.println(this.getClass().getName() + ".getFirstSecondAndQualifierSource:");
            ioException.printStackTrace();
        }
        catch (Throwable e)
        {
            System.out.println(this.getClass().getName() + ".getFirstSecondAndQualifierSource:");
            e.printStackTrace();
            
        }
  }
  
  /** 
   * Gets histogram module that matches supplied plot
   * @ param aMethod of measurement/statistics being plotted
   * @ param currentPlotIndex of the supplied plot
   * @ returns string build with vertical scale and bin resolution data
   **/
   protected String getHistogramPlotSetup(String aMethod, int currentPlotIndex) 
  {
       // Builds the histogram lines for one plot. Entries in "Histogram Export" are read in order,
       // and the values of the last entry read are kept. If an exception occurs, whatever was
       // built so far is returned.
       String binResolution = "";
       String plotSetup = "";
       
       try {
           int i=1;
          
           /* Find histogram vertical scale stored in [Histogram Export] for desired plot */
           locateModule("Histogram Export");
   
           String vertScale = "";
           // Each entry spans five lines: label, bin resolution, vertical scale, dot limit and bin
           // size. With currentPlotIndex 3, three entries are read and the third one's values are
           // kept; with 0, none are read and both values stay empty.
           while (i<=currentPlotIndex) {
                 aReader.readLine();//label
                 binResolution=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                 // Resolution words become bin counts: Low 25, Medium 50, High 100. Any other text
                 // is written unchanged.
                 if (binResolution.equals("Medium"))
                     binResolution = "50";
                 else if (binResolution.equals("Low"))
                     binResolution = "25";
                 else if (binResolution.equals("High"))
                     binResolution = "100";
                 vertScale=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                 aReader.readLine(); // dot limt
                 aReader.readLine(); //bin size 
                 i++;    
           }
           plotSetup = plotSetup + "Vertical Scale=" + vertScale + "\r\n" + "Bin Resolution=" + binResolution + "\r\n";
           
           /* Find histogram base values for current plot */
           locateModule("[Histogram]");
   
           int distributionPos = 0;
           String baseName2 = "";
           boolean match = false;
           String unparsedDouble = "";
           // Scans at most six five-line entries and stops at the first whose name equals aMethod.
           // The two numeric values per entry are read only to advance the reader, and the second
           // overwrites the first.
           while ((distributionPos<6) && !(match)) {
              baseName2=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
              aReader.readLine();//baseInfoName
              unparsedDouble = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
              unparsedDouble = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
              aReader.readLine();//baseInfoName
              if (baseName2.equals(aMethod))
                         match = true;
              else {
                  distributionPos++;
              }
           }
          
           /* Build plotSetup string */
           plotSetup = plotSetup + "Base Center=" + "1.0E-7" + "\r\n" + "Base Span=" + "4.0E-9"+ "\r\n";
           return plotSetup;
       }
       catch (java.io.IOException ioException)
       {
           System.out.println(this.getClass().getName() + ".getHistogramPlotSetup:");
           ioException.printStackTrace();
       }
       catch (Throwable e)
       {
           System.out.println(this.getClass().getName() + ".getHistogramPlotSetup:");
           e.printStackTrace();
           
       }
   
       return plotSetup;
   }

   
    /**
     * @return String of module info needed for TDSJit 3
     **/
    protected String getInputModule() 
    {
        // The version is that of the layout written here, the one before 1.3, so that the 1.3
        // conversion adds what this layout lacks.
        String aString = "[Application]\r\n" +
                        "Name=TDSJIT3\r\n" +
                        "Version=1.2\r\n\r\n" + "[Input Module]\r\n";
  
        // Twelve sources in a fixed order, which is the order of the blocks in the output; the
        // loop bound below matches this length.
        String aTitle  [] = {"R4", "R3", "R2", "R1", "M4", "M3", "Ch4", "M2", "Ch3" ,"M1", "Ch2", "Ch1"};
        try {
             for(int i = 0; i < 12; i++)
             {
                  String vRefMid = "0";
                  String vRefLow = "-1.0";
                  String vRefHigh = "1.0";
                  String hysteresis = "0.3";
                  String midRefPercentage = "50";
                  String lowRefPercentage = "10";
                  String highRefPercentage = "90";
                  String hysteresisPercentage = "3";
                  // Written as "false" for every source, whichever branch runs.
                  String primary = "false";
                  String qualifier = "false";
                  String useCount = "0";
                  
                  aString = aString + "Source" + "=" + aTitle[i] + "\r\n";
                  // The branches are exclusive, so if the first and second sources are the same
                  // name, only the primary values are used for that block.
                  if(aTitle[i].equals(firstSource))
                    {
                         // After the label, one line is skipped and then eight values follow in
                         // the order read here.
                         locateModule("Primary Input Module");
                           aReader.readLine();
                          vRefMid=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          vRefLow=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          vRefHigh = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          hysteresis = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          midRefPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          lowRefPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          highRefPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          hysteresisPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          // For example, with three clock-type measurements the primary block gets
                          // "Use Count=3". This requires getMeasurementModule to have run already.
                          useCount = "" + firstSourceUseCount;
                    }
                  else if(aTitle[i].equals(secondSource))
                    {
                         // The secondary section supplies only the mid level, hysteresis and their
                         // percentages; low and high keep the defaults.
                         locateModule("Secondary Input Module");
                           aReader.readLine();
                          vRefMid=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          hysteresis = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          midRefPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          hysteresisPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          useCount = "" + secondSourceUseCount;                   
                    }
                  else if(aTitle[i].equals(qualifierSource) && qualifierState.equals("On"))
                    {
                              locateModule("Qualifier Input Module");
                                aReader.readLine();
                               vRefMid=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                               hysteresis = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                               aReader.readLine();
                               aReader.readLine();
                               midRefPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                               hysteresisPercentage = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                        qualifier = "true";
                    }
                  aString += "vRefMid=" + vRefMid + "\r\n" + "vRefLow=" + vRefLow + "\r\n" + "vRefHigh=" + vRefHigh + "\r\n" + "Hysteresis=" + hysteresis + "\r\n";
                  // The falling-edge levels are copies of the rising-edge ones, since the old file
                  // holds one set per source.
                  aString += "v Ref Mid Fall=" + vRefMid + "\r\n" + "v Ref Low Fall=" + vRefLow + "\r\n" + "v Ref High Fall=" + vRefHigh + "\r\n";
                  aString += "Mid Ref Percentage=" + midRefPercentage + "\r\n" + "Low Ref Percentage=" + lowRefPercentage + "\r\n" + "High Ref Percentage=" + highRefPercentage + "\r\n" + "Hysteresis Percentage=" + hysteresisPercentage + "\r\n";
                  aString += "Mid Ref Percentage Fall=" + midRefPercentage + "\r\n" + "Low Ref Percentage Fall=" + lowRefPercentage + "\r\n" + "High Ref Percentage Fall=" + highRefPercentage + "\r\n";
                  aString += "Primary="  + primary +  "\r\n" + "Qualifier=" + qualifier + "\r\n" + "Use Count=" + useCount + "\r\n\r\n";
              }
        }
        catch (java.io.IOException ioException)
        {
            System.out.println(this.getClass().getName() + ".getInputModule:");
            ioException.printStackTrace();
        }
          catch (Throwable e)
          {
              System.out.println(this.getClass().getName() + ".getInputModule:");
              e.printStackTrace();
          }
         return aString;

  }
  
    
  /**
   * @return String of math mefinitions output needed for TDSJit 3.
   **/
   protected String getMathDefsModule() 
  {
       // Fixed text for four math slots; nothing is read from the old file.
       String aString = "[Math Defs Module]\r\n" +
       "Math1=scope User\r\n" +
       "Math2=scope User\r\n" +
       "Math3=scope User\r\n" +
       "Math4=scope User\r\n\r\n";
  
        return aString;

  }
  
  
  /**
   * Produces Logging State on/off text required for each mezaurement for TdsJit3
   *
   * @return String parameters set up for TDsJit3
   **/
   protected String getLoggingStateMeas() 
   {
       // Writes one "LoggingStateMeasN=On" line per counted measurement, numbered from 0, then a
       // blank line. With counts of 2 and 1 it writes LoggingStateMeas0 through LoggingStateMeas2;
       // with zero counts it writes only the blank line. The counts are only complete after
       // getMeasurementModule has run.
       String loggingstatemeas = "";
       int useCount = firstSourceUseCount + secondSourceUseCount;
       int i;
       for (i = 0; i<useCount; i++)
           loggingstatemeas = loggingstatemeas + "LoggingStateMeas" + i + "=On\r\n";
       return loggingstatemeas + "\r\n";
    }
  
   /**
    * Produces [Mest Logger] parameters required by TdsJit3
    *
    * @return String parameters set up for TDsJit3
    **/
    protected String getMeasLogModule() 
    {
        // Starts with logging off, and the directories come from the defaults interface rather
        // than from the old file.
        String measLog = "[Measurement Logger]\r\nState=Off\r\n";
        measLog = measLog + "Directory=" + Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX + "\r\n";
        measLog = measLog + "SnapshotDirectory=" + Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX + "\r\n";
        measLog = measLog + getLoggingStateMeas();
        
        return measLog;
    }
  
    /**
     * Produces Measurement parameters required by TdsJit3
     * 
     * @return String parameters set up for TDsJit3
     **/
     protected String getMeasurementModule() 
     {
         // Copies the measurement list and appends each measurement's settings. An exception,
         // including more than six names, stops the output at that point and returns what was
         // built.
         String measurementModule = "";
         try {
              /* Find measurement module */
              int i=1;
              locateModule("Measurement Module");
              // One line after the label is skipped, and the next value is the number of
              // measurements.
              aReader.readLine();
             
              double qMeasModule=SaveRecallDispatcher.getDispatcher().getDoubleFromReader(aReader);//size
              // The size is truncated when written, so 2.5 would give "size=2"; the loops below
              // run while i is at most that value, here twice.
              measurementModule = measurementModule + "[Measurement Module]\r\n" + "size=" + (int)qMeasModule + "\r\n";
               
              // Room for six names, so a size above six throws ArrayIndexOutOfBoundsException,
              // which is caught.
              String aMeasurementMethods[] = new String [6];
              // All names are read before any settings are fetched, because getSingleMeaurement
              // calls locateModule, which rewinds the reader and would lose the position in the
              // list.
              while (i<=qMeasModule) {
                  aMeasurementMethods[i-1]=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                  i++;
              }
              i=1;
              while (i<=qMeasModule) {
                  // Each entry is "Meas k" numbered from 0, followed by the name with "1"
                  // appended, for example "TIE1".
                  measurementModule = measurementModule + "Meas " +(i-1) + "\r\n" + aMeasurementMethods[i-1] + (1) + "\r\n" ;
                  measurementModule = measurementModule + getSingleMeaurement(aMeasurementMethods[i-1]);
                  i++;
              }
         }
         catch (java.io.IOException ioException)
         {
             System.out.println(this.getClass().getName() + ".getMeasurementModule:");
             ioException.printStackTrace();
         }
         catch (Throwable e)
         {
             System.out.println(this.getClass().getName() + ".getMeasurementModule:");
             e.printStackTrace();
         }
          return measurementModule;
      }
  
     
     /** 
      * Parameters needed for Min Max Wavform data acquisition 
      *
      * @return String of Min Max Wfm parameters required by TdsJit3
      **/
      protected String getMinMaxWfmModule() 
      {
    	  // Copies the two lines after the "Min/Max Wfm" label verbatim, then adds the logging
    	  // list. Any exception returns an empty string instead of the header.
    	  final StringBuffer buff = new StringBuffer("[Min/Max Wfm]");
          try {
               /* Find Min/Max Wfm module */
              buff.append("\r\n");
              locateModule("Min/Max Wfm");
              buff.append(aReader.readLine()).append("\r\n");
              buff.append(aReader.readLine()).append("\r\n");
              buff.append(getLoggingStateMeas());
              return buff.toString();
          } 
          catch (Exception e)
          {
              System.out.println(this.getClass().getName() + ".getMinMaxWfmModule:");
              e.printStackTrace();                     
              return "";
          }
  
      }
  
      
  
      /**
       * Gets plot info needed to assign plot in each of the four possible
       * user adjustable plot slots
       * @param plotType given in JIT2 conventions
       * @param aMethod measurement of prospective trend/histogram, etc
       * @param currentPlotIndex is the current plot being proccessed
       * @param totalPlotCount is the index of the plot controller in the JIT2 file
       **/
    protected String getOnePlotType(String plotType, String aMethod, int currentPlotIndex, int totalPlotCount) 
    {
          // Writes the plot type, then a name made of the measurement, "1" and its sources. A
          // two-source measurement gets both sources, so SKEW with Ch1 and Ch2 gives
          // "SKEW1Ch1Ch2", while TIE with Ch1 gives "TIE1Ch1". Histogram and spectrum plots add
          // values looked up elsewhere in the file. Cycle Trend and any unrecognised type add
          // nothing beyond the two lines.
          String plot = plotType + "\r\n";
          if (aMethod.equals("SU") || aMethod.equals("HOLD") || aMethod.equals("TCO")|| (aMethod.equals("CDJ")) || aMethod.equals("SKEW"))
              plot = plot + aMethod + "1" + firstSource + secondSource + "\r\n";
          else
              plot = plot + aMethod + "1" + firstSource + "\r\n";
          if (plotType.equals("Histogram")) {
          	// Passes the controller slot number, 1 to 4, not the count of visible plots. The
          	// histogram entry is therefore chosen by slot, so slot 3 uses the third "Histogram
          	// Export" entry even when it is only the second visible plot.
          	plot = plot + getHistogramPlotSetup (aMethod, totalPlotCount);
          }
          else if (plotType.equals("Time Trend")) {
              plot = plot + "Mode=vector\r\n";
          }
          else if (plotType.equals("Cycle Trend")) {
              //nothing
          }
          else if (plotType.equals("Spectrum")) {
              plot = plot + "Vertical Scale=" + getSpectrumVerticalScale(aMethod) + "\r\nWindow Data=hanning\r\n";
          }
          return plot;
    }
      
    
    /**
     * Gets Other Inpt Data from JIT2 file
     *
     * @return string of Other Input Module parameters required by TdsJit3     
     **/
     protected String getOtherInputModule() 
     {
         // Copies the gating state and the acquisition timeout. When the timeout state read is
         // empty, the defaults "auto" and 30.0 are written, and no timeout value is read. The
         // population limit lines are fixed. An exception returns the partial text.
         String otherInput = "[Other Input Module]\r\n";
         String gatingState = "";
         String timeoutState = "";
         String timeoutValue = "";
         
         try {
              locateModule("Other Input Module");
              gatingState=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
              otherInput = otherInput + "Gating State=" + gatingState + "\r\n";
                                                                         timeoutState =SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
              if (!timeoutState.equalsIgnoreCase("")){
                   otherInput = otherInput + "Acquisition Timeout State=" + timeoutState + "\r\n";
                   timeoutValue=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                   otherInput = otherInput + "Acquisition Timeout Value=" + timeoutValue + "\r\n";
              }
              else {
                   otherInput = otherInput + "Acquisition Timeout State=auto\r\n";
                   otherInput = otherInput + "Acquisition Timeout Value=30.0\r\n";
              }
                  otherInput = otherInput + "PopLimit State=off\r\n";
                  otherInput = otherInput + "PopLimit Value=1000\r\n\r\n";
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
           return otherInput;
      }
  
      
      /**
      * Produces plot parameters required by each of TdsJit3 four possbible plots
      * @return string of plot parameters required by Tdsjit3 
      **/
      protected String getPlotModule() 
      {
          // Checks the four plot controller sections in order. Each gives a measurement name and a
          // visibility flag, and a plot type is read only when the flag is "On". Only visible
          // plots are written, and Size counts them: with slots 1 and 3 on, Size=2. The header is
          // added after the loop, so an exception returns the plot text without it.
          String plot = "";
          String aTitle [] = new String [4];
   
          int currentPlotIndex = 0;
   
          try {
              /* Find Plot parameters */
              String plotType="";
              for (int i=1;i<=4;i++) {
                  // locateModule rewinds on every pass, so reads made by getOnePlotType for
                  // histogram or spectrum values do not disturb the next slot.
                  locateModule("Ref" + i + " Plot Controller");
                 
                  aTitle[i-1]=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                  String isPlotVisible=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                  if(isPlotVisible.equals("On"))
                  {
                      currentPlotIndex++;
                      plotType=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                      plot = plot + getOnePlotType(plotType, aTitle[i-1], currentPlotIndex, i);
                  }
              }
              plot = "\r\n[Plots]\r\n" + "Size=" + currentPlotIndex + "\r\n" + plot + "\r\n";
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
          return plot;
      }
      
    /**
     * Produces Qualifier Input Module parameters in
     * format for Tdsjit3
     * 
     **/
     protected String getQualifierModule() 
     {
         // Writes the converted qualifier source and its state. For any state other than "Off",
         // the state is re-read from the "Qualifier Input Module" section as the value after four
         // skipped lines. Inner errors are printed, and the header and source are still returned.
         String qualifierString = "";
   
         try {
              qualifierString = qualifierString + "\r\n" + "[Qualifier Input Module]\r\n";
              qualifierString = qualifierString + "Source" + "=" + qualifierSource + "\r\n";
              // If qualifierState was never set, this throws NullPointerException, and the outer
              // catch returns only the header and source lines.
              if (qualifierState.equals("Off")) {
                   qualifierString = qualifierString + "State=" + qualifierState + "\r\n" + "\r\n";
              }
       
              else {
                   try {
                        /* Find qualifier input module */
                        locateModule("Qualifier Input Module");
                        aReader.readLine();
                        aReader.readLine();
                        aReader.readLine();
                        aReader.readLine();
                        String state=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                        qualifierString = qualifierString + "State=" + state + "\r\n" + "\r\n";
                    }
                    catch (java.io.IOException ioException)
                    {
                        System.out.println(this.getClass().getName() + ".getQualifierModule:");
                        ioException.printStackTrace();
                    }
                    catch (Throwable e)
                    {
                        System.out.println(this.getClass().getName() + ".getQualifierModule:");
                        e.printStackTrace();
                    }
              }
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
         return qualifierString;
     }
      
  
     /**
      * Produces Result Logger parameters required by TdsJit3 for each measurement
      * taken.
      * 
      * @return string of regquired Result Logger parmaeters for Tdsjit3
      **/
    protected String getResultLogModule() 
    {
        // Copies the logger state, destination name and directory. The snapshot entries reuse the
        // directory and add "Snapshot" to the name.
        String resultlog = "[Result Logger]\r\n";
        try {
             /* Find result logger parameters */
             locateModule("Result Logger");
             String s = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
             resultlog = resultlog + "State=" + s + "\r\n";
             String destinationName = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
             // Cuts ".csv" and anything after it, so "results.csv" becomes "results" and the
             // snapshot name becomes "resultsSnapshot". A name without ".csv" is kept whole.
             int j = destinationName.indexOf(".csv");
             if (j !=-1)
                    destinationName = destinationName.substring(0,j);
              String directory = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
              resultlog = resultlog + "Directory=" + directory + "\r\n" + "Destination Name=" + destinationName + "\r\n";
              resultlog = resultlog + "SnapshortDirectory=" + directory + "\r\n" + "SnapshotDestination Name=" + destinationName + "Snapshot" + "\r\n";
              resultlog = resultlog + getLoggingStateMeas();
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
  
          return resultlog;
      }
      
  
     /**
      * Produces Sequencer parameters required by TdsJit 3 based off
      * the JIT2 xxx.ini file
      * 
      * @return string of Sequencer parameters required by TdsJit3 
      **/
     protected String getSequencerModule() 
      {
          // Copies the two lines after the "Sequencer" label verbatim. On an error the header is
          // still returned, with whatever lines were added.
          String seq = "[Sequencer]\r\n";
          String aTitle [] = new String [2];
   
          try {
               /* Find Sequencer module */
               locateModule("Sequencer");
               aTitle[0]=aReader.readLine();
               seq = seq + aTitle[0] + "\r\n";
               aTitle[1]=aReader.readLine();
               seq = seq + aTitle[1] + "\r\n\r\n";
          }
          catch (Exception e)
          {
              System.out.println(this.getClass().getName() + ".getSequencerModule:");
              e.printStackTrace();
          }
  
          return seq;
      }
  
       /**
        * Produces measurement parameters needed by TDsJit3 on this measurement
        * based off the JIT2 xxx.ini file and TdsJit3 defaults.
        *
        * @return String parameter list required by Tdsjit3
        **/
       protected String getSingleMeaurement(String aMethod) 
       {
            // Writes the source lines and method-specific settings for one measurement, chosen by
            // its old name. The "null" second line marks a single-source measurement. Clock-type
            // and edge-type measurements increment firstSourceUseCount. TIE, DTIE and the
            // two-source group do not change either count. An unrecognised name yields an empty
            // string.
            String singleMeas = "";
            try {
            if(aMethod.equals("CP") || aMethod.equals("CF") || aMethod.equals("CCP") || aMethod.equals("PDC") || aMethod.equals("NDC") || aMethod.equals("NCP"))
            {
                      // Clock-type methods read the clock edge from the "Clock Period Measurement"
                      // section. NCP also takes its span, start and increment from "NCycle
                      // Measurement".
                      locateModule("Clock Period Measurement");
                      
                       String clock = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                       singleMeas = singleMeas + firstSource + "\r\n" + "null" + "\r\n";
                       singleMeas = singleMeas + "Clock Edge=" + clock + "\r\n";
                       firstSourceUseCount++;
                       if(aMethod.equals("NCP"))
                        {
                             locateModule("NCycle Measurement");
                             String cycleSpan=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                             singleMeas = singleMeas + "Cycle Span=" + cycleSpan + "\r\n";
                             String startCycle=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                             singleMeas = singleMeas + "Start Cycle=" + startCycle + "\r\n";
                             String edgeIncrement=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                             singleMeas = singleMeas + "Edge Increment=" + edgeIncrement + "\r\n";
                        }
              }
  
              else if(aMethod.equals("DP") || aMethod.equals("DF") || aMethod.equals("PCCD") || aMethod.equals("NCCD") || aMethod.equals("RISE") || aMethod.equals("FALL") || aMethod.equals("PW") || aMethod.equals("NW") || aMethod.equals("HIGH") || aMethod.equals("LOW") || aMethod.equals("NCCD") || aMethod.equals("NCCD") || aMethod.equals("NCCD") || aMethod.equals("NCCD"))
              {
                     singleMeas = singleMeas + firstSource + "\r\n" + "null" + "\r\n";
                     firstSourceUseCount++;
              }
  
                  else if(aMethod.equals("TIE") || aMethod.equals("DTIE")) {
                  // Reference clock, analysis mode, pattern length and BER are fixed text. Only
                  // TIE reads an edge setting, from the "Clock TIE Measurement" section.
                  String tmpSource = firstSource;
                       singleMeas = singleMeas + tmpSource + "\r\n" + "null" + "\r\n";
                       singleMeas = singleMeas + "Ref Clock Frequency=Autocalc Every Acq" + "\r\n";
                       if(aMethod.equals("TIE"))
                        {                      
                             locateModule("Clock TIE Measurement");
                             String activeEdge=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                             singleMeas = singleMeas +  "Active Edge=" + activeEdge + "\r\n";
                        }          
                     singleMeas = singleMeas + "Analysis Mode=false\r\n" + "Pattern Length=1\r\n" + "BER Value=12\r\n";
   
                  }
   
                  else if(aMethod.equals("SKEW") || aMethod.equals("SU") || aMethod.equals("HOLD") || aMethod.equals("TCO") || aMethod.equals("CDJ"))
                    {
                         // The sources are appended before locateModule rewinds the reader. Both
                         // edges come from "Skew Measurement", and the range comes from a section
                         // chosen by method: Skew for SKEW, Setup Time for SU, and Hold Time for
                         // HOLD, TCO and CDJ.
                         singleMeas = singleMeas + firstSource + "\r\n" + secondSource + "\r\n";
                         locateModule("Skew Measurement");
   
                           String clockEdge=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          singleMeas = singleMeas + "Clock Edge=" + clockEdge + "\r\n";
                          String dataEdge=SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                          singleMeas = singleMeas + "Data Edge=" + dataEdge + "\r\n";
   
                          if(aMethod.equals("SKEW"))
                            {
                                 String upperRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Upper Range=" + upperRange + "\r\n";
                                 String lowerRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Lower Range=" + lowerRange + "\r\n";

                             }
                           else if(aMethod.equals("SU"))
                            {
                                 locateModule("Setup Time Measurement");
                                 String upperRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Upper Range=" + upperRange + "\r\n";
                                 String lowerRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Lower Range=" + lowerRange + "\r\n";

                             }
                          else if((aMethod.equals("HOLD")) || (aMethod.equals("TCO")))
                            {
                                 locateModule("Hold Time Measurement");
                                 String upperRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Upper Range=" + upperRange + "\r\n";
                                 String lowerRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Lower Range=" + lowerRange + "\r\n";
                             }
                            
                          else if(aMethod.equals("CDJ"))
                           {
                                 locateModule("Hold Time Measurement");
                                 String upperRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Upper Range=" + upperRange + "\r\n";
                                 String lowerRange = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
                                 singleMeas = singleMeas + "Lower Range=" + lowerRange + "\r\n";
                             }
   
                  }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
   
             return singleMeas;
        }
  
    
    /**
     * Finds info for correct spectrum plot and returns desired vertical scale
     * 
     * @param aMethod of spectrum plot 
     * @return String of Vertical Scale info desired until
     **/
     protected String getSpectrumVerticalScale(String aMethod) 
     {
         // Scans up to six five-line entries in "[Spectrum]": label, scale, one line, measurement
         // name, one line. It returns the scale of the first entry whose name equals aMethod. With
         // no match it returns the scale of the last entry read, and "Linear" is returned only if
         // nothing was read before an exception.
         String vertScale = "Linear";
         try {
              // The brackets keep the search from stopping on other lines that merely contain the
              // word.
              locateModule("[Spectrum]");
              int i = 0;
              while (i<6) {
                  aReader.readLine(); // label
                  vertScale = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader); // linear or log
                  aReader.readLine();
                  String aString = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader); // measurement name
                  if (aMethod.equals(aString))
                      return vertScale;
                  aReader.readLine();
                  i++; 
               }
              return vertScale;
             }
             catch (java.io.IOException ioException)
             {
                 System.out.println(this.getClass().getName() + ".getSpectrumVerticalScale:");
                 ioException.printStackTrace();
              }
              catch (Throwable e)
              {
                  System.out.println(this.getClass().getName() + ".getSpectrumVerticalScale:");
                  e.printStackTrace();
              }
  
              return vertScale;

      }
  
      
      /**
        * Find correct module in JIT2 xxx.ini file
        * @param aLabel label for module
       **/
       protected void locateModule(String aLabel)
      {
        // Rewinds to the start-of-file mark and reads until a line contains the label anywhere in
        // it, leaving the reader just past that line. The first line containing the text wins. If
        // no line matches, readLine returns null and indexOf throws; the catch prints it and
        // leaves the reader at end of file, so the caller's next reads see end of input.
        int lastBraceIndex = 0;
        String aLine = "";
   
        try {
             lastBraceIndex = -1;
             aLine = "";
             aReader.reset();
             while ((-1==lastBraceIndex) && (null!=aLine))
              {
                 aLine = aReader.readLine();
                 lastBraceIndex = aLine.indexOf(aLabel);
             }
         }
         catch (java.lang.Exception e)
         {
             System.out.println(this.getClass().getName() + ".locateModule:");
             e.printStackTrace();
         }
   
      }
  }
