/*
 * Keeps one process-wide registry of scope subsystem proxies and the GPIB device they talk
 * through. The static create methods build a new registry, give it a device at address 1 on bus 0
 * of a bus class chosen by the tek.gpib.bus property, and record the class name of a proxy
 * factory. Each proxy getter then builds its proxy on first use by asking that factory for a proxy
 * by name, and caches it in a field. The factory itself is loaded by reflection on first demand
 * and then kept. getProperties queries the instrument's identity and options over GPIB and reads a
 * version file through the file system proxy, caching the result.
 */
package tek.apps.dso.proxies;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibBus;
import tek.api.gpib.InstGpibBus;
import tek.tds.proxies.ApplicationBridgeProxy;
import tek.tds.proxies.CommunicationTriggerProxy;
import tek.tds.proxies.CursorSystemProxy;
import tek.tds.proxies.DisplaySystemProxy;
import tek.tds.proxies.EdgeTriggerProxy;
import tek.tds.proxies.EventDispatcherProxy;
import tek.tds.proxies.FileSystemProxy;
import tek.tds.proxies.HardcopySystemProxy;
import tek.tds.proxies.HardwareAccountantSystemProxy;
import tek.tds.proxies.HistogramSystemProxy;
import tek.tds.proxies.HorizontalSystemProxy;
import tek.tds.proxies.LimitTestSystemProxy;
import tek.tds.proxies.LogicTriggerProxy;
import tek.tds.proxies.MaskSystemProxy;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.tds.proxies.MenuSystemProxy;
import tek.tds.proxies.PulseTriggerProxy;
import tek.tds.proxies.ScopeSystemProxy;
import tek.tds.proxies.TriggerSystemProxy;
import tek.tds.proxies.VerticalSystemProxy;
import tek.tds.proxies.VideoTriggerProxy;
import tek.tds.proxies.WaveformAccessProxy;
import tek.tds.proxies.WfmpreSystemProxy;
import tek.tds.proxies.ZoomSystemProxy;

/**
 * Instance state is reached through the static getRegistry(), which returns null until
 * createGpibBasedRegistry or setCurrentRegistry has run.
 */
public class ScopeProxyRegistry {
	
	/**
	 * Shared by every static helper and replaced wholesale by createGpibBasedRegistry, so proxies
	 * cached in an earlier registry are not carried over to the new one.
	 */
	private static ScopeProxyRegistry currentRegistry = null;
	
	/**
	 * Writes through getRegistry(), so a registry must already be current or this call fails; that
	 * is why createTDSProxies runs it after createTDSBaseProxies. Unlike the other proxies, the
	 * dispatcher comes from EventDispatcherProxy's own static creator, not from the factory.
	 */
	public static void createEventDispatcherProxy(){
	
		getRegistry().setEventDispatcherProxy( EventDispatcherProxy.createEventDispatcher() );
	}
	
	protected static void createGpibBasedRegistry() {
		
		// The bus is built before the registry is replaced, so if createGpibBus throws, the
		// previous registry stays current and untouched.
		GpibBus bus = createGpibBus();
		GpibDevice device = new GpibDevice( bus, 1 );
		
		// The new registry becomes current first, because the device is set on whatever
		// getRegistry() returns.
		setCurrentRegistry( new ScopeProxyRegistry() );
		getRegistry().setGpibDevice( device );
	}
		
	/**
	 * The bus that the system property tek.gpib.bus names (a GpibBus class with an (int)
	 * constructor), or InstGpibBus when it is unset.
	 */
	private static GpibBus createGpibBus() {
		// Both branches open bus 0; only the bus class differs. A named class needs a public
		// constructor taking one int, or the reflective lookup fails.
		String name = System.getProperty( "tek.gpib.bus" );
		if ( null == name ) {
			return new InstGpibBus( 0 );
		}
		try {
			return (GpibBus)Class.forName( name ).getConstructor( int.class ).newInstance( 0 );
		} catch ( Exception e ) {
			throw new IllegalStateException( "tek.gpib.bus " + name, e );
		}
	}

	/**
	 * The factory is only loaded when the first proxy getter runs, so the class name has to be
	 * stored before any getter is called; this method stores it right after the registry is
	 * created.
	 */
	public static void createTDSBaseProxies() {
		
		createGpibBasedRegistry();
		getRegistry().setProxyFactoryName(
			"tek.tds.proxies.TDSScopeProxyFactory" );
	}
	
	
	/**
	 * Order matters: the base step creates the registry that createEventDispatcherProxy writes
	 * into.
	 */
	public static void createTDSProxies(){
		
		createTDSBaseProxies();
		createEventDispatcherProxy();
	}

	
	
	/**
	 * Each proxy field stays null until its getter obtains one from the factory or a setter
	 * assigns it; a field that is still null makes the next getter call ask the factory again.
	 */
	private AcquisitionSystemInterface acquisitionSystemProxy = null;
	private ApplicationBridgeInterface applicationBridgeProxy = null;
	private CommunicationTriggerInterface communicationTriggerProxy = null;
	private CursorSystemInterface cursorSystemProxy = null;
	private DisplaySystemInterface displaySystemProxy = null;
	private EdgeTriggerInterface edgeTriggerProxy = null;
	private EventDispatcherInterface eventDispatcherProxy = null;
	private FileSystemInterface fileSystemProxy = null;
	private HardcopySystemInterface hardcopySystemProxy = null;
	private HardwareAccountantSystemInterface hardwareAccountantSystemProxy = null;
	private HorizontalSystemInterface horizontalSystemProxy = null;
	private LimitTestSystemInterface limitTestSystemProxy = null;
	private LogicTriggerInterface logicTriggerProxy = null;
	private MeasurementSystemInterface measurementSystemProxy = null;
	private MenuSystemInterface menuSystemProxy = null;
	private SaveRecallSystemInterface saveRecallSystem = null;
	private ScopeSystemInterface scopeSystemProxy = null;
	private TriggerSystemInterface triggerSystemProxy = null;
	private VerticalSystemInterface verticalSystemProxy = null;
	private WaveformAccessInterface waveformAccessProxy = null;
	private WfmpreSystemInterface wfmpreSystemProxy = null;
	private ZoomSystemInterface zoomSystemProxy = null;
	
	/**
	 * Set by createGpibBasedRegistry; otherwise built on the first call to getGpibDevice.
	 */
	private GpibDevice gpibDevice = null;
	private PulseTriggerInterface pulseTriggerProxy = null;
	private VideoTriggerInterface videoTriggerProxy = null;
	private HistogramSystemInterface histogramSystemProxy = null;
	private SaveRecallSystemInterface	saveRecallSystemProxy = null;
	private MaskSystemInterface maskSystemProxy = null;
	
	/**
	 * Built once by getProperties; its defaults are the JVM system properties, so getProperty
	 * lookups fall back to them.
	 */
	private Properties scopeProperties;
	/**
	 * Fully qualified factory class name, read only while proxyFactory is still null, so changing
	 * it after the factory is loaded has no effect.
	 */
	private String ProxyFactoryName;
	/**
	 * Loaded once by getProperties' sibling getProxyFactory and shared by every lazy proxy getter.
	 */
	private ScopeProxyFactory proxyFactory;
	
	public AcquisitionSystemInterface getAcquisitionSystemProxy() {
		
		// The factory is asked only on the first call or after a failed attempt; a null result is
		// reported on standard error and returned, leaving the field null so the next call
		// retries.
		if ( null == acquisitionSystemProxy ) {
			Object o = getProxyFactory().createProxyNamed( "AcquisitionSystemProxy" );
			if ( null != o ){
				acquisitionSystemProxy = (AcquisitionSystemInterface)o;
			} else {
				System.err.println( "Failed to create AcquisitionSystemProxy" );
			}
		} 
		return acquisitionSystemProxy;
	}
	
	public ApplicationBridgeInterface getApplicationBridgeProxy() {
		if (null == applicationBridgeProxy) {
			Object o = getProxyFactory().createProxyNamed("ApplicationBridgeProxy");
			if (null != o){
				// The cast is to the concrete ApplicationBridgeProxy class, so the factory's
				// object must be that class or a subclass, while the setter accepts any
				// ApplicationBridgeInterface. Most getters below cast the same way; the
				// acquisition and save-recall getters cast to the interface instead.
				applicationBridgeProxy = (ApplicationBridgeProxy)o;
			} else {
				System.err.println("Failed to create ApplicationBridgeProxy" );
			}			
		}
		return applicationBridgeProxy;
	}
	
	public CommunicationTriggerInterface getCommunicationTriggerProxy(){
		if ( null == communicationTriggerProxy ){
			Object o = getProxyFactory().createProxyNamed( "CommunicationTriggerProxy" );
			if ( null != o ){
				communicationTriggerProxy = (CommunicationTriggerProxy)o;
			} else {
				System.err.println( "Failed to create CommunicationTriggerProxy" );
			}
		}
		return communicationTriggerProxy;
	}
	public CursorSystemInterface getCursorSystemProxy(){
		
		if ( null == cursorSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "CursorSystemProxy" );
			if ( null != o ){
				cursorSystemProxy = (CursorSystemProxy)o;
			} else {
				System.err.println( "Failed to create CursorSystemProxy" );
			}
		}
		return cursorSystemProxy;
	}
	public DisplaySystemInterface getDisplaySystemProxy() {
		
		if ( null == displaySystemProxy ){	
			Object o = getProxyFactory().createProxyNamed( "DisplaySystemProxy" );
			if ( null != o ){
				displaySystemProxy = (DisplaySystemProxy)o;
			} else {
				System.err.println( "Failed to create DisplaySystemProxy" );
			}	
		}
		
		return displaySystemProxy;
	}

	
	public EdgeTriggerInterface getEdgeTriggerProxy() {
		
		if ( null == edgeTriggerProxy ) {
			Object o = getProxyFactory().createProxyNamed( "EdgeTriggerProxy" );
			if ( null != o ) {
				edgeTriggerProxy = (EdgeTriggerProxy)o;
			} else {
				System.err.println( "Failed to create EdgeTriggerProxy" );
			}
		}
		return edgeTriggerProxy;
	}
	
	/**
	 * Not created lazily: returns null until setEventDispatcherProxy runs, normally through
	 * createEventDispatcherProxy.
	 */
	public EventDispatcherInterface getEventDispatcherProxy(){
		return eventDispatcherProxy;
	}
	
	public FileSystemInterface getFileSystemProxy(){
		if ( null == fileSystemProxy ){
			// initializeRTEProperties reads its version file through this proxy, so building the
			// properties also depends on the factory supplying it.
			Object o = getProxyFactory().createProxyNamed( "FileSystemProxy" );
			if ( null != o ){
				fileSystemProxy = (FileSystemProxy)o;
			} else {
				System.err.println( "Failed to create FileSystemProxy" );
			}
		}
		return fileSystemProxy;
	}
	
	public GpibDevice getGpibDevice(){
		
		// Lazily create a device on bus 0, address 1 if none has been set
		if ( null == gpibDevice ) {				
			// Uses the same tek.gpib.bus selection as createGpibBasedRegistry. Registries built
			// there already hold a device, so this branch runs only for a registry made some other
			// way or after the device was set to null.
			GpibBus bus = createGpibBus();
			setGpibDevice( new GpibDevice( bus, 1 ) );
		}
		
		return gpibDevice;
	}
	
	public HardcopySystemInterface getHardcopySystemProxy(){
		if ( null == hardcopySystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "HardcopySystemProxy" );
			if ( null != o ){
				hardcopySystemProxy = (HardcopySystemProxy)o;
			} else {
				System.err.println( "Failed to create HardcopySystemProxy" );
			}		 		
		}		
		return hardcopySystemProxy;
	}

	
	public HardwareAccountantSystemInterface getHardwareAccountantSystemProxy(){
		
		if ( null == hardwareAccountantSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "HardwareAccountantSystemProxy" );
			if ( null != o ){
				hardwareAccountantSystemProxy = (HardwareAccountantSystemProxy)o;
			} else {
				System.err.println( "Failed to create HardwareAccountantSystemProxy" );
			}
		}
		return hardwareAccountantSystemProxy;
	}

	public HistogramSystemInterface getHistogramSystemProxy(){
		if ( null == histogramSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "HistogramSystemProxy" );
			if ( null != o ){
				histogramSystemProxy = (HistogramSystemProxy)o;
			} else {
				System.err.println( "Failed to create HistogramSystemProxy" );	
			}
		}		
		return histogramSystemProxy;
	}
	
	public HorizontalSystemInterface getHorizontalSystemProxy(){
		if ( null == horizontalSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "HorizontalSystemProxy" );
			if ( null != o ){
				horizontalSystemProxy = (HorizontalSystemProxy)o;
			} else {
				System.err.println( "Failed to create HorizontalSystemProxy" );
			}
		}			
		return horizontalSystemProxy;
	}
	
	
	public LimitTestSystemInterface getLimitTestSystemProxy(){
		
		if ( null == limitTestSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "LimitTestSystemProxy" );
			if ( null != o ){
				limitTestSystemProxy = (LimitTestSystemProxy)o;
			} else {
				System.err.println( "Failed to create LimitTestSystemProxy" );
			}	
		}
		return limitTestSystemProxy;
	}
	
	
	public LogicTriggerInterface getLogicTriggerProxy(){
		
		if ( null == logicTriggerProxy ){
			Object o = getProxyFactory().createProxyNamed( "LogicTriggerProxy" );
			if ( null != o ){
				logicTriggerProxy = (LogicTriggerProxy)o;
			} else {
				System.err.println( "Failed to create LogicTriggerProxy" );
			}	
		}
		return logicTriggerProxy;
	}
	
	
	public MaskSystemInterface getMaskSystemProxy(){
		
		if ( null == maskSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "MaskSystemProxy" );
			if ( null != o ){
				maskSystemProxy = (MaskSystemProxy)o;
			} else {
				System.err.println( "Failed to create MaskSystemProxy" );
			}	
		}
		return maskSystemProxy;
	}
	
	
	public MeasurementSystemInterface getMeasurementSystemProxy(){
		if ( null == measurementSystemProxy ){
			
			Object o = getProxyFactory().createProxyNamed( "MeasurementSystemProxy" );
			if ( null != o ){
				measurementSystemProxy = (MeasurementSystemProxy)o;
			} else {
				System.err.println( "Failed to create MeasurementSystemProxy" );
			}	
		}

		return measurementSystemProxy;
	}
	

	
	public MenuSystemInterface getMenuSystemProxy(){
		if ( null == menuSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "MenuSystemProxy" );
			if ( null != o ){
				menuSystemProxy = (MenuSystemProxy)o;		
			} else {
				System.err.println( "Failed to create MenuSystemProxy" );
			}				
		}
		return menuSystemProxy;
	}

	public Properties getProperties(){
		
		// The first call builds and caches the set; later calls return the same object without
		// talking to the instrument.
		if ( null == scopeProperties ){
	       	
	       	// Assigning the field first matters: initializeRTEProperties calls getProperties
	       	// again, and the non-null field makes that inner call return this object instead of
	       	// recursing without end.
	       	scopeProperties = new Properties( System.getProperties() );
	       	
	       	String replyForQuery = getGpibDevice().getReplyForQuery("ID?");
	       	
	    	// Commas, spaces and colons all split fields and are dropped. For a reply
	    	// a,b,c,d,e,f,g the code stores b as family, c as model and g as firmware version;
	    	// fewer than seven fields makes nextToken throw NoSuchElementException, and the partly
	    	// filled set stays cached.
	    	StringTokenizer tokenizer = new StringTokenizer( replyForQuery, ", :", false );

	    	
	    	tokenizer.nextToken();	// skip first field
	       	
	       	scopeProperties.put( "instrument.family", tokenizer.nextToken() );
	       	
	       	scopeProperties.put( "instrument.model", tokenizer.nextToken() );
	       	// The fourth, fifth and sixth fields are read only to step past them.
	       	tokenizer.nextToken();
	       			
	       	tokenizer.nextToken();
	       	tokenizer.nextToken();
	       	scopeProperties.put( "instrument.fwversion", tokenizer.nextToken() );
	       		       	
	       	// The options reply is stored whole, without splitting.
	       	String optionsReply = getGpibDevice().getReplyForQuery( "*opt?" );
	       	scopeProperties.put( "instrument.options", optionsReply );
	       	
	       	// Runs last, after the GPIB queries, and adds rte.fwversion to the same cached set.
	       	initializeRTEProperties();
		}
		
		return scopeProperties;
	}
	
	/**
	 * Synchronized so that concurrent first calls load a single factory; the lazy proxy getters
	 * themselves check and assign their fields without locking. On a null name or any reflection
	 * failure it prints a message and returns null, and the next call tries again.
	 */
	protected synchronized ScopeProxyFactory getProxyFactory(){
		
		if ( null == proxyFactory ){
			
			if ( null != getProxyFactoryName() ){
				try{
					
					// Needs a class with an accessible no-argument constructor that implements
					// ScopeProxyFactory; a failed cast is an Exception too and lands in the catch
					// below.
					proxyFactory = (ScopeProxyFactory)Class.forName( getProxyFactoryName() ).newInstance();
					
				} catch ( Exception e ) {
					System.err.println( "ProxyFactory not found, or failed to initialize" );
				}
			} else {
				System.err.println( "ProxyFactoryName is null!  Cannot create ScopeProxies" );
			}
		}
		return proxyFactory; 
	}
	
	public String getProxyFactoryName(){
		return ProxyFactoryName;
	}
	
	public PulseTriggerInterface getPulseTriggerProxy(){
		if ( null == pulseTriggerProxy ){
			Object o = getProxyFactory().createProxyNamed( "PulseTriggerProxy" );
			if ( null != o ){
				pulseTriggerProxy = (PulseTriggerProxy)o;
			} else {
				System.err.println( "Failed to create PulseTriggerProxy" );
			}				
		}
		return pulseTriggerProxy;
	}

	/**
	 * Null until createGpibBasedRegistry or setCurrentRegistry has run.
	 */
	public static ScopeProxyRegistry getRegistry(){
		return currentRegistry;
	}

	public SaveRecallSystemInterface getSaveRecallSystemProxy() {
		if ( null == saveRecallSystem ){
			Object o = getProxyFactory().createProxyNamed( "SaveRecallSystemProxy" );
			if ( null != o ){
				saveRecallSystem = (SaveRecallSystemInterface)o;
			} else {
				System.err.println( "Failed to create SaveRecallSystemProxy" );
			}				
		}		
		return saveRecallSystem;
	}

	public ScopeSystemInterface getScopeSystemProxy() {

		if ( null == scopeSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "ScopeSystemProxy" );
			if ( null != o ){
				scopeSystemProxy = (ScopeSystemProxy)o;
			} else {
				System.err.println( "Failed to create ScopeSystemProxy" );
			}		
		}

		return scopeSystemProxy;
	}

	
	public TriggerSystemInterface getTriggerSystemProxy() {
		if ( null == triggerSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "TriggerSystemProxy" );
			if ( null != o ){
				triggerSystemProxy = (TriggerSystemProxy)o;
			} else {
				System.err.println( "Failed to create TriggerSystemProxy" );
			}				
		}
		return triggerSystemProxy;
	}	
	
	public VerticalSystemInterface getVerticalSystemProxy(){

		if ( null == verticalSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "VerticalSystemProxy" );
			if ( null != o ){
				verticalSystemProxy = (VerticalSystemProxy)o;
			} else {
				System.err.println( "Failed to create VerticalSystemProxy" );
			}		
		}
		return verticalSystemProxy;
	}
	
	public VideoTriggerInterface getVideoTriggerProxy(){
		
		if ( null == videoTriggerProxy ){
			Object o = getProxyFactory().createProxyNamed( "VideoTriggerProxy" );
			if ( null != o ){
				videoTriggerProxy = (VideoTriggerProxy)o;
			} else {
				System.err.println( "Failed to create VideoTriggerProxy" );
			}				
		}
		return videoTriggerProxy;
	}
	
	public WaveformAccessInterface getWaveformAccessProxy() {
		if ( null == waveformAccessProxy ){
			Object o = getProxyFactory().createProxyNamed( "WaveformAccessProxy" );
			if ( null != o ){
				waveformAccessProxy = (WaveformAccessProxy)o;
			} else {
				System.err.println( "Failed to create WaveformAccessProxy" );
			}				
		}
		return waveformAccessProxy;
	}

	public WfmpreSystemInterface getWfmpreSystemProxy() {
		if ( null == wfmpreSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "WfmpreSystemProxy" );
			if ( null != o ){
				wfmpreSystemProxy = (WfmpreSystemProxy)o;
			} else {
				System.err.println( "Failed to create WfmpreSystemProxy" );
			}				
		}
		return wfmpreSystemProxy;
	}	
	
	public ZoomSystemInterface getZoomSystemProxy(){
		
		if ( null == zoomSystemProxy ){
			Object o = getProxyFactory().createProxyNamed( "ZoomSystemProxy" );
			if ( null != o ){
				zoomSystemProxy = (ZoomSystemProxy)o;
			} else {
				System.err.println( "Failed to create ZoomSystemProxy" );
			}				
		}
		return zoomSystemProxy;
	}
	
  
	/**
	 * Reads the first line of the version file on hd0 through the file system proxy and keeps the
	 * text from the word Version to the end of the line. For a line "RTE Version 1.0" the stored
	 * value is "Version 1.0". An empty file, a line without that word, or an IOException leaves
	 * the empty string, and rte.fwversion is written in each of these cases.
	 */
	protected void initializeRTEProperties() {
	   String version = "";
	   try {
	   	FileSystemInterface proxy = getFileSystemProxy();
	   	InputStreamReader reader = new InputStreamReader(
	   		proxy.read( "hd0:/app/tdsrte1/version.dat" ) );
	   	BufferedReader b = new BufferedReader( reader );
	   	String line = b.readLine();
	   	// A null line means the file had no lines; -1 then skips the substring step.
	   	int c = ( null != line ) ? line.indexOf( "Version" ) : -1;
	   	if ( -1 < c )
	   	{
	   		version = line.substring( c );
	   	}
	   	b.close();
	   }
	   catch ( IOException ex ) { }
	   // Called from getProperties, this reaches the set already assigned there. Called directly
	   // while no set exists, getProperties first builds the full set, which runs this method once
	   // more inside it, so the file is read twice.
	   getProperties().put( "rte.fwversion", version );
	}
		
	/**
	 * Setters replace whatever the getter would have built; assigning null makes the matching
	 * getter ask the factory again on its next call.
	 */
	public void setAcquisitionSystemProxy(AcquisitionSystemInterface acquisitionSystemInterface) {
		acquisitionSystemProxy = acquisitionSystemInterface;
	}
	
	public void setApplicationBridgeProxy(ApplicationBridgeInterface applicationBridgeInterface) {
		applicationBridgeProxy = applicationBridgeInterface;
	}
	
	public void setCommunicationTriggerProxy(CommunicationTriggerInterface communicationTriggerInterface ){
		communicationTriggerProxy = communicationTriggerInterface;
	}
	
	/**
	 * Lets subclasses and package code install their own registry; createGpibBasedRegistry also
	 * installs through this.
	 */
	protected static void setCurrentRegistry( ScopeProxyRegistry r ) {
		currentRegistry = r;
	}

	public void setCursorSystemProxy(CursorSystemInterface cursorSystemInterface){
		cursorSystemProxy = cursorSystemInterface;
	}

	

	public void setDisplaySystemProxy( DisplaySystemInterface displaySystemInterface){
		displaySystemProxy = displaySystemInterface;
	}

	public void setEdgeTriggerProxy(EdgeTriggerInterface edgeTriggerInterface ) {
		edgeTriggerProxy = edgeTriggerInterface;
	}

	public void setEventDispatcherProxy(
			EventDispatcherInterface eventDispatcherInterface) {
		eventDispatcherProxy = eventDispatcherInterface;
	}

	public void setFileSystemProxy( FileSystemInterface fileSystemInterface ) {
		this.fileSystemProxy = fileSystemInterface;
	}

	/**
	 * Protected, so outside the package and subclasses the device comes only from
	 * createGpibBasedRegistry or the lazy path in getGpibDevice.
	 */
	protected void setGpibDevice( GpibDevice gpibDevice ) {
		this.gpibDevice = gpibDevice;
	}

	public void setHardcopySystemProxy( HardcopySystemInterface hardcopySystemInterface ) {
		hardcopySystemProxy = hardcopySystemInterface;
	}

	public void setHardwareAccountantSystemProxy(
			HardwareAccountantSystemInterface hardwareAccountantSystemInterface) {
		hardwareAccountantSystemProxy = hardwareAccountantSystemInterface;
	}

	/**
	 * Both overloads store into the same field; an argument typed as HistogramSystemProxy binds to
	 * the overload below, anything typed only as the interface binds to this one.
	 */
	public void setHistogramSystemProxy(HistogramSystemInterface histogramSystemInterface) {
		histogramSystemProxy = histogramSystemInterface;
	}	
	
	public void setHistogramSystemProxy(HistogramSystemProxy histogramSystemProxy) {
		this.histogramSystemProxy = histogramSystemProxy;
	}
	
	public void setHorizontalSystemProxy(HorizontalSystemInterface horizontalSystemInterface) {
		horizontalSystemProxy = horizontalSystemInterface;
	}

	public void setLimitTestSystemProxy(LimitTestSystemInterface limitTestSystemInterface) {
		limitTestSystemProxy = limitTestSystemInterface;
	}

	public void setLogicTriggerProxy(LogicTriggerInterface logicTriggerInterface) {
		logicTriggerProxy = logicTriggerInterface;
	}

	public void setMaskSystemProxy(MaskSystemInterface maskSystemInterface) {
		maskSystemProxy = maskSystemInterface;
	}

	public void setMeasurementSystemProxy(MeasurementSystemInterface measurementSystemInterface) {
		measurementSystemProxy = measurementSystemInterface;
	}

	public void setMenuSystemProxy(MenuSystemInterface menuSystemInterface) {
		menuSystemProxy = menuSystemInterface;
	}

	/**
	 * Takes effect only if no factory has been loaded yet, since getProxyFactory reads the name
	 * just once.
	 */
	public void setProxyFactoryName(String proxyFactoryName) {
		ProxyFactoryName = proxyFactoryName;
	}
	public void setPulseTriggerProxy(PulseTriggerInterface pulseTriggerInterface ) {
		pulseTriggerProxy = pulseTriggerInterface;
	}

	/**
	 * Stores into saveRecallSystem, the field that getSaveRecallSystemProxy reads.
	 */
	public void setSaveRecallSystemProxy(SaveRecallSystemInterface saveRecallSystemInterface) {
		saveRecallSystem = saveRecallSystemInterface;
	}

	public void setScopeSystemProxy(ScopeSystemInterface scopeSystemInterface) {
		scopeSystemProxy = scopeSystemInterface;
	}
	
	public void setTriggerSystemProxy(TriggerSystemInterface triggerSystemInterface){
		triggerSystemProxy = triggerSystemInterface;
	}

	

	public void setVerticalSystemProxy(VerticalSystemInterface verticalSystemInterface) {
		verticalSystemProxy = verticalSystemInterface;
	}
	
	public void setVideoTriggerProxy(VideoTriggerInterface videoTriggerInterface ){
		videoTriggerProxy = videoTriggerInterface;
	}
	
	public void setWaveformAccessProxy( WaveformAccessInterface waveformAccessInterface ){
		waveformAccessProxy = waveformAccessInterface;
	}
	
	public void setWfmpreSystemProxy(WfmpreSystemInterface wfmpreSystemInterface){
		wfmpreSystemProxy = wfmpreSystemInterface;
	}
	
	public void setZoomSystemProxy( ZoomSystemInterface zoomSystemInterface ){
		zoomSystemProxy = zoomSystemInterface; 
	}
}
