/*
 * Collects game analytics events as signed JSON, keeps them in an in-memory queue and posts them
 * to a stats server on a repeating timer. init stores the app's identity, builds the timer
 * runnable and sends a boot event; sendEvent builds and signs each event and queues it. On each
 * tick the runner posts the queue as a single event or as a requestList batch when mobile or Wi-Fi
 * is active, then clears it, and dealPost puts the items back if the request fails. onPause writes
 * the queue to a cache file, one JSON object per line, and onResume reads it back. Nothing is
 * queued or sent until init has succeeded, because sendEvent and onResume check enabled.
 */
package com.drateno.lootydungeon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.drateno.sdk.kit.MD5EncodeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1CustomAnalytics
{
	static Activity activity;
	static ConnectivityManager cm;

	static boolean enabled = false;
	static boolean logEnabled = false;

	static String gameKey = "";
	static String version = "";
	static String channel = "";
	static String uniqueId = "";

	static String server = "http://stats.example/index.php";
	/**
	 * Milliseconds between runner ticks, so 30000 is one post attempt every 30 seconds.
	 */
	static int delay = 30000;
	/**
	 * Holds just a file name until init prefixes it with the cache directory.
	 */
	static String dataPath = "ya.dat";
	/**
	 * Holds the event envelopes still to be sent, each of the form {"data":..., "sign":...}, and
	 * is read and changed under the class lock.
	 */
	static ArrayList<JSONObject> postQueue = new ArrayList<JSONObject>();

	static Handler handler = new Handler();
	static Runnable runner = null;
	
	enum PostMethod
	{
		Event,
		EventBatch
	}
	
	static public boolean init(Activity activity, String uniqueId, String channel)
	{
		boolean result = false;

		Yodo1CustomAnalytics.uniqueId = uniqueId;
		Yodo1CustomAnalytics.activity = activity;

		if (null == Yodo1CustomAnalytics.activity) {
			log("init error");
		}
		else {
			enabled = true;
			gameKey = activity.getPackageName();
			Yodo1CustomAnalytics.channel = channel;

			try {
				PackageManager manager = activity.getPackageManager();
				PackageInfo info = manager.getPackageInfo(gameKey, 0);
				// For example, versionName "1.2" and versionCode 5 give "1.2.5"; if the lookup
				// throws, version stays "".
				version = info.versionName + "." + info.versionCode;
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			dataPath = activity.getCacheDir() + "/" + dataPath;

			cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

			runner = new Runnable()
			{
				public void run()
				{
					if (enabled) {
						boolean networkAvailable = false;
						if (cm != null) {
							NetworkInfo ni = cm.getActiveNetworkInfo();
							if (ni != null) {
								// Only mobile and Wi-Fi count as connected, so with any other
								// network type the queue waits for a later tick.
								switch (ni.getType()) {
									case ConnectivityManager.TYPE_MOBILE:
									{
										networkAvailable = true;
										break;
									}
									case ConnectivityManager.TYPE_WIFI:
									{
										networkAvailable = true;
										break;
									}
								}
							}
						}

						if (networkAvailable) {
							// The queue is locked while a post is started and cleared, so a failed
							// post re-adds its items only after the clear.
							synchronized (Yodo1CustomAnalytics.class) {
								// One item is posted as a plain Event, while two or more are
								// wrapped as {"requestList":[...]} and tagged EventBatch, so a
								// failed batch can be split back into its items.
								if (postQueue.size() == 1) {
									postData(server, postQueue.get(0).toString(), PostMethod.Event);
								}
								else if (postQueue.size() > 1) {
									try {
										JSONObject jsonContent = new JSONObject();

										JSONArray jsonList = new JSONArray();
										for (JSONObject item : postQueue) {
											jsonList.put(item);
										}

										jsonContent.put("requestList", jsonList);

										postData(server, jsonContent.toString(), PostMethod.EventBatch);
									}
									catch (Exception e) {
										e.printStackTrace();
									}
								}
								// From here until the response arrives, the events exist only in
								// the request in flight; on failure dealPost adds them back.
								postQueue.clear();
							}

							// The saved file was already loaded into the queue by onResume and has
							// just been sent, so it is removed to stop it being loaded again.
							try {
								File file = new File(dataPath);
								if (file.exists() && file.isFile()) {
									file.delete();
								}
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}

						// The runner reschedules itself on every enabled tick, even without a
						// network, and stops only when enabled is false or onPause removes it.
						handler.postDelayed(runner, delay);
					}
				}
			};

			log("init : " + gameKey + ", " + version + ", " + channel + "," + uniqueId);

			// Loads any events saved by the last onPause and starts the timer before the boot
			// event is queued.
			onResume();
			sendEvent("EventGameBoot");

			result = true;
		}

		return result;
	}

	static public void onResume()
	{
		if (enabled) {
			loadData();

			if (runner != null) {
				handler.postDelayed(runner, delay);
			}
		}
	}

	static public void onPause()
	{
		if (runner != null) {
			handler.removeCallbacks(runner);
		}

		if (enabled) {
			saveData();
		}
	}

	static public void setLogEnabled(boolean value)
	{
		logEnabled = value;
	}

	static public void log(String info)
	{
		if (logEnabled) {
			Log.i("Yodo1CustomAnalytics", info);
		}
	}

	public void setEnabled(boolean value)
	{
		// Removing the callback first keeps the runner from being scheduled twice; without an
		// activity the module stays disabled whatever value is passed.
		handler.removeCallbacks(runner);

		enabled = value;

		if (activity == null) {
			enabled = false;
		}

		if (enabled) {
			handler.postDelayed(runner, delay);
		}
	}

	static public void sendEvent(String event)
	{
		sendEvent(event, 1);
	}

	/**
	 * step is sent as the event's "value" field; the one-argument overload sends 1.
	 */
	static public void sendEvent(String event, int step)
	{
		if (enabled) {
			log("sendEvent : " + event + ", " + step);
			JSONObject jsonContent = new JSONObject();
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("uniqueId", uniqueId);
				jsonData.put("eventKey", event);
				jsonData.put("value", step);
				// The timestamp is in whole seconds, not milliseconds.
				jsonData.put("timestamp", System.currentTimeMillis() / 1000);
				jsonData.put("gameKey", gameKey);
				jsonData.put("version", version);
				jsonData.put("channel", channel);

				jsonContent.put("data", jsonData);

				// Only the data object is signed, not the envelope around it.
				jsonContent.put("sign", getSign(jsonData));

				addPostQueue(jsonContent.toString(), PostMethod.Event);
			}
			catch (Exception e) {
				log("sendEvent exception : " + e.getMessage());
			}
		}
	}

	/**
	 * Builds the signature by appending key and value, for each key in the order keys() returns
	 * them, to a fixed prefix and taking the MD5. For example, {"eventKey":"A","value":1} hashes
	 * the prefix followed by "eventKeyA" and then "value1". Returns "" if anything throws.
	 */
	static String getSign(JSONObject jsonObject)
	{
		String result = "";
		try {
			String signString = "SIGN_SALT_PLACEHOLDER_";

			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = it.next();

				signString += key + jsonObject.get(key).toString();
			}

			result = MD5EncodeUtil.MD5Encode(signString);
		}
		catch (Exception e) {
			log("getSign exception : " + e.getMessage());
		}

		return result;
	}

	/**
	 * A null or unparsable response, or one missing errCode, errMsg, data or timestamp, throws and
	 * re-queues the posted items. A well-formed response with a nonzero errCode is only logged, so
	 * those items are not sent again.
	 */
	static void dealPost(String result, String postString, PostMethod method)
	{
		log("dealPost : " + result + ", " + postString);
		try {
			JSONObject jsonResult = new JSONObject(result);
			int errorCode = jsonResult.getInt("errCode");
			jsonResult.getString("errMsg");
			jsonResult.getString("data");
			jsonResult.getLong("timestamp");

			if (errorCode != 0) {
				log("dealPost : post error, discard all");
			}
		}
		catch (Exception e) {
			log("dealPost exception : " + e.getMessage());
			addPostQueue(postString, method);
		}
	}

	/**
	 * An Event string is queued as one object, and an EventBatch has its requestList unpacked into
	 * separate items. A string that fails to parse is printed and not queued.
	 */
	static synchronized void addPostQueue(String postString, PostMethod method)
	{
		try {
			JSONObject jsonObject = new JSONObject(postString);

			switch (method) {
				case Event: {
					postQueue.add(jsonObject);

					break;
				}
				case EventBatch: {
					JSONArray list = jsonObject.getJSONArray("requestList");
					for (int i = 0; i < list.length(); i++) {
						postQueue.add(list.getJSONObject(i));
					}

					break;
				}
				default: {
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dealPost and addPostQueue run on the background thread and touch postQueue, while the runner
	 * reads and clears it on the handler thread; both hold the class lock while they do.
	 */
	static void postData(final String urlString, final String dataString, final PostMethod method)
	{
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>()
		{
			@Override
			protected Integer doInBackground(Void... params)
			{
				// Stays as the return value whenever the request throws before a response code is
				// read.
				int responseCode = HttpURLConnection.HTTP_BAD_GATEWAY;

				HttpURLConnection connection = null;
				try {
					String result = "";

					URL url = new URL(urlString);
					connection = (HttpURLConnection)url.openConnection();
					connection.setConnectTimeout(3000);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// The byte count uses the platform default charset, the same encoding write
					// uses below.
					connection.setRequestProperty("Content-Length", String.valueOf(dataString.getBytes().length));
					connection.setRequestProperty("Charset", "utf-8");

					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(dataString.getBytes());

					responseCode = connection.getResponseCode();

					log("postData responseCode : " + responseCode);

					// Every status other than 200 is handled as a failure, so the posted items go
					// back into the queue.
					switch (responseCode) {
						case HttpURLConnection.HTTP_OK: {
							InputStream inputStream = connection.getInputStream();
							byte[] buffer = new byte[2048];
							while (true) {
								int len = inputStream.read(buffer, 0, 2048);
								if (len < 0) {
									break;
								}
								// Each chunk is decoded on its own with the default charset.
								result += new String(buffer, 0, len);
							}
							dealPost(result, dataString, method);
							break;
						}
						default: {
							dealPost(null, dataString, method);
							break;
						}
					}
				}
				catch (Exception e) {
					log("postData exception : " + e.getMessage());
					dealPost(null, dataString, method);
					responseCode = HttpURLConnection.HTTP_BAD_GATEWAY;
				}
				finally {
					if (connection != null) {
						connection.disconnect();
					}
				}

				return responseCode;
			}
		};
		task.execute();
	}

	/**
	 * Clears the queue first, so afterwards it holds only the entries read from the saved file.
	 */
	static synchronized void loadData()
	{
		postQueue.clear();
		try {
			File file = new File(dataPath);
			if (file.exists() && file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				// available() is taken as the whole file size, and the buffer is filled with a
				// single read.
				int length = fis.available();
				byte[] buffer = new byte[length];
				try {
					fis.read(buffer);
				}
				finally {
					fis.close();
				}
				// The file is deleted once it has been read, so a line that fails to parse is not
				// read again.
				file.delete();
				// The file holds one JSON object per line, and empty lines, such as the one after
				// the final newline, are skipped.
				String[] list = (new String(buffer)).split("\n");
				for (String item : list) {
					if (!item.isEmpty()) {
						postQueue.add(new JSONObject(item));
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the file with the whole queue, one object per line, or deletes the file when the
	 * queue is empty, so a stale file is not loaded again.
	 */
	static synchronized void saveData()
	{
		try {
			File file = new File(dataPath);

			if (postQueue.size() > 0) {
				FileOutputStream fos = new FileOutputStream(file);
				String result = "";
				for (JSONObject item : postQueue) {
					result += item.toString() + "\n";
				}
				try {
					fos.write(result.getBytes());
				}
				finally {
					fos.close();
				}
			}
			else {
				if (file.exists() && file.isFile()) {
					file.delete();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
