/*
 * Shows the text from the errorMessage extra on a dialog-styled screen, which closes when the
 * cancel button is tapped.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;

public class PhoneCallErrorDialog
  extends Activity
  implements View.OnClickListener
{
  private LinearLayout closeButton;
  private Context context;
  private TextView messageText;
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.linear_cancel: 
      finish();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    // The layout is set before the findViewById calls, which would otherwise return null.
    setContentView(R.layout.phone_call_error_dialog);
    this.messageText = ((TextView)findViewById(R.id.tv_phoneCall_error));
    this.closeButton = ((LinearLayout)findViewById(R.id.linear_cancel));
    this.closeButton.setOnClickListener(this);
    String errorMessage = getIntent().getStringExtra("errorMessage");
    // A missing extra gives null, which the TextView shows as empty text.
    this.messageText.setText(errorMessage);
  }
}
