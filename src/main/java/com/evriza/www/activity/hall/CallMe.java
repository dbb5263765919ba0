/*
 * Hall screen fragment. It builds a header with menu, search and more buttons, a horizontally
 * scrolling row of tab labels taken from home_tab_array, and a ViewPager of four child fragments.
 * onCreateView does all the building and can run again on the same instance, so the lists it fills
 * are cleared first. Page changes reach selectTab through CallMePageChangeListener and
 * notifyPageSelected. selectTab recolours the tab labels and records selectedPosition, and a
 * rebuilt view uses that value to mark its selected tab.
 */
package com.evriza.www.activity.hall;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.FriendFindFragActivity;
import com.evriza.www.adapter.HallFragmentPagerAdapter;
import com.evriza.www.entity.ColumnItem;
import com.evriza.www.fragment.BaseFragment;
import com.evriza.www.fragment.HallActiveFriendFrag;
import com.evriza.www.fragment.HallDiscChargeFrag;
import com.evriza.www.fragment.HallGiftListFrag;
import com.evriza.www.fragment.HallRegListFriendFrag;
import com.evriza.www.util.WindowUtil;
import com.evriza.www.view.ActionPopup;
import com.evriza.www.view.ColumnHorizontalScrollView;
import com.evriza.www.view.HallScrollTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CallMe extends Fragment implements View.OnClickListener {

int cursorIndex = 0;
int listType;
/**
 * Left offset in pixels that centres the cursor image within the first column.
 */
int cursorOffset;
int cursorWidth = 0;
Animation cursorAnimation = null;
/**
 * Index of the highlighted tab, kept across view recreation.
 */
int selectedPosition = 0;
private int scrollOffset = 0;
String[] menuTitles;
String[] menuKeys;
String[] menuExtras;
ImageView cursorImage;
RelativeLayout headerLayout;
LinearLayout columnLayout;
HallActiveFriendFrag activeFriendFrag;
HallDiscChargeFrag discChargeFrag;
HallGiftListFrag giftListFrag;
HallRegListFriendFrag regListFriendFrag;
ActionPopup dropDownMenu;
ViewPager viewPager;
LinearLayout tabContainer;
		
private String[]	channelNames;
private Context		context;
private ColumnHorizontalScrollView columnScrollView;
private View		rootView;

private HallFragmentPagerAdapter pagerAdapter;
/** HeadColumnView左箭头，用来指明用户左滑 */
private ImageView				 leftIcon;
/** HeadColumnView右箭头，用来指明用户右滑 */
private ImageView				 rightIcon;
private Button					menuButton;
private Button searchButton;
private Button moreButton;
private FragmentManager			 fragmentManager;
/**
 * One ColumnItem per tab name, refilled on each onCreateView.
 */
private List<ColumnItem>	channels	= new ArrayList<ColumnItem>();
private int						windowWidth	= 0;
/**
 * A quarter of the window width, so four tabs span the screen.
 */
private int						columnWidth	= 0;

int	refreshMode	= 0;
private boolean	initialized	= false;

private String	tag		= "CallMe";

/**
 * Pager pages in display order. Cleared and refilled in onCreateView.
 */
ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

@Override
public void onDetach()
{
	super.onDetach();
	try
	{
		// Clears the private child fragment manager of the support Fragment through reflection, so
		// the next attach creates a fresh one instead of reusing the one bound to the detached
		// activity. If the field does not exist, the exception is rethrown unchecked and crashes.
		Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
		childFragmentManager.setAccessible(true);
		childFragmentManager.set(this, null);
	}
	catch (NoSuchFieldException e)
	{
		throw new RuntimeException(e);
	}
	catch (IllegalAccessException e)
	{
		throw new RuntimeException(e);
	}
}

/**
 * Highlights the tab at the given position and resets the others.
 */
void selectTab(int position) {
	selectedPosition = position;
	// Every child of tabContainer must be a HallScrollTextView, as onCreateView builds it. The
	// chosen tab turns blue and the others turn gray and unselected.
	for (int i = 0; i < tabContainer.getChildCount(); i++) {
		HallScrollTextView tab = (HallScrollTextView) tabContainer.getChildAt(i);
		boolean selected;
		if (i == position) {
			selected = true;
			tab.setTextColor(getResources().getColor(R.color.text_tone_blue));
		} else {
			tab.setSelected(false);
			tab.setTextColor(getResources().getColor(R.color.text_tone_gray));
			selected = false;
		}
		tab.setSelected(selected);
	}
}

static void notifyPageSelected(CallMe callMe, int position) {
	callMe.selectTab(position);
}

/**
 * Centers the cursor image under the first of the given number of columns.
 */
public void initCursor(int columns) {
	// The bitmap is decoded only to read its width.
	cursorWidth = BitmapFactory
			.decodeResource(getResources(), R.drawable.icon23_press)
			.getWidth();
	DisplayMetrics displayMetrics = new DisplayMetrics();
	getActivity().getWindowManager().getDefaultDisplay()
			.getMetrics(displayMetrics);
	// For example, a 1080px screen with 4 columns and a 60px cursor gives (270 - 60) / 2 = 105.
	// Integer division truncates.
	cursorOffset = (displayMetrics.widthPixels / columns - cursorWidth) / 2;
	cursorImage = (ImageView) rootView.findViewById(R.id.cursor);
	Matrix matrix = new Matrix();
	// The image matrix only takes effect when the ImageView's scale type is MATRIX.
	matrix.setTranslate(cursorOffset, 0);
	cursorImage.setImageMatrix(matrix);
}
/**
 * These listeners are created in field initialisers, so they exist before onCreateView wires them.
 */
public ViewPager.OnPageChangeListener	pageChangeListener	= new CallMePageChangeListener(this);

AdapterView.OnItemClickListener			menuItemClickListener	= new CallMeMenuItemClickListener(this);

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_menu:
		MainActivity.showSlidingMenu();
		break;
	case R.id.btn_search:
		startActivity(new Intent(context, FriendFindFragActivity.class));
		break;
	case R.id.btn_more:
		// The popup opens anchored below the pressed button.
		dropDownMenu.showAsDropDown(v);
		break;
	default:
		break;
	}
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	context = getActivity();
	// Inflating with a null parent drops the layout_ attributes of the layout's root element.
	rootView = LayoutInflater.from(context)
			.inflate(R.layout.fragment_hall, null);
	windowWidth = WindowUtil.getWindowWidth(getActivity());
	
	dropDownMenu = new ActionPopup(context, 0);
	Resources resources = getResources();
	menuTitles = resources.getStringArray(R.array.hall_menu_txt_array);
	menuKeys = resources.getStringArray(R.array.hall_menu_key_array);
	menuExtras = resources.getStringArray(R.array.hall_menu_text_array);
	
	dropDownMenu.addItems(menuTitles);
	dropDownMenu.setOnItemClickListener(menuItemClickListener);
	
	columnScrollView = (ColumnHorizontalScrollView) rootView.findViewById(R.id.mColumnHorizontalScrollView);
	
	tabContainer = (LinearLayout) rootView.findViewById(R.id.hall_tab_content);	
	headerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_hall_header);
	viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
		
	leftIcon = (ImageView) rootView.findViewById(R.id.shade_left);	
	rightIcon = (ImageView) rootView.findViewById(R.id.shade_right);
	
	menuButton = (Button) rootView.findViewById(R.id.btn_menu);
	searchButton = (Button) rootView.findViewById(R.id.btn_search);
	moreButton = (Button) rootView.findViewById(R.id.btn_more);
	
	menuButton.setOnClickListener(this);
	searchButton.setOnClickListener(this);	
	moreButton.setOnClickListener(this);
	
	// For example, a 1080px window gives 270px columns.
	columnWidth = windowWidth / 4;

	channelNames = getResources().getStringArray(R.array.home_tab_array);
	// Cleared so that recreating the view does not append a second set of tabs.
	channels.clear();
	// Channel ids start at 1, and only the first channel is marked selected.
	for (int i = 0; i < channelNames.length; i++) {
		ColumnItem channel = new ColumnItem();
		channel.setId(i + 1);
		channel.setName(channelNames[i]);
		if (i == 0)channel.setSelect(1);
		else channel.setSelect(0);
		channels.add(channel);
	}

	// Existing labels are removed so that a rebuilt view does not show duplicate tabs.
	tabContainer.removeAllViews();
	int count = channels.size();
	
	columnScrollView.setParam(getActivity(), windowWidth, columnWidth, leftIcon, rightIcon, tabContainer, columnLayout);
	
	for (int i = 0; i < count; i++) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	
		HallScrollTextView localTextView = new HallScrollTextView(context,columnWidth);
		
		localTextView.setTextAppearance(context, R.style.main_tab_bottom_text);		
		if(i == 0)localTextView.setTextColor(context.getResources().getColor(R.color.text_tone_blue));
		else localTextView.setTextColor(context.getResources().getColor(R.color.text_tone_gray));		
				
		localTextView.setGravity(Gravity.CENTER);
		// Each label's view id is its tab index.
		localTextView.setId(i);
		localTextView.setText(channels.get(i).getName());
		// Restores the selected state after the view is recreated. The colour set just above still
		// highlights tab 0.
		if (selectedPosition == i) {
			localTextView.setSelected(true);
		}
		localTextView.setOnClickListener(new CallMeTabClickListener(this));
		tabContainer.addView(localTextView, i, params);
	}	
	
	fragments.clear();
	fragmentManager = getActivity().getSupportFragmentManager();
 
 activeFriendFrag = new HallActiveFriendFrag();
	discChargeFrag = new HallDiscChargeFrag();
	giftListFrag = new HallGiftListFrag();
	
	regListFriendFrag= new HallRegListFriendFrag();
	
	// Pages appear in this order: disc charge, active friends, gift list, registered friends.
	fragments.add(discChargeFrag);
	fragments.add(activeFriendFrag);
	fragments.add(giftListFrag);
		
	fragments.add(regListFriendFrag);
	
	// The pager uses the child fragment manager, the one that onDetach resets.
	pagerAdapter = new HallFragmentPagerAdapter(getChildFragmentManager(),fragments);
	
	viewPager.setAdapter(pagerAdapter);
	
	viewPager.setOnPageChangeListener(pageChangeListener);

	// The cursor is sized by the page count, which is 4, not by the number of tab labels.
	initCursor(fragments.size());

	return rootView;
}
}
