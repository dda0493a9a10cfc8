/*
 * Resumes a download described by a DownloadInfo, writing into its savePath through
 * RandomAccessFile from the stored downSize. When totalSize is "0", it records the content length
 * through DownloadDao and presizes the file. Only HTTP 206 streams data: each read of up to 2048
 * bytes updates downSize and posts 1311044, the end posts 1311042, and then the archive is
 * unzipped into a directory beside the file and 1311045 is posted. Any other status sends 1311043.
 * A malformed URL sends 1311040, and an I/O error sends 1311041 with the bytes written so far in
 * downSize.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.DownloadDao;
import com.lorribex.mr.model.DownloadInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 断点下载
 *
 */
public final class ResumableDownloadTask implements Runnable {
	
	private int timeout;
	private Context context;
	private Handler handler;
	private Message message;
	private DownloadInfo downloadInfo;
	private DownloadDao downloadDao;

	
	public ResumableDownloadTask( Context context, DownloadInfo downloadInfo, Handler handler ) {
		this.handler = handler;
		this.message = this.handler.obtainMessage();
		this.timeout = 10000;
		this.context = context;
		this.downloadInfo = downloadInfo;
		this.downloadDao = new DownloadDao( context );
	}
	
	
	@Override
	public final void run() {
		
		if(downloadInfo != null) {
			
			// The stored string must parse as an int; it counts the bytes already in the file and
			// grows with each read.
			int downSize = Integer.parseInt(downloadInfo.getDownSize());
			RandomAccessFile raf = null;
			HttpURLConnection conn = null;
			
			try {
				raf = new RandomAccessFile( downloadInfo.getSavePath(), "rw" );
				
				// The whole URL is encoded, then "+" becomes "%20" and ":" and "/" are restored,
				// so "a b/c" ends up as "a%20b/c".
				String downUrl = URLEncoder.encode( AppConfig.toServer(downloadInfo.getDownUrl()), "utf-8" ).replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
				
				URL url = new URL( downUrl );
				conn = ( HttpURLConnection )url.openConnection();
				// Asks for bytes from downSize to the end; only a server that honours the range
				// returns 206.
				conn.setRequestProperty("RANGE", "bytes="+downSize+"-");
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept","image/gif,image/x-xbitmap,application/msword,*/*");
				conn.setReadTimeout(timeout);
				conn.setDefaultUseCaches(false);
				conn.setDoInput(true);      
		        conn.setDoOutput(true); 
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.connect();
				
				int contentLen = conn.getContentLength();
				// With a range, the content length counts only the remaining bytes, so it equals
				// the full size only when downSize is 0.
				if(downloadInfo.getTotalSize().equals("0")) {
					downloadInfo.setTotalSize(contentLen+"");
					downloadDao.updateTask(downloadInfo);
					raf.setLength(contentLen);
				}
				if(conn.getResponseCode()==206) {
					// Seeks to the saved offset so that resumed bytes continue the file instead of
					// overwriting its start.
					raf.seek(Long.parseLong(downloadInfo.getDownSize()));
					
					int size = 0;
					byte[] buffer = new byte[2048];
					InputStream in = conn.getInputStream();
					while( ( size = in.read(buffer) ) != -1) {
						raf.write(buffer,0,size);
						downSize += size;
						
						// Each progress message carries the same downloadInfo object, which is
						// updated in place, so a receiver always sees its latest values.
						Message msg = new Message();
						downloadInfo.setDownState("0");
						downloadInfo.setDownSize(downSize+"");
						msg.what = 1311044;
						msg.obj = downloadInfo;
						handler.sendMessage(msg);
					}
					in.close();
					raf.close();
					downloadInfo.setDownState("1");
					downloadInfo.setDownSize(downSize+"");
					message.what = 1311042;
					message.obj = downloadInfo;
					handler.sendMessage( message );
					File file = new File(downloadInfo.getSavePath());
					// A bookType of "1" unzips into "<parent>/<bookId>"; any other type unzips
					// into "<parent>/local<bookName>".
					if(downloadInfo.getBookType().equals("1")) {
						ZipUtils.unzip(file, file.getParent()+"/"+downloadInfo.getBookId());
						DirectoryUtil.clearDirectory(file, 1);
					}else{
						ZipUtils.unzip(file, file.getParent()+"/local"+downloadInfo.getBookName());
						DirectoryUtil.clearDirectory(file, 1);
					}
					Message msg = new Message();
					msg.what = 1311045;
					msg.obj = downloadInfo;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 1311043;
					msg.obj = downloadInfo;
					handler.sendMessage( msg );
				}
				
			} catch ( MalformedURLException e ) {
				e.printStackTrace();
				handler.sendEmptyMessage( 1311040 );
			} catch ( IOException e ) {
				e.printStackTrace();
				// Records the bytes written before the failure, with state "0".
				downloadInfo.setDownSize(downSize+"");
				downloadInfo.setDownState("0");
				message.what = 1311041;
				message.obj = downloadInfo;
				handler.sendMessage( message );
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch ( IOException e ) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
