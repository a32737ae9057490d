package tek.apps.dso.jit3.data;

/**
 * Plain holder for the per-acquisition ("current") jitter results and their running averages; it
 * fires no events.
 */
public class RjDjResultData {
	private double RJ = 0.0;
	private double TJ = 0.0;
	private double DJ = 0.0;
	private double PJ = 0.0;
	private double DDJ = 0.0;
	private double DCD = 0.0;
	/**
	 * Starts at 2 rather than 0, and initialize restores 2.
	 */
	private int patternLength = 2;
	private int patternRepeatCount = 0;
	/**
	 * Starts at 1, and initialize restores 1.
	 */
	private byte status = 1;
	private double berEyeOpen = 0.0;
	private int population = 0;
	private double currentRJ = 0.0;
	private double currentTJ = 0.0;
	private double currentDJ = 0.0;
	private double currentPJ = 0.0;
	private double currentDDJ = 0.0;
	private double currentDCD = 0.0;
	private int currentPatternRepeatCount = 0;
	private double currentBerEyeOpen = 0.0;
	private double eqRJ = 0.0;
	private double eqDJ = 0.0;
	private double eqTJ = 0.0;
	private double eqCurrentRJ = 0.0;
	private double eqCurrentDJ = 0.0;
	private double eqCurrentTJ = 0.0;
	private int separationQuality = 0;

	/**
	 * Returns the berEyeOpen.
	 * @return double
	 */
	public double getBerEyeOpen() {
		return berEyeOpen;
	}

	/**
	 * Returns the dCD.
	 * @return double
	 */
	public double getDCD() {
		return DCD;
	}

	/**
	 * Returns the dDJ.
	 * @return double
	 */
	public double getDDJ() {
		return DDJ;
	}

	/**
	 * Returns the dJ.
	 * @return double
	 */
	public double getDJ() {
		return DJ;
	}

	/**
	 * Returns the patternLength.
	 * @return int
	 */
	public int getPatternLength() {
		return patternLength;
	}

	/**
	 * Returns the patternRepeatCount.
	 * @return int
	 */
	public int getPatternRepeatCount() {
		return patternRepeatCount;
	}

	/**
	 * Returns the pJ.
	 * @return double
	 */
	public double getPJ() {
		return PJ;
	}

	/**
	 * Returns the rJ.
	 * @return double
	 */
	public double getRJ() {
		return RJ;
	}

	/**
	 * Returns the status.
	 * @return byte
	 */
	public byte getStatus() {
		return status;
	}

	/**
	 * Returns the tJ.
	 * @return double
	 */
	public double getTJ() {
		return TJ;
	}

	/**
	 * Restores every field to its construction value, so a newly added field must be listed here
	 * as well. Note that status and patternLength do not reset to zero.
	 */
	public void initialize() {
		this.setStatus((byte)1);
		this.setTJ((double)0);
		this.setRJ((double)0);
		this.setDJ((double)0);
		this.setPJ((double)0);
		this.setDDJ((double)0);
		this.setDCD((double)0);
		this.setBerEyeOpen((double)0);
		this.setPatternLength(2);
		this.setPatternRepeatCount(0);

		this.setEqTJ((double)0);
		this.setEqRJ((double)0);
		this.setEqDJ((double)0);

		this.setCurrentTJ((double)0);
		this.setCurrentRJ((double)0);
		this.setCurrentDJ((double)0);
		this.setCurrentPJ((double)0);
		this.setCurrentDDJ((double)0);
		this.setCurrentDCD((double)0);
		this.setCurrentBerEyeOpen((double)0);
		this.setCurrentPatternRepeatCount(0);

		this.setEqCurrentTJ((double)0);
		this.setEqCurrentRJ((double)0);
		this.setEqCurrentDJ((double)0);

		this.setPopulation(0);
		this.setSeparationQuality(0);
	}

	/**
	 * Sets the berEyeOpen.
	 * @param berEyeOpen The berEyeOpen to set
	 */
	public void setBerEyeOpen(double berEyeOpen) {
		this.berEyeOpen = berEyeOpen;
	}

	/**
	 * Sets the dCD.
	 * @param dCD The dCD to set
	 */
	public void setDCD(double dCD) {
		DCD = dCD;
	}

	/**
	 * Sets the dDJ.
	 * @param dDJ The dDJ to set
	 */
	public void setDDJ(double dDJ) {
		DDJ = dDJ;
	}

	/**
	 * Sets the dJ.
	 * @param dJ The dJ to set
	 */
	public void setDJ(double dJ) {
		DJ = dJ;
	}

	/**
	 * Sets the patternLength.
	 * @param patternLength The patternLength to set
	 */
	public void setPatternLength(int patternLength) {
		this.patternLength = patternLength;
	}

	/**
	 * Sets the patternRepeatCount.
	 * @param patternRepeatCount The patternRepeatCount to set
	 */
	public void setPatternRepeatCount(int patternRepeatCount) {
		this.patternRepeatCount = patternRepeatCount;
	}

	/**
	 * Sets the pJ.
	 * @param pJ The pJ to set
	 */
	public void setPJ(double pJ) {
		PJ = pJ;
	}

	/**
	 * Sets the rJ.
	 * @param rJ The rJ to set
	 */
	public void setRJ(double rJ) {
		RJ = rJ;
	}

	/**
	 * Sets the status.
	 * @param status The status to set
	 */
	public void setStatus(byte status) {
		this.status = status;
	}

	/**
	 * Sets the tJ.
	 * @param tJ The tJ to set
	 */
	public void setTJ(double tJ) {
		TJ = tJ;
	}

	/**
	 * Returns the currentBerEyeOpen.
	 * @return double
	 */
	public double getCurrentBerEyeOpen() {
		return currentBerEyeOpen;
	}

	/**
	 * Returns the currentDCD.
	 * @return double
	 */
	public double getCurrentDCD() {
		return currentDCD;
	}

	/**
	 * Returns the currentDDJ.
	 * @return double
	 */
	public double getCurrentDDJ() {
		return currentDDJ;
	}

	/**
	 * Returns the currentDJ.
	 * @return double
	 */
	public double getCurrentDJ() {
		return currentDJ;
	}

	/**
	 * Returns the currentPatternRepeatCount.
	 * @return int
	 */
	public int getCurrentPatternRepeatCount() {
		return currentPatternRepeatCount;
	}

	/**
	 * Returns the currentPJ.
	 * @return double
	 */
	public double getCurrentPJ() {
		return currentPJ;
	}

	/**
	 * Returns the currentRJ.
	 * @return double
	 */
	public double getCurrentRJ() {
		return currentRJ;
	}

	/**
	 * Returns the currentTJ.
	 * @return double
	 */
	public double getCurrentTJ() {
		return currentTJ;
	}

	/**
	 * Sets the currentBerEyeOpen.
	 * @param currentBerEyeOpen The currentBerEyeOpen to set
	 */
	public void setCurrentBerEyeOpen(double currentBerEyeOpen) {
		this.currentBerEyeOpen = currentBerEyeOpen;
	}

	/**
	 * Sets the currentDCD.
	 * @param currentDCD The currentDCD to set
	 */
	public void setCurrentDCD(double currentDCD) {
		this.currentDCD = currentDCD;
	}

	/**
	 * Sets the currentDDJ.
	 * @param currentDDJ The currentDDJ to set
	 */
	public void setCurrentDDJ(double currentDDJ) {
		this.currentDDJ = currentDDJ;
	}

	/**
	 * Sets the currentDJ.
	 * @param currentDJ The currentDJ to set
	 */
	public void setCurrentDJ(double currentDJ) {
		this.currentDJ = currentDJ;
	}

	/**
	 * Sets the currentPatternRepeatCount.
	 * @param currentPatternRepeatCount The currentPatternRepeatCount to set
	 */
	public void setCurrentPatternRepeatCount(int currentPatternRepeatCount) {
		this.currentPatternRepeatCount = currentPatternRepeatCount;
	}

	/**
	 * Sets the currentPJ.
	 * @param currentPJ The currentPJ to set
	 */
	public void setCurrentPJ(double currentPJ) {
		this.currentPJ = currentPJ;
	}

	/**
	 * Sets the currentRJ.
	 * @param currentRJ The currentRJ to set
	 */
	public void setCurrentRJ(double currentRJ) {
		this.currentRJ = currentRJ;
	}

	/**
	 * Sets the currentTJ.
	 * @param currentTJ The currentTJ to set
	 */
	public void setCurrentTJ(double currentTJ) {
		this.currentTJ = currentTJ;
	}

	/**
	 * Returns the population.
	 * @return int
	 */
	public int getPopulation() {
		return population;
	}

	/**
	 * Sets the population.
	 * @param population The population to set
	 */
	public void setPopulation(int population) {
		this.population = population;
	}

	/**
	 * Folds the current values into running means. Population must already count the current
	 * acquisition. For example, an average RJ of 2.0 over 3 acquisitions plus a current 6.0 at
	 * population 4 gives (2.0*3 + 6.0)/4 = 3.0.
	 */
	public void updateStats() {
		int population = this.getPopulation();

		// A population of 0 or 1 copies the current values, which also avoids dividing by zero.
		// PatternLength, population, status and separationQuality are never averaged.
		if (1 < population) {
			this.setBerEyeOpen((this.getBerEyeOpen() * (population - 1) + this.getCurrentBerEyeOpen())/ population);
			this.setDCD((this.getDCD() * (population - 1) + this.getCurrentDCD())/ population);
			this.setDDJ((this.getDDJ() * (population - 1) + this.getCurrentDDJ())/ population);
			this.setDJ((this.getDJ() * (population - 1) + this.getCurrentDJ())/ population);
			this.setPJ((this.getPJ() * (population - 1) + this.getCurrentPJ())/ population);
			this.setRJ((this.getRJ() * (population - 1) + this.getCurrentRJ())/ population);
			this.setTJ((this.getTJ() * (population - 1) + this.getCurrentTJ())/ population);
			this.setEqDJ((this.getEqDJ() * (population - 1) + this.getEqCurrentDJ())/ population);
			this.setEqRJ((this.getEqRJ() * (population - 1) + this.getEqCurrentRJ())/ population);
			this.setEqTJ((this.getEqTJ() * (population - 1) + this.getEqCurrentTJ())/ population);
			// This is integer arithmetic, so it truncates: (3*2 + 4)/3 = 10/3 = 3. The product can
			// overflow int when the count or population is large.
			this.setPatternRepeatCount((this.getPatternRepeatCount() * (population - 1) + this.getCurrentPatternRepeatCount())/ population);
		} else {
			this.setBerEyeOpen(this.getCurrentBerEyeOpen());
			this.setDCD(this.getCurrentDCD());
			this.setDDJ(this.getCurrentDDJ());
			this.setDJ(this.getCurrentDJ());
			this.setPJ(this.getCurrentPJ());
			this.setRJ(this.getCurrentRJ());
			this.setTJ(this.getCurrentTJ());
			this.setEqDJ(this.getEqCurrentDJ());
			this.setEqRJ(this.getEqCurrentRJ());
			this.setEqTJ(this.getEqCurrentTJ());
			this.setPatternRepeatCount(this.getCurrentPatternRepeatCount());
		}
	}

	/**
	 * Sets the eqRJ.
	 * @param eqRJ The eqRJ to set
	 */
	public void setEqRJ(double eqRJ) {
		this.eqRJ = eqRJ;
	}

	/**
	 * Returns the eqRJ.
	 * @return double
	 */
	public double getEqRJ() {
		return eqRJ;
	}

	/**
	 * Sets the eqDJ.
	 * @param eqDJ The eqDJ to set
	 */
	public void setEqDJ(double eqDJ) {
		this.eqDJ = eqDJ;
	}

	/**
	 * Returns the eqDJ.
	 * @return double
	 */
	public double getEqDJ() {
		return eqDJ;
	}

	/**
	 * Sets the eqTJ.
	 * @param eqTJ The eqTJ to set
	 */
	public void setEqTJ(double eqTJ) {
		this.eqTJ = eqTJ;
	}

	/**
	 * Returns the eqTJ.
	 * @return double
	 */
	public double getEqTJ() {
		return eqTJ;
	}

	/**
	 * Sets the eqCurrentRJ.
	 * @param eqCurrentRJ The eqCurrentRJ to set
	 */
	public void setEqCurrentRJ(double eqCurrentRJ) {
		this.eqCurrentRJ = eqCurrentRJ;
	}

	/**
	 * Returns the eqCurrentRJ.
	 * @return double
	 */
	public double getEqCurrentRJ() {
		return eqCurrentRJ;
	}

	/**
	 * Sets the eqCurrentDJ.
	 * @param eqCurrentDJ The eqCurrentDJ to set
	 */
	public void setEqCurrentDJ(double eqCurrentDJ) {
		this.eqCurrentDJ = eqCurrentDJ;
	}

	/**
	 * Returns the eqCurrentDJ.
	 * @return double
	 */
	public double getEqCurrentDJ() {
		return eqCurrentDJ;
	}

	/**
	 * Sets the eqCurrentTJ.
	 * @param eqCurrentTJ The eqCurrentTJ to set
	 */
	public void setEqCurrentTJ(double eqCurrentTJ) {
		this.eqCurrentTJ = eqCurrentTJ;
	}

	/**
	 * Returns the eqCurrentTJ.
	 * @return double
	 */
	public double getEqCurrentTJ() {
		return eqCurrentTJ;
	}

	/**
	 * setSeparationQuality.
	 * @param separationQuality
	 */
	public void setSeparationQuality(int separationQuality) {
		this.separationQuality = separationQuality;
	}

	/**
	 * getSeparationQuality.
	 * @return int
	 */
	public int getSeparationQuality() {
		return separationQuality;
	}

}
