/*
 * Opens FriendPersonActivity for a tapped friend with the friend's num as an extra, and expects a
 * result under request code 6.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.Friend;

final class FriendItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FriendMyActivity activity;

  FriendItemClickListener(FriendMyActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    if ((this.activity.friends != null) && (this.activity.friends.size() > 0))
    {
      // the list's first row is the pull-to-refresh header
      int pos = position - 1;
      // Position 1 maps to friends.get(0), while the header at position 0 gives -1 and is ignored.
      if (pos >= 0)
      {
        // Runs before the lookup, so it still runs when the friend at that index is null.
        this.activity.skipNextRefresh();
        Friend friend = this.activity.friends.get(pos);
        if (friend != null)
        {
          Intent intent = new Intent(this.activity.context, FriendPersonActivity.class);
          intent.putExtra("num", friend.getNum());
          this.activity.startActivityForResult(intent, 6);
        }
      }
    }
  }
}
