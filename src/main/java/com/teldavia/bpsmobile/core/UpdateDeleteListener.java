package com.teldavia.bpsmobile.core;

/**
 * @description: This is an interface listener for to update and delete actionbar
 *              menu items.
 *
 */
public interface UpdateDeleteListener {

    /**
     * To update the action bar when ever there is listing update
     *
     * @param hasItems
     *            - set true when there are items otherwise set to false
     */
    void onFragmentActionBarUpdate(boolean hasItems);


}
