/*
 * Inherits all WeChat callback handling from ShareSDK's WechatHandlerActivity, adding nothing.
 */
package www.guangyuan.game.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
}
