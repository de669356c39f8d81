/*
 * Runs a Weibo sign-in inside an embedded web page and turns the page's redirect into a stored
 * access token. onCreate builds the view in code, then initView loads the intent's url and watches
 * every navigation. resolveUrl spots the callback URL for the current itemId, and resolveUrlParams
 * finishes the login: inline for TWeibo, or off the main thread through SinaWeiboAccessTokenTask
 * for Sina. The isShow flag is shared by all of these so that one callback is acted on once. A
 * successful login reports SharePlatform.RESULT_CODE; the back button and a failed Sina exchange
 * report SharePlatform.NULL.
 */
package com.torlevel.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevel.share.assets.AssetsFactory;
import com.torlevel.share.config.SDKConfig;
import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.weibo.sina.SinaWeibo;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeibo;
import com.torlevel.share.weibo.t.TWeiboConfig;

/**
 *
 * 认证activity
 *
 */
public class AuthActivity extends Activity implements OnClickListener{
	private WebView webView;
	private TextView mTitleText;
	private Button mTitleBackBtn;
	/**
	 * One spinner serves the whole flow: it is shown while the first page loads and again by the
	 * token task. It is dismissed on page finish, on task success and in onDestroy.
	 */
	private ProgressDialog dialog;
	private AssetsFactory assets;
	/**
	 * SharePlatform id taken from the intent; it picks the title, the callback check and the way
	 * the token is fetched.
	 */
	private int itemId;
	/**
	 * Starts false for each activity instance and is never reset to false, so an instance acts on
	 * at most one callback.
	 */
	private boolean isShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must be set before createView, which loads its drawables and the back label through it.
		assets = AssetsFactory.getInstance(this);
		View view = createView();
		setContentView(view);
		// Runs after createView because it uses the views that createView stored in the fields.
		initView();
	}
	
	/**
	 * Reads "itemId" and "url" from the intent. Only the two Weibo platforms get a platform title;
	 * any other id, including the missing-extra default 0, shows the generic "auth" title. The
	 * spinner stays up until the first page finishes.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initView(){
		Intent intent = getIntent();
		itemId = intent.getIntExtra("itemId", 0);
		final String path = intent.getStringExtra("url");
		String title;
		switch(itemId) {
		case SharePlatform.SINA_WEIBO: // 新浪微博
			title = assets.stringAssets.load("share.platform.weibo.sina");
			break;
		case SharePlatform.T_WEIBO: // 腾讯微博
			title = assets.stringAssets.load("share.platform.weibo.t");
			break;
		default:
			title = assets.stringAssets.load("auth");
			break;
		}
		mTitleText.setText(title);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setMessage(assets.stringAssets.load("wait"));
		dialog.setIndeterminate(false);
		dialog.show();
		WebSettings webSettings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		webView.loadUrl(path);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// Both callbacks pass URLs to resolveUrl, so the same callback URL can arrive
				// twice; isShow makes only the first handling count.
				resolveUrl(url);
				// The spinner may already be gone, and every later page also fires this callback,
				// hence the check.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				resolveUrl(url);
				// Returning false lets the WebView load the URL itself, so the page keeps going
				// while the callback is read.
				return false;
			}
		});
	}
	
	/**
	 * Acts only when the URL contains the current platform's configured callback URL and nothing
	 * has been handled yet. For any other itemId it does nothing, and the page just keeps loading.
	 */
	private void resolveUrl(String url){
		switch(itemId) {
		case SharePlatform.SINA_WEIBO:
			if(url.contains(SinaWeiboConfig.retUrl) && !isShow){
				resolveUrlParams(url);
			}
			break;
		case SharePlatform.T_WEIBO:
			if(url.indexOf(TWeiboConfig.retUrl) != -1 && !isShow){
				resolveUrlParams(url);
			}
			break;
		}
	}
	
	/**
	 * Any exception shows a toast and finishes without setting a result of its own. This includes
	 * a Sina callback with fewer than two parameters, which makes pars[1] out of range.
	 */
	public void resolveUrlParams(String url){
		try{
			switch (itemId) {
			case SharePlatform.SINA_WEIBO:
				String url_params = url.replaceAll(SinaWeiboConfig.retUrl + "?", "");
				String[] pars = url_params.split("&");
				if(url_params.contains("state=")){
					// The code is read by position, not by name. For example, with a query of
					// state=s&code=c, pars[1] is code=c, so the code is c.
					String code = pars[1].split("=")[1];
					// Set before the exchange runs: the code is good for one exchange only.
					isShow = true;
					new SinaWeiboAccessTokenTask().execute(code, null, null);
				}
				break;
			case SharePlatform.T_WEIBO:
				TWeibo tWeibo = TWeibo.getInstance();
				// Unlike the Sina path, this exchange runs on the main thread.
				tWeibo.getAccessToken(url);
				Toast.makeText(this, assets.stringAssets.load("auth.success"), Toast.LENGTH_SHORT).show();
				// 认证成功
				this.setResult(SharePlatform.RESULT_CODE);
				// setResult must run before finish for the caller to receive it.
				finish();
				isShow = true;
				break;
			};
		}catch(Exception e){
			Toast.makeText(this, "resp error(SDK)", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private View createView(){
		int white = this.getResources().getColor(android.R.color.white);
		LinearLayout view = new LinearLayout(this);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		view.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout title = new RelativeLayout(this);
		// Header and button heights come from SDKConfig, so they reflect config.xml only if
		// SDKConfig.loadConfig ran first. These layout sizes are pixels, while setTextSize treats
		// titleSize as sp.
		title.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, SDKConfig.headerHeight));
		title.setBackgroundDrawable(assets.drawableAssets.loadDrawable("bg_title_bar.png"));
		
		RelativeLayout.LayoutParams relParams =	new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitleText = new TextView(this);
		mTitleText.setTextColor(white);
		mTitleText.setTextSize(SDKConfig.titleSize);
		mTitleText.setLayoutParams(relParams);
		
		// Fixed 100-pixel width with a 10-pixel left margin; only the height is configurable.
		relParams = new RelativeLayout.LayoutParams(100, SDKConfig.buttonHeight);
		relParams.setMargins(10, 0, 0, 0);
		relParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mTitleBackBtn = new Button(this);
		mTitleBackBtn.setLayoutParams(relParams);
		StateListDrawable listDrawable = new StateListDrawable();
		Drawable normal = assets.drawableAssets.loadDrawable("btn_title_back.9.png");
		Drawable selected = assets.drawableAssets.loadDrawable("btn_title_back_s.9.png");
		// A state set matches only when all listed states hold together, so each state has its
		// own set. The empty set below matches anything, so it must stay last, because the first
		// matching entry wins.
		listDrawable.addState(new int[]{android.R.attr.state_pressed}, selected);
		listDrawable.addState(new int[]{android.R.attr.state_focused}, selected);
		listDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
		listDrawable.addState(new int[]{},normal);
		mTitleBackBtn.setBackgroundDrawable(listDrawable);
		mTitleBackBtn.setText(assets.stringAssets.load("back"));
		mTitleBackBtn.setTextColor(white);
		mTitleBackBtn.setOnClickListener(this);
		
		webView = new WebView(this);
		webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		title.addView(mTitleText);
		title.addView(mTitleBackBtn);
		view.addView(title);
		view.addView(webView);
		return view;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The token task's failure path finishes without dismissing the spinner, so it is closed
		// here rather than outliving its window.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**
	 * Only the back button uses this listener; it reports SharePlatform.NULL and closes.
	 */
	@Override
	public void onClick(View v) {
		// 取消认证
		this.setResult(SharePlatform.NULL);
		finish();
	}

	/**
	 * Exchanges the Sina code for a token off the main thread. The result string is null on
	 * success and holds error text otherwise, which onPostExecute uses to pick the outcome.
	 */
	class SinaWeiboAccessTokenTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Re-shows the spinner that onPageFinished may already have dismissed.
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
				String result = null;
				try {
					SinaWeibo sinaWeibo = SinaWeibo.getInstance();
					sinaWeibo.getAccessToken(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					// An exception with a null or empty message falls back to the request.fail
					// text.
					result = TextUtils.isEmpty(e.getMessage()) ? assets.stringAssets.load("request.fail") : e.getMessage();
				}
				return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if(result == null) {
				dialog.dismiss();
				Toast.makeText(AuthActivity.this, assets.stringAssets.load("auth.success"), Toast.LENGTH_SHORT).show();
				AuthActivity.this.setResult(SharePlatform.RESULT_CODE);
			} else {
				Toast.makeText(AuthActivity.this, result, Toast.LENGTH_SHORT).show();
				AuthActivity.this.setResult(SharePlatform.NULL);
			}
			finish();
			// Already set when the exchange started; it stays set, so callbacks from the
			// still-loading page are ignored.
			isShow = true;
		}
	}
	
}
