/*
 * Carries one game message as public fields and converts it to and from UTF-8 JSON bytes. persist
 * writes type, onDarba, the three card strings, isFirstMoveForServer, dcards, filename, code and
 * chatmessage, and unpersist reads those same keys into a new instance, so pKey, origin, sender,
 * time, done, finished and params never travel. Instances order by time, which the no-arg
 * constructor stamps from the local clock.
 */
package ma.solverel.modules.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RondaJSON implements Comparable<RondaJSON> {

	public String pKey;
	public String origin;
	public String sender;
	public long time;

	public int type;

	public int onDarba = 0;
	public boolean isFirstMoveForServer = false;

	public String servercards;
	public String clientcards;
	public String restcards;

	public boolean done = false;
	public boolean finished = false;

	public List<String> dcards = new ArrayList<>();
	public String filename;

	public int code;
	public String chatmessage;
	public String params;

	/**
	 * Null input or a failed decode yields an empty message rather than null, so callers get an
	 * instance on every path.
	 */
	public static RondaJSON unpersist(byte[] data) {
		if (data == null)
			return new RondaJSON();
		String json = null;
		try {
			json = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return new RondaJSON();
		}

		return RondaJSON.unpersist(json);
	}

	/**
	 * Each key is copied only when present, so absent keys keep the defaults (0, false, null,
	 * empty dcards). A JSONException stops parsing at the failing key but still returns the fields
	 * read so far, and time is the moment of decoding, not of sending.
	 */
	public static RondaJSON unpersist(String json) {
		RondaJSON message = new RondaJSON();
		try {
			JSONObject jsonobject = new JSONObject(json);
			if (jsonobject.has("type"))
				message.type = jsonobject.getInt("type");
			if (jsonobject.has("onDarba"))
				message.onDarba = jsonobject.getInt("onDarba");
			if (jsonobject.has("servercards"))
				message.servercards = jsonobject.getString("servercards");
			if (jsonobject.has("clientcards"))
				message.clientcards = jsonobject.getString("clientcards");
			if (jsonobject.has("restcards"))
				message.restcards = jsonobject.getString("restcards");
			if (jsonobject.has("isFirstMoveForServer"))
				message.isFirstMoveForServer = jsonobject.getBoolean("isFirstMoveForServer");
			// A present array replaces the default list; for example ["a","b"] gives a two-element
			// list.
			if (jsonobject.has("dcards")) {
				message.dcards = new ArrayList<>();
				JSONArray jsonarray = jsonobject.getJSONArray("dcards");
				for (int i = 0; i < jsonarray.length(); i++)
					message.dcards.add((String) jsonarray.get(i));
			}

			if (jsonobject.has("filename"))
				message.filename = jsonobject.getString("filename");
			if (jsonobject.has("code"))
				message.code = jsonobject.getInt("code");
			if (jsonobject.has("chatmessage"))
				message.chatmessage = jsonobject.getString("chatmessage");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;

	}

	public void print() {

	}

	public RondaJSON() {
		Date date = new Date();
		this.time = date.getTime();
	}

	/**
	 * Does not stamp time, so such a message keeps time 0 and sorts before any clock-stamped one.
	 */
	public RondaJSON(boolean finished) {
		this.finished = finished;
	}

	/**
	 * org.json's put with a null value removes the key, so null string fields are left out and
	 * come back null after unpersist.
	 */
	public byte[] persist() {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("type", this.type);
			jsonobj.put("onDarba", this.onDarba);
			jsonobj.put("servercards", this.servercards);
			jsonobj.put("clientcards", this.clientcards);
			jsonobj.put("restcards", this.restcards);
			jsonobj.put("isFirstMoveForServer", this.isFirstMoveForServer);

			// An empty list is omitted, and unpersist then keeps its own empty default, so both
			// cases decode alike.
			if (this.dcards != null && !this.dcards.isEmpty())
				jsonobj.put("dcards", new JSONArray(this.dcards));

			jsonobj.put("filename", this.filename);

			jsonobj.put("code", this.code);
			jsonobj.put("chatmessage", this.chatmessage);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonString = jsonobj.toString();
		return jsonString.getBytes(Charset.forName("UTF-8"));
	}

	@Override
	public int compareTo(RondaJSON another) {
		// Long.compare gives the sign without the overflow that subtracting and casting to int
		// could cause; equal times compare as 0.
		return Long.compare(this.time, another.time);
	}

}
