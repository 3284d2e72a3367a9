/*
 * Callback reporting which picture was selected, by its position index.
 */
package com.calravex.app.vybe.shared.listener;

public interface PictureClickListener {

    void onItemSelected(int position);

}
