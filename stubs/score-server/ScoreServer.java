/*
 * Stand-in for the game's own score server, which is not rebuilt: a small HTTP server on
 * 127.0.0.1 that keeps the scores submitted to it (name, score, country) in memory and answers
 * globalhighscore.asp with the best of them. The game reaches it as its HTTP proxy:
 *   java stubs/score-server/ScoreServer.java 8099
 * then start the game with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099 (see README).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer
{
	/** One submitted score. */
	record Entry(String name, int score, String country)
	{
	}

	private final List<Entry> entries = new ArrayList<>();

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
		System.out.println("Score server stand-in on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port) throws IOException
	{
		ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/backend/globalhighscore.asp", exchange -> reply(exchange, scores.top(query(exchange))));
		server.createContext("/backend/submitscore.asp", exchange -> reply(exchange, scores.submit(query(exchange))));
		server.start();
		return server;
	}

	/** The best "top" scores, highest first, as name~~score~~name~~score~~...~~~~. */
	synchronized String top(Map<String, String> query)
	{
		int top = Integer.parseInt(query.getOrDefault("top", "10"));
		StringBuilder out = new StringBuilder();
		entries.stream()
			.sorted((a, b) -> Integer.compare(b.score(), a.score()))
			.limit(top)
			.forEach(e -> out.append(e.name()).append("~~").append(e.score()).append("~~"));
		return out.append("~~").toString();
	}

	synchronized String submit(Map<String, String> query)
	{
		entries.add(new Entry(query.get("name"), Integer.parseInt(query.get("score")), query.get("country")));
		return "OK";
	}

	private static Map<String, String> query(HttpExchange exchange)
	{
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	/** Answers in ISO-8859-1: the game reads the reply one byte to a character. */
	private static void reply(HttpExchange exchange, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
