package com.youku.paike;

import com.youku.paike.qqauth.QqAuthClient;

final class AccessTokenRunnable
  implements Runnable
{
  final QWeiboWebViewClient client;
  final String query;

  AccessTokenRunnable(QWeiboWebViewClient paramQWeiboWebViewClient, String paramString)
  {
    this.client = paramQWeiboWebViewClient;
    this.query = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      String str1 = this.query;
      // Takes the value of the second &-separated pair (the verifier) into title. Fewer pairs or a missing '='
      // throw, and the exception is only printed.
      String str2 = str1.split("&")[1];
      String str3 = str2.split("=")[1];
      this.client.webView.title = str3;
      // retryCount is counted before the exchange, so failed exchanges count too.
      this.client.webView.retryCount++;
      QqAuthClient localQqAuthClient = new QqAuthClient();
      String str4 = this.client.webView.secret;
      String str5 = this.client.webView.openId;
      String str6 = this.client.webView.title;
      String str7 = localQqAuthClient.fetchAccessToken("https://open.t.qq.com/cgi-bin/access_token", str4, str5, str6);
      // The response is read by position: the first pair's value becomes accessToken and the
      // second's tokenSecret. For example, "a=x&b=y" gives x and y.
      String str8 = str7.split("&")[0];
      String str9 = str8.split("=")[1];
      Youku.qweiboToken = str9;
      String str11 = str7.split("&")[1];
      String str12 = str11.split("=")[1];
      Youku.qweiboSecret = str12;
      // Outside settings the handler gets 1000 (login); from settings MessageThread adds the link.
      if (!this.client.webView.fromSetting)
      {
        this.client.webView.handler.sendEmptyMessage(1000);
        return;
      }
      new MessageThread(this).start();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
