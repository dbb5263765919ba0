/*
 * Field holder for ImpressGridAdapter cells: the impression text plus bottomLine and rightLine,
 * which are kept as plain Views.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Child views of one impression cell.
 */
final class ImpressGridViewHolder {

	TextView impressText;
	View bottomLine;
	View rightLine;
	final ImpressGridAdapter adapter;

	ImpressGridViewHolder(ImpressGridAdapter adapter) {
		this.adapter = adapter;
	}

}
