/*
 * Replaces each image placeholder character in parsed HTML with the literal text of an img tag.
 * The original ImageSpan is kept over that text, so it still displays as the image while the
 * underlying characters hold the tag.
 */
package com.almevel.views;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 改写RitchText里Img标签
 */
public class ImgTagRewriter implements Html.TagHandler {
	private Context context;

	public ImgTagRewriter(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
			int len = output.length();
			ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
			output.delete(len - 1, len);

			len = output.length();
			// For source a.png the inserted text is <img src="a.png" >, 18 characters, all covered
			// by the span.
			String imgtag = String.format("<img src=\"%s\" >", images[0].getSource());
			SpannableString spannableString = new SpannableString(imgtag);
			spannableString.setSpan(images[0], 0, imgtag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			output.append(spannableString);
		}
	}
}
