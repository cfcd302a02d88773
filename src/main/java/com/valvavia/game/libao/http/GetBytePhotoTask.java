/*
 * Downloads the body of an HTTP GET to the URL given at construction and returns it as bytes.
 * execute makes a new DefaultHttpClient per call, reads the response entity through
 * convertInputStreamToByteArray and closes the stream in finally. Every exception is printed and
 * swallowed, so a failed request returns null rather than throwing.
 */
package com.valvavia.game.libao.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetBytePhotoTask{
	
	private String photo_url;
	
	public GetBytePhotoTask(String path){
		this.photo_url = path;
	}

	public byte[] execute()  {
		byte[] bValue = null;
		System.out.println("get photo from server url is " + photo_url);

		HttpGet httpRequest = new HttpGet(photo_url);
		InputStream instream = null;
		
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();

			instream = entity.getContent();
			bValue = convertInputStreamToByteArray(instream);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (instream != null)
					instream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bValue;
	}

	public static byte[] convertInputStreamToByteArray(InputStream is)throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		// Copies up to 4096 bytes per read until read returns -1; e.g. a 10000-byte body takes
		// reads of 4096, 4096 and 1808.
		for (int result = is.read(buffer); result != -1; result = is.read(buffer)) {
			buf.write(buffer, 0, result);
		}

		return buf.toByteArray();
	}

	

}
