/*
 * Shows one friend's profile inside the header view of a pull-to-refresh list. onCreate inflates
 * that header, binds its views and adapters, and wires the clicks. onResume and onRefresh start a
 * LoadFriendDataTask through loadDetail, and the static showFriendInfo copies the friend and
 * callInfo fields into the bound views, hiding sections whose data is empty. onClick sends taps to
 * the gift, follow, photo, gift-wall, evaluation and avatar screens, toggles the expandable
 * panels, and runs the eligibility and balance checks before opening the call screen. It relies on
 * the isFollowing and canCall flags that showFriendInfo sets, so that method must run after
 * onCreate has bound the views.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.DetailEvaluateActivity;
import com.evriza.www.activity.SpaceImageDetailActivity;
import com.evriza.www.adapter.ChatRoomAdapter;
import com.evriza.www.adapter.ImageListAdapter;
import com.evriza.www.adapter.StringListAdapter;
import com.evriza.www.adapter.WeekScheduleAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallInfo;
import com.evriza.www.entity.FriendEntity;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;
import com.evriza.www.view.ActionPopup;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 米友详情Activity
 */
public class FriendPersonActivity extends Activity implements
		View.OnClickListener, PullListViewListener {

	/**
	 * Section containers that showFriendInfo shows or hides depending on which parts of the
	 * profile carry data; several also act as click targets in onClick.
	 */
	RelativeLayout avatarLayout, skillLayout, photoLayout, scoreLayout,
			evaluateLayout, impressionLayout, topicsLayout, hobbyLayout,
			voiceLayout, voiceCountLayout, giftCountLayout, photoEntryLayout,
			giftLayout, voiceEntryLayout;
	private RelativeLayout spareLayout, expandLayout;

	private LinearLayout headerLayout, detailPanel;
	LinearLayout firstPanel, secondPanel, thirdPanel, fourthPanel, cancelPanel;

	ListView impressionList;
	private ListView callRecordList;
	private ScrollView scrollView;
	private GridView photoGrid, giftGrid, voiceGrid;

	private Button backButton, menuButton, giftButton;
	Button followButton;
	View impressionDivider, photoDivider, giftDivider, skillDivider,
			hobbyDivider, voiceDivider;
	private View spacerView, detailDivider;

	TextView followText;
	private TextView sendGiftText, voiceTabLabel;
	ImageView avatarImage, sexImage, callStatusImage, vipImage, callImage;
	TextView rangeText, nickText, numberText, voiceTabCountText, ageText,
			photoCountText, photoCountLabel, summaryText, callDurationText,
			talkTypeText, chatTopicsText, feeText, callRangeText, impressionText,
			expandText, voiceCountText, praiseText, giftText, hobbyText,
			tagText;
	TextView firstInfoText, secondInfoText, thirdInfoText, fourthInfoText,
			evaluateTitleText;

	/**
	 * Main adapter of pullList; the profile sits above its rows as a header view.
	 */
	private ChatRoomAdapter friendAdapter;
	private WeekScheduleAdapter callRecordAdapter;
	StringListAdapter impressionAdapter;
	ImageListAdapter photoAdapter, giftAdapter, voiceAdapter;

	/**
	 * Holds the most recent task started by loadDetail; each call replaces it with a new instance.
	 */
	private LoadFriendDataTask detailTask;
	private int pageIndex;

	/**
	 * Rows of up to three impressions each, excluding the first row, which goes to impressionText;
	 * filled by showFriendInfo and sized against by the impression-header click.
	 */
	List<String> impressionItems;

	/**
	 * Overflow menu whose items showFriendInfo rebuilds on each load according to the blacklist
	 * state.
	 */
	ActionPopup actionPopup;

	Context context;
	FriendEntity friend;
	CallInfo callInfo;
	PullToRefreshListView pullList;

	LinearLayout impressionListContainer, rootLayout;

	Intent intent;
	/**
	 * isFollowing decides which attention task the follow controls run, canCall gates the call
	 * button, isBlacklisted mirrors black == "1", and isAddBadMan goes back to the caller with
	 * result code 9.
	 */
	boolean isRefreshing, isFollowing, isAddBadMan, isBlacklisted, canCall;
	private boolean isLoadingMore, isBusy, isPaused;
	String reportReason;

	/**
	 * Both dialogs are dismissed in finish when they exist.
	 */
	Dialog reportDialog, progressDialog;

	protected Handler handler;// 接收消息的Handler

	View.OnClickListener clickListener;

	/**
	 * The handler and click listener are created with the instance, before onCreate. Paging starts
	 * at 1 and reportReason starts empty.
	 */
	public FriendPersonActivity() {
		pageIndex = 1;
		isRefreshing = false;
		isLoadingMore = false;
		isBusy = false;
		isPaused = false;
		isAddBadMan = false;
		handler = new MainHandler(this);
		clickListener = new ReportClickListener(this);
		reportReason = "";
		impressionItems = new ArrayList<String>();
	}

	/**
	 * Called from onResume and onRefresh, so the profile reloads on each return to the foreground
	 * and on each pull-down.
	 */
	private void loadDetail() {
		detailTask = new LoadFriendDataTask(this);
		detailTask.execute();
	}

	/**
	 * Expects activity.friend to be non-null, callInfo to be set when the call-range fallback is
	 * reached, and every view and adapter to be bound by onCreate. The menu is cleared first so
	 * that repeated loads do not stack duplicate items.
	 */
	static void showFriendInfo(FriendPersonActivity activity) {
		activity.actionPopup.clearItem();
		activity.isBlacklisted = activity.friend.getBlack().equals("1");
		// The blacklisted branch offers the removal item and hides both follow controls; otherwise
		// the menu offers the add-to-blacklist item; the report item is added in both cases.
		if (activity.isBlacklisted) {
			activity.actionPopup.addItem("移除黑名单");
			activity.actionPopup.addItem("举报该用户");
			activity.followText.setVisibility(View.GONE);
			activity.followButton.setVisibility(View.GONE);
		} else {
			activity.actionPopup.addItem("加入黑名单");
			activity.actionPopup.addItem("举报该用户");
		}
		// Any relation other than "0" or "3" counts as followed. For example, relation "1" gives
		// isFollowing true, so the next follow tap runs RemoveAttentionTask.
		if (!activity.friend.getRelation().equals("0")
				&& !activity.friend.getRelation().equals("3")) {
			activity.isFollowing = true;
			activity.followButton.setBackgroundResource(R.drawable.btn_follow_done);
			activity.followText.setText("已关注");
		} else {
			activity.isFollowing = false;
			activity.followButton.setBackgroundResource(R.drawable.btn_follow_add);
		}
		activity.callStatusImage.setVisibility(View.VISIBLE);
		// Callstatus "0", "2" and "5" allow calling. Any other value, such as "1", sets canCall to
		// false and shows the busy badge and the disabled call icon.
		if (!activity.friend.getCallstatus().equals("0")
				&& !activity.friend.getCallstatus().equals("2")
				&& !activity.friend.getCallstatus().equals("5")) {
			activity.canCall = false;
			activity.callStatusImage.setBackgroundResource(R.drawable.cstate_busy);
			activity.callImage.setImageResource(R.drawable.friend_call_disable);
		} else {
			activity.canCall = true;
			activity.callImage.setImageResource(R.drawable.friend_call_enable);
		}
		String sex = null;
		if (activity.friend != null) {
			// An exception anywhere below, such as parseInt on a non-numeric callhour, ends the
			// filling at that step; views set before it keep their new values and later ones keep
			// whatever they showed before.
			try {
				activity.avatarLayout.setVisibility(View.VISIBLE);
				if (activity.friend.getImg() != null
						&& !"".equals(activity.friend.getImg())) {
					String img = activity.friend.getImg();
					// 本地图片用Picasso加载，其余走网络请求
					if (!img.startsWith("/storage")) {
						ImageLoader.getInstance().requestBitmap(img,
								activity.avatarImage);
					} else {
						Picasso.with(activity.context).load(new File(img))
								.into(activity.avatarImage);
					}
				}
				if (!TextUtils.isEmpty(activity.friend.getSex())) {
					// Sex "1" selects the male background and icon; any other non-empty value
					// takes the female ones. An empty sex leaves both unchanged.
					if (activity.friend.getSex().equals("1")) {
						sex = "男";
						activity.avatarLayout.setBackgroundResource(R.drawable.avatar_bg_male);
						activity.sexImage.setImageResource(R.drawable.sex_icon_male);
					} else {
						sex = "女";
						activity.avatarLayout.setBackgroundResource(R.drawable.avatar_bg_female);
						activity.sexImage.setImageResource(R.drawable.sex_icon_female);
					}
				}
				activity.nickText.setText(activity.friend.getNick());
				activity.numberText.setText("ID号:" + activity.friend.getNum());
				activity.ageText.setText(activity.friend.getAge());
				activity.rangeText.setText(activity.friend.getCrange());
				activity.summaryText.setText(String.valueOf(sex) + "  "
						+ activity.friend.getAge() + "岁   "
						+ activity.friend.getAddr());
				// Callhour is split into whole hours and leftover minutes. With 45, hours is 0 and
				// the text shows 45 minutes. With 120 it shows 2 hours. With 150 (2 h 30 min) the
				// third branch shows 3 hours.
				int hours = Integer.parseInt(activity.friend.getCallhour()) / 60;
				int minutes = Integer.parseInt(activity.friend.getCallhour()) % 60;
				if (hours == 0) {
					activity.callDurationText.setText("聊天"
							+ String.valueOf(minutes) + "分钟");
				} else if (minutes == 0) {
					activity.callDurationText.setText("聊天"
							+ String.valueOf(hours) + "小时");
				} else {
					// 不足一小时的部分按一小时计
					activity.callDurationText.setText("聊天"
							+ String.valueOf(hours + 1) + "小时");
				}
				// Role "2" fills the fee per minute, tag and praise percentage; any other role
				// hides the score, skill and evaluation sections and their two dividers.
				if (activity.friend.getRole().equals("2")) {
					activity.feeText.setText(String.valueOf(activity.friend
							.getFee()) + "考米币/分钟");
					activity.tagText.setText(activity.friend.getTag());
					activity.praiseText.setText(String.valueOf(activity.friend
							.getPraise()) + "%");
				} else {
					activity.scoreLayout.setVisibility(View.GONE);
					activity.skillLayout.setVisibility(View.GONE);
					activity.evaluateLayout.setVisibility(View.GONE);
					activity.skillDivider.setVisibility(View.GONE);
					activity.voiceDivider.setVisibility(View.GONE);
				}
				// The talk-type label follows getTalltype only when callstatus is neither "1" nor
				// "2"; for those two it is forced to the everyone label. A talltype outside 0 to 3
				// leaves the previous text.
				if (!activity.friend.getCallstatus().equals("2")
						&& !activity.friend.getCallstatus().equals("1")) {
					switch (activity.friend.getTalltype()) {
					case 0:
						activity.talkTypeText.setText("所有人");
						break;
					case 1:
						activity.talkTypeText.setText("仅好友");
						break;
					case 2:
						activity.talkTypeText.setText("异性");
						break;
					case 3:
						activity.talkTypeText.setText("同性");
						break;
					default:
						break;
					}
				} else {
					activity.talkTypeText.setText("所有人");
				}
				// An empty topic string hides the whole topics row instead of showing a blank
				// value.
				if (activity.friend.getChattopics().equals("")) {
					activity.topicsLayout.setVisibility(View.GONE);
				} else {
					activity.chatTopicsText.setText(activity.friend
							.getChattopics());
				}
				if (activity.friend.getHobby().equals("")) {
					activity.hobbyLayout.setVisibility(View.GONE);
					activity.hobbyDivider.setVisibility(View.GONE);
				} else {
					activity.hobbyText.setText(activity.friend.getHobby());
				}
				StringBuilder builder = new StringBuilder();
				// An empty impressions string hides the section and its divider; otherwise the
				// string is split on single spaces.
				if (activity.friend.getImpressions().equals("")) {
					activity.impressionLayout.setVisibility(View.GONE);
					activity.impressionDivider.setVisibility(View.GONE);
				} else {
					// Cleared first so that a reload does not append onto the impressions of the
					// previous load.
					activity.impressionText.setText("");
					String[] impressions = activity.friend.getImpressions()
							.split(" ");
					// With more than three impressions, they are grouped in threes. For seven tags
					// a to g, index 2 closes the row "a b c", index 5 closes "d e f", and index 6
					// starts "g" and adds it because it is the last index. The first row then goes
					// to impressionText, and two rows remain for the list.
					if (impressions.length > 3) {
						// 每三个印象拼成一行，第一行直接显示，其余放入列表
						activity.impressionItems.clear();
						activity.expandText.setVisibility(View.VISIBLE);
						for (int i = 0; i < impressions.length; i++) {
							if (i % 3 == 0) {
								// Each index divisible by three starts a new row, so the builder
								// is emptied before the first tag of that row is appended.
								builder.delete(0, builder.length());
								builder.append(impressions[i] + "  ");
								// A last index that falls at the start or middle of a row would
								// otherwise never be added, because only the third slot adds a
								// row. For example, five tags end at index 4 and add the partial
								// row "d e".
								if (i == impressions.length - 1) {
									activity.impressionItems.add(builder
											.toString());
								}
							} else if (i % 3 == 2) {
								builder.append(impressions[i]);
								activity.impressionItems.add(builder.toString());
							} else {
								builder.append(impressions[i] + "  ");
								if (i == impressions.length - 1) {
									activity.impressionItems.add(builder
											.toString());
								}
							}
						}
						activity.impressionText.append(activity.impressionItems
								.get(0));
						activity.impressionItems.remove(0);
						// The count of remaining rows drives the container height below. Seven
						// tags leave 2 rows, so the container is two row-heights tall.
						int size = activity.impressionItems.size();
						// The height is one row dimension per remaining
						// row, so the container is sized to hold exactly those rows.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, size
										* (int) activity.getResources()
												.getDimension(R.dimen.person_voiceTag_height));
						activity.impressionListContainer.setLayoutParams(params);
						activity.impressionAdapter
								.notifyDataChanged(activity.impressionItems);
						activity.impressionList
								.setAdapter(activity.impressionAdapter);
					} else {
						// Three or fewer tags fit on one line, so the expand hint is hidden and
						// the tags are appended directly, each followed by two spaces.
						activity.expandText.setVisibility(View.GONE);
						for (int i = 0; i < impressions.length; i++) {
							activity.impressionText.append(impressions[i] + "  ");
						}
					}
				}
				// An empty range together with callstatus "0" shows the any-time label; every
				// other combination reads the range from callInfo rather than from friend.
				if (activity.friend.getCrange().equals("")
						&& activity.friend.getCallstatus().equals("0")) {
					activity.callRangeText.setText("随时可通话");
				} else {
					activity.callRangeText.setText(activity.callInfo.getCrange());
				}
				// VIP is matched against the exact string "True"; any other value, including
				// "true", hides the badge.
				if (activity.friend.getIsvip().equals("True")) {
					activity.vipImage.setVisibility(View.VISIBLE);
				} else {
					activity.vipImage.setVisibility(View.GONE);
				}
				if (!activity.friend.getVoiceinfo().equals("")
						&& activity.friend.getVoiceinfo().size() != 0) {
					activity.voiceLayout.setVisibility(View.VISIBLE);
					// The voice tab and the voice count both show the size of the voice list.
					activity.voiceTabCountText.setText(String
							.valueOf(activity.friend.getVoiceinfo().size()));
					activity.voiceCountText.setText(String
							.valueOf(activity.friend.getVoiceinfo().size()));
				} else {
					activity.voiceEntryLayout.setVisibility(View.GONE);
					activity.voiceCountLayout.setVisibility(View.GONE);
				}
				if (!activity.friend.getStphotos().equals("")
						&& activity.friend.getStphotos().size() != 0) {
					activity.photoEntryLayout.setVisibility(View.VISIBLE);
					activity.photoLayout.setVisibility(View.VISIBLE);
					// The photo labels show getPcount rather than the size of the getStphotos
					// list, so the two can differ.
					activity.photoCountText.setText(String
							.valueOf(activity.friend.getPcount()));
					activity.photoCountLabel.setText(String
							.valueOf(activity.friend.getPcount()));
				} else {
					activity.photoLayout.setVisibility(View.GONE);
					activity.photoEntryLayout.setVisibility(View.GONE);
					activity.photoDivider.setVisibility(View.GONE);
				}
				if (!activity.friend.getStgifts().equals("")
						&& activity.friend.getStgifts().size() != 0) {
					activity.giftLayout.setVisibility(View.VISIBLE);
					activity.giftCountLayout.setVisibility(View.VISIBLE);
					activity.giftText.setText(activity.friend.getPgift());
				} else {
					activity.giftCountLayout.setVisibility(View.GONE);
					activity.giftLayout.setVisibility(View.GONE);
					activity.giftDivider.setVisibility(View.GONE);
				}
				// The three grids get their data even when their section was hidden above.
				activity.voiceAdapter.notifyDataChanged(activity.friend
						.getVoiceinfo());
				activity.giftAdapter.notifyDataChanged(activity.friend
						.getStgifts());
				activity.photoAdapter.notifyDataChanged(activity.friend
						.getStphotos());
			} catch (Exception ex) {
				// 数据异常时忽略，保留已显示的内容
			}
		}
	}

	/**
	 * Only clears the flag set in onRefresh; it does not touch pullList itself.
	 */
	static void stopRefreshing(FriendPersonActivity activity) {
		activity.isRefreshing = false;
	}

	/**
	 * Replaces the call-record rows with the call-times list. A null callInfo, a null list, or a
	 * call made before onCreate has created the adapter returns without any change.
	 */
	protected final void refreshCallTimes(CallInfo callInfo) {
		if (callInfo == null)
			return;
		if (callRecordAdapter == null)
			return;
		if (callInfo.getCalltimesList() == null)
			return;
		callRecordAdapter.notifyDataChanged(callInfo.getCalltimesList());
	}

	/**
	 * The dialogs are dismissed after super.finish so that neither stays attached to the finishing
	 * activity.
	 */
	@Override
	public void finish() {
		super.finish();
		if (reportDialog != null) {
			reportDialog.dismiss();
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves every registered view. The cases that return when friend is null act
		// like break, because nothing follows the switch.
		switch (v.getId()) {
		case R.id.button_back: {
			Intent intent = new Intent();
			intent.putExtra("isAddBadMan", isAddBadMan);
			// Result code 9 with isAddBadMan is the same result that onKeyDown sends for the
			// hardware back key.
			setResult(9, intent);
			finish();
			break;
		}
		case R.id.friend_person_info_layout:// 米友头像
			if (friend == null)
				break;
			// The image viewer receives the avatar path plus the avatar's on-screen position and
			// size, and overridePendingTransition(0, 0) suppresses the default window animation.
			String imgStr = ToastUtil.formatPath(friend.getImg());
			Intent imaIntent = new Intent(context,
					SpaceImageDetailActivity.class);
			imaIntent.putExtra("portraitPath", imgStr);
			int[] location = new int[2];
			avatarImage.getLocationOnScreen(location);
			imaIntent.putExtra("locationX", location[0]);
			imaIntent.putExtra("locationY", location[1]);
			imaIntent.putExtra("width", avatarImage.getWidth());
			imaIntent.putExtra("height", avatarImage.getHeight());
			startActivity(imaIntent);
			overridePendingTransition(0, 0);
			break;
		case R.id.friend_person_biq_image:// 送礼物
			if (friend == null)
				break;
			// Comparing the friend's number with AppConfig.userNum blocks sending a gift to
			// oneself; the text label below repeats the same logic.
			if (!friend.getNum().equals(AppConfig.userNum)) {
				Intent intent3 = new Intent();
				intent3.setClass(context, SendGiftActivity.class);
				intent3.putExtra("key_tnum", friend.getNum() + "");// tnum备用字段
				context.startActivity(intent3);
			} else {
				ToastUtil.showToast(context, "不可以给自己赠送礼物");
			}
			break;
		case R.id.friend_person_fall_btn:// 跟踪
		case R.id.friend_person_fall_text:// 跟踪text
			// isFollowing comes from the last showFriendInfo, so the tap runs the task that
			// reverses the displayed state.
			if (isFollowing) {
				new RemoveAttentionTask(this).execute();
			} else {
				new AddAttentionTask(this).execute();
			}
			break;
		case R.id.friend_person_text_im:// 送礼物text
			if (friend == null)
				break;
			if (!friend.getNum().equals(AppConfig.userNum)) {
				Intent intent3 = new Intent();
				intent3.setClass(context, SendGiftActivity.class);
				intent3.putExtra("key_tnum", friend.getNum() + "");// tnum备用字段
				context.startActivity(intent3);
			} else {
				ToastUtil.showToast(context, "不可以给自己赠送礼物");
			}
			break;
		case R.id.friend_list_view_chat_tv:// 拨打电话
			if (friend == null)
				break;
			// Checks run in a fixed order: self-call, then, unless callstatus is "2", a locked
			// account, black "2", talk type 1 with relation "0" or "2", and the talk-type 2 or 3
			// sex rules. Each failure opens PhoneCallErrorDialog with its message and clears able,
			// so the later checks and the call screen are skipped.
			if (canCall) {// canCall为false则该米友暂不可通话
				boolean able = true;
				if (friend.getNum().equals(AppConfig.userNum)) {
					intent.setClass(context, PhoneCallErrorDialog.class);
					intent.putExtra("errorMessage", "您不能呼叫自己");
					able = false;
					startActivity(intent);
				}
				// Callstatus "2" skips the lock, blacklist and talk-type checks below.
				if (friend.getCallstatus().equals("2")) {
				} else {
					if (able && friend.getIslock().equals("1")) {
						intent.setClass(context, PhoneCallErrorDialog.class);
						intent.putExtra("errorMessage", "对方考米号已被锁定，不可呼叫");
						able = false;
						startActivity(intent);
					}
					if (able && friend.getBlack().equals("2")) {
						intent.setClass(context, PhoneCallErrorDialog.class);
						intent.putExtra("errorMessage", "您在对方的黑名单中");
						able = false;
						startActivity(intent);
					}
					if (able && friend.getTalltype() == 1
							&& (friend.getRelation().equals("0") || friend
									.getRelation().equals("2"))) {
						intent.setClass(context, PhoneCallErrorDialog.class);
						intent.putExtra("errorMessage", "对方只和TA关注的米友通话");
						able = false;
						startActivity(intent);
					}
					if (able) {
						if (friend.getTalltype() == 2
								&& friend.getSex().equals(AppConfig.userSex)) {
							intent.setClass(context, PhoneCallErrorDialog.class);
							intent.putExtra("errorMessage", "对方只和异性朋友聊天");
							able = false;
							startActivity(intent);
						}
						if (friend.getTalltype() == 3
								&& !friend.getSex().equals(
										AppConfig.userSex)) {
							intent.setClass(context, PhoneCallErrorDialog.class);
							intent.putExtra("errorMessage", "对方只和同性朋友聊天");
							able = false;
							startActivity(intent);
						}
					}
				}
				// 先判断通话时长,然后启动手机通话
				// 分普通和贵族标准
				if (able) {
					int slave = 0;
					double userFee = Double.parseDouble(friend.getFee());
					double masterFee = Double.parseDouble(friend
							.getPlatform());
					double showMoney = friend.getShowmoney();
					double call_perminute_moeny = Double.parseDouble(friend
							.getWebMoney());
					// When fee plus platform is zero, the rate falls back to the platform fee if
					// no current minutes remain, and to the web money rate otherwise.
					if (userFee + masterFee != 0) {
						// 判断用户账号类别
						if (friend.getRole().equals("2")) {
							slave = (int) (showMoney / (userFee + masterFee));
						} else {
							slave = (int) (showMoney / (masterFee));
						}
					} else {
						if (friend.getCurminutes() <= 0) {
							slave = (int) (showMoney / masterFee);
						} else {
							slave = (int) (showMoney / call_perminute_moeny);
						}
					}
					// Only accounts whose role is not "2" add their current minutes to the
					// estimate.
					if (friend.getRole().equals("2")) {// 贵族标准
					} else {
						slave = slave + friend.getCurminutes();
					}
					if (slave < 5) {
						able = false;
						intent.setClass(context, PhoneCallErrorDialog.class);
						intent.putExtra("errorMessage", "您的余额不足以通话5分钟");
						startActivity(intent);
					}
				}
				// 手机直拨界面
				if (able) {
					// The call screen takes its number from the "num" extra of the intent that
					// launched this activity rather than from friend, and the balance is passed
					// truncated to an int.
					intent.setClass(context, PhoneCallDialogActivity.class);
					intent.putExtra("key_avatar", friend.getImg());
					intent.putExtra("key_num", getIntent().getStringExtra(
							"num"));
					intent.putExtra("key_curminutes",
							friend.getCurminutes());
					if (friend != null) {
						intent.putExtra("key_role", friend.getRole());
						intent.putExtra("key_nick", friend.getNick());
						intent.putExtra("key_fee", friend.getFee());
						intent.putExtra("key_platform", friend.getPlatform());
						intent.putExtra("key_webMoney", friend.getWebMoney());
						intent.putExtra("key_showmoney", (int) friend.getShowmoney());
					}
					startActivity(intent);
				}
			} else {
				ToastUtil.showToast(context, "该米友暂不可通话");
			}
			break;
		case R.id.button_menu:
			// Shows the menu items that showFriendInfo last built below the menu button.
			actionPopup.showAsDropDown(v);
			break;
		case R.id.pefp_content_relativeLayout:// 相册
			if (friend == null)
				return;
			Intent photoIntent = new Intent();
			photoIntent.setClass(context, FriendPhotoActivity.class);
			photoIntent.putExtra("key_num",
					friend.getNum() + "");
			startActivity(photoIntent);
			break;
		case R.id.relation_layout_gift:// 礼物墙
			if (friend == null)
				break;
			Intent intent2 = new Intent();
			intent2.setClass(context, FriendGiftActivity.class);
			intent2.putExtra("key_num", friend.getNum() + "");
			startActivity(intent2);
			break;
		case R.id.expand_layout:// 展开更多
			if (friend == null) {
				return;
			}
			// Collapsing hides both the panel and its divider; expanding shows the divider only
			// for role "2".
			if (detailPanel.getVisibility() == View.VISIBLE) {
				detailDivider.setVisibility(View.GONE);
				detailPanel.setVisibility(View.GONE);
			} else {
				if (friend.getRole().equals("2")) {
					detailDivider.setVisibility(View.VISIBLE);
				}
				detailPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.top_lables_layout:
			// impressionItems holds the rows after the first, so the list toggles only when at
			// least two remain, which needs seven or more impressions.
			if (impressionItems.size() > 1) {
				if (impressionListContainer.getVisibility() == View.VISIBLE) {
					impressionListContainer.setVisibility(View.GONE);
				} else {
					impressionListContainer.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.person_praise_layout:// 查看评价
			if (friend == null) {
				return;
			}
			Intent praiseIntent = new Intent();
			praiseIntent.setClass(context, DetailEvaluateActivity.class);
			praiseIntent.putExtra("key_num",
					friend.getNum() + "");
			startActivity(praiseIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored so that adapters, the popup and intents can take the activity as their Context.
		context = this;
		setContentView(R.layout.activity_friend_person);
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setBackgroundResource(R.drawable.default_audio_return_button);

		TextView titleText = (TextView) findViewById(R.id.textview_title);
		titleText.setText("好友信息");

		menuButton = (Button) findViewById(R.id.button_menu);
		menuButton.setVisibility(View.VISIBLE);

		rootLayout = (LinearLayout) findViewById(R.id.root_layout);

		// The popup starts empty; its items are added by showFriendInfo after each load.
		actionPopup = new ActionPopup(context, 1);
		actionPopup.setOnItemClickListener(new MoreMenuItemClickListener(this));

		pullList = (PullToRefreshListView) findViewById(R.id.person_chat_room);
		pullList.setPullListViewListener(this);
		pullList.setFastScrollEnabled(false);
		// Load-more is disabled and hidden, so pull-to-refresh is the only list callback that does
		// anything.
		pullList.setPullLoadEnable(false);
		pullList.setPullLoadVisible(false);
		// The profile layout is inflated with no parent and added as the list header; the lookups
		// below that go through page read from it, while those that call findViewById on the
		// activity read from the activity layout.
		View page = LayoutInflater.from(this).inflate(
				R.layout.activity_friend_person_list_item, null);
		pullList.addHeaderView(page);

		headerLayout = (LinearLayout) page
				.findViewById(R.id.pefp_content_lin1111);
		scrollView = (ScrollView) page.findViewById(R.id.person_main_scrollview);

		avatarImage = (ImageView) page.findViewById(R.id.friend_person_info_layout);
		sexImage = (ImageView) page.findViewById(R.id.friend_person_info_sex_iv);
		callStatusImage = (ImageView) page
				.findViewById(R.id.friend_person_info_currency);
		vipImage = (ImageView) page.findViewById(R.id.friend_person_info_class_iv);
		rangeText = (TextView) page.findViewById(R.id.person_range_text);

		nickText = (TextView) page.findViewById(R.id.friend_list_item_nickname);
		numberText = (TextView) page.findViewById(R.id.person_nickname_text);

		voiceTabCountText = (TextView) page
				.findViewById(R.id.person_record_count_text);
		ageText = (TextView) page.findViewById(R.id.personal_age_text);
		photoCountText = (TextView) page
				.findViewById(R.id.person_photo_label_text);
		photoCountLabel = (TextView) page
				.findViewById(R.id.friend_person_bq_text);
		summaryText = (TextView) page
				.findViewById(R.id.person_summary_line1_tv);
		callDurationText = (TextView) page
				.findViewById(R.id.person_call_duration_text_tv);
		talkTypeText = (TextView) page
				.findViewById(R.id.person_call_gender_category_text);
		chatTopicsText = (TextView) page.findViewById(R.id.chat_topics_text);
		feeText = (TextView) page.findViewById(R.id.per_friend_wish_fee);
		callRangeText = (TextView) page.findViewById(R.id.person_call_range_text);
		impressionText = (TextView) page
				.findViewById(R.id.top_lables_list_textview);
		giftText = (TextView) page.findViewById(R.id.person_gift_label_text);
		voiceCountText = (TextView) page
				.findViewById(R.id.person_voice_count_tv);
		praiseText = (TextView) page.findViewById(R.id.praise_tv);
		hobbyText = (TextView) page.findViewById(R.id.friend_hobby_text);
		tagText = (TextView) page.findViewById(R.id.friend_tags_text);
		callRangeText = (TextView) page.findViewById(R.id.person_call_range_text);
		voiceTabLabel = (TextView) page.findViewById(R.id.person_record_count_text);

		callRecordList = (ListView) page.findViewById(R.id.callme_list_item);
		// Call-time rows are shown in their own list inside the header and are filled by
		// refreshCallTimes.
		callRecordAdapter = new WeekScheduleAdapter(context, 1);
		callRecordList.setAdapter(callRecordAdapter);

		photoGrid = (GridView) page.findViewById(R.id.person_photo_gridView);
		giftGrid = (GridView) page.findViewById(R.id.person_gift_gridView);
		voiceGrid = (GridView) page.findViewById(R.id.person_voice_gridView);

		avatarLayout = (RelativeLayout) page
				.findViewById(R.id.friend_person_info_relativeLayout);
		scoreLayout = (RelativeLayout) page.findViewById(R.id.person_grade_layout);
		skillLayout = (RelativeLayout) page
				.findViewById(R.id.label_hair_flyermusician_relativeLayout);
		evaluateLayout = (RelativeLayout) page.findViewById(R.id.person_praise_layout);
		spareLayout = (RelativeLayout) page.findViewById(R.id.reserve_layout);
		impressionLayout = (RelativeLayout) page.findViewById(R.id.top_lables_layout);
		topicsLayout = (RelativeLayout) page.findViewById(R.id.chat_topics_layout);
		hobbyLayout = (RelativeLayout) page.findViewById(R.id.hobby_layout);
		voiceLayout = (RelativeLayout) page.findViewById(R.id.person_record_layout);
		voiceCountLayout = (RelativeLayout) page.findViewById(R.id.voiceshowLayout);
		giftCountLayout = (RelativeLayout) page.findViewById(R.id.rl_person_gift);
		photoLayout = (RelativeLayout) page
				.findViewById(R.id.person_extract_cell_num_layout);
		expandLayout = (RelativeLayout) page.findViewById(R.id.expand_layout);

		// Tapping the impression header toggles the list of remaining impression rows in onClick.
		impressionLayout.setOnClickListener(this);

		expandText = (TextView) page.findViewById(R.id.more_info_text);
		impressionList = (ListView) page.findViewById(R.id.top_lables_list);
		impressionAdapter = new StringListAdapter(context);
		impressionDivider = page.findViewById(R.id.divider5);
		photoDivider = page.findViewById(R.id.divider6);
		giftDivider = page.findViewById(R.id.divider7);
		skillDivider = page.findViewById(R.id.divider11);
		spacerView = page.findViewById(R.id.divider9);
		hobbyDivider = page.findViewById(R.id.divider17);
		impressionListContainer = (LinearLayout) page
				.findViewById(R.id.info_more_list_layout);
		voiceDivider = page.findViewById(R.id.pefp_content_viewA2);
		detailDivider = page.findViewById(R.id.pefp_content_viewA22);
		giftLayout = (RelativeLayout) page.findViewById(R.id.relation_layout_gift);
		photoEntryLayout = (RelativeLayout) page
				.findViewById(R.id.pefp_content_relativeLayout);
		voiceEntryLayout = (RelativeLayout) page
				.findViewById(R.id.relation_layout_voice);
		detailPanel = (LinearLayout) page.findViewById(R.id.friend_person_info_more);

		// Each grid gets its own ImageListAdapter, and showFriendInfo fills them from the voice,
		// gift and photo lists.
		photoAdapter = new ImageListAdapter(context);
		giftAdapter = new ImageListAdapter(context);
		voiceAdapter = new ImageListAdapter(context);
		photoGrid.setAdapter(photoAdapter);
		giftGrid.setAdapter(giftAdapter);
		voiceGrid.setAdapter(voiceAdapter);

		followText = (TextView) findViewById(R.id.friend_person_fall_text);
		sendGiftText = (TextView) findViewById(R.id.friend_person_text_im);
		followButton = (Button) findViewById(R.id.friend_person_fall_btn);
		giftButton = (Button) findViewById(R.id.friend_person_biq_image);
		callImage = (ImageView) findViewById(R.id.friend_list_view_chat_tv);

		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		callImage.setOnClickListener(this);
		followText.setOnClickListener(this);
		sendGiftText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		photoEntryLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		voiceEntryLayout.setOnClickListener(this);
		expandLayout.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);

		// Photo and gift grid taps go to separate item listeners; the voice grid has none set
		// here.
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		giftGrid.setOnItemClickListener(new GiftItemClickListener(this));

		friendAdapter = new ChatRoomAdapter(context);
		pullList.setAdapter(friendAdapter);

		// The root layout is made visible only after all views are bound and all listeners are
		// set.
		rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sends the same result as the back button before finishing; the event is still passed
			// on to super.
			setResult(9, new Intent().putExtra("isAddBadMan", isAddBadMan));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		// The flag is set before the reload starts, and stopRefreshing clears it again.
		isRefreshing = true;
		loadDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first start and returns from the gift, photo and
		// evaluation screens, so changes made there show up.
		this.loadDetail();
	}
}
