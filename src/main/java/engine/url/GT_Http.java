/*
 * Sends a query as an HTTP GET and returns the trimmed UTF-8 reply body. Only the file part of
 * CData.SUBMIT_URL (its path and any query) is kept. Scheme, host and port come from the rank.url
 * system property or the built-in default, and the query is appended directly after that file
 * part.
 */
package engine.url;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import engine.data.CData;

/**
 * Sends a query to the rank server. The system property "rank.url" (scheme, host and port, default
 * http://127.0.0.1:8080) takes the place of CData.SUBMIT_URL's host, so submits go to the rank
 * server stand-in on this machine.
 */
public class GT_Http
{
	public static final String RANK_URL_KEY = "rank.url";

	/** The reply's text, trimmed; null for an empty reply or on failure. */
	public static String sendToServer(String query)
	{
		HttpURLConnection conn = null;
		try
		{
			String path = new URL(CData.SUBMIT_URL).getFile();
			// The query is joined with no separator, so the caller must supply any leading ? or &
			// itself.
			conn = (HttpURLConnection) new URL(System.getProperty(RANK_URL_KEY, "http://127.0.0.1:8080") + path + query).openConnection();
			InputStream in = conn.getInputStream();
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			in.close();
			return reply.length() > 0 ? reply : null;
		}
		catch (Exception e)
		{
			// Every failure returns null, the same as an empty reply. That includes a malformed
			// URL, a connection error, or an error status that makes getInputStream throw.
			return null;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
