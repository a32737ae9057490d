/*
 * Keeps per-source input settings, keyed by a source name string. These cover reference levels as
 * absolute doubles and byte percentages, hysteresis, primary and qualifier flags, use counts,
 * requirements and y units. Falling-edge levels have their own accessors, and methods ending in
 * All take no source argument. The interface also drives reference-level, vertical-scale and
 * horizontal-resolution autoset, qualifier edge and time data, and instrument setup save and
 * recall. String constants name the properties passed through the inherited listener support.
 */
package tek.apps.dso.jit3.interfaces;

import java.util.Hashtable;

import tek.apps.dso.jit3.data.SourceInputData;

public interface SourceInputInterface extends PropertySupport
{
	/**
	 * These three names cover adding one source, deleting one source and deleting all sources.
	 */
	public static final String SOURCE_ADD = "addSource";
	public static final String SOURCE_DEL = "deleteSource";
	public static final String DEL_ALL_SOURCES = "deleteAllSources";
	public static final String SOURCE_YUNITS_PROP_NAME = "sourceYUnits";
	public static final String AHR_CRITERIA = "autosetHorizResCriteria";
	/**
	 * The horizontal resolution criteria are the two values of one boolean: true selects edge
	 * count and false selects edge resolution, as used by setAutosetHorizResCriteria.
	 */
	public static final boolean AHRC_EDGE_COUNT = true;
	public static final boolean AHRC_EDGE_RES = false;
	public static final String INST_RECALL_PROPERTY = "okToRecall";
	public static final int LOW_OFFSET = 2;
	public static final int MID_OFFSET = 1;

/** Reference level properties on each source
 */	
	public static final String SI_FALL_VREF_HIGH = "inputFallRefHighSI";
	/**
	 * Each of these names ends in SI, so none is equal to the percentage names in PropertiesName
	 * such as inputFallMidPer.
	 */
	public static final String SI_FALL_VREF_MID = "inputFallRefMidSI";
	public static final String SI_FALL_VREF_LOW = "inputFallRefLowSI";
	public static final String SI_RISE_VREF_HIGH = "inputRiseRefHighSI";
	public static final String SI_RISE_VREF_MID = "inputRiseRefMidSI";
	public static final String SI_RISE_VREF_LOW = "inputRiseRefLowSI";
	public static final String SI_VREF_HYSTERESIS = "inputHysteresisSI";
 	
	/** For the ref level autoset armed state
	*/		
	public static final String SI_REF_LEVEL_AUTOSET_ARMED = "refLevelAutosetArmed";
/**	adds a source, remembers it
 * @param	source
 */
	public abstract void addSource( String source );
/**	removes the selected source
 * @param	source
 */
	public abstract void removeSource( String source );

	/**
	 * Absolute reference levels are doubles, while the matching percentage accessors use byte.
	 */
	public abstract double getHighRef( String source );

	/**
	 * A byte percentage can hold only -128 to 127; a value such as 90 fits, but 150 cast to byte
	 * becomes -106.
	 */
	public abstract byte getHighRefPercentage( String source );

	public abstract double getHysteresis( String source );

	public abstract byte getHysteresisPercentage( String source );

	public abstract double getLowRef( String source );

	public abstract byte getLowRefPercentage( String source );

	public abstract double getMidRef( String source );

	public abstract byte getMidRefPercentage( String source );

	/**
	 * Primary is a per-source boolean that setPrimary sets.
	 */
	public abstract boolean isPrimary( String source );
/** Autosets the reference levels of the source
 * @param	source
 */	
	public abstract void refLevelAutoset( String source );

	public abstract void setHighRef( String source, double ref );

	public abstract void setHighRefPercentage( String source, byte percent );

	public abstract void setHysteresis( String source, double hys );

	public abstract void setHysteresisPercentage( String source, byte percent );

	public abstract void setLowRef( String source, double ref );

	public abstract void setLowRefPercentage( String source, byte percent );

	public abstract void setMidRef( String source, double ref );

	public abstract void setMidRefPercentage( String source, byte percent );

	public abstract void setPrimary( String source, boolean primary );
/** clears the selected list
*/	
	public abstract void clearAllSelectedSources();
/**	Gets the list of all selected sources
 * @return	Hashtable of the selected sources
 */
	public abstract Hashtable getSelectedSources();
	
/** look for the source in the list
 * @param	source
 * @return	SourceData Container of the specific source
 */	
	public abstract SourceInputData getSource( String source );

	/**
	 * Use count and source requirement are bytes, so both are capped at 127.
	 */
	public abstract byte getUseCount( String source );

	/**
	 * The All forms take no source argument and work in the same byte percentage range as the
	 * per-source forms.
	 */
	public abstract byte getHighRefPercentageAll();

	public abstract byte getHysteresisPercentageAll();

	public abstract byte getLowRefPercentageAll();

	public abstract byte getMidRefPercentageAll();

	public abstract void setHighRefPercentageAll( byte percent );

	public abstract void setHysteresisPercentageAll( byte percent );

	public abstract void setLowRefPercentageAll( byte percent );

	public abstract void setMidRefPercentageAll( byte percent );
	
	public abstract byte getSourceRequirement( String source );

	public abstract void updateSourceRequirement( String source, byte userCount );

	/**
	 * These are the falling-edge counterparts of the level accessors above, each with an absolute
	 * form, a per-source percentage form and an All percentage form.
	 */
	public abstract double getFallHighRef( String source );

	public abstract byte getFallHighRefPercentage( String source );

	public abstract byte getFallHighRefPercentageAll();

	public abstract double getFallLowRef( String source );
	
	public abstract byte getFallLowRefPercentage( String source );
	
	public abstract byte getFallLowRefPercentageAll();

	public abstract double getFallMidRef( String source );
	
	public abstract byte getFallMidRefPercentage( String source );
	
	public abstract byte getFallMidRefPercentageAll();

	/**
	 * Qualifier is a per-source boolean that setQualifier sets, separate from the primary flag.
	 */
	public abstract boolean isQualifier( String source );
	
	public abstract void setFallHighRef( String source, double ref );

	public abstract void setFallHighRefPercentage( String source, byte percent );
	
	public abstract void setFallHighRefPercentageAll( byte percent );
	
	public abstract void setFallLowRef( String source, double ref );
	
	public abstract void setFallLowRefPercentage( String source, byte percent );
	
	public abstract void setFallLowRefPercentageAll( byte percent );
	
	public abstract void setFallMidRef( String source, double ref );
	
	public abstract void setFallMidRefPercentage( String source, byte percent );
	
	public abstract void setFallMidRefPercentageAll( byte percent );
	
	public abstract void setQualifier( String source, boolean qualifier );
	
	public abstract void refLevelAutosetAll();

	/**
	 * Takes a single source name, with no percentage argument.
	 */
	public abstract void upDatePercentage( String source );

/** Sets the active source for autoset
 * @param	source
 */
	public abstract void setAutosetActiveSource(String source);
	/**
	 * Reset comes in a per-source form and an All form, like the autoset calls.
	 */
	public abstract void resetAutoset(String source);
	public abstract void resetAutosetAll();

	/**
	 * Autoset methods are strings, set per source or for all sources at once.
	 */
	public abstract String getRefLevelAutosetMethod(String source);
	
	public abstract String getRefLevelAutosetMethodAll();

	public abstract void setRefLevelAutosetMethod(String source, String method);

	public abstract void setRefLevelAutosetMethodAll(String method);

	/**
	 * Edge locations come back as int indexes, while the start and stop accessors further down
	 * return double times.
	 */
	public abstract int[] getQualifierEdgeLocations(String source);
	
	/**
	 * The qualifier index is looked up by data source name, but getQualifierIndexForEdgeType takes
	 * a qualifier name instead.
	 */
	public abstract int getQualifierIndex(String dataSource);
	public abstract int getQualifierIndexForEdgeType(String qualifier);
	public abstract String[] getQualifierStartEdges(String dataSource);
	/**
	 * Takes an iteration count together with the data source name.
	 */
	public abstract void initializeQualifierArrays(String dataSource,int iterations);
	public abstract void setQualifierIndex(String dataSource,int index);
	public abstract void resetRefLevel(String source);
	public abstract void resetRefLevelAll();
	public abstract void setRefLevelActiveSource(String source);
	
	/**
	 * Setup recall has three entry points: recall, the separate not-ok call and the okToRecall
	 * property name.
	 */
	public abstract void instSetupSave();
	public abstract void instSetupRecall();
	// when the instrument setup recall failed
	public abstract void instSetupRecallNotOk();
	
	public abstract void autosetAll();
	
	/**
	 * The boolean result reports the outcome. The arguments are separate vertical and horizontal
	 * flags plus a flag tied to reference-level autoset, and the per-source form adds a source
	 * name.
	 */
	public abstract boolean autosetScopeVertHorizAll(boolean vertical , boolean horizontal,boolean bothForRefLevelAutoset);
	public abstract boolean autosetScopeVertHoriz(String source,boolean vertical,boolean horizontal,boolean bothForRefLevelAutoset);	
	public abstract void autosetVerticalScaleAll();
	public abstract void autosetVerticalScale(String source);
	public abstract void autosetHorizontalResAll();
	public abstract void autosetHorizontalRes(String source);

	/**
	 * Qualifier start and stop times are fetched as two separate double arrays per source.
	 */
	public abstract double[] getQualifierStartTimes(String source);
	public abstract double[] getQualifierStopTimes(String source);
	public abstract boolean isRefLevelsSetNeeded();
	public abstract boolean isRefLevelAutoset(String source);

	/**
	 * This autoset flag is set per source, while the armed flag set below is a single global
	 * boolean with its own property name.
	 */
	public abstract void setRefLevelAutoset(String source, boolean autoset);



	/**
	 * Y units are per-source strings, and SOURCE_YUNITS_PROP_NAME names their property.
	 */
	public abstract String getSourceYUnits( String source );

	public abstract void setSourceYUnits( String source, String units );

	public abstract void setAutosetHorizResCriteria( boolean flag );

	public abstract boolean getAutosetHorizResCriteria();

	public abstract boolean isRefLevelAutosetArmed();

	public abstract void setRefLevelAutosetArmed( boolean auto );
	//check if any source is autoset
	public abstract boolean isRefLevelAutosetAny();
}
