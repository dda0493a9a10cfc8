/*
 * Downloads one remote file into savePath under the MD5 of its URL, and skips the network when a
 * non-empty file of that name already exists. While copying, it posts a fresh ProgressInfo
 * snapshot for each read of up to 4096 bytes, with what 0x138976, carrying the index, the bytes so
 * far and the content length. At the end it sends the message obtained in the constructor with
 * what 0x138975 and the file path as its tag. Each failure deletes the partial file and sends an
 * empty message: 1655682 for a malformed URL, 1655684 when the file cannot be opened, and 1655683
 * for a non-200 status or other I/O errors.
 */
package com.lorribex.mr.network;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ProgressInfo;
import com.teltetra.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步获取远程文件
 *
 */
public final class FileDownloadTask implements Runnable {


	/**
	 * Copied into every progress and success ProgressInfo so a receiver can tell several downloads
	 * apart.
	 */
	private int index;
	private Handler handler = null;
	private String savePath;
	private String url;
	private int progressWhat;
	private int successWhat;
	private Message message;

	
	public FileDownloadTask( String savePath, String url, int index, Handler handler ) {
		this.url = url;
		this.handler = handler;
		this.successWhat = 0x138975;
		this.index = index;
		this.progressWhat = 0x138976;
		this.savePath = savePath;
		// Obtained once here, so handler must be non-null at construction; this message is used
		// only for the final success.
		this.message = this.handler.obtainMessage();
	}


	@Override
	public final void run() {

		// savePath is joined directly to the hash, so it must already end with a separator, for
		// example "/dir/" + md5.
		File alreadyDownloadedFile = new File(savePath + Md5Util.md5( url ) );
		ProgressInfo progressInfo = new ProgressInfo();
		progressInfo.setPosition( index );
		// A zero-length file counts as absent and is downloaded again.
		if ( !alreadyDownloadedFile.exists() || alreadyDownloadedFile.length() <= 0 ) {

			URL downloadPath = null;
			HttpURLConnection ucon = null;
			InputStream is = null;
			FileOutputStream fos = null;
			int max;
			try {
				downloadPath = new URL( AppConfig.toServer(url) );
				ucon = ( HttpURLConnection )downloadPath.openConnection();
				ucon.setUseCaches(false);
				ucon.setRequestProperty("Charset", "UTF-8");
				ucon.setConnectTimeout( 10000 );

				// 判断返回状态（200为成功返回）
				int responseCode = ucon.getResponseCode();
				if ( responseCode != 200 ) {
					handler.sendEmptyMessage( 1655683 );
					if ( alreadyDownloadedFile.exists() )
						alreadyDownloadedFile.delete();
					ucon.disconnect();
					return;
				}
				// This is -1 when the server sends no length, and progress messages pass it on
				// unchanged as max.
				max = ucon.getContentLength();
				is = ucon.getInputStream();
			} catch ( MalformedURLException e ) {
				e.printStackTrace();
				handler.sendEmptyMessage( 1655682 );
				if ( alreadyDownloadedFile.exists() )
					alreadyDownloadedFile.delete();
				return;
			} catch ( IOException e ) {
				e.printStackTrace();
				handler.sendEmptyMessage( 1655683 );
				if ( alreadyDownloadedFile.exists() )
					alreadyDownloadedFile.delete();
				return;
			}
			try {
				int current = 0;
				fos = new FileOutputStream( alreadyDownloadedFile );
				byte[] bytes = new byte[4096];
				int n = 0;
				while ( ( n = is.read( bytes ) ) != -1 ) {
					
					fos.write( bytes, 0, n );
					current += n;
					Message message = handler.obtainMessage();
					message.what = this.progressWhat;
					progressInfo.setProgress(current);
					progressInfo.setMax(max);
					// A new object is made for each message because the receiver may read obj
					// after later chunks have arrived; reusing one instance would show moving
					// values.
					ProgressInfo progressSnapshot = new ProgressInfo();
					progressSnapshot.setPosition( index );
					progressSnapshot.setProgress( current );
					progressSnapshot.setMax( max );
					
					
					message.obj = progressSnapshot;
					handler.sendMessage( message );
				}
				fos.flush();
				fos.close();
				is.close();
				progressInfo.setTag( alreadyDownloadedFile.getPath() );
			} catch ( FileNotFoundException e ) {
				e.printStackTrace();
				if ( alreadyDownloadedFile.exists() )
					alreadyDownloadedFile.delete();
				handler.sendEmptyMessage( 1655684 );
				return;
			} catch ( IOException e ) {
				e.printStackTrace();
				if ( alreadyDownloadedFile.exists() )
					alreadyDownloadedFile.delete();
				handler.sendEmptyMessage( 1655683 );
				return;
			} finally {
				if ( fos != null ) {
					try {
						fos.close();
					} catch ( IOException e ) {
						e.printStackTrace();
					}
				}
				try {
					is.close();
				} catch ( IOException e ) {
					e.printStackTrace();
				}
				ucon.disconnect();
			}
		} else {
			// A file that already exists is reported as a success at once, with no progress
			// messages.
			progressInfo.setTag( alreadyDownloadedFile.getPath() );
		}

		message.what = this.successWhat;
		message.obj = progressInfo;
		handler.sendMessage( message );
	}
}
