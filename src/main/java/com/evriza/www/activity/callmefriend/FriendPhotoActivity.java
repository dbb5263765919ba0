/*
 * Shows a friend's photos in a grid, with the key_num extra read into friendNum, and starts one
 * PhotoLoadTask when the screen is created. The fields without private are package-visible, so the
 * task, FriendPhotoHandler and FriendPhotoItemClickListener, each built with this activity, can
 * reach them. Page visits are reported to MobclickAgent in onResume and onPause.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.PhotoAdapter;
import com.evriza.www.entity.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FriendPhotoActivity
  extends Activity
  implements View.OnClickListener
{
  PhotoAdapter adapter;
  private Button backButton;
  Context context;
  String friendNum;
  LinearLayout loadingView;
  private PhotoLoadTask loadTask;
  List<Photo> photos = new ArrayList();
  int page = 1;
  private GridView photoGrid;
  private String pageName = "FriendPhotoActivity";
  /**
   * Built at field initialization, before onCreate runs, and holds this activity.
   */
  protected Handler handler = new FriendPhotoHandler(this);
  RelativeLayout emptyView;
  private String title = null;
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.btn_return:
      finish();
      break;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.friend_photo_layout);
    this.context = this;
    this.backButton = ((Button)findViewById(R.id.btn_return));
    this.backButton.setBackgroundResource(R.drawable.title_back_button);
    ((TextView)findViewById(R.id.title_tx)).setText("米友相册");
    // getStringExtra returns null if the caller sent no key_num.
    this.friendNum = getIntent().getStringExtra("key_num");
    this.photoGrid = ((GridView)findViewById(R.id.grid));
    this.emptyView = ((RelativeLayout)findViewById(R.id.rl_nodata_layout));
    this.loadingView = ((LinearLayout)findViewById(R.id.rl_loading_layout));
    this.adapter = new PhotoAdapter(this.context);
    this.photoGrid.setAdapter(this.adapter);
    // With (true, false), image loading pauses while the grid is dragged by touch but keeps going
    // while it flings.
    this.photoGrid.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
    this.photoGrid.setOnItemClickListener(new FriendPhotoItemClickListener(this));
    this.loadTask = new PhotoLoadTask(this);
    this.loadTask.execute();
    this.backButton.setOnClickListener(this);
  }
  
  public void onPause()
  {
    super.onPause();
    // onPageEnd pairs with onPageStart in onResume under the same pageName, so each spell on
    // screen counts as one page view.
    MobclickAgent.onPageEnd(this.pageName);
    MobclickAgent.onPause(this);
  }
  
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(this.pageName);
    MobclickAgent.onResume(this);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Cancelled only when the screen goes away: the load is not restarted, so leaving and coming
    // back lets it finish. Clearing the field keeps it from being cancelled twice.
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
      this.loadTask = null;
    }
  }
}
