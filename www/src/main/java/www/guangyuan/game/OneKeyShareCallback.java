/*
 * Receives the outcomes of shares started from the one-key share dialog, whose intent names this
 * class. Each outcome is shown as a toast through GreedyFlies.onEventMsg, and only success also
 * notifies native code with PeSharePrice, as the activity's own listener does.
 */
package www.guangyuan.game;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements WeiboActionListener {
	 
	public void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res) {
		System.out.println(res.toString());
		String[] args = new String[2];
		args[0] = "PeShareInfoBox";
		args[1] = "分享成功";
		GreedyFlies.onEventMsg(args);		
		GreedyFlies.reEventMsg("PeSharePrice", "NULL");
	}

	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		t.printStackTrace();
		String[] args = new String[2];
		args[0] = "PeShareInfoBox";
		args[1] = "分享失败";
		GreedyFlies.onEventMsg(args);	
	}

	public void onCancel(AbstractWeibo weibo, int action) {
		String[] args = new String[2];
		args[0] = "PeShareInfoBox";
		args[1] = "分享取消";
		GreedyFlies.onEventMsg(args);	
	}
}
