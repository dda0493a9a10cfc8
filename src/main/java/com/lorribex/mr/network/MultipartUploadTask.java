/*
 * Uploads text fields and files as a multipart/form-data POST on a worker thread and keeps the
 * server's reply in result. run calls sendMultipartForm, which writes every parameter part, then
 * every file part, then the closing boundary, and reports progress after each file. The Message is
 * obtained in the constructor, so the handler must be non-null then. On IOException, run sends
 * that Message with obj "false".
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;

public class MultipartUploadTask implements Runnable
{

	protected Context context = null;

	/**
	 * Message code for the caller, copied into message.what after the upload or on an I/O failure.
	 */
	protected int what;

	protected Handler handler = null;

	protected Message message = null;

	protected String url = null;

	protected Map params = null;

	protected Map files = null;

	/**
	 * Response body of a 200 reply, an empty string for any other status, or null after an
	 * exception.
	 */
	protected String result = null;
	
	public MultipartUploadTask(Context ctx, int value, Handler h, String action,
			Map pa, Map fi)
	{
		this.context = ctx;
		this.what = value;
		this.handler = h;
		this.url = action;
		this.params = pa;
		this.files = fi;
		
		message = handler.obtainMessage();
		
	}

	@Override
	public void run()
	{
		try
		{
			this.result = sendMultipartForm(url, params, files, handler);
			this.message.what = what;
		}
		catch (ClientProtocolException cpe)
		{
			
			// On ClientProtocolException, result is cleared and run returns without sending any
			// message.
			cpe.printStackTrace();
			result=null;
			return;
		}
		catch (IOException ioe)
		{
			
			ioe.printStackTrace();
			result=null;
			this.message.what = what;
			this.message.obj = "false";
			this.message.sendToTarget();
			return;
		}
	}
	
	private String sendMultipartForm(String action, Map params, Map files, Handler handler) throws IOException
	{
		
		// A fresh random UUID per request makes the boundary unlikely to occur inside any field
		// value or file.
		final String BOUNDARY = UUID.randomUUID().toString();
			
		final String TWO_HYPHENS = "--";

		final String EOL = "\r\n";

		BufferedReader reader = null;

		URL url = new URL(AppConfig.toServer(action));
	    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    
	    // 500 * 1000 ms gives a 500-second read timeout.
	    conn.setReadTimeout(500 * 1000);
	    
	    conn.setDoInput(true);
	    
	    conn.setDoOutput(true);
	    
	    conn.setUseCaches(false);
	    //默认为get请求
        conn.setRequestMethod("POST");
	  //设置为keep-alive，保持连接
	    conn.setRequestProperty("connection", "keep-alive");
	    //设置为utf-8
	    conn.setRequestProperty("Charsert", "UTF-8");
	    //在设置multipart/form-data，写数据的时候，是用两个-- (two hyphens)接着一个boundary界限，再接着一个空行，然后才是正文。这里不能省略两个-- (two hyphens)。
	    conn.setRequestProperty("Content-Type", new StringBuilder("multipart/form-data").append(";boundary=").append(BOUNDARY).toString());

	    DataOutputStream dos = null;
	    InputStream fis = null;
	    try
	    {
	    dos = new DataOutputStream(conn.getOutputStream());
	    
		if (null != params)
		{
			
			StringBuilder sb = new StringBuilder();
			// Each value must be a String, or the cast throws ClassCastException. Each part is the
			// boundary line, disposition, content type, transfer encoding, a blank line, the value
			// and a line break.
			for (Iterator it = params.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				String name = (String) entry.getKey();
				String value = (String) entry.getValue();

				sb.append(TWO_HYPHENS);
				sb.append(BOUNDARY);
				sb.append(EOL);
				sb.append("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
				sb.append(new StringBuilder("Content-Type: text/plain; charset="+ "UTF-8").append(EOL).toString());
				sb.append(new StringBuilder("Content-Transfer-Encoding: 8bit" + EOL).toString());
				
				sb.append(EOL);
				
				sb.append(value);
				
				sb.append(EOL);
			}
			
			dos.write(sb.toString().getBytes());

		}
		
		int index = 0;
		
		if (null != files)
		{
			for (Iterator it = files.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				
				String fileName = (String) entry.getKey();
				// Every file goes out under the form field "fileLoad", with the map key as its
				// filename and the map value as the File to read.
				String file = "Content-Disposition: form-data; name=\"fileLoad\"" +"; filename=\""+ fileName + "\""  + "\r\n";
				StringBuilder sb = new StringBuilder();
				sb.append(TWO_HYPHENS);
				sb.append(BOUNDARY);
				sb.append(EOL);
				sb.append(file);
				
				sb.append(new StringBuilder("Content-Type: application/octet-stream; charset=").append("UTF-8").append(EOL).toString());
				
				sb.append(EOL);
				
				dos.write(sb.toString().getBytes());
			    
				fis = new FileInputStream((File) entry.getValue());
				
				byte[] buffer = new byte[1024];
				
				int len = 0;
				
				while((len=fis.read(buffer))!=-1)
				{
					dos.write(buffer, 0, len);
				}
				
				fis.close();
				 
				dos.write(EOL.getBytes());
				
				index++;
				
				Message msg = handler.obtainMessage();
				// After each file, message code 2721617 carries a Point of (files sent so far,
				// total files); with three files the handler gets (1,3), (2,3) and (3,3).
				msg.what = 2721617;
				Point p=new Point(index,files.size());
				msg.obj=p;
				handler.sendMessage(msg);
			}
		}

		// The boundary followed by "--" marks the end of the body.
		dos.write(new StringBuilder(TWO_HYPHENS).append(BOUNDARY).append(TWO_HYPHENS).append(EOL).toString().getBytes());

		dos.flush();
		
		// getResponseCode completes the request and waits for the status; the body is read only
		// for 200.
		int responseCode = conn.getResponseCode();
		
		StringBuilder sb = new StringBuilder();
		
		if (responseCode == 200)
		{
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			
			String s = null;
			 
			while ((s = reader.readLine()) != null)
			{
				sb.append(s);
			}
		
			reader.close();
		}
		dos.close();
		
		conn.disconnect();
		
		return sb.toString();
	    }
	    finally
	    {
	    	// This finally block closes whatever an exception left open; the loop has already
	    	// closed each earlier file stream.
	    	if (fis != null)
	    	{
	    		try { fis.close(); } catch (IOException e) { }
	    	}
	    	if (reader != null)
	    	{
	    		try { reader.close(); } catch (IOException e) { }
	    	}
	    	if (dos != null)
	    	{
	    		try { dos.close(); } catch (IOException e) { }
	    	}
	    	conn.disconnect();
	    }
	}
}
