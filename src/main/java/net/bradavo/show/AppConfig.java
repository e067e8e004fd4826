package net.bradavo.show;

public class AppConfig {
	/**
	 * With Logger enabled, 0 shows a loaded list's server and time in a dialog; other values in a
	 * toast.
	 */
	public static int errorDisplayMode = 0;

	/**
	 * Where the list of apps is fetched from.
	 */
	public static String listUrl = "http://offers.example/list";
}
