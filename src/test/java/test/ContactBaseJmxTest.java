package test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Assert;

import standin.BackendStandIn;

/**
 * Sends a recorded request (a form-encoded string, or a map of fields) as written to the backend
 * stand-in, started once in this process, and fails when it is not answered.
 */
public class ContactBaseJmxTest {

	private static ContactBaseJmxTest instance;

	protected static BackendStandIn server;

	public static synchronized ContactBaseJmxTest getInstance() {
		if (instance == null) {
			instance = new ContactBaseJmxTest();
		}
		return instance;
	}

	public static synchronized BackendStandIn getServer() {
		if (server == null) {
			try {
				server = BackendStandIn.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Posts the body as written; returns the answer. */
	public String post(String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://" + getServer().address() + "/").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			Assert.assertEquals("HTTP status", 200, conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			String answer = new String(buf.toByteArray(), StandardCharsets.UTF_8);
			Assert.assertFalse("no answer", answer.isEmpty());
			return answer;
		} catch (java.io.IOException e) {
			throw new AssertionError("not answered: " + e, e);
		}
	}

	/** Posts the fields form-encoded (UTF-8). */
	public String post(Map<Object, Object> fields) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<Object, Object> entry : fields.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return post(sb.toString());
	}
}
