/*
 * Resolves the display name and avatar of a chat peer or group and binds them to a TextView and a
 * HeadView. It reads the static nickCache first, then the local database rows for the current
 * account, and finally an async ConversationInfoLoader. saveNickAndHead merges new values into the
 * database row for that user and account and refreshes the cache, so later binds take the memory
 * path. The cache is keyed by identifier alone, not by account.
 */
package com.almevel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.almevel.activity.MyApplication;
import com.almevel.entity.TableNickAndHead;
import com.almevel.im.listener.ConversationInfoLoader;
import com.almevel.views.HeadView;
import com.tencent.imsdk.TIMConversationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NickAndHeadCache {

	/**
	 * 缓存昵称，头像信息
	 */
	public static Map<String, TableNickAndHead> nickCache = new HashMap<>();

	/**
	 *  绑定昵称，头像
	 */
	public static TableNickAndHead bindNickAndHead(Context context, TIMConversationType type, String identifier, TextView desTV, HeadView headView) {
		TableNickAndHead nah = nickCache.get(identifier);
		// The tag records which identifier this TextView was bound to, so the async callback
		// below writes the name only if the view still belongs to it.
		if (desTV != null) {
			desTV.setTag(identifier);
		}
		// On a cache hit the stored name is shown as it is, even if empty; either view may be null
		// and is then skipped.
		if (nah != null) {
			if (desTV != null) {
				desTV.setText(nah.getNickName());
			}

			if (headView != null) {
				if (type == TIMConversationType.C2C) {
					headView.setUserInfo(identifier, nah.getNickName(), nah.getHeadUrl());
				} else {
					headView.loadGroupAvatar(identifier, nah.getNickName(), nah.getHeadUrl());
				}
			}
		} else {
			// Matches on userId and the current account, and the first row found wins. A hit is
			// cached so later calls skip the database.
			List<TableNickAndHead> nickList = DataSupport.where("userId = ? and myUid = ?", identifier, MyApplication.getUser(context).getUid()).find(TableNickAndHead.class);
			if (!nickList.isEmpty()) {
				final TableNickAndHead rightNah = nickList.get(0);
				nickCache.put(identifier, rightNah);
				nah = rightNah;
				if (desTV != null) {
					// Unlike the cache path, an empty stored name falls back to showing the
					// identifier.
					String finalName = TextUtils.isEmpty(rightNah.getNickName()) ? identifier : rightNah.getNickName();
					desTV.setText(finalName);
				}
				if (headView != null) {
					if (type == TIMConversationType.C2C) {
						headView.setUserInfo(identifier, rightNah.getNickName(), rightNah.getHeadUrl());
					} else {
						headView.loadGroupAvatar(identifier, rightNah.getNickName(), rightNah.getHeadUrl());
					}
				}
			} else {
				// Nothing is known locally, so the identifier and an empty avatar are shown until
				// the loader answers.
				if (desTV != null) {
					desTV.setText(identifier);
				}

				if (headView != null) {
					if (type == TIMConversationType.C2C) {
						headView.setUserInfo(identifier, "", "");
					} else {
						headView.loadGroupAvatar(identifier, "", "");
					}
				}
				// The loaded name and avatar only update the views: they are neither cached nor
				// saved here, and this call still returns null.
				new ConversationInfoLoader() {
					@Override
					protected void onInfoLoaded(String peerName, String peerAvatar) {
						super.onInfoLoaded(peerName, peerAvatar);
						if (desTV != null && desTV.getTag().toString().equals(identifier)) {
							desTV.setText(peerName);
						}
						if (headView != null) {
							if (type == TIMConversationType.C2C) {
								headView.setUserInfo(identifier, peerName, peerAvatar);
							} else {
								// Groups get an empty name here, while C2C peers get peerName.
								headView.loadGroupAvatar(identifier, "", peerAvatar);
							}
						}
					}
				}.loadPeerInfo(identifier, type);
			}
		}
		// Null means the entry came from neither the cache nor the database.
		return nah;
	}

	/**
	 * 保存用户昵称和头像
	 */
	public static void saveNickAndHead(Context context, String userId, String nickName, String headUrl, int type) {
		// Empty ids and the ids listed in isSystemUserId are never stored.
		if (!TextUtils.isEmpty(userId) && !isSystemUserId(userId)) {
			List<TableNickAndHead> nickList = DataSupport.where("userId = ? and myUid = ?", userId, MyApplication.getUser(context).getUid())
					.find(TableNickAndHead.class);
			if (!nickList.isEmpty()) {
				TableNickAndHead rightNah = nickList.get(0);
				// An empty incoming value keeps what the row already holds; for example, a new
				// headUrl with an empty nickName updates only the avatar.
				rightNah.setNickName(TextUtils.isEmpty(nickName) ? rightNah.getNickName() : nickName);
				rightNah.setHeadUrl(TextUtils.isEmpty(headUrl) ? rightNah.getHeadUrl() : headUrl);
				rightNah.setUpDateTime(System.currentTimeMillis());
				rightNah.setMyUid(MyApplication.getUser(context).getUid());
				// The stored type is replaced only while it is still 1; any other stored type is
				// kept.
				if (rightNah.getType() == 1) {
					rightNah.setType(type);
				}
				// A merged row with no nickname is neither saved nor cached.
				if (!TextUtils.isEmpty(rightNah.getNickName())) {
					rightNah.save();
					nickCache.put(userId, rightNah);
				}
			} else {
				// A new row is created only when a nickname is given; headUrl may be empty.
				if (!TextUtils.isEmpty(nickName)) {
					TableNickAndHead rightNah = new TableNickAndHead();
					rightNah.setHeadUrl(headUrl);
					rightNah.setNickName(nickName);
					rightNah.setMyUid(MyApplication.getUser(context).getUid());
					rightNah.setUserId(userId);
					rightNah.setUpDateTime(System.currentTimeMillis());
					rightNah.setType(type);
					rightNah.save();
					nickCache.put(userId, rightNah);
				}
			}
		}
	}

	/**
	 * Compares the id against the fixed ids in the switch. A null userId would throw in the
	 * switch, which saveNickAndHead avoids by testing for empty first.
	 */
	public static boolean isSystemUserId(String userId) {
		boolean result = false;
		switch (userId) {
		case "2000":
		case "3000":
		case "4000":
		case "1000":
		case "3001":
		case "3002":
		case "6001":
			result = true;
			break;
		}
		return result;
	}

}
