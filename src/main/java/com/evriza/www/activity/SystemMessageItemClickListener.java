/*
 * Opens DetailSystemMessageActivity for the tapped system message with request code 11. It passes
 * the message's id and type and stores its index in selectedIndex.
 */
package com.evriza.www.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SystemMessageItemClickListener implements AdapterView.OnItemClickListener
{
  final SystemMessageActivity activity;

  SystemMessageItemClickListener(SystemMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Taps are ignored while deleteDialogShown is set.
    if (!this.activity.deleteDialogShown)
    {
      Intent intent = new Intent();
      SystemMessageActivity.onMessageOpened(this.activity);
      intent.setClass(this.activity.context, DetailSystemMessageActivity.class);
      // Row positions are one above list indexes, so a tap at position 1 reads messages.get(0) and
      // sets selectedIndex to 0.
      intent.putExtra("key_tid", this.activity.messages.get(position - 1).getId());
      intent.putExtra("key_type", this.activity.messages.get(position - 1).getType());
      this.activity.selectedIndex = (position - 1);
      this.activity.startActivityForResult(intent, 11);
    }
  }
}
