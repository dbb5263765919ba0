/*
 * Runs the main screen: a sliding side menu whose entries swap which fragment is shown in the
 * R.id.LinearFragment container, and a profile header with the user's avatar, nick, number and
 * call state. Each onResume starts a user-info fetch task, and refreshUserViews draws the loaded
 * User. It maps the numeric call state 1 to 5 onto a label, the two button icons, and whether
 * TextColorService and the blink receiver run. The two state buttons start request runnables on
 * new threads, each holding the activity, and the Handler fields are built in the constructor and
 * bound to it. On first launch the user guide runs before the upgrade dialog and a startup check
 * task scheduled one second later; a double back press within the exit window finishes every
 * activity.
 */
package com.evriza.www.activity.hall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.MoreActivity;
import com.evriza.www.activity.SystemMessageActivity;
import com.evriza.www.activity.UserGuideActivity;
import com.evriza.www.activity.callmefriend.FriendMyActivity;
import com.evriza.www.activity.giftexch.GiftStaggeredFrag;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.User;
import com.evriza.www.fragment.PersonPayFragment;
import com.evriza.www.person.activity.PersonActivity;
import com.evriza.www.service.TextColorService;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity
    implements android.view.View.OnClickListener
{

    /**
     * Runs the do-not-disturb request on a new thread, off the UI thread. onClick passes 1 when
     * the state is already 3 and 0 from states 1, 2, 4 and 5.
     */
    private void requestDisturb(int status)
    {
        (new Thread(new DisturbRequestRunnable(this, status))).start();
    }

    /**
     * Starts the upgrade request on its own thread, passing version and channel unchanged to
     * AppUpgradeRequestRunnable.
     */
    void requestAppUpgrade(String version, String channel)
    {
        (new Thread(new AppUpgradeRequestRunnable(this, version, channel))).start();
    }

    /**
     * Static entry point that lets code holding only an activity reference start the upgrade
     * request.
     */
    static void checkAppUpgrade(MainActivity activity, String version, String channel)
    {
        activity.requestAppUpgrade(version, channel);
    }

    /**
     * Gives other classes a way to cancel the private startupCheckTask scheduled on startupTimer.
     */
    static void cancelStartupCheck(MainActivity activity)
    {
        activity.startupCheckTask.cancel();
    }

    /**
     * Resets the double-back flag so the next back press warns again instead of finishing every
     * activity.
     */
    static void clearExitPending(MainActivity activity)
    {
        activity.exitPending = false;
    }

    // The blink receiver is registered once and unregistered in onDestroy
    void registerBlinkReceiver()
    {
        if(blinkReceiver != null)
            return;
        blinkReceiver = new DischargeBlinkReceiver(this);
        // On the path from refreshUserViews, filter has already been created and given the
        // discharge action before case 2 calls this, so it is never null there.
        context.registerReceiver(blinkReceiver, filter);
    }

    /**
     * Discharge counterpart of requestDisturb: onClick passes 1 when the state is 2 and 0 from
     * states 1, 3, 4 and 5.
     */
    private void requestDischarge(int status)
    {
        (new Thread(new DischargeRequestRunnable(this, status))).start();
    }

    /**
     * A new task object is built on every call, and onResume calls this each time the screen
     * returns; onStop cancels the task and clears this field.
     */
    final void fetchUserInfo()
    {
        userFetchTask = new MeterCenterDataTask(this);
        userFetchTask.execute();
    }

    /**
     * Static so that code without the activity can open the menu; it acts on the SlidingMenu built
     * by the most recent onCreate.
     */
    public static void showSlidingMenu()
    {
        slidingMenu.showMenu();
    }

    /**
     * The fragment is looked up by tag so that a fragment already added is only shown, never added
     * a second time under the same tag.
     */
    private void showCallMeFragment()
    {
        FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
        if(fragmentManager.findFragmentByTag("callMeFragment") != null)
            fragmenttransaction.show(callMeFragment);
        else
            fragmenttransaction.add(R.id.LinearFragment, callMeFragment, "callMeFragment");
        fragmenttransaction.commit();
    }

    /**
     * Downloads path into the cache file and returns it, or returns null when external storage is
     * not mounted, in which case no connection is opened. IOExceptions from the connection or the
     * stream reach the caller.
     */
    public static File getFileFromServer(String path, ProgressDialog pd)
        throws IOException
    {
        if(Environment.getExternalStorageState().equals("mounted"))
        {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(5000);
            // The dialog's maximum is the content length the server reports, so the progress bar
            // is scaled in bytes.
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // the app's own cache, where no other app can replace the package before it is installed
            File file = new File(pd.getContext().getCacheDir(), "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte buffer[] = new byte[1024];
            int len = 0;
            int total = 0;
            try
            {
                // Copies up to 1024 bytes per read and sets progress to the running total; for a
                // 2500-byte body read in full chunks, progress goes 1024, 2048, 2500 and the loop
                // stops when read returns -1.
                do
                {
                    if((len = bis.read(buffer)) == -1)
                        break;
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                } while(true);
            }
            finally
            {
                // Runs whether the copy finishes or throws, so the output file and both input
                // streams are closed before any exception leaves the method.
                fos.close();
                bis.close();
                is.close();
            }
            return file;
        } else
        {
            return null;
        }
    }

    /**
     * Uses the static fragmentManager, so it only works after an onCreate has set it; with no
     * fragments added, no transaction is made.
     */
    public static void hideAllFragments()
    {
        FragmentTransaction fragmenttransaction;
        // Each fragment is hidden in its own transaction, and the for-update clause commits it
        // after the body runs.
        for(Iterator iterator = fragmentManager.getFragments().iterator(); iterator.hasNext(); fragmenttransaction.commit())
        {
            Fragment f = (Fragment)iterator.next();
            fragmenttransaction = fragmentManager.beginTransaction();
            fragmenttransaction.hide(f);
        }

    }

    /**
     * Renders userInfo into the header views and the two state buttons. With a null user only the
     * intent and filter are prepared.
     */
    protected final void refreshUserViews()
    {
        if(serviceIntent == null)
            serviceIntent = new Intent(context, TextColorService.class);
        if(filter == null)
            filter = new IntentFilter();
        // The filter gains the discharge action on every call, before case 2 can pass it to
        // registerBlinkReceiver.
        filter.addAction("android.intent.action.discharge");
        User userToView = userInfo;
        // Any exception here, such as a Cstate that is not a number or a null Scount, is caught
        // and swallowed, so the views updated before the failing line keep their new values.
        try
        {
            if(userToView != null)
            {
                if(userInfo.getImg() != null && !"".equals(userInfo.getImg()))
                {
                    String path = userInfo.getImg();
                    // Paths under /storage are treated as local files and loaded by Picasso; any
                    // other non-empty value goes to ImageLoader.
                    if(path.startsWith("/storage"))
                        Picasso.with(context).load(new File(path)).into(avatarView);
                    else
                        ImageLoader.getInstance().requestBitmap(path, avatarView);
                }
                // Only the exact string "0" hides the new-message dot; any other count, such as
                // "3", shows it.
                if(!userInfo.getScount().equals("0"))
                    newMessageDot.setVisibility(View.VISIBLE);
                else
                    newMessageDot.setVisibility(View.GONE);
                nickText.setText(userInfo.getNick());
                numberText.setText(userInfo.getNum());
                // The state is read again from userInfo on each refresh, and the two flags are
                // derived before the switch: 2 sets dischargeActive and 3 sets disturbActive.
                currentCallState = Integer.valueOf(userInfo.getCstate()).intValue();
                dischargeActive = currentCallState == 2;
                disturbActive = currentCallState == 3;
                // A state outside 1 to 5 matches no case, so the label, icons and service keep
                // whatever they showed before.
                switch(currentCallState)
                {
                case 1:
                    stopService(serviceIntent);
                    callStateText.setText("\u70ED\u804A\u4E2D");
                    callStateText.setTextColor(getResources().getColor(R.color.sliding_textColor));
                    disturbButton.setImageResource(R.drawable.main_call_normal);
                    dischargeButton.setImageResource(R.drawable.main_hotchat_normal);
                    break;

                // Only this state registers the blink receiver and starts TextColorService, and it
                // leaves the label color unchanged; every other case stops the service and resets
                // the color.
                case 2:
                    dischargeActive = true;
                    callStateText.setText("\u653E\u7535\u4E2D");
                    registerBlinkReceiver();
                    startService(serviceIntent);
                    dischargeButton.setImageResource(R.drawable.main_hotchat_discharge);
                    disturbButton.setImageResource(R.drawable.main_call_normal);
                    break;

                case 3:
                    disturbActive = true;
                    stopService(serviceIntent);
                    callStateText.setTextColor(getResources().getColor(R.color.sliding_textColor));
                    callStateText.setText("\u514D\u6253\u6270\u4E2D");
                    disturbButton.setImageResource(R.drawable.main_call_disturb);
                    dischargeButton.setImageResource(R.drawable.main_hotchat_normal);
                    break;

                case 4:
                    stopService(serviceIntent);
                    callStateText.setTextColor(getResources().getColor(R.color.sliding_textColor));
                    callStateText.setText("\u975E\u901A\u8BDD\u65F6\u6BB5");
                    disturbButton.setImageResource(R.drawable.main_call_normal);
                    dischargeButton.setImageResource(R.drawable.main_hotchat_normal);
                    break;

                case 5:
                    stopService(serviceIntent);
                    callStateText.setTextColor(getResources().getColor(R.color.sliding_textColor));
                    callStateText.setText("\u7A7A\u95F2\u4E2D");
                    disturbButton.setImageResource(R.drawable.main_call_normal);
                    dischargeButton.setImageResource(R.drawable.main_hotchat_normal);
                    break;
                }
            }
        }
        catch(Exception exception) { }
    }

    /**
     * The dialog is cancelable with back but not by touching outside it, and it is handed to
     * ApkDownloadThread together with the path.
     */
    protected final void startApkDownload(String path)
    {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("\u6B63\u5728\u4E0B\u8F7D\u66F4\u65B0");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        (new ApkDownloadThread(this, path, progressDialog)).start();
    }

    /**
     * Arguments are set only before the first add, because a support Fragment rejects setArguments
     * once it is active; later calls just show the same instance with its original score.
     */
    protected final void showGiftExchange()
    {
        Bundle args = new Bundle();
        FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
        if(fragmentManager.findFragmentByTag("giftExchangeFragment") != null)
            fragmenttransaction.show(giftExchangeFragment);
        else
        {
            // With no user loaded the fragment gets an empty bundle; a Score that is not numeric
            // makes parseInt throw.
            if(userInfo != null)
                args.putInt("personScore", Integer.parseInt(userInfo.getScore()));
            giftExchangeFragment.setArguments(args);
            fragmenttransaction.add(R.id.LinearFragment, giftExchangeFragment, "giftExchangeFragment");
        }
        fragmenttransaction.commit();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Request code 1 is the UserGuideActivity started by onCreate on first launch; its result
        // code is ignored. The startup steps here then run once the guide closes.
        if(i == 1)
        {
            upgradeDialog.show();
            // A TimerTask can be scheduled only once. That holds here because onCreate schedules
            // startupCheckTask only when the FIRST key exists, and in that case the guide is never
            // started.
            startupTimer.schedule(startupCheckTask, 1000L);
            // The new-message dialog is shown only on this path and only when AppConfig.balance
            // parses to more than 0.
            if(Integer.parseInt(AppConfig.balance) > 0)
                newMessageDialog.show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The first press sets exitPending and schedules ExitTimerTask 2000 ms later; a second
        // press while the flag is still set finishes every activity in ActivityStack.
        if(exitPending)
            ActivityStack.finishAllActivity();
        else
        {
            exitPending = true;
            ToastUtil.showToast(this, "\u518D\u6309\u4E00\u6B21\u9000\u51FA\u672C\u7A0B\u5E8F");
            exitTask = new ExitTimerTask(this);
            exitTimer.schedule(exitTask, 2000L);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        // Every menu branch hides all fragments first, then shows or adds one by its tag, then
        // updates the menu highlight.
        case R.id.rl_sliding_person_info:
        {
            hideAllFragments();
            Bundle personArgs = new Bundle();
            FragmentTransaction personTransaction = fragmentManager.beginTransaction();
            if(fragmentManager.findFragmentByTag("personFragment") != null)
            {
                personTransaction.show(personFragment);
            } else
            {
                // The call state and user are passed only when the person fragment is first added;
                // later visits reuse that instance and its original arguments.
                personArgs.putInt("callStates", callStatus);
                personArgs.putSerializable("detailUser", userInfo);
                personFragment.setArguments(personArgs);
                personTransaction.add(R.id.LinearFragment, personFragment, "personFragment");
            }
            personTransaction.commit();
            // Index -1 leaves every menu item in its normal color and icon, since the person card
            // is not one of the seven items.
            setSlidingMenuItem(menuTexts, menuIcons, -1);
            break;
        }

        // Toggles the discharge state: 0 is sent from states 1, 3, 4 and 5, and 1 from state 2.
        // Any other state sends nothing.
        case R.id.iv_discharge:
            callStateText.setTextColor(getResources().getColor(R.color.sliding_textColor));
            if(userInfo == null)
            {
                ToastUtil.showToast(this, "\u672A\u83B7\u53D6\u5230\u4E2A\u4EBA\u4E2D\u5FC3\u7684\u4FE1\u606F\uFF0C\u6682\u4E0D\u80FD\u8FDB\u884C\u76F8\u5173\u64CD\u4F5C");
                break;
            }
            // The state is taken fresh from userInfo rather than from currentCallState, which may
            // lag behind the last refresh.
            currentCallState = Integer.valueOf(userInfo.getCstate()).intValue();
            // While the label still holds the pending text set below, further taps only show a
            // toast, so a second request cannot start until a refresh replaces the label.
            if(callStateText.getText().equals("\u7B49\u5F85\u4E2D"))
            {
                ToastUtil.showToast(this, "(*>\uFE4F<*)\u6211\u77E5\u9053\u5566\uFF0C\u4E0D\u8981\u8FC7\u5FEB\u70B9\u6211\u5566~~");
                break;
            }
            if(currentCallState == 1 || currentCallState == 4 || currentCallState == 5 || currentCallState == 3)
            {
                callStateText.setText("\u7B49\u5F85\u4E2D");
                requestDischarge(0);
            } else
            if(currentCallState == 2)
            {
                callStateText.setText("\u7B49\u5F85\u4E2D");
                requestDischarge(1);
            }
            break;

        // Mirror of the discharge branch for do-not-disturb: state 3 sends 1, and states 1, 2, 4
        // and 5 send 0.
        case R.id.iv_disturb:
            callStateText.setTextColor(getResources().getColor(R.color.sliding_textColor));
            if(userInfo == null)
            {
                ToastUtil.showToast(this, "\u672A\u83B7\u53D6\u5230\u4E2A\u4EBA\u4E2D\u5FC3\u7684\u4FE1\u606F\uFF0C\u6682\u4E0D\u80FD\u8FDB\u884C\u76F8\u5173\u64CD\u4F5C");
                break;
            }
            currentCallState = Integer.valueOf(userInfo.getCstate()).intValue();
            if(callStateText.getText().equals("\u7B49\u5F85\u4E2D"))
            {
                ToastUtil.showToast(this, "(*>\uFE4F<*)\u6211\u77E5\u9053\u5566\uFF0C\u4E0D\u8981\u8FC7\u5FEB\u70B9\u6211\u5566~~");
                break;
            }
            if(currentCallState == 1 || currentCallState == 4 || currentCallState == 5 || currentCallState == 2)
            {
                callStateText.setText("\u7B49\u5F85\u4E2D");
                requestDisturb(0);
            } else
            if(currentCallState == 3)
            {
                callStateText.setText("\u7B49\u5F85\u4E2D");
                requestDisturb(1);
            }
            break;

        case R.id.linear_hall:
            hideAllFragments();
            showCallMeFragment();
            setSlidingMenuItem(menuTexts, menuIcons, 0);
            break;

        // Hides every fragment and moves the highlight to item 1 without showing any fragment in
        // the container.
        case R.id.linear_voiceShow:
            hideAllFragments();
            setSlidingMenuItem(menuTexts, menuIcons, 1);
            break;

        case R.id.linear_friend:
        {
            hideAllFragments();
            FragmentTransaction friendTransaction = fragmentManager.beginTransaction();
            if(fragmentManager.findFragmentByTag("friendMyFragment") != null)
            {
                friendTransaction.show(friendFragment);
            } else
            {
                friendTransaction.add(R.id.LinearFragment, friendFragment, "friendMyFragment");
            }
            friendTransaction.commit();
            setSlidingMenuItem(menuTexts, menuIcons, 2);
            break;
        }

        case R.id.linear_pay:
            hideAllFragments();
            showPersonMoneyFragment();
            setSlidingMenuItem(menuTexts, menuIcons, 3);
            break;

        case R.id.linear_giftExchange:
            hideAllFragments();
            showGiftExchange();
            setSlidingMenuItem(menuTexts, menuIcons, 6);
            break;

        case R.id.linear_systemMessage:
            hideAllFragments();
            showSystemMessageFragment();
            setSlidingMenuItem(menuTexts, menuIcons, 4);
            break;

        case R.id.linear_more:
        {
            hideAllFragments();
            Bundle moreArgs = new Bundle();
            FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
            if(fragmentManager.findFragmentByTag("moreFragment") != null)
            {
                fragmenttransaction.show(moreFragment);
            } else
            {
                // haveNewVersion is copied into the arguments only on the first add, so later
                // changes to the field do not reach an existing more fragment.
                moreArgs.putBoolean("haveNewVersion", haveNewVersion.booleanValue());
                moreFragment.setArguments(moreArgs);
                fragmenttransaction.add(R.id.LinearFragment, moreFragment, "moreFragment");
            }
            fragmenttransaction.commit();
            setSlidingMenuItem(menuTexts, menuIcons, 5);
            break;
        }

        default:
            break;
        }
    }

    /**
     * Builds the views, the sliding menu and one instance of each fragment, then decides the
     * startup path from the FIRST preference key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        context = this;
        // Registers this activity under "MainActivity" in ActivityStack, which finishAllActivity
        // uses on the double back press.
        ActivityStack.add("MainActivity", this);
        preferences = getSharedPreferences("MY_DATA", 0);
        // This receiver stays registered for the activity's whole life and is removed in
        // onDestroy.
        receiver = new CheckUserReceiver(this);
        IntentFilter checkUserFilter = new IntentFilter("com.checkUser.service");
        registerReceiver(receiver, checkUserFilter);
        exitTimer = new Timer();
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setMenu(R.layout.sliding_menu_layout);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.attachToActivity(this, 1);
        // The static fragment manager and sliding menu are overwritten by each onCreate, so the
        // static methods always act on the most recently created activity.
        fragmentManager = getSupportFragmentManager();
        callMeFragment = new CallMe();
        moreFragment = new MoreActivity();
        personFragment = new PersonActivity();
        personMoneyFragment = new PersonPayFragment();
        friendFragment = new FriendMyActivity();
        systemMessageFragment = new SystemMessageActivity();
        giftExchangeFragment = new GiftStaggeredFrag();
        nickText = (TextView)findViewById(R.id.sliding_user_nick);
        numberText = (TextView)findViewById(R.id.sliding_user_num);
        avatarView = (ImageView)findViewById(R.id.img_sliding_portrait);
        dischargeButton = (ImageView)findViewById(R.id.iv_discharge);
        disturbButton = (ImageView)findViewById(R.id.iv_disturb);
        newMessageDot = (ImageView)findViewById(R.id.iv_sys_select);
        newVersionBadge = (ImageView)findViewById(R.id.iv_select);
        newVersionBadge.setVisibility(View.GONE);
        splashLayout = (RelativeLayout)findViewById(R.id.shakeLayout);
        fragmentContainer = (LinearLayout)findViewById(R.id.LinearFragment);
        personLayout = (RelativeLayout)findViewById(R.id.rl_sliding_person_info);
        avatarImage = (ImageView)findViewById(R.id.img_sliding_portrait);
        callStateText = (TextView)findViewById(R.id.sliding_user_state);
        personCard = (RelativeLayout)findViewById(R.id.rl_sliding_person_info);
        callMeLayout = (LinearLayout)findViewById(R.id.linear_hall);
        callMeIcon = (ImageView)findViewById(R.id.img_sliding_hall);
        callMeText = (TextView)findViewById(R.id.tx_sliding_hall);
        voiceShowLayout = (LinearLayout)findViewById(R.id.linear_voiceShow);
        voiceShowIcon = (ImageView)findViewById(R.id.img_sliding_voiceShow);
        voiceShowText = (TextView)findViewById(R.id.tx_sliding_voiceShow);
        friendLayout = (LinearLayout)findViewById(R.id.linear_friend);
        friendIcon = (ImageView)findViewById(R.id.img_sliding_friend);
        friendText = (TextView)findViewById(R.id.tx_sliding_friend);
        giftLayout = (LinearLayout)findViewById(R.id.linear_giftExchange);
        giftIcon = (ImageView)findViewById(R.id.img_sliding_giftExchange);
        giftText = (TextView)findViewById(R.id.tx_sliding_giftExchange);
        moneyLayout = (LinearLayout)findViewById(R.id.linear_pay);
        moneyIcon = (ImageView)findViewById(R.id.img_sliding_pay);
        moneyText = (TextView)findViewById(R.id.tx_sliding_pay);
        messageLayout = (LinearLayout)findViewById(R.id.linear_systemMessage);
        messageIcon = (ImageView)findViewById(R.id.img_sliding_systemMessage);
        messageText = (TextView)findViewById(R.id.tx_sliding_systemMessage);
        moreLayout = (LinearLayout)findViewById(R.id.linear_more);
        moreIcon = (ImageView)findViewById(R.id.img_sliding_more);
        moreText = (TextView)findViewById(R.id.tx_sliding_more);
        menuIconArray = context.getResources().obtainTypedArray(R.array.sliding_list_icon);
        // The order of these two lists fixes the menu indices used by onClick and
        // setSlidingMenuItem: hall 0, voice show 1, friend 2, pay 3, message 4, more 5, gift 6. It
        // must also match the order of R.array.sliding_list_icon.
        menuTexts = new ArrayList<TextView>();
        menuTexts.add(callMeText);
        menuTexts.add(voiceShowText);
        menuTexts.add(friendText);
        menuTexts.add(moneyText);
        menuTexts.add(messageText);
        menuTexts.add(moreText);
        menuTexts.add(giftText);
        menuIcons = new ArrayList<ImageView>();
        menuIcons.add(callMeIcon);
        menuIcons.add(voiceShowIcon);
        menuIcons.add(friendIcon);
        menuIcons.add(moneyIcon);
        menuIcons.add(messageIcon);
        menuIcons.add(moreIcon);
        menuIcons.add(giftIcon);
        dischargeButton.setOnClickListener(this);
        disturbButton.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        callMeLayout.setOnClickListener(this);
        voiceShowLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // Starts on the hall fragment; no menu item is highlighted, because setSlidingMenuItem is
        // not called here.
        showCallMeFragment();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_new_message, null);
        newMessageDialog = new Dialog(context, R.style.CommonDialog);
        newMessageDialog.setContentView(view);
        getScoreButton = (ImageView)view.findViewById(R.id.img_getScore);
        getScoreButton.setOnClickListener(new GetScoreClickListener(this));
        if(upgradeDialog == null)
            upgradeDialog = new Dialog(context, R.style.UpgradeDialog);
        startupTimer = new Timer();
        View checkingView = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade, null);
        upgradeDialog.setContentView(checkingView);
        checkingView.setOnClickListener(new CheckingDialogClickListener(this));
        startupCheckTask = new StartupCheckTimerTask(this);
        // A missing FIRST key marks a first launch: the guide runs with request code 1, and
        // onActivityResult later performs the same dialog and timer steps as the else branch.
        if(!preferences.contains("FIRST"))
        {
            Intent intent = new Intent(context, UserGuideActivity.class);
            startActivityForResult(intent, 1);
        } else
        {
            upgradeDialog.show();
            startupTimer.schedule(startupCheckTask, 1000L);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each receiver is unregistered once: receiver always, and blinkReceiver only when
        // registerBlinkReceiver created it.
        unregisterReceiver(receiver);
        if(blinkReceiver != null)
            unregisterReceiver(blinkReceiver);
        // Stops TextColorService whether or not it was started; stopping a service that is not
        // running has no effect.
        stopService(new Intent(context, TextColorService.class));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        fetchUserInfo();
    }

    /**
     * Cancelling and clearing the task here, with a new one started on each onResume, means at
     * most one fetch belongs to the visible activity.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if(userFetchTask != null)
        {
            userFetchTask.cancel(true);
            userFetchTask = null;
        }
    }

    /**
     * Resets every entry and then highlights selected. imageList must be at least as long as
     * textList, and selected must be -1 or a valid index.
     */
    public void setSlidingMenuItem(List<TextView> textList, List<ImageView> imageList, int selected)
    {
        // toggle flips the menu between open and closed each time this runs, including with index
        // -1.
        slidingMenu.toggle();
        int i;
        for(i = 0; i < textList.size(); i++)
        {
            textList.get(i).setTextColor(Color.WHITE);
            // Each default icon comes from the typed array at the same index, and 0 is used when
            // the array has no resource there.
            imageList.get(i).setImageResource(menuIconArray.getResourceId(i, 0));
        }

        // Example: selected 2 turns friendText to the highlight color, and case 2 sets the friend
        // icon to its selected drawable; -1 skips both the recolor and every case.
        if(selected >= 0)
            textList.get(selected).setTextColor(getResources().getColor(R.color.sliding_item_textcolor));
        switch(selected)
        {
        case 0:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_hall_selected);
            break;

        case 1:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_voice_selected);
            break;

        case 2:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_friend_selected);
            break;

        case 3:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_money_selected);
            break;

        case 4:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_message_selected);
            break;

        case 5:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_more_selected);
            break;

        case 6:
            imageList.get(selected).setImageResource(R.drawable.menu_icon_gift_selected);
            break;
        }
    }

    /**
     * Like showCallMeFragment, it relies on the caller having hidden the other fragments first.
     */
    public void showPersonMoneyFragment()
    {
        FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
        if(fragmentManager.findFragmentByTag("personMoneyFragment") != null)
            fragmenttransaction.show(personMoneyFragment);
        else
            fragmenttransaction.add(R.id.LinearFragment, personMoneyFragment, "personMoneyFragment");
        fragmenttransaction.commit();
    }

    public void showSystemMessageFragment()
    {
        FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
        if(fragmentManager.findFragmentByTag("systemMessageFragment") != null)
            fragmenttransaction.show(systemMessageFragment);
        else
            fragmenttransaction.add(R.id.LinearFragment, systemMessageFragment, "systemMessageFragment");
        fragmenttransaction.commit();
    }

    /**
     * The confirm button carries apkUrl to UpgradeConfirmClickListener; the cancel button's
     * listener gets only the activity.
     */
    public void showUpgradeDialog(final String apkUrl, String updateMessage)
    {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.upgrade_title)).setMessage(updateMessage)
                .setNeutralButton(context.getString(R.string.upgrade_confirm), new UpgradeConfirmClickListener(this, apkUrl))
                .setNegativeButton(context.getString(R.string.upgrade_cancel), new UpgradeCancelClickListener(this)).show();
    }

    /**
     * Passed to the person fragment as "callStates"; nothing in this class assigns it, so it keeps
     * Java's default of 0.
     */
    private int callStatus;
    private GiftStaggeredFrag giftExchangeFragment;
    /**
     * Static, so it holds the dot view of the most recently created activity and can be reached
     * without an instance.
     */
    public static ImageView newMessageDot;
    Dialog upgradeDialog;
    private TimerTask startupCheckTask;
    boolean upgradeShown = false;
    private RelativeLayout personLayout;
    private ImageView avatarImage;
    TextView callStateText;
    private RelativeLayout personCard;
    private LinearLayout callMeLayout;
    private ImageView callMeIcon;
    private TextView callMeText;
    private LinearLayout voiceShowLayout;
    private ImageView voiceShowIcon;
    private TextView voiceShowText;
    private LinearLayout friendLayout;
    private ImageView friendIcon;
    private TextView friendText;
    private LinearLayout giftLayout;
    private ImageView giftIcon;
    private TextView giftText;
    private LinearLayout moneyLayout;
    private ImageView moneyIcon;
    private TextView moneyText;
    private LinearLayout messageLayout;
    private ImageView messageIcon;
    private TextView messageText;
    private LinearLayout moreLayout;
    private ImageView moreIcon;
    private TextView moreText;
    private LinearLayout fragmentContainer;
    private TypedArray menuIconArray;
    List<ImageView> menuIcons;
    List<TextView> menuTexts;
    private final int menuCount;
    private CallMe callMeFragment;
    private RelativeLayout splashLayout;
    /**
     * Numeric call state parsed from User.getCstate; refreshUserViews and onClick handle the
     * values 1 to 5.
     */
    private int currentCallState;
    private FriendMyActivity friendFragment;
    private SystemMessageActivity systemMessageFragment;
    private PersonPayFragment personMoneyFragment;
    private PersonActivity personFragment;
    private MoreActivity moreFragment;
    ImageView dischargeButton;
    ImageView disturbButton;
    Intent serviceIntent;
    IntentFilter filter;
    DischargeBlinkReceiver blinkReceiver;
    public CheckUserReceiver receiver;
    public User userInfo;
    public User cachedUserInfo;
    private MeterCenterDataTask userFetchTask;
    Handler upgradeCheckHandler; 
    private Timer startupTimer;
    Handler statusHandler;
    protected Handler userInfoHandler;
    Handler upgradeHandler;
    Handler downloadFailHandler;
    String upgradeLevel;
    private TimerTask exitTask; // exit onbackpressed
    private Timer exitTimer;
    static SlidingMenu slidingMenu;
    Dialog newMessageDialog;
    ImageView newVersionBadge;
    private ImageView getScoreButton;
    Context context;
    private SharedPreferences preferences;
    /**
     * Set by the first back press; while it is true the next back press finishes every activity.
     */
    boolean exitPending;
    private int tickCount;
    Boolean haveNewVersion;
    private final String activityTag = "MainActivity";
    private static FragmentManager fragmentManager;
    private ImageView avatarView;
    private TextView nickText;
    private TextView numberText;
    /**
     * These two flags mirror states 2 and 3 after each refresh.
     */
    boolean dischargeActive;
    boolean disturbActive;

    /**
     * Creates the five handlers, each given this activity. The timers, dialogs and views stay null
     * until onCreate runs.
     */
    public MainActivity()
    {
        menuCount = 2;
        haveNewVersion = Boolean.valueOf(false);
        tickCount = 0;
        exitPending = false;
        exitTimer = null;
        exitTask = null;
        dischargeActive = false;
        disturbActive = false;
        upgradeCheckHandler = new UpgradeCheckHandler(this);
        statusHandler = new StatusMessageHandler(this);
        userInfoHandler = new MeterCenterHandler(this);
        upgradeHandler = new UpgradeResultHandler(this);
        downloadFailHandler = new DownloadFailHandler(this);
    }
}
