/*
 * Hosts a Cocos2d-x game and links it to Android. The native side calls the static
 * onEventMsg(String[]) with an event id in args[0] and its parameters after it, and mHandler
 * dispatches the array; answers go back through the native reEventMsg. At creation the activity
 * reports device identifiers and network state, copies the share images to storage and starts the
 * sharing SDK. Share handling stores a text and an image path in the static SHARE_TEXT and
 * SHARE_IMAGE_PATH, which getShareIntent then reads, so the lookup must come before the intent is
 * built. Payments open a pay list screen, and notify maps the returned subject back to an event
 * id.
 */
package www.guangyuan.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.onekeyshare.ShareAllGird;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import com.umeng.analytics.MobclickAgent;
import com.torlevel.androidtools.activity.PayListActivity;
import com.torlevel.androidtools.device.GPUInfo;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.PayNotify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GreedyFlies extends Cocos2dxActivity implements WeiboActionListener, PayNotify{	

	/**
	 * Set in onCreate; the static handler and event methods reach the activity only through this
	 * field, so it must be set before any event is dispatched.
	 */
	public static GreedyFlies mContext = null;    
	/**
	 * Image path for the next share; written by shareWeiXin and the handler's share branches, read
	 * by getShareIntent.
	 */
	public static String SHARE_IMAGE_PATH;
	/**
	 * Text of the next share, set by the gameShare, achieveShare or rankingShare lookup and
	 * possibly rewritten by the handler before getShareIntent reads it.
	 */
	public static String SHARE_TEXT;
	/**
	 * One path per share_image_<i> drawable, filled by initImagePath; a slot is null when its file
	 * could not be written. Achievement shares index it with args[3].
	 */
	private static String SHARE_IMAGE[] = new String[11];  
	public final static int STATE_NONE = 0;
	public final static int STATE_INITGPU = 1;
	public final static int STATE_START = 2;  
	/**
	 * Moves from NONE to INITGPU when the GPU info screen is requested, then from INITGPU to START
	 * on the next onResume, so the end event is raised once.
	 */
	private static int GameState = STATE_NONE;
	private final static String FILE_SUFFIX = ".jpg";
    
    @Override  
    protected void onCreate(Bundle savedInstanceState){
        // mContext is assigned before anything else so that events posted from here on can reach
        // the activity; identifiers and network state go to native code before the images are
        // copied and the SDK starts.
        super.onCreate(savedInstanceState);        
        mContext = this; 
        
        initGameContent();
        initImagePath();
        initSDK();
    }  
    
    private void initImagePath(){
    	// Bound 11 must match the SHARE_IMAGE length. A file that already exists is kept and never
    	// rewritten; one that could not be written is removed.
    	for(int i = 0; i < 11; i++){
			// Resource and file names share the index, e.g. i = 3 reads drawable share_image_3 and
			// writes share_image_3.jpg.
			String path = "share_image_" + i;
			// getIdentifier returns 0 when no drawable has this name; the save then fails and the
			// catch below leaves the slot null.
			int id = getImageId(path);
    		try {
    			// External storage is used only when it is mounted and its root exists; otherwise
    			// the app's private files directory holds the image.
    			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) 
					&& Environment.getExternalStorageDirectory().exists()) {
    				SHARE_IMAGE[i] = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path + FILE_SUFFIX;
			}
    			else {    	
    				SHARE_IMAGE[i] = getApplication().getFilesDir().getAbsolutePath()+ "/" + path  + FILE_SUFFIX;   		  
    			}	    			
	    		//save image
	    		File file = new File(SHARE_IMAGE[i]);
				if(!file.exists()){
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(getResources(), id);
					FileOutputStream fos = new FileOutputStream(file);
					boolean saved = false;
					try {
						// Quality 100 is the highest JPEG quality; compress returns false when it
						// could not write, which the finally block and the throw below turn into a
						// failure.
						saved = pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
						// No empty or partial file is left behind, so the next start writes it again.
						if(!saved) file.delete();
					}
					if(!saved) throw new IOException("not saved: " + file);
				}
			} catch (Throwable t) {
				// Any failure, including runtime errors, clears only this slot and the loop moves
				// on, so one bad image does not stop the others.
				t.printStackTrace();
				SHARE_IMAGE[i] = null;
			}
    	}
    }  
    
    private void initSDK(){
    	AbstractWeibo.initSDK(this);    	
    }
    
    
    @Override
    protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics session follows the
		// activity's visible time.
		MobclickAgent.onResume(this);
		// True only on the first resume after PeInitGPUInfo launched the GPU info screen;
		// switching to START makes later resumes skip this block.
		if(GameState == STATE_INITGPU){					
			AndroidUtil.gameInit();
			GameState = STATE_START;	
			String[] args = new String[1];
			args[0] = "PeInitGPUInfoEnd";
			// Posted through the handler rather than calling initGPUInfoEnd directly, so it runs
			// as a later message after onResume returns.
			onEventMsg(args);			
		}		
    }
    
    @Override
    protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
    private void initGPUInfoEnd(){
    	
    	// The value is the literal string NULL, not a null reference.
    	reEventMsg("PeInitGPUInfoEnd", "NULL"); 	
    	
    }
    
    /**
     * Returns 0 when this package has no drawable with that name.
     */
    public int getImageId(String path){
    	return getResources().getIdentifier(path, "drawable", getPackageName()); 
    }
   
    
//===============================jni======================================    
    static {
    	// Runs when the class loads, so the native library behind reEventMsg is present before any
    	// native call.
    	System.loadLibrary("game");
    }   
    
    /**
     * Sends the Wi-Fi MAC and SIM serial to native code, each only when the system returns a
     * non-null value, then reports the network state.
     */
    private void initGameContent(){
    	
    	//for wifi mobile
    	WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);   	
    	WifiInfo info = wifi.getConnectionInfo();
    	String mac = info.getMacAddress();
        
        if(mac != null){
        	reEventMsg("PeWifiEvent", mac);        
        }  
        
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Null when no SIM is readable.
		String simSerial = telephonyManager.getSimSerialNumber();
		
		if(simSerial != null){
			reEventMsg("PeSimEvent", simSerial); 	
		}		
        
        updateNetState();
    }
    
    /**
     * Counts as connected when either network is CONNECTED or CONNECTING and sends 1, else 2; e.g.
     * Wi-Fi CONNECTING on a device with no mobile network (state null) still sends 1.
     */
    private void updateNetState(){    	
    	boolean bConnect = false;
    	ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

    	// A device without that network (a Wi-Fi-only tablet has no mobile) has no info: no state.
    	//mobile
    	NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();  
    	
    	//wifi
    	NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
    	
    	if(mobile==NetworkInfo.State.CONNECTED || 
    			mobile==NetworkInfo.State.CONNECTING){ 
    		bConnect = true;
    	}
    	
    	if(wifi==NetworkInfo.State.CONNECTED || 
    			wifi==NetworkInfo.State.CONNECTING){ 
    		bConnect = true;
    	}
    	
    	if(bConnect){
    		reEventMsg("PeWifiStateEvent", "1");
    	}
    	else{
    		reEventMsg("PeWifiStateEvent", "2");
    	}    	    	    	
    }
    
    /**
     * Opens a fixed web page in whichever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void netJump(){
    	 Uri uri = Uri.parse("http://www.baidu.com/");  
    	 Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    	 startActivity(it);
    }
    
    /**
     * Handles only two ids and runs on the calling thread, unlike the array version, which posts
     * to the handler.
     */
    private static void onEventMsg(String eventId, String value){
    	if(eventId.equals("PeNetState")){    		
			mContext.updateNetState();    		
    	}
    	else if(eventId.equals("PeNetJump")){
    		mContext.netJump();
    	}
    	
    }   
    
    /**
     * Built when the class loads, so it uses the looper of the thread that loaded the class. Ids
     * that match no branch are ignored, and every message reports itself handled.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {
	    public boolean handleMessage(Message msg) {
	    	// args[0] is the event id; later slots are read per event, so the native side must
	    	// send as many elements as each branch reads.
	    	String []args = (String[])msg.obj;  	
	    	if(args[0].equals("PeNetState")){
				mContext.updateNetState();    		
	    	}
	    	else if(args[0].equals("PeNetJump")){
	    		mContext.netJump();
	    	}	    	 
	    	else if(args[0].equals("PeShareSdk")){
	    		
	    		if(args[1].equals("WechatMoments_1")){
    				//game share        		
            		double res = Math.random() * 2;
                	// Math.random() * 2 lies in [0, 2); a value above 1 (e.g. 1.4) switches to the
                	// second text, so each text is picked about half the time.
                	String strText = mContext.getString(R.string.WeiXin_1_1);
                	if(res>1){    			
                		strText = mContext.getString(R.string.WeiXin_1_2);
                	}  
                	
                	// Image index 0; a false return means the WeChat platform was not valid, and a
                	// toast is shown instead.
                	boolean bFind = mContext.shareWeiXin(strText, 0);
                	if(!bFind)
                		Toast.makeText(mContext, "请安装微信...", Toast.LENGTH_SHORT).show();
	    		}
	    		else if(args[1].equals("WechatMoments_2")){
                	
                	double res = Math.random() * 2;
                	String strText = mContext.getString(R.string.WeiXin_2_1);
                	if(res>1){    			
                		strText = mContext.getString(R.string.WeiXin_2_2);
                	}  
                	
                	// args[2] is the achievement title and args[3] the image index, which must be
                	// 0 to 10 for the 11 slots; a non-numeric value makes parseInt throw.
                	strText = mContext.getAchieveShareText(args[2], strText);                	
                	int img = Integer.parseInt(args[3]);   
                	
                	boolean bFind = mContext.shareWeiXin(strText, img);
                	if(!bFind)
                		Toast.makeText(mContext, "请安装微信...", Toast.LENGTH_SHORT).show();
            	}
            	else if(args[1].equals("WechatMoments_3")){
            		double res = Math.random() * 2;
                	String strText = mContext.getString(R.string.WeiXin_3_1);
                	if(res>1){    			
                		strText = mContext.getString(R.string.WeiXin_3_2);
                	}  
                	
                	// args[2] is a game mode code from "0" to "4"; other values add no mode
                	// phrase.
                	strText = mContext.getEndlessAndSmallGameShareText(args[2], strText);
                	boolean bFind = mContext.shareWeiXin(strText, 0);
                	if(!bFind)
                		Toast.makeText(mContext, "请安装微信...", Toast.LENGTH_SHORT).show();
            	}
	    		else{
	    			// Any other platform key goes through the one-key share dialog, built from
	    			// SHARE_TEXT and SHARE_IMAGE_PATH.
	    			boolean bFind = false;
                	
                	// The lookups are tried in order _1, _2, _3, and each sets SHARE_TEXT only on a
                	// match. With no match, SHARE_TEXT and SHARE_IMAGE_PATH keep the previous share's
                	// values.
                	bFind = mContext.gameShare(args[1]);    		
                	
                	if(bFind)
                		SHARE_IMAGE_PATH = SHARE_IMAGE[0];
                	else{
                		bFind = mContext.achieveShare(args[1]);
                		if(bFind){
                			// The looked-up text becomes the ending of the achievement sentence
                			// built from the title in args[2].
                			SHARE_TEXT = mContext.getAchieveShareText(args[2], SHARE_TEXT);
                			int img = Integer.parseInt(args[3]);
                			SHARE_IMAGE_PATH = SHARE_IMAGE[img];    
                		}        		
                		else{
                			bFind = mContext.rankingShare(args[1]);    
                			if(bFind){
                    			SHARE_TEXT = mContext.getEndlessAndSmallGameShareText(args[2], SHARE_TEXT);			
                    			SHARE_IMAGE_PATH = SHARE_IMAGE[0];    
                    		}
                		}
                	}
                	// Built after the lookups so it carries this share's text and image; the part
                	// of args[1] before its first '_' names the platform, e.g. QZone_2 gives
                	// QZone.
                	Intent i = mContext.getShareIntent(true, args[1]);
                	//使用此方法分享将调用其他各平台的分享接口
        			new ShareAllGird(mContext).show(i);
	    		}      			   			
        	} 	    	
	    	else if(args[0].equals("PeShareInfoBox")){
	    		Toast.makeText(mContext, args[1], Toast.LENGTH_SHORT).show();
	    	}
	    	else if(args[0].equals("PeUmengStatistics")){
	    		// args[1] is the statistics event id and args[2] its label.
	    		MobclickAgent.onEvent(mContext, args[1], args[2]);
	    	}
	    	else if(args[0].equals("PePayEvent")){
	    		// args[1] is a PePayEvent_n id and args[2] the price string.
	    		mContext.startPay(args[1], args[2]);
	    	}
	    	else if(args[0].equals("PeInitGPUInfo")){
	    		// Set before the GPU info screen starts, so the onResume that follows its closing
	    		// finishes the step.
	    		GameState = STATE_INITGPU;   					
		    	Intent i = new Intent();
		    	i.setClass(mContext, GPUInfo.class);
		    	mContext.startActivity(i);		
			}
	    	else if(args[0].equals("PeInitGPUInfoEnd")){
	    		mContext.initGPUInfoEnd();  		
	    	}
	    	else if(args[0].equals("PeGameLoginEnd")){
	    		AndroidUtil.gameLoading();
	    	}
	    	else if(args[0].equals("PeGameEnd")){
	    		// Sends the literal id PeGameEnd back to native code after closing.
	    		mContext.GameExit(args[0], args[1]);
	    	}   	
	    	
	        return true;
	    }  
    });
    
    /**
     * Entry point for the native side: the array travels by reference inside a Message, so it is
     * handled on the handler's looper whatever thread calls this, and the caller must not change
     * it after posting.
     */
    public static void onEventMsg(String[] args){
    	Message msg = new Message();
    	msg.obj = args;
    	mHandler.sendMessage(msg);
    }  
    
    /**
     * Each character is a letter or a digit with equal odds; nextInt(25) gives 'a' to 'y' and
     * nextInt(9) gives '0' to '8'. A length of 0 gives an empty string.
     */
    private String getRandomString(int length){
    	
    	char[]ch = new char[length];
    	
    	Random rd = new Random();
    	for(int i = 0; i < length; i++){    		
    		if(rd.nextBoolean())
    			ch[i] = (char) (rd.nextInt(25) + 'a');
    		else
    			ch[i] = (char) (rd.nextInt(9) + '0');    		
    	}
    	
    	return new String(ch);
    }
    
    private int getWaresId(String eventId){
    	// Maps PePayEvent_1 to _9 onto 1 to 9 and any other id onto 0.
    	return eventId.equals("PePayEvent_1") ? 1 :  
			eventId.equals("PePayEvent_2") ? 2 :  
			eventId.equals("PePayEvent_3") ? 3 : 
			eventId.equals("PePayEvent_4") ? 4 :  
			eventId.equals("PePayEvent_5") ? 5 :  
			eventId.equals("PePayEvent_6") ? 6 : 
			eventId.equals("PePayEvent_7") ? 7 :  
			eventId.equals("PePayEvent_8") ? 8 :  
			eventId.equals("PePayEvent_9") ? 9 : 0;
    }
    
    /**
     * Implemented in the native game library; passes an event id and a string value back to the
     * game.
     */
    public static native void reEventMsg(String eventId, String value);
    
   	/**
   	 * Returns false when the WechatMoments platform is not valid, and callers then show a toast.
   	 * SHARE_IMAGE_PATH is set as a side effect, and the slot may be null if saving failed.
   	 */
   	private boolean shareWeiXin(String text, int imgIndex){
		//微信分享
        AbstractWeibo weibo = AbstractWeibo.getWeibo(this, "WechatMoments");
        boolean bFind = false;
        if(weibo.isValid()){
        	// Outcomes of this share come back through this activity's onComplete, onError and
        	// onCancel.
        	weibo.setWeiboActionListener(this);
        	WechatHelper.ShareParams sp = new WechatMoments.ShareParams();
        	SHARE_IMAGE_PATH = SHARE_IMAGE[imgIndex];
        	// share as web page
        	sp.shareType = 4;
        	sp.url = "http://m.publisher.example/download/game.html";
        	sp.thumbPath = SHARE_IMAGE_PATH;
        	sp.title = text;
        	sp.text = text;
        	weibo.share(sp);
        	bFind = true;  
        }      

        return bFind;
    }  
   	
   	/**
   	 * Builds the achievement sentence from a fixed prefix, the title, a fixed suffix and then the
   	 * chosen text.
   	 */
   	private String getAchieveShareText(String title, String type){
   		return "我在疯狂苍蝇中完成了" + title + "成就，" + type;
   	}
   	
   	/**
   	 * Maps mode codes 0 to 4 to a quoted mode phrase; any other code leaves the phrase empty, so
   	 * the sentence runs straight into strText.
   	 */
   	private String getEndlessAndSmallGameShareText(String gameType, String strText){
   		String type = "";
   		
   		if(gameType.equals("0"))
   			type = "\"世界排名赛\"中";
   		else if(gameType.equals("1"))
   			type = "\"四面埋伏\"中";
   		else if(gameType.equals("2"))
   			type = "\"疯狂切\"中";
   		else if(gameType.equals("3"))
   			type = "\"疯狂找\"中";
   		else if(gameType.equals("4"))
   			type = "\"疯狂射\"中";
   		
   		return "我在《疯狂苍蝇》" + type + strText;
   	}
   	
    /**
     * Matches the _1 keys of four platforms; on a match it picks one of two texts at random,
     * stores it in SHARE_TEXT and returns true. Keys with other suffixes return false and leave
     * SHARE_TEXT as it was.
     */
    private boolean gameShare(String key){
    	
    	boolean bRet = false;   
    	int textId = 0;
    	double res = Math.random() * 2;
    	if(key.equals("SinaWeibo_1")){     			
    		textId = R.string.SinaWeibo_1_1;
    		if(res>1)
    			textId = R.string.SinaWeibo_1_2;
    		bRet = true;
    	}
    	else if(key.equals("TencentWeibo_1")){    		
    		textId = R.string.Tencent_1_1;
    		if(res>1)
    			textId = R.string.Tencent_1_2;
    		bRet = true;
    	}
    	else if(key.equals("QZone_1")){  
    		textId = R.string.QQSpace_1_1;
    		if(res>1)
    			textId = R.string.QQSpace_1_2;
    		bRet = true;
    	}
    	else if(key.equals("WechatMoments_1")){    		
    		textId = R.string.WeiXin_1_1;
    		if(res>1)
    			textId = R.string.WeiXin_1_2;
    		bRet = true;
    	}    	
    	
    	if(bRet){
    		SHARE_TEXT = mContext.getContext().getString(textId);
    	}    	
    	
    	return bRet;
    }    
    
   	/**
   	 * Reads SHARE_TEXT and SHARE_IMAGE_PATH, so it must run after the lookup that sets them.
   	 */
   	private Intent getShareIntent(boolean silent, String shareKey){
		
		// SHARE_TEXT fills the text extra and SHARE_IMAGE_PATH fills imagePath, thumbPath and
		// appPath, so a null image slot leaves all three null.
		Intent i = new Intent();
		// 分享时Notification的图标和文字
		i.putExtra("notif_icon", R.drawable.ic_launcher);
		i.putExtra("notif_title", "疯狂苍蝇");
		// address是接收人地址，仅在信息和邮件使用，否则可以不提供
		i.putExtra("address", "12345678901");
		i.putExtra("title", "分享");
		// titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
		i.putExtra("titleUrl", "http://e.publisher.example/vip");
		// text是分享文本，所有平台都需要这个字段
		
		i.putExtra("text", SHARE_TEXT);
		// imagePath是本地的图片路径，除Linked-in外的所有平台都支持这个字段
		i.putExtra("imagePath", SHARE_IMAGE_PATH);
		// url仅在微信（包括好友和朋友圈）中使用
		i.putExtra("url", "http://e.publisher.example/vip");
		// thumbPath是缩略图的本地路径，仅在微信（包括好友和朋友圈）中使用
		i.putExtra("thumbPath", SHARE_IMAGE_PATH);
		// appPath是待分享应用程序的本地路劲，仅在微信中使用
		i.putExtra("appPath", SHARE_IMAGE_PATH);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		i.putExtra("comment", "分享");
		// site是分享此内容的网站名称，仅在QQ空间使用
		i.putExtra("site", "疯狂苍蝇");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		i.putExtra("siteUrl", "http://e.publisher.example/vip");
		// venueName是分享社区名称，仅在Foursquare使用
		i.putExtra("venueName", "Southeast in China");
		// venueDescription是分享社区描述，仅在Foursquare使用
		i.putExtra("venueDescription", "This is a beautiful place!");
		// latitude是纬度数据，仅在Foursquare使用
		i.putExtra("latitude", 23.12262f);
		// longitude是经度数据，仅在Foursquare使用
		i.putExtra("longitude", 113.37234f);

		// 设置分享的平台
		if (shareKey != null) {
			// shareKey must contain '_'. Otherwise indexOf returns -1 and substring throws.
			String platform = getPlatform(shareKey);
			// With a null shareKey no platform extra is set.
			i.putExtra("platform", platform);
		}
		// 在快捷分享到微博平台时，是否跳过编辑页面
		i.putExtra("silent", silent);
		// 以下字段用于平台支持回调时帮助类调用回调方法的
		 i.putExtra("callback", OneKeyShareCallback.class.getName());
		 
		// The callback extra names OneKeyShareCallback, which reports outcomes the same way as
		// this activity's own listener methods.
		return i;
	}   
    
    /**
     * An empty key gives null; e.g. SinaWeibo_3 gives SinaWeibo.
     */
    private String getPlatform(String shareKey){
		String platform = null;
		if (shareKey != null) {
			platform = shareKey.length() > 0 ? shareKey.substring(0, shareKey
					.indexOf("_")) : null;
		}
		
		return platform;
	}
    
    /**
     * Same scheme as gameShare for the _2 keys, which the handler pairs with the achievement text
     * and image.
     */
    private boolean achieveShare(String key){
    	
    	boolean bRet = false;   
    	int textId = 0;
    	double res = Math.random() * 2;
    	if(key.equals("SinaWeibo_2")){     		
    		textId = R.string.SinaWeibo_2_1;
    		if(res>1)
    			textId = R.string.SinaWeibo_2_2;
    		bRet = true;
    	}
    	else if(key.equals("TencentWeibo_2")){    		
    		textId = R.string.Tencent_2_1;
    		if(res>1)
    			textId = R.string.Tencent_2_2;
    		bRet = true;
    	}
    	else if(key.equals("QZone_2")){  
    		textId = R.string.QQSpace_2_1;
    		if(res>1)
    			textId = R.string.QQSpace_2_2;
    		bRet = true;
    	}
    	else if(key.equals("WechatMoments_2")){    		
    		textId = R.string.WeiXin_2_1;
    		if(res>1)
    			textId = R.string.WeiXin_2_2;
    		bRet = true;
    	}    	
    	
    	if(bRet){
    		SHARE_TEXT = mContext.getContext().getString(textId);
    	}    	
    	
    	return bRet;
    }  
    
    /**
     * Same scheme for the _3 keys, which the handler extends with the game mode phrase.
     */
    private boolean rankingShare(String key){
    	
    	boolean bRet = false;   
    	int textId = 0;
    	double res = Math.random() * 2;
    	if(key.equals("SinaWeibo_3")){     
    		textId = R.string.SinaWeibo_3_1;
    		if(res>1)
    			textId = R.string.SinaWeibo_3_2;
    		bRet = true;
    	}
    	else if(key.equals("TencentWeibo_3")){    		
    		textId = R.string.Tencent_3_1;
    		if(res>1)
    			textId = R.string.Tencent_3_2;
    		bRet = true;
    	}
    	else if(key.equals("QZone_3")){  
    		textId = R.string.QQSpace_3_1;
    		if(res>1)
    			textId = R.string.QQSpace_3_2;
    		bRet = true;
    	}
    	else if(key.equals("WechatMoments_3")){  
    		textId = R.string.WeiXin_3_1;
    		if(res>1)
    			textId = R.string.WeiXin_3_2;
    		bRet = true;
        }     	
    	
    	if(bRet){
    		SHARE_TEXT = mContext.getContext().getString(textId);
    	}    	
    	
    	return bRet;
    }    

	/**
	 * Listener for shares started by shareWeiXin; each outcome is shown as a toast through the
	 * handler, and only success also notifies native code.
	 */
	public void onCancel(AbstractWeibo weibo, int action) {
		String[] args = new String[2];
		args[0] = "PeShareInfoBox";
		args[1] = "分享取消";
		onEventMsg(args);		
	}

	public void onComplete(AbstractWeibo weibo, int action,
			HashMap<String, Object> res) {
		String[] args = new String[2];
		args[0] = "PeShareInfoBox";
		args[1] = "分享成功";
		onEventMsg(args);		
		// Called directly rather than through the handler, so native code may get it before the
		// toast is shown.
		reEventMsg("PeSharePrice", "NULL");
	}

	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		String[] args = new String[2];
		args[0] = "PeShareInfoBox";
		args[1] = "分享失败";
		onEventMsg(args);		
	}	

	
	/**
	 * Sends the subject and body looked up from the id to the pay list screen; an unknown id gives
	 * null for both.
	 */
	private void startPay(String id, String price){
   	    		
		Intent i = new Intent();
		i.putExtra("server", "server");
		i.putExtra("subject", getSubject(id));
		i.putExtra("body", getBody(id));
		i.putExtra("price", price);      				
		
		i.setClass(this, PayListActivity.class);
		startActivity(i);   	  		
	}
	
	/**
	 * These subject strings must stay identical to those in getSubjectId, which reverses this
	 * mapping.
	 */
	private String getSubject(String id){
		
		return id.equals("PePayEvent_1") ? "4钻石" :  
			id.equals("PePayEvent_2") ? "11钻石" :  
			id.equals("PePayEvent_3") ? "24钻石" : 
			id.equals("PePayEvent_4") ? "12000金币" :  
			id.equals("PePayEvent_5") ? "31500金币" :  
			id.equals("PePayEvent_6") ? "66000金币" : 
			id.equals("PePayEvent_7") ? "500蛋糕" :  
			id.equals("PePayEvent_8") ? "1300蛋糕" :  
			id.equals("PePayEvent_9") ? "2750蛋糕" : null;
	}
	
	/**
	 * Body text for each id; unknown ids give null.
	 */
	private String getBody(String id){
		
		return id.equals("PePayEvent_1") ? "购买4个钻石" :  
			id.equals("PePayEvent_2") ? "购买11个钻石" :  
			id.equals("PePayEvent_3") ? "购买24个钻石" : 
			id.equals("PePayEvent_4") ? "购买12000枚金币" :  
			id.equals("PePayEvent_5") ? "购买31500枚金币" :  
			id.equals("PePayEvent_6") ? "购买66000枚金币" : 
			id.equals("PePayEvent_7") ? "购买500个蛋糕" :  
			id.equals("PePayEvent_8") ? "购买1300个蛋糕" :  
			id.equals("PePayEvent_9") ? "购买2750个蛋糕" : null;
	}

	/**
	 * E.g. the subject for PePayEvent_3 maps back to PePayEvent_3, and resultStr is sent under
	 * that id; an unknown subject or a null resultStr sends nothing.
	 */
	public void notify(String msg, String subject, String resultStr) {
		
		// Only "1" is handled. The subject is matched against getSubject's strings to
		// recover the event id.
		if("1".equals(msg)){
			String eventId = getSubjectId(subject);		
			if(eventId != null){
				if(resultStr != null)
					reEventMsg(eventId, resultStr);
			}			
		}		

	}
	
	/**
	 * subject must not be null, since equals is called on it.
	 */
	private String getSubjectId(String subject){
				
		return subject.equals("4钻石") ? "PePayEvent_1" :  
			subject.equals("11钻石") ? "PePayEvent_2" :  
			subject.equals("24钻石") ? "PePayEvent_3" : 
			subject.equals("12000金币") ? "PePayEvent_4"  :  
			subject.equals("31500金币") ? "PePayEvent_5" :
			subject.equals("66000金币") ? "PePayEvent_6" : 
			subject.equals("500蛋糕") ? "PePayEvent_7" :  
			subject.equals("1300蛋糕") ? "PePayEvent_8" :  
			subject.equals("2750蛋糕") ? "PePayEvent_9" : null;
	}
	
	/**
	 * Closes through AndroidUtil first, then passes the id and value to native code.
	 */
	private void GameExit(String eventId, String value){
		AndroidUtil.gameClose();
		reEventMsg(eventId, value);
	}
    
    /**
     * Back key events, both down and up, are consumed and sent as GameExit to native code, so the
     * system never finishes the activity on back; all other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {        	
        	reEventMsg("GameExit", "exit"); 	
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
