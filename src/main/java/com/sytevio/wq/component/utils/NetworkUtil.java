/*
 * Checks connectivity in two ways. detect asks the system ConnectivityManager whether an active
 * network is available, and isConnServer makes a live HTTP request to the configured server
 * address and reports whether it answered with 200.
 */
package com.sytevio.wq.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytevio.wq.component.utils.request.UserService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkUtil {

	/**
	 * 检测网络状态
	 *
	 * @return 有网络为true 没有网络为false
	 */
	@SuppressWarnings("deprecation")
	public static boolean detect(Context ctx) {
		boolean result = false;

		// The lookup uses the application context; result stays false if the manager or the active
		// network is missing.
		ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}
	
	public static boolean isConnServer() 
	{
		boolean isConn = false;
		
		HttpURLConnection conn = null;
		try {
			// Opens a connection to UserService.httpServ; this is network I/O, which Android
			// refuses on the main thread.
			URL url = new URL(UserService.httpServ);
			
			conn = (HttpURLConnection) url.openConnection();
			// The connect attempt is limited to 5000 ms.
			conn.setConnectTimeout(5000);
			
			// Only a 200 response counts; other codes, a bad URL or any IOException leave the
			// result false, and an opened connection is disconnected in finally.
			if (conn.getResponseCode() == 200)
			{
				isConn = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		 
		return isConn;
	}
	
}
