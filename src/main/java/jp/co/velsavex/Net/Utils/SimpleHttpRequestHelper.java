/*
 * Fetches a URL with HTTP GET on a fresh thread and blocks the caller until the whole body has
 * been read and parsed into a JSONObject, or until some step has failed.
 */
package jp.co.velsavex.Net.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class SimpleHttpRequestHelper {

	/**
	 * GETs the url and parses the body as one JSON object. Returns null on any failure: no
	 * connection, an HTTP error status, or a body that is not a JSON object.
	 */
	public static JSONObject getJSONObject(final String url) {
		// Android refuses network I/O on the main thread, where the callers run, so the request
		// runs on a thread of its own and the caller waits for it.
		FutureTask<JSONObject> task = new FutureTask<JSONObject>(new Callable<JSONObject>() {
			@Override
			public JSONObject call() throws Exception {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// For a status of 400 or more, HttpURLConnection throws here instead of returning
				// a stream, and the request ends in null.
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// Reads until read returns -1 at the end of the stream; the body is held in
					// memory.
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					// The body is always decoded as UTF-8, whatever charset the server declares; a
					// body that is not a JSON object throws here.
					return new JSONObject(body.toString("UTF-8"));
				}
				finally {
					// Runs on success and on failure, after the stream has been closed.
					connection.disconnect();
				}
			}
		});
		new Thread(task).start();
		try {
			// Any failure inside call reaches this point wrapped in an ExecutionException, as does
			// an interrupt, so every error becomes null.
			return task.get();
		}
		catch (Exception e) {
			return null;
		}
	}
}
