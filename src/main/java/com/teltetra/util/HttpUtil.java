/*
 * Wraps blocking HTTP calls on top of the Apache HttpClient, plus one multipart upload written by
 * hand over a raw socket. Every public method first rewrites its URL through AppConfig.toServer.
 * Each method builds its own client and shares no state with the others. The string methods return
 * the UTF-8 response body on status 200 and "NO" otherwise. The download methods return 1 or -1.
 * uploadMultipart works out the exact Content-Length up front and then writes the headers and body
 * byte by byte. The progress download calls fetchContentLength first, so it makes two requests for
 * the same URL.
 */
package com.teltetra.util;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public final class HttpUtil
{
  /**
   * Streams a GET response into the file and returns 1, or -1 on a non-200 status, any exception,
   * or a failure while closing either stream. An existing file is overwritten.
   */
  public static int downloadFile(String url, File file)
  {
    url = AppConfig.toServer(url);
    int i = 1;
    FileOutputStream localFileOutputStream = null;
    InputStream localInputStream = null;
    try
    {
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      // Both the connect and the read timeout are set to 10000 ms.
      localDefaultHttpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
      localDefaultHttpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(new HttpGet(url));
	  if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
		localInputStream = localHttpResponse.getEntity().getContent();
        if (localInputStream == null)
        {
          throw new RuntimeException("stream is null");
        }
      }
	  else
      {
        i = -1;
        // Returning from inside the try still runs the finally block, but no stream is open at
        // this point, so it closes nothing.
        return i;
      }
        localFileOutputStream = new FileOutputStream(file);
        // Copies the body in 10 KiB chunks until read reports end of stream.
        byte[] arrayOfByte = new byte[10240];
        while (true)
        {
          int k = localInputStream.read(arrayOfByte);
          if (k <= 0)
            break;
          localFileOutputStream.write(arrayOfByte, 0, k);
        }
      
	    localInputStream.close();
    }
    catch (Exception localException)
    {
	      localException.printStackTrace();
	      i = -1;
	}
    finally
    {
      if (localInputStream != null)
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          // A close failure downgrades the result to -1 even after the whole body has been copied.
          i = -1;
        }
      if (localFileOutputStream != null)
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          i = -1;
        }
    }
    return i;
  }

/**
 * Issues two GETs: one to learn the length, then one for the body. Returns 1 after writing, or -1
 * on a non-200 status, a zero length or any exception.
 */
public static int downloadFileWithProgress(String url, String dir, String name, Handler handler)
{
	url = AppConfig.toServer(url);
	  long len = -1L;
	  InputStream localInputStream = null;
	  RandomAccessFile localRandomAccessFile = null;
	  long remained = 0L;
	  int temp = 0;
	  try
      {			  
          byte[] buf=new byte[1024];
	      // fetchContentLength gives -1 when the length is unknown or the probe fails, and that
	      // case does not abort. Only a reported length of exactly 0 does.
	      len = fetchContentLength(url);
	      if (len == 0L) 
	    	  return -1;
	      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
	      HttpResponse localHttpResponse = localDefaultHttpClient.execute(new HttpGet(url));
	      if (localHttpResponse.getStatusLine().getStatusCode() != 200) {
	    	  localDefaultHttpClient.getConnectionManager().shutdown();
	    	  return -1;
	      }
		  localInputStream = localHttpResponse.getEntity().getContent();
	      if (localInputStream == null)
		    throw new RuntimeException("stream is null");
		      
	      // The directory is created before the file is opened, so a missing directory does not
	      // make the RandomAccessFile constructor fail.
	      DirectoryUtil.createDirectory(dir);
	      File localFile = new File(dir + "/" + name);
	      localRandomAccessFile = new RandomAccessFile(localFile, "rw");
	      // Truncates any existing file, so no bytes from an earlier, longer download are left
	      // after the new data.
	      localRandomAccessFile.setLength(0);
	      
		while (true)
		{
		  int k = localInputStream.read(buf);
		  if (k <= 0)
		    break;
		  localRandomAccessFile.write(buf, 0, k);
		  remained+=k;
		  temp++;
		  // report progress every 256 reads and once the whole length is written
		  if (handler != null && (temp==256 || (remained==len)))   
		  {
		  	temp=0;
		  	Message message = new Message();
		  	// The message carries the fraction done as a string. For example, 524288 of 1048576
		  	// bytes sends "0.5". With a 1 KiB buffer, reports come at most every 256 reads, which
		  	// is roughly every 256 KiB.
		  	message.obj = String.valueOf(remained/(double)len);
		  	handler.sendMessage(message);
		  }
		}
	    localInputStream.close();
	}
	catch (Exception e)
	{     
	  e.printStackTrace();
	  // The finally block still closes both resources before this -1 reaches the caller.
	  return -1;
	}
	finally
	{
	  if (localInputStream != null)
	    try
	    {
	      localInputStream.close();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	  if (localRandomAccessFile != null)
	    try
	    {
	      localRandomAccessFile.close();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	}
	return 1;
}
  /**
   * Sends a GET with the given timeout in milliseconds for both connecting and reading. It returns
   * the body decoded as UTF-8 on status 200 and "NO" on any other status or exception.
   */
  public static String httpGet(String url, int timeout)
  {
    url = AppConfig.toServer(url);
	String result = "NO";
    try
    {
      BasicHttpParams localBasicHttpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, timeout);
      HttpConnectionParams.setSoTimeout(localBasicHttpParams, timeout);
      DefaultHttpClient phttpc = new DefaultHttpClient(localBasicHttpParams);
      HttpGet phttpget = new HttpGet(url);
      phttpget.setHeader("Charset", "UTF-8");
      phttpget.setHeader("User-Agent", "DuoNiu");
      phttpget.setHeader("Connection", "Keep-Alive");
      phttpget.setHeader("Content-Type", "application/x-www-form-urlencoded");
      HttpResponse localHttpResponse = phttpc.execute(phttpget);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
          result = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
      }
     }
    catch (Exception localException)
    {
        result="NO";
        localException.printStackTrace();
    }
  	return result;
  }

  /**
   * Posts with no body and passes the cookie string through unchanged as the Cookie header. The
   * result follows the same "NO" convention as httpGet.
   */
  public static String httpPostWithCookie(String url, int timeout, String cookie)
  {
    url = AppConfig.toServer(url);
    String result = "NO";
    try
    {
      BasicHttpParams localBasicHttpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, timeout);
      HttpConnectionParams.setSoTimeout(localBasicHttpParams, timeout);
      DefaultHttpClient phttpc = new DefaultHttpClient(localBasicHttpParams);
      HttpPost phttpp = new HttpPost(url);
      phttpp.setHeader("Charset", "UTF-8");
      phttpp.setHeader("User-Agent", "DuoNiu");
      phttpp.setHeader("Cookie", cookie);
      phttpp.setHeader("Content-Type", "application/x-www-form-urlencoded");
      HttpResponse localHttpResponse = phttpc.execute(phttpp);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
        result = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
      }
     }
    catch (Exception localException)
    {
        result="NO";
        localException.printStackTrace();
    }  
	return result;
  }

  /**
   * The list is expected to hold name/value pairs, which UrlEncodedFormEntity encodes as a UTF-8
   * form body. Both timeouts are fixed at 8000 ms.
   */
  public static String httpPostForm(String url, List params)
  {
    url = AppConfig.toServer(url);
    String result = "NO";
    try
    {
      BasicHttpParams localBasicHttpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 8000);
      HttpConnectionParams.setSoTimeout(localBasicHttpParams, 8000);
      HttpPost phttpp = new HttpPost(url);
      phttpp.setHeader("Content-Type", "text/xml; charset=utf-8");
      // setHeader replaces the previous header with the same name, so only the form-urlencoded
      // Content-Type is sent.
      phttpp.setHeader("Content-Type", "application/x-www-form-urlencoded");
      phttpp.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      HttpResponse localHttpResponse = new DefaultHttpClient(localBasicHttpParams).execute(phttpp);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
        result = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
      }
     }
    catch (Exception localException)
    {
        result="NO";
        localException.printStackTrace();
    }
	return result;

  }

  /**
   * Posts to the URL with a fresh cookie store attached to the request context. It returns the
   * cookies the server set, or null on a non-200 status or any exception.
   */
  public static List fetchCookies(String url)
  {
    url = AppConfig.toServer(url);
    List localList = null;
    try
    {
      BasicHttpParams localBasicHttpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 8000);
      HttpConnectionParams.setSoTimeout(localBasicHttpParams, 8000);
      DefaultHttpClient phttpc = new DefaultHttpClient(localBasicHttpParams);
      HttpPost phttpp = new HttpPost(url);
      phttpp.setHeader("User-Agent", "DuoNiu");
      phttpp.setHeader("Charset", "UTF-8");
      phttpp.setHeader("Content-Type", "application/x-www-form-urlencoded");
      HttpContext localHttpContext = new BasicHttpContext();
      CookieStore localCookieStore = new BasicCookieStore();
      // "http.cookie-store" is the context key the client reads to find where to store response
      // cookies.
      localHttpContext.setAttribute("http.cookie-store", localCookieStore);
      HttpResponse localHttpResponse = phttpc.execute(phttpp, localHttpContext);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
          // The body is read only to consume the response. The cookies are already in the store
          // once execute returns.
          EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
          localList = localCookieStore.getCookies();
      }
    }
    catch (Exception localException)
    {
        localException.printStackTrace();
    }
  	return localList;

  }

/**
 * Sends the text fields from initParams and then each part as multipart/form-data over a plain
 * socket. It returns true only when the response status line contains "200". Each part's stream is
 * read to its end and closed, so a FormPart can be uploaded only once.
 */
public static boolean uploadMultipart(String url, Map initParams, FormPart[] parts)
  throws IOException
{
	url = AppConfig.toServer(url);
	
	String BOUNDARY = "---------------------------7da2137580612"; //数据分隔线  
	// This first pass must add up exactly the bytes the writing code below sends. Any change to a
	// boundary, header or CRLF string has to be made in both places, or Content-Length will not
	// match the body.
	int fileSize = 0;  
	  
	//得到上传的参数和文件的总长度  
	for (FormPart part : parts)  
	{  
	//参数开始分隔符(--)  
	    fileSize += ("--").length();  
	    fileSize += BOUNDARY.length();  
	//文件参数头  
	    fileSize += ("\r\n").length();  
	    fileSize += ("Content-Disposition: form-data;name=\""  
	            + part.getFieldName() + "\";filename=\"" + part.getFileName() + "\"\r\n").getBytes().length;  
	    fileSize += ("Content-Type: " + part.getContentType() + "\r\n\r\n").length();  
	//文件内容之后的换行  
	    fileSize += ("\r\n").length();  
	//文件内容长度  
	    if (part.getStream() != null) {  
	        // A part with a stream is counted by its file's length, and a part without one by its
	        // data array.
	        fileSize += part.getFile().length();  
	    }  
	    else {  
	        fileSize += part.getData().length;  
	    }  
	}  
	
	//上传的表单参数部分  
	StringBuilder builder = new StringBuilder();  
	// Each key and value is cast to String, so a map holding any other type throws
	// ClassCastException here.
	for (Map.Entry entry : (Set<Map.Entry>)initParams.entrySet()) {  
	    builder.append("--");  
	    builder.append(BOUNDARY);  
	    builder.append("\r\n");  
	    builder.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() +  
	    "\"\r\n\r\n");
	    builder.append(((String) entry.getValue()));  
	    builder.append("\r\n");  
	}  
	fileSize += builder.toString().getBytes().length;
	
	fileSize += ("--").length();  
	fileSize += BOUNDARY.length();
	  
	// This accounts for the closing delimiter "--" + BOUNDARY + "--\r\n", which is 2 + 40 + 4
	// bytes.
	fileSize += ("--\r\n").length(); 
	
	
	URL requestPostUrl = new URL(url);  
	
	// Port 80 is used when the URL names no port. TLS is never negotiated, even for an https URL.
	int port = requestPostUrl.getPort() == -1 ? 80 : requestPostUrl.getPort();  
	
	Socket socket = new Socket(InetAddress.getByName(requestPostUrl.getHost()), port);  
	try {
	
	OutputStream outStream = socket.getOutputStream();  
	  
	//下面完成HTTP请求头的发送  
	String requestmethod = "POST " + requestPostUrl.getFile() + " HTTP/1.1\r\n";  
	
	// getFile yields the path plus any query string, which is what the request line needs.
	outStream.write(requestmethod.getBytes());  
	  
	String accept = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";  
	
	outStream.write(accept.getBytes());  
	
	String language = "Accept-Language: zh-CN\r\n";  
	
	outStream.write(language.getBytes());  
	
	String contenttype = "Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n";  
	
	outStream.write(contenttype.getBytes());  
	
	// Content-Length is the total from the first pass.
	String contentlength = "Content-Length: " + fileSize + "\r\n";  
	
	outStream.write(contentlength.getBytes());  
	
	String alive = "Connection: Keep-Alive\r\n";  
	
	outStream.write(alive.getBytes());  
	
	String host = "Host: " + requestPostUrl.getHost() + ":" + port + "\r\n";  
	
	outStream.write(host.getBytes());  
	
	//写完HTTP请求头后根据HTTP协议再写一个回车换行  
	outStream.write("\r\n".getBytes());  
	
	//把所有文本类型的实体参数发送出去  
	outStream.write(builder.toString().getBytes());  
	
	//把所有文件类型的实体参数发送出去  
	for (FormPart part : parts) {  
	//发送文件参数头数据  
	    StringBuilder fileTitle = new StringBuilder();  
	    fileTitle.append("Content-Disposition: form-data;name=\"").append(  
	            part.getFieldName()).append("\";filename=\"").append(part.getFileName()).append(  
	            "\"\r\n");  
	    fileTitle.append("Content-Type: ").append(part.getContentType()).append("\r\n\r\n");  
	  
	    outStream.write(("--" + BOUNDARY + "\r\n").getBytes());  
	    outStream.write(fileTitle.toString().getBytes());  
	    //发送参数实体数据  
	    if (part.getStream() != null) {  
	        int bytes = 0;  
	        byte[] bufferOut = new byte[1024];  
	        try {
	        while ((bytes = part.getStream().read(bufferOut, 0, bufferOut.length)) != -1) {  
	            outStream.write(bufferOut, 0, bytes);  
	        }  
	        } finally {
	        // The stream is closed even when copying fails. The outer finally closes it again
	        // along with the socket.
	        part.getStream().close();  
	        }
	    }  
	    else {  
	        outStream.write(part.getData(), 0, part.getData().length);  
	    }  
	    outStream.write("\r\n".getBytes());  
	}  
	
	// The closing delimiter ends the multipart body, and the server's reply is read after it.
	outStream.write(("--" + BOUNDARY + "--\r\n").getBytes()); 
	
	//读取服务器的响应内容，以确保请求成功  
	BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(socket  
	        .getInputStream())); 
	
	// Only the first response line is checked. If the server closes without replying, readLine
	// returns null and this line throws NullPointerException.
	if (bufferedreader.readLine().indexOf("200") == -1) {  
		return false;  
	}
	
	//任务完成，关闭相应流，断开Socket连接  
	outStream.flush();  
	outStream.close();  
	bufferedreader.close();  
	socket.close();  
	  
	return true; 
	} finally {
		// Closes every part stream and the socket whether the upload succeeded, returned false or
		// threw.
		for (FormPart part : parts)
			if (part.getStream() != null)
				part.getStream().close();
		socket.close();
	}
}

  /**
   * Makes a throwaway GET and returns the Content-Length the entity reports. That is -1 when the
   * server sends none or when the request throws.
   */
  private static long fetchContentLength(String url)
	{
		long len=-1L;
		try
		{
			HttpClient localHttpClient = new DefaultHttpClient();
			HttpResponse localHttpResponse = localHttpClient.execute(new HttpGet(url));
			HttpEntity localHttpEntity = localHttpResponse.getEntity();
			// Shutting down the manager releases the connection without reading the body. The
			// length comes from the already received headers.
			localHttpClient.getConnectionManager().shutdown();
		      len=localHttpEntity.getContentLength(); 			
		}
		catch (Exception e)
			{e.printStackTrace();}
		return len;
   }    
}
