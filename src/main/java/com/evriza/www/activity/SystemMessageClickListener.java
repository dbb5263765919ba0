package com.evriza.www.activity;

import android.view.View;

final class SystemMessageClickListener implements View.OnClickListener
{
  final SystemMessageActivity activity;

  SystemMessageClickListener(SystemMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Any click clears isLoading, which lets item clicks open messages again.
    this.activity.isLoading = false;
    switch (view.getId())
    {
    case 2131230770:
      this.activity.deleteDialog.dismiss();
      break;
    case 2131230771:
      this.activity.deleteDialog.dismiss();
      // The confirm button dismisses the dialog before starting the delete task.
      new SystemMessageDeleteTask(this.activity).execute(new Void[0]);
      break;
    default:
      break;
    }
  }
}
