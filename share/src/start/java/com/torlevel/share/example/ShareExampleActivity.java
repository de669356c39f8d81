/*
 * Demonstrates the share library. onCreate writes a small picture to the app's files directory,
 * fills a ShareContent with a title, text and that picture, and hands it to a SharePanel that
 * opens at the bottom of the screen once the window is up. Authorisation results come back through
 * onActivityResult to that same panel.
 */
package com.torlevel.share.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlevel.share.panel.ShareContent;
import com.torlevel.share.panel.SharePanel;
import com.torlevel.share.panel.SharePlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The share library's example: a text with a title and a picture, shared through SharePanel.
 * "分享" opens the panel with that content, "无内容分享" one without content.
 */
public class ShareExampleActivity extends Activity {
	/**
	 * The panel holding the example content; onActivityResult reports to this one.
	 */
	private SharePanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("分享示例");
		ShareContent content = new ShareContent();
		content.setTitle("贪吃苍蝇");
		content.setContent("我在贪吃苍蝇里拿到了金牌！");
		// May be null when writing fails, and the content then carries no picture.
		content.setPicPath(writePicture());
		panel = new SharePanel(this);
		panel.addShareContent(content);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(button("分享", panel));
		// This empty panel is built once here, so every tap on the button shows the same one.
		layout.addView(button("无内容分享", new SharePanel(this)));
		setContentView(layout);
		// Deferred with post until the decor view is attached, since a popup needs the window it
		// is anchored to.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				show(panel);
			}
		});
	}

	private Button button(String text, final SharePanel shown) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(shown);
			}
		});
		return button;
	}

	private void show(SharePanel shown) {
		shown.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private String writePicture() {
		File file = new File(getFilesDir(), "share.png");
		// A 64x64 bitmap of a single colour, saved as a lossless PNG.
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(0xf0, 0xc0, 0x20));
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getPath();
	}

	/** Only a granted authorisation (1598) shares again; a cancelled one leaves it there. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is the platform number that Weibo.share used to start AuthActivity.
		if (resultCode == SharePlatform.RESULT_CODE) {
			panel.onAuthResult(requestCode, resultCode, data);
		}
	}
}
