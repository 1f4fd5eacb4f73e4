/*
 * Builds a multipart/form-data POST body in memory and hands it to Volley. Both constructors end
 * in the list form. getBodyContentType announces the same boundary that getBody writes between
 * parts: text params first, then each file, then the closing marker. The reply is decoded to a
 * String and passed to the listener on delivery.
 */
package com.dalrevex.hardware.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data POST: every file is a part named filePartName, every param a text part.
 * A null file or list sends no file. The answer is read as a String in its charset (UTF-8 when
 * the headers name none).
 */
public class MultipartRequest extends Request<String> {

	/**
	 * The boundary is fixed when the class loads, so every request in one run of the app shares
	 * it. It must not occur inside any value or file content, or the server would split the part
	 * there.
	 */
	private static final String BOUNDARY = "----MultipartBoundary" + System.currentTimeMillis();
	private Response.Listener<String> listener;
	private String filePartName;
	private List<File> files;
	private Map<String, String> params;

	public MultipartRequest(String url, Response.ErrorListener errorListener,
			Response.Listener<String> listener, String filePartName, File file,
			Map<String, String> params) {
		// A single file becomes a one-element list, and null stays null, so getBody writes no file
		// part.
		this(url, errorListener, listener, filePartName,
				file == null ? null : Collections.singletonList(file), params);
	}

	public MultipartRequest(String url, Response.ErrorListener errorListener,
			Response.Listener<String> listener, String filePartName, List<File> files,
			Map<String, String> params) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.filePartName = filePartName;
		this.files = files;
		this.params = params;
		// sent once (a POST is not repeated), with time for a slow answer
		setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Each text part is the boundary line, a disposition naming the key, a blank
					// line and then the value. For example, key uid with value 7 gives the
					// boundary, then Content-Disposition: form-data; name="uid", then an empty
					// line, then 7.
					write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n");
				}
			}
			if (files != null) {
				byte[] buf = new byte[8192];
				for (File f : files) {
					write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
							+ filePartName + "\"; filename=\"" + f.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					InputStream in = new FileInputStream(f);
					// The file is copied in 8 KB chunks until read signals the end.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					// CRLF ends the file data, so the next boundary starts on its own line.
					write(out, "\r\n");
				}
			}
			// The closing delimiter is the boundary followed by --. It is written even with no
			// params and no files, and the body is then that line alone.
			write(out, "--" + BOUNDARY + "--\r\n");
		} catch (IOException e) {
			// An unreadable file fails the request: Volley hands this to the error listener.
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		// Keys, values, file names and boundaries are all encoded as UTF-8.
		out.write(s.getBytes("UTF-8"));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
