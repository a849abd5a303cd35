// Stand-in for the app's backend: an HTTP server on localhost serving the catalog, the sample application's metadata, its data, procedures and login.
package com.ralvono.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * URLs (the app's root URI is http://localhost:port/sample):
 * GET /catalog.json; GET /sample/gxmetadata/{name}.json and the package main.blackberry.gxsd;
 * GET /sample/rest/{DataSource}?query; GET|PUT|POST|DELETE /sample/rest/{BC}/{keys}; GET /sample/rest/{BC}/_default;
 * POST /sample/rest/{Procedure}[?gxmulticall=1]; POST /sample/rest/gxobject; GET /sample/files/{n};
 * POST /sample/oauth/access_token; GET /pushsample?cmd=0|1&pin=&app= (the sample push content provider).
 */
public final class BackendServer
{
	private final HttpServer mServer;
	private final SampleApp mApp;

	private BackendServer(HttpServer server, SampleApp app)
	{
		mServer = server;
		mApp = app;
	}

	/** Listens on localhost at the port (0: any free port). */
	public static BackendServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final BackendServer backend = new BackendServer(server, new SampleApp("sample"));
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				backend.handle(exchange);
			}
		});
		server.start();
		return backend;
	}

	public int getPort()
	{
		return mServer.getAddress().getPort();
	}

	public String getCatalogUrl()
	{
		return "http://localhost:" + getPort() + "/catalog.json";
	}

	public void stop()
	{
		mServer.stop(0);
	}

	/** The port is the first argument or the property backend.port (0 when neither: any free port). */
	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "0"));
		BackendServer server = start(port);
		System.out.println("[backend] catalog at " + server.getCatalogUrl());
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getRawPath();
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		System.out.println("[backend] " + method + " " + exchange.getRequestURI());
		Reply reply;
		try
		{
			reply = route(exchange, method, path, query, body);
		}
		catch (SampleApp.Failure e)
		{
			reply = Reply.json(e.status, e.body);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			reply = Reply.json(500, SampleApp.messages(String.valueOf(e.getMessage())));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.data);
		out.close();
	}

	private Reply route(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body) throws IOException
	{
		if (path.equals("/catalog.json"))
		{
			JSONObject catalog = mApp.catalog();
			catalog.put("BaseUrl", "http://localhost:" + getPort() + "/");
			return Reply.json(200, catalog);
		}
		if (path.equals("/pushsample"))
			return Reply.json(200, mApp.subscribe(query.get("cmd"), query.get("pin"), query.get("app")));
		String root = "/" + mApp.getName() + "/";
		if (!path.startsWith(root))
			return Reply.json(404, SampleApp.messages("Not found: " + path));
		String[] parts = path.substring(root.length()).split("/");
		for (int i = 0; i < parts.length; i++)
			parts[i] = URLDecoder.decode(parts[i], "UTF-8");

		if (parts[0].equals("gxmetadata") && parts.length == 2)
		{
			if (parts[1].endsWith(".gxsd"))
				return new Reply(200, "application/octet-stream", mApp.metadataPackage());
			return Reply.json(200, mApp.metadataFile(parts[1].replaceFirst("\\.json$", "")));
		}
		if (parts[0].equals("oauth") && parts.length == 2 && parts[1].equals("access_token") && method.equals("POST"))
			return Reply.json(200, mApp.token(parseForm(new String(body, "UTF-8"))));
		if (parts[0].equals("files") && parts.length == 2)
			return new Reply(200, "application/octet-stream", mApp.file(parts[1]));
		if (!parts[0].equals("rest") || parts.length < 2)
			return Reply.json(404, SampleApp.messages("Not found: " + path));

		mApp.checkToken(exchange.getRequestHeaders().getFirst("Authorization"));
		String object = parts[1];
		String keys = parts.length > 2 ? parts[2] : null;
		if (object.equals("gxobject") && method.equals("POST"))
			return Reply.json(200, mApp.upload(body));
		if (mApp.isProcedure(object) && method.equals("POST"))
		{
			String text = new String(body, "UTF-8").trim();
			if ("1".equals(query.get("gxmulticall")))
				return Reply.json(200, mApp.callMany(object, new JSONArray(text)));
			return Reply.json(200, mApp.call(object, text.length() == 0 ? new JSONObject() : new JSONObject(text)));
		}
		if (mApp.isBusinessComponent(object))
		{
			if (method.equals("GET"))
				return Reply.json(200, "_default".equals(keys) ? mApp.defaultRecord(object) : mApp.read(object, keys));
			if (method.equals("PUT"))
				return Reply.json(200, mApp.update(object, keys, new JSONObject(new String(body, "UTF-8"))));
			if (method.equals("POST"))
				return Reply.json(200, mApp.insert(object, keys, new JSONObject(new String(body, "UTF-8"))));
			if (method.equals("DELETE"))
			{
				mApp.delete(object, keys);
				return new Reply(200, "application/json", new byte[0]);
			}
		}
		if (mApp.isDataSource(object) && method.equals("GET"))
			return Reply.json(200, mApp.query(object, query));
		return Reply.json(404, SampleApp.messages("Unknown object: " + object));
	}

	/** name=value pairs joined by '&', decoded; names keep their case. */
	static Map<String, String> parseForm(String text) throws IOException
	{
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (text == null || text.length() == 0)
			return form;
		for (String pair : text.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static final class Reply
	{
		final int status;
		final String type;
		final byte[] data;

		Reply(int status, String type, byte[] data)
		{
			this.status = status;
			this.type = type;
			this.data = data;
		}

		static Reply json(int status, Object value) throws IOException
		{
			String text = value instanceof JSONArray ? ((JSONArray)value).toString(1) : value instanceof JSONObject ? ((JSONObject)value).toString(1) : String.valueOf(value);
			return new Reply(status, "application/json; charset=utf-8", text.getBytes("UTF-8"));
		}
	}
}
