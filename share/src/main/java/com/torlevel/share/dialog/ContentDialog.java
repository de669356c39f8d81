/*
 * Builds and runs a no-title dialog where the user edits share text before it is posted to the
 * chosen weibo platform. The constructor sets up the window and onCreate builds the view tree in
 * code, then fillDialog binds the ShareContent to it. fillDialog also picks a character limit for
 * the platform and stores it in words. The TextWatcher callbacks then trim input to that limit and
 * refresh the remaining-count label. Send writes the edited text back into the same ShareContent
 * and hands it to the matching platform singleton; Cancel only dismisses.
 */
package com.torlevel.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevel.share.assets.AssetsFactory;
import com.torlevel.share.config.SDKConfig;
import com.torlevel.share.panel.ShareContent;
import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.weibo.sina.SinaWeibo;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeibo;
import com.torlevel.share.weibo.t.TWeiboConfig;

/**
 * The dialog for you to write your words.
 * 
 */
public class ContentDialog extends Dialog implements OnClickListener, TextWatcher {

	private Button mCancleButton;
	private Button mSendButton;
	private TextView mPlatformText;
	private TextView mTitleText;
	private TextView mLengthText;
	private EditText mContentEdit;
	private ImageView mMediaImage;

	/**
	 * Character limit for the current platform; -1 means no limit, so no trimming is done and no
	 * counter is shown. Only the Sina and T weibo cases in fillDialog set it.
	 */
	private int words = -1;
	private ShareContent shareContent;
	private Context context;
	private AssetsFactory assets;

	/**
	 * Window features are requested here, before onCreate calls setContentView, because Android
	 * rejects requestFeature once content has been set.
	 */
	public ContentDialog(Context context, ShareContent shareContent) {
		super(context);
		this.context = context;
		this.shareContent = shareContent;
		this.setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wAttrs = window.getAttributes();
		wAttrs.gravity = Gravity.CENTER;
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		window.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));

		assets = AssetsFactory.getInstance(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = createView();
		this.setContentView(view);
		fillDialog();
	}

	/**
	 * The ids 500 to 502 only serve as anchors for RelativeLayout rules. The header id lets the
	 * write area and the pin sit below it, and the write id lets the footer sit below the write
	 * area. The media id lets the text field stay left of the image and lets the length label
	 * align with the image's right edge.
	 */
	private View createView() {
		final int view_id_header = 500;
		final int view_id_media = 501;
		final int view_id_write = 502;

		// panel
		RelativeLayout panel = new RelativeLayout(context);
		panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		panel.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

		// header
		RelativeLayout header = new RelativeLayout(context);
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, SDKConfig.headerHeight));
		header.setBackgroundDrawable(assets.drawableAssets.loadDrawable("bg_content_dialog_header.9.png"));
		header.setId(view_id_header);

		// header
		// - back_button
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, SDKConfig.buttonHeight);
		lp.setMargins(20, 0, 0, 0);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mCancleButton = new Button(context);
		mCancleButton.setLayoutParams(lp);
		mCancleButton.setText(assets.stringAssets.load("back"));
		mCancleButton.setBackgroundDrawable(assets.drawableAssets.loadDrawable("btn_content_dialog_back.9.png"));
		// - send button
		lp = new RelativeLayout.LayoutParams(100, SDKConfig.buttonHeight);
		lp.setMargins(0, 0, 20, 0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mSendButton = new Button(context);
		mSendButton.setTextColor(context.getResources().getColor(android.R.color.white));
		mSendButton.setLayoutParams(lp);
		mSendButton.setText(assets.stringAssets.load("send"));
		mSendButton.setBackgroundDrawable(assets.drawableAssets.loadDrawable("btn_content_dialog_send.9.png"));
		// - title
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mPlatformText = new TextView(context);
		mPlatformText.setLayoutParams(lp);
		mPlatformText.setTextSize(SDKConfig.titleSize);
		mPlatformText.setTextColor(Color.BLACK);

		// write
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 250));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.addRule(RelativeLayout.BELOW, view_id_header);
		RelativeLayout write = new RelativeLayout(context);
		write.setLayoutParams(lp);
		write.setBackgroundDrawable(assets.drawableAssets.loadDrawable("bg_content_dialog_write.9.png"));
		write.setId(view_id_write);

		// write
		// - media
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(160, 160));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.setMargins(0, 0, 20, 0);
		mMediaImage = new ImageView(context);
		mMediaImage.setLayoutParams(lp);
		mMediaImage.setBackgroundDrawable(assets.drawableAssets.loadDrawable("bg_content_share_photo.png"));
		mMediaImage.setPadding(10, 10, 10, 10);
		mMediaImage.setId(view_id_media);
		// - content
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, view_id_media);
		mContentEdit = new EditText(context);
		mContentEdit.setLayoutParams(lp);
		mContentEdit.setBackgroundColor(Color.TRANSPARENT);
		mContentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		mContentEdit.setHint(assets.stringAssets.load("share.content.tips"));
		mContentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mContentEdit.setSingleLine(false);
		mContentEdit.setMinLines(6);
		mContentEdit.setTextSize(SDKConfig.defaultTextSize);
		mContentEdit.setPadding(20, 10, 20, 10);
		// - length
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_RIGHT, view_id_media);
		lp.setMargins(0, 0, 10, 20);
		mLengthText = new TextView(context);
		mLengthText.setLayoutParams(lp);

		// footer
		// - title
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,SDKConfig.headerHeight));
		lp.addRule(RelativeLayout.BELOW, view_id_write);
		RelativeLayout footer = new RelativeLayout(context);
		footer.setLayoutParams(lp);
		footer.setBackgroundDrawable(assets.drawableAssets.loadDrawable("bg_content_dialog_foot.9.png"));
		
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.setMargins(10, 0, 0, 0);
		mTitleText = new TextView(context);
		mTitleText.setLayoutParams(lp);
		mTitleText.setEllipsize(TextUtils.TruncateAt.END);
		mTitleText.setSingleLine(true);
		mTitleText.setTextSize(SDKConfig.defaultTextSize);
		mTitleText.setTextColor(Color.BLACK);
		
		// pin
		lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(150, 150));
		lp.addRule(RelativeLayout.BELOW, view_id_header);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView pin = new ImageView(context);
		pin.setImageDrawable(assets.drawableAssets.loadDrawable("ic_pin.png"));
		pin.setLayoutParams(lp);
		

		// * add views
		header.addView(mCancleButton);
		header.addView(mSendButton);
		header.addView(mPlatformText);

		write.addView(mMediaImage);
		write.addView(mContentEdit);
		write.addView(mLengthText);
		
		footer.addView(mTitleText);

		panel.addView(header);
		panel.addView(write);
		panel.addView(footer);
		panel.addView(pin);

		return panel;
	}

	/**
	 * The text is set before the TextWatcher is attached, so the first fill is not trimmed. The
	 * initial count is therefore words minus the content length, and it can be negative when the
	 * content starts out over the limit. Unlike later edits, it is not clamped to 0.
	 */
	private void fillDialog() {
		mCancleButton.setOnClickListener(this);
		mSendButton.setOnClickListener(this);

		switch (shareContent.getPlatform()) {
		case SharePlatform.SINA_WEIBO:
			mPlatformText.setText(assets.stringAssets.load("share.platform.weibo.sina"));
			words = SinaWeiboConfig.publishLimit;
			break;
		case SharePlatform.T_WEIBO:
			mPlatformText.setText(assets.stringAssets.load("share.platform.weibo.t"));
			words = TWeiboConfig.publishLimit;
			break;
		default:
			break;
		}

		mContentEdit.setText(shareContent.getContent());
		mContentEdit.addTextChangedListener(this);
		mTitleText.setText(shareContent.getTitle());

		if (words != -1) {
			int len = shareContent.getContent().length();
			mLengthText.setText(String.valueOf(words - len));
		}

		// The image view keeps its framed background and shows the picture only when a picture
		// path is present. The file is decoded at full size.
		if (shareContent.getPicPath() != null) {
			Bitmap bmp = BitmapFactory.decodeFile(shareContent.getPicPath());
			mMediaImage.setImageBitmap(bmp);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		
		if (v.equals(mCancleButton)) {
			dismiss();
			return;
		}
		
		// The edited text replaces the content in the shared ShareContent object, so the platform
		// request receives what the user typed rather than the original text.
		if (v.equals(mSendButton)) {
			dismiss();
			shareContent.setContent(mContentEdit.getText().toString());
			
			// Share
			switch (shareContent.getPlatform()) {
			
			case SharePlatform.SINA_WEIBO:
				SinaWeibo.getInstance().sendRequest(shareContent);
				break;
				
			case SharePlatform.T_WEIBO:
				TWeibo.getInstance().sendRequest(shareContent);
				break;
				
			default:
				break;
			}
			
			dismiss();
			return;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Trimming only happens when a limit is set. Example: words = 140, the field holds 138
	 * characters, and 5 are pasted at start = 10. Then len = 143 and end = 15, so the first part
	 * keeps characters 0 to max(10, 15 - 3) = 12, and the second part adds 15 to 143, giving 140
	 * characters. The label is computed from the pre-trim length, which here gives -3, so it shows
	 * 0.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (words != -1) {
			CharSequence content = mContentEdit.getText();
			int len = content.length();
			//超过指定字符截取之前的字符
			if (len > words) { 
				// This drops the excess from the end of the characters just inserted, wherever the
				// edit happened. setText fires this listener once more; over-limit text that was
				// already there is then trimmed from the end in that one nested call.
				int end = start + count;
				mContentEdit.setText(TextUtils.concat(content.subSequence(0, Math.max(start, end - (len - words))), content.subSequence(end, len)));
			}
			// The nested call triggered by setText has already written the count for the trimmed
			// text; this line then writes the value again from the outer length, clamped at 0.
			int remaining = words - len;
			mLengthText.setText(String.valueOf(remaining < 0 ? 0 : remaining));
			
			//光标在最后
			content = mContentEdit.getText();
			Spannable spanText = (Spannable) content;
			Selection.setSelection(spanText, content.length());
		}
		
		Log.i("s", "start=" + start + ";count=" + count +";before=" + before +";s=" + s);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
