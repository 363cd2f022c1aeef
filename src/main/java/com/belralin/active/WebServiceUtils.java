package com.belralin.active;

import com.belralin.Constant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Talks to the registration server: the values are posted as an HTML form and the server's text
 * reply is returned.
 */
public class WebServiceUtils {
	/**
	 * Asks the server for a payment order (isCn: Alipay, otherwise PayPal; the url already names
	 * which) and returns its reply unchanged, or Constant.CONNECTION_FAIL.
	 */
	public static String requestWebServices(String connway, String url, Map<String, ?> values, boolean isCn) {
		return postForm(connway, url, values);
	}

	/**
	 * Posts the values (null ones as empty) to url and returns the trimmed reply text.
	 * Constant.CONNECTION_FAIL is returned when the request fails or the reply is empty.
	 */
	static String postForm(String connway, String url, Map<String, ?> values) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, ?> entry : values.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				Object value = entry.getValue();
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return Constant.CONNECTION_FAIL;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				reply.write(buffer, 0, length);
			}
			in.close();
			String result = new String(reply.toByteArray(), "UTF-8").trim();
			if (result.length() == 0) {
				return Constant.CONNECTION_FAIL;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return Constant.CONNECTION_FAIL;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
