package tek.util;

public class PauseState extends SequencerState
{
	/**
	 * Constructor
	 */
	public PauseState(Sequencer p)
	{
		setParent(p);
	}

	/**
	 * Continue a halted sequence
	 */
	public void continueSequencing()
	{
		// If we are the active state
		if(isActiveState())
		{
			// Only the active state may switch the parent back to "Sequencing"; otherwise the call
			// does nothing.
			getParent().activateState("Sequencing");
		}
	}
    
}
