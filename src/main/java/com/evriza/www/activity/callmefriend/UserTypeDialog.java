/*
 * Shows a user type picker on a dialog-styled screen. Its confirm button is handled by
 * UserTypeClickListener, which gets this activity and can reach the package-visible typePicker
 * field.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.util.UserTypePicker;

public class UserTypeDialog
  extends Activity
{
  private LinearLayout closeButton;
  UserTypePicker typePicker;
  
  @Override
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_type_dialog);
    this.typePicker = ((UserTypePicker)findViewById(R.id.userTypepicker));
    this.closeButton = ((LinearLayout)findViewById(R.id.linear_sure));
    this.closeButton.setOnClickListener(new UserTypeClickListener(this));
  }
}
