package tek.util;

public class ReadyState extends SequencerState
{
	boolean fieldStateValidity;

	/**
	 * Constructor
	 */
	public ReadyState(Sequencer p)
	{
		super();
		
		// Starts valid, so sequencing can begin before any validation.
		fieldStateValidity = true;
		
		setParent(p);
	}

	/**
	 * Utility routine for invoking method validateState.
	 * In derived contexts we may want to have some extra validity checks.
	 */
	protected void determineSetupValidity()
	{
        validateState();
	}

	/**
	 * Set the current state to invalid.
	 */
	protected void invalidateState()
	{
		fieldStateValidity = false;
	}

	/**
	 * Handle the case of an invalid sequence setup.
	 * This method is called when the user attempts to initiate sequencing when the state of the sequence is invalid.
	 * 
	 */
	protected void invalidSequenceSetup()
	{
	}

	/**
	 * Are we currently in a valid state? (Are we capable of initiating
	 * a sequence?)
	 *
	 * @return Current state validity.
	 */
	public boolean isValidSetup()
	{
		return fieldStateValidity;
	}

	/**
	 * Initiate the sequencing.
	 *
	 * Check for validity of the current state and handle an invalid setup.
	 * If the current state is valid, switch to the sequencing state.
	 */
	public void startSequencing()
	{
		if(isActiveState())
		{
			determineSetupValidity();

			// An invalid setup goes to the invalidSequenceSetup hook, which does nothing here.
			if(true == isValidSetup())
			{
				getParent().activateState("Sequencing");
			}
			else
			{
				// Handle why the sequencer can't be started.
				invalidSequenceSetup();
			}
		}
	}

	/**
	 * Validate the current state. Interrogate the modules and other objects and discover whether
	 * we are in a state where it is valid to initiate a sequence. Set the field variable appropriately.
	 */
	protected void validateState()
	{
		// Every start attempt calls this, so an earlier invalidateState is overwritten with true
		// unless a subclass overrides this method.
		fieldStateValidity = true;
	}
}
