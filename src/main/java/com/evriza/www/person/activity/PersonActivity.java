/*
 * A support Fragment that shows a profile page for the User passed in its arguments. onCreateView
 * reads that User, finds every view, attaches the grid adapters and click listeners, then calls
 * bindUserDetail, which fills the views in one pass and groups voice tags into lines. Clicks open
 * detail screens. The topic and bad-man screens both use request code 6 and report back through
 * onActivityResult, which patches user and one label. Each onResume starts a RefreshTask and
 * onDestroy cancels the latest one, while onResume and onPause bracket the page for MobclickAgent.
 */
package com.evriza.www.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.activity.DetailEvaluateActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.adapter.ImageListAdapter;
import com.evriza.www.adapter.StringListAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.User;
import com.evriza.www.util.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends Fragment
  implements View.OnClickListener
{
  /**
   * Static so setCstate can reach it without an instance; it holds the view found by the most
   * recent onCreateView and is null before the first one, so setCstate must not run earlier.
   */
  public static ImageView cstateView;
  Context context;
  private int callState;
  private RelativeLayout moneyLayout;
  private RelativeLayout callRecordsLayout;
  private RelativeLayout setPhoneLayout;
  private RelativeLayout albumLayout;
  private RelativeLayout giftLayout;
  private RelativeLayout systemMessageLayout;
  private RelativeLayout badManLayout;
  private RelativeLayout evaluateLayout;
  private RelativeLayout photoCountLayout;
  private RelativeLayout topicLayout;
  private RelativeLayout loadingLayout;
  private TextView ageView;
  private TextView photoCountView;
  private TextView basicInfoView;
  private TextView callMinutesView;
  private TextView topicView;
  private TextView moneyView;
  private TextView serviceTimeView;
  private TextView voiceTagView;
  private TextView photoNumView;
  private TextView giftCountView;
  private TextView voiceCountView;
  private TextView praiseView;
  private TextView badManCountView;
  private TextView unreadView;
  private RelativeLayout basicInfoLayout;
  private RelativeLayout expandLayout;
  private RelativeLayout sexLayout;
  private LinearLayout photoLayout;
  private LinearLayout voiceTagContainer;
  private ListView voiceTagListView;
  private GridView photoGrid;
  private GridView giftGrid;
  private GridView voiceShowGrid;
  private TextView titleView;
  private Button backButton;
  private View rootView;
  private ImageView avatarView;
  private ImageView sexIcon;
  private ImageView vipIcon;
  private TextView nickView;
  private TextView idView;
  /**
   * Lines of up to three voice-tag names each, built by bindUserDetail only when there are more
   * than three tags; after binding, the first line has been moved inline and this holds the rest.
   */
  private List<String> voiceTagLines = new ArrayList();
  private ImageListAdapter photoAdapter;
  private ImageListAdapter giftAdapter;
  private ImageListAdapter voiceShowAdapter;
  private StringListAdapter voiceTagAdapter;
  private boolean pendingLoad = false;
  private boolean loaded = false;
  private RefreshTask refreshTask;
  private final int pageSize = 5;
  /**
   * Both MobclickAgent calls must pass this same string so page start and end pair up.
   */
  private String pageName = "PersonActivity";
  /**
   * Read from the detailUser argument; when it is null, bindUserDetail returns at once and the
   * click handlers send no user or topic extras.
   */
  User user;
  LinearLayout rootLayout;
  protected Handler handler = new PersonActivityHandler(this);

  /**
   * State "2" or "5" gives the free icon and any other value, known or not, the busy icon; state
   * must not be null, since equals is called on it.
   */
  public static void setCstate(String state)
  {
    if ((state.equals("2")) || (state.equals("5")))
    {
      cstateView.setBackgroundResource(R.drawable.cstate_free);
      return;
    }
    cstateView.setBackgroundResource(R.drawable.cstate_busy);
  }

  /**
   * Fills every profile view from user in one pass inside a try, so any exception, such as a short
   * service-time list or a non-numeric praise value, stops binding silently at that step and later
   * views keep their old content. It needs the views and adapters set up by onCreateView first. As
   * a side effect, it copies avatar and nickname into static AppConfig fields.
   */
  protected final void bindUserDetail()
  {
    User currentUser = this.user;
    try
    {
      if (currentUser == null)
        return;
      String sex;
      if ((this.user.getImg() != null) && (!"".equals(this.user.getImg())))
      {
        String img = this.user.getImg();
        // Paths under /storage are local files and load through Picasso; anything else goes to
        // ImageLoader.
        if (!img.startsWith("/storage"))
          ImageLoader.getInstance().requestBitmap(img, this.avatarView);
        else
          Picasso.with(this.context).load(new File(img)).into(this.avatarView);
      }
      // Sex "1" picks the male label and backgrounds, any other non-empty value the female ones;
      // an empty sex leaves sex null and the backgrounds as they were.
      if (!TextUtils.isEmpty(this.user.getSex()))
      {
        if (this.user.getSex().equals("1"))
        {
          sex = "男";
          this.sexLayout.setBackgroundResource(R.drawable.avatar_bg_male);
          this.sexIcon.setImageResource(R.drawable.sex_icon_male);
        }
        else
        {
          sex = "女";
          this.sexLayout.setBackgroundResource(R.drawable.avatar_bg_female);
          this.sexIcon.setImageResource(R.drawable.sex_icon_female);
        }
      }
      else
      {
        sex = null;
      }
      // These static fields are written on every bind, so they always reflect the last user bound
      // here.
      AppConfig.avatar = this.user.getImg();
      AppConfig.nickname = this.user.getNick();
      this.nickView.setText(AppConfig.nickname);
      this.idView.setText("ID号:" + this.user.getNum());
      this.ageView.setText(this.user.getAge());
      // Uses the static cstateView, which onCreateView has just pointed at this instance's view.
      setCstate(this.user.getCstate());
      // Only the exact string "True" shows the VIP icon; "true" or any other value hides it.
      if (this.user.getIsvip().equals("True"))
        this.vipIcon.setVisibility(View.VISIBLE);
      else
        this.vipIcon.setVisibility(View.GONE);
      // Hidden only once binding gets this far; an exception above leaves the loading view
      // showing.
      this.loadingLayout.setVisibility(View.GONE);
      // A count of "" or "0" hides the row; otherwise the row shows the size of the stphotos list,
      // while the raw count string goes to photoNumView below.
      if ((this.user.getPhotoCount().equals("")) || (this.user.getPhotoCount().equals("0")))
      {
        this.photoCountLayout.setVisibility(View.GONE);
      }
      else
      {
        this.photoCountLayout.setVisibility(View.VISIBLE);
        this.photoCountView.setText(String.valueOf(this.user.getStphotos().size()));
      }
      this.basicInfoView.setText(sex + " " + this.user.getAge() + "岁  " + this.user.getAddr());
      this.callMinutesView.setText(this.user.getCalltotal() + "分钟");
      if (!this.user.getChattopics().equals(""))
        this.topicView.setText(this.user.getChattopics());
      else
        this.topicLayout.setVisibility(View.GONE);
      this.moneyView.setText(this.user.getMoney());
      String callScope;
      // A talltype outside "0" to "3" leaves callScope null.
      if (this.user.getTalltype().equals("0"))
        callScope = "所有人";
      else if (this.user.getTalltype().equals("1"))
        callScope = "仅好友";
      else if (this.user.getTalltype().equals("2"))
        callScope = "异性";
      else if (this.user.getTalltype().equals("3"))
        callScope = "同性";
      else
        callScope = null;
      // Service time needs at least two entries, start then end; a shorter list throws here and
      // ends binding.
      this.serviceTimeView.setText(this.user.getServicetime().get(0) + "——" + this.user.getServicetime().get(1) + "         " + callScope);
      this.photoNumView.setText(this.user.getPhotoCount());
      this.photoAdapter.notifyDataChanged(this.user.getStphotos());
      ArrayList<String> tagNames = new ArrayList<String>();
      StringBuilder lineBuilder = new StringBuilder();
      this.voiceTagView.setText("");
      if (this.user.getVoicetag().size() > 3)
      {
        // Tags are grouped three per line; the first line is shown inline, the rest in the expandable list.
        this.voiceTagLines.clear();
        // Each tag entry's first element is its name. Tracing 7 tags a to g: i=0 and 1 append with
        // spacing, i=2 appends and adds "a b c"; i=3 resets the builder with d, i=4 appends, i=5
        // closes "d e f"; i=6 resets with g and, being last, adds it alone, giving three lines.
        for (int i = 0; i < this.user.getVoicetag().size(); i++)
        {
          if ((i % 3 == 0) && (i != 0))
          {
            lineBuilder.delete(0, lineBuilder.length());
            lineBuilder.append(this.user.getVoicetag().get(i).get(0) + "  ");
            if (i == this.user.getVoicetag().size() - 1)
              this.voiceTagLines.add(lineBuilder.toString());
          }
          else if (i % 3 == 2)
          {
            lineBuilder.append(this.user.getVoicetag().get(i).get(0));
            this.voiceTagLines.add(lineBuilder.toString());
          }
          else
          {
            lineBuilder.append(this.user.getVoicetag().get(i).get(0) + "  ");
            if (i == this.user.getVoicetag().size() - 1)
              this.voiceTagLines.add(lineBuilder.toString());
          }
        }
        // The first line goes inline and is then removed, so the list and its height count only
        // the remaining lines.
        this.voiceTagView.append(this.voiceTagLines.get(0));
        this.voiceTagLines.remove(0);
        int lineCount = this.voiceTagLines.size();
        // Height is remaining lines times one tag-row dimension; with 7 tags, 2 lines remain and
        // the container gets twice the row height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineCount * (int)getResources().getDimension(R.dimen.person_voiceTag_height));
        this.voiceTagContainer.setLayoutParams(params);
        this.voiceTagAdapter.notifyDataChanged(this.voiceTagLines);
        this.voiceTagListView.setAdapter(this.voiceTagAdapter);
      }
      else
      {
        // Three or fewer tags are appended inline, each followed by two spaces; voiceTagLines is
        // not cleared on this path, so it keeps whatever an earlier binding left in it.
        for (int i = 0; i < this.user.getVoicetag().size(); i++)
        {
          tagNames.add(this.user.getVoicetag().get(i).get(0));
          this.voiceTagView.append(tagNames.get(i) + "  ");
        }
      }
      this.giftCountView.setText(this.user.getGiftcount());
      this.giftAdapter.notifyDataChanged(this.user.getGiftlist());
      this.voiceShowAdapter.notifyDataChanged(this.user.getVoiceshow());
      this.voiceCountView.setText(this.user.getVoicecount() + "条");
      // Praise is parsed as a float and capped at display "100%"; a value that does not parse
      // throws and skips the bad-man and unread counts.
      if (Float.parseFloat(this.user.getPraise()) > 100.0D)
        this.praiseView.setText("100%");
      else
        this.praiseView.setText(this.user.getPraise() + "%");
      this.badManCountView.setText(this.user.getBcount() + "人");
      this.unreadView.setText(this.user.getScount() + "条未读");
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Only request code 6 is handled, and the result code tells the two screens apart: 3 carries a
   * new topic under key_topic, 8 a count under key_badman. Results for request code 0 from the
   * basic-info screen fall through.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != 6)
      return;
    switch (resultCode)
    {
    case 3:
    {
      String topic = data.getStringExtra("key_topic");
      // A missing or empty topic changes neither user nor the label.
      if ((topic != null) && (!"".equals(topic)))
      {
        if ((this.user != null) && (!TextUtils.isEmpty(topic)))
          this.user.setChattopics(topic);
        this.topicView.setText(topic);
      }
      break;
    }
    case 8:
    {
      // A missing extra reads as 0, so the label then shows 0 with its suffix.
      int badManCount = data.getIntExtra("key_badman", 0);
      if (this.user != null)
        this.user.setBcount(String.valueOf(badManCount));
      this.badManCountView.setText(badManCount + "人");
      break;
    }
    default:
      break;
    }
  }

  @Override
  public void onClick(View view)
  {
    // Each clickable row maps to one screen. Most pass AppConfig.userNum as a string under
    // key_num; the gift screen gets it without String.valueOf, so that extra keeps the field's own
    // type.
    switch (view.getId())
    {
    case R.id.rl_person_baseInfo:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonBaseInfoActivity.class);
      if (this.user != null)
        intent.putExtra("key_user", this.user);
      startActivityForResult(intent, 0);
      break;
    }
    // Toggling needs more than three remaining lines, that is at least 13 tags: 13 tags make 5
    // lines, one goes inline, 4 remain. With fewer, the click does nothing.
    case R.id.layout_personTag:
      if (this.voiceTagLines.size() > 3)
      {
        // 0 is View.VISIBLE, so a shown list is hidden and a hidden one shown.
        if (this.voiceTagContainer.getVisibility() == 0)
        {
          this.voiceTagContainer.setVisibility(View.GONE);
          break;
        }
        this.voiceTagContainer.setVisibility(View.VISIBLE);
      }
      break;
    case R.id.layout_personPhoto:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonPhotoActivity.class);
      intent.putExtra("key_num", String.valueOf(AppConfig.userNum));
      startActivity(intent);
      break;
    }
    case R.id.layout_personGift:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonGiftActivity.class);
      intent.putExtra("key_num", AppConfig.userNum);
      startActivity(intent);
      break;
    }
    case R.id.layout_personAim:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonInfoTopicActivity.class);
      if (this.user != null)
        intent.putExtra("key_topic", this.user.getChattopics());
      startActivityForResult(intent, 6);
      break;
    }
    case R.id.layout_personPhoneTime:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonCallRecordsActivity.class);
      intent.putExtra("key_num", String.valueOf(AppConfig.userNum));
      startActivity(intent);
      break;
    }
    // The back button opens the sliding menu through MainActivity's static method rather than
    // finishing anything.
    case R.id.btn_return:
      MainActivity.showSlidingMenu();
      break;
    case R.id.layout_personMoney:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonMoneyDetail.class);
      intent.putExtra("key_num", String.valueOf(AppConfig.userNum));
      startActivity(intent);
      break;
    }
    case R.id.layout_personSetPhone:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonSetPhoneActivity.class);
      startActivity(intent);
      break;
    }
    // The photo grid's container opens the same photo screen as the album row.
    case R.id.ll_photo_grid:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonPhotoActivity.class);
      intent.putExtra("key_num", String.valueOf(AppConfig.userNum));
      startActivity(intent);
      break;
    }
    case R.id.layout_personEvaluate:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, DetailEvaluateActivity.class);
      intent.putExtra("key_num", String.valueOf(AppConfig.userNum));
      intent.putExtra("key_isself", true);
      startActivity(intent);
      break;
    }
    case R.id.layout_personBadMan:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonBadManActivity.class);
      // Shares request code 6 with the topic screen; onActivityResult tells them apart by result
      // code 8.
      startActivityForResult(intent, 6);
      break;
    }
    case R.id.layout_person_system_msg:
    {
      Intent intent = new Intent();
      intent.setClass(this.context, PersonSystemMessageActivity.class);
      startActivity(intent);
      break;
    }
    default:
      break;
    }
  }

  /**
   * Expects arguments holding a serializable User under detailUser and an int under callStates;
   * with no arguments, getArguments returns null and this throws. Views and adapters must all be
   * set before bindUserDetail runs at the end.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.context = getActivity();
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.person_layout, null);
    Bundle arguments = getArguments();
    this.user = ((User)arguments.getSerializable("detailUser"));
    this.callState = arguments.getInt("callStates");
    this.backButton = ((Button)this.rootView.findViewById(R.id.btn_return));
    ((TextView)this.rootView.findViewById(R.id.title_tx)).setText("个人主页");
    this.avatarView = ((ImageView)this.rootView.findViewById(R.id.person_portrait));
    this.sexIcon = ((ImageView)this.rootView.findViewById(R.id.imgSex));
    // Overwrites the shared static view, so from now on setCstate targets this instance's layout.
    cstateView = (ImageView)this.rootView.findViewById(R.id.person_isPhone);
    this.vipIcon = ((ImageView)this.rootView.findViewById(R.id.person_isvip));
    this.nickView = ((TextView)this.rootView.findViewById(R.id.person_name));
    this.idView = ((TextView)this.rootView.findViewById(R.id.person_num));
    this.titleView = ((TextView)this.rootView.findViewById(R.id.person_voiceshow));
    this.ageView = ((TextView)this.rootView.findViewById(R.id.person_age));
    this.photoCountView = ((TextView)this.rootView.findViewById(R.id.person_photo));
    this.photoNumView = ((TextView)this.rootView.findViewById(R.id.personPhotoNum));
    this.basicInfoView = ((TextView)this.rootView.findViewById(R.id.txt_personInfo));
    this.callMinutesView = ((TextView)this.rootView.findViewById(R.id.txt_personPhoneTime));
    this.topicView = ((TextView)this.rootView.findViewById(R.id.txt_personAim));
    this.moneyView = ((TextView)this.rootView.findViewById(R.id.txt_personMoney));
    this.serviceTimeView = ((TextView)this.rootView.findViewById(R.id.tv_personSetPhone));
    this.voiceTagView = ((TextView)this.rootView.findViewById(R.id.tv_personTag));
    this.giftCountView = ((TextView)this.rootView.findViewById(R.id.personGiftNum));
    this.voiceCountView = ((TextView)this.rootView.findViewById(R.id.personVoiceShowNum));
    this.praiseView = ((TextView)this.rootView.findViewById(R.id.tv_personEvaluate));
    this.badManCountView = ((TextView)this.rootView.findViewById(R.id.tv_personBadMan));
    this.unreadView = ((TextView)this.rootView.findViewById(R.id.tv_person_system_msg));
    this.photoGrid = ((GridView)this.rootView.findViewById(R.id.photo_gird_view));
    this.giftGrid = ((GridView)this.rootView.findViewById(R.id.gift_gird_view));
    this.voiceShowGrid = ((GridView)this.rootView.findViewById(R.id.voiceshow_gird_view));
    this.basicInfoLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rl_person_baseInfo));
    this.rootLayout = ((LinearLayout)this.rootView.findViewById(R.id.rl_loading_layout));
    this.sexLayout = ((RelativeLayout)this.rootView.findViewById(R.id.sexAndAgeLayout));
    this.loadingLayout = ((RelativeLayout)this.rootView.findViewById(R.id.voiceshowLayout));
    this.photoCountLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rl_photo));
    this.topicLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personAim));
    this.moneyLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personMoney));
    this.callRecordsLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personPhoneTime));
    this.setPhoneLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personSetPhone));
    this.albumLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personPhoto));
    this.giftLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personGift));
    this.badManLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personBadMan));
    this.evaluateLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personEvaluate));
    this.systemMessageLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_person_system_msg));
    this.expandLayout = ((RelativeLayout)this.rootView.findViewById(R.id.layout_personTag));
    this.photoLayout = ((LinearLayout)this.rootView.findViewById(R.id.ll_photo_grid));
    this.voiceTagContainer = ((LinearLayout)this.rootView.findViewById(R.id.ll_personTag));
    this.voiceTagListView = ((ListView)this.rootView.findViewById(R.id.listView_tag));
    this.voiceTagAdapter = new StringListAdapter(this.context);
    this.photoAdapter = new ImageListAdapter(this.context);
    this.giftAdapter = new ImageListAdapter(this.context);
    this.voiceShowAdapter = new ImageListAdapter(this.context);
    this.photoGrid.setAdapter(this.photoAdapter);
    this.giftGrid.setAdapter(this.giftAdapter);
    this.voiceShowGrid.setAdapter(this.voiceShowAdapter);
    this.backButton.setOnClickListener(this);
    this.basicInfoLayout.setOnClickListener(this);
    this.topicLayout.setOnClickListener(this);
    this.moneyLayout.setOnClickListener(this);
    this.callRecordsLayout.setOnClickListener(this);
    this.setPhoneLayout.setOnClickListener(this);
    this.albumLayout.setOnClickListener(this);
    this.giftLayout.setOnClickListener(this);
    this.badManLayout.setOnClickListener(this);
    this.evaluateLayout.setOnClickListener(this);
    this.systemMessageLayout.setOnClickListener(this);
    this.photoLayout.setOnClickListener(this);
    this.expandLayout.setOnClickListener(this);
    this.photoGrid.setOnItemClickListener(new PersonPhotoEntryClickListener(this));
    this.giftGrid.setOnItemClickListener(new PersonGiftClickListener(this));
    bindUserDetail();
    return this.rootView;
  }

  @Override
  public void onDestroy()
  {
    // Cancels, with interruption allowed, only the task started by the latest onResume; pausing
    // alone does not stop it.
    super.onDestroy();
    if (this.refreshTask != null)
    {
      this.refreshTask.cancel(true);
      this.refreshTask = null;
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(this.pageName);
  }

  /**
   * Every resume creates and runs a new RefreshTask; the field keeps only the newest, which is the
   * one onDestroy cancels.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(this.pageName);
    this.refreshTask = new RefreshTask(this);
    this.refreshTask.execute();
  }
}
