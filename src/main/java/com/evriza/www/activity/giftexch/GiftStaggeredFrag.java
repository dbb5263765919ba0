/*
 * Builds the points exchange screen: a title bar, the user's score from the personScore argument,
 * a link to the exchange records and a grid of goods. GiftListLoadTask fetches page pageIndex into
 * loadedGifts and signals handler, a StaggeredHandler bound to this fragment. giftList and
 * pageIndex are reset each time the view is built.
 */
package com.evriza.www.activity.giftexch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.adapter.GiftAdapter;
import com.evriza.www.entity.GiftGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换：商品网格，分页加载
 */
public class GiftStaggeredFrag extends Fragment implements View.OnClickListener {

	/**
	 * Static, so every instance shares one reference, which is replaced whenever a view is
	 * created.
	 */
	public static TextView scoreText;
	Context context;
	/**
	 * Holds the latest page as set by GiftListLoadTask, which may be null.
	 */
	List<GiftGoods> loadedGifts = new ArrayList<GiftGoods>();
	List<GiftGoods> giftList = new ArrayList<GiftGoods>();
	GiftAdapter giftAdapter;
	/**
	 * The page GiftListLoadTask requests; onCreateView sets it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * Created with the fragment; the no-argument Handler constructor binds to the looper of the
	 * thread that creates it.
	 */
	Handler handler = new StaggeredHandler(this);
	private GridView giftGrid;
	private View rootView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Opens the side menu through MainActivity's static call.
			MainActivity.showSlidingMenu();
			break;
		case R.id.gift_records_text:
			startActivity(new Intent(context, DetailGiftExchangeActivity.class));
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		rootView = LayoutInflater.from(context).inflate(R.layout.gift_staggered_frag, null);
		TextView title = (TextView) rootView.findViewById(R.id.common_title_text);
		title.setText("积分兑换");
		Button backButton = (Button) rootView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		rootView.findViewById(R.id.gift_records_text).setOnClickListener(this);
		scoreText = (TextView) rootView.findViewById(R.id.gift_score_text);
		// Without arguments the score text keeps what the layout gives it. With arguments but no
		// personScore, it shows 0.
		if (getArguments() != null) {
			scoreText.setText(String.valueOf(getArguments().getInt("personScore", 0)));
		}
		giftGrid = (GridView) rootView.findViewById(R.id.stgv);
		giftAdapter = new GiftAdapter(getActivity(), getActivity().getApplication());
		giftGrid.setAdapter(giftAdapter);
		// Reset before loading so a rebuilt view starts again from page 1 with an empty list.
		pageIndex = 1;
		giftList.clear();
		new GiftListLoadTask(this).execute();
		return rootView;
	}
}
