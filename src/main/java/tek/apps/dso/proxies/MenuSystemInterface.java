package tek.apps.dso.proxies;

/**
 * The menus of the scope.
 */
public interface MenuSystemInterface {

	/**
	 * Brings up the application menu of the scope.
	 */
	public void activateApplicationMenu();
}
