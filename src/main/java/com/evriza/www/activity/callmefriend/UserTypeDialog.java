package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.util.UserTypePicker;

/**
 * Dialog-style screen that hosts a UserTypePicker; its only button is handled by
 * UserTypeClickListener.
 */
public class UserTypeDialog
  extends Activity
{
  private LinearLayout closeButton;
  UserTypePicker typePicker;
  
  @Override
protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903182);
    this.typePicker = ((UserTypePicker)findViewById(2131231442));
    this.closeButton = ((LinearLayout)findViewById(2131230771));
    this.closeButton.setOnClickListener(new UserTypeClickListener(this));
  }
}
