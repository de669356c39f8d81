package com.torlevel.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlevel.share.AuthActivity;
import com.torlevel.share.assets.AssetsFactory;
import com.torlevel.share.dialog.ContentDialog;
import com.torlevel.share.panel.ShareContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What Sina and Tencent Weibo have in common: the activity that shares, the access token (kept in
 * the application's preferences), authorising through AuthActivity, the compose dialog and
 * multipart form posts.
 */
public abstract class Weibo {
	protected Activity activity;
	private int platform;

	protected Weibo(int platform) {
		this.platform = platform;
	}

	/**
	 * The authorize page with client id, redirect address and state.
	 */
	protected abstract String authorizeUrl();

	/**
	 * Not yet authorised: starts AuthActivity for result, with the platform as itemId and request
	 * code. Authorised: shows the compose dialog.
	 */
	public void share(ShareContent content) {
		if (getToken() == null) {
			Intent intent = new Intent(activity, AuthActivity.class);
			intent.putExtra("itemId", platform);
			intent.putExtra("url", authorizeUrl());
			activity.startActivityForResult(intent, platform);
			return;
		}
		new ContentDialog(activity, content).show();
	}

	protected String getToken() {
		return prefs().getString("token" + platform, null);
	}

	protected void setToken(String token) {
		prefs().edit().putString("token" + platform, token).commit();
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("com.torlevel.share", Context.MODE_PRIVATE);
	}

	protected static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Posts the fields (name, value, name, value...) and the picture, if any, as the part "pic".
	 * Returns the response; an HTTP error throws with the server's error description.
	 */
	protected static String post(String address, String[] fields, String picPath) throws IOException {
		String boundary = "----share" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (int i = 0; i < fields.length; i += 2) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		if (picPath != null) {
			File pic = new File(picPath);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"" + pic.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			copy(new FileInputStream(pic), out);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in != null) {
			copy(in, body);
		}
		String text = body.toString("UTF-8");
		if (code >= 400) {
			String message = "HTTP " + code;
			try {
				JSONObject json = new JSONObject(text);
				message = json.optString("error_description", json.optString("error", message));
			} catch (JSONException e) {}
			throw new IOException(message);
		}
		return text;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	/**
	 * Posts a status in the background; a toast on the main thread tells the result.
	 */
	protected void postStatus(final String address, final String[] fields, final String picPath) {
		final Context ctx = activity.getApplicationContext();
		final AssetsFactory assets = AssetsFactory.getInstance(ctx);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					post(address, fields, picPath);
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					return TextUtils.isEmpty(e.getMessage()) ? assets.stringAssets.load("request.fail") : e.getMessage();
				}
			}

			@Override
			protected void onPostExecute(String error) {
				String text = error == null ? assets.stringAssets.load("send.success") : assets.stringAssets.load("send.fail") + ": " + error;
				Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}
}
