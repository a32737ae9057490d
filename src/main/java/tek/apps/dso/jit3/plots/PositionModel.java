package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Singleton that tracks where the scope and up to four plots sit in the top and bottom boxes, and
 * notifies listeners after each change.
 */
public class  PositionModel {
	// Singleton instance of the PositionModel class
	private static PositionModel positionModel = null;
	
	/**
	 * Row 0 is the scope, and "Jit3App" also maps to row 0; rows 1-4 are the plots. Column 0 is
	 * the rank in the top box and column 1 the rank in the bottom box. -1 means not present, 0
	 * means added but not in that box, and ranks above 0 are kept contiguous from 1.
	 */
	private static int [][] position = new int[5][2]; //max of 4 plots and the scope
														//second-d: if positive second-d values then plots are in bottom rectangle
														//second-d: if positive first-d values then plots are in top rectangle
	
	// Use a PropertyChangeSupport to allow multiple listeners to be notified
	// when the position changes.
	protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	
	private PositionModel() {
		initialize();
	}

	/*
	 * Sets all positions to -1, except the
	 * Scope, which starts at position 1 in both boxes.
	 */
	public void initialize () {
		// The array is static and reset here, so every call puts the shared state back to the
		// scope alone at rank 1 in both boxes.
		if (null != position) {
			for (int i=0;i<5;i++) {
				for (int j=0;j<2;j++) position[i][j] = -1;
			}	
			position[0][0] = 1;
			position[0][1] = 1;
		}
	}
	/*
	 * Register a listener for all of the position change events.
	 * 
	 * @param listener a listener to invoked
	 */
	public synchronized void addPropertyChangeListener( PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}
	/*
	 * Register a listener for a specific position change event.
	 * 
	 * @param propertyName the name of the property to listen to
	 * @param listener a listener to invoked
	 */
	public synchronized void addPropertyChangeListener( String propertyName, PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener( propertyName, listener);
	}
	/*
	 * Fire a property change event to any registered listeners.
	 *
	 * @param propertyName the name of the changed property
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	protected void firePropertyChange( String propertyName, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange (propertyName, oldValue, newValue);
	}
	
	/*
	 * Returns the position of the bottom-most plot
	 */
	public int getBottom() {
		// Returns the largest bottom-box rank, which is the rank a plot moved into that box
		// receives; it stays -1 only if no entry is 0 or more.
		int pos = -1;
		if (null != position) {
			for (int i=0;i<5;i++) {
				if (position[i][1] > pos) pos = position[i][1]; 
			}
		}
		return pos;
	}
	
	/*
	 * Returns the instance of the PositionModel singleton object.
	 */
	public static synchronized PositionModel getPositionModel() {
		if (positionModel == null) {
			positionModel = new PositionModel();
		}
		
		return positionModel;
	}
	
	/*
	 * Returns the position of the top plot
	 */
	public int getTop() {
		// Same as getBottom but over the top-box column.
		int pos = -1;
		try {
			for (int i=0;i<5; i++) {
				if (position[i][0] > pos) pos = position[i][0]; 
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return pos;
	}
	
	/*
	 * Removes a PropertyChangeListener from the set of listeners for the
	 * change events fired by this model.
	 * @param listener
	 */
	public synchronized void removePropertyChangeListener( PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener( listener);
	}
	
	/*
	 * Accepts an action to perform on the specified plot.
	 * @param String plotName
	 * @param String action
	 */
	public void setPosition (String plotName, String action) {
	try {
		// An unrecognized plotName leaves p at -1, so the first array access throws and the catch
		// below prints it without firing an event.
		int p = -1;
		int q = -1;
		int r = -1;
		if (plotName.equals("Scope")) {p=0;q=0;}
		else if (plotName.equals("Jit3App")) {p=0;q=1;}
		else if (plotName.equals("Javaplot1")) {p=1;}
		else if (plotName.equals("Javaplot2")) {p=2;}
		else if (plotName.equals("Javaplot3")) {p=3;}
		else if (plotName.equals("Javaplot4")) {p=4;}
		
		//Action was Minimized
		if (action.equals("Minimized")){
			// The scope row clears only the column chosen by q, so "Scope" and "Jit3App" can be
			// minimized independently.
			if (p == 0) {
				position[p][q] = 0;}
			else {
				position[p][0] = 0; position[p][1] = 0;
			}
		}
		
		//Action was Closed
		else if(action.equals("Closed")) {
			//set the position[p][0] to zero here
			position[p][0]=0; position[p][1]=0;
		}
		
		//Action was Top
		else if(action.equals("Top")) {
			// A plot moved to the top always gets the largest rank, and the others above its old
			// rank close the gap. Example: Scope=1, plot1=2, plot2=3 and then Scope "Top" gives
			// top=3, plot1=1, plot2=2, Scope=3.
			int top;
			//Are we setting the top of the Scope?
			if (p==0 ){
				//In top box?
				if (position[0][0] == 0) { //Scope is in bottom box
					top = getTop() + 1;		
				}
				else {//Scope is already in top box
					top=getTop();			
					//Shift 1st-dim down one for all plots with pos val > pos of inserted;
					for (int i=0; i<5; i++){
						if (i!=p && position[i][0] > position[p][0]) { //skip the inserted plot
							r = position[i][0]; position[i][0] = r-1; 
						}
					}
				}
			}
			else { //Position is for plot 1-4
				// The new-plot case needs both columns at 0, as set by "Added", "Closed" or
				// "Minimized".
				if (position[p][0] == 0 && position[p][1]==0) { //Plot is new
					top = getTop() + 1;		}
				else {
					if (position [p][1] > 0) { //Plot is in bottom box
						top = getTop() + 1;
						//Shift 2nd-dim down one for all plots with pos val > pos of inserted;
						for (int i=0; i<5; i++){
							if (position[i][1] > position [p][1]) {
								r = position[i][1]; position[i][1] = r - 1;
							}
						}
						// Cleared only after the bottom ranks above it have been shifted down,
						// because the shift compares against this plot's old bottom rank.
						position[p][1]=0;
					}
					else { //Plot is already in top box
						top=getTop();
						//Shift 1st-dim down one for all plots with pos val > pos of inserted;
						for (int i=0; i<5; i++){
							if (i!=p && position[i][0] > position[p][0]) {
								r = position[i][0]; position[i][0] = r-1;
							}
						}
					}
				}
			}
			position[p][0] = top;
		}//end of Open_Top stuff
		
		//Action was Bottom
		else if(action.equals("Bottom")) {
			int bottom;
			//Are we setting the bottom of the Scope?
			if (p==0 ){
				//In bottom box?
				if (position[0][1] == 0) { //Scope is in top box
					bottom = getBottom() + 1;	
				}
				else {//Scope is already in bottom box
					bottom=getBottom();			
					//Shift 2nd-dim down one for all plots with pos val > pos of inserted;
					for (int i=0; i<5; i++){
						if (i!=p && position[i][1] > position[p][1]) { //skip the inserted plot
							r = position[i][1]; position[i][1] = r-1;
						} 
					}
				}
			}
			else { //Position is for plot 1-4
				if (position[p][0] == 0 && position[p][1] == 0) { //Plot is new
					bottom = getBottom() + 1;	}
				else{
					if (position [p][0] > 0) { //Plot is in Top Box
						bottom = getBottom() + 1;
						//Shift 1st-dim down one for all plots with pos val > pos of inserted;
						for (int i=0; i<5; i++){
							if (position[i][0] > position [p][0]) {
								r = position[i][0]; position[i][0] = r-1;
							}
						}
						position[p][0]=0;
					}
					else { //Plot is already in bottom box
						bottom=getBottom();
						//Shift 2nd-dim down one for all plots with pos val > pos of inserted;
						for (int i=0; i<5; i++){
							if (i!=p && position[i][1] > position[p][1]) {
								r = position[i][1]; position[i][1] = r-1;
							}
						}
					}
				}
			}
			// Mirror of the "Top" branch with the columns swapped.
			position[p][1] = bottom;
		}//end of Open_Bottom
		
		//Action was Deleted
		else if(action.equals("Deleted")) {
			//First shift 1st-dim down if necessary
			if (position[p][0] > 0) {
				for (int i=0; i<5; i++){
					if(position[i][0] > position[p][0]) {
						r = position[i][0]; position[i][0] = r-1;
					}
				}
			}
			//Then shift 2nd-dim down if necessary
			if (position[p][1] > 0) {
				for (int i=0; i<5; i++){
					if (position[i][1] > position[p][1]) {
						r = position[i][1]; position[i][1] = r-1;
					}
				}
			}
			// Both columns are collapsed above this plot first, so the remaining ranks stay
			// contiguous before the plot is marked absent.
			position[p][0] = -1; position[p][1] = -1;
		}
		//Action was Added
		else if(action.equals("Added")) {
			// "Closed" and "Added" reset to 0,0 without renumbering other plots; only "Deleted"
			// closes gaps.
			position[p][0] = 0; position[p][1] = 0;
		}
		
		//Fire an event to the listeners
		firePropertyChange("plotPosition", null, position);
	}
	catch (Throwable e) {
		e.printStackTrace();
	}
	}
	
	/*
	 * Returns the plot position
	 */
	public int getPosition (int plotIndex, int plotPos) {
		// Out-of-range indices print the exception and return 0.
		int pos = 0;
		try {
			pos = position[plotIndex][plotPos];
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return pos;
	}
	
	/*
	 * Sets the Scope so that it is on top!
	 * This has the overall effect of moving any plots on top to the bottom.
	 */
	public void setScopeOnTop() {
		try {
			// A fresh snapshot of the top-box column is sent in the event, so listeners can tell
			// which plots were on top before this call.
			int [] scopePos = new int [5];
			
			//Save current top box positions of the scope and all plots
			for (int i=0;i<5;i++)
				scopePos[i] = position [i][0]; //Save first-dim (top box) position only
			//Take all plots out of the top box
			for (int i=1;i<5; i++) {
				// Only plots in the top box are touched; -1 (absent) and 0 stay as they are, and
				// no bottom rank is assigned here.
				if (position[i][0] > 0) position[i][0]=0;
			}
			position[0][0] = 1; //set scope position to top box;
			
			//Fire an event to the listeners
			firePropertyChange ("scopeOnTop", null, scopePos);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
