// Stand-in for the rank server behind CData.SUBMIT_URL (score_up.php): a small HTTP server on
// 127.0.0.1 that keeps the scores sent to it in memory. Start: java -cp target/classes rankserver.RankServer [port]
package rankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankServer
{
	public static class Score
	{
		public final String mid, name;
		public final int score;

		Score(String mid, int score, String name)
		{
			this.mid = mid;
			this.score = score;
			this.name = name;
		}
	}

	public final List<Score> scores = Collections.synchronizedList(new ArrayList<Score>());
	final HttpServer server;

	public RankServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	void handle(HttpExchange ex) throws IOException
	{
		String reply = ex.getRequestURI().getPath().endsWith("/score_up.php")
				? submit(params(ex.getRequestURI().getRawQuery())) : null;
		byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	/** "1" when stored; "-1" when the key, a whole score of 0 or more, or a name is missing. */
	String submit(Map<String, String> q)
	{
		String name = q.get("name");
		int score;
		try
		{
			score = Integer.parseInt(q.get("score"));
		}
		catch (NumberFormatException e)
		{
			return "-1";
		}
		if (q.get("mid") == null || score < 0 || name == null || name.isEmpty())
			return "-1";
		scores.add(new Score(q.get("mid"), score, name));
		return "1";
	}

	static Map<String, String> params(String query)
	{
		Map<String, String> q = new HashMap<String, String>();
		if (query != null)
			for (String pair : query.split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	public static void main(String[] args) throws IOException
	{
		RankServer rs = new RankServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("rank server stand-in on http://127.0.0.1:" + rs.getPort());
	}
}
