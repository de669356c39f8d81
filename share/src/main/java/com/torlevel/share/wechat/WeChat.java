/*
 * Builds a WeChat SDK message from a ShareContent and hands it to the SDK. A picture that decodes
 * becomes an image object carrying the file's bytes plus a JPEG thumbnail; anything else becomes a
 * text object. One instance per application context holds the API handle, which is registered with
 * WeChatConfig.appID when the instance is built, so appID must be set before the first
 * getInstance.
 */
package com.torlevel.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.torlevel.share.panel.ShareContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 微信: sends a text, or a picture with a thumbnail, to a chat or to the timeline (朋友圈).
 */
public class WeChat {
	private static WeChat instance;
	private Context context;
	private IWXAPI iwxapi;

	private WeChat(Context context) {
		this.context = context;
		iwxapi = WXAPIFactory.createWXAPI(context, WeChatConfig.appID, false);
		iwxapi.registerApp(WeChatConfig.appID);
	}

	public static WeChat getInstance(Context ctx) {
		Context app = ctx.getApplicationContext();
		// A changed application context rebuilds the instance, which registers again with whatever
		// appID is current then.
		if (instance == null || instance.context != app) {
			instance = new WeChat(app);
		}
		return instance;
	}

	public void share(ShareContent content, boolean timeline) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = content.getTitle();
		msg.description = content.getContent();
		// A null path, or a file that does not decode as a bitmap, falls back to text; title and
		// description are set either way.
		Bitmap bmp = content.getPicPath() == null ? null : BitmapFactory.decodeFile(content.getPicPath());
		if (bmp != null) {
			WXImageObject image = new WXImageObject();
			// The image data is the whole file as read, not a re-encoding of the bitmap, and is
			// null if reading fails.
			image.imageData = readFile(content.getPicPath());
			msg.mediaObject = image;
			msg.thumbData = thumb(bmp);
		} else {
			WXTextObject text = new WXTextObject();
			text.text = content.getContent();
			msg.mediaObject = text;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is the current time in milliseconds, as a string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		iwxapi.sendReq(req);
	}

	/**
	 * A JPEG at most thumbSize on its longer side and at most thumbLimit bytes: lower quality
	 * first, then half the size.
	 */
	private byte[] thumb(Bitmap bmp) {
		// Scale is capped at 1 so small pictures are never enlarged: 300x200 with thumbSize 150
		// gives 0.5 and so 150x100, while the example's 64x64 stays 64x64.
		float scale = Math.min(1f, (float) WeChatConfig.thumbSize / Math.max(bmp.getWidth(), bmp.getHeight()));
		int w = Math.max(1, (int) (bmp.getWidth() * scale));
		int h = Math.max(1, (int) (bmp.getHeight() * scale));
		while (true) {
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, w, h, true);
			// Tries qualities 90, 70, 50, 30 and 10 in turn; the first output that fits thumbLimit
			// is returned.
			for (int quality = 90; quality > 0; quality -= 20) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
				if (out.size() <= WeChatConfig.thumbLimit) {
					return out.toByteArray();
				}
			}
			// When even a 1x1 thumbnail is too large, returns null instead of looping forever.
			if (w == 1 && h == 1) {
				return null;
			}
			// Halves each side but never below 1: 150x100 becomes 75x50, then 37x25.
			w = Math.max(1, w / 2);
			h = Math.max(1, h / 2);
		}
	}

	private static byte[] readFile(String path) {
		try {
			File file = new File(path);
			// Sized from file.length(); the loop repeats because one read may fill only part of
			// the array, and it stops when the array is full or the stream ends.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int off = 0;
			for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; off += n) {
			}
			in.close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
