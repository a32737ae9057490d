/*
 * Declares the horizontal timebase controls: acquisition length and duration, delay mode and
 * timing, FastFrame settings and timestamps, scale, sample rate, trigger position and record
 * length. Most settings come as setter and getter pairs. On/off states are passed as strings
 * rather than booleans.
 */
package tek.apps.dso.proxies;

public interface HorizontalSystemInterface{
/**
 * Acquisition length and duration have no setters here.
 */
int getAcqLength();
double getAcqDuration();
void setDelayMode(String newValue);
String getDelayMode();
void setDelayScale(double newScale);
double getDelayScale();
void setDelayTime(double newDelayTime);
double getDelayTime();
void setDelayTimeTrigAfter(double newDelayTime);
double getDelayTimeTrigAfter();

void setDelayTimeRunsAfter(double newDelayTime);
double getDelayTimeRunsAfter();

String getExtdAcqState();
void setExtdAcqState(String newString);
String getFastframeState();
void setFastframeState(String newString);
int getFastframeCount();
void setFastframeCount(int newFastframeCount);
int getFastframeLength();
void setFastframeLength(int newFastframeLength);
int getFastframePosition();
void setFastframePosition(int newFastframePosition);
int getFastframeRef();
void setFastframeRef(int newFastframeRef);
String getFastframeTimestampState();
void setFastframeTimestampState(String newString);
/**
 * The FastFrame timestamp getters all return strings, and getFastframeTimestampBetween takes two
 * frame numbers.
 */
void setFastframeTimestampSnapshot(String whichTimestamp);
int getFastframeSelected(String waveform);
void setFastframeSelected(String waveform, int selectedFrame);
String getFastframeTimestampBetween(int firstFrame, int secondFrame);
String getFastframeTimestampDelta();
String getFastframeTimestampFrame(int whichFrame);
String getFastframeTimestampPosition(); 
String getFastframeTimestampRef(); 


String getFastframeFramelockState();
void setFastframeFramelockState(String newString);
void checkFastframeQueryEnable();


double getMainScale();
void setMainScale(double newScale);
double getSampleRate();
void setSampleRate(double newSampleRate);
double getScale();
void setScale(double newScale);
/**
 * Two separate trigger-position pairs exist: this one uses a double, and getTriggerPosition and
 * setTriggerPosition use an int. The two pairs are not overloads of each other.
 */
double getTriggerPos(); 
void setTriggerPos(double newTriggerTime); 
double getRecordstart();
void setRecordstart(double newRecordStart);
/**
 * Resolution and record length are both ints.
 */
int getResolution();
void setResolution(int newDPOEventsResolution);
int getRecordLength();
void setRecordLength(int newDPOEventsRecordLength);
double getPosition();
void setPosition(double newJanusHorizontalPosition);
int getTriggerPosition();
void setTriggerPosition(int newTriggerTime);
String getFitToScreen();
void setFitToScreen(String newString);
String getHorizontalMode();
void setHorizontalMode(String newString);

public void verifyProxyCommands();

}
