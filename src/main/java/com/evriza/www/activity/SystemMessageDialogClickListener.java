/*
 * Handles the buttons of the system message delete dialog: dialog_second only dismisses it, while
 * dialog_first dismisses it and then starts SystemMessageDeleteTask for the activity.
 */
package com.evriza.www.activity;

import android.view.View;

import com.evriza.www.R;

final class SystemMessageDialogClickListener implements View.OnClickListener
{
  final SystemMessageActivity activity;

  SystemMessageDialogClickListener(SystemMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Any click clears deleteDialogShown, which lets item clicks open messages again.
    this.activity.deleteDialogShown = false;
    switch (view.getId())
    {
    case R.id.dialog_second:
      this.activity.deleteDialog.dismiss();
      break;
    case R.id.dialog_first:
      this.activity.deleteDialog.dismiss();
      // The delete runs as a background task, and the dialog is already closed whatever the task's
      // outcome.
      new SystemMessageDeleteTask(this.activity).execute(new Void[0]);
      break;
    // Other views leave the dialog open, though deleteDialogShown has already been cleared above.
    default:
      break;
    }
  }
}
