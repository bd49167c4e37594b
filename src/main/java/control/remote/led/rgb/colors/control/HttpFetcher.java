/*
 * Performs a blocking HTTP GET and returns the response body as text. fetch() opens the connection
 * and hands its buffered input stream to readStream(), which collects the lines and closes the
 * stream. Any failure along the way is logged under the "HttpFetcher" tag and turned into a null
 * result.
 */
package control.remote.led.rgb.colors.control;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpFetcher {
 
	private static final String TAG = "HttpFetcher";
	
	/**
	 * Reads the stream line by line and adds a '\n' after each line, so a body of "a\r\nb" comes
	 * back as "a\nb\n" and an empty body as "". An IOException part way through keeps the lines
	 * read so far, and the finally block closes the stream in either case.
	 */
	private String readStream(InputStream in)
	{
		// Open stream using BufferedReader
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder builder = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return builder.toString();
	}
	
	/** 
	 * HTTP fetcher
	 * @param url The URL to fetch
	 * @return A string object containing the HTTP payload or null if the fetch failed
	 */
	public String fetch(String url)
	{
		// Do an HTTP request
		HttpURLConnection urlConnection = null;
		try {
			// Do a HTTP GET request
			URL targetUrl = new URL(url);
			urlConnection = (HttpURLConnection) targetUrl.openConnection();
			urlConnection.setUseCaches(false); 
			urlConnection.setRequestMethod("GET");
			// getInputStream() sends the request and throws an IOException for a status of 400 or
			// higher, so such responses give null rather than an error body.
			InputStream stream = new BufferedInputStream(urlConnection.getInputStream());
			return readStream(stream);
		} catch (MalformedURLException exception) {
			Log.e(TAG, "MalformedURLException: " + exception.getMessage());
			return null;
		} catch (ProtocolException exception) {
			Log.e(TAG, "ProtocolException: " + exception.getMessage());
			return null;
		} catch (IOException exception) {
			Log.e(TAG, "IOException: " + exception.getMessage());
			return null;
		} catch (Exception exception) {
			Log.e(TAG, "Exception: " + exception.getMessage());
			return null;
		}
	}
}
