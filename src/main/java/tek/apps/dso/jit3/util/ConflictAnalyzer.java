package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;

public class ConflictAnalyzer implements PropertyChangeListener {
  private static ConflictAnalyzer fieldConflictAnalyzer;
  /**
   * Maps each resource type name to a Vector of ResourceObject (item plus owner). A type's Vector
   * starts at capacity 10 and grows by 5: 10, 15, 20.
   */
  private java.util.Hashtable resourceHashTable;
  private String errorString;
  private static final int INITIAL_CAPACITY = 10; // initial capacity of the Vector
  private static final int CAPACITY_INCREMENT = 5; // the capacity increment of the Vector

  // flag to indicate whether declared resource conflicts should be ignored
  // at any given time (currently, conflicts are ignored during a recall)
  private boolean recallState=false;

    /**
     * Constructor for the conflict analyzer.  Creates the empty hashtable to hold all of the resources used throughout the JIT3 application.
     * Use of this constructor is limited to one instance through the singleton pattern.  Use the
     * static getConflictAnalyzer method to obtain the ConflictAnalyzer instance.
     */
    private ConflictAnalyzer() {
	super();
	errorString = null;
	// listen for recall state changes so that certain conflicts can be
	// ignored during recall
	try {
	    // The table is created before the listener is added. If the application or dispatcher
	    // lookup fails, the NullPointerException is caught and the analyzer still works, but it
	    // never sees recall changes.
	    resourceHashTable = new Hashtable();	// instantiate the conflict resource hashtable
            JIT3App.getApplication().getSaveRecallDispatcher().addPropertyChangeListener(this);
	} catch(NullPointerException e) {e.printStackTrace();}
    }

    /**
     * After confirming a conflict does not occur, update the hashtable entry identified by the resouceType with the
     * new resource data, item thats being used, and the framework component that owns the use of the resource.
     * @param resourceType The resource type that is being registered in its appropriate conflict vector.
     * @param item The resource item that is being registered.
     * @param owner The framework component that is registering its use of the resource item.
     */
    public void addResourceItem(String resourceType, String item, Object owner) {
	Vector resourceVector = (Vector)getResourceHashTable().get(resourceType);
	ResourceObject tempObject = new ResourceObject(item, owner);

	// add the item ONLY if conflict does not occur
	if (null != resourceVector && !isConflictDetectedUsing(resourceType, item, owner)) {
		resourceVector.addElement(tempObject);
	}
	else
	{
		// This appends to the previous error text rather than replacing it.
		setErrorString(getErrorString() + "\nConflict detected using " + resourceType + ", " + item + " and " + owner);
	}

    }

    /**
     * Clears all of the elements and subelements of this Hashtable.
     */
    public void clearAllResourceTypes() {
	// This removes the types themselves, not just their items. Types must be registered again
	// before items can be added.
	Enumeration keys = getResourceHashTable().keys();
	while(keys.hasMoreElements()) {
	    unregisterResourceType((String)keys.nextElement());
	}
    }

    /**
     * The get instance method for the singleton.
     * @return ConflictAnalyzer instance for all frontpanel framework use of resources
     */
    public synchronized static ConflictAnalyzer getConflictAnalyzer() {
	// Synchronized so that concurrent first calls create only one instance.
	if(null == fieldConflictAnalyzer) {
	    fieldConflictAnalyzer = new ConflictAnalyzer();
	}
	return fieldConflictAnalyzer;
    }

    /**
     * Return the latest error report from a method call.
     * @return String The error report from the latest method call
     */
    public String getErrorString() {
	// Only failures set this. Successful calls leave the last message in place.
	return this.errorString;
    }

    /**
     * Return the owner of a resource item.
     *
     * @param resourceType Resource type to look through.
     * @param resourceItem Resource item to look for in the resouceType.
     * @return Object The resource object owner for a specified resource and resource item.
     */
    public Object getOwner(String resourceType, String resourceItem) {
	Object owner = null;
	Vector desiredVector = (Vector)getResourceHashTable().get(resourceType);
	if(null != desiredVector) {
	    Enumeration elements = desiredVector.elements();
	    while(elements.hasMoreElements()) {
		ResourceObject ro = (ResourceObject)elements.nextElement();
		// Returns the owner of the first matching entry. Returns null when the type is
		// unregistered or the item is absent.
		if(ro.getItem().equals(resourceItem)) {
		    owner = ro.getOwner();
		    break;
		}
	    }
	}
	return owner;
    }

    /**
     * Returns the internal resource hashtable.
     * @return java.util.Hashtable - resource hashtable
     */
    protected java.util.Hashtable getResourceHashTable() {
	return this.resourceHashTable;
    }

    /**
     * Checks to see if the requested resource item is already used by another owner
     * within the Vector identified by the resourceType in the HashTable.
     * Always false during a recall operation.
     *
     * @param resourceType Resource type to look through.
     * @param resourceItem Resource item to look for in the resourceType.
     * @param resourceOwner The framework component thats registering its use of the resource item.
     * @return boolean - true if the resource is in use, or false if available
     */
public boolean isConflictDetectedUsing(String resourceType, String resourceItem, Object resourceOwner) {
	Vector desiredVector = (Vector)getResourceHashTable().get(resourceType);
	boolean isInUse = false;

	// recallState is checked so that conflicts are ignored for any items
	// that are registered during a recall

	if (recallState)
    {
		// do not report conflict (ie. item is not in use by others)
		return false;
	}

	// Checked after the recall test, so during recall even an unregistered type reports no
	// conflict.
	if(null == desiredVector) {
	    setErrorString("Resource Type " + resourceType + " not found while checking for conflict on " + resourceItem);
	    isInUse = true; // return true because of the inability to determine conflict
	} else {
	    Enumeration elements = desiredVector.elements();
	    while(elements.hasMoreElements()) {
		ResourceObject ro = (ResourceObject)elements.nextElement();
		if(ro.getItem().equals(resourceItem)) {
		    // Owners are compared by identity, not equals. An item held only by the caller itself
		    // is not a conflict.
		    if(ro.getOwner() != resourceOwner) {
			isInUse = true; // its not yours, someone else is already using the resource
			break;
		    }
		}
	    }
	}
	return isInUse;
    }


    /**
     * Check to see if a resource type has been registered with the analyzer.
     * @param resourceType Resource type to look through.
     * @return True if registered, else false
     */
    public boolean isResourceTypeRegistered(String resourceType)
    {
        boolean returnValue=true;
        Vector tmpVector=(Vector) getResourceHashTable().get(resourceType);
    
        if (null==tmpVector)
                returnValue=false;
        return returnValue;
    }


  // processes state changes in the save/recall environment
public void propertyChange(PropertyChangeEvent event) {

        // Only "recallStateChange" events matter. A new value of "On" sets the flag, and any other
        // String clears it.
        if (event.getPropertyName().equals("recallStateChange")) {
          if (((String) event.getNewValue()).equals("On")) {
            this.recallState = true;
          }
          else {
            this.recallState = false;
          }
        }

    }



    /**
     * Registers a resource type to begin tracking conflicts for the segment.
     * @param resourceType A string used to identify all of the registered resource items.
     */
    public void registerResourceType(String resourceType) {
	Vector resourceVector = (Vector) getResourceHashTable().get(resourceType);

	// Registering a type that already exists keeps its current items. Only an error is recorded.
	if(null == resourceVector) {
	    resourceVector = new Vector(INITIAL_CAPACITY, CAPACITY_INCREMENT);
	    getResourceHashTable().put(resourceType, resourceVector);
	} else {
	    setErrorString("Resource " + resourceType + " already registered");
	}
    }

    /**
     *  Removes all resource items registered to the specified resource.
     *  @param resourceType Resource type to look through.
     */
    public void removeAllResourceItems(String resourceType) {
	Vector resourceVector = (Vector)getResourceHashTable().get(resourceType);
	// The type must already be registered. It stays registered with an empty Vector.
	resourceVector.removeAllElements();
    }

    /**
     *  Removes the specified resource item and owner from the specified resource.
     *  @param resourceType Resource type to look through.
     *  @param resourceItem Resource item to look for in the resouceType.
     *  @param resourceOwner The framework component that registered its use of the resource item.
     */
    public void removeResourceItem(String resourceType, String resourceItem, Object resourceOwner) {
	Vector desiredVector = (Vector)getResourceHashTable().get(resourceType);

	if(null != desiredVector) {
	    Enumeration elements = desiredVector.elements();
	    while(elements.hasMoreElements()) {
		ResourceObject ro = (ResourceObject)elements.nextElement();
		// The match needs both equal item and identical owner. Only the first such entry is
		// removed, so a duplicate added by the same owner remains.
		if(ro.getItem().equals(resourceItem) && ro.getOwner() == resourceOwner) {
		    // Breaking right after the removal keeps the enumeration from walking the shifted
		    // Vector.
		    desiredVector.removeElement(ro); // remove the ro from the vector
		    // the desired item was found and removed, so stop searching
		    break;
		}
	    }
	} else {
	    setErrorString("Resource Type " + resourceType + " not found while removing " + resourceItem + " for owner " + resourceOwner);
	}
    }

    /**
     * Set the latest error report from a method call.
     * @param errorString The error report from the latest method call
     */
    protected void setErrorString(String errorString) {
	this.errorString = errorString;
    }

    /**
     * Unregisters the tracking of a resource type.
     * @param resourceType A string used to identify all of the registered resource items.
     */
    public void unregisterResourceType(String resourceType) {
	Vector resourceVector = (Vector) getResourceHashTable().get(resourceType);

	if(null != resourceVector) {
	    // The whole Vector is dropped with the type. Its items are not kept for a later register.
	    getResourceHashTable().remove(resourceType);
	} else {
	    setErrorString("Resource " + resourceType + " not registered");
	}
    }
}
