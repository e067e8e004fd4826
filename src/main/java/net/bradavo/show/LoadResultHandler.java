/*
 * Handles the result of loading the item list, on the UI thread. Message what 1 carries the list
 * and a page size: the list is stored on the activity, server diagnostics are shown when logging
 * is on, the loading view gives way to the list, and the first page is filled when the "us"
 * preference is non-zero. Message what -1 carries an error code and exception, picks a message,
 * and makes the message text a retry link only for device failures and timeouts.
 */
package net.bradavo.show;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.bradavo.show.util.Logger;

class LoadResultHandler extends Handler {
	final MainLoadCavasActivity activity;

	LoadResultHandler(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		Logger.log("offer", "what/" + message.what);
		if (message.what == 1) {
			// ListPageHandler later pages through this same list with the activity's page counter,
			// but takes its page size from the "ps" preference rather than arg1.
			this.activity.items = (ArrayList) message.obj;
			int size = message.arg1;
			
            if(Logger.enabled){
            	// Mode 0 shows a full diagnostic dialog; any other mode shows only a toast with
            	// the server URL.
            	if (AppConfig.errorDisplayMode == 0) {
    				Bundle data = message.getData();
    				String error = "";
    				String serverURL = "";
    				long time = 0;
    				ArrayList passServerList = null;
    				ArrayList passServerExceptionList = null;
    				if(data != null){
    					 error = data.getString("Error");
    					 serverURL = data.getString("ServerURL");
    					 time = data.getLong("Time");
    					 passServerList = data.getStringArrayList("PassServerList");
    					 passServerExceptionList = data.getStringArrayList("PassServerExceptionList");
    				}
    				
    				// Missing lists become empty so the loop below still runs.
    				if (passServerList == null)
    					passServerList = new ArrayList();
    				if (passServerExceptionList == null)
    					passServerExceptionList = new ArrayList();
    				StringBuilder temp = new StringBuilder();
    				temp.append("\n");
    				// Each passed server is paired with the exception at the same index: with two
    				// servers and one exception, the second server gets a blank line instead.
    				for (int i = 0; i < passServerList.size(); i++) {
    					temp.append(passServerList.get(i));
    					temp.append("\n");
    					if (i < passServerExceptionList.size())
    						temp.append((String) passServerExceptionList.get(i));
    					temp.append("\n\n");
    				}

    				// 弹出提示
    				AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostActivity);
    				AlertDialog alertDialog = builder.create();
    				alertDialog.setTitle("Error Message:");
    				alertDialog.setMessage(new StringBuilder(String.valueOf(error)).append("\n\n").append("当前服务器：" + serverURL + "\n所用时间：" + time + "ms")
    						.append("\n\n途经服务器：" + temp.toString()).toString());
    				alertDialog.setButton("Cancel", new DialogCancelListener(this));

    				// The dialog is skipped while the activity is finishing, since its window may
    				// already be gone.
    				if (!activity.hostActivity.isFinishing()) {
    					alertDialog.show();
    				}

    			} else {
    				Bundle data = message.getData();
    				String serverURL = "";
    				if(data != null){
    					serverURL = data.getString("ServerURL");
    				}
    				Toast.makeText(activity.hostActivity, "Server:\n" + serverURL, Toast.LENGTH_SHORT).show();
    			}
            }

			activity.mainView.loadingLayout.setVisibility(View.GONE);
			activity.mainView.listLayout.setVisibility(View.VISIBLE);
			activity.mainView.messageText.setVisibility(View.GONE);

			// With "us" at 0 the list view is shown but the adapter is not filled here.
			if (new Preferences(this.activity.hostActivity).getInt("us") != 0) {
				// Same paging as ListPageHandler: size 10, page 1 and 25 items show the first 10
				// and make page 2.
				if (activity.items.size() > activity.page * size) {
					List list = activity.items.subList(0, activity.page * size);
					activity.adapter.setItems(list);
					activity.adapter.notifyDataSetChanged();
					activity.mainView.footerView.hideLoading();
					activity.page++;
				} else {
					ArrayList list = activity.items;
					if (activity.items.size() <= size * (activity.page - 1)) {

						activity.mainView.footerView.hideLoading();
						activity.mainView.setFooterVisible(false);

					} else {
						activity.adapter.setItems(list);
						activity.adapter.notifyDataSetChanged();
						activity.mainView.footerView.hideLoading();
						activity.mainView.setFooterVisible(false);
						activity.page++;
					}
				}

				activity.mainView.showList();

			}

		} else if (message.what == -1) {

			int code = message.arg1;
			Exception exception = (Exception) message.obj;
			if (exception != null) {
				String temp = exception.toString();
				// Any exception whose text mentions a timeout is mapped to 123, whatever arg1
				// said, selecting the timeout message.
				if (temp.contains("timed out") || temp.contains("Timeout")) {
					code = 123;
				}
			}
			Logger.debug("statusCode", "/" + code);
			String message1 = "";
			String message2 = "";
			boolean enable = false;
			// Only -1 and 123 enable retry; 601 to 605 and all other codes show a message with no
			// working link.
			switch (code) {
			case -1:
				message1 = "请求失败，请检查您的设备，";
				message2 = "重新加载";
				enable = true;
				break;
			case 601:
				message1 = "请求失败，参数不完整，错误代码601";
				enable = false;
				break;
			case 602:
				message1 = "请求失败，请求验证失败，错误代码602";
				enable = false;
				break;
			case 603:
				message1 = "请求失败， HASH数据验证失败，错误代码603";
				enable = false;
				break;
			case 604:
				message1 = "请求失败，用户积分不足，错误代码604";
				enable = false;
				break;
			case 605:
				message1 = "请求失败，无效APP，错误代码605";
				enable = false;
				break;
			case 123:
				message1 = "请求超时，请";
				message2 = "重新加载";
				enable = true;
				break;
			default:
				message1 = "请求失败，服务器异常";
				enable = false;
				break;
			}
			activity.mainView.messageText.setVisibility(View.VISIBLE);
			// message2 is the underlined link text and stays empty when retry is off.
			activity.mainView.messageText.setText(Html.fromHtml("<font color='#aaaaaa'>" + message1 + "</font>" + "<u>" + message2 + "</u>"));
			// A listener is set in every case; with enable false its click does nothing.
			activity.mainView.messageText.setOnClickListener(new RetryClickListener(this, enable));
			activity.mainView.loadingLayout.setVisibility(View.GONE);
			activity.mainView.listLayout.setVisibility(View.GONE);
		}

	}
}
