/*
 * Runs one file download for a FileDownloader as an AsyncTask. onPreExecute checks the network,
 * fires the start listener and registers the downloader under its key. doInBackground then starts
 * a DownloadThread and polls it, and progress and the final code go to the optional callbacks on
 * the UI thread. State lives in the downloader, read through its static accessors and its
 * finished, stopped and storeManager fields. Result codes are 1 for finished, 2 for stopped and 3
 * for a storage failure or an error.
 */
package com.rendabex.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavel.rendabex.utils.DownFileMediumStoreManager;
import com.norvavel.rendabex.utils.DownloadThread;
import com.norvavel.rendabex.utils.FileDownloader;

import java.net.URL;

public class FileDownloadTask extends AsyncTask<Integer, Integer, Integer> {

	final FileDownloader fileDownloader;
	private final FileDownloader.ResultCallback resultCallback;
	private final FileDownloader.ProgressCallback progressCallback;
	private final FileDownloader.StartListener preStartCallback;

	public FileDownloadTask(FileDownloader fileDownloader,
			FileDownloader.StartListener preStartCallback,
			FileDownloader.ResultCallback resultCallback, FileDownloader.ProgressCallback progressCallback) {
		this.fileDownloader = fileDownloader;
		this.preStartCallback = preStartCallback;
		this.resultCallback = resultCallback;
		this.progressCallback = progressCallback;
	}

	@Override
	protected void onPreExecute() {
		// The downloading flag is set first and cleared again if the network check fails, so a
		// start that fails leaves it false.
		FileDownloader.setDownloading(this.fileDownloader, true);
		if (!this.fileDownloader.isNetworkAvailable()) {
			Toast.makeText(FileDownloader.getContext(this.fileDownloader),
					"网络连接异常...", Toast.LENGTH_LONG).show();
			FileDownloader.setDownloading(this.fileDownloader, false);
			// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
			// result callback is not told of this case; the return also skips registration.
			cancel(true);
			return;
		}
		if (this.preStartCallback != null) {
			this.preStartCallback.onStart();
		}
		// The downloader is registered only after the network check passes; nothing in this class
		// removes the entry.
		FileDownloader.DOWNLOADERS.put(FileDownloader.getDownloadKey(this.fileDownloader), this.fileDownloader);
	}

	@Override
	protected void onProgressUpdate(Integer... state) {
		this.notifyProgress(state);
	}

	@Override
	protected void onPostExecute(Integer state) {
		this.notifyResult(state);
	}

	@Override
	protected Integer doInBackground(Integer... state) {
		return this.downloadFile(state);
	}

	protected void notifyResult(Integer state) {
		if (this.resultCallback != null) {
			this.resultCallback.onResult(state);
		}
	}

	protected void notifyProgress(Integer... progress) {
		if (this.progressCallback != null) {
			// Only the first value is forwarded; publishProgress below always passes one value,
			// the downloaded size so far.
			this.progressCallback.onProgress(progress[0]);
		}
	}

	protected Integer downloadFile(Integer... state) {
		try {
			// Storage is checked first: no storage, or a store manager that opens no file, returns
			// 3 before any network work.
			if (!FileDownloader.isStorageAvailable(this.fileDownloader)) {
				return 3;
			}
			this.fileDownloader.storeManager = new DownFileMediumStoreManager(FileDownloader
					.getContext(this.fileDownloader), FileDownloader.getFileName(this.fileDownloader));
			FileDownloader.setSaveFile(this.fileDownloader, this.fileDownloader.storeManager
					.openFile());
			if (FileDownloader.getSaveFile(this.fileDownloader) == null) {
				return 3;
			}
			URL downLoadURL = new URL(FileDownloader.getUrl(this.fileDownloader));
			// A new thread is made only while bytes remain; otherwise the loop below polls
			// whatever thread the downloader already holds.
			if (FileDownloader.getDownloadedSize(this.fileDownloader) < FileDownloader.getFileSize(this.fileDownloader)) {
				FileDownloader.setDownloadThread(this.fileDownloader, new DownloadThread(this.fileDownloader, downLoadURL,
						FileDownloader.getSaveFile(this.fileDownloader), FileDownloader.getFileSize(this.fileDownloader),
						FileDownloader.getDownloadedSize(this.fileDownloader)));
				FileDownloader.getDownloadThread(this.fileDownloader).setPriority(7);
				FileDownloader.getDownloadThread(this.fileDownloader).start();
			}
			// The recorder name is the URL text between the last '/' and ".apk", e.g.
			// ".../games/pk.apk" gives "pk". A URL with no ".apk" throws here, which stops the
			// started thread and returns 3.
			int lastSlashIdx = FileDownloader.getUrl(this.fileDownloader).lastIndexOf("/");
			int lastApkIdx = FileDownloader.getUrl(this.fileDownloader).lastIndexOf(".apk");
			String filename = FileDownloader.getUrl(
					this.fileDownloader).substring(lastSlashIdx + 1, lastApkIdx);
			// A failed recordStart is ignored and the download goes on. recordFinish below is not
			// guarded, so its failure turns a finished download into code 3 through the outer
			// catch.
			try {
				FileDownloader.getDownloadRecorder(this.fileDownloader).recordStart(filename,
						FileDownloader.getDownloadedSize(this.fileDownloader));
			} catch (Exception e) {
			}
			// Both flags are reset so values left from an earlier run don't end this loop at once.
			this.fileDownloader.finished = false;
			this.fileDownloader.stopped = false;
			// Each round sleeps 2 s, assumes the download is finished, and clears that only while
			// the thread still runs. A thread reporting length -1 is replaced by one resuming from
			// the current downloaded size and gets 1.9 s more.
			while (!this.fileDownloader.finished) {
				if (this.fileDownloader.stopped) {
					break;
				}
				Thread.sleep(2000);
				this.fileDownloader.finished = true;
				if (FileDownloader.getDownloadThread(this.fileDownloader) != null) {
					if (!(FileDownloader.getDownloadThread(this.fileDownloader)
							.isFinished())) {
						this.fileDownloader.finished = false;
						// 下载线程异常结束时重新启动
						if (FileDownloader.getDownloadThread(this.fileDownloader)
								.getDownloadedLength() == -1) {
							FileDownloader.setDownloadThread(this.fileDownloader, new DownloadThread(this.fileDownloader, downLoadURL,
									FileDownloader.getSaveFile(this.fileDownloader),
									FileDownloader.getFileSize(this.fileDownloader), FileDownloader.getDownloadedSize
											(this.fileDownloader)));
							FileDownloader.getDownloadThread(this.fileDownloader).setPriority(7);
							FileDownloader.getDownloadThread(this.fileDownloader).start();
							Thread.sleep(1900);
						}
						// Progress is published once per round, about every 2 s, or about 3.9 s in
						// a round that restarts the thread.
						this.publishProgress(FileDownloader.getDownloadedSize(this.fileDownloader));
					}
				}
			}
			// A stop seen at the top of the loop returns 2 and skips the finish record.
			if (this.fileDownloader.stopped) {
				return 2;
			}
			FileDownloader.getDownloadRecorder(
					this.fileDownloader).recordFinish(filename, FileDownloader.getDownloadedSize(
					this.fileDownloader));
			return 1;
		} catch (Exception e) {
			FileDownloader.log(e.toString());
			this.fileDownloader.stopped = true;
			return 3;
		}
	}
}
