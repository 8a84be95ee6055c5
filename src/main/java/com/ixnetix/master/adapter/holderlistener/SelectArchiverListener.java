/*
 * Callback that SelectArchivesHolder uses to report the position of the row that was tapped.
 */
package com.ixnetix.master.adapter.holderlistener;

import morexcess.chengnuovax.easyanontion.adapter.HolderBaseListener;

public interface SelectArchiverListener extends HolderBaseListener {
    public void OnItemChcek(int pos);
}
