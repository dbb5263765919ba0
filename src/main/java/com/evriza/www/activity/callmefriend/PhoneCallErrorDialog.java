package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog-style screen that shows the "errorMessage" extra and closes from its single button.
 */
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
    case 2131230770: 
      finish();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    setContentView(2130903146);
    this.messageText = ((TextView)findViewById(2131231318));
    this.closeButton = ((LinearLayout)findViewById(2131230770));
    this.closeButton.setOnClickListener(this);
    String errorMessage = getIntent().getStringExtra("errorMessage");
    // TextView shows null as empty text, so a missing extra gives a blank message.
    this.messageText.setText(errorMessage);
  }
}
