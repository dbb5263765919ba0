package com.evriza.www.person.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The head image screen shows the image it is started with. */
@RunWith(RobolectricTestRunner.class)
public class PersonHeadTest {
	@Test
	public void showsTheHeadImage() {
		PersonHeadAcitivity screen = Robolectric.buildActivity(PersonHeadAcitivity.class,
				new Intent().putExtra("key_headImage", "/upload/head.png")).setup().get();
		ImageView head = (ImageView) screen.findViewById(R.id.iv_head);
		// The loader keys the view by the image's address (plus the target size).
		String loading = ImageLoader.getInstance().getLoadingUriForView(head);
		assertTrue(loading, loading.startsWith(ToastUtil.formatPath("/upload/head.png")));
	}
}
