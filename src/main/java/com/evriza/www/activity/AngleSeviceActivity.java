/*
 * A screen for choosing angel services from a grid. onCreate reads the current choice from the
 * key_angleservice extra and starts AngleServiceLoadTask on a new thread, which reports back
 * through handler. initAngelIcon wires angels, selectedAngels and that current choice into the
 * grid's adapter. Grid taps go through AngleServiceItemClickListener. Save joins the selected
 * names into selectedNames and starts AngleServiceSaveTask, whose reply reaches resultHandler.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.ImpressSelectAdapter;
import com.evriza.www.entity.Topic;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 天使服务：最多选择三项，保存后以空格连接的名称回传 key_angleservice
 */
public class AngleSeviceActivity extends Activity implements View.OnClickListener {

	Context context;
	List<Topic> angels;
	/**
	 * A TreeMap keyed by integer, so values come out in ascending key order, and the save step
	 * joins the names in that order.
	 */
	Map<Integer, Topic> selectedAngels = new TreeMap<Integer, Topic>();
	ImpressSelectAdapter adapter;
	Dialog loadingDialog;
	/**
	 * Filled by the save click just before AngleServiceSaveTask reads it on the worker thread; it
	 * starts empty.
	 */
	String selectedNames = "";
	private String currentService;
	private GridView angelGrid;
	private Button backButton, saveButton;

	/**
	 * handler receives the load task's 1 or 2 signal; resultHandler receives the save task's
	 * reply.
	 */
	Handler handler = new AngleServiceHandler(this);
	Handler resultHandler = new AngleServiceResultHandler(this);

	void initAngelIcon() {
		adapter = new ImpressSelectAdapter(context, angels, selectedAngels, currentService);
		angelGrid.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.angle_service_save:
			// An empty selection is rejected with a toast, and no request is made.
			if (selectedAngels.size() == 0) {
				ToastUtil.showToast(context, "你至少选择一项");
			} else {
				StringBuilder names = new StringBuilder();
				for (Topic topic : selectedAngels.values()) {
					// The separator goes only between names, so selections A, B and C give "A B C"
					// with no leading or trailing space.
					if (names.length() > 0) {
						names.append(" ");
					}
					names.append(topic.getContent());
				}
				selectedNames = names.toString();
				// The loading dialog is shown before the save thread starts.
				loadingDialog = DialogUtil.createDialog(context);
				loadingDialog.show();
				new Thread(new AngleServiceSaveTask(this)).start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.angle_service_layout);
		backButton = (Button) findViewById(R.id.btn_back);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("天使服务");
		angelGrid = (GridView) findViewById(R.id.angle_service_grid);
		saveButton = (Button) findViewById(R.id.angle_service_save);
		currentService = getIntent().getStringExtra("key_angleservice");
		angelGrid.setOnItemClickListener(new AngleServiceItemClickListener(this));
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// The list loads off the main thread, and its result comes back through handler.
		new Thread(new AngleServiceLoadTask(this)).start();
	}
}
