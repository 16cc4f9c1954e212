/*
 * Callback for a tap on a list item, giving its view and position.
 */
package com.jalritor.army.suit.dp.maker.interfaces;

import android.view.View;

public interface RecyclerOnItemClickListener {

    public void onItemClick (View view , int position);

}
