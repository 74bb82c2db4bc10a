/*
 * Dialog that lists three share scopes, all checked at first, and lets the user toggle each row
 * before submitting. The constructor builds one map per scope in shareItems. ShareTypeAdapter
 * reads and writes those same maps, so the submit handler sees every toggle. On submit, the
 * checked codes are joined with commas and sent in a share request for resBean. On success the
 * bean is marked shared and the caller's adapter is refreshed.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源分享范围选择对话框
 */
public class ResShareSelectDialog extends Dialog {

	private Context context;
	TextView titleTv;
	private Button submitBtn;
	private String title;
	private ListView dialogLv;
	private BaseAdapter adapter;
	/**
	 * Each map holds "name" (String), "isChecked" (Boolean) and "code" (String). Rows and the
	 * submit handler cast these values directly, so every map must carry all three keys.
	 */
	private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
	/**
	 * Parallel to itemCodes: the name at index i is shown for the code at index i, and the
	 * constructor reads indexes 0 to 2 of both arrays.
	 */
	private String[] itemNames = new String[] { "共享资源", "校本资源", "区域资源" };
	private String[] itemCodes = new String[] { "COMMON", "JIAOBEN", "QUYU" };
	/**
	 * Resource being shared. Its uid goes into the request, and its shared id is set after a
	 * successful share.
	 */
	private DataBean resBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = View.inflate(context, R.layout.dialog_list_text, null);
		addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleTv = contentView.findViewById(R.id.title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(title);
		dialogLv = contentView.findViewById(R.id.dialog_lv);
		submitBtn = contentView.findViewById(R.id.submit);
		submitBtn.setVisibility(View.VISIBLE);

		// 分享
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the comma-separated scope list in row order. For example, with rows 0 and
				// 2 checked, the result is "COMMON,QUYU".
				StringBuilder shareType = new StringBuilder();
				for (int i = 0; i < ListUtils.size(shareItems); i++) {
					boolean isChecked = (Boolean) shareItems.get(i).get("isChecked");
					if (isChecked) {
						if (shareType.length() == 0) {
							shareType.append(shareItems.get(i).get("code"));
						} else {
							shareType.append(",").append(shareItems.get(i).get("code"));
						}
					}
				}
				// An empty builder means no row is checked. The dialog then stays open and only a
				// toast is shown.
				if (shareType.length() == 0) {
					Toast.makeText(context, "请至少选择一个区域", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog closes before the request starts; progress is shown by the
					// Loading indicator passed to the response handler.
					dismiss();
					shareResource(shareType.toString());
				}
			}
		});

		dialogLv.setAdapter(new ShareTypeAdapter());
		setContentView(contentView);
	}

	/** 分享资源 */
	private void shareResource(String shareType) {
		Map<String, String> params = new HashMap<String, String>();
		// Requires a logged-in user, since the uid is read straight from the returned user object.
		params.put("userId", MyApplication.getUser(getContext()).getUid());
		params.put("resId", resBean.getUid());// 资源id
		params.put("shareType", shareType); // 分享类型，多个以逗号分隔
		android.network.ResponseHandler mHandler = new android.network.ResponseHandler(getContext(), Loading.show(null, getContext(), "正在分享中...")) {
			@Override
			protected void onBusinessSuccess(ResponseResult responseResult) {
				super.onBusinessSuccess(responseResult);
				Toast.makeText(ResShareSelectDialog.this.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
				// Marks the bean as shared and asks the caller's list adapter to redraw, so the
				// row that opened this dialog can show its new state.
				resBean.setSharedId("1");
				adapter.notifyDataSetChanged();
			}
		};
		ApiRequests.shareUserResource(getContext(), RequestSigner.signParams(params), mHandler);
	}

	public ResShareSelectDialog(Context context, String title, BaseAdapter adapter, DataBean resBean) {
		super(context);
		this.context = context;
		this.title = title;
		this.adapter = adapter;
		this.resBean = resBean;
		// Creates one row per name/code pair, each starting checked, so submitting without changes
		// shares to all three scopes.
		for (int i = 0; i < 3; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", itemNames[i]);
			map.put("isChecked", true);
			map.put("code", itemCodes[i]);
			shareItems.add(map);
		}
	}

	/** 资源类型适配 */
	class ShareTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ListUtils.size(shareItems);
		}

		@Override
		public Object getItem(int position) {
			return shareItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are identified by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its holder through the view tag, inflating only when no
			// row is available for reuse.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_add_class, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder finalHolder = holder;
			String name = (String) shareItems.get(position).get("name");
			boolean isChecked = (Boolean) shareItems.get(position).get("isChecked");
			holder.nameTv.setText(name);
			holder.checkbox.setChecked(isChecked);
			// A new listener is set on every bind so it captures the current position. It flips
			// both the map entry and the checkbox, and because getView re-reads the map, the state
			// survives row recycling.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = (Boolean) shareItems.get(position).get("isChecked");
					if (isChecked) {
						shareItems.get(position).put("isChecked", false);
						finalHolder.checkbox.setChecked(false);
					} else {
						shareItems.get(position).put("isChecked", true);
						finalHolder.checkbox.setChecked(true);
					}
				}
			});
			return convertView;
		}
	}

	/** 资源类型 */
	static class ViewHolder {
		@Bind(R.id.name_tv)
		TextView nameTv;
		@Bind(R.id.checkbox)
		CheckBox checkbox;

		/**
		 * Fills nameTv and checkbox from the row view through the ViewBinder for this holder.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
