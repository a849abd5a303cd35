// Stand-in for the app's backend: one application read from data files (sample/backend.json and its metadata), its records kept in memory.
package com.ralvono.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

final class SampleApp
{
	/** An answer other than 200: its status and JSON body. */
	static final class Failure extends RuntimeException
	{
		final int status;
		final Object body;

		Failure(int status, Object body)
		{
			super(String.valueOf(body));
			this.status = status;
			this.body = body;
		}
	}

	private final String mName;
	private final JSONObject mConfig;
	private final Map<String, String> mMetadata = new LinkedHashMap<String, String>();
	private final Map<String, String> mTypes = new HashMap<String, String>();
	private final Map<String, List<String>> mKeys = new HashMap<String, List<String>>();
	private final Map<String, List<String>> mAttributes = new HashMap<String, List<String>>();
	private final Map<String, JSONObject> mDataSources = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> mProcedures = new HashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>> mTables = new HashMap<String, List<JSONObject>>();
	private final Map<String, String> mTokens = new HashMap<String, String>();
	private final Map<String, String> mRefreshTokens = new HashMap<String, String>();
	private final List<byte[]> mFiles = new ArrayList<byte[]>();
	private final Set<String> mSubscribers = new HashSet<String>();

	SampleApp(String name) throws IOException
	{
		mName = name;
		mConfig = new JSONObject(resource(name + "/backend.json"));
		JSONArray files = mConfig.getJSONArray("Metadata");
		for (int i = 0; i < files.length(); i++)
			mMetadata.put(files.getString(i).toLowerCase(), resource(name + "/gxmetadata/" + files.getString(i) + ".json"));

		JSONArray attributes = new JSONObject(mMetadata.get("attributes")).getJSONArray("Attributes");
		for (int i = 0; i < attributes.length(); i++)
			mTypes.put(attributes.getJSONObject(i).getString("@Name").toLowerCase(), attributes.getJSONObject(i).optString("@type"));
		JSONArray entities = new JSONObject(mMetadata.get("entities")).getJSONArray("BusinessComponents");
		for (int i = 0; i < entities.length(); i++)
		{
			JSONObject bc = entities.getJSONObject(i);
			List<String> keys = new ArrayList<String>();
			List<String> all = new ArrayList<String>();
			JSONArray items = bc.getJSONArray("Attributes");
			for (int j = 0; j < items.length(); j++)
			{
				all.add(items.getJSONObject(j).getString("@Name"));
				if (items.getJSONObject(j).optBoolean("@isKey"))
					keys.add(items.getJSONObject(j).getString("@Name"));
			}
			String bcName = bc.getString("Name").toLowerCase();
			mKeys.put(bcName, keys);
			mAttributes.put(bcName, all);
			mTables.put(bcName, new ArrayList<JSONObject>());
		}
		JSONArray procedures = new JSONObject(mMetadata.get("procedures")).getJSONArray("Procedures");
		for (int i = 0; i < procedures.length(); i++)
			mProcedures.put(procedures.getJSONObject(i).getString("Name").toLowerCase(), procedures.getJSONObject(i));
		for (String text : mMetadata.values())
			findDataSources(new JSONObject(text));

		JSONObject data = mConfig.getJSONObject("Data");
		for (String bcName : data.keySet())
		{
			JSONArray rows = data.getJSONArray(bcName);
			for (int i = 0; i < rows.length(); i++)
				insert(bcName, null, rows.getJSONObject(i));
		}
	}

	String getName()
	{
		return mName;
	}

	static JSONArray messages(String text)
	{
		return new JSONArray().put(new JSONObject().put("Message", text));
	}

	private static String resource(String path) throws IOException
	{
		InputStream in = SampleApp.class.getResourceAsStream(path);
		if (in == null)
			throw new IOException("Missing resource " + path);
		return new String(BackendServer.readAll(in), "UTF-8");
	}

	/** Every "DataSources" entry of a metadata file, at any depth. */
	private void findDataSources(Object node)
	{
		if (node instanceof JSONArray)
		{
			for (int i = 0; i < ((JSONArray)node).length(); i++)
				findDataSources(((JSONArray)node).get(i));
		}
		else if (node instanceof JSONObject)
		{
			JSONObject object = (JSONObject)node;
			JSONArray sources = object.optJSONArray("DataSources");
			for (int i = 0; sources != null && i < sources.length(); i++)
				mDataSources.put(sources.getJSONObject(i).getString("@Name").toLowerCase(), sources.getJSONObject(i));
			for (String key : object.keySet())
				findDataSources(object.get(key));
		}
	}

	JSONObject catalog()
	{
		return new JSONObject(mConfig.getJSONObject("Catalog").toString());
	}

	Object metadataFile(String name)
	{
		String text = mMetadata.get(name.toLowerCase());
		if (text == null)
			throw new Failure(404, messages("No metadata file " + name));
		return new JSONObject(text);
	}

	/** All metadata files zipped, each as name.json. */
	synchronized byte[] metadataPackage() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (Map.Entry<String, String> file : mMetadata.entrySet())
		{
			zip.putNextEntry(new ZipEntry(file.getKey() + ".json"));
			zip.write(file.getValue().getBytes("UTF-8"));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	// ---- login

	/** The form of a token request: grant_type password (username, password), device, or refresh_token. */
	synchronized JSONObject token(Map<String, String> form)
	{
		String grant = String.valueOf(form.get("grant_type"));
		String user = null;
		if (grant.equals("password"))
		{
			JSONArray users = mConfig.getJSONArray("Users");
			for (int i = 0; i < users.length(); i++)
				if (users.getJSONObject(i).getString("Name").equalsIgnoreCase(String.valueOf(form.get("username")))
						&& users.getJSONObject(i).getString("Password").equals(form.get("password")))
					user = users.getJSONObject(i).getString("Name");
			if (user == null)
				throw new Failure(401, gamError("11", "Wrong user name or password."));
		}
		else if (grant.equals("device"))
			user = "";
		else if (grant.equals("refresh_token"))
		{
			user = mRefreshTokens.remove(String.valueOf(form.get("refresh_token")));
			if (user == null)
				throw new Failure(401, gamError("103", "The session has expired."));
		}
		else
			throw new Failure(400, gamError("1", "Unknown grant type " + grant));

		String token = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		mTokens.put(token, user);
		mRefreshTokens.put(refresh, user);
		return new JSONObject().put("access_token", token).put("refresh_token", refresh)
				.put("user_guid", UUID.nameUUIDFromBytes(user.getBytes()).toString());
	}

	/** A request that carries a token must carry one this server gave. */
	synchronized void checkToken(String authorization)
	{
		if (authorization != null && authorization.startsWith("OAuth ") && !mTokens.containsKey(authorization.substring(6).trim()))
			throw new Failure(401, gamError("103", "The session has expired."));
	}

	private static JSONObject gamError(String code, String message)
	{
		return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
	}

	// ---- push

	/** Command 0 subscribes the device (pin) to the push application, 1 unsubscribes it. */
	synchronized JSONObject subscribe(String command, String pin, String app)
	{
		String subscriber = pin + "/" + app;
		if ("0".equals(command))
			mSubscribers.add(subscriber);
		else if ("1".equals(command))
			mSubscribers.remove(subscriber);
		else
			throw new Failure(400, messages("Unknown command " + command));
		return new JSONObject().put("subscribed", mSubscribers.contains(subscriber));
	}

	// ---- files

	synchronized JSONObject upload(byte[] data)
	{
		mFiles.add(data);
		return new JSONObject().put("object_id", "files/" + (mFiles.size() - 1));
	}

	synchronized byte[] file(String id)
	{
		try
		{
			return mFiles.get(Integer.parseInt(id));
		}
		catch (RuntimeException e)
		{
			throw new Failure(404, messages("No file " + id));
		}
	}

	// ---- business components

	boolean isBusinessComponent(String name)
	{
		return mKeys.containsKey(name.toLowerCase());
	}

	synchronized JSONObject read(String bc, String keys)
	{
		return new JSONObject(find(bc, keys).toString());
	}

	synchronized JSONObject defaultRecord(String bc)
	{
		JSONObject record = new JSONObject();
		for (String name : mAttributes.get(bc.toLowerCase()))
			record.put(name, isNumeric(name) ? (Object)BigDecimal.ZERO : "");
		return record;
	}

	/** Inserts the record; a single numeric key left empty or zero is numbered after the highest one. */
	synchronized JSONObject insert(String bc, String keys, JSONObject data)
	{
		List<JSONObject> table = table(bc);
		JSONObject record = defaultRecord(bc);
		copy(bc, data, record);
		checkRequired(bc, record);
		List<String> keyNames = mKeys.get(bc.toLowerCase());
		if (keys != null && keys.length() > 0)
			setKeys(bc, keys, record);
		if (keyNames.size() == 1 && isNumeric(keyNames.get(0)) && record.getBigDecimal(keyNames.get(0)).signum() == 0)
		{
			BigDecimal max = BigDecimal.ZERO;
			for (JSONObject row : table)
				max = max.max(row.getBigDecimal(keyNames.get(0)));
			record.put(keyNames.get(0), max.add(BigDecimal.ONE));
		}
		if (indexOf(bc, keyString(bc, record)) >= 0)
			throw new Failure(409, messages(bc + " " + keyString(bc, record) + " already exists."));
		table.add(record);
		return new JSONObject(record.toString());
	}

	synchronized JSONObject update(String bc, String keys, JSONObject data)
	{
		JSONObject record = find(bc, keys);
		checkRequired(bc, data);
		copy(bc, data, record);
		setKeys(bc, keys, record);
		return new JSONObject(record.toString());
	}

	/** The attributes that backend.json lists under "Required" for the business component may not be empty. */
	private void checkRequired(String bc, JSONObject record)
	{
		JSONArray required = mConfig.optJSONObject("Required") == null ? null : mConfig.getJSONObject("Required").optJSONArray(bc);
		for (int i = 0; required != null && i < required.length(); i++)
			if (record.has(required.getString(i)) && record.optString(required.getString(i)).trim().length() == 0)
				throw new Failure(400, messages(required.getString(i) + ": a value is required."));
	}

	synchronized void delete(String bc, String keys)
	{
		find(bc, keys);
		table(bc).remove(indexOf(bc, keys));
	}

	private List<JSONObject> table(String bc)
	{
		return mTables.get(bc.toLowerCase());
	}

	private JSONObject find(String bc, String keys)
	{
		int index = indexOf(bc, keys);
		if (index < 0)
			throw new Failure(404, messages(bc + " " + keys + " was not found."));
		return table(bc).get(index);
	}

	private int indexOf(String bc, String keys)
	{
		List<JSONObject> table = table(bc);
		for (int i = 0; i < table.size(); i++)
			if (keyString(bc, table.get(i)).equals(normalKeys(bc, keys)))
				return i;
		return -1;
	}

	private String keyString(String bc, JSONObject record)
	{
		StringBuilder keys = new StringBuilder();
		for (String name : mKeys.get(bc.toLowerCase()))
			keys.append(keys.length() > 0 ? "," : "").append(text(name, record.opt(name)));
		return keys.toString();
	}

	private String normalKeys(String bc, String keys)
	{
		JSONObject record = new JSONObject();
		setKeys(bc, keys, record);
		return keyString(bc, record);
	}

	private void setKeys(String bc, String keys, JSONObject record)
	{
		String[] values = String.valueOf(keys).split(",", -1);
		List<String> names = mKeys.get(bc.toLowerCase());
		for (int i = 0; i < names.size() && i < values.length; i++)
			record.put(names.get(i), value(names.get(i), values[i]));
	}

	/** The business component's attributes found in data (any letter case) go into the record. */
	private void copy(String bc, JSONObject data, JSONObject record)
	{
		for (String name : mAttributes.get(bc.toLowerCase()))
			for (String given : data.keySet())
				if (given.equalsIgnoreCase(name))
					record.put(name, value(name, data.get(given)));
	}

	private boolean isNumeric(String attribute)
	{
		return "numeric".equalsIgnoreCase(mTypes.get(attribute.toLowerCase()));
	}

	/** Numeric attributes hold numbers (empty text is zero), the others text. */
	private Object value(String attribute, Object given)
	{
		if (!isNumeric(attribute))
			return given == null || given == JSONObject.NULL ? "" : given.toString();
		String text = given == null || given == JSONObject.NULL ? "" : given.toString().trim();
		try
		{
			return text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text);
		}
		catch (NumberFormatException e)
		{
			throw new Failure(400, messages(attribute + ": '" + text + "' is not a number."));
		}
	}

	private String text(String attribute, Object value)
	{
		Object normal = value(attribute, value);
		return normal instanceof BigDecimal ? ((BigDecimal)normal).stripTrailingZeros().toPlainString() : normal.toString();
	}

	// ---- data sources

	boolean isDataSource(String name)
	{
		return mDataSources.containsKey(name.toLowerCase());
	}

	/**
	 * A collection data source answers its rows as {bc: [rows]}: Searchtext matches any of its attributes, C{attr} an
	 * attribute's value (C{attr}From/To a range), other attribute=value pairs select the related rows;
	 * gxorder picks one of its orders, gxstart/gxcount the page. Any other data source answers the one
	 * record its attribute=value pairs select.
	 */
	synchronized Object query(String name, Map<String, String> query)
	{
		JSONObject source = mDataSources.get(name.toLowerCase());
		final String bc = source.getString("@bc").replaceFirst("^.*:", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : table(bc))
			if (matches(bc, source, row, query))
				rows.add(row);

		if (!source.optBoolean("@isCollection"))
		{
			if (rows.isEmpty())
				throw new Failure(404, messages("No " + bc + " matches " + query + "."));
			return new JSONObject(rows.get(0).toString());
		}

		JSONArray orders = source.optJSONArray("Orders");
		int order = Integer.parseInt(query.containsKey("gxorder") ? query.get("gxorder") : "-1");
		if (orders != null && order >= 0 && order < orders.length())
		{
			final JSONArray by = orders.getJSONObject(order).getJSONArray("Attributes");
			Collections.sort(rows, new Comparator<JSONObject>()
			{
				public int compare(JSONObject a, JSONObject b)
				{
					for (int i = 0; i < by.length(); i++)
					{
						String attribute = by.getJSONObject(i).getString("@Id");
						int c = compareValues(attribute, a.opt(attribute), b.opt(attribute));
						if (c != 0)
							return by.getJSONObject(i).optBoolean("@Asc", true) ? c : -c;
					}
					return 0;
				}
			});
		}
		int start = Integer.parseInt(query.containsKey("gxstart") ? query.get("gxstart") : "0");
		int count = Integer.parseInt(query.containsKey("gxcount") ? query.get("gxcount") : String.valueOf(rows.size()));
		JSONArray page = new JSONArray();
		for (int i = Math.max(0, start); i < rows.size() && i < start + count; i++)
			page.put(new JSONObject(rows.get(i).toString()));
		return new JSONObject().put(bc, page);
	}

	private boolean matches(String bc, JSONObject source, JSONObject row, Map<String, String> query)
	{
		for (Map.Entry<String, String> parameter : query.entrySet())
		{
			String name = parameter.getKey();
			String wanted = parameter.getValue();
			if (wanted.length() == 0 || name.startsWith("gx"))
				continue;
			if (name.equalsIgnoreCase("Searchtext"))
			{
				if (!contains(source, row, wanted))
					return false;
				continue;
			}
			String attribute = attribute(bc, name);
			if (attribute == null && name.startsWith("C"))
			{
				String filtered = name.substring(1);
				String lower = filtered.toLowerCase();
				if ((attribute = attribute(bc, filtered)) == null && lower.endsWith("from") && (attribute = attribute(bc, filtered.substring(0, filtered.length() - 4))) != null)
				{
					if (compareValues(attribute, row.opt(attribute), wanted) < 0)
						return false;
					continue;
				}
				if (attribute == null && lower.endsWith("to") && (attribute = attribute(bc, filtered.substring(0, filtered.length() - 2))) != null)
				{
					if (compareValues(attribute, row.opt(attribute), wanted) > 0)
						return false;
					continue;
				}
			}
			if (attribute != null && compareValues(attribute, row.opt(attribute), wanted) != 0)
				return false;
		}
		return true;
	}

	private String attribute(String bc, String name)
	{
		for (String attribute : mAttributes.get(bc.toLowerCase()))
			if (attribute.equalsIgnoreCase(name))
				return attribute;
		return null;
	}

	/** Whether any attribute the data source shows holds the text (letter case ignored). */
	private boolean contains(JSONObject source, JSONObject row, String text)
	{
		JSONArray attributes = source.optJSONArray("Attributes");
		for (int i = 0; attributes != null && i < attributes.length(); i++)
		{
			String name = attributes.getJSONObject(i).getJSONObject("Attribute").getString("@val");
			if (row.has(name) && text(name, row.get(name)).toLowerCase().contains(text.toLowerCase()))
				return true;
		}
		return false;
	}

	private int compareValues(String attribute, Object a, Object b)
	{
		Object x = value(attribute, a);
		Object y = value(attribute, b);
		if (x instanceof BigDecimal)
			return ((BigDecimal)x).compareTo((BigDecimal)y);
		return x.toString().compareToIgnoreCase(y.toString());
	}

	// ---- procedures

	boolean isProcedure(String name)
	{
		return mProcedures.containsKey(name.toLowerCase());
	}

	/** Runs the procedure on its in-parameters (by name); answers its out-parameters. */
	synchronized JSONObject call(String name, JSONObject input)
	{
		JSONObject definition = mProcedures.get(name.toLowerCase());
		Map<String, Object> in = new HashMap<String, Object>();
		JSONArray parameters = definition.optJSONArray("Parameters");
		for (int i = 0; parameters != null && i < parameters.length(); i++)
		{
			String parameter = parameters.getJSONObject(i).getString("@Name");
			for (Iterator<String> it = input.keys(); it.hasNext();)
			{
				String given = it.next();
				if (given.equalsIgnoreCase(parameter))
					in.put(parameter, input.get(given));
			}
		}
		return SampleProcedures.run(definition.getString("Name"), in);
	}

	/** The procedure once for each argument list, arguments in the order of its in-parameters. */
	synchronized JSONArray callMany(String name, JSONArray calls)
	{
		JSONObject definition = mProcedures.get(name.toLowerCase());
		JSONArray parameters = definition.optJSONArray("Parameters");
		JSONArray results = new JSONArray();
		for (int c = 0; c < calls.length(); c++)
		{
			JSONObject input = new JSONObject();
			JSONArray arguments = calls.getJSONArray(c);
			int position = 0;
			for (int i = 0; parameters != null && i < parameters.length(); i++)
				if (!"out".equalsIgnoreCase(parameters.getJSONObject(i).optString("@Mode", "in")) && position < arguments.length())
					input.put(parameters.getJSONObject(i).getString("@Name"), arguments.get(position++));
			results.put(call(name, input));
		}
		return results;
	}
}
