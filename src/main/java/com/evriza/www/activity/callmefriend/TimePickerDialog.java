/*
 * Shows a time picker on a dialog-styled screen. Its confirm button is handled by
 * TimePickerClickListener, which gets this activity and can reach the package-visible timePicker
 * field.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.util.TimePicker;

public class TimePickerDialog
  extends Activity
{
  private LinearLayout closeButton;
  TimePicker timePicker;
  
  @Override
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.time_picker_dialog);
    this.timePicker = ((TimePicker)findViewById(R.id.Timepicker));
    this.closeButton = ((LinearLayout)findViewById(R.id.linear_sure));
    this.closeButton.setOnClickListener(new TimePickerClickListener(this));
  }
}
