/*
 * Keeps one string row's text view and divider line, along with the adapter that made it.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.TextView;

public final class StringViewHolder {

    public StringViewHolder(StringListAdapter adapter) {
       this.adapter = adapter;
    }
    
    final StringListAdapter adapter;
	
	TextView textView;	
	View line;
	
}
