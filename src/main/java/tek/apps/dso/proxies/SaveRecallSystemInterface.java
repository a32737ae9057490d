/*
 * Declares save and recall of setups, waveforms, image histograms and acquisition data, plus
 * waveform memory allocation and error checks. Setups can be addressed either by a numbered
 * location or by a file name in the default directory. The file-based variants declare
 * IOException, and some also declare FileNotFoundException.
 */
package tek.apps.dso.proxies;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface SaveRecallSystemInterface{
void saveSetup (int saveThis); // saves to a numbered setup location
void recallSetup (int recallThis); // recalls from a numbered setup location

/**
 * Unlike the int overloads above, these file-name overloads declare FileNotFoundException and
 * IOException.
 */
void recallSetup(String filenameInDefaultDirectory) throws FileNotFoundException, IOException;
void saveSetup(String filenameInDefaultDirectory) throws FileNotFoundException, IOException; 

public void recallImageHistogram (String fileName) throws FileNotFoundException, IOException ;
public void saveImageHistogram (String fileName) throws FileNotFoundException, IOException ;
public void recallAcqData (String fileName, String windowSelector) throws FileNotFoundException, IOException;
public void saveAcqData (String fileName, String windowSelector) throws FileNotFoundException, IOException;

public void deleteSetupAll() throws IOException;
public void recallFactorySetup();
/**
 * The reference destination can be given either by name or by number, and in both cases the named
 * location is overwritten.
 */
void saveWaveformToRef (String windowSelect, String locationNameThatGetsOverwritten) throws IOException;
void saveWaveformToRef (String windowSelect, int locationNumberThatGetsOverwritten) throws IOException;
void saveWaveform (String windowSelect, String locationNameThatIsANewFile) throws IOException;

/**
 * The destination is given as a user window number.
 */
void recallWaveform(String fileNameOfExistingWaveformThatGetsRecalledIntoDestinationWindow, int destinationUserWindow) throws FileNotFoundException, IOException;
void deleteSetup (int setupNumber) throws IOException;
void setSaveWaveformFileFormat(String newSaveWaveformFileFormat);
String getSaveWaveformFileFormat();
/**
 * Allocation takes a location and a size in bytes. The getters report the allocation for a
 * reference number and the free amount as ints.
 */
public void allocateWaveform(String location, int bytesized) throws IOException;
public void allocateWaveformRef(int ref, int bytesized) throws IOException;
public int getAllocateWaveformRef(int ref);
public int getAllocateWaveformFree();

public void deleteWaveform(String windowlabel) throws IOException;


/**
 * Both checks declare FileNotFoundException and IOException, so callers must handle them.
 */
public void checkErrors() throws FileNotFoundException, IOException;
public void checkFileErrors() throws FileNotFoundException, IOException;

public void verifyProxyCommands();
}
