package tek.apps.dso.jit3.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;

/**
 * This class contains methods used to support the need for
 * backwards compatibility of old setup files.
 */
public class ConvertRecallJit3toJit3New {
    /**
     * Ends the lines written to the converted file: "\r\n", as in every setup file, because
     * isChecksumOK rebuilds each line with "\r\n" before it checks the checksum written here.
     */
    private String lineSeparator = "\r\n";

    /**
     * Converts a fixed file name in the default setup directory, printing any IOException that
     * convertFile throws.
     */
    public static void main(String[] argv) {
        try {
            (new ConvertRecallJit3toJit3New()).convertFile(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX, "OldJit3setup.ini");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Examines the specified file. If it is in the old format, copies it to the temporary
     * setup file and reformats that copy. The specified file is not modified, unless it is the
     * temporary setup file itself.
     * @param directoryPath String path to directory in which the specified file is stored
     * @param fileName String name of file
     * @throws IOException for file read or write errors
     */
    public void convertFile(String directoryPath, String fileName) throws IOException {
        // Every Exception raised below ends at the catch at the bottom of this method and is
        // printed. An IOException, including one wrapped from a failed conversion, is then
        // rethrown to the caller; any other Exception lets the method return normally.
        try {
            BufferedReader fileReader = null;
            String fileData = null;
            StringBuffer oneFilePathSb = new StringBuffer(directoryPath);
            String line = null;
            String versionLine = null;
            // Add a separator only when missing, so a directory given with or without a trailing
            // separator gives the same path.
            if(!oneFilePathSb.toString().endsWith(File.separator)) {
                oneFilePathSb.append(File.separator);
            }
            oneFilePathSb.append(fileName);
            String oneFilePath = oneFilePathSb.toString();
            try {
                // Only the first three lines are needed to decide, and this reader is closed
                // before the copy reopens the file. A file with fewer than two lines leaves line
                // null, and the check below then throws NullPointerException into the outer catch.
                fileReader = new BufferedReader(new FileReader(oneFilePath));
                // Skip the first line
                fileReader.readLine();
                // Read the second line to see which application saved the file
                line = fileReader.readLine();
                // Read the next line which holds the version
                versionLine = fileReader.readLine();
            } catch (IOException iOe) {
                System.out.println("read file error");
                throw iOe;
            } finally {
                //close the input file
                if (null != fileReader) {
                    fileReader.close();
                }
            }
            StringTokenizer tok = null;
            // Proceed only if the second line indicates that the file was saved by Jit3
            if (0 <= line.indexOf("TDSJIT3")) {
                // Third line of this format holds the Version
                tok = new StringTokenizer(versionLine, "=");
                // The third line must read "Version=<value>", with the key in any case. Otherwise
                // nothing is converted and the Jit2 flag is left untouched, unlike the non-Jit3
                // branch, which clears it.
                if (tok.hasMoreTokens() && ("Version".equalsIgnoreCase(tok.nextToken())) && (tok.hasMoreTokens())) {
                    // Only three characters after an optional leading V are compared. "V1.25"
                    // gives 1.2 and is converted. "1.30" gives 1.3 and "10.1" gives 10, so neither
                    // is converted. A value shorter than three characters throws into the outer
                    // catch.
                    String versionStr = tok.nextToken().trim();
                    if (versionStr.startsWith("V") || versionStr.startsWith("v")) {
                        versionStr = versionStr.substring(1);
                    }
                    // Compare the version to 1.3
                    if (0 > Float.compare(Float.parseFloat(versionStr.substring(0, 3)), (float) 1.3)) {
                        // The flag is set before copying, so it stays true even when the copy or
                        // rewrite below fails.
                        try {
                            // Tell the SaveRecallDispatcher object that this is a converted file
                            JIT3App.getApplication().getSaveRecallDispatcher().setIsJit2SetupFile(true);
                        } catch (Exception e) {
                            // do nothing; for test purposes
                        }
                        // Copy the file to the temporary file and convert it there
                        DataOutputStream dos = null;
                        try {
                            // Get a handle to the temporary file
                            File tmpFile = new File(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE);
                            // After a previous-generation conversion the file to convert is the
                            // temporary file itself, which is then reformatted in place.
                            if (!tmpFile.equals(new File(oneFilePath))) {
                                if (tmpFile.exists()) {
                                    tmpFile.delete();
                                }
                                FileInputStream fis = null;
                                FileOutputStream fos = null;
                                try {
                                    fis = new FileInputStream(oneFilePath);
                                    fos = new FileOutputStream(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE);
                                    // Copy the selected file to a temporary file for processing
                                    byte[] dataBlock = new byte[1024];
                                    // read returns how many bytes it filled. Writing only i of them
                                    // keeps a short final block from adding stale bytes.
                                    int i = 0;
                                    while ((i = fis.read(dataBlock)) != -1) {
                                        fos.write(dataBlock, 0, i);
                                    }
                                } catch (IOException iOe) {
                                    System.out.println("copy file error");
                                    throw iOe;
                                } finally {
                                    if (null != fis) {
                                        //close the input file
                                        fis.close();
                                    }
                                    //close the output file
                                    if (null != fos) {
                                        fos.close();
                                    }
                                }
                            }
                            // From here on the temporary copy is both source and destination. The
                            // file named by the caller is never reopened.
                            fileName = Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE;
                            // Read and reformat the old file
                            fileData = getData(fileName);
                            File newFile = new File(fileName);
                            // Delete the old file
                            newFile.delete();
                            // Write the new file
                            dos = new DataOutputStream(new FileOutputStream(newFile));
                            // The data is written in the platform default charset, the same bytes
                            // that the checksum is computed over.
                            dos.write(fileData.getBytes());
                            // The checksum covers fileData only, not its own line, and this last
                            // line has no line separator.
                            dos.writeBytes("Checksum=" + Long.toString(getChecksum(fileData)));
                        } catch (IOException iOe) {
                            System.out.println("unable to write converted file");
                            throw iOe;
                        } catch (RuntimeException re) {
                            System.out.println("unable to convert file");
                            throw new IOException(re.toString());
                        } finally {
                            if (null != dos) {
                                //close the output file
                                dos.close();
                            }
                        }
                    }
                }
            } else {
                try {
                    // This file was not saved by Jit3
                    JIT3App.getApplication().getSaveRecallDispatcher().setIsJit2SetupFile(false);
                } catch (Exception e) {
                    // do nothing; for test purposes
                }
            }
        } catch (Exception any) {
            any.printStackTrace();
            if (any instanceof IOException) {
                throw (IOException) any;
            }
        }
    }

    /**
     * Rebuilds the file section by section. Each reader consumes its header line and the lines
     * after it from the shared reader, so the calls must stay in file order. A missing file yields
     * an empty string instead of an exception.
     */
    private String getData(String fileName) throws IOException {
        String readValue = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(fileName));
            StringBuffer fileBuffer = new StringBuffer();
            fileBuffer.append(getApplication(bufferedReader));
            fileBuffer.append(getInputModule(bufferedReader));
            fileBuffer.append(getQualifierInputModule(bufferedReader));
            fileBuffer.append(getOtherInputModule(bufferedReader));
            fileBuffer.append(getMathDefsModule(bufferedReader));
            fileBuffer.append(getMeasurementModule(bufferedReader));
            fileBuffer.append(getPlots(bufferedReader));
            fileBuffer.append(getResultLogger(bufferedReader));
            fileBuffer.append(getMeasurementLogger(bufferedReader));
            fileBuffer.append(getMinMaxWfm(bufferedReader));
            fileBuffer.append(getSequencer(bufferedReader));
            readValue = fileBuffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            //close the input file
            if (null != bufferedReader) {
                bufferedReader.close();
            }
        }
        return readValue;
    }

    /**
     * Copies the header line and every line through the first blank one. As in the other section
     * readers, a null header at end of file makes the StringBuffer constructor throw
     * NullPointerException, which the IOException catch does not stop.
     */
    private String getApplication(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    // Reformat the Input Module section to the new format
    private String getInputModule(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            if (-1 < stringBuffer.lastIndexOf("Input Module")) {
                for (int i = 0; i < 12; i++) { // Info about 12 channels is presented
                    // Read everything for a channel
                    String inputData = bufferedReader.readLine();
                    while (!inputData.trim().equals("")) {
                        stringBuffer.append(inputData).append(lineSeparator);
                        inputData = bufferedReader.readLine();
                    }
                    // Append new parsable fields
                    stringBuffer.append("Ref Level Autoset Method=").append("Auto").append("\r\n");
                    stringBuffer.append("Ref Level Autoset=false").append(lineSeparator);
                    stringBuffer.append("Y Units=?").append(lineSeparator);
                    // Write out the blank line ending this channel
                    stringBuffer.append(inputData).append(lineSeparator);
                }
                // Write the last line of this section
                stringBuffer.append(bufferedReader.readLine()).append(lineSeparator);
            }
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    private String getQualifierInputModule(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }


    private String getOtherInputModule(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    private String getMathDefsModule(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    /**
     * If the header lacks "Measurement Module", readValue stays empty, so even the header line
     * consumed here is dropped from the output.
     */
    private String getMeasurementModule(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            int size = 0;
            // Parse and reformat the Measurement Module section of this setup file from the old format
            // to the new format
            if (-1 < stringBuffer.lastIndexOf("Measurement Module")) {
                // The line after the header must be "Size=<n>". Otherwise size stays 0, the loop
                // is skipped, and only one more line is copied here. A non-numeric n throws
                // NumberFormatException into convertFile's outer catch.
                String inputData = bufferedReader.readLine();
                stringBuffer.append(inputData).append(lineSeparator);
                StringTokenizer tok = new StringTokenizer(inputData, "=");
                if (tok.hasMoreTokens() && (tok.nextToken().equalsIgnoreCase("Size")) && (tok.hasMoreTokens())) {
                    size = Integer.parseInt(tok.nextToken());
                }
                // The first line of the current measurement should be "[Measurement#]" where # is the measurement number
                inputData = bufferedReader.readLine();
                stringBuffer.append(inputData).append(lineSeparator);
                String measurementLabel = null;
                // Each pass expects inputData to hold an already written "Meas..." line. A pass
                // whose line does not start with "Meas" does nothing. The loop ends after size
                // passes, or earlier at the blank line ending the section.
                for (int i = 0; i < size; i++) {
                    if (inputData.startsWith("Meas")) {
                        // Get the measurement type
                        String measurementType = bufferedReader.readLine();
                        // Prefixes overlap: "CPLL" also matches "CP", and "DPLL" also matches
                        // "DP". A "DPLL..." type therefore gets the spectrum fields, PLL fields
                        // with damping 0.7, the four digital fields and the five filter fields. A
                        // plain "CP..." type gets only the filter fields.
                        stringBuffer.append(measurementType).append(lineSeparator);
                        // Jitter measurements get additional attributes
                        if (measurementType.startsWith("CP") || measurementType.startsWith("CF") || measurementType.startsWith("TIE") || measurementType.startsWith("CPLL") ||
                            measurementType.startsWith("DP") || measurementType.startsWith("DF") || measurementType.startsWith("DTIE") || measurementType.startsWith("DPLL")) {
                            // Read all the rest of this measurement up to a blank line or the next measurement
                            inputData = bufferedReader.readLine();
                            // Stops at a blank line or at the next "Meas" line. That line stays in
                            // inputData and is written after the new fields, so the fields land
                            // inside this measurement and the next pass starts from it.
                            while (!inputData.trim().equals("") && !inputData.startsWith("Meas")) {
                                stringBuffer.append(inputData).append(lineSeparator);
                                inputData = bufferedReader.readLine();
                            }
                            if (measurementType.startsWith("TIE") || measurementType.startsWith("CPLL") || measurementType.startsWith("DTIE") || measurementType.startsWith("DPLL")) {
                                stringBuffer.append("Pattern Type=" + "spectrumAnalysis").append(lineSeparator);
                                stringBuffer.append("Window Length=" + "5").append(lineSeparator);
                                stringBuffer.append("Population=" + "10").append(lineSeparator);
                            }
                            // The PLL measurements contain additional attributes
                            if (measurementType.startsWith("CPLL")) {
                                stringBuffer.append("PLLOrder=" + "-1").append(lineSeparator); // Default value
                                stringBuffer.append("PLLDamping=" + "0.5").append(lineSeparator); // Default value
                            } else if (measurementType.startsWith("DPLL")) {
                                stringBuffer.append("PLLOrder=" + "-1").append(lineSeparator); // Default value
                                stringBuffer.append("PLLDamping=" + "0.7").append(lineSeparator); // Default value
                            }
                            // The Digital jitter measurements contain additional attributes
                            if (measurementType.startsWith("DF") || measurementType.startsWith("DP") || measurementType.startsWith("DTIE") || measurementType.startsWith("DPLL")) {
                                stringBuffer.append("Use Nominal Period=" + "False").append(lineSeparator); // Default value
                                stringBuffer.append("Nominal Period=" + "1E-10").append(lineSeparator); // Default value
                                stringBuffer.append("Use Pattern=" + "False").append(lineSeparator); // Default value
                                stringBuffer.append("Pattern Filename=" + "prbs127.txt").append(lineSeparator); // Default value
                            }
                            // All these measurements contain these additional attributes
                            stringBuffer.append("HP Filter Order=" + "0").append(lineSeparator);
                            stringBuffer.append("LP Filter Order=" + "0").append(lineSeparator);
                            stringBuffer.append("HP Filter CFreq=" + "1000.0").append(lineSeparator);
                            stringBuffer.append("LP Filter CFreq=" + "1000.0").append(lineSeparator);
                            stringBuffer.append("Filter Transient Period=" + "2.0").append(lineSeparator);
                            // Write the last line of this measurement
                            stringBuffer.append(inputData).append(lineSeparator);
                            // A blank line ends the section, even if fewer than size measurements
                            // were seen.
                            if (inputData.trim().equals("")) {
                                break;
                            }
                        } else {
                            // All other measurements are copied unchanged
                            // Write till the end of the current measurement
                            inputData = bufferedReader.readLine();
                            while (!inputData.trim().equals("") && !inputData.startsWith("Meas")) {
                                stringBuffer.append(inputData).append(lineSeparator);
                                inputData = bufferedReader.readLine();
                            }
                            // Write the last line of this measurement
                            stringBuffer.append(inputData).append(lineSeparator);
                            if (inputData.trim().equals("")) {
                                break;
                            }
                        }
                    }
                }
                readValue = stringBuffer.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    /**
     * Each "Spectrum" line is followed by exactly three lines, copied without checking for blanks,
     * and then two new fields. The blank line ending the section is written last.
     */
    private String getPlots(BufferedReader bufferedReader) {
        String readValue = "";
        String horizontal = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            String inputData = bufferedReader.readLine();
            // Copy the section up to the blank line ending it
            while (!inputData.trim().equals("")) {
              stringBuffer.append(inputData).append(lineSeparator);
              if (inputData.startsWith("Spectrum")) {
                  // Copy the next three lines of the spectrum plot
                  stringBuffer.append(bufferedReader.readLine()).append(lineSeparator);
                  stringBuffer.append(bufferedReader.readLine()).append(lineSeparator);
                  stringBuffer.append(bufferedReader.readLine()).append(lineSeparator);
                  stringBuffer.append("Horizontal Scale=" + "Linear").append(lineSeparator); // Provide a definition for this new field
                  stringBuffer.append("Spectral Mode=" + "Normal").append(lineSeparator); // Provide a definition for this new field
              }
              inputData = bufferedReader.readLine();
            }
            // Write the last line of this section
            stringBuffer.append(inputData).append(lineSeparator);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    private String getResultLogger(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    private String getMeasurementLogger(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    private String getMinMaxWfm(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    private String getSequencer(BufferedReader bufferedReader) {
        String readValue = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(bufferedReader.readLine());
            stringBuffer.append(lineSeparator);
            readUntilBlank(bufferedReader, stringBuffer);
            readValue = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readValue;
    }

    /**
     * Adler32 of the string's bytes in the platform default charset.
     */
    private long getChecksum(String dataString) {
        Adler32 adler32 = new Adler32();
        adler32.reset();
        adler32.update(dataString.getBytes());
        return adler32.getValue();
    }

    /**
     * Appends lines up to and including the first blank (whitespace-only) line. At end of stream
     * readLine returns null and trim throws NullPointerException, which this IOException catch
     * does not stop. Every section must therefore end in a blank line.
     */
    private void readUntilBlank(BufferedReader bufferedReader, StringBuffer writeValue) {
        try {
            String inputData = bufferedReader.readLine();
            while (!inputData.trim().equals("")) {
                writeValue.append(inputData).append(lineSeparator);
                inputData = bufferedReader.readLine();
            }
            // Now append the last line of this section; typically, it is a blank line
            writeValue.append(inputData).append(lineSeparator);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
