package tek.apps.dso.jit3.data;

import tek.api.gpib.GpibErrorException;

public class DataRepository {

	protected QualifierInputModule		qualifierInput;
	protected OtherInputModule			otherInput;
	protected SourceInputModule			sourceInput;
	protected DeskewModule				deskewInput;

	/**
	 * Constructor
	 */
	public DataRepository() {
		super();
		initialize();
	}

	/**
	 * Method to get the specific setup data model for the other input module
	 */
	public OtherInputModule getOtherInput() {
		return otherInput;
	}

	/**
	 * Method to return the qualifier model
	 */
	public QualifierInputModule getQualifierInput() {
		return qualifierInput;
	}

	/**
	 * method to intialize all modules and models to default values
	 */
	private void initialize() {

		// Modules are built in the order source, qualifier, other, deskew. A GpibErrorException
		// leaves the failing module and every later one null.
		try {

			sourceInput = new SourceInputModule();

			qualifierInput = new QualifierInputModule();

			otherInput  = new OtherInputModule();

			deskewInput = new DeskewModule();
		} catch (GpibErrorException e) {
			System.out.println(getClass().getName() + ".initialize:");
			e.printStackTrace();
		}
	}

	/**
	 * Method to get the specific setup data model for the source 
	 */
	public SourceInputModule getSourceInput() {
		return sourceInput;	
	}

	/**
	 * Method to get the specific setup data model for the deskew setup 
	 */
	public DeskewModule getDeskewInput() {
		return deskewInput;	
	}
}
