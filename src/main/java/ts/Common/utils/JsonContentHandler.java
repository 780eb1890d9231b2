package ts.Common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the handlers for JSON responses: parse reads the whole body as one JSON object and hands
 * it to handleJson.
 */
public abstract class JsonContentHandler {

	/**
	 * Throws when the body is not a JSON object or handleJson refuses it, so the caller can report
	 * the fetch as failed.
	 */
	public void parse(InputStream stream) throws IOException, JSONException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = stream.read(buffer)) != -1) {
			body.write(buffer, 0, read);
		}
		if (!handleJson(new JSONObject(body.toString("UTF-8")))) {
			throw new JSONException("The response was not understood.");
		}
	}

	protected abstract boolean handleJson(JSONObject json);
}
