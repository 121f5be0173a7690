/*
 * Wraps one lazily built, thread-safe Apache HttpClient for form posts, GETs and multipart
 * uploads. Form posts and GETs go through execute, which attaches the stored session ID as a
 * JSESSIONID cookie, turns any status other than 200 into a RuntimeException and returns the UTF-8
 * body. postMultipart builds the same cookie itself but swallows every failure and returns null.
 * The shared client also keeps a cookie store that the login callback reads after signing in.
 */
package com.garsavik.hui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * Built once by getClient and shared by every caller and thread.
	 */
	private static HttpClient client;

	/**
	 * 发送HTTP POST请求
	 */
	public static String postForm(String urlString, List<NameValuePair> params) {
		// Null is returned on encoding or protocol errors; other I/O failures and non-200
		// responses throw RuntimeException instead.
		String responseData = null;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			HttpPost httpPost = new HttpPost(urlString);
			httpPost.setEntity(entity);
			return execute(httpPost);
        } catch (UnsupportedEncodingException e) {
            Log.w("CustomerHttpClient", e.getMessage());
        } catch (ClientProtocolException e) {
            Log.w("CustomerHttpClient", e.getMessage());
        } catch (IOException e) {
            // ClientProtocolException and UnsupportedEncodingException are IOException subclasses,
            // so they must be caught above this clause to be logged rather than rethrown.
            throw new RuntimeException("连接失败", e);
        }
		return responseData;
	}

	/**
	 * 发送HTTP GET请求，携带与postForm相同的会话Cookie
	 */
	public static String get(String urlString) {
		try {
			// Same error split as postForm: protocol errors give null, other I/O errors throw.
			return execute(new HttpGet(urlString));
        } catch (ClientProtocolException e) {
            Log.w("CustomerHttpClient", e.getMessage());
        } catch (IOException e) {
            throw new RuntimeException("连接失败", e);
        }
		return null;
	}

	/**
	 * Sends a request with the session cookie and returns the body; any status but 200 throws.
	 */
	private static String execute(HttpUriRequest request) throws IOException {
		String responseData = null;
		// Without a session the cookie is still sent, with an empty value.
		if (App.getSessionId()!=null)
			request.setHeader("Cookie", "JSESSIONID=" + App.getSessionId());
		else
			request.setHeader("Cookie", "JSESSIONID=");
		HttpResponse httpResp = getClient().execute(request);

		// The entity is consumed before throwing so its connection goes back to the pool for later
		// requests.
		if (httpResp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			Log.v("HTTP请求失败",
					"请求失败，http返回"
							+ httpResp.getStatusLine().getStatusCode());
			EntityUtils.consume(httpResp.getEntity());
			throw new RuntimeException("请求失败，http返回"
					+ httpResp.getStatusLine().getStatusCode());
		}

		// 读取返回数据
		HttpEntity repEntity = httpResp.getEntity();
		if (repEntity != null) {
			// A response without an entity yields null.
			responseData = EntityUtils.toString(repEntity, HTTP.UTF_8);
		}
		return responseData;
	}

    /**
     * Sends each text parameter as a UTF-8 part, plus an optional picture part; returns the body
     * on 200 and null on any other status or I/O error.
     */
    public static String postMultipart(String url, Map<String, String> params, Bitmap bitmap) {
        String response = null;
        HttpPost httpPost = new HttpPost(url);
        try {
            MultipartEntity entity = new MultipartEntity();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
            }
            if (bitmap != null) {
                // The picture is always scaled to 200 by 200 with filtering, whatever its aspect
                // ratio, then JPEG-encoded at quality 100 as the part pic named pic.jpg.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                entity.addPart("pic", new ByteArrayBody(bytes, "pic.jpg"));
            }

            if (App.getSessionId() != null)
                httpPost.setHeader("Cookie", "JSESSIONID=" + App.getSessionId());
            else
                httpPost.setHeader("Cookie", "JSESSIONID=");
            httpPost.setEntity(entity);
            HttpResponse httpResp = getClient().execute(httpPost);

            if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 读取返回数据
                HttpEntity repEntity = httpResp.getEntity();
                // No charset is given, so the entity's declared charset is used, else HttpClient's
                // default.
                response = EntityUtils.toString(repEntity);
            } else {
                // Consuming the entity releases the pooled connection even though the body is
                // discarded.
                EntityUtils.consume(httpResp.getEntity());
            }
        } catch (ClientProtocolException ignore) {
        } catch (UnsupportedEncodingException ignore) {
        } catch (IOException ignore) {
        }

        return response;
    }



    /**
     * Varargs form of postForm with the same error behaviour; the pairs are copied into a list for
     * the form entity.
     */
    public static String postFormPairs(String urlString, NameValuePair... params) {
		String responseData = null;
		try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (NameValuePair item : params) {
                list.add(item);
            }

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			HttpPost httpPost = new HttpPost(urlString);
			httpPost.setEntity(entity);
			return execute(httpPost);
        } catch (UnsupportedEncodingException e) {
            Log.w("CustomerHttpClient", e.getMessage());
        } catch (ClientProtocolException e) {
            Log.w("CustomerHttpClient", e.getMessage());
        } catch (IOException e) {
            throw new RuntimeException("连接失败", e);
        }
		return responseData;
	}

	/**
	 * 初始化HTTP请求客户端
	 */
	public synchronized static HttpClient getClient() {
		// The method is synchronized, so concurrent first calls build only one client.
		if (client == null) {
			// Timeouts set below: 1 s to get a pooled connection, 2 s to connect, 4 s per read.
			HttpParams params = new BasicHttpParams();

			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// Expect: 100-continue makes the client wait for the server's go-ahead before sending
			// a request body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			// The user agent is Android, the OS release, then maker and model.
			HttpProtocolParams.setUserAgent(params, "Android " +
										Build.VERSION.RELEASE + ";" +
														Build.MANUFACTURER + " " + Build.MODEL);

			// 超时设置
			/* 从连接池中取连接的超时时间 */
			ConnManagerParams.setTimeout(params, 1000);
			/* 连接超时 */
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			/* 读取超时 */
			HttpConnectionParams.setSoTimeout(params, 4000);

			// 设置HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			// The thread-safe manager lets several tasks use this one client at the same time.
			client = new DefaultHttpClient(conMgr, params);

		}
		return client;
	}

}
