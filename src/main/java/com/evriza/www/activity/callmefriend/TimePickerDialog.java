package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.util.TimePicker;

/**
 * Dialog-style screen that hosts a TimePicker; its only button is handled by
 * TimePickerClickListener.
 */
public class TimePickerDialog
  extends Activity
{
  private LinearLayout closeButton;
  TimePicker timePicker;
  
  @Override
protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903179);
    this.timePicker = ((TimePicker)findViewById(2131231435));
    this.closeButton = ((LinearLayout)findViewById(2131230771));
    this.closeButton.setOnClickListener(new TimePickerClickListener(this));
  }
}
