package tek.apps.dso.proxies;

/**
 * Watchdog defines an object capable of being used by a dispatcher to manage general execution of scheduled tasks.
 * <P>Watchdogs are executed in the order they appear in the Dispatcher's Watchdog collection. 
 * 
 *
 */
public class Watchdog {
	private String trait = null;
	private ScopeTraitMonitor owner = null;
	
	/**
	 * Constructor for Watchdog.
	 *
	 * @param trait
	 * @param monitor
	 */
	public Watchdog(String trait, ScopeTraitMonitor monitor) {
		super();
		// Trait and owner are fixed here; no public mutator changes them afterwards.
		this.setTrait(trait);
		this.setOwner(monitor);
	}
	
	/**
	 * Execute the Watchdog
	 */
	public void execute() {
		// Delegates to the owner with this watchdog's own trait, so a watchdog built with a null
		// monitor throws here, not at construction.
		this.getOwner().updateScopeTrait(this.getTrait());
	}
	
	/**
	 * Accessor for Owner.
	 *
	 * @return Owner as a ScopeTraitMonitor
	 */
	protected ScopeTraitMonitor getOwner() {
		return owner;
	}
	
	/**
	 * Accessor for Trait.
	 *
	 * @return Trait as a String
	 */
	protected String getTrait() {
		return trait;
	}
	
	/**
	 * Mutator for Owner.
	 *
	 * @param owner The Owner to set.
	 */
	protected void setOwner(ScopeTraitMonitor owner) {
		this.owner = owner;
	}
	
	/**
	 * Mutator for Trait.
	 *
	 * @param trait The Trait to set.
	 */
	protected void setTrait(String trait) {
		this.trait = trait;
	}
}
