package tek.tds.proxies;

import java.io.FileNotFoundException;
import java.io.IOException;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Sends save and recall commands to the scope over GPIB.
 *
 * Proxy Class: Save Recall Communication
 */
public class SaveRecallSystemProxy 
			extends AbstractGpibProxy
			implements SaveRecallSystemInterface {
	
	/**
	 * Constructor
	 * @param device the underlying GPIB command carrier
	 */
	public SaveRecallSystemProxy(GpibDevice device) {
		setDevice(device);
	}

	/**
	 * Allocate a buffer memory space for a reference waveform.
	 * Does nothing on this instrument.
	 * @param 	reference 	the destination reference waveform
	 * @param 	points 		the number of points in the waveform
	 * @throws 	IOException	declared by the interface
	 */
	public void allocateWaveform(String reference, int points) 
	throws IOException {
	}

	/**
	 * Allocate a buffer memory space for a reference waveform.
	 * Does nothing on this instrument.
	 * @param reference the destination reference waveform
	 * @param points 	the number of points in the waveform
	 * @throws 	IOException	declared by the interface
	 */
	public void allocateWaveformRef(int reference, int points) 
	throws IOException {
	}

	/**
	 * Check for errors and generate IOException if found
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public void checkErrors() 
	throws FileNotFoundException, IOException {
		
		// This drains the error queue while isError reports an entry, printing every code to
		// stderr before testing it.
		int errorCode = 0;
		while( ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError() ) {
			 
			// read the error queue
			errorCode = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
			
			System.err.println(
				this.getClass().getName()+
				".checkErrors: "+
				"errorCode = "+
				errorCode);

			// Codes 250 through 259 throw IOException and stop the drain, leaving any later
			// entries queued. All other codes are only logged. FileNotFoundException is declared
			// but never thrown here.
			if( errorCode>=250 && errorCode<260) throw new IOException(); 
		}
	}
	
	/**
	 * Check error queue to verify if file was found
	 * 
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public void checkFileErrors() 
	throws FileNotFoundException, IOException {
		
		// This drains the same queue as checkErrors but prints nothing.
		int errorCode = 0;
		
		// read the error queue
		while( ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError() ) {
			errorCode = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
			
			// This test must come before the 250-259 range test because 256 lies inside that
			// range. Swapping the two lines would turn a missing file into a plain IOException.
			if( errorCode==256 ) throw new FileNotFoundException();
			// Codes outside 250 through 259 are discarded silently.
			if( errorCode>=250 && errorCode<260) throw new IOException();
		}
	}
	
	/** 
	 * Delete a single setup from memory. The ten setups numbered 1-10.
	 *
	 * @throws 	IOException	upon nonexistent setup or 
	 * 						other write error 
	 */
	public void deleteSetup(int setup) 
	throws IOException {
		
		// DELETE:SETUP <NR3>     
		getDevice().send(":DELETE:SETUP: "+setup);
		
		// Check for errors
		checkErrors();
	}

	/** 
	 * Delete all ten setups from memory. The ten setups are numbered 1-10.
	 *
	 * @throws 	IOException	upon write error 
	 */
	public void deleteSetupAll() 
	throws IOException {
		// Setups are deleted 1 through 10 in order. The first failure propagates, so the
		// higher-numbered setups are not attempted.
		for(int i=1; i<=10; i++) deleteSetup(i);
	}

	/** 
	 * Delete an individual reference waveform from memory.
	 * @param 	reference	the item to delete.
	 * 						Valid items are REF1, REF2, REF3, REF4.
	 * @throws 	IOException	upon nonexistent reference waveform or 
	 * 						other write error 
	 */
	public void deleteWaveform(String reference) 
	throws IOException {
		
		// DELETE:WAVEFORM <reference>     
		getDevice().send(":DELETE:WAVEFORM "+reference);
		
		// Check for errors
		checkErrors();
	}

	
	/**
	 * Get the number of available points in the Protected data buffer. 
	 * @return the number of free points
	 */  
	public int getAllocateWaveformFree() {
		// This is a fixed number. It is not queried from the instrument and is unaffected by
		// allocateWaveform, which sends nothing.
		return 32000000;
	}

	/**
	 * Get the number of points allocated to a reference waveform. 
	 * @param  reference	the destination reference waveform
	 * @return the number of points allocated to the specified waveform
	 */  
	public int getAllocateWaveformRef(int reference) {
		// This returns 1 for every reference number.
		return 1;
	}

	/**
	 * Get the save waveform file format
	 * @return	The save waveform file format
	 */ 
	public String getSaveWaveformFileFormat() {
		return getDevice().getReplyForQuery("SAVE:WAVEFORM:FILEFORMAT?");
	}

	/**
	 * Recall "on-screen" <b>acquisition</b> setup data named
	 * filename into a Protected Data Buffer.
	 * @param filename the name of the file to recall
	 * @param source the destination data buffer to stuff the data into
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public void recallAcqData(String filename, String source)
	throws FileNotFoundException, IOException {
	    // The filename is wrapped in double quotes; the buffer follows after a comma. A missing
	    // file then surfaces from checkFileErrors as FileNotFoundException (code 256).
	    getDevice().send(
	        	"RECALL:ACQDATA \""+filename+"\","+source);
	        checkFileErrors();
	}

	/**
	 * Recall the instrument default setup
	 */
	public void recallFactorySetup() {
		// Nothing here reads the error queue. An error from this command stays queued until the
		// next checkErrors or checkFileErrors call, which may then throw for it.
		getDevice().send("RECALL:SETUP FACTORY");
	}

	/**
	 * Load an image histogram from fileName.
	 * @param filename the name of the file to recall
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */  
	public void recallImageHistogram(String filename) 
	throws FileNotFoundException, IOException {
		getDevice().send(
				"RECALL:IMAGEHISTOGRAM \""+filename+"\"");
			checkFileErrors();
	}

	/**
	 * Recall panel settings
	 * @param setup Setup number from which to recall the setup data
	 */
	public void recallSetup(int setup) {
		// There is no error check, so errors stay queued as for recallFactorySetup.
		getDevice().send("RECALL:SETUP "+setup);
	}

	/**
	 * Recall panel settings from fileName
	 * @param filename the name of the file to recall 
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public void recallSetup(String filename) 
	throws FileNotFoundException, IOException {
		getDevice().send(
				"RECALL:SETUP \""+filename+"\"");
			checkFileErrors();
	}

	/**
	 * Recall waveform from fileName into the numbered reference (e.g., 1 for REF1).
	 *
	 * @param	filename the name of the file from which to recall the data
	 * @param	reference the destination waveform buffer
	 *
	 * @throws 	FileNotFoundException if fileName does not exist or
	 * 			cannot be loaded
	 * @throws  IOException (superclass of FileNotFoundException)
	 */
	public void recallWaveform(String filename, int reference) 
	throws FileNotFoundException, IOException {
		// The reference number becomes "REF" + n after a comma and a space. For example, ("w.wfm",
		// 1) sends RECALL:WAVEFORM "w.wfm", REF1.
		getDevice().send(
			"RECALL:WAVEFORM \""+filename+"\","+" REF"+reference);
        checkFileErrors();
	}

	/** 
	 * Save "on-screen" <b>acquisition</b> setup data 
	 * using filename
	 * @param	source the source data buffer to read from
	 * @param 	filename the name of the file to store
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public void saveAcqData(String source, String filename) 
	throws FileNotFoundException, IOException {
		getDevice().send(
			"SAVE:ACQDATA "+source+","+"\""+filename+"\"");
		checkFileErrors();
	}

	/** 
	 * Save the image histogram using fileName
	 * @param filename the name of the file to store 
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */  
	public void saveImageHistogram(String filename) 
	throws FileNotFoundException, IOException {
		getDevice().send("SAVE:IMAGEHISTOGRAM \""+filename+"\"");
		checkFileErrors();
	}

	/**
	 * Save all panel settings to a buffer data area
	 * @param setup the setup data to store
	 */  
	public void saveSetup(int setup) {
			getDevice().send("SAVE:SETUP "+setup);
	}

	/**
	 * Save all panel settings to a specified location
	 * @param filename the name of the file to store
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public void saveSetup(String filename) 
	throws FileNotFoundException, IOException {
		getDevice().send(
				"SAVE:SETUP \""+filename+"\"");
			checkFileErrors();
	}

	/** 
	 * Save waveform to a specified location by setting FileName
	 * @param source the waveform buffer to be written to fileName
	 * @param filename the location on flash disk to where the data 
	 * 		is to be written
	 * @throws IOException 
	 * @throws FileNotFoundException  
	 */ 
	public void saveWaveform(String source, String filename) 
	throws IOException {
		
		GpibDevice gpibDevice = getDevice();
		// The caller's timeout is read before it is changed so the finally block can put it back.
		int timeout = gpibDevice.getTimeout();
		
		// set the timeout for a write 
		gpibDevice.setTimeout(GpibBus.T100s);
		
		// The finally block restores the timeout even when send or checkFileErrors throws.
		try {
			// do the write operation
			gpibDevice.send("SAVE:WAVEFORM "+source+","+"\""+filename+"\"");
			
			// A FileNotFoundException can be thrown here
			checkFileErrors();
		} finally {
			// set timeout back to default
			gpibDevice.setTimeout(timeout);
		}
	}

	/**
	 * Save waveform to a reference
	 * @param source the waveform buffer to be written to reference
	 * @param reference the destination reference waveform
	 * @throws IOException 
	 */ 
	public void saveWaveformToRef(String source, int reference) 
	throws IOException {
		// For example, ("CH1", 2) sends SAVE:WAVEFORM CH1,REF2 with no quotes.
		getDevice().send(
			"SAVE:WAVEFORM "+source+","+"REF"+reference);
		checkFileErrors();
	}

	/**
	 * Save waveform to a specified location by setting FileName
	 * @param source the waveform buffer to be written to fileName
	 * @param filename the location to where the data is to be written
	 * @throws IOException 
	 */ 
	public void saveWaveformToRef(String source, String filename) 
	throws IOException {
	    getDevice().send(
	        	"SAVE:WAVEFORM "+source+","+"\""+filename+"\"");
			checkFileErrors();
	}

	 /**
	 * Set the save waveform file format
	 * @param	fileformat the new file format
	 */  
	 public void setSaveWaveformFileFormat(String fileformat) {
	 	// The format text is sent verbatim, and there is no error check.
	 	getDevice().send("SAVE:WAVEFORM:FILEFORMAT "+fileformat);
	 }
	 
		/**
		 * Verify entire class.
		 */
		public void verifyProxyCommands() {
			
			String fileName = "valid987.wfm";

			// Test Saving a Waveform
			System.out.println("Begin SaveWaveform verification");
			System.out.println("SaveWaveform "+fileName);
			// Each step has its own try, so a failure is printed and the later steps still run.
			// The recall steps read the file the save steps just wrote, so their order matters.
			try {
				saveWaveform("CH1",fileName); }
			catch( Exception e) {
				System.out.println("***Failed, throws exception "+e);}

			// Test Recalling a Waveform
			System.out.println("Begin RecallWaveform verification");
			System.out.println("RecallWaveform "+fileName);
			try {
				recallWaveform(fileName, 1); }
			catch( Exception e) {
				System.out.println("***Failed, throws exception "+e);}

			// Test Saving Setup
			System.out.println("save:setup "+fileName);
			try {
				saveSetup(fileName); }
			catch( Exception e) {
				System.out.println("***Failed, throws exception "+e);}
			
			// Test Recalling Setup
			System.out.println("recall:setup "+fileName);
			try {
				recallSetup(fileName); }
			catch( Exception e) {
				System.out.println("***Failed, throws exception "+e);}
				
			// Allocate Waveform Space 
			System.out.println("allocateWaveform REF1, 15000 ");
			try {
				// These calls send nothing to the instrument.
				allocateWaveform("REF1", 15000);
				allocateWaveform("REF2", 15000);
				allocateWaveform("REF3", 15000);
				allocateWaveform("REF4", 15000); }
			catch( Exception e) {
				System.out.println("***Failed, throws exception "+e);}

			// verify allocation
			printDoubleComparisonResultFor("getAllocateWaveformRef1",
					15000, getAllocateWaveformRef(1), .01);
			
			// verify free memory
			printDoubleComparisonResultFor("getAllocateWaveformFree",
					199912+60, getAllocateWaveformFree(), .01);

			System.out.println("SaveRecallSystemProxy verification complete\n");
		}

}
