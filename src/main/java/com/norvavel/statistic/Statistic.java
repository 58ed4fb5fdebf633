/*
 * Keeps one recorder, bound to the application context, for page views and events. Each record
 * becomes a line made of the current time followed by tab-separated fields. init sets the session
 * start and channel that quit later reports. The pages list is shared between startPage, endPage
 * and quit, which is why they are synchronized.
 */
package com.norvavel.statistic;

import android.app.Activity;
import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 统计：记下每次页面访问（含停留时间）和每个事件（含参数）。
 * 没有指定服务器，所以只写进应用自己的文件 statistic.log（每条一行，字段以 tab 分隔），并经 L 输出日志。
 */
public class Statistic {
	public static final String FILE_NAME = "statistic.log";
	private static final String TAG = "Statistic";
	private static Statistic instance;

	private final Context context;
	/**
	 * Open pages, matched to endPage by Activity identity.
	 */
	private final List<Page> pages = new ArrayList<Page>();
	private String channel;
	private long sessionStart;

	private static class Page {
		Activity activity;
		String[] info;
		long start;
	}

	private Statistic(Context context) {
		this.context = context;
	}

	public static synchronized Statistic getInstance(Context context) {
		if (instance == null) {
			// Storing the application context keeps no Activity alive.
			instance = new Statistic(context.getApplicationContext());
		}
		return instance;
	}

	// 启动统计
	public void init() {
		init(null);
	}

	public void init(String channel) {
		this.channel = channel;
		// If quit runs without init, sessionStart is 0, and the reported duration equals the
		// current time in milliseconds.
		sessionStart = System.currentTimeMillis();
		save("start", channel);
	}

	// 页面开始：同一个页面可以先后开始多个统计页，到 endPage 一起结束
	public synchronized void startPage(Activity activity, String category, String pageName,
			String params, String tl, String uids) {
		Page page = new Page();
		page.activity = activity;
		page.info = new String[] { category, pageName, params, tl, uids };
		page.start = System.currentTimeMillis();
		pages.add(page);
	}

	// 页面结束：记下该页面停留的毫秒数
	public synchronized void endPage(Activity activity) {
		long now = System.currentTimeMillis();
		// The iterator allows removal during the loop. Every open page of the same activity is
		// ended, and each gets its own line. Example: starts at 1000 and 1500 with an end at 4000
		// write 3000 and 2500.
		for (Iterator<Page> it = pages.iterator(); it.hasNext();) {
			Page page = it.next();
			if (page.activity == activity) {
				it.remove();
				save("page", page.info[0], page.info[1], page.info[2], page.info[3], page.info[4],
						"" + (now - page.start));
			}
		}
	}

	public void event(String category, String name, String p1, String p2, String p3) {
		save("event", category, name, p1, p2, p3);
	}

	// 退出：结束还开着的页面，记下这次启动的时长
	public synchronized void quit() {
		// The loop always ends, because each endPage call removes at least the first page.
		// Re-entering the lock from quit is allowed.
		while (!pages.isEmpty()) {
			endPage(pages.get(0).activity);
		}
		save("quit", channel, "" + (System.currentTimeMillis() - sessionStart));
	}

	/**
	 * Synchronized so that lines written from different threads never interleave in the file.
	 */
	private synchronized void save(String... fields) {
		StringBuilder line = new StringBuilder().append(System.currentTimeMillis());
		for (String field : fields) {
			// Tabs and newlines are replaced so that each record stays one line with fixed
			// columns. null becomes an empty field. Example: save("event", "a", null) gives
			// "<ms>\tevent\ta\t".
			line.append('\t').append(field == null ? "" : field.replace('\t', ' ').replace('\n', ' '));
		}
		L.d(TAG, line.toString());
		FileOutputStream out = null;
		try {
			// MODE_APPEND keeps earlier records. The file is opened and closed once per record.
			out = context.openFileOutput(FILE_NAME, Context.MODE_APPEND);
			out.write(line.append('\n').toString().getBytes("UTF-8"));
		} catch (IOException e) {
			L.e(TAG, "save failed", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
