package dorravex.studai.pengtaly;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Class that checks if an active network connection is available.
 */
public class NetworkChecker{
	/**
	 * Keeps the last computed result, which is returned when the check throws.
	 */
	boolean connected = false;
	private static NetworkChecker instance = new NetworkChecker();
	ConnectivityManager connectivityManager;
	static Context appContext;

	/**
	 * @param context - context of our application.
	 * @return instance of a NetworkChecker class
	 */
	public static NetworkChecker getInstance(Context context)
	{
		// Every call overwrites the shared static context with the caller's.
		appContext = context;
		return instance;
	}

	/**
	 * Check whether a network is available. Swallow all exceptions which may be thrown along
	 * the way.
	 * @param context - a context of the application. Mainly used by the ConnectivityManager.
	 * @return true if the network is available; in case of an exception the last known result.
	 */
	public boolean isNetworkAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();

			// Only an active network that is both available and connected counts; no active
			// network gives false.
			connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}
