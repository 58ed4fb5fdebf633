/*
 * Reacts to a push-notification click broadcast. It ignores intents whose pushmsg_packagename is
 * not this app's package, then acts on tompushmsgtype: it opens an in-app activity (1), views a
 * URI (2, 3), launches another package (4) or installs a downloaded APK (5). Every accepted click
 * is then counted by a Statistic event and reported over HTTP on a new thread.
 */
package com.norvavel.pushmsg.pull;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.norvavel.pushmsg.pull.entity.AutoDownloadInfo;
import com.norvavel.pushmsg.pull.entity.MsgPushAlter;
import com.norvavel.pushmsg.pull.utils.TomPushMsgLog;
import com.norvavel.pushmsg.pull.utils.TomPushMsgTools;
import com.norvavel.statistic.push.Statistic;

import java.io.File;

public class TomPushMsgNotify2App extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // 判断消息来源的包名
    String pkgname = intent.getStringExtra("pushmsg_packagename");
    String localPkgName = context.getPackageName();

    // A missing extra also fails equals, so foreign or unlabelled broadcasts produce neither an
    // action nor statistics.
    if (!localPkgName.equals(pkgname)) {
      return;
    }
    String msgpushuid = intent.getStringExtra("msgpushuid");
    String gamepkgname = intent.getStringExtra("tompushmsggid");
    String tompushmsgqid = intent.getStringExtra("tompushmsgqid");
    String tompushmsgpartnerid = intent.getStringExtra("tompushmsgpartnerid");
    // Absent int extras read as 0; a type of 0 matches no case, so only the reporting below runs.
    int tompushmsgid =
        intent.getIntExtra("tompushmsgid", 0);
    int msgid = intent.getIntExtra("msg_id", 0);
    int tompushmsgtype = intent.getIntExtra("tompushmsgtype", 0);
    String pageInfo = intent.getStringExtra("pageinfo");
    AutoDownloadInfo autodownloadinfo =
        (AutoDownloadInfo) intent.getSerializableExtra("auto_downlaod_info");
    switch (tompushmsgtype) {
      case 1:// 广播到游戏的页签
        try {
          String param = intent.getStringExtra("tompushmsgpageparam");
          // A null or unknown class name throws here; the catch only prints it, and the click is
          // still counted.
          Intent in = new Intent(context, Class.forName(pageInfo));
          in.putExtra("tompushmsgpageparam", param);
          in.putExtra("tompushmsgpagemsgid", tompushmsgid);
          in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(in);
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case 2:
      case 3:

        // 打开一个网页
        try {
          Uri uri = Uri.parse(pageInfo);
          Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
          viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(viewIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 4:
        final PackageManager packageManager = context.getPackageManager();
        Intent launchIntent;
        try {
          // With no launch intent for pageinfo, the copy constructor gets null and throws; the
          // catch only logs it.
          launchIntent = new Intent(packageManager.getLaunchIntentForPackage(pageInfo));
          launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
          context.startActivity(launchIntent);
        } catch (Exception e) {
          TomPushMsgLog.e("Notify2TomPayReceiver : " + e.getMessage());
        }
        break;
      case 5:
        // 点击通知自动下载的跳转
        // 获取文件路径
        String path =
            Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/data/apks/"
                + TomPushMsgService.md5(autodownloadinfo.getDownloadUrl()) + ".apk";
        TomPushMsgLog.d("Notify2TomPayReceiver :path " + path);
        // 文件存在，则安装
        if (TomPushMsgService.exists(path)) {

          Intent it = new Intent(Intent.ACTION_VIEW);
          it.setDataAndType(Uri.fromFile(new File(path)),
              "application/vnd.android.package-archive");
          it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(it);
        }
        // 取消通知
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // tompushmsgid doubles as the notification id; it is cancelled even when the file is
        // absent.
        notificationManager.cancel(tompushmsgid);
        break;
    }
    // Null extras are concatenated as the text null in the label.
    Statistic.getInstance(context).event(
        "TomPush",
        "push_click",
        "p=" + tompushmsgpartnerid + "&" + "g=" + gamepkgname + "&" + "q=" + tompushmsgqid + "&"
            + "v=" + "2013081315" + "&" + "id=" + msgid, "push点击", "");
    // 统计
    final MsgPushAlter alter =
        new MsgPushAlter(msgpushuid, tompushmsgqid, gamepkgname, tompushmsgpartnerid, tompushmsgid,
            tompushmsgtype);
    // The HTTP report leaves the broadcast thread; alter is final so the anonymous Thread can
    // capture it.
    new Thread() {

      @Override
      public void run() {
        TomPushMsgTools.httpExec(context, TomPushMsgService.URL, alter);
      }
    }.start();

  }

}
