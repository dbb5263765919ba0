/*
 * Runs the quick friend search: a keyword box plus two grids of impression tags, hot and recent.
 * Keyword and tag searches both go through startSearch, which opens SearchFriendResultActivity.
 * onCreateView fills both grids from the local ImpressionDao when type 1 data exists. Otherwise it
 * starts FriendFastTagLoadTask with this fragment and leaves the lists and adapters unset. Grid
 * item clicks go to two separate listener classes that hold this fragment.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.evriza.www.R;
import com.evriza.www.adapter.ImpressGridAdapter;
import com.evriza.www.database.ImpressionDao;
import com.evriza.www.entity.ImpressTag;
import com.evriza.www.util.ToastUtil;
import com.evriza.www.view.SearchGridView;

import java.util.List;

public class FriendFastFragment extends Fragment implements OnClickListener{
	private View rootView; 
	Context context; 
	private EditText keywordInput;
	private Button searchButton;
	SearchGridView hotGrid;
	SearchGridView recentGrid;
	List<ImpressTag> hotList;
	List<ImpressTag> recentList;
	List<ImpressTag> cachedList;
	ImpressGridAdapter hotAdapter;
	ImpressGridAdapter recentAdapter;
	ImpressionDao impressionStore;
	
	AdapterView.OnItemClickListener hotItemListener = new FriendFastFirstItemClickListener(this);
	AdapterView.OnItemClickListener recentItemListener = new FriendFastSecondItemClickListener(this);
	
	/**
	 * Type 0 sends the text as key_keywords; any other type sends the value as key_stid, so
	 * searchByTag's type 1 takes the tag branch.
	 */
	final void startSearch(int type,String value){
		Intent intent = new Intent(context,SearchFriendResultActivity.class);
		intent.putExtra("key_type", type);
		if(type==0){
			intent.putExtra("key_keywords", value);
		}else{
			intent.putExtra("key_stid", value);
		}
		startActivity(intent);
	}
	
	void searchByTag(String tagId){
		startSearch(1,tagId);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.searchButton: 
			String keywords = keywordInput.getText().toString();
			// getText().toString() yields "" for an empty box, which shows the toast. A
			// whitespace-only entry such as "  " is not empty, so it is sent as keywords.
			if(keywords!=null&&!"".equals(keywords)){
				startSearch(0,keywords);
			}else{
				//内容为空
				ToastUtil.showToast(context, "输入内容为空!");
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        context = getActivity();
        LayoutInflater inflatermain = LayoutInflater.from(context); 
        rootView = inflatermain.inflate(R.layout.activity_friend_search_fast, null); 
        
		keywordInput = (EditText)rootView.findViewById(R.id.keywordInput);		
		searchButton = (Button)rootView.findViewById(R.id.searchButton);		
		hotGrid = (SearchGridView)rootView.findViewById(R.id.hotGrid);
		recentGrid = (SearchGridView)rootView.findViewById(R.id.recentGrid);
		
		searchButton.setOnClickListener(this);
		// A transparent selector removes the default highlight drawn on pressed grid items.
		hotGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		recentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		hotGrid.setOnItemClickListener(hotItemListener);
		recentGrid.setOnItemClickListener(recentItemListener);
		impressionStore = new ImpressionDao(context);
		
		//加载印象数据
		if(impressionStore.getImpressionData(context, 1).size()<=0){
			//加载印象标签
			new FriendFastTagLoadTask(this).execute();
		}else{
			recentList = impressionStore.getImpressionData(context, 1);
			hotList = impressionStore.getImpressionData(context, 2);
			
			recentAdapter = new ImpressGridAdapter(context,recentList);
			hotAdapter = new ImpressGridAdapter(context,hotList);
			
			recentGrid.setAdapter(recentAdapter);
			hotGrid.setAdapter(hotAdapter);
		}
		
		return rootView;
	}
	
}
