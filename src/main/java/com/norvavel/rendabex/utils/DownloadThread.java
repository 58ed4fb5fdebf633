/*
 * One thread per download request. It resumes at a byte offset with an HTTP Range request, writes
 * into the file through a RandomAccessFile, and adds each chunk to the shared FileDownloader count
 * through its static helpers. The downloader's stopped flag ends the read loop early.
 */
package com.norvavel.rendabex.utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从 downloadedSize 处接着下载（Range 请求）写进保存文件，并把进度加到 FileDownloader 上。
 * 出错时 getDownloadedLength() 为 -1，FileDownloadTask 会另起一个线程接着下。
 */
public class DownloadThread extends Thread {
	private final FileDownloader downloader;
	private final URL url;
	private final File saveFile;
	private final int fileSize;
	/**
	 * Offset sent in the Range header and sought to in the file.
	 */
	private final int startSize;
	/**
	 * Bytes written by this thread, counted from 0 rather than from startSize. It is volatile
	 * because other threads poll it.
	 */
	private volatile int downloadedLength;
	private volatile boolean finished;

	public DownloadThread(FileDownloader downloader, URL url, File saveFile, int fileSize,
			int downloadedSize) {
		this.downloader = downloader;
		this.url = url;
		this.saveFile = saveFile;
		this.fileSize = fileSize;
		this.startSize = downloadedSize;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			// The address goes through HttpExecutor.serverUrl, with 15-second connect and read
			// timeouts.
			conn = (HttpURLConnection) new URL(HttpExecutor.serverUrl(url.toString())).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Range", "bytes=" + startSize + "-");
			int code = conn.getResponseCode();
			out = new RandomAccessFile(saveFile, "rw");
			// 206 means the server honoured the Range, so writing resumes at startSize.
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				out.seek(startSize);
			} else if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持断点续传，从头下载
				out.setLength(0);
				// The shared count is cleared so the startSize bytes are not counted twice after a
				// restart from zero.
				FileDownloader.resetDownloadedSize(downloader);
			} else {
				throw new java.io.IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			// stopped is checked before each read, so a stop ends the loop before the next chunk
			// is read.
			while (!downloader.stopped && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downloadedLength += n;
				FileDownloader.addDownloadedSize(downloader, n);
			}
			in.close();
			// Finished only when not stopped and the shared total has reached fileSize, for
			// example fileSize 1000 with 400 bytes before and 600 read here.
			finished = !downloader.stopped && FileDownloader.getDownloadedSize(downloader) >= fileSize;
			// A stopped thread is neither finished nor set to -1. A stream that ends short while
			// still running is set to -1.
			if (!finished && !downloader.stopped) {
				downloadedLength = -1;
			}
		} catch (Exception e) {
			FileDownloader.log("DownloadThread: " + e);
			downloadedLength = -1;
		} finally {
			// Errors from closing are ignored so the connection is still disconnected.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadedLength() {
		return downloadedLength;
	}
}
