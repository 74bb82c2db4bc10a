/*
 * Makes images in rendered HTML tappable. For an img tag it finds the ImageSpan at the end of the
 * output, reads its source URL and lays a clickable span over the same character. Tapping that
 * span opens a preview dialog holding just that one image.
 */
package com.almevel.views;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.almevel.entity.ImageData;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImageClickTagHandler implements Html.TagHandler {

	private Context context;

	public ImageClickTagHandler(Context context) {
		super();
		// The application context is kept so the handler does not hold an Activity; the preview
		// dialog uses the tapped widget's context instead.
		this.context = context.getApplicationContext();
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Runs for the closing tag only: the parser handles the opening one itself, appending the
		// image character with its ImageSpan, which is then the last character of output.
		if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
			int len = output.length();
			// The lookup expects an ImageSpan on the last character; images[0] fails if there is
			// none.
			ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
			String imgURL = images[0].getSource();
			output.setSpan(new ImageClickSpan(context, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private class ImageClickSpan extends ClickableSpan {
		private String url;
		private Context context;

		public ImageClickSpan(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		public void onClick(View widget) {

			ArrayList<ImageData> imgList = new ArrayList<>();
			ImageData data = new ImageData();
			data.setUrl(url);
			imgList.add(data);
			new ImagePreviewDialog(widget.getContext(), false, false, imgList,1).showAt(0);
		}
	}
}
