/*
 * Declares file-system operations on the instrument, each addressed by a path string. Most of them
 * declare FileNotFoundException or IOException for callers to handle. File contents pass through
 * byte-array streams, so write and read hold a whole file in memory.
 */
package tek.apps.dso.proxies;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public interface FileSystemInterface{
void delete (String filePathName) throws FileNotFoundException, IOException; 
void mkdir (String filepathname) throws FileNotFoundException, IOException; 
void rmdir (String filepathname) throws FileNotFoundException, IOException; 
void copy(String fp2LocalFile, String filePathName) throws FileNotFoundException, IOException; 
void rename (String filePathName, String newFile) throws FileNotFoundException, IOException; 
void format (String disk) throws FileNotFoundException, IOException; 
/**
 * Returns a raw Vector, so callers must cast its elements.
 */
Vector getDir(); 
void print (String filePathName, String printerString) throws FileNotFoundException, IOException; 
void setCwd(String newString); 
String getCwd();
int getFreespace(); 
void setDelwarnState(String newString); 
String getDelwarnState();
void setOverwriteState(String newString); 
String getOverwriteState();
void write (String filePathName, ByteArrayOutputStream file) throws FileNotFoundException, IOException; 
ByteArrayInputStream read (String filePathName) throws FileNotFoundException; 
/**
 * Returns a 16-bit CRC as a short, the same type that isAppCRCValid takes as its expected value.
 */
short crc16 (String filePathName);
boolean isAppCRCValid (String filePathName, short crcValue);

public void verifyProxyCommands();
}
