/*
 * Holds one grid cell's text and its bottom and right divider views, plus the owning adapter.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.TextView;

final class ImpressSelectViewHolder {
	
	TextView impressText;	
	View bottomLine;	
	View rightLine;
	final ImpressSelectAdapter adapter;
	
	ImpressSelectViewHolder(ImpressSelectAdapter adapter) {
		this.adapter = adapter;
	}
	
}
