package tek.apps.dso.jit3.swing.util;

import tek.util.swing.SwingWorker;

/**
 * StatusPanel uses this worker to set the status label text from threads other than the event
 * dispatch thread.
 */
public class StatusPanelWorker extends SwingWorker
{
	private StatusPanel statusPanel = null;
	private String statusText = "";
	
	private StatusPanelWorker()
	{
		super();
	}
	
	public StatusPanelWorker(StatusPanel panel, String text)
	{
		super();
		setStatusPanel(panel);
		setStatusText(text);
	}
				
	/**
	 * <p>
	 * Work run on the worker thread before the status text is set.
	 * </p>
	 * 
	 * @return Object - returns the StatusPanel this worker updates
	 */
	public Object construct()
	{
		// Does no work beyond returning the panel; the only task is the text update in finished().
		return getStatusPanel();
	}
	
	/**
	 * <p>
	 * When the thread running the 'construct' method ends/finishes, finished() will be called, completing its job of setting the
	 * contents of statusLabel3
	 * </p>
	 */
	public void finished()
	{
		try
		{
			// The panel is null only via the private no-arg constructor. The resulting exception
			// is caught and printed here.
			getStatusPanel().getStatusLabel3().setText(getStatusText());
		}
		catch(Exception exception)
		{
			System.out.println(getClass().getName() + ".StatusPanelWorker:");
			handleException(exception);
		}
		
	}
	
	private StatusPanel getStatusPanel()
	{
		return statusPanel;
	}
	
	private String getStatusText()
	{
		return statusText;
	}

	/**
	 * <p>
	 * Error routine for dealing with run time exceptions, outputs exception back to system.out
	 * </p>
	 */
	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.out);
	}
		
	private void setStatusPanel(StatusPanel statusPanel)
	{
		this.statusPanel = statusPanel;
	}

	private void setStatusText(String statusText)
	{
		this.statusText = statusText;
	}
}
